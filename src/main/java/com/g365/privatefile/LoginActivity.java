/*
 * Runs a numeric-keypad password screen in one of three modes, chosen in onCreate. Reset mode
 * checks the current password before a new one is chosen. First-setup mode asks for a new password
 * twice. Normal mode unlocks and opens IndexActivity. onCreate picks the mode from intent extras,
 * from the stored password returned by PrivateFileUtils.getLatestPart1 and from the static
 * newPasswordRequested flag, and onClick then drives the keypad and the OK button for that mode. A
 * forgotten password goes through SetSecurityQuestionActivity, whose result 68 restarts this
 * screen in first-setup mode.
 */
package com.g365.privatefile;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.g365.privatefile.model.MyActivity;
import com.g365.privatefile.model.Statistics;
import com.g365.privatefile.service.DService;
import com.g365.privatefile.util.AppBootstrap;
import com.g365.privatefile.util.PrivateFileUtils;

import java.io.File;
import java.io.IOException;

public class LoginActivity extends MyActivity implements OnClickListener {
	private TextView forgetPasswordView;
	private TextView resetPasswordView;
	EditText passwordInput;
	/**
	 * Holds the first entry during setup: null means the next OK is the first entry, and non-null
	 * means the next OK is the confirmation.
	 */
	String firstPassword = null;
	private String confirmPassword = null;
	/**
	 * Both mode flags are set only in onCreate; reset mode takes precedence because it is tested
	 * first when the views are configured.
	 */
	boolean isFirstSetup = false;
	boolean isResetMode = false;
	/**
	 * Static so that it outlives the finish-and-restart: it is set just before a new LoginActivity
	 * is started and is consumed in that instance's onCreate.
	 */
	private static boolean newPasswordRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppBootstrap.init();

		android.content.a_2.a(this, SvfsikAvtivity.class.getName(), null, 
				DService.class.getName());
		// 设置无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容视图
		setContentView(R.layout.login);
		// The statistics thread starts only when the stored send time falls on a different day, as
		// Statistics judges it, a network is connected and user_join is 1, which is also its
		// default when unset.
		long sendTime = getSharedPreferences("send_private", 0).getLong("time", 0);
		if(Statistics.getInstance().isDifferentDay(sendTime) && PrivateFileUtils.isNetworkConnected(this)) {
			if(getSharedPreferences("user_join", 0).getInt("user_join", 1) == 1) {
				new SendTimeThread(this).start();
			}
		}
		Statistics.getInstance().recordTimeStamp(this, System.currentTimeMillis());
		Intent thisIntent = getIntent();
		if(thisIntent.hasExtra("reset_password")) {
			isResetMode = true;
		}
		// The extras alone are not enough: setup is forced only if the static flag was also raised
		// by the launching instance, and clearing it next stops a later recreation from reusing
		// it.
		boolean setNewPassword = newPasswordRequested && 
				(thisIntent.hasExtra("set_new_password") || 
				thisIntent.getBooleanExtra("setNewPass", false));
		newPasswordRequested = false;
		// 设置输入框
		passwordInput = (EditText) findViewById(R.id.password);
		passwordInput.setOnTouchListener(new PasswordTouchListener(this));
		// 设置AfterTextChangedListener
		String password = PrivateFileUtils.getLatestPart1();
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this, password));

		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		// 首次使用
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		if(isResetMode) {
			// 重置密码
			findViewById(R.id.label).setVisibility(View.GONE);
			forgetPasswordView.setVisibility(View.GONE);
			findViewById(R.id.reset_password_title).setVisibility(View.VISIBLE);
			resetPasswordView = (TextView) findViewById(R.id.tv_reset_password);
			resetPasswordView.setVisibility(View.VISIBLE);
		} else if(password == null || "-".equals(password) || 
				setNewPassword) {
			forgetPasswordView.setText(getString(R.string.first_pass));
			isFirstSetup = true;
		} else {
			// The forgot-password link is shown only when a security question exists, since
			// recovery depends on answering it.
			String question = PrivateFileUtils.getSecurityQuestion();
			if (question != null) {
				forgetPasswordView.setText(getString(R.string.forget_password));
				forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				forgetPasswordView.setOnClickListener(this);
			} else {
				forgetPasswordView.setVisibility(View.GONE);
			}
		}
		// Every keypad key routes to onClick; the id night is the 9 key.
		findViewById(R.id.one).setOnClickListener(this);
		findViewById(R.id.two).setOnClickListener(this);
		findViewById(R.id.three).setOnClickListener(this);
		findViewById(R.id.four).setOnClickListener(this);
		findViewById(R.id.five).setOnClickListener(this);
		findViewById(R.id.six).setOnClickListener(this);
		findViewById(R.id.seven).setOnClickListener(this);
		findViewById(R.id.eight).setOnClickListener(this);
		findViewById(R.id.night).setOnClickListener(this);
		findViewById(R.id.zero).setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.return_pre).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		// An empty file named by the warning_text string is created in the encrypt directory, and
		// again on a found card; creation failures are only printed.
		String  permission = getString(R.string.warning_text);
		File fileCheck = new File(PrivateFileUtils.getEncryptDir(), permission);
		if (!fileCheck.exists()) {
			try {
				fileCheck.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		String sdcard = PrivateFileUtils.findExistingCardPath();
		if (sdcard != null) {
			fileCheck = new File(PrivateFileUtils.getEncryptDirIn(sdcard), permission);
			if (!fileCheck.exists()) {
				try {
					fileCheck.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_pre:
		case R.id.cancel:
			// return_pre and cancel share a case: cancel clears both entries and the field and
			// stays open, while return_pre closes the screen.
			if (v.getId() == R.id.cancel) {
				if(isFirstSetup) {
					forgetPasswordView.setText(getString(R.string.first_pass));
				}
				firstPassword = null;
				confirmPassword = null;
				passwordInput.setText("");
				break;
			}
			finish();
			break;
		case R.id.ok:
			if (isResetMode) {
				try {
					String input = passwordInput.getText().toString();
					// On a match, result 58 tells SettingActivity to close, and a fresh instance
					// starts in setup mode with the static flag raised.
					if(PrivateFileUtils.getLatestPart1().equals(input)) {
						setResult(58);
						Intent intent = new Intent(this, LoginActivity.class);
						intent.putExtra("set_new_password", true);
						newPasswordRequested = true;
						startActivity(intent);
						finish();
					} else {
						showError(78);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showError(58);
				}
			} else if(isFirstSetup) {
				if(firstPassword == null) {
					String password = passwordInput.getText().toString();
					// Shorter than four digits is rejected with code 88, so "123" fails while
					// "1234" passes.
					if(password.length() <  4) {
						showError(88);
						break;
					}
					try {
						firstPassword = password;
						forgetPasswordView.setText(getString(R.string.first_pass_repeat));
						passwordInput.getText().clear();
					} catch (Exception e) {
						e.printStackTrace();
						showError(58);
						firstPassword = null;
					}
				}
				else {
					try {
						confirmPassword = passwordInput.getText().toString();

						if(confirmPassword.equals(firstPassword)) {
							// The password is stored only once both entries match exactly; a
							// mismatch keeps firstPassword so the user can retry the confirmation.
							PrivateFileUtils.insertEncryptedRow(firstPassword);
							Intent intent = new Intent(this, IndexActivity.class);
							startActivity(intent);
							Toast.makeText(this, R.string.set_new_pass_success, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							showError(68);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showError(58);
					}
				}
			} else {
				try {
					// Empty input is ignored silently, and exceptions here are only printed, with
					// no error dialog.
					if (!"".equals(passwordInput.getText().toString())) {
						if (passwordInput.getText().toString().equals(PrivateFileUtils.getLatestPart1())) {
							Intent intent = new Intent(this, IndexActivity.class);
							// first_login defaults to true, is cleared on the first successful
							// unlock, and only that unlock passes the extra to IndexActivity.
							boolean isFirstLogin = getSharedPreferences("first_login", MODE_PRIVATE).getBoolean("first_login", true);
							if(isFirstLogin) {
								getSharedPreferences("first_login", MODE_PRIVATE).edit().putBoolean("first_login", false).commit();
								intent.putExtra("first_login", isFirstLogin);
							}
							startActivity(intent);
							finish();
						} else {
							showError(78);
						}

					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		case R.id.forget_password:
			Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
			intent.putExtra("reset_password", true);
			startActivityForResult(intent, 88);
			break;
		case R.id.one:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "1");
			break;
		case R.id.two:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "2");
			break;
		case R.id.three:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "3");
			break;
		case R.id.four:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "4");
			break;
		case R.id.five:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "5");
			break;
		case R.id.six:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "6");
			break;
		case R.id.seven:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "7");
			break;
		case R.id.eight:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "8");
			break;
		case R.id.night:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "9");
			break;
		case R.id.zero:
			passwordInput.getText().insert(passwordInput.getSelectionStart(), "0");
			break;
		case R.id.delete:
			// Removes the character before the cursor plus any selection; with the cursor at 0,
			// start is -1 and nothing is deleted.
			int start = passwordInput.getSelectionStart() -1;
			int end = passwordInput.getSelectionEnd();
			if (start > -1) {
				passwordInput.getText().delete(start, end);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps error codes to messages: 88 too short, 68 mismatch, 58 input error, 78 wrong password;
	 * any other code shows nothing.
	 */
	private void showError(int msg) {
		int resId = -1;
		switch (msg) {
		case 88:
			resId = R.string.err_password_too_short;
			break;
		case 68:
			resId = R.string.err_differen_password;
			break;
		case 58:
			resId = R.string.err_input_pass;
			break;
		case 78:
			resId = R.string.err_wrong_password;
		default:
			break;
		}
		if (resId > -1) {
			PrivateFileUtils.showNotifyDialog(this, getString(R.string.notify), getString(resId), getString(android.R.string.ok),null, null, null, true, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 68 comes from SetSecurityQuestionActivity after a correct answer in reset mode,
		// and it restarts this screen in setup mode.
		if (requestCode == 88 && resultCode == 68) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("setNewPass", true);
			newPasswordRequested = true;
			startActivity(intent);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
