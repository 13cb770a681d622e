/*
 * Sets, verifies or changes the security question, in a mode chosen by intent extras. With no
 * extra it is setup mode, which saves a question and answer. reset_password checks the stored
 * answer and returns 68 to LoginActivity. change_question checks the old answer, then saves a new
 * question and answer. Questions come from spinners over R.array.questions or from custom text
 * fields, answers are compared against PrivateFileUtils.getLatestPart2Decoded, and showError turns
 * integer codes into dialogs.
 */
package com.g365.privatefile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.util.PrivateFileUtils;

public class SetSecurityQuestionActivity extends MyActivity implements OnClickListener {
    EditText customQuestionInput;
    private EditText answerInput;
    private Spinner questionSpinner;
    private Spinner newQuestionSpinner;
    /**
     * If both extras are present, reset mode wins, because it is tested first.
     */
    private boolean isResetMode = false;
    private boolean isChangeQuestionMode = false;
    EditText newCustomQuestionInput;
    /**
     * Shared by both spinners; a spinner's selected position indexes into it when the custom field
     * is hidden.
     */
    String[] questionOptions;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_security_question);
        Intent intent = getIntent();
        if (intent.hasExtra("reset_password")) {
            isResetMode = true;
        } else if (intent.hasExtra("change_question")) {
            isChangeQuestionMode = true;
            findViewById(R.id.new_questiuon_layout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.return_pre).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        customQuestionInput = (EditText) findViewById(R.id.et_question);
        answerInput = (EditText) findViewById(R.id.et_answer);
        questionSpinner = (Spinner) findViewById(R.id.spinner_question);
        newQuestionSpinner = (Spinner) findViewById(R.id.spinner_new_question);

        // In reset or change mode, show the stored question instead of the spinner.
        if (isResetMode || isChangeQuestionMode) {
            questionSpinner.setVisibility(View.GONE);
            customQuestionInput.setVisibility(View.VISIBLE);
            answerInput.setFocusable(true);
            answerInput.setFocusableInTouchMode(true);
            answerInput.requestFocus();
            customQuestionInput.setText(PrivateFileUtils.getSecurityQuestion());
            // In these modes the stored question fills the custom field and the input filter is
            // applied; setup mode gets neither.
            customQuestionInput.setFilters(new InputFilter[] { new SecurityQuestionInputFilter(this) });
        }

        newCustomQuestionInput = (EditText) findViewById(R.id.et_new_question);

        // One adapter serves both spinners, so both offer the same list in the same order.
        questionOptions = getResources().getStringArray(R.array.questions);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, questionOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new SecurityQuestionSpinnerListener(this));
        newQuestionSpinner.setAdapter(adapter);
        newQuestionSpinner.setOnItemSelectedListener(new SecurityAnswerSpinnerListener(this));
    }

    @Override
    public void finish() {
        // Hide soft keyboard using InputMethodManager class 
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(answerInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(customQuestionInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_cancel: {
            finish();
            break;
        }
        case R.id.btn_ok: {
            // A blank answer is rejected with code 68 before any mode is considered.
            String answer = ((EditText) findViewById(R.id.et_answer)).getText().toString();
            if (answer.trim().length() == 0) {
                showError(68);
                break;
            }
            if (isChangeQuestionMode) {
                EditText editText = (EditText) findViewById(R.id.et_new__question_answer);
                String newQuestion = null;
                // The source of the new question is decided by field visibility at OK time, so
                // whatever toggles that field controls it.
                if (newCustomQuestionInput.getVisibility() == View.VISIBLE) {
                    newQuestion = newCustomQuestionInput.getText().toString().trim();
                } else {
                    newQuestion = questionOptions[newQuestionSpinner.getSelectedItemPosition()];
                }
                String newAnswer = editText.getText().toString();
                // Checks run in a fixed order: wrong old answer (78), then empty new question
                // (88), then blank new answer (98). The answer is compared exactly, so "cat " does
                // not equal "cat".
                if (!answer.equals(PrivateFileUtils.getLatestPart2Decoded())) {
                    showError(78);
                    break;
                }
                if (newQuestion.length() == 0) {
                    showError(88);
                    break;
                }
                if (newAnswer.trim().length() == 0) {
                    showError(98);
                    break;
                }
                // Change mode sets no result, which fits SettingActivity starting it without
                // requesting one.
                PrivateFileUtils.saveSecurityQuestion(PrivateFileUtils.encodeQuestion(newQuestion), newAnswer);
                Toast.makeText(this, R.string.change_question_success, Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            if (isResetMode) {
                // A correct answer returns 68, which LoginActivity.onActivityResult turns into a
                // fresh password setup.
                if (!answer.equals(PrivateFileUtils.getLatestPart2Decoded())) {
                    showError(78);
                    break;
                }
                Toast.makeText(this, R.string.clear_password_success, Toast.LENGTH_LONG).show();
                setResult(68);
                finish();
            } else {
                String question = null;
                // Setup mode works the same way: the visible custom field wins, otherwise the
                // spinner entry; result 68 lets SettingActivity relabel its entry.
                if (customQuestionInput.getVisibility() == View.VISIBLE) {
                    question = customQuestionInput.getText().toString().trim();
                } else {
                    question = questionOptions[questionSpinner.getSelectedItemPosition()];
                }
                if (question.length() == 0) {
                    showError(58);
                    break;
                }
                PrivateFileUtils.saveSecurityQuestion(PrivateFileUtils.encodeQuestion(question), answer);
                Toast.makeText(getApplicationContext(), R.string.set_security_question_success, Toast.LENGTH_LONG).show();
                setResult(68);
            }
            finish();
            break;
        }
        case R.id.return_pre:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Codes: 78 wrong answer, 88 empty new question, 98 empty new answer, 68 empty answer, 58
     * empty question; any other code shows nothing.
     */
    private void showError(int errorCode) {
        int resId = -1;
        switch (errorCode) {
        case 78:
            resId = R.string.err_wrong_answer;
            break;
        case 88:
            resId = R.string.err_empty_new_question;
            break;
        case 98:
            resId = R.string.err_empty_new_question_answer;
            break;
        case 68:
            resId = R.string.err_empty_answer;
            break;
        case 58:
            resId = R.string.err_empty_question;
            break;
        default:
            break;
        }
        if (resId != -1) {
            PrivateFileUtils.showNotifyDialog(this, getString(R.string.notify), getString(resId), getString(android.R.string.ok), null, null, null, true, false);
        }
    }
}
