/*
 * Runs a sign-in screen with five routes: an email-and-password dialog, email-only registration
 * followed by a password prompt, a password-reset request, a Google account chooser, and a
 * Facebook button whose callback only logs. Each server route posts form fields to YardFonks.URL
 * plus /app/uyeislem.php. Every one sets user to yardFonks.DeviceId(), islem to "uyeislemayarlar"
 * and kimlik to a value naming the action. It parses the raw reply as a JSON array and branches on
 * the string "veri" of its first object. A successful sign-in records state through yardFonks,
 * returns MainActivity.USER_LOGIN and the email with RESULT_OK, then finishes.
 */
package com.garvatro.garvatro;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.AccountPicker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.qintong.library.InsLoadingView;
import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be started for a result: setResult is called only on the three successful sign-in
 * paths, each time followed by finish().
 */
public class Login extends AppCompatActivity {
    ImageView loginLogo;
    TextView loginsosyal, logintitle, logindesc;
    ImageView facelogin, googlegiris;
    TextView versiyon;
    CallbackManager callbackManager;

    /**
     * onActivityResult acts only when the returned code equals this value and the result is
     * RESULT_OK, so any other activity result is ignored.
     */
    static final int ACCOUNTS_REQUEST_CODE = 100;
    private static final String Name = "name";
    private static final String EMAIL = "email";
    Button kayitol;
    TextView girisyap, parolaunut;
    /**
     * Set to an empty string when the registration dialog opens, then to the typed text once it
     * passes isValidEmail. The follow-up password request, BilgiDuzelt and the returned extra all
     * use this untrimmed value, while the registration request itself sent text.trim().
     */
    String inputemail;
    RelativeLayout loginrelative;
    /**
     * Helper built in onCreate with this activity. Every server request takes its user field from
     * DeviceId(), and each successful login passes that same id to GirisYap.
     */
    YardFonks yardFonks;
    //Loading
    InsLoadingView insLoadingView;
    /**
     * Taken from the boolean extra "main" in onCreate; getBooleanExtra yields false when the extra
     * is absent.
     */
    boolean maindengeldi = false;
    RotateLoading rotateLoading;
    //Loading
    EditText emailedit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginLogo = (ImageView) findViewById(R.id.loginlogo);
        facelogin = (ImageView) findViewById(R.id.facelogin);
        versiyon = (TextView) findViewById(R.id.versiyon);
        yardFonks = new YardFonks(this);
        kayitol = (Button) findViewById(R.id.kayitol);
        girisyap = (TextView) findViewById(R.id.girisyap);
        parolaunut = (TextView) findViewById(R.id.parolaunut);
        loginrelative = (RelativeLayout) findViewById(R.id.cons);
        googlegiris = (ImageView) findViewById(R.id.googlegiris);


        // Facebook SDK button, declared at the end of the class. facelogin forwards its clicks
        // here with performClick, so the SDK flow starts from the custom image. Only the email and
        // public_profile read permissions are requested.
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));

        kullanimkosullari = (TextView)findViewById(R.id.kullanimkosullari);
        // Opens WebViewGoruntule with the extra bolge set to "kosullar". Any exception while
        // starting it is printed and the screen stays as it is.
        kullanimkosullari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(Login.this, WebViewGoruntule.class).putExtra("bolge", "kosullar");
                    startActivity(i);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The label is the literal "v" followed by whatever yardFonks.Version() returns.
        versiyon.setText("v" + yardFonks.Version());


        // Created before registerCallback, which takes it as its first argument.
        callbackManager = CallbackManager.Factory.create();

        // Each of the three callbacks only writes a log line. None sends a request, stores data or
        // sets a result, so a Facebook sign-in does not close this screen.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("Facelogin",loginResult.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("Facelogin","iptal");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("Facelogin","Hata");
                    }
                });
        facelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButton.performClick();

            }
        });

        googlegiris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the chooser to accounts of type com.google and passes true for
                // alwaysPromptForAccount, so the list appears even when just one account exists.
                // The choice comes back through onActivityResult with ACCOUNTS_REQUEST_CODE.
                Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                        new String[]{"com.google"}, true, null, null, null, null);
                try {
                    // A failure to launch the chooser is printed and otherwise ignored.
                    startActivityForResult(intent, ACCOUNTS_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        try {
            // Any exception while reading the extra is printed, and maindengeldi keeps its false
            // default.
            maindengeldi = getIntent().getBooleanExtra("main", false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        parolaunut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Skips the dialog when the activity is finishing, because showing a dialog on a
                // window that is going away can throw.
                if(!isFinishing()) {
                    new LovelyTextInputDialog(Login.this).setTopColorRes(R.color.md_orange_300)
                            .setTitle(R.string.emailyaz).setIcon(R.drawable.logowithbg)

                            .setInputFilter(R.string.hata, new LovelyTextInputDialog.TextFilter() {
                                // Accepts any text, so the R.string.hata message never appears and
                                // even an empty address is sent, trimmed, to the server.
                                @Override
                                public boolean check(String text) {
                                    return true;
                                }
                            })
                            .setConfirmButton(R.string.tamam, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                                @Override
                                public void onTextInputConfirmed(String text) {


                                        // Password-reset request: kimlik is "parolaunut" and email
                                        // is the trimmed dialog text. No password or push id is
                                        // sent.
                                        AsyncHttpClient client = new AsyncHttpClient();
                                        RequestParams params = new RequestParams();
                                        params.add("user", yardFonks.DeviceId());
                                        params.add("islem", "uyeislemayarlar");
                                        params.add("kimlik", "parolaunut");
                                        params.add("email", text.trim());

                                        // Turns the loader on and hides kayitol before posting.
                                        // Both onSuccess and onFailure undo these two steps first,
                                        // so they are restored whatever the reply.
                                        YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                                        kayitol.setVisibility(View.INVISIBLE);


                                        // AsyncHttpClient delivers a handler's callbacks on the
                                        // thread that created it, here the main thread. That is
                                        // why dialogs and toasts are shown directly inside them.
                                        client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler<Object>() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                                                Log.e("Sonucunut", rawJsonResponse);
                                                YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                kayitol.setVisibility(View.VISIBLE);
                                                // get(0) on an empty array throws JSONException, and
                                                // so does getString on a missing veri. Both cases
                                                // end in the generic error toast below.
                                                try {
                                                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                                    // Exactly "1" means the reset succeeded. Any other
                                                    // veri value, for example "0", shows the
                                                    // boylebiremailyok error instead.
                                                    if (jsonObject.getString("veri").equals("1")) {
                                                        new SweetAlertDialog(Login.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText(getString(R.string.tamam))
                                                                .setContentText(getString(R.string.yeniparolagonderildi))
                                                                .setConfirmClickListener(null).show();
                                                        Answers.getInstance().logLogin(new LoginEvent()
                                                                .putMethod("Parola Unutma")
                                                                .putSuccess(true));

                                                    } else {
                                                        new SweetAlertDialog(Login.this, SweetAlertDialog.ERROR_TYPE)
                                                                .setTitleText(getString(R.string.login_girishata_title))
                                                                .setContentText(getString(R.string.boylebiremailyok))
                                                                .setConfirmClickListener(null).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                }


                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                kayitol.setVisibility(View.VISIBLE);
                                                Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                            }

                                            // Returning null makes the typed response argument
                                            // null in this handler's callbacks. The callbacks
                                            // therefore parse rawJsonResponse themselves.
                                            @Override
                                            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                return null;
                                            }
                                        });


                                }
                            }).show();
                }
            }
        });

        girisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflates adapter_giris with no parent view. The dialog hosts this view, and the
                // button and both input fields are looked up from it.
                final View alertview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_giris, null);
                final LovelyCustomDialog lovelyCustomDialog = new LovelyCustomDialog(Login.this);
                lovelyCustomDialog.setIcon(R.drawable.logowithbg)
                        .setTopColorRes(R.color.md_orange_400)
                        .setView(alertview)
                        .setTitle(R.string.login_giris)
                        .show();
                // The listener is attached after show(). That is enough, because it only runs when
                // the button is pressed.
                Button girisbutton = (Button) alertview.findViewById(R.id.girisbutton);
                girisbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Sonucgiris","Bastı");
                        // Dismisses the dialog and hides the keyboard before sending. The field
                        // values stay readable afterwards because alertview is still referenced by
                        // this listener.
                        lovelyCustomDialog.dismiss();
                        yardFonks.HideKeyboard();
                        YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                        kayitol.setVisibility(View.INVISIBLE);

                        emailedit = (EditText) alertview.findViewById(R.id.giris_email);
                        EditText parolaedit = (EditText) alertview.findViewById(R.id.giris_parola);


                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        params.add("user", yardFonks.DeviceId());
                        params.add("islem", "uyeislemayarlar");
                        params.add("kimlik", "normalgiris");
                        // FirebaseInstanceId.getToken() returns null while no token has been
                        // generated yet.
                        params.add("pushid", FirebaseInstanceId.getInstance().getToken());
                        // Email and password are both trimmed before sending.
                        params.add("email", emailedit.getText().toString().trim());
                        params.add("parola", parolaedit.getText().toString().trim());
                        client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler<Object>() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                // Restoring the loader and kayitol before parsing means a
                                // malformed reply still brings both back.
                                kayitol.setVisibility(View.VISIBLE);
                                try {
                                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);

                                    // On veri "1" the reply must also carry para as a decimal
                                    // integer string. Integer.parseInt turns it into the value
                                    // passed to GarvatroParaYap, so "250" gives 250.
                                    if (jsonObject.getString("veri").equals("1")) {
                                        Log.e("Sonucgiris",jsonObject.getString("para"));
                                        Log.e("Sonucgiris2","Tamam");
                                        yardFonks.GirisYap(yardFonks.DeviceId());
                                        // The stored email is the untrimmed field text, while the
                                        // request and the returned extra use the trimmed form.
                                        yardFonks.BilgiDuzelt("email",emailedit.getText().toString());
                                        yardFonks.GarvatroParaYap(Integer.parseInt(jsonObject.getString("para")));
                                        Intent data = new Intent();
                                        data.putExtra("result",MainActivity.USER_LOGIN);
                                        data.putExtra("email",emailedit.getText().toString().trim());

                                        // setResult must come before finish, so the caller
                                        // receives RESULT_OK with USER_LOGIN and the email. The
                                        // Answers event after finish() still runs, because finish
                                        // only schedules the close.
                                        setResult(RESULT_OK, data);
                                        finish();
                                        Answers.getInstance().logLogin(new LoginEvent()
                                                .putMethod("Direk Giriş")
                                                .putSuccess(true));

                                    }else{
                                        // This code already runs on the main thread, so
                                        // runOnUiThread executes the block at once. The
                                        // isFinishing check keeps the error dialog off a closing
                                        // window.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                if(!isFinishing()){
                                                    new SweetAlertDialog(Login.this, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(getString(R.string.login_girishata_title))
                                                            .setContentText(getString(R.string.login_girishata_desc2)).setConfirmClickListener(null).show();
                                                }

                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Reached on a malformed reply, an empty array or a missing
                                    // veri; the loader was already restored above.
                                    Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                }




                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                // A network or HTTP failure restores the loader and kayitol and
                                // shows the generic toast. The login dialog is not reopened, so
                                // the user must press girisyap again.
                                YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                kayitol.setVisibility(View.VISIBLE);
                                Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                return null;
                            }
                        });



                    }
                });
            }
        });
        kayitol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared each time the registration dialog opens, so an address from an earlier
                // attempt is not reused.
                inputemail = "";
                new LovelyTextInputDialog(Login.this).setTopColorRes(R.color.md_orange_300)
                        .setTitle(R.string.login_email).setIcon(R.drawable.logowithbg)
                        .setMessage(R.string.login_emailparola)
                        .setInputFilter(R.string.hata, new LovelyTextInputDialog.TextFilter() {
                            @Override
                            public boolean check(String text) {
                                return true;
                            }
                        })
                        .setConfirmButton(R.string.tamam, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                            @Override
                            public void onTextInputConfirmed(String text) {

                                // An address that fails YardFonks.isValidEmail only shows a toast
                                // and sends nothing.
                                if (!YardFonks.isValidEmail(text)) {
                                    Toast.makeText(Login.this, getString(R.string.login_gecerliemail), Toast.LENGTH_LONG).show();
                                } else {


                                                    try {


                                                        // This guarded call passes false. The call with
                                                        // true, just before the post, is the one that the
                                                        // false calls in the callbacks later undo.
                                                        YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                        kayitol.setVisibility(View.INVISIBLE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    inputemail = text;
                                                    AsyncHttpClient client = new AsyncHttpClient();
                                                    RequestParams params = new RequestParams();
                                                    params.add("user", yardFonks.DeviceId());
                                                    params.add("islem", "uyeislemayarlar");
                                                    // Registration request: kimlik "kayitol" with the
                                                    // trimmed email and the current push token. No
                                                    // password is part of it.
                                                    params.add("kimlik", "kayitol");
                                                    params.add("email", text.trim());
                                                    params.add("pushid", FirebaseInstanceId.getInstance().getToken());
                                                    YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, true, getWindow().getDecorView().findViewById(android.R.id.content));

                                                    client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler<Object>() {
                                                        @Override
                                                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                                            YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                            kayitol.setVisibility(View.VISIBLE);

                                                            JSONArray jsonArray = null;
                                                            try {
                                                                jsonArray = new JSONArray(rawJsonResponse);
                                                                // An empty array shows the generic toast. Otherwise
                                                                // veri "2" shows the login_zatenuye warning and "1"
                                                                // starts the password step. Any other value shows
                                                                // nothing further.
                                                                if (jsonArray.length() > 0) {
                                                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                                                    Log.e("Kayitoldu", rawJsonResponse);
                                                                    if (jsonObject.getString("veri").equals("2")) {
                                                                        new SweetAlertDialog(Login.this, SweetAlertDialog.WARNING_TYPE)
                                                                                .setTitleText(getString(R.string.login_zatenuye_tit))
                                                                                .setContentText(getString(R.string.login_zatenuye_mes))
                                                                                .setConfirmText(getString(R.string.tamam))
                                                                                .setConfirmClickListener(null).show();
                                                                    } else if (jsonObject.getString("veri").equals("1")) {
                                                                        Log.e("Sonuc", "Geldi burada");
                                                                        // The sign-up is logged to Answers before the
                                                                        // success dialog is shown, so it is recorded even if
                                                                        // the user never confirms.
                                                                        Answers.getInstance().logSignUp(new SignUpEvent()
                                                                                .putMethod("Kayıt Oldu")
                                                                                .putSuccess(true));
                                                                        new SweetAlertDialog(Login.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                                .setTitleText(getString(R.string.login_uyeliktamam))
                                                                                .setContentText(getString(R.string.login_uyeliktamam_desc))
                                                                                .setConfirmText(getString(R.string.tamam))
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                                        sweetAlertDialog.dismiss();
                                                                                        if(!isFinishing()){
                                                                                            new LovelyTextInputDialog(Login.this)
                                                                                                    .setTitle(R.string.login_giris)
                                                                                                    .setTopColorRes(R.color.md_deep_orange_400)
                                                                                                    .setMessage(R.string.login_girisyap_desc)
                                                                                                    .setInputFilter(R.string.hata, new LovelyTextInputDialog.TextFilter() {
                                                                                                        // Like the other filters it accepts any text, so an
                                                                                                        // empty password is also sent.
                                                                                                        @Override
                                                                                                        public boolean check(String text) {
                                                                                                            return true;
                                                                                                        }
                                                                                                    })
                                                                                                    .setConfirmButton(R.string.login_giris, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                                                                                                        @Override
                                                                                                        public void onTextInputConfirmed(String text) {

                                                                                                            AsyncHttpClient client = new AsyncHttpClient();
                                                                                                            RequestParams params = new RequestParams();
                                                                                                            params.add("user", yardFonks.DeviceId());
                                                                                                            params.add("islem", "uyeislemayarlar");
                                                                                                            // Login with kimlik "giris" sends the trimmed
                                                                                                            // password, inputemail and the push token. The
                                                                                                            // account is identified by the registration email,
                                                                                                            // not by anything typed in this dialog.
                                                                                                            params.add("kimlik", "giris");
                                                                                                            params.add("parola", text.trim());
                                                                                                            params.add("email", inputemail);
                                                                                                            params.add("pushid", FirebaseInstanceId.getInstance().getToken());
                                                                                                            // The loader goes on and kayitol is hidden again for
                                                                                                            // this second request; the callbacks below undo
                                                                                                            // both.
                                                                                                            YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                                                                                                            kayitol.setVisibility(View.INVISIBLE);


                                                                                                            client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler<Object>() {
                                                                                                                @Override
                                                                                                                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                                                                                                                    try {
                                                                                                                        // The restore happens inside the try but before
                                                                                                                        // parsing, so it runs even when the reply is not
                                                                                                                        // valid JSON.
                                                                                                                        YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                                                                                        kayitol.setVisibility(View.VISIBLE);
                                                                                                                        JSONArray jsonArray2 = new JSONArray(rawJsonResponse);
                                                                                                                        JSONObject jsonObject2 = (JSONObject) jsonArray2.get(0);
                                                                                                                        // veri "2" shows the login_girishata_desc error and
                                                                                                                        // "1" signs in. Any other value leaves the screen
                                                                                                                        // open with no message.
                                                                                                                        if (jsonObject2.getString("veri").equals("2")) {
                                                                                                                            new SweetAlertDialog(Login.this, SweetAlertDialog.ERROR_TYPE)
                                                                                                                                    .setTitleText(getString(R.string.login_girishata_title))
                                                                                                                                    .setContentText(getString(R.string.login_girishata_desc)).setConfirmClickListener(null).show();

                                                                                                                        } else if (jsonObject2.getString("veri").equals("1")) {
                                                                                                                            // This path records the sign-in and the email but
                                                                                                                            // reads no para from the reply and makes no
                                                                                                                            // GarvatroParaYap call.
                                                                                                                            yardFonks.GirisYap(yardFonks.DeviceId());
                                                                                                                            yardFonks.BilgiDuzelt("email",inputemail);
                                                                                                                            Log.e("SonucGiris->","--");
                                                                                                                            Intent data = new Intent();
                                                                                                                            data.putExtra("result",MainActivity.USER_LOGIN);
                                                                                                                            data.putExtra("email",inputemail);

                                                                                                                            setResult(RESULT_OK, data);
                                                                                                                            finish();




                                                                                                                            Answers.getInstance().logLogin(new LoginEvent()
                                                                                                                                    .putMethod("Mailden Giriş")
                                                                                                                                    .putSuccess(true));
                                                                                                                        }
                                                                                                                    } catch (JSONException e) {
                                                                                                                        e.printStackTrace();
                                                                                                                        // Malformed JSON, an empty array or a missing veri
                                                                                                                        // land here, and the generic toast is the only
                                                                                                                        // visible result.
                                                                                                                        Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                                                                                    }


                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                                                                                    YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                                                                                    kayitol.setVisibility(View.VISIBLE);
                                                                                                                    Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                                                                                }

                                                                                                                @Override
                                                                                                                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                                                                                    return null;
                                                                                                                }
                                                                                                            });


                                                                                                        }
                                                                                                    }).show();
                                                                                        }
                                                                                    }
                                                                                }).show();
                                                                    }
                                                                } else {
                                                                    Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                            // A registration failure logs, restores the loader
                                                            // and kayitol, and shows the generic toast.
                                                            // inputemail keeps the typed address.
                                                            Log.e("Sonuc", "hata");
                                                            YardFonks.LoaderEkle(loginrelative, insLoadingView, Login.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                                            kayitol.setVisibility(View.VISIBLE);
                                                            Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                            return null;
                                                        }
                                                    });


                                            }
                            }
                        }).show();
            }
        });


    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ACCOUNTS_REQUEST_CODE) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The chosen account name, read from KEY_ACCOUNT_NAME, serves as the email. It is
            // trimmed for the request and for BilgiDuzelt but returned untrimmed in the result
            // extra.
            final String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            params.add("user", yardFonks.DeviceId());
            params.add("islem", "uyeislemayarlar");
            params.add("kimlik", "googlegiris");
            params.add("pushid", FirebaseInstanceId.getInstance().getToken());
            params.add("email", accountName.trim());
            // Unlike the dialog routes, this request shows no loader and leaves kayitol visible. A
            // failure only shows the generic toast.
            client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler<Object>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                    try {
                        JSONArray jsonArray = new JSONArray(rawJsonResponse);
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        // Only veri "1" acts; other values end silently with the screen still
                        // open. getInt accepts para as a JSON number or a numeric string, so "250"
                        // and 250 both yield 250.
                        if (jsonObject.getString("veri").equals("1")) {
                            yardFonks.GirisYap(yardFonks.DeviceId());
                            yardFonks.BilgiDuzelt("email",accountName.trim());
                            yardFonks.GarvatroParaYap(jsonObject.getInt("para"));
                            Intent datagealan = new Intent();
                            datagealan.putExtra("result",MainActivity.USER_LOGIN);
                            datagealan.putExtra("email",accountName);

                            setResult(RESULT_OK, datagealan);
                            finish();
                            Answers.getInstance().logLogin(new LoginEvent()
                                    .putMethod("Google Hesap Giriş")
                                    .putSuccess(true));


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Toast.makeText(Login.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
    }

    /**
     * Declared after the methods but assigned in onCreate, before any listener can use it.
     */
    LoginButton loginButton;
    TextView kullanimkosullari;

}
