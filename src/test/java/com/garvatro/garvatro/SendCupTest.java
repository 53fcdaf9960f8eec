/*
 * Tests sending a cup for reading from MainActivity, from the gates before the photo step to the
 * options dialog and the backend's answers. The main helper logs a user in with a complete profile
 * and can also open a backend account. It registers three gallery images that each open as a 64x64
 * JPEG filled with KAHVE, so photo() can tell from the centre pixel whether an ImageView holds
 * one. Most steps use tap, which clicks and waits until a different dialog is the latest. send
 * opens the options dialog, lets it run 900 ms, ticks the given rows and submits. The camera test
 * swaps in the Kamera shadow.
 */
package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Sending a cup for reading, from the camera or the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendCupTest extends AppRun {
    static final String E = "ayse@ornek.com";
    /**
     * The fill colour of every test JPEG; photo() compares pixels against these same components
     * 96, 64 and 32.
     */
    static final int KAHVE = Color.rgb(96, 64, 32);

    /** The device's camera: hands a real JPEG to the jpeg callback, later on the main thread. */
    @Implements(Camera.class)
    public static class Kamera extends ShadowCamera {
        /**
         * Counts takePicture calls; because the field is static, the camera test resets it before
         * counting.
         */
        static int shots;
        @RealObject Camera real;

        /**
         * The shutter and raw callbacks are never called. The JPEG arrives only once the test
         * idles the main looper, so the activity must be checked after idle().
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shots++;
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(jpeg(), real));
        }
    }

    /** The device's media store: three images. */
    public static class Galeri extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the query and always returns ids 1 to 3; main() registers an input stream for
         * each id under the external images URI.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            for (int i = 1; i <= 3; i++) c.addRow(new Object[]{i});
            return c;
        }
        public String getType(Uri u) { return "image/jpeg"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A 64x64 bitmap filled with KAHVE and compressed as JPEG at quality 95; JPEG is lossy, so
     * photo() accepts a small difference from KAHVE.
     */
    static byte[] jpeg() {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(KAHVE);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        return o.toByteArray();
    }

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static SharedPreferences prefs() { return app().getSharedPreferences(app().getPackageName(), 0); }

    static String s(int res) { return app().getString(res); }

    /** A logged-in user with a complete profile on the main screen. */
    MainActivity main(int para, boolean hesap) {
        login(E, para);
        // Sets name, marital status and gender so the profile counts as complete, and sets
        // "paracekti" to "1" directly. With hesap false the e-mail has no backend account, which
        // rejectedUploads relies on.
        prefs().edit().putString("isim", "Ayşe").putInt("medenihal", 1).putInt("cinsiyet", 2).putString("paracekti", "1").commit();
        if (hesap) backend.hesapAc(E, "p", para);
        // Registers Galeri under the "media" authority so MediaStore image queries reach it.
        Robolectric.setupContentProvider(Galeri.class, "media");
        for (int i = 1; i <= 3; i++)
            shadowOf(app().getContentResolver()).registerInputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + i), () -> new ByteArrayInputStream(jpeg()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and waits for the dialog it brings. */
    static Dialog tap(View v) throws Exception {
        // Captures the latest dialog before clicking; the wait, bounded by AppRun's 10 s limit,
        // also covers dialogs that appear only after a network answer.
        Dialog d = latestDialog();
        v.performClick();
        until(() -> latestDialog() != d);
        return latestDialog();
    }

    static void choose(Dialog d, int row) {
        ((ListView) d.findViewById(android.R.id.list)).performItemClick(null, row, row);
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String title(Dialog d) { return ((SweetAlertDialog) d).getTitleText(); }

    /**
     * Accepts the centre pixel when the summed per-channel distance from KAHVE is under 24, e.g.
     * (98, 63, 30) gives 2 + 1 + 2 = 5. A null drawable or one that is not a BitmapDrawable throws
     * instead of returning false.
     */
    static boolean photo(Activity a, int id) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - 96) + Math.abs(Color.green(p) - 64) + Math.abs(Color.blue(p) - 32) < 24;
    }

    /** Choice dialog -> "Galeriden Seç" -> two of the device's images. */
    static void gallery(MainActivity m, Dialog choice) {
        // Row 1 of the choice dialog opens the gallery picker; row 0, used in the camera test,
        // opens the camera.
        choose(choice, 1);
        // The picker is a support DialogFragment tagged "picker" whose list shows Galeri's three
        // rows. Its button1 must be disabled with one image picked and enabled with two.
        View p = ((DialogFragment) m.getSupportFragmentManager().findFragmentByTag("picker")).getView();
        ListView l = p.findViewById(android.R.id.list);
        View done = p.findViewById(android.R.id.button1);
        assertEquals(3, l.getCount());
        l.performItemClick(null, 0, 0);
        assertFalse(done.isEnabled());
        l.performItemClick(null, 2, 2);
        assertTrue(done.isEnabled());
        done.performClick();
        idle();
    }

    /** "Gönder" -> options dialog -> the given rows -> falinormalgonder; returns the dialog that follows. */
    static Dialog send(MainActivity m, int... rows) throws Exception {
        Dialog o = tap(m.findViewById(R.id.falimabak));
        // 900 ms gives the options dialog's delayed rows time to appear before the given rows are
        // clicked.
        idleFor(900);
        for (int r : rows) o.findViewById(r).performClick();
        return tap(o.findViewById(R.id.falinormalgonder));
    }

    @Test
    public void gatesBeforeAReading() throws Exception {
        // No login is stored, so MainActivity queues a Login start; discarding it here lets the
        // later check see only the Login start that the dialog makes.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).getNextStartedActivity();
        View ekle = m.findViewById(R.id.falfotoekle);
        AlertDialog uye = (AlertDialog) tap(ekle);
        assertEquals(s(R.string.login_uyeol), ((TextView) uye.findViewById(android.R.id.message)).getText().toString());
        uye.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Login.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // Gender is still unset, so the profile is incomplete and the dialog's confirm button
        // opens Ayarlar.
        login(E, 0);
        prefs().edit().putString("isim", "Ayşe").putInt("medenihal", 1).commit();
        Dialog profil = tap(ekle);
        assertEquals(s(R.string.ayarlar_bilgilerayarlidegil), title(profil));
        profil.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Ayarlar.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // With the profile complete but no active network, tapping the add-photo button only shows
        // the no-internet toast.
        prefs().edit().putInt("cinsiyet", 1).commit();
        shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ekle.performClick();
        assertEquals(s(R.string.internet_yok_aciklama), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendFromGalleryThenExtraReading() throws Exception {
        // Six credits and a backend account. Two gallery photos must fill foto1 and foto2, show
        // the photo and subject areas, and switch the send button to its second label.
        MainActivity m = main(6, true);
        gallery(m, tap(m.findViewById(R.id.falfotoekle)));
        assertTrue(photo(m, R.id.foto1) && photo(m, R.id.foto2));
        assertEquals(View.VISIBLE, m.findViewById(R.id.falresimlerilinear).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.konu).getVisibility());
        assertEquals(s(R.string.gonder2), ((TextView) m.findViewById(R.id.falimabak)).getText().toString());

        Dialog o = tap(m.findViewById(R.id.falimabak));
        // The three options show 25, 3 and 3 credits. The first row starts invisible and is
        // visible after 200 ms; 700 ms more lets the rest appear.
        assertEquals("25 Kredi", ((TextView) o.findViewById(R.id.falsecenek1)).getText().toString());
        assertEquals("3 Kredi", ((TextView) o.findViewById(R.id.falsecenek2)).getText().toString());
        assertEquals("3 Kredi", ((TextView) o.findViewById(R.id.falsecenek3)).getText().toString());
        assertEquals(View.INVISIBLE, o.findViewById(R.id.relativeLayout).getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, o.findViewById(R.id.relativeLayout).getVisibility());
        idleFor(700);
        // Option 2 costs 3, so this reading leaves 6 - 3 = 3 credits. The backend records it as
        // pending ("bakiliyor" "1") and with "hizlifal" "1".
        o.findViewById(R.id.falgondersoru2).performClick();
        Dialog ok = tap(o.findViewById(R.id.falinormalgonder));
        assertEquals(s(R.string.faliniz_gonderildi_title), title(ok));
        List<Map<String, String>> fallar = backend.fallar(E);
        assertEquals(1, fallar.size());
        assertEquals("1", fallar.get(0).get("bakiliyor"));
        assertEquals("1", fallar.get(0).get("hizlifal"));
        assertEquals(3, prefs().getInt(E, -1));
        until(() -> backend.para(E) == 3);

        // a second reading the same day costs 3 credits; with 3 left no option can be added
        Dialog ekstra = tap(m.findViewById(R.id.falimabak));
        // A second reading first shows the extra-reading warning; confirming it reopens the photo
        // choice.
        assertEquals(s(R.string.ekstrafalgonderiyor_title), title(ekstra));
        Dialog choice = tap(ekstra.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        gallery(m, choice);
        o = tap(m.findViewById(R.id.falimabak));
        idleFor(900);
        // With 3 credits left, option 2 would come on top of the 3-credit extra reading, so it is
        // refused with the general not-enough-credits text. Sending without it takes the last 3
        // credits, 3 - 3 = 0.
        Dialog yok = tap(o.findViewById(R.id.falgondersoru2));
        assertEquals(s(R.string.yeterlikrediyok_mesaj_genel), ((SweetAlertDialog) yok).getContentText());
        assertEquals(s(R.string.faliniz_gonderildi_title), title(tap(o.findViewById(R.id.falinormalgonder))));
        assertEquals(2, backend.fallar(E).size());
        assertEquals(0, prefs().getInt(E, -1));
        until(() -> backend.para(E) == 0);

        // At 0 credits the send button itself shows a warning with the not-enough-credits message.
        Dialog krediyok = tap(m.findViewById(R.id.falimabak));
        assertEquals(SweetAlertDialog.WARNING_TYPE, ((SweetAlertDialog) krediyok).getAlerType());
        assertEquals(s(R.string.yeterlikrediyok_mesaj), ((SweetAlertDialog) krediyok).getContentText());
    }

    @Test
    public void rejectedUploads() throws Exception {
        // 25 credits and no backend account, so a send can only be refused locally or rejected by
        // a server.
        MainActivity m = main(25, false);
        gallery(m, tap(m.findViewById(R.id.falfotoekle)));
        // özel tapped before row 3 comes in (frames follow the clock, as on a device); with detaylı it costs more than 25
        ShadowChoreographer.setPaused(true);
        // With frames paused, option 1 is ticked, then 32 steps of 50 ms (1.6 s) run the clock
        // until row 3 is fully shown at alpha 1. Ticking option 3 as well makes 25 + 3 = 28, which
        // is more than the 25 held, so sending is refused.
        Dialog o = tap(m.findViewById(R.id.falimabak));
        idleFor(200);
        o.findViewById(R.id.falgondersoru1).performClick();
        for (int i = 0; i < 32; i++) idleFor(50);
        View r3 = o.findViewById(R.id.relativeLayout3);
        assertTrue(r3.getVisibility() == View.VISIBLE && r3.getAlpha() == 1f);
        r3.findViewById(R.id.falgondersoru3).performClick();
        ShadowChoreographer.setPaused(false);
        Dialog d = tap(o.findViewById(R.id.falinormalgonder));
        assertEquals(s(R.string.yeterlikrediyok_mesaj_genel), ((SweetAlertDialog) d).getContentText());

        // the e-mail has no account at the backend: "0"
        d = send(m, R.id.falgondersoru3);
        // With only option 3 ticked, the send reaches the backend, which has no account for the
        // e-mail; the error dialog appears and the stored credits stay at 25.
        assertEquals(SweetAlertDialog.ERROR_TYPE, ((SweetAlertDialog) d).getAlerType());
        assertEquals(s(R.string.falgonderme_hata_title), title(d));
        assertEquals(25, prefs().getInt(E, -1));

        // a server that cannot read the photo answers "5"
        HttpServer sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with the same JSON body. Port 0 lets the system choose a free port,
        // which is read back for YardFonks.URL.
        sunucu.createContext("/", ex -> {
            byte[] b = "[{\"veri\":\"5\"}]".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        sunucu.start();
        // The photos are picked before the URL is switched, so only the send goes to this server.
        gallery(m, tap(m.findViewById(R.id.falimabak)));
        YardFonks.URL = "http://127.0.0.1:" + sunucu.getAddress().getPort();
        d = send(m);
        // The server stops once send has returned its dialog. The invalid-photo answer must not
        // charge any credits.
        sunucu.stop(0);
        assertEquals(s(R.string.falgonderme_gecerlifotodegil_title), title(d));
        assertEquals(25, prefs().getInt(E, -1));

        // the upload fails on the server: the photos stay ready to send again
        YardFonks.URL = backend.url();
        // With the backend URL restored, arizali makes the upload fail. The error toast must
        // appear and the send button stay visible and clickable. Once arizali is cleared, sending
        // the same photos reaches the backend's no-account error.
        gallery(m, tap(m.findViewById(R.id.falimabak)));
        backend.arizali = true;
        Dialog o2 = tap(m.findViewById(R.id.falimabak));
        idleFor(900);
        // Submits directly instead of through send, because this failure shows a toast rather than
        // a new dialog for tap to wait on.
        o2.findViewById(R.id.falinormalgonder).performClick();
        failed(m);
        assertEquals(View.VISIBLE, m.findViewById(R.id.falimabak).getVisibility());
        assertTrue(m.findViewById(R.id.gonderbutton).isClickable());
        backend.arizali = false;
        assertEquals(s(R.string.falgonderme_hata_title), title(send(m)));
    }

    @Test
    @Config(shadows = Kamera.class)
    public void fourPhotosFromTheCamera() throws Exception {
        // Zero credits; row 0 of the choice dialog starts CameraActivity for a result under
        // request code 2000.
        MainActivity m = main(0, true);
        choose(tap(m.findViewById(R.id.falfotoekle)), 0);
        ShadowActivity.IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        Kamera.shots = 0;
        // first use: the surface changes while the permission dialog shows, then the user grants it
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // The surface reports its 360x640 size before the camera permission is granted.
        shadowOf((SurfaceView) c.findViewById(R.id.preview_view)).getFakeSurfaceHolder().emitSurfaceChanged(0, 360, 640);
        TextView button = c.findViewById(R.id.capture_image_button);
        View shoot = c.findViewById(R.id.resimcek);
        // a tap before the camera is open is refused, and both buttons stay usable
        shoot.performClick();
        assertEquals(s(R.string.hata_aciklama), ShadowToast.getTextOfLatestToast());
        assertTrue(shoot.isClickable() && button.isClickable());
        assertEquals("1. Fotoğrafı Çek", button.getText().toString());
        // Grants the permission the activity asked for and delivers the result by hand; the next
        // shot lands in foto1 and moves the label to the second photo.
        ShadowActivity.PermissionsRequest asked = shadowOf(c).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shoot.performClick();
        idle();
        assertTrue(photo(c, R.id.foto1));
        assertEquals("2. Fotoğrafı Çek", button.getText().toString());
        // A retake clears foto1 and sets the label back to the first photo.
        c.findViewById(R.id.tekrarcek).performClick();
        assertEquals("1. Fotoğrafı Çek", button.getText().toString());
        assertFalse(photo(c, R.id.foto1));
        shoot.performClick();
        idle();
        assertEquals("2. Fotoğrafı Çek", button.getText().toString());
        // Three more shots through the text button fill photos 2 to 4, and the label becomes
        // "Tamam".
        for (int i = 0; i < 3; i++) {
            button.performClick();
            idle();
        }
        assertEquals("Tamam", button.getText().toString());
        // a retake after the fourth shot: the round button takes four new photos before handing them back
        c.findViewById(R.id.tekrarcek).performClick();
        // After the second retake, four round-button shots must not finish the activity.
        // Kamera.shots then counts 1 + 1 + 3 + 4 = 9, and the next round-button tap only finishes.
        for (int i = 0; i < 4; i++) {
            shoot.performClick();
            idle();
            assertFalse(c.isFinishing());
        }
        assertEquals(9, Kamera.shots);
        assertEquals("Tamam", button.getText().toString());
        shoot.performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        // Each of the four photos comes back as a byte-array extra, BMP to BMP4.
        for (String k : new String[]{"BMP", "BMP2", "BMP3", "BMP4"}) assertNotNull(k, result.getByteArrayExtra(k));

        // Passing that result to MainActivity must fill all four photo views and set the send
        // button to its second label.
        shadowOf(m).receiveResult(started.intent, Activity.RESULT_OK, result);
        for (int id : new int[]{R.id.foto1, R.id.foto2, R.id.foto3, R.id.foto4}) assertTrue(photo(m, id));
        assertEquals(s(R.string.gonder2), ((TextView) m.findViewById(R.id.falimabak)).getText().toString());
    }
}
