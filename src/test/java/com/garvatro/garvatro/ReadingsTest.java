/*
 * Covers the readings list screen, FalSonuclari, with cups posted straight to the backend over
 * HTTP instead of through the UI. With one pending and one answered reading, the list must show
 * the pending one in row 0 and the answered, unread one in row 1. The first visit must grant one
 * gift credit with a delayed dialog, and a later visit must not grant it again. Deleting a row
 * must remove it both on screen and at the backend. Two more tests cover a failing server and an
 * account with no readings, which warns and closes the screen.
 */
package com.garvatro.garvatro;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReadingsTest extends AppRun {
    static final String EMAIL = "ayse@example.com";
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    void sendCup() throws Exception {
        // Posts the same form the app sends for islem=falgonder, so the backend holds a pending
        // reading for EMAIL without any screen involved.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/app/uyeislem.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // The image is URL-encoded because it contains '+' and '=', which a form body would
            // otherwise change.
            o.write(("islem=falgonder&user=" + EMAIL + "&image=" + URLEncoder.encode(PNG, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    FalSonuclari open(MainActivity main) throws Exception {
        main.findViewById(R.id.falsonuclari).performClick();
        FalSonuclari f = next(main, FalSonuclari.class);
        // Waits for the list's adapter, then runs the clock 100 ms so the rows are laid out before
        // getChildAt reads them.
        until(() -> f.adapter != null);
        idleFor(100);
        return f;
    }

    static String row(FalSonuclari f, int i, int id) {
        return ((TextView) f.falsonuclarilist.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when no credit count is stored for EMAIL.
     */
    static int credits() {
        Context c = RuntimeEnvironment.getApplication();
        return c.getSharedPreferences(c.getPackageName(), 0).getInt(EMAIL, -1);
    }

    @Test
    public void listGiftOnceAndDelete() throws Exception {
        backend.hesapAc(EMAIL, "p", 2);
        login(EMAIL, 2);
        sendCup();
        sendCup();
        // Answers one of the two cups; falYaz must report success for the list checks below to
        // hold.
        assertTrue(backend.falYaz(EMAIL, "Fincanda uzun bir yol var.", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FalSonuclari f = open(main);
        assertEquals(2, f.falsonuclarilist.getChildCount());
        assertEquals(f.getString(R.string.falsonucu_henuzbakiliyor), row(f, 0, R.id.falsonucu));
        assertEquals("", row(f, 0, R.id.okunmabilgi));
        assertEquals("Fincanda uzun bir yol var.", row(f, 1, R.id.falsonucu));
        assertEquals(f.getString(R.string.falsonuclari_okunmamis), row(f, 1, R.id.okunmabilgi));
        assertEquals(View.VISIBLE, f.hediyemain.getVisibility());
        // The gift takes credits from 2 to 3 locally at once and at the backend later. Its dialog
        // appears only after the clock passes about 2.6 s, and by then the gift view is hidden.
        assertEquals(3, credits());
        until(() -> backend.para(EMAIL) == 3);
        idleFor(2600);
        SweetAlertDialog gift = (SweetAlertDialog) latestDialog();
        assertTrue(gift.isShowing());
        assertEquals(f.getString(R.string.hediye_title), gift.getTitleText());
        assertEquals(View.INVISIBLE, f.hediyemain.getVisibility());
        gift.dismiss();

        // Deleting row 0, the pending reading, asks for confirmation; button1 is that dialog's
        // positive button. The backend must keep only the answered reading, whose "bakiliyor" is
        // "0".
        f.falsonuclarilist.getChildAt(0).findViewById(R.id.sil).performClick();
        latestDialog().findViewById(android.R.id.button1).performClick();
        idleFor(100);
        assertEquals(1, f.adapter.getCount());
        assertEquals(1, f.falsonuclarilist.getChildCount());
        until(() -> backend.fallar(EMAIL).size() == 1);
        assertEquals("0", backend.fallar(EMAIL).get(0).get("bakiliyor"));

        // A second visit must not repeat the gift: the view stays hidden and credits stay at 3.
        // The answered row no longer shows the unread label. The latest dialog is still an
        // AlertDialog, so no new gift dialog appeared.
        FalSonuclari again = open(main);
        idleFor(3000);
        assertEquals(View.INVISIBLE, again.hediyemain.getVisibility());
        assertEquals(3, credits());
        assertEquals("", row(again, 0, R.id.okunmabilgi));
        assertTrue(latestDialog() instanceof android.app.AlertDialog);
    }

    @Test
    public void listServerError() throws Exception {
        login(EMAIL, 0);
        backend.arizali = true;
        // With arizali set, the list request fails, and failed() checks for the error toast and
        // that the loader is gone.
        failed(Robolectric.buildActivity(FalSonuclari.class).setup().get());
    }

    @Test
    public void noReadingsWarnsAndCloses() throws Exception {
        login(EMAIL, 0);
        // This e-mail has no cups at the backend, so the screen warns, and confirming the warning
        // closes it.
        FalSonuclari f = Robolectric.buildActivity(FalSonuclari.class).setup().get();
        until(() -> latestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog d = (SweetAlertDialog) latestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, d.getAlerType());
        assertEquals(f.getString(R.string.falsonucuyok_title), d.getTitleText());
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(f.isFinishing());
    }
}
