/*
 * Collects feedback text capped at 158 characters by OpinionLengthFilter, and shows that cap
 * through the opinion_length_limit format string. On OK, non-blank trimmed text is handed to
 * OpinionUploadThread together with a progress dialog; cancel and back just close.
 */
package com.g365.privatefile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.g365.privatefile.model.MyActivity;

public class OpinionActivity extends MyActivity implements OnClickListener {
    private EditText feedbackInput;
    String limitMessage;
    TextView lengthLimitView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.opinion);
        findViewById(R.id.return_pre).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        
        limitMessage = getString(R.string.opinion_length_limit);
        feedbackInput = (EditText) findViewById(R.id.et_opinion);
        // The cap given to the filter and the number formatted into the label below must stay
        // equal.
        feedbackInput.setFilters(new InputFilter[] { new OpinionLengthFilter(this, 158) });
        lengthLimitView = (TextView) findViewById(R.id.tv_length_limit);
        lengthLimitView.setText(String.format(limitMessage, 158));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ok:
            String opinion = feedbackInput.getText().toString().trim();
            // Whitespace-only text does nothing and shows no message; the progress dialog is
            // passed to the thread and is not dismissed here.
            if (opinion.length() != 0) {
                ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(getString(R.string.wait));
                pd.show();
                new OpinionUploadThread(this, opinion, pd).start();
            }
            break;
        case R.id.cancel:
            finish();
            break;
        case R.id.return_pre:
            finish();
            break;
        default:
            break;
        }
    }

}
