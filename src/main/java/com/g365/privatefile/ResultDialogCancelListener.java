package com.g365.privatefile;

import android.content.DialogInterface;
import android.os.Message;

class ResultDialogCancelListener implements DialogInterface.OnCancelListener{
    
    final EncryptionDetailResultDialog dialog;

    ResultDialogCancelListener(EncryptionDetailResultDialog dialog2){
        this.dialog = dialog2;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        // Cancelling also lets the waiting worker go on and finishes the hosting activity, as the
        // OK button does.
        try{
            Message message = new Message();
            message.what = 88;
            this.dialog.replyMessenger.send(message);
        }catch(Exception e){
            e.printStackTrace();
        }
        this.dialog.finish();
    }
}
