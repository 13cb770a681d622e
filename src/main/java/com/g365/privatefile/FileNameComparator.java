package com.g365.privatefile;

import com.g365.privatefile.model.EncryptionFile;

import java.util.Comparator;

class FileNameComparator
    implements Comparator
{
    final EncryptFileActivity activity;

    FileNameComparator(EncryptFileActivity encryptfileactivity)
    {
        activity = encryptfileactivity;
    }

    /**
     * Orders by second name ignoring case, not by the displayed first name, and equal names
     * compare as 0.
     */
    public int compareBySecondName(EncryptionFile encryptionfile, EncryptionFile encryptionfile1)
    {
        return encryptionfile.getSecondName().compareToIgnoreCase(encryptionfile1.getSecondName());
    }

    public int compare(Object obj, Object obj1)
    {
        return compareBySecondName((EncryptionFile)obj, (EncryptionFile)obj1);
    }
}
