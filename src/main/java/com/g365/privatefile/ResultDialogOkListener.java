package com.g365.privatefile;

import android.app.Dialog;
import android.view.View;

class ResultDialogOkListener implements View.OnClickListener{
    
    final EncryptionDetailResultDialog dialog;
    private final Dialog dialog2;

    ResultDialogOkListener(EncryptionDetailResultDialog dialog2, Dialog dialog3){
        this.dialog = dialog2;
        this.dialog2 = dialog3;
    }

    public void onClick(View view){
        // Cancelling sends code 88 to the reply messenger through ResultDialogCancelListener, and
        // the activity finishes even when sending failed.
        this.dialog2.cancel();
        this.dialog.finish();
    }
}
