package com.garvatro.garvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.util.concurrent.Callable;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against the backend stand-in, as the launcher and the tests do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppRun {
    protected static final String DEVICE = "a1b2c3d4e5f60789";
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        YardFonks.URL = backend.url();
        // a device has a media player: let MediaPlayer.create answer for the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // a device has its id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (loopj answers on it from its own threads). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main looper's clock run, so timers and animations end. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Builds the activity that the given one started, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user logged in as Login's success paths leave them: device id, e-mail and credits stored. */
    protected static void login(String email, int para) {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences(c.getPackageName(), 0).edit().putString("kullaniciadi", DEVICE)
                .putString("email", email).putInt(email, para).commit();
    }

    /** Opens the web page screen that the given one started, and checks its title and page. */
    protected static void webPage(Activity from, int title, String path) {
        WebViewGoruntule w = next(from, WebViewGoruntule.class);
        assertEquals(w.getString(title), ((TextView) w.findViewById(R.id.webviewtitle)).getText().toString());
        assertEquals(SessionManager.BASE_URL + path, shadowOf(w.webView).getLastLoadedUrl());
    }

    /** Waits for the error toast of a request that the server failed, and checks that the loader is gone. */
    protected static void failed(Activity a) throws Exception {
        until(() -> a.getString(R.string.hata_aciklama).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.findViewById(R.id.insloader));
        ShadowToast.reset();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
