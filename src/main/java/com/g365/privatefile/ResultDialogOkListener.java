package com.g365.privatefile;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

class ResultDialogOkListener implements View.OnClickListener{
    
    final EncryptionDetailResultDialog dialog;
    private final Dialog dialog2;

    ResultDialogOkListener(EncryptionDetailResultDialog dialog2, Dialog dialog3){
        this.dialog = dialog2;
        this.dialog2 = dialog3;
    }

    public void onClick(View view){
        try{
            Message message = new Message();
            // Code 88 goes to the reply messenger; a send failure is only logged.
            message.what = 88;
            this.dialog.replyMessenger.send(message);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The dialog closes and the activity finishes even when sending failed.
        this.dialog2.cancel();
        this.dialog.finish();
    }
}
