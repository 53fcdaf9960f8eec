package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppRun {
    static final String EMAIL = "can@example.com";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.garvatro.garvatro", 0);
    }

    static Ayarlar open() {
        return Robolectric.buildActivity(Ayarlar.class).setup().get();
    }

    static void option(Ayarlar a, int i) {
        a.secenekler.performClick();
        ((ListView) latestDialog().findViewById(android.R.id.list)).performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SweetAlertDialog sweet(int type, String content) throws Exception {
        until(() -> latestDialog() instanceof SweetAlertDialog && content.equals(((SweetAlertDialog) latestDialog()).getContentText()));
        SweetAlertDialog d = (SweetAlertDialog) latestDialog();
        assertEquals(type, d.getAlerType());
        return d;
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void profileSavedAndShown() {
        login(EMAIL, 0);
        Ayarlar a = open();
        assertEquals(EMAIL, text(a.email));
        a.dogum.performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/3/1990", text(a.dogum));
        assertEquals("7/3/1990", prefs().getString("dogumtarihi", ""));
        a.sesler.performClick();
        assertEquals(1, prefs().getInt("sesler", -1));
        a.bildirimler.performClick();
        assertEquals(1, prefs().getInt("bildirimler", -1));
        a.bildirimler.performClick();
        assertEquals(0, prefs().getInt("bildirimler", -1));

        a.name.setText("Ayse");
        a.cinsiyet.setSelection(2);
        a.medenihal.setSelection(3);
        a.yas.setSelection(5);
        a.kaydet.performClick();
        assertEquals("Ayse", prefs().getString("isim", ""));
        assertEquals(2, prefs().getInt("cinsiyet", -1));
        assertEquals(3, prefs().getInt("medenihal", -1));
        assertEquals(5, prefs().getInt("yas", -1));
        latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(a.isFinishing());

        Ayarlar b = open();
        assertEquals("Ayse", text(b.name));
        assertEquals(2, b.cinsiyet.getSelectedItemPosition());
        assertEquals(3, b.medenihal.getSelectedItemPosition());
        assertEquals(5, b.yas.getSelectedItemPosition());
        assertEquals("7/3/1990", text(b.dogum));
        assertFalse(b.sesler.isChecked());
        assertTrue(b.bildirimler.isChecked());
    }

    @Test
    public void pagesFaqVersionAndRate() {
        login(EMAIL, 0);
        Ayarlar a = open();
        option(a, 0);
        webPage(a, R.string.yardim_hakkinda, "/hakkimizda.html");
        option(a, 3);
        webPage(a, R.string.yardim_gizlilik, "/gizlilik-politikasi.html");
        option(a, 1);
        assertEquals(Sss.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        option(a, 6);
        assertEquals(a.getString(R.string.ayarlar_version_mesaj, "1.0"), ShadowToast.getTextOfLatestToast());
        option(a, 7);
        assertEquals("market://details?id=com.garvatro.garvatro", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactForm() throws Exception {
        login(EMAIL, 0);
        Ayarlar a = open();
        option(a, 2);
        latestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) latestDialog().findViewById(R.id.bizeulasintext)).setText("Falim gelmedi");
        backend.arizali = true;
        latestDialog().findViewById(R.id.bizeulasingonder).performClick();
        failed(a);
        backend.arizali = false;
        latestDialog().findViewById(R.id.bizeulasingonder).performClick();
        until(() -> backend.destekler.size() == 1);
        assertEquals(EMAIL + ": Falim gelmedi", backend.destekler.get(0));
        sweet(SweetAlertDialog.SUCCESS_TYPE, a.getString(R.string.ayarlar_bizeulasin_gonderildi_mesaj));
    }

    @Test
    public void passwordChange() throws Exception {
        backend.hesapAc(EMAIL, "eski1", 0);
        login(EMAIL, 0);
        Ayarlar a = open();
        option(a, 4);
        android.app.Dialog form = latestDialog();
        TextView old = form.findViewById(R.id.giris_email), neu = form.findViewById(R.id.giris_parola);
        old.setText("eski1");
        neu.setText(" ab ");
        form.findViewById(R.id.girisbutton).performClick();
        assertEquals(a.getString(R.string.ayarlar_gecerliparolayaz), ShadowToast.getTextOfLatestToast());
        old.setText("yanlis");
        neu.setText("yeni12");
        form.findViewById(R.id.girisbutton).performClick();
        sweet(SweetAlertDialog.ERROR_TYPE, a.getString(R.string.parola_eski_yanlis_text));
        assertEquals("eski1", backend.parola(EMAIL));
        old.setText("eski1");
        backend.arizali = true;
        form.findViewById(R.id.girisbutton).performClick();
        failed(a);
        assertEquals("eski1", backend.parola(EMAIL));
        backend.arizali = false;
        form.findViewById(R.id.girisbutton).performClick();
        sweet(SweetAlertDialog.SUCCESS_TYPE, a.getString(R.string.ayarlar_paroladegisti));
        assertEquals("yeni12", backend.parola(EMAIL));
        assertFalse(form.isShowing());
    }

    @Test
    public void refreshCreditsAndLogOut() throws Exception {
        backend.hesapAc(EMAIL, "p", 9);
        login(EMAIL, 4);
        Ayarlar a = open();
        backend.arizali = true;
        option(a, 8);
        failed(a);
        assertEquals(4, prefs().getInt(EMAIL, -1));
        backend.arizali = false;
        option(a, 8);
        until(() -> prefs().getInt(EMAIL, -1) == 9);
        option(a, 5);
        assertEquals("", prefs().getString("kullaniciadi", "x"));
        assertEquals("", prefs().getString("email", "x"));
        assertEquals(0, prefs().getInt("", -1));
        latestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(a.isFinishing());
    }
}
