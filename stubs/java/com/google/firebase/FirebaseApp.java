// Stand-in for Firebase's FirebaseApp: nothing to set up, the push server can't be had here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
