package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Scanner;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppRun {
    static SharedPreferences prefs() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getPackageName(), 0);
    }

    @Test
    public void freshInstallOpensLoginShowsCreditsReminderAndGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        assertEquals("0", ((TextView) main.findViewById(R.id.kredi)).getText().toString());

        AlertDialog hatirlatma = (AlertDialog) latestDialog();
        assertEquals(main.getString(R.string.hatirlatma_title), shadowOf(hatirlatma).getTitle().toString());
        hatirlatma.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", prefs().getString("hatirlatmafalhakki", ""));

        View rehber = main.findViewById(R.id.transparentrelative);
        idleFor(500);
        assertEquals(View.VISIBLE, rehber.getVisibility());
        main.findViewById(R.id.demotamam).performClick();
        idleFor(500);
        assertEquals(View.GONE, rehber.getVisibility());
        assertEquals("1", prefs().getString("demo", ""));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> !ShadowLog.getLogsForTag("Sonuccccc").isEmpty());
        assertFalse(latestDialog() instanceof SweetAlertDialog);
        backend.versiyon = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> latestDialog() instanceof SweetAlertDialog);
        assertEquals(main.getString(R.string.guncellemevar_title), ((SweetAlertDialog) latestDialog()).getTitleText());
    }

    @Test
    public void loggedInStartShowsReadingCountsAndFetchesBalance() throws Exception {
        String email = "ayse@example.com";
        backend.hesapAc(email, "123456", 9);
        falGonder(email);
        falGonder(email);
        assertTrue(backend.falYaz(email, "Yol görünüyor", false));
        login(email, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView bekleyen = main.findViewById(R.id.falsonucsayi), bakilan = main.findViewById(R.id.falbakilan);
        TextView kredi = main.findViewById(R.id.kredi);
        until(() -> bakilan.getVisibility() == View.VISIBLE && kredi.getText().toString().equals("9"));
        assertEquals(View.VISIBLE, bekleyen.getVisibility());
        assertEquals(main.getString(R.string.falsonuclari_adetbekleyen, "1"), bekleyen.getText().toString());
        assertEquals(main.getString(R.string.falsonuclari_adetbakilmis, "1"), bakilan.getText().toString());
        assertEquals(9, prefs().getInt(email, 0));
        assertEquals("1", prefs().getString("paracekti", ""));
    }

    @Test
    public void ratingPromptOnTenthResume() {
        prefs().edit().putString("hatirlatmafalhakki", "1").putString("demo", "1").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(600);
        assertEquals(View.GONE, c.get().findViewById(R.id.transparentrelative).getVisibility());
        for (int i = 2; i < 10; i++) c.pause().resume();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        c.pause().resume();
        assertEquals(c.get().getString(R.string.kredi_kazanmak_istermi_title), shadowOf(latestDialog()).getTitle().toString());
    }

    /** A reading sent to the backend, as the upload leaves it: being read. */
    private void falGonder(String email) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/app/uyeislem.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("islem=falgonder&user=" + URLEncoder.encode(email, "UTF-8") + "&image="
                + URLEncoder.encode(Base64.getEncoder().encodeToString(png.toByteArray()), "UTF-8")).getBytes());
        assertTrue(new Scanner(c.getInputStream()).nextLine().matches(".*\"[17]\".*"));
    }
}
