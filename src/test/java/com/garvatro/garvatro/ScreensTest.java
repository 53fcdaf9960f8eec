/*
 * Checks three small screens: the FAQ list, LoginInit's handling of login links, and EmailConfirm
 * opening. The link tests first store a token and its e-mail through SessionManager, then open
 * LoginInit with a VIEW intent whose query holds email and token. A link that matches both must
 * log in, replace the token and pass result 100 with the e-mail to MainActivity. A wrong e-mail, a
 * wrong token or a missing token must instead show an error dialog that leads to Login and leave
 * the stored token unchanged.
 */
package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


public class ScreensTest extends AppRun {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void faqRowShowsItsQuestionAndAnswer() {
        Sss sss = Robolectric.buildActivity(Sss.class).setup().get();
        ListView list = sss.findViewById(R.id.ssslistview);
        // The list shows the questions out of number order; sira maps each row position to its
        // numbered strings, e.g. position 1 -> sss_soru7 and sss_cevap7.
        int[] sira = {1, 7, 2, 3, 4, 5, 6};
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < 7; i++) {
            TextView row = (TextView) list.getChildAt(i);
            String soru = text("sss_soru" + sira[i]);
            assertEquals(soru, row.getText().toString());
            row.performClick();
            ShadowAlertDialog d = shadowOf((AlertDialog) latestDialog());
            assertEquals(soru, d.getTitle().toString());
            assertEquals(text("sss_cevap" + sira[i]), d.getMessage().toString());
        }
    }

    /**
     * Resolves a string resource by name so the numbered keys can be built in the loop; an unknown
     * name gives id 0, and getString then throws.
     */
    private String text(String name) {
        return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }

    private LoginInit link(String query) {
        return Robolectric.buildActivity(LoginInit.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.fortune.example/giris?" + query))).setup().get();
    }

    @Test
    public void loginLinkWithMatchingTokenLogsIn() {
        SessionManager s = new SessionManager(ctx);
        s.put("token", "t1");
        s.put("tokenemail", "ayse@example.com");
        LoginInit li = link("email=ayse%40example.com&token=t1");
        // A used token is replaced by a new non-null value, so the same link no longer matches
        // afterwards.
        assertNotNull(s.get("token"));
        assertNotEquals("t1", s.get("token"));
        assertEquals("ayse@example.com", s.get("email"));
        assertTrue(li.isFinishing());
        MainActivity main = next(li, MainActivity.class);
        assertEquals(100, main.getIntent().getIntExtra("result", 0));
        assertEquals("ayse@example.com", main.getIntent().getStringExtra("email"));
        // MainActivity gets the login through its intent extras and must not start Login itself.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(DEVICE, s.get("kullaniciadi"));
    }

    @Test
    public void badLoginLinkShowsErrorThatOpensLogin() {
        SessionManager s = new SessionManager(ctx);
        s.put("token", "t1");
        s.put("tokenemail", "ayse@example.com");
        // The three bad links are a wrong e-mail, a wrong token and a missing token.
        for (String q : new String[]{"email=ali%40example.com&token=t1", "email=ayse%40example.com&token=t2", "email=ayse%40example.com"}) {
            LoginInit li = link(q);
            AlertDialog d = (AlertDialog) latestDialog();
            assertTrue(d.isShowing());
            assertEquals("Bir Hata Oluştu", shadowOf(d).getTitle().toString());
            assertEquals("t1", s.get("token"));
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idles the main looper so work posted by the button runs before the started activity
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Login.class.getName(), shadowOf(li).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void emailConfirmOpens() {
        // EmailConfirm must stay open after setup.
        assertFalse(Robolectric.buildActivity(EmailConfirm.class).setup().get().isFinishing());
    }
}
