/*
 * Drives MainActivity's credit purchase and share-for-credits flows against the Backend that
 * AppRun starts. It checks that three values move together: the credits stored under the user's
 * e-mail key, the credit label, and the backend's balance. The start helper logs the user in,
 * builds the activity and waits until the app writes "paracekti" as "1" before any step runs.
 * Purchase results are passed straight to onPurchasesUpdated. Share results go through the
 * shadow's receiveResult on the chooser intent that the share button started.
 */
package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.share.widget.ShareDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BillingShareTest extends AppRun {
    static final String EMAIL = "ali@example.com";

    /**
     * Opens the same package-named preferences file that login() and the app write, so reads here
     * see their values.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.garvatro.garvatro", 0);
    }

    MainActivity start(int para) throws Exception {
        login(EMAIL, para);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default "" keeps this check false while the key is still absent, so the loop keeps
        // idling the main looper until the app stores "1".
        until(() -> prefs().getString("paracekti", "").equals("1"));
        return main;
    }

    /**
     * Returns the newest entry's message for the tag; with no entry logged under it, get(-1)
     * throws instead of returning null.
     */
    static String last(String tag) {
        java.util.List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag(tag);
        return l.get(l.size() - 1).msg;
    }

    static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void buyCredits() throws Exception {
        backend.hesapAc(EMAIL, "p", 2);
        MainActivity main = start(2);
        main.findViewById(R.id.kredi).performClick();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        // The package rows are looked up by built resource names, so the loop covers fiyat1..5 and
        // itemsatis2..5. Every price must read "?", and rows 2 to 5 must read their SKU followed
        // by a newline; row 1's text is not checked.
        String[] skus = {"beslipaket", "onlupaket", "yirmilipaket", "ellilipaket", "yuzlupaket"};
        for (int i = 1; i <= 5; i++) {
            assertEquals("?", text(d.findViewById(main.getResources().getIdentifier("fiyat" + i, "id", main.getPackageName()))));
            if (i > 1) assertEquals(skus[i - 1] + "\n", text(d.findViewById(main.getResources().getIdentifier("itemsatis" + i, "id", main.getPackageName()))));
        }
        // Tapping the first package must end in the "USer iptal etti" log with the stored credits
        // still at 2, so a cancelled purchase changes nothing.
        d.findViewById(R.id.itemsatis1).performClick();
        assertEquals("USer iptal etti", last("Billing"));
        assertEquals(2, prefs().getInt(EMAIL, -1));

        // Delivers a successful "beslipaket" purchase directly, without the billing flow. Credits
        // go from 2 + 5 = 7 at once, locally and on the label. The backend reaches 7 later,
        // recording one purchase as e-mail:5.
        main.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(new Purchase("GPA.1", "beslipaket", "tok")));
        assertEquals(7, prefs().getInt(EMAIL, -1));
        assertEquals("7", text(main.findViewById(R.id.kredi)));
        until(() -> backend.satinalmalar.size() == 1 && backend.para(EMAIL) == 7);
        assertEquals(EMAIL + ":5", backend.satinalmalar.get(0));
        assertEquals("0", last("Tamamlandi"));
    }

    @Test
    public void buyingNeedsSignUp() {
        // Nothing is stored for a login, so tapping the credit label shows the sign-up message
        // instead of the package dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.kredi).performClick();
        assertEquals(main.getString(R.string.login_uyeol), text(latestDialog().findViewById(android.R.id.message)));
    }

    /**
     * Taps share and returns the chooser that the app started for a result under
     * ShareDialog.REQUEST_CODE; callers answer it to say how the share ended.
     */
    ShadowActivity.IntentForResult share(MainActivity main) {
        main.findViewById(R.id.paylas).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShareDialog.REQUEST_CODE, sheet.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, sheet.intent.getAction());
        return sheet;
    }

    @Test
    public void shareForCredits() throws Exception {
        backend.hesapAc(EMAIL, "p", 2);
        MainActivity main = start(2);
        // A cancelled share only logs "iptal" under "Paylaş"; the next step's 2 + 3 = 5 shows that
        // the cancel added nothing.
        shadowOf(main).receiveResult(share(main).intent, Activity.RESULT_CANCELED, null);
        assertEquals("iptal", last("Paylaş"));

        shadowOf(main).receiveResult(share(main).intent, Activity.RESULT_OK, null);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.facepuanyuklendi), ShadowToast.getTextOfLatestToast());
        assertEquals(5, prefs().getInt(EMAIL, -1));
        assertEquals("5", text(main.findViewById(R.id.kredi)));
        until(() -> backend.para(EMAIL) == 5);

        // Clears the preferences and starts again with 5 credits. A second successful share must
        // now get the already-shared error and leave 5 both locally and at the backend. Because
        // the preferences were cleared, the refusal cannot rest on values kept in this file.
        prefs().edit().clear().commit();
        MainActivity again = start(5);
        shadowOf(again).receiveResult(share(again).intent, Activity.RESULT_OK, null);
        until(() -> latestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog d = (SweetAlertDialog) latestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, d.getAlerType());
        assertEquals(main.getString(R.string.paylas_zatenpaylasmis), d.getContentText());
        assertEquals(5, prefs().getInt(EMAIL, -1));
        assertEquals(5, backend.para(EMAIL));
    }
}
