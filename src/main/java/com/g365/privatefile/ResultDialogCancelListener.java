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
        // Code 88 lets the waiting worker go on; a send failure is only logged. The hosting activity
        // finishes either way.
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
