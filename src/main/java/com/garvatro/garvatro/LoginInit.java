/*
 * Handles an incoming login link by reading its email and token query parameters and comparing
 * them with the session values stored under "token" and "tokenemail". When both match, it saves a
 * newly generated token, stores the email in the session, opens MainActivity and finishes. When
 * they do not match, it shows a one-button dialog whose button opens Login and finishes. Without
 * intent data, the activity only shows its layout.
 */
package com.garvatro.garvatro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public class LoginInit extends AppCompatActivity {
    public SessionManager session;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_init);
        session = new SessionManager(this);
        String token;
        // The login link carries the e-mail and the token stored earlier in the session
        Uri data = this.getIntent().getData();
        if (data != null) {

            String email = data.getQueryParameter("email");
            token = data.getQueryParameter("token");
            // The null checks run before each equals call, so a missing token or email parameter,
            // or any mismatch with the session values, goes to the error dialog.
            if(token != null && token.equals(session.get("token")) && email != null && email.equals(session.get("tokenemail"))){
                session.saveToken(session.newToken());
                session.put("email",email);
                Intent intent = new Intent(LoginInit.this, MainActivity.class);
                // MainActivity receives result code USER_LOGIN (100) together with the e-mail.
                intent.putExtra("result",MainActivity.USER_LOGIN);
                intent.putExtra("email",email);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back in
                // MainActivity does not return here.
                LoginInit.this.finish();
            }else{
                MessageDialog alert = new MessageDialog(LoginInit.this, 1);
                alert.setTitle("Bir Hata Oluştu");
                alert.setMessage("Üye girişiniz yapılırken bir hata oluştu. Dilerseniz mail adresinize gelen parola ile giriş yapabilirsiniz");
                alert.setPositiveButtonText(getResources().getString(R.string.tamam));
                alert.setPositiveButtonListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog messageDialog) {
                        Intent intent = new Intent(LoginInit.this, Login.class);
                        startActivity(intent);
                        LoginInit.this.finish();
                    }
                });
                alert.show();

            }

        }
    }
}
