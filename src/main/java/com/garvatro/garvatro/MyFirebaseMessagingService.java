/*
 * Receives Firebase Cloud Messaging messages and, for a data message whose "id" is "100", posts a
 * notification that opens FalSonuclari. onMessageReceived stores the payload map and its "id" and
 * "islemid" values in instance fields. sendNotification then reads those fields and checks the
 * "bildirimler" and "sesler" integers in the package-named SharedPreferences through
 * paylasimbildirimkapalimi before building the notification. The fields live as long as the
 * service instance, and each data message overwrites them. OpenActivity and Helper ask
 * ActivityManager for the top activity and for the running processes.
 */
package com.garvatro.garvatro;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager mNotificationManager;

    /**
     * Every posted notification uses this id, so a new result replaces the one already shown
     * instead of stacking under it.
     */
    int NOTIFICATION_ID = 1;
    Bundle b=new Bundle();
    NotificationCompat.Builder builder;
    /**
     * Starts true, so notifications are on until the "bildirimler" preference holds 1.
     */
    boolean bildirimgonder = true;
    ArrayList<String> disaricikart=new ArrayList<>();
    PendingIntent contentIntent;
    String dertsahibi;
    String derttarih;
    String pfoto;
    String mesaj="";
    String yorumyapan;
    String islemid;
    //İŞLEM İDLERİ
    private static final String IPTAL="99999";
    private static final String YASAKLANDI = "999";
    private static final String MESAJ_GELDI="150";
    private static final String FAL_SONUCU_GELDI = "100";
    private static final String OZEL_FAL_SORU_SONUCU_GELDI = "101";
    private static final String OZEL_FAL_HEDIYESI = "102";
    private static final String OZEL_TAROT_SONUCU_GELDI = "110";
    private static final String OZEL_RUYA_SONUCU_GELDI = "120";
    private static final String OZEL_ASK_SONUCU_GELDI = "121";
    private static final String OZEL_YILDIZNAME_SONUCU_GELDI = "112";
    private static final String OZEL_FAL_VERILDI = "113";
    private static final String IO_SOCKET = "1000";
    private static final String IO_SOCKET_BEGENI_GELDI = "203";
    private static final String IO_SOCKET_CEVAP_GELDI = "202";
    private static final String IO_SOCKET_EMOJI_GELDI = "201";
    private static final String IO_SOCKET_MESAJLAR = "2000";
    private static final String IO_SOCKET_KIMYAZIYOR = "3000";
    private static final String IO_SOCKET_YAZIYOR_GELDI = "301";
    private static final String IO_SOCKET_OKUNDU_GELDI = "302";
    private static final String IO_SOCKET_CAGIR = "1010";
    private static final String IO_SOCKET_CANLI_FAL_MESAJ = "150";
    private static final String IO_SOCKET_CANLI_FAL_KATILDI = "151";
    private static final String IO_SOCKET_CANLI_FAL_YAZIYOR = "152";
    private static final String IO_SOCKET_CANLI_FAL_FALCI_UYGUN = "153";
    private static final String IO_SOCKET_YANIT = "1020";
    String msg;
    Intent resultIntent;
    String ekveri;
    String notId;
    String secId;
    Map data;
    int rast;
    public MyFirebaseMessagingService() {
        super();
    }
    int iconson;
    String kimlik;
    String mson2="";
    String ikinciresim = "";
    Random random=new Random(); boolean sesac=false;
    ArrayList<String>kimlikler=new ArrayList<>();
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // nextInt(3) gives 0, 1 or 2.
        rast=random.nextInt(3);
            // sendNotification reads the data fields stored here. A message that has a data payload
            // and a notification part goes through it once, from the data branch.
            if (remoteMessage.getData().size() > 0) {
                data = remoteMessage.getData();
                Log.e("MesajGeldi",data.toString());
                // The "id" value picks the branch of the switch in sendNotification. For example,
                // "100" leads to the fal result notification.
                notId=data.get("id").toString();
                islemid = data.get("islemid").toString();
            sendNotification();
        }

        else if (remoteMessage.getNotification() != null) {
            sendNotification();
        }
    }

    private void sendNotification() {
        // A stored value of 1 under "bildirimler" turns notifications off. The FAL_SONUCU_GELDI
        // case reads the setting again, so a later change holds for this service instance too.
        if(paylasimbildirimkapalimi("bildirimler")==1){bildirimgonder = false;}


       //FALMESAJI GELDİĞİNDE
        if (data != null) {
            // Read again from data, so the value matches the map even when sendNotification runs
            // from the notification-only branch.
            islemid = data.get("islemid").toString();
            mesaj = data.containsKey("mesaj") ? data.get("mesaj").toString() : "";
            Log.e("MesajGeldi",data.toString());
            mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            //FELEKLERİN İŞLEMİ
            if (notId != null) {
                // Only FAL_SONUCU_GELDI sets resultIntent; any other id posts no notification.
                resultIntent = null;
                // Strings are compared with equals, so "100" must match exactly, with no spaces or
                // number formatting.
                switch (notId) {
                    case FAL_SONUCU_GELDI:
                        {
                            NOTIFICATION_ID = 1;
                            bildirimgonder = paylasimbildirimkapalimi("bildirimler") != 1;
                            resultIntent = new Intent(this, FalSonuclari.class);
                            break;
                        }

                // An informational message is only logged. resultIntent stays null, so the check
                // below skips posting.
                case "bilgi":
                {
                    Log.e("MesajGeldi", data.get("mesaj").toString());
                    break;
                }

                }

                //BİLDİRİM İŞLEMİ
                if (bildirimgonder && resultIntent != null) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing FalSonuclari to the front and
                    // removes the activities above it, instead of stacking a second copy.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(
                            this);
                    builder.setContentTitle(getString(R.string.bildirim_falsonuc));
                    // The body text comes from the mesaj field, read from the message's data
                    // (empty when the data carries no "mesaj").
                    builder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(mesaj));
                    // The "sesler" preference works the other way from its name: 0, which is also
                    // the default, means sound on. The custom tone is then addressed by an
                    // android.resource URI built from the package name and the raw resource id.
                    if (paylasimbildirimkapalimi("sesler") == 0) {//SES AÇIKSA
                        builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                + getPackageName() + "/" + R.raw.sntkng));
                    }
                    builder.setContentText(mesaj);
                    iconson = R.drawable.notikonson;


                    try {
                        builder.setSmallIcon(iconson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //BÜYÜK RESİM AYAR
                    builder.setLargeIcon(BitmapFactory.decodeResource(
                            getApplicationContext().getResources(),
                            R.drawable.not_icon));
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and
                    // refreshes its extras each time, which matches the single fixed notification
                    // id.
                    contentIntent = PendingIntent.getActivity(this, 0,
                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setContentIntent(contentIntent);
                    // A NullPointerException while building or posting is caught, and the
                    // notification is skipped with nothing logged.
                    try {
                        mNotificationManager.notify(NOTIFICATION_ID,
                                builder.build());
                    } catch (NullPointerException npe) {

                    }
                } else {
                    // Reached when notifications are turned off or the id matched no case that
                    // sets resultIntent.
                    Log.e("HATAYERi", "2");
                }

            } else {
                // Reached when the message carried no "id", so notId is null.
                Log.e("HATAYERi", "3");
            }


    }
    }


    /**
     * Asks for just one running task, the most recent one, and returns the fully qualified class
     * name of the activity at its top.
     */
    String OpenActivity() {

        ComponentName cn = null;
        try {
            ActivityManager am = (ActivityManager) this
                    .getSystemService(Context.ACTIVITY_SERVICE);
            cn = am.getRunningTasks(1).get(0).topActivity;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return cn.getClassName();
    }



    /**
     * Returns the int stored under anahtar in the SharedPreferences file named after the package.
     * The result is 0 when the key is missing, and also when the read throws, for example on a
     * ClassCastException because the key holds a non-int value. Callers therefore treat 0 as the
     * default state.
     */
    public int paylasimbildirimkapalimi(String anahtar) {
        int sonuc = 0;
        try {
            sonuc = getApplicationContext().getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(anahtar, 0);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return sonuc;

    }


    public static class Helper {
        /**
         * Checks whether a process with the exact given name is running on the device.
         *
         * @return true if the app is running, else false
         */
        public static boolean isAppRunning(final Context context, final String packageName) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null) {
                // Names are compared in full with equals, so a process such as "pkg:remote" does
                // not match "pkg". getRunningAppProcesses may return null, which gives false.
                for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
