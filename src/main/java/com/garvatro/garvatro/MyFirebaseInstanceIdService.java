/*
 * Receives Firebase instance-ID token refreshes and writes each new token to SharedPreferences
 * named after the app's package, under the key registration_id2. Each write replaces the earlier
 * value. Login reads the token directly from FirebaseInstanceId instead of this stored copy.
 */
package com.garvatro.garvatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    Context ctx;
    int appVersion;
    private static final String TAG = "MyFirebaseIIDService";

    public MyFirebaseInstanceIdService(){
        ctx=  MainActivity.instance();
    }
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Token: " + refreshedToken);
        storeRegistrationId(getApplicationContext(), refreshedToken);
    }

    /**
     * Uses the application context rather than its context argument. commit writes synchronously
     * on the calling thread.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id2", regId);
        editor.commit();
    }

}
