/*
 * Exercises the Login screen's sign-up, e-mail login, password reset, Google and Facebook paths,
 * plus MainActivity handing control to Login, against the Backend. Most flows open an input
 * dialog, type into it and confirm, then wait until a different dialog becomes the latest one;
 * that dialog is the SweetAlertDialog carrying the backend's answer. A successful login must
 * finish Login with RESULT_OK and return the e-mail. It must also store the device id and the
 * e-mail in the package preferences. Failures must leave the screen open.
 */
package com.garvatro.garvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppRun {
    private Login login;

    @Before
    public void open() {
        // JUnit runs AppRun's @Before first, so the backend and the device id are in place before
        // a fresh Login is built for each test.
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private SharedPreferences prefs() {
        return login.getSharedPreferences(login.getPackageName(), 0);
    }

    /** Types into the open text input dialog and confirms it. */
    private static void type(String text) {
        // The latest dialog must be an AlertDialog with the standard edit field; if another dialog
        // is on top, the cast or the field lookup fails.
        AlertDialog d = (AlertDialog) latestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types, confirms, and waits for the next dialog (the backend's answer). */
    private static SweetAlertDialog answer(String text) throws Exception {
        // The wait ends only when the latest dialog is a different object from this one, so
        // callers get the dialog the backend's answer produced.
        Dialog before = latestDialog();
        type(text);
        until(() -> latestDialog() != before);
        return (SweetAlertDialog) latestDialog();
    }

    private void check(SweetAlertDialog d, int type, int text) {
        assertEquals(type, d.getAlerType());
        assertEquals(login.getString(text), d.getContentText());
    }

    /**
     * The full set of checks for a finished login: the activity is finishing, the result code and
     * e-mail extra match, and the device id is stored under "kullaniciadi" with the e-mail under
     * "email".
     */
    private void loggedIn(String email) {
        assertTrue(login.isFinishing());
        ShadowActivity s = shadowOf(login);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals(email, s.getResultIntent().getStringExtra("email"));
        assertEquals(DEVICE, prefs().getString("kullaniciadi", ""));
        assertEquals(email, prefs().getString("email", ""));
    }

    private SweetAlertDialog signUp(String email) throws Exception {
        login.findViewById(R.id.kayitol).performClick();
        return answer(email);
    }

    @Test
    public void register() throws Exception {
        login.findViewById(R.id.kayitol).performClick();
        // An invalid address is refused locally with a toast; the assertNull at the end shows it
        // never reached the backend.
        type("not-an-email");
        assertEquals(login.getString(R.string.login_gecerliemail), ShadowToast.getTextOfLatestToast());

        // An e-mail that already has an account makes sign-up answer with a warning titled as
        // already a member.
        backend.hesapAc("uye@ornek.com", "111111", 0);
        SweetAlertDialog uye = signUp("uye@ornek.com");
        assertEquals(SweetAlertDialog.WARNING_TYPE, uye.getAlerType());
        assertEquals(login.getString(R.string.login_zatenuye_tit), uye.getTitleText());

        SweetAlertDialog ok = signUp("yeni@ornek.com");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ok.getAlerType());
        // The backend generates the new account's password. Confirming the success dialog asks for
        // it, and typing it with an extra "9" must fail and keep Login open.
        String parola = backend.parola("yeni@ornek.com");
        ok.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        check(answer(parola + "9"), SweetAlertDialog.ERROR_TYPE, R.string.login_girishata_desc);
        assertFalse(login.isFinishing());

        // With the correct generated password, the same path finishes Login and stores the login.
        signUp("yeni2@ornek.com").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        type(backend.parola("yeni2@ornek.com"));
        until(login::isFinishing);
        loggedIn("yeni2@ornek.com");
        assertNull(backend.parola("not-an-email"));
    }

    /**
     * Fills both fields of the e-mail login dialog and submits without waiting, so callers wait
     * for the answer themselves with until.
     */
    private void giris(String email, String parola) {
        login.findViewById(R.id.girisyap).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.giris_email)).setText(email);
        ((EditText) d.findViewById(R.id.giris_parola)).setText(parola);
        d.findViewById(R.id.girisbutton).performClick();
    }

    @Test
    public void logIn() throws Exception {
        // The account holds 12 credits. A wrong password shows the second login-error text. The
        // right password logs in and copies the 12 credits into preferences under the e-mail key.
        backend.hesapAc("a@ornek.com", "secret", 12);
        giris("a@ornek.com", "wrong");
        until(() -> latestDialog() instanceof SweetAlertDialog);
        check((SweetAlertDialog) latestDialog(), SweetAlertDialog.ERROR_TYPE, R.string.login_girishata_desc2);
        assertFalse(login.isFinishing());

        giris("a@ornek.com", "secret");
        until(login::isFinishing);
        loggedIn("a@ornek.com");
        assertEquals(12, prefs().getInt("a@ornek.com", 0));
    }

    @Test
    public void forgotPassword() throws Exception {
        backend.hesapAc("a@ornek.com", "eski", 0);
        login.findViewById(R.id.parolaunut).performClick();
        check(answer("a@ornek.com"), SweetAlertDialog.SUCCESS_TYPE, R.string.yeniparolagonderildi);
        // A successful reset replaces the stored password; an unknown e-mail gets the
        // no-such-e-mail error instead.
        assertNotEquals("eski", backend.parola("a@ornek.com"));

        login.findViewById(R.id.parolaunut).performClick();
        check(answer("yok@ornek.com"), SweetAlertDialog.ERROR_TYPE, R.string.boylebiremailyok);
    }

    /** A failed request leaves the screen usable: loader gone, error shown, sign-up button back. */
    private void failedAndOpen() throws Exception {
        failed(login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.kayitol).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverErrors() throws Exception {
        // The sign-up succeeds first, and only then is arizali set. Each of the four requests that
        // follow (password confirm, login, reset, a second sign-up) must end in the error toast
        // with the sign-up button visible and Login still open.
        SweetAlertDialog ok = signUp("yeni@ornek.com");
        backend.arizali = true;
        ok.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        type(backend.parola("yeni@ornek.com"));
        failedAndOpen();
        giris("yeni@ornek.com", backend.parola("yeni@ornek.com"));
        failedAndOpen();
        login.findViewById(R.id.parolaunut).performClick();
        type("yeni@ornek.com");
        failedAndOpen();
        login.findViewById(R.id.kayitol).performClick();
        type("diger@ornek.com");
        failedAndOpen();
    }

    @Test
    public void google() throws Exception {
        // Google login starts the platform account chooser. Answering it with an account name must
        // log in, create that account at the backend, and store 0 credits under it locally.
        login.findViewById(R.id.googlegiris).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.getComponent().getClassName());
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "x@gmail.com"));
        until(login::isFinishing);
        loggedIn("x@gmail.com");
        assertNotNull(backend.parola("x@gmail.com"));
        assertEquals(0, prefs().getAll().get("x@gmail.com"));
    }

    @Test
    public void facebook() {
        login.findViewById(R.id.facelogin).performClick();
        // Only the first "Facelogin" log entry is checked, and it must be "Hata".
        assertEquals("Hata", ShadowLog.getLogsForTag("Facelogin").get(0).msg);
    }

    @Test
    public void terms() {
        login.findViewById(R.id.kullanimkosullari).performClick();
        webPage(login, R.string.yardim_kosullar, "/kullanim-kosullari/");
    }

    @Test
    public void mainTakesLogin() {
        // With nothing stored, MainActivity starts Login for a result with request code 100.
        // Answering with result 100 and an e-mail must store the e-mail and show the
        // membership-complete dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(100, open.requestCode);
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", 100).putExtra("email", "a@ornek.com"));
        assertEquals("a@ornek.com", prefs().getString("email", ""));
        SweetAlertDialog d = (SweetAlertDialog) latestDialog();
        assertEquals(main.getString(R.string.login_uyeliktamam), d.getTitleText());
    }
}
