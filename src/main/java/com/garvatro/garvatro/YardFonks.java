/*
 * Bundles helpers for one activity around a private SharedPreferences file named after the
 * package. String, boolean and int getters catch read errors and return "", false or 0, and
 * setters write with apply. The signed-in user is held under "kullaniciadi" and "email", and the
 * coin balance is an int stored under the email value itself, so every balance method looks up
 * BilgiCek("email") first. Balance changes are posted to the server on one shared single-thread
 * executor. Dialog, keyboard, relative-time, display-unit and bitmap helpers sit alongside; the
 * ServisAktivite group uses the default preferences file instead.
 */
package com.garvatro.garvatro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qintong.library.InsLoadingView;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YardFonks {
    /**
     * Activity behind every instance method: preferences, system services, dialogs, resources and
     * starting activities all go through it, so it must be non-null.
     */
    Activity ac;
    public YardFonks(Activity activity){
        ac=activity;
    }
    public static String SocketURL="http://203.0.113.10:60000";
    public static String URL="http://www.app-host.example";
    /**
     * Public, mutable statics, so any class can change these amounts at runtime for every
     * instance.
     */
    public static int detayliFalUcret = 3;
    public static int hizliFalUcret = 3;
    public static int ozelfalFalUcret = 25;
    public static int ucretsizFalUcret = 3;
    /**
     * Shared by all instances; because it has one thread, balance uploads from
     * GarvatroParaAsyncDuzelt run one at a time in the order they were submitted.
     */
    static final ExecutorService paraKuyrugu = Executors.newSingleThreadExecutor();
    /**
     * Ignores its context parameter and reads the id through ac, so it returns the same value as
     * DeviceId.
     */
    public String id(Context context) {
        return Settings.Secure.getString(ac.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    /**
     * Key names for the preference helpers; none of them is read in this class itself.
     */
    static final String CINLATIZINLERI = "kimlercinlat";
    static final String FOTOIZINLERI = "kimlerpfoto";
    static final String MESAJIZINLERI = "kimlermesaj";
    static final String MESAJBILDIRIMLERI = "2";
    static final String MESAJOTOCAL = "1";
    static final String ARKADASLIKBILDIRIMLERI = "3";
    static final String KULAKCINLATMABILDIRIMLERI = "4";
    static final String MESAJGELMESESLERI = "5";
    // Releases a sound's player once it has played.
    static final MediaPlayer.OnCompletionListener sesiBirak = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * Returns the stored username, or "" when none was saved or the read failed; CikisYap writes
     * "" here, so empty means signed out.
     */
    public String GirisYapmismi(){
        String girismi="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            girismi=prefs.getString("kullaniciadi","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return  girismi;
    }

    /**
     * Does nothing when no view has focus; the static hideKeyboard below substitutes a new view
     * instead.
     */
    public void HideKeyboard(){
        View view = ac.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the yyyyMMdd string written by SonFalTarihYap, or "" if it was never written.
     */
    public  String SonFalTarihCek(){
        String sonfal="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            sonfal=prefs.getString("sonfaltarih","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sonfal;
    }
    public   void SonFalTarihYap(){
        // The first eight characters of this pattern are the yyyyMMdd part, so the stored value
        // changes only once per calendar day in the device's time zone.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()).substring(0, 8);
        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("sonfaltarih", date);
        editor.apply();
    }
    /**
     * Holds the result of the last bugunFalGondermismi call; that method is the only writer.
     */
    private boolean gondermis =false;

    /**
     * True only when the stored date equals today's yyyyMMdd; it turns false after local midnight,
     * and an empty stored value never matches.
     */
    public boolean bugunFalGondermismi(){

        String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()).substring(0, 8);
        gondermis=SonFalTarihCek().equals(date);

        return gondermis;
    }

    /**
     * Per-feature "already shown" flag keyed by the caller's string; it stays false until
     * OzellikGosterildiOk is called with the same key.
     */
    public  boolean OzellikGosterildimi(String deger){
        boolean olay=false;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            olay=prefs.getBoolean(deger,false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return olay;
    }
    public  void OzellikGosterildiOk(String deger){
        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(deger,true);
        editor.apply();
    }
    /**
     * Reads the "online" flag written by OnlineGosterildiYap, defaulting to false.
     */
    public  boolean OnlineGosterildimi(){
        boolean onlinemi=false;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            onlinemi=prefs.getBoolean("online",false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return onlinemi;
    }
    public  void OnlineGosterildiYap(boolean b){
        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("online",b);
        editor.apply();
    }
    /**
     * Any non-empty stored value counts as chosen; the value itself is read by cinsiyet().
     */
    public  boolean cinsiyetSecildimi(){
        String cinsiyet="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cinsiyet=prefs.getString("cinsiyet","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return !cinsiyet.equals("");
    }
    public  void cinsiyetSecildi(String cinsiyet){
        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("cinsiyet",cinsiyet);
        editor.apply();
    }
    public  boolean kullanimKosullariOkmi(){
        boolean kosuloku=false;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            kosuloku=prefs.getBoolean("kullanimkosullari",false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return kosuloku;
    }
    /**
     * Reports only that an active network is connected; it does not show that any server can be
     * reached.
     */
    public boolean isNetworkAvailable() {

            ConnectivityManager cm = (ConnectivityManager)ac.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return (netInfo != null && netInfo.isConnected()) ;

    }
    /**
     * Any exception raised during the name lookup makes this return false.
     */
    public boolean isInternetAvailable() {

        boolean t;

        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            t= !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }
        return t;
    }
    public void InternetYokAlert(){
        new LovelyStandardDialog(ac)
                .setTitle(R.string.internet_yok)
                .setMessage(R.string.internet_yok_aciklama)
                .setPositiveButton(R.string.tamam, null)
                .show();

    }
    /**
     * Sets the flag that kullanimKosullariOkmi reads; nothing in this class clears it.
     */
    public  void kullanimKosullariTamam(){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("kullanimkosullari",true);
        editor.apply();

    }
    /**
     * The value stored here is also the key for the balance, so changing it changes which balance
     * GarvatroPara and the upload see.
     */
    public  void GirisYapEmail(String kullaniciadi){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("email",kullaniciadi);
        editor.apply();

    }
    public  boolean FacePaylastimi(){
        boolean olay=false;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            olay=prefs.getBoolean("facepaylas",false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return olay;
    }
    public  void FacePaylastiYap(){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("facepaylas",true);
        editor.apply();

    }
    /**
     * Marks the user as signed in for GirisYapmismi and kullaniciadi.
     */
    public  void GirisYap(String kullaniciadi){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("kullaniciadi",kullaniciadi);
        editor.apply();

    }
    public void TextFont(TextView t){
        // Builds the Typeface from assets again on every call.
        Typeface font = Typeface.createFromAsset(ac.getAssets(), "fonts/Ubuntu-Regular.ttf");
        t.setTypeface(font);
    }
    /**
     * Order matters: the email is blanked before GarvatroParaYap(0), so that call writes 0 under
     * the "" key and uploads with an empty email, while the int stored under the old email key is
     * left in place.
     */
    public  void CikisYap(){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("kullaniciadi","");
        editor.putString("email","");
        editor.apply();
        GarvatroParaYap(0);
        BilgiDuzelt("paracekti","");
        FaceidYap("");

    }
    /**
     * Adds or subtracts para from the current balance, then plays a sound and uploads the new
     * total. Example: balance 10 and para 3 gives 13 when ekle is true and 7 when it is false; no
     * bound is applied, so 2 minus 3 stores -1.
     */
    public void GarvatroParaDuzelt(int para,boolean ekle){
        String email=BilgiCek("email");

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Reads the same key as email above, so the read and the write use the same entry.
        int paravar=sharedPref.getInt(BilgiCek("email"),0);
        Log.e("Şimdiki para",String.valueOf(paravar));
        Log.e("EKlenecek Para",String.valueOf(para));

        int eklenencek=paravar+para;
        int cıkarılacak=  paravar-para;

        if (ekle){
            editor.putInt(email,eklenencek);
        } else {
            editor.putInt(email,cıkarılacak);
        }

        editor.apply();
        // MediaPlayer.create returns null when the raw resource can't be played, hence the check;
        // sesiBirak releases the player when playback finishes.
        int id= ac.getResources().getIdentifier("cashregister", "raw", ac.getPackageName());
        MediaPlayer mp = MediaPlayer.create(ac, id);
        if (mp!=null){
            mp.setOnCompletionListener(sesiBirak);
            mp.start();
        }


        // Runs after apply, so the upload reads the new total from the in-memory preferences.
        GarvatroParaAsyncDuzelt();
    }
    /**
     * Overwrites the balance and then uploads it.
     */
    public void GarvatroParaYap(int para){
        String email=BilgiCek("email");

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(email,para);
        editor.apply();
        GarvatroParaAsyncDuzelt();
    }
    /**
     * Overwrites the balance like GarvatroParaYap but sends nothing to the server.
     */
    public void GarvatroParaYap2(int para){
        String email=BilgiCek("email");

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(email,para);
        editor.apply();

    }
    /**
     * Posts the absolute balance, not a delta, read from preferences when this method runs; the
     * request itself runs on paraKuyrugu. The response is only logged, and failures are dropped.
     */
    void GarvatroParaAsyncDuzelt() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setThreadPool(paraKuyrugu);
        RequestParams params = new RequestParams();
        params.add("user", DeviceId());
        params.add("islem", "uyeislemayarlar");
        params.add("kimlik", "paraekle");
        params.add("email", BilgiCek("email"));
        params.add("para", String.valueOf(GarvatroPara()));
        Log.e("Para bu",String.valueOf(GarvatroPara()));
        String url = URL+"/app/uyeislem.php";
        client.post(url, params, new BaseJsonHttpResponseHandler() {
            // Returning null skips JSON parsing, so onSuccess gets a null response and only the
            // raw text is used.
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                Log.e("Sonuc",rawJsonResponse);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object o) {
            }
        });
    }
    /**
     * Returns versionName, or "" when the package lookup fails.
     */
    public String Version(){
        PackageInfo pInfo= null;
        try {
            pInfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo != null ? pInfo.versionName : "";
        return version;
    }
    /**
     * Returns versionCode, or 0 when the package lookup fails.
     */
    public int VersionCode(){
        PackageInfo pInfo= null;
        try {
            pInfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = pInfo != null ? pInfo.versionCode : 0;
        return version;
    }
    /**
     * Returns the int stored under the current email key, or 0 when nothing is stored there,
     * including when the email is "".
     */
    public int GarvatroPara(){
        int sonuc=0;
        SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        sonuc = prefs.getInt(BilgiCek("email"), 0);
        return sonuc;
    }
    /**
     * Starts Login for a result with MainActivity.USER_LOGIN as the request code, so the result
     * comes back to this activity's onActivityResult.
     */
    public void UyeOlAlert(){
        new LovelyStandardDialog(ac)
                .setMessage(R.string.login_uyeol)
                .setTopColorRes(R.color.md_orange_400)
                .setPositiveButton(R.string.evet, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ac,Login.class);
                        ac.startActivityForResult(intent,MainActivity.USER_LOGIN);
                    }
                })
                .setIcon(R.drawable.logowithbg)
                .setNegativeButton(R.string.hayir, null)
                .show();

    }
    /**
     * Same value as id(); the upload sends it as the "user" parameter.
     */
    public  String DeviceId(){
        return Settings.Secure.getString(ac.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    /**
     * Null or empty input returns false; otherwise the whole string must match the platform's
     * email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * CikisYap clears this value by passing "".
     */
    public void FaceidYap(String gorseltext){
        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("faceid",gorseltext);
        editor.apply();
    }
    /**
     * Stores b under hangisi in the default preferences, a different file from the package-named
     * one used elsewhere in this class.
     */
    public  void ServisAktivite(boolean b,String hangisi){
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(ac);
        SharedPreferences.Editor editor = prefs.edit();
        if (b){
            editor.putBoolean(hangisi,b);
        } else {
            editor.putBoolean(hangisi,b);
        }
        editor.apply();
    }
    /**
     * Defaults to true, so a key that was never written counts as active.
     */
    public  boolean ServisAktifCek(String hangisi){
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(ac);
        return prefs.getBoolean(hangisi,true);
    }
    /**
     * Reads the key as a string. If it holds a boolean, getString throws ClassCastException and
     * the boolean is read instead, giving "true" or "false". A missing key returns "".
     */
    public String ServisAktifCekString(String val)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ac);
        String tmp = "";
        boolean tmp2 = false;
        try
        {
            tmp = prefs.getString(val, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            tmp2 = prefs.getBoolean(val, false);
            tmp = String.valueOf(tmp2);
        }

        return tmp;
    }
    public  String cinsiyet(){
        String cins="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cins=prefs.getString("cinsiyet","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cins;
    }
    public  String kullaniciadi(){
        String cins="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cins=prefs.getString("kullaniciadi","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cins;
    }
    public  String email(){
        String cins="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cins=prefs.getString("email","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cins;
    }
    public String FaceIdCek(){
        String cins="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cins=prefs.getString("faceid","");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cins;
    }
    /**
     * Returns the stored string, or "false" when the key is unset or empty.
     */
    public String SesKaydiVarmi(){
        String seskaydi="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            seskaydi=prefs.getString("seskaydivar","");

            if (seskaydi.equals(""))seskaydi="false";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return seskaydi;
    }
    public  void SesKaydiVarYap(String vars){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("seskaydivar",vars);
        editor.apply();

    }
    /**
     * An unset or empty value is replaced by a fixed placeholder image URL, so callers always get
     * a non-empty string unless the read throws.
     */
    public String profilFotoCek(){
        String cins="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            cins=prefs.getString("profilfoto","");
            if (cins==null||cins.equals(""))cins="http://www.media-host.example/resimler/user.png";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cins;
    }
    public  void profilFotoYap(String gorseltext){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("profilfoto",gorseltext);
        editor.apply();

    }
    /**
     * An empty title or message is left off the dialog. When c is true, pressing the button
     * finishes the activity. Any exception thrown by show is printed and the dialog is not shown.
     */
    public  void AlertTekMesaj(String baslik,String s,final boolean c){

        AlertDialog.Builder dlgalert;
        dlgalert = new AlertDialog.Builder(ac);

        if (!baslik.equals(""))dlgalert.setTitle(baslik);
        if (!s.equals(""))dlgalert.setMessage(s);


        dlgalert.setPositiveButton("Tamam",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (c)ac.finish();

                    }
                });

        AlertDialog a= dlgalert.create();
        try {
            a.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Static form usable with any activity; when nothing has focus it passes a newly created
     * view's window token, so the input manager is always called.
     */
    public static  void hideKeyboard(Activity a){
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view=a.getCurrentFocus();
        if (view==null){
            view= new View(a);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Resource-id overload: String.valueOf of an int is never empty, so the title and message are
     * always set. show is not wrapped in a try here.
     */
    public  void AlertTekMesaj(int baslik,int s,final boolean c){

        String s1= String.valueOf(baslik);
        String s2= String.valueOf(s);
        AlertDialog.Builder dlgalert;
        dlgalert = new AlertDialog.Builder(ac);

        if (!s1.equals(""))dlgalert.setTitle(baslik);
        if (!s2.equals(""))dlgalert.setMessage(s);


        dlgalert.setPositiveButton(R.string.tamam,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (c)ac.finish();

                    }
                });

        AlertDialog a= dlgalert.create();
        a.show();

    }
    /**
     * When bool is true, adds loader to rlayout, first building one if it is null. A loader built
     * here stays local because Java passes the reference by value, so passing null again builds a
     * new one. When bool is false, removes the view found by id R.id.insloader under actview;
     * errors are printed.
     */
    public static void LoaderEkle(RelativeLayout rlayout,InsLoadingView loader,Context c,boolean bool,View actview)
    {
        if (bool) {
            if (loader==null) {
                loader = new InsLoadingView(c);
                // Fixed at 2000 by 2000 pixels and centred in the parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2000, 2000);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                loader.setLayoutParams(params);
                loader.setId(R.id.insloader);
                loader.setImageDrawable(c.getResources().getDrawable(R.drawable.faljiiconkucuk));
                loader.setStatus(InsLoadingView.Status.LOADING);
            }
            rlayout.addView(loader);
            loader.bringToFront();
        }
        else {
            try {
                View remove_loader = actview.findViewById(R.id.insloader);
                rlayout.removeView(remove_loader);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values below 1e12 are taken as seconds. Future times, and values that are zero or less after
     * scaling, return null. Example: a diff of 130 minutes is past the 90-minute branch, and
     * 7,800,000 / 3,600,000 = 2 gives "2 sa"; a diff of 70 minutes gives "1 sa".
     */
    public String getTimeAgo(long time, Context ctx) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now =  Calendar.getInstance().getTimeInMillis();
        // Checked after the seconds-to-millis scaling, so a value of 0 passed in seconds also
        // returns null.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "şimdi";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return 1 + " dk";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " dk";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return 1+ " sa";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS+ " sa";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "dün";
        } else {
            return diff / DAY_MILLIS +" gü";
        }
    }
    /**
     * DAY_MILLIS is 86,400,000, which still fits in an int; the divisions below promote it to
     * long.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static String uniqueID = null;


    /**
     * Same as getTimeAgo but for future times, using fuller unit words; past times return null.
     * Example: 3 hours 20 minutes ahead is 12,000,000 ms, and 12,000,000 / 3,600,000 = 3 gives "3
     * saat".
     */
    public String getUntilTime(long time, Context ctx) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now =  Calendar.getInstance().getTimeInMillis();
        if (time < now || time <= 0) {
            return null;
        }

        final long diff = time - now;
        if (diff < MINUTE_MILLIS) {
            return "şimdi";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return 1 + " dk";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " dakika";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return 1+ " sa";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS+ " saat";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yarın";
        } else {
            return diff / DAY_MILLIS +" gün";
        }
    }

    /**
     * Divides by the display density, and pxFromDp multiplies by it. Example: at density 2.0, 100
     * px becomes 50 dp and 50 dp becomes 100 px.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * densityDpi / 160 is the scale factor against the 160 dpi baseline. Example: 320 dpi gives
     * 2.0, so 100 px becomes 50 dp.
     */
    public static float convertPixelsToDp(Context context,float px){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }





    /**
     * Blocks on the network, so it has to run off the main thread. An IOException returns null,
     * and decodeStream also gives null when the data is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * Generic string writer for the package-named preferences; BilgiCek reads the same keys.
     */
    public  void BilgiDuzelt(String key,String value){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key,value);
        editor.apply();

    }
    public  void BilgiDuzeltInt(String key,int value){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();

    }
    /**
     * Returns "" for a missing key and also when the stored value is not a string, since the
     * exception is caught.
     */
    public  String BilgiCek(String key){
        String deger="";
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            deger=prefs.getString(key,"");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deger;
    }
    /**
     * Returns 0 for a missing key and also when getInt throws on a value of another type.
     */
    public  int BilgiCekInt(String key){
        int deger=0;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            deger=prefs.getInt(key,0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deger;
    }

    /**
     * Toggles the mute state of a contact. The stored set, keyed by the current username plus
     * "mesajkisiler", lists muted ids. It is copied first because the set returned by getStringSet
     * must not be modified. If the id is in the set it is removed, which turns notifications on;
     * otherwise it is added. commit writes synchronously.
     */
    public void kisiBildirimAcKapa(String kimlik)  {
        SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        Set<String> kisiler = new HashSet<String>(prefs.getStringSet(kullaniciadi()+"mesajkisiler", new HashSet<String>()));

        if (!kisiBildirimAcikmi(kimlik)){
            kisiler.remove(kimlik);
        } else {
            kisiler.add(kimlik);
        }

        prefs.edit().putStringSet(kullaniciadi()+"mesajkisiler", kisiler).commit();

    }
    /**
     * True when the id is absent from the current user's muted set, so an unknown contact counts
     * as having notifications on.
     */
    public boolean kisiBildirimAcikmi(String kimlik){
        SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        Set<String> kisiler = prefs.getStringSet(kullaniciadi()+"mesajkisiler", new HashSet<String>());
        return  !kisiler.contains(kimlik)  ;
    }

    /**
     * Toggles the id in the current user's blocked set; the same copy-then-commit rule as above
     * applies.
     */
    public void kisiEngelAcKapa(String kimlik)  {
        SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        Set<String> kisiler = new HashSet<String>(prefs.getStringSet(kullaniciadi()+"engelkisiler", new HashSet<String>()));

        if (kisiEngellimi(kimlik)){
            kisiler.remove(kimlik);
        } else {
            kisiler.add(kimlik);
        }

        prefs.edit().putStringSet(kullaniciadi()+"engelkisiler", kisiler).commit();

    }
    /**
     * Reads the set under the current username, so after the username changes each user sees only
     * their own blocked list.
     */
    public boolean kisiEngellimi(String kimlik){
        SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        Set<String> kisiler = prefs.getStringSet(kullaniciadi()+"engelkisiler", new HashSet<String>());
        return  kisiler.contains(kimlik)  ;
    }
    /**
     * Sets the flag that EngelliListeHazirmi reads; nothing in this class clears it.
     */
    public  void EngelListesiHazir(){

        SharedPreferences sharedPref =ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("engelliste",true);
        editor.apply();

    }
    public boolean EngelliListeHazirmi(){
        boolean kosuloku=false;
        try {
            SharedPreferences prefs =  ac.getApplicationContext().getSharedPreferences(ac.getPackageName(), Context.MODE_PRIVATE);
            kosuloku=prefs.getBoolean("engelliste",false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return kosuloku;
    }
    /**
     * Makes a same-size filtered copy, then rotates it with the matrix; for 90 or 270 degrees the
     * result swaps width and height.
     */
    public Bitmap rotateBitmap(Bitmap original, int degrees)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), true);

        Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap , 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }
    /**
     * Returns [width, height] in pixels from the default display's metrics.
     */
    public static int[] getScreenResolution(Context context) {

        final int[] wh = new int[2];
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display  disp = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        wh[0] = width;
        wh[1] = height;
        return wh;
    }
    /**
     * Gets the display through the activity's window manager and returns its size in pixels as a
     * Point.
     */
    public Point size() {
        Display display = ac. getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

}
