/*
 * Shows a notice dialog built from intent extras: count fills the cut_msg text, and the handler
 * Messenger is kept in replyMessenger for the listeners. OK uses StopClickListener, while Cancel
 * and cancelling the dialog use ResumeClickListener and ResumeCancelListener, each given this
 * activity and, where needed, the dialog.
 */
package com.g365.privatefile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;

public class ProcessCutedDialog extends MyActivity {
    Messenger replyMessenger;
    private int cutCount;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent serviceIntent = getIntent();
        replyMessenger = serviceIntent.getParcelableExtra("handler");
        // count defaults to 0 when the extra is absent.
        cutCount = serviceIntent.getIntExtra("count", 0);
        Dialog dialog = new Dialog(this, R.style.dialog1);
        View content = View.inflate(this, R.layout.text_notify_dialog, null);
        TextView title = (TextView) content.findViewById(R.id.tv_title);
        title.setText(R.string.notify);
        TextView description = (TextView) content.findViewById(R.id.tv_content);
        description.setText(getString(R.string.cut_msg, cutCount));
        Button okButton = (Button) content.findViewById(R.id.ok);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new StopClickListener(this, dialog));
        okButton.setVisibility(View.VISIBLE);
        Button cancelButton = (Button) content.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new ResumeClickListener(this, dialog));

        dialog.setOnCancelListener(new ResumeCancelListener(this));
        dialog.setContentView(content);
        // A failed show is only printed, and the activity is not finished here, so it stays open
        // without a dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
