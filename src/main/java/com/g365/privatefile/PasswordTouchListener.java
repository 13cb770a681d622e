package com.g365.privatefile;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PasswordTouchListener implements View.OnTouchListener {

  final LoginActivity activity;

  PasswordTouchListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // With the input type set to TYPE_NULL, the view handles the touch without opening the soft
    // keyboard. The original type is restored afterwards.
    int inType = activity.passwordInput.getInputType(); // backup the input type
    activity.passwordInput.setInputType(InputType.TYPE_NULL); // disable soft input
    activity.passwordInput.onTouchEvent(event); // call the view's own handler
    activity.passwordInput.setInputType(inType); // restore input type
    activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    // Consuming the event keeps the default handling from showing the keyboard.
    return true; // consume touch event
  }
}
