/*
 * Orders EncryptionFile objects by their second name, with case ignored.
 */
package com.g365.privatefile;

import com.g365.privatefile.model.EncryptionFile;

import java.util.Comparator;

class FileNameComparator
    implements Comparator
{
    final EncryptFileActivity activity;

    FileNameComparator(EncryptFileActivity encryptFileActivity)
    {
        activity = encryptFileActivity;
    }

    public int compareBySecondName(EncryptionFile first, EncryptionFile second)
    {
        return first.getSecondName().compareToIgnoreCase(second.getSecondName());
    }

    /**
     * Both raw arguments are cast, so any element that is not an EncryptionFile throws
     * ClassCastException.
     */
    public int compare(Object first, Object second)
    {
        return compareBySecondName((EncryptionFile)first, (EncryptionFile)second);
    }
}
