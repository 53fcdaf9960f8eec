/*
 * Sends data intents straight to MyFirebaseMessagingService through one ServiceController per test
 * instance and checks what it leaves behind. Messages with id "bilgi" must log their text and post
 * no notification. Id "100" must post notification 1, which opens FalSonuclari and has a sound
 * unless "sesler" is 1. The token test starts MyFirebaseInstanceIdService and expects the current
 * instance id token under "registration_id2".
 */
package com.garvatro.garvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppRun {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), 0);

    /** One running service, as Android keeps it between messages. */
    private final ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();

    private void push(String id, String mesaj) {
        // Each message arrives as a plain start intent with flags 0 and start id 1; "islemid" is
        // always "42".
        service.withIntent(new Intent().putExtra("id", id).putExtra("islemid", "42").putExtra("mesaj", mesaj)).startCommand(0, 1);
    }

    @Test
    public void pushMessages() {
        ShadowNotificationManager nm = shadowOf(ctx.getSystemService(NotificationManager.class));
        push("bilgi", "Yeni falcımız geldi");
        assertTrue(ShadowLog.getLogsForTag("MesajGeldi").stream().anyMatch(l -> l.msg.equals("Yeni falcımız geldi")));
        assertEquals(0, nm.size());

        push("100", "");
        Notification n = nm.getNotification(1);
        assertEquals(FalSonuclari.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(n.sound);
        // Setting "sesler" to 1 makes the next id-100 notification silent. It reuses id 1, so
        // getNotification(1) returns the replacement.
        prefs.edit().putInt("sesler", 1).commit();
        push("100", "");
        assertNull(nm.getNotification(1).sound);
        // Clears all notifications first, so the final size of 0 shows that a "bilgi" message
        // still posts nothing.
        ctx.getSystemService(NotificationManager.class).cancelAll();
        push("bilgi", "Hafta sonu indirim");
        assertEquals(0, nm.size());
    }

    @Test
    public void tokenRefreshStoresToken() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString("registration_id2", null));
    }
}
