package com.g365.privatefile;

import static com.g365.privatefile.TestSupport.dialogText;
import static com.g365.privatefile.TestSupport.string;
import static com.g365.privatefile.TestSupport.typeDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.g365.privatefile.util.PrivateFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private static LoginActivity login(Intent intent) {
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void enter(LoginActivity login, String digits) {
		typeDigits(login, digits);
		login.findViewById(R.id.ok).performClick();
	}

	@Test
	public void firstSetupAsksTwiceForAtLeastFourDigits() {
		LoginActivity login = login(null);
		enter(login, "12");
		assertEquals(string(R.string.err_password_too_short), dialogText());
		login.findViewById(R.id.cancel).performClick();
		enter(login, "1234");
		enter(login, "5678");
		assertEquals(string(R.string.err_differen_password), dialogText());
		login.findViewById(R.id.cancel).performClick();
		enter(login, "1234");
		enter(login, "1234");
		assertEquals("1234", PrivateFileUtils.getLatestPart1());
		assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unlockChecksThePasswordAndUnlocksByItself() {
		PrivateFileUtils.insertEncryptedRow("1234");
		LoginActivity login = login(null);
		login.findViewById(R.id.ok).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		enter(login, "9999");
		assertEquals(string(R.string.err_wrong_password), dialogText());
		EditText password = (EditText) login.findViewById(R.id.password);
		password.setText("");
		typeDigits(login, "125");
		login.findViewById(R.id.delete).performClick();
		assertEquals("12", password.getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		typeDigits(login, "34");
		assertEquals(IndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetFromSettingsChecksTheOldPasswordThenSetsANewOne() {
		PrivateFileUtils.insertEncryptedRow("1234");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.reset_password).performClick();
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(88, request.requestCode);
		LoginActivity check = login(request.intent);
		enter(check, "1111");
		assertEquals(string(R.string.err_wrong_password), dialogText());
		((EditText) check.findViewById(R.id.password)).setText("");
		enter(check, "1234");
		assertEquals(58, shadowOf(check).getResultCode());
		LoginActivity setup = login(shadowOf(check).getNextStartedActivity());
		assertTrue(setup.isFirstSetup);
		enter(setup, "4321");
		enter(setup, "4321");
		assertEquals("4321", PrivateFileUtils.getLatestPart1());
		settings.onActivityResult(request.requestCode, 58, null);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void securityQuestionLeadsToANewPassword() {
		PrivateFileUtils.insertEncryptedRow("1234");
		assertEquals(View.GONE, login(null).findViewById(R.id.forget_password).getVisibility());

		SetSecurityQuestionActivity set = Robolectric.buildActivity(SetSecurityQuestionActivity.class).setup().get();
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals(string(R.string.err_empty_answer), dialogText());
		((EditText) set.findViewById(R.id.et_answer)).setText("red");
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals(68, shadowOf(set).getResultCode());
		String question = set.getResources().getStringArray(R.array.questions)[0];
		assertEquals(question, PrivateFileUtils.getSecurityQuestion());

		LoginActivity login = login(null);
		TextView forgot = (TextView) login.findViewById(R.id.forget_password);
		assertEquals(View.VISIBLE, forgot.getVisibility());
		forgot.performClick();
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		SetSecurityQuestionActivity check = Robolectric.buildActivity(SetSecurityQuestionActivity.class, request.intent).setup().get();
		assertEquals(question, ((EditText) check.findViewById(R.id.et_question)).getText().toString());
		((EditText) check.findViewById(R.id.et_answer)).setText("blue");
		check.findViewById(R.id.btn_ok).performClick();
		assertEquals(string(R.string.err_wrong_answer), dialogText());
		((EditText) check.findViewById(R.id.et_answer)).setText("red");
		check.findViewById(R.id.btn_ok).performClick();
		assertEquals(68, shadowOf(check).getResultCode());

		shadowOf(login).receiveResult(request.intent, 68, null);
		LoginActivity setup = login(shadowOf(login).getNextStartedActivity());
		assertEquals(string(R.string.first_pass), ((TextView) setup.findViewById(R.id.forget_password)).getText().toString());
	}

	@Test
	public void customQuestionsAndTheirChangeCheckEveryField() {
		Intent first = new Intent();
		SetSecurityQuestionActivity set = Robolectric.buildActivity(SetSecurityQuestionActivity.class, first).setup().get();
		Spinner spinner = (Spinner) set.findViewById(R.id.spinner_question);
		spinner.setSelection(spinner.getCount() - 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, set.findViewById(R.id.et_question).getVisibility());
		((EditText) set.findViewById(R.id.et_answer)).setText("red");
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals(string(R.string.err_empty_question), dialogText());
		((EditText) set.findViewById(R.id.et_question)).setText("My pet?");
		set.findViewById(R.id.btn_ok).performClick();
		assertEquals("My pet?", PrivateFileUtils.getSecurityQuestion());

		Intent change = new Intent().putExtra("change_question", true);
		SetSecurityQuestionActivity edit = Robolectric.buildActivity(SetSecurityQuestionActivity.class, change).setup().get();
		((EditText) edit.findViewById(R.id.et_answer)).setText("blue");
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals(string(R.string.err_wrong_answer), dialogText());
		((EditText) edit.findViewById(R.id.et_answer)).setText("red");
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals(string(R.string.err_empty_new_question_answer), dialogText());
		((EditText) edit.findViewById(R.id.et_new__question_answer)).setText("green");
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals(set.getResources().getStringArray(R.array.questions)[0], PrivateFileUtils.getSecurityQuestion());
		assertEquals("green", PrivateFileUtils.getLatestPart2Decoded());
	}
}
