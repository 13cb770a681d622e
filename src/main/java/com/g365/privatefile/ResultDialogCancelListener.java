package com.g365.privatefile;

import android.content.DialogInterface;

class ResultDialogCancelListener implements DialogInterface.OnCancelListener{
    
    final EncryptionDetailResultDialog dialog;

    ResultDialogCancelListener(EncryptionDetailResultDialog dialog2){
        this.dialog = dialog2;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        // Cancelling also finishes the hosting activity, as the OK button does.
        this.dialog.finish();
    }
}
