/*
 * Stores the inverse of the checkbox as the show-result setting, using the dialog as context:
 * checking the box saves false, and unchecking it saves true.
 */
package com.g365.privatefile;

import android.widget.CompoundButton;

import com.g365.privatefile.util.PrivateFileUtils;

class ResultDialogCheckListener implements CompoundButton.OnCheckedChangeListener{
    
    final EncryptionDetailResultDialog dialog;

    ResultDialogCheckListener(EncryptionDetailResultDialog dialog2){
        this.dialog = dialog2;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        PrivateFileUtils.setShowResult(this.dialog, isChecked ? false : true);
    }
}
