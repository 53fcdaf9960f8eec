// Stand-in for Crashlytics Answers: the analytics server can't be had here, so events are written to the log (tag "Answers").
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logSignUp(SignUpEvent event) {
        Log.i("Answers", event.toString());
    }
}
