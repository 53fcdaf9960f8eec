/*
 * Runs the app's main screen: it wires views, ads, crash reporting, a share button and Google Play
 * Billing, and lets the user pick two to four photos by camera or a multi-image picker. After
 * choosing paid options in a dialog, the user uploads the first image with profile values to
 * YardFonks.URL + "/app/uyeislem.php". Every server call is an AsyncHttpClient POST whose
 * parseResponse returns null, so each handler parses rawJsonResponse itself as a JSON array and
 * reads only its first object. The GarvatroPara balance kept by YardFonks is checked before
 * sending, shown in kredi, and changed by shares, sends, purchases and ParaCek. The option flags
 * are set in dialogs and read later by FaliGonder and fotoYukle, so they must be set before the
 * upload starts.
 */
package com.garvatro.garvatro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.IInAppBillingService;
import com.asksira.bsimagepicker.BSImagePicker;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.qintong.library.InsLoadingView;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener so mBillingClient reports purchase results to
 * onPurchasesUpdated, and BSImagePicker.OnMultiImageSelectedListener so the picker built in
 * KameraorGaleri delivers the chosen Uris to onMultiImageSelected.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, BSImagePicker.OnMultiImageSelectedListener {
    /**
     * Request code matched in onActivityResult; a result under it only logs the paths in the
     * "result" extra, because picker selections reach this class through onMultiImageSelected.
     */
    private static final int OPEN_MEDIA_PICKER = 1;  // Request code
    /**
     * Request code for the Login activity started in onCreate. It is also compared with the
     * "result" int extra of the launching intent, so a caller can hand a finished login to this
     * activity by starting it with that extra.
     */
    public static final int USER_LOGIN = 100;  // Request code
    /**
     * Options for the next send. showDialog clears ozelfal, hizlifal and detaylifal every time it
     * opens, its row listeners set them, and FaliGonder, fotoYukle and the upload reply all read
     * them to compute cost and request fields.
     */
    boolean ozelfal = false;
    /**
     * Record whether FalKontrol currently shows each count label, so that the fade-out runs only
     * once when a count falls back to zero.
     */
    boolean bakiliyorvar = false;
    boolean bakilmisvar = false;
    boolean fotolartamam = false;
    boolean hizlifal = false;
    boolean detaylifal = false;
    /**
     * Set by the first Demo(false) call, so the overlay teardown runs at most once per activity
     * instance however many controls call Demo(false).
     */
    boolean demook = false;
    /**
     * Assigned this in onCreate and returned by instance(); it holds the most recently created
     * instance.
     */
    public static MainActivity mainActivity;
    ImageView arkaplan;

    /**
     * Last veri2 and veri values that FalKontrol displayed. A new server value is animated only
     * when it differs from the one stored here.
     */
    int bakilansayi = 0;
    int bakiliyorsayi = 0;
    /**
     * Set to true after the user confirms sending with the balance when the server answers "1" to
     * the send check, or when the upload reply is "7". While it is true, showDialog reserves
     * YardFonks.ucretsizFalUcret from paratemp, fotoYukle adds ekstrafal=1 and the upload success
     * charges that fee.
     */
    boolean krediylegonderiyor;
    ImageView krediikon;
    RelativeLayout mainrelative;
    ImageView headerlogo;
    ImageView gonderbutton;
    Spinner falkonuSpinner;
    LinearLayout linearLayout;
    ImageView falfotoekle;
    ImageView fototepe;
    ImageView foto1;
    ImageView foto2;
    ImageView foto3;
    ImageView foto4;
    Button falimabak;
    /**
     * Replaced by every GetItemList response. showSatisDialog reads indices 0 to 4 in the order
     * received, so it needs five entries before its rows are filled or tapped.
     */
    List<SkuDetails> skuDetailsList;
    /**
     * Working copy of the balance used inside showDialog. It starts at GarvatroPara, is reduced by
     * the extra-send fee when krediylegonderiyor is set, and option taps are checked against it
     * and reduced from it. onPurchasesUpdated adds bought amounts, so an open dialog sees them at
     * once.
     */
    int paratemp;
    /**
     * Photos decoded from the CameraActivity result. Only bitmap1 is ever uploaded, by FaliGonder,
     * and onMultiImageSelected replaces bitmap1 with a 150x150 copy of the header image.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    TextView kredi;
    TextView falsonuctext, falbakilantext, falyorumlariniztext;
    ImageView falsonudugme, ayarlar, paylas;
    /**
     * Helper built in onCreate with this activity. Stored settings, the balance, the device id and
     * the server base URL are all read through it, so it must exist before any listener runs.
     */
    YardFonks yardFonks;
    IInAppBillingService mService;
    InsLoadingView insLoadingView;
    View.OnClickListener onClickListener;
    CallbackManager callbackManager;
    /**
     * Keys passed to yardFonks.BilgiCek, BilgiCekInt and BilgiDuzelt for stored profile and
     * setting values. Renaming one changes which stored value the key reads.
     */
    public static final String CINSIYET = "cinsiyet";
    public static final String EMAIL = "email";
    public static final String BILDIRIMLER = "bildirimler";
    public static final String SESLER = "sesler";
    public static final String YAS = "yas";
    public static final String MEDENIHAL = "medenihal";
    public static final String ISIM = "isim";
    public static final String DEMO = "demo";
    public static final String DOGUMTARIHI = "dogumtarihi";
    /**
     * Email from the last USER_LOGIN result. It is also stored under "email", which FalKontrol,
     * fotoYukle, ParaCek and the send check read back.
     */
    String email;
    /**
     * Created and connected in PlayBillingInit. GetItemList, SatisYap and purchase consumption all
     * call it, so it must be built before any of them runs.
     */
    private BillingClient mBillingClient;



    /**
     * Builds the screen in a fixed order. Firebase and Crashlytics start first, then YardFonks,
     * because every later check and listener reads settings through it. If no kullaniciadi is
     * stored, Login is started for USER_LOGIN, but setup still continues beneath it. Views are
     * looked up before any listener or animation uses them. The demo overlay and header logo wait
     * for 500 ms timers so the layout is on screen first. At the end, a login result carried by
     * the launching intent is replayed through onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before anything else, so FirebaseInstanceId.getInstance() in
        // fotoYukle finds a default app.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_main);
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)  // Enables Crashlytics debugger
                .build());

        yardFonks = new YardFonks(this);
        // A launching intent whose result extra equals USER_LOGIN calls GirisYap with the device
        // id before the stored kullaniciadi is checked on the next lines.
        if (getIntent().getIntExtra("result", 0) == USER_LOGIN) yardFonks.GirisYap(yardFonks.DeviceId());
        if (yardFonks.kullaniciadi().equals("")) {
            Intent intent = new Intent(this, Login.class);
            startActivityForResult(intent, USER_LOGIN);
        }
        // Clamps a negative stored balance to zero before kredi first shows it.
        if (yardFonks.GarvatroPara() < 0) {
            yardFonks.GarvatroParaYap(0);
        }
        // The banner is requested once; mAdView is declared further down in the class.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mainActivity = this;
        mainrelative = (RelativeLayout) findViewById(R.id.mainrelative);
        krediikon = (ImageView) findViewById(R.id.krediikon);
        foto1 = (ImageView) findViewById(R.id.foto1);
        foto2 = (ImageView) findViewById(R.id.foto2);
        foto3 = (ImageView) findViewById(R.id.foto3);
        foto4 = (ImageView) findViewById(R.id.foto4);
        kredi = (TextView) findViewById(R.id.kredi);
        fototepe = (ImageView) findViewById(R.id.fototepe);
        ayarlar = (ImageView) findViewById(R.id.ayarlar);
        falsonuctext = (TextView) findViewById(R.id.falsonucsayi);
        falbakilantext = (TextView) findViewById(R.id.falbakilan);
        falyorumlariniztext= (TextView) findViewById(R.id.falyorumlariniztext);
        falsonudugme = (ImageView) findViewById(R.id.falsonuclari);
        falfotoekle = (ImageView) findViewById(R.id.falfotoekle);
        headerlogo = (ImageView) findViewById(R.id.headerlogo);
        falkonuSpinner = (Spinner) findViewById(R.id.konu);
        paylas= (ImageView) findViewById(R.id.paylas);
        falimabak = (Button) findViewById(R.id.falimabak);
        callbackManager = CallbackManager.Factory.create();
// Hides the share button when FacePaylastimi reports that a share is already recorded on this
// device.
if(yardFonks.FacePaylastimi()){paylas.setVisibility(View.INVISIBLE);}
        // When DEMO is already "1", the main send button is shown at once. Otherwise it appears
        // only when Demo(false) runs.
        if(yardFonks.BilgiCek(DEMO).equals("1")){
            falimabak.setVisibility(View.VISIBLE);
        }
        // Waits 500 ms before calling Demo(true), which shows the overlay only while DEMO is not
        // "1".
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
            Demo(true);

            }
        }.start();

        // Opens the share dialog with a link, a quote string and the bundled logo URI. The
        // callback is registered on callbackManager, and onActivityResult forwards every result to
        // it, so onSuccess runs after the share screen returns.
        paylas.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Uri myImageUri = Uri.parse("android.resource://com.garvatro.garvatro/drawable/garvatro_logo");
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://www.sample-site.example"))
                        .setQuote(getString(R.string.paylas_text)).setImageUrl(myImageUri)
                        .build();
                final ShareDialog shareDialog=new ShareDialog(MainActivity.this);
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AsyncHttpClient asyncHttpClient1=new AsyncHttpClient();
                        final RequestParams requestParams1=new RequestParams();
                        requestParams1.add("user",yardFonks.DeviceId());
                        requestParams1.add("islem","uyeislemayarlar");
                        requestParams1.add("kimlik","facepaylasmismi");
                        asyncHttpClient1.post(YardFonks.URL+"/app/uyeislem.php",requestParams1,new BaseJsonHttpResponseHandler() {
                            @Override
                            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                return null;
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                try {
                                    Log.e("Sonuccccc",rawJsonResponse );
                                    // An empty array or a missing veri throws JSONException. That
                                    // exception is only printed, so no reward is given and nothing
                                    // on screen changes.
                                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                    // veri "1" shows the already-shared error. Any other value
                                    // calls GarvatroParaDuzelt(3, true), the same form used to
                                    // credit purchases, records the share locally, redraws kredi
                                    // and fades the share button out.
                                    if (jsonObject.getString("veri").equals("1")){
                                        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setConfirmText(getString(R.string.evet)).setConfirmClickListener(null)
                                                .setTitleText(getString(R.string.hata))
                                                .setContentText(getString(R.string.paylas_zatenpaylasmis))
                                                .show();
                                    }
                                    else {
                                        yardFonks.GarvatroParaDuzelt(3,true);
                                        yardFonks.FacePaylastiYap();
                                        Toast.makeText(MainActivity.this,R.string.facepuanyuklendi,Toast.LENGTH_LONG).show();
                                        kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                                        YoYo.with(Techniques.DropOut)
                                                .duration(1000)
                                                .playOn(kredi);
                                        YoYo.with(Techniques.FadeOutDown)
                                                .duration(500)
                                                .playOn(paylas);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A network or HTTP failure is ignored here: there is no reward and no
                            // message.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, String rawJsonData, Object errorResponse2) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Log.e("Paylaş","iptal");
                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
            }
        });

        // Starts the version check early; its dialog appears whenever the reply arrives, on top of
        // whatever is showing then.
        VersiyonKontrol();
        // Spinner entries come from R.array.falkonu. fotoYukle sends the selected position rather
        // than the text, so the order of that array matters to the server.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.falkonu, android.R.layout.simple_dropdown_item_1line);
        falkonuSpinner.setAdapter(adapter);
        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(falsonudugme);
        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(falfotoekle);
        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(ayarlar);
        // The header logo becomes visible only when the timer fires, just before its slide-in
        // starts, so it does not flash in its final place first.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
                headerlogo.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInDown)
                        .duration(2000)
                        .playOn(headerlogo);
            }
        }.start();

        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(krediikon);
        YoYo.with(Techniques.FadeIn)
                .duration(2000)
                .playOn(falimabak);
        // Billing connects during creation so the client is usually ready when kredi or krediikon
        // open the product list. GetItemList does not check the connection itself.
        PlayBillingInit();

        // Shows the loader, then either prompts the user to sign up or queries products.
        // showSatisDialog hides the loader once product details arrive.
        kredi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    GetItemList();
                }
            }
        });
        // Same as kredi's listener, except it first dismisses the demo overlay through
        // Demo(false).
        krediikon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Demo(false);

                try {
                    YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    GetItemList();
                }
            }
        });

        // Shared by the result icon and both count labels. It needs a stored kullaniciadi,
        // otherwise it calls UyeOlAlert, and then opens FalSonuclari.
        View.OnClickListener falSonuclariListener =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Demo(false);
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    Intent i = new Intent(MainActivity.this, FalSonuclari.class);
                    startActivity(i);
                }
            }
        };
        // BilgiVer shows its reminder dialog on every creation until the user taps its positive
        // button.
        BilgiVer();
        falsonudugme.setOnClickListener(falSonuclariListener);
        falbakilantext.setOnClickListener(falSonuclariListener);
        falsonuctext.setOnClickListener(falSonuclariListener);
        falyorumlariniztext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Demo(false);
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    Intent i = new Intent(MainActivity.this, FalSonuclari.class);
                    startActivity(i);
                }
            }
        });
        gonderbutton = (ImageView) findViewById(R.id.gonderbutton);

        // Each thumbnail becomes a square a quarter of the first getScreenResolution value minus
        // 40 px wide. For example, 1080 gives 1080 / 4 - 40 = 230 px. The settings icon gets 1080
        // / 8 = 135 and gonderbutton 1080 / 4 = 270.
        int kaplayacak = YardFonks.getScreenResolution(this)[0] / 4 - 40;
        foto1.getLayoutParams().width = kaplayacak;
        foto2.getLayoutParams().width = kaplayacak;
        foto3.getLayoutParams().width = kaplayacak;
        foto4.getLayoutParams().width = kaplayacak;
        foto1.getLayoutParams().height = kaplayacak;
        foto2.getLayoutParams().height = kaplayacak;
        foto3.getLayoutParams().height = kaplayacak;
        foto4.getLayoutParams().height = kaplayacak;
        ayarlar.getLayoutParams().width = YardFonks.getScreenResolution(this)[0] / 8;
        ayarlar.getLayoutParams().height = YardFonks.getScreenResolution(this)[0] / 8;

        gonderbutton.getLayoutParams().width = YardFonks.getScreenResolution(this)[0] / 4;
        gonderbutton.getLayoutParams().height = YardFonks.getScreenResolution(this)[0] / 4;
        // gonderbutton starts hidden; its click opens showDialog.
        gonderbutton.setVisibility(View.INVISIBLE);
        linearLayout = (LinearLayout) findViewById(R.id.falresimlerilinear);
        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Demo(false);
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    Intent intent = new Intent(MainActivity.this, Ayarlar.class);
                    startActivity(intent);
                }
            }
        });

        Log.e("id", yardFonks.DeviceId());
        kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
        // Main entry point for a send, shared by falfotoekle, falimabak and the four thumbnails.
        // It needs a stored kullaniciadi, a non-empty ISIM, and MEDENIHAL and CINSIYET values of
        // at least 1; otherwise it offers to open Ayarlar. With a network, it posts kimlik
        // falgondermismi and reads veri. Any value other than "1" goes straight to KameraorGaleri.
        // For "1", the balance must reach YardFonks.ucretsizFalUcret, and the user's confirmation
        // sets krediylegonderiyor before photos are chosen.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Demo(false);
                if (yardFonks.kullaniciadi().equals("")) {
                    yardFonks.UyeOlAlert();
                } else {
                    if (yardFonks.BilgiCek(ISIM).equals("")||
                            yardFonks.BilgiCekInt(MEDENIHAL)<1||
                            yardFonks.BilgiCekInt(CINSIYET)<1
                            ){
                        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setConfirmText(getString(R.string.evet)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent(MainActivity.this, Ayarlar.class);
                                startActivity(intent);
                                sDialog.dismiss();
                            }
                        })
                                .setCancelText(getString(R.string.hayir)).setCancelClickListener(null)
                                .setTitleText(getString(R.string.ayarlar_bilgilerayarlidegil)).setContentText(getString(R.string.ayarlar_bilgilerayarlidegil_message))
                                .show();

                    }
                    else {
                        // Applies the permit-all thread policy stored in policy, so StrictMode
                        // does not flag disk or network work started on this thread.
                        StrictMode.setThreadPolicy(policy);
                        // Checks only that an active network exists. An unreachable server still
                        // ends in onFailure below.
                        if (!isNetworkConnected()) {
                            Toast.makeText(MainActivity.this, R.string.internet_yok_aciklama, Toast.LENGTH_LONG).show();

                        }
                        else {
                            YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
                            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                            final RequestParams requestParams = new RequestParams();
                        // The check sends both the device id and the stored email, unlike the
                        // share reward check, which sends only the device id.
                        requestParams.add("deviceid", yardFonks.DeviceId());
                        requestParams.add("user", yardFonks.BilgiCek("email"));
                        requestParams.add("islem", "uyeislemayarlar");
                        requestParams.add("kimlik", "falgondermismi");

                        Log.e("Sonuc", "burası");
                        asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                try {
                                    // Hides the loader before parsing, so a JSONException cannot
                                    // leave it on screen.
                                    YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                    Log.e("Sonuc", rawJsonResponse);
                                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                    if (jsonObject.getString("veri").equals("1")){
                                        //Kredi Yeterli Değil
                                        if (yardFonks.GarvatroPara() < YardFonks.ucretsizFalUcret) {
                                            //Yetersiz kredi
                                            if(!isFinishing())
                                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.yeterlikrediyok_title))
                                                    .setContentText(getString(R.string.yeterlikrediyok_mesaj))
                                                    .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(null)
                                                    .show();
                                        }
                                        //Kredi Yeterli
                                        else {
                                            if(!isFinishing())
                                            new SweetAlertDialog(MainActivity.this)
                                                    .setTitleText(getString(R.string.ekstrafalgonderiyor_title))
                                                    .setContentText(getString(R.string.ekstrafalgonderiyor_mesaj))
                                                    .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    //Kredi ile gönderecek
                                                    krediylegonderiyor = true;
                                                    // KameraorGaleri runs after the flag is set, so the
                                                    // showDialog that follows photo selection already
                                                    // reserves the extra-send fee from paratemp.
                                                    KameraorGaleri();
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            })
                                                    .show();

                                        }
                                    }
                                    else {
                                        // The server did not answer "1", so photo selection opens
                                        // without any balance check at this point.
                                        KameraorGaleri();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object response) {
                                // On failure the loader is hidden and a generic error toast is
                                // shown; photo selection does not open.
                                Log.e("Sonuc", "HATA");
                                YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                                Toast.makeText(MainActivity.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            protected Object parseResponse(String s, boolean b) throws Throwable {
                                return null;
                            }
                        });
                        }
                    }
                }

            }
        };
        gonderbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(MainActivity.this);
            }
        });
        falfotoekle.setOnClickListener(onClickListener);
        falimabak.setOnClickListener(onClickListener);
        foto1.setOnClickListener(onClickListener);
        foto2.setOnClickListener(onClickListener);
        foto3.setOnClickListener(onClickListener);
        foto4.setOnClickListener(onClickListener);
        if (getIntent().getIntExtra("result", 0) == USER_LOGIN) onActivityResult(USER_LOGIN, RESULT_OK, getIntent());
    }
    /**
     * Returns true when ConnectivityManager reports any active network, without checking that it
     * is connected or that it can reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Posts kimlik versiyonkontrol and compares the integer in versiyon with
     * yardFonks.VersionCode(). Only a strictly greater server value shows the update dialog, and
     * only while the activity is not finishing. Its confirm button opens the store page by the
     * market: scheme, and falls back to the https page when no app handles that scheme. A failed
     * request is ignored.
     */
    void VersiyonKontrol(){
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        requestParams.add("user", yardFonks.DeviceId());
        requestParams.add("islem", "uyeislemayarlar");
        requestParams.add("kimlik", "versiyonkontrol");
        asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                try {
                    Log.e("Sonuccccc",rawJsonResponse );
                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    int serverversiyon=Integer.parseInt(jsonObject.getString("versiyon"));
                    if (serverversiyon>yardFonks.VersionCode()) {
                        if(!isFinishing())
                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE).setCancelText(getString(R.string.hayir)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                            }
                        })
                                    .setConfirmText(getString(R.string.evet)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    final String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            })
                                    .setTitleText(getString(R.string.guncellemevar_title)).setContentText(getString(R.string.guncellemevar))
                                    .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, String rawJsonData, Object errorResponse2) {

            }
        });

    }
    /**
     * Warns that the balance is too low. On confirm it dismisses the warning and calls
     * GetItemList, which opens the purchase dialog once product details load. It is reached from
     * the option rows in showDialog and from FaliGonder.
     */
    void YeterliKrediYokYonlendir() {
        final SweetAlertDialog uyariDialog;
        uyariDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
        uyariDialog.setTitleText(getString(R.string.yeterlikrediyok_title))
                .setContentText(getString(R.string.yeterlikrediyok_mesaj_genel))
                .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                uyariDialog.dismiss();
                GetItemList();
                //satınalekranı

            }
        })
                .show();
    }
    /**
     * Offers three fixed choices by position. 0 starts CameraActivity for TAKE_PICTURE_REQUEST_B.
     * 1 opens a multi-select picker for 2 to 4 images that reports through onMultiImageSelected. 2
     * dismisses. The dialog is shown through runOnUiThread because this method is reached from
     * network callbacks and from a dialog click.
     */
    void KameraorGaleri() {
        String[] secenekler = {"Foto Çek", "Galeriden Seç", "Vazgeç"};
        final LovelyChoiceDialog alert =
                new LovelyChoiceDialog(this);
        alert.setTopColorRes(R.color.md_orange_400);
        alert.setTitle(R.string.fotoekletitle);
        alert.setIcon(R.drawable.logo);
        alert.setItems(secenekler, new LovelyChoiceDialog.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                switch (position) {
                    case 0: {
                        startImageCapture();
                        break;
                    }
                    case 1: {
                        // The builder's argument is the file provider authority the picker uses;
                        // the selection bar colours and the disabled over-selection message only
                        // change how the picker looks.
                        BSImagePicker multiSelectionPicker = new BSImagePicker.Builder("com.garvatro.fileprovider")
                                .isMultiSelect()
                                .setMinimumMultiSelectCount(2)
                                .setMaximumMultiSelectCount(4)
                                .setMultiSelectBarBgColor(R.color.md_purple_800)
                                .setMultiSelectTextColor(R.color.md_orange_100)
                                .setMultiSelectDoneTextColor(R.color.md_orange_100)
                                .setOverSelectTextColor(R.color.md_orange_100)
                                .disableOverSelectionMessage()
                                .build();
                        multiSelectionPicker.show(getSupportFragmentManager(), "picker");
                        break;
                    }
                    case 2: {
                        alert.dismiss();
                        break;
                    }


                }
            }
        });
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert.show();
                }
            });
        }
        catch(Exception e){e.printStackTrace();}

    }
    /**
     * Shows the reminder while "hatirlatmafalhakki" is unset. Only the positive button stores "1",
     * so closing the dialog any other way brings it back on the next creation.
     */
    void BilgiVer() {
    if(yardFonks.BilgiCek("hatirlatmafalhakki").equals("")){
        new LovelyStandardDialog(MainActivity.this)
                .setTopColorRes(R.color.md_orange_300)
                .setIcon(R.drawable.info)
                .setTitle(R.string.hatirlatma_title)
                .setMessage(R.string.hatirlatma_message)
                .setPositiveButton(R.string.tamam, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yardFonks.BilgiDuzelt("hatirlatmafalhakki","1");
                    }
                })
                .show();
        }
        }


    /**
     * Runs on every resume. It increments the "puanlama" count through BilgiDuzeltInt only while
     * BilgiCek for the same key returns an empty string; whether an int write changes that string
     * is up to YardFonks. When the count is a non-zero multiple of testpuanlama, the rating dialog
     * appears. All three of its buttons store "1" under the key, which stops both the counting and
     * the prompt.
     */
    void PuanlamaEkrani(){
        if(yardFonks.BilgiCek("puanlama").equals(""))yardFonks.BilgiDuzeltInt("puanlama",yardFonks.BilgiCekInt("puanlama")+1);
        Log.e("PPP",yardFonks.BilgiCek("puanlama"));
        Log.e("PPP2",String.valueOf(yardFonks.BilgiCekInt("puanlama")));
        // Sets the prompt interval: with 10, counts of 10, 20 and 30 prompt, while 0 and 15 do
        // not.
        int testpuanlama=10;
        if(yardFonks.BilgiCek("puanlama").equals("")&&yardFonks.BilgiCekInt("puanlama")%testpuanlama==0&&yardFonks.BilgiCekInt("puanlama")!=0) {
            new LovelyStandardDialog(MainActivity.this)
                    .setTopColorRes(R.color.md_orange_300)
                    .setIcon(R.drawable.logowithbg)
                    .setTitle(R.string.kredi_kazanmak_istermi_title)
                    .setMessage(R.string.kredi_kazanmak_istermi_message)

                    .setPositiveButton(R.string.evet, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Tries the store app through the market: URI first.
                                // ActivityNotFoundException means nothing handles that scheme, so
                                // the https page opens instead.
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
yardFonks.BilgiDuzelt("puanlama","1");
                        }
                    })
                    .setNegativeButton(R.string.kredi_kazanmak_istermi_bidahagosterme, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yardFonks.BilgiDuzelt("puanlama","1");
                        }
                    })
                    .setNeutralButton(R.string.hayir, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          yardFonks.BilgiDuzelt("puanlama","1");
                        }
                    })
                    .show();
        }


    }
    /**
     * Opens the option dialog for a prepared send. paratemp starts as the balance, minus
     * YardFonks.ucretsizFalUcret when krediylegonderiyor is set; for example, a balance of 10 and
     * a fee of 2 give 8. Option taps spend from paratemp. The send button dismisses the dialog and
     * calls FaliGonder, which recomputes the cost from the stored balance, not from paratemp.
     */
    public void showDialog(Activity activity) {
paratemp=yardFonks.GarvatroPara();
        if(krediylegonderiyor) {
            paratemp-=YardFonks.ucretsizFalUcret;
        }
            Log.e("PARA BURASI", String.valueOf(paratemp));
        // The flags are cleared on every open so choices from an earlier dialog do not carry into
        // this send.
        hizlifal = false;
        detaylifal = false;
        ozelfal = false;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_falgondermesatis);
        final RelativeLayout falgondermesorurel1=(RelativeLayout)dialog.findViewById(R.id.relativeLayout);
        final RelativeLayout falgondermesorurel2=(RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
        final RelativeLayout falgondermesorurel3=(RelativeLayout)dialog.findViewById(R.id.relativeLayout3);

        // Rows start invisible, and timers at 150, 500 and 800 ms make each one visible just
        // before its bounce, so they arrive one after another.
        falgondermesorurel1.setVisibility(View.INVISIBLE);
        falgondermesorurel2.setVisibility(View.INVISIBLE);
        falgondermesorurel3.setVisibility(View.INVISIBLE);
        new CountDownTimer(150,150) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                falgondermesorurel1.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInLeft)
                        .duration(750)
                        .playOn(falgondermesorurel1);
            }
        }.start();
        new CountDownTimer(500,500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                falgondermesorurel2.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInLeft)
                        .duration(750)
                        .playOn(falgondermesorurel2);
            }
        }.start();
        new CountDownTimer(800,800) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                falgondermesorurel3.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInLeft)
                        .duration(750)
                        .playOn(falgondermesorurel3);
            }
        }.start();

        // Each row is one third of the first getScreenResolution value tall, e.g. 1080 / 3 = 360
        // px.
        falgondermesorurel1.getLayoutParams().height=YardFonks.getScreenResolution(MainActivity.this)[0]/3;
        falgondermesorurel2.getLayoutParams().height=YardFonks.getScreenResolution(MainActivity.this)[0]/3;
        falgondermesorurel3.getLayoutParams().height=YardFonks.getScreenResolution(MainActivity.this)[0]/3;
        TextView textView = (TextView) dialog.findViewById(R.id.falgondersoru1);
        TextView textView2 = (TextView) dialog.findViewById(R.id.falgondersoru2);
        TextView textView3 = (TextView) dialog.findViewById(R.id.falgondersoru3);
        TextView secenek1=(TextView) dialog.findViewById(R.id.falsecenek1);
        TextView secenek2=(TextView) dialog.findViewById(R.id.falsecenek2);
        TextView secenek3=(TextView) dialog.findViewById(R.id.falsecenek3);
        // The labels show each option's price from the YardFonks constants followed by the falpara
        // string.
        secenek1.setText(String.valueOf(YardFonks.ozelfalFalUcret)+" "+getString(R.string.falpara));
        secenek2.setText(String.valueOf(YardFonks.hizliFalUcret)+" "+getString(R.string.falpara));
        secenek3.setText(String.valueOf(YardFonks.detayliFalUcret)+" "+getString(R.string.falpara));
        final Button dialogButton = (Button) dialog.findViewById(R.id.falinormalgonder);
        ImageView falgonderfoto1 = (ImageView) dialog.findViewById(R.id.falgonderfoto1);
        ImageView falgonderfoto2 = (ImageView) dialog.findViewById(R.id.falgonderfoto2);
        ImageView falgonderfoto3 = (ImageView) dialog.findViewById(R.id.falgonderfoto3);
        // Choosing the ozelfal row needs paratemp to cover YardFonks.ozelfalFalUcret. On success
        // it marks the row, sets ozelfal, fades out the other two rows and switches the button
        // text. Otherwise YeterliKrediYokYonlendir leads to the purchase dialog.
        View.OnClickListener ozelFalListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paratemp >= YardFonks.ozelfalFalUcret) {
                    falgonderfoto1.setImageResource(R.drawable.garvatro_tamam2);
                    YoYo.with(Techniques.DropOut)
                            .duration(1000)
                            .playOn(falgonderfoto1);
                    ozelfal = true;
                    YoYo.with(Techniques.FadeOutLeft)
                            .duration(1000)
                            .playOn(falgondermesorurel2);
                    YoYo.with(Techniques.FadeOutLeft)
                            .duration(1000)
                            .playOn(falgondermesorurel3);
                    dialogButton.setText(R.string.faligonder);

                    paratemp -= 3;
                }
                else{YeterliKrediYokYonlendir();}
            }
        };
        textView.setOnClickListener(ozelFalListener);

            // Choosing this row fades out only the ozelfal row, so it can be combined with
            // detaylifal. Because the fee is taken from paratemp, a second choice is checked
            // against what remains. For example, a balance of 5 with hizliFalUcret of 2 leaves 3
            // for the next check.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paratemp >= YardFonks.hizliFalUcret) {
                        falgonderfoto2.setImageResource(R.drawable.garvatro_tamam2);
                        YoYo.with(Techniques.DropOut)
                                .duration(1000)
                                .playOn(falgonderfoto2);
                        YoYo.with(Techniques.FadeOutLeft)
                                .duration(1000)
                                .playOn(falgondermesorurel1);
                        hizlifal = true;
                        dialogButton.setText(R.string.faligonder);
                        paratemp -= YardFonks.hizliFalUcret;
                    }
                    else{YeterliKrediYokYonlendir();}
                }
            });
            // Sets detaylifal, fades out the ozelfal row and takes YardFonks.detayliFalUcret from
            // paratemp.
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paratemp >= YardFonks.hizliFalUcret) {
                        falgonderfoto3.setImageResource(R.drawable.garvatro_tamam2);
                        YoYo.with(Techniques.DropOut)
                                .duration(1000)
                                .playOn(falgonderfoto3);
                        detaylifal = true;
                        YoYo.with(Techniques.FadeOutLeft)
                                .duration(1000)
                                .playOn(falgondermesorurel1);
                        dialogButton.setText(R.string.faligonder);
                        paratemp -= YardFonks.detayliFalUcret;
                    }
                    else{YeterliKrediYokYonlendir();}
                }
            });

        // Dismisses the dialog and passes control to FaliGonder, which reads the flags set by the
        // row listeners above.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FaliGonder();
            }
        });

        dialog.show();


    }

    /**
     * Recomputes the remaining balance from GarvatroPara minus the fee of each set flag. For
     * example, a balance of 5 with hizlifal at 2 and detaylifal at 3 leaves 0, which still passes
     * because the test is >= 0. On success it shows the loader and a toast, blocks gonderbutton
     * and uploads bitmap1. bitmap1 must already be set by the camera result or by
     * onMultiImageSelected.
     */
    void FaliGonder() {
        int paradüs = yardFonks.GarvatroPara();
        if (ozelfal) {
            paradüs -= YardFonks.ozelfalFalUcret;
        }
        if (hizlifal) {
            paradüs -= YardFonks.hizliFalUcret;
        }
        if (detaylifal) {
            paradüs -= YardFonks.detayliFalUcret;
        }
        if (paradüs >= 0) {
//Fala gönder
            try {
                YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, true, getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.falgonderiliyormesaj), Toast.LENGTH_LONG).show();
            // Blocks repeated taps during the upload; only the upload failure handler makes it
            // clickable again.
            gonderbutton.setClickable(false);
            fotoYukle(bitmap1);

        } else {
            YeterliKrediYokYonlendir();
        }


    }

    /**
     * Request code for CameraActivity, started by startImageCapture.
     */
    private static final int TAKE_PICTURE_REQUEST_B = 2000;
    /**
     * Forwards every result to callbackManager first so the share callback fires, then branches on
     * the request code. onCreate also calls this directly with USER_LOGIN and the launching
     * intent. The camera branch needs CameraActivity to put four byte arrays under BMP, BMP2, BMP3
     * and BMP4; a missing one arrives as null and fails at .length.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE_REQUEST_B) {
            if (resultCode == RESULT_OK) {
                byte[] byteArray = data.getByteArrayExtra("BMP");
                bitmap1 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                byte[] byteArray2 = data.getByteArrayExtra("BMP2");
                bitmap2 = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);
                byte[] byteArray3 = data.getByteArrayExtra("BMP3");
                bitmap3 = BitmapFactory.decodeByteArray(byteArray3, 0, byteArray3.length);
                byte[] byteArray4 = data.getByteArrayExtra("BMP4");
                bitmap4 = BitmapFactory.decodeByteArray(byteArray4, 0, byteArray4.length);
                // The displayed thumbnails go through CameraActivity.RotateBitmap with 90 degrees,
                // while the bitmapN fields keep what was decoded.
                foto1.setImageBitmap(CameraActivity.RotateBitmap(bitmap1, 90));
                foto2.setImageBitmap(CameraActivity.RotateBitmap(bitmap2, 90));
                foto3.setImageBitmap(CameraActivity.RotateBitmap(bitmap3, 90));
                foto4.setImageBitmap(CameraActivity.RotateBitmap(bitmap4, 90));
                linearLayout.setVisibility(View.VISIBLE);
                falkonuSpinner.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInDown)
                        .duration(1200)
                        .playOn(linearLayout);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1200)
                        .repeat(0)
                        .playOn(falimabak);
                // falimabak is rewired from the send-start listener to showDialog, so its next tap
                // opens the option dialog. fotoYukle's success handler restores onClickListener.
                falimabak.setText(R.string.gonder2);
                falimabak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(MainActivity.this);
                    }
                });
            }
        } else if (requestCode == OPEN_MEDIA_PICKER) {
             // Only logs the selected paths; nothing here stores them.
             if (resultCode == Activity.RESULT_OK && data != null) {
                 List<String> selectionResult = data.getStringArrayListExtra("result");
                 Log.e("Fotosunuc",selectionResult.toString());
             }

        }
        else if (requestCode == USER_LOGIN) {
            // Saves the returned email under "email" and redraws kredi inside a try. The success
            // dialog sits outside the try, so it is shown even if reading the extra threw.
            if (resultCode == RESULT_OK) {
                try {
                    email=data.getStringExtra("email");
                    Log.e("Email",email);
                    yardFonks.BilgiDuzelt("email",email);
                    kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.login_uyeliktamam))
                        .setContentText(getString(R.string.login_giristamam))
                        .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                        .show();
            }
        }
    }






    /**
     * Permit-all thread policy applied before network work in the send listener, FalKontrol and
     * fotoYukle.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    /**
     * Posts kimlik falsonucsayi with the stored email and reads two counts, veri and veri2. A
     * positive count that differs from the last one shown updates and bounces its label. Zero
     * resets the stored count and fades the label once. The post starts inside runOnUiThread, so
     * the response handler is created on the UI thread and its callbacks change views there.
     */
    void FalKontrol() {
        StrictMode.setThreadPolicy(policy);
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        requestParams.add("user", yardFonks.BilgiCek("email"));
        requestParams.add("islem", "uyeislemayarlar");
        requestParams.add("kimlik", "falsonucsayi");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                        Log.e("ok", rawJsonResponse);
                        try {
                            JSONArray jsonArray = new JSONArray(rawJsonResponse);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            if (Integer.parseInt(jsonObject.getString("veri")) > 0) {
                                // Example: with 2 last shown and the server now returning 3, the
                                // label changes to 3; a later poll that still returns 3 does
                                // nothing.
                                if (!(Integer.parseInt(jsonObject.getString("veri")) == bakiliyorsayi)) {
                                    falsonuctext.setVisibility(View.VISIBLE);
                                    falsonuctext.setText(getString(R.string.falsonuclari_adetbekleyen, jsonObject.getString("veri")));
                                    YoYo.with(Techniques.BounceInLeft)
                                            .duration(1000)
                                            .playOn(falsonuctext);
                                    bakiliyorvar = true;
                                    bakiliyorsayi = Integer.parseInt(jsonObject.getString("veri"));
                                }
                            } else {
                                bakiliyorsayi = 0;
                                Log.e("Burası1", "ok1");
                                if (bakiliyorvar) {
                                    Log.e("Burası1", "ok2");
                                    bakiliyorvar = false;
                                    YoYo.with(Techniques.FadeOut)
                                            .duration(1000)
                                            .playOn(falsonuctext);
                                }
                            }
                            // A new positive veri2 also plays the notification sound through
                            // BildirimSesCal, which is silent unless SESLER reads 0.
                            if (Integer.parseInt(jsonObject.getString("veri2")) > 0) {
                                if (!(Integer.parseInt(jsonObject.getString("veri2")) == bakilansayi)) {

                                    falbakilantext.setVisibility(View.VISIBLE);
                                    falbakilantext.setText(getString(R.string.falsonuclari_adetbakilmis, jsonObject.getString("veri2")));
                                    YoYo.with(Techniques.BounceInLeft)
                                            .duration(1000)
                                            .playOn(falbakilantext);
                                    bakilmisvar = true;
                                    bakilansayi = Integer.parseInt(jsonObject.getString("veri2"));
                                    // bakiliyorsayi drops by one for each new veri2 value, which
                                    // changes what the next veri is compared against.
                                    bakiliyorsayi--;
                                    BildirimSesCal();
                                }
                            } else {
                                bakilansayi = 0;
                                if (bakilmisvar) {
                                    bakilmisvar = false;
                                    YoYo.with(Techniques.FadeOut)
                                            .duration(1000)
                                            .playOn(falbakilantext);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object response) {
                        Log.e("ok", String.valueOf(response));
                    }

                    @Override
                    protected Object parseResponse(String s, boolean b) throws Throwable {
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Each resume, including the first after onCreate, polls both counts, redraws kredi from the
     * stored balance and advances the rating counter. Once an email is stored and "paracekti" is
     * unset, it also pulls the balance from the server with ParaCek.
     */
    @Override
    protected void onResume() {
        super.onResume();

        FalKontrol();
        kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
        PuanlamaEkrani();
if(!yardFonks.BilgiCek("email").equals("")){
       if( yardFonks.BilgiCek("paracekti").equals("")){Log.e("Çekiyor","Para çekiyor");ParaCek();}}
    }

    /**
     * The camera result returns to onActivityResult under TAKE_PICTURE_REQUEST_B.
     */
    private void startImageCapture() {
        startActivityForResult(new Intent(this, CameraActivity.class), TAKE_PICTURE_REQUEST_B);
    }

    /**
     * Encodes the bitmap as PNG in Base64; the quality value is ignored for PNG, which is
     * lossless. It then posts islem falgonder with each option flag as "1" or "0", the spinner
     * position, the Firebase token and profile values. The reply decides the rest: "1" or "7"
     * count as sent and charge the balance, "5" and "0" show their own dialogs, and the send
     * button is restored in every case.
     */
    public void fotoYukle(Bitmap bitmap) {
        falimabak.setVisibility(View.INVISIBLE);
        StrictMode.setThreadPolicy(policy);

        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        final String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        requestParams.add("user", yardFonks.BilgiCek("email"));
        requestParams.add("deviceid", yardFonks.DeviceId());
        requestParams.add("islem", "falgonder");
        if (hizlifal) {
            requestParams.add("ikidakika", "1");
        } else {
            requestParams.add("ikidakika", "0");
        }
        if (detaylifal) {
            requestParams.add("detaylifal", "1");
        } else {
            requestParams.add("detaylifal", "0");
        }
        if (ozelfal) {
            requestParams.add("ozelfal", "1");
        } else {
            requestParams.add("ozelfal", "0");
        }
        // Sends the spinner's index, so reordering R.array.falkonu changes what the server
        // receives.
        requestParams.add("falkonu", String.valueOf(falkonuSpinner.getSelectedItemPosition()));

        requestParams.add("pushid", FirebaseInstanceId.getInstance().getToken());
        requestParams.add("image", encodedImage);
        // Profile values are sent in string form. The send-start listener has already required
        // MEDENIHAL and CINSIYET to be at least 1 and ISIM to be non-empty.
        requestParams.add("medenihal", String.valueOf(yardFonks.BilgiCekInt(MEDENIHAL)));
        requestParams.add("cinsiyet", String.valueOf(yardFonks.BilgiCekInt(CINSIYET)));
        requestParams.add("falgonderyas", String.valueOf(yardFonks.BilgiCekInt(YAS)));
        requestParams.add("isim", String.valueOf(yardFonks.BilgiCek(ISIM)));
// ekstrafal is added only when krediylegonderiyor is set, whereas the three option fields are
// always sent as "1" or "0".
if(krediylegonderiyor)requestParams.add("ekstrafal","1");
        asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                try {
                    // The send button is restored and pointed back at onClickListener before
                    // parsing, so a reply that fails to parse still leaves it usable.
                    falimabak.setVisibility(View.VISIBLE);

                    falimabak.setText(R.string.anasayfa_falimabak);
                    falimabak.setOnClickListener(onClickListener);
                    try {
                        YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("SonucFal", rawJsonResponse);
                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);


                    // veri "1" and "7" both count as sent. "7" also sets krediylegonderiyor, so
                    // the extra-send fee is charged below even when the user never confirmed it.
                    // Each set flag then passes its fee to GarvatroParaDuzelt with false and
                    // redraws kredi; hizlifal and detaylifal together, for example, make two
                    // calls.
                    if (jsonObject.getString("veri").equals("1")||(jsonObject.getString("veri").equals("7"))) {
                        SweetAlertDialog dialog= new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                 dialog .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }) .setTitleText(getString(R.string.faliniz_gonderildi_title)).setContentText(getString(R.string.faliniz_gonderildi_message));
                        if(!isFinishing()){dialog.show();}
                        yardFonks.SonFalTarihYap();
                        if(jsonObject.getString("veri").equals("7")){
                            krediylegonderiyor=true;
                        }
                        if(krediylegonderiyor) {
                            yardFonks.GarvatroParaDuzelt(YardFonks.ucretsizFalUcret, false);

                            kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                            YoYo.with(Techniques.DropOut)
                                    .duration(1000)
                                    .playOn(kredi);
                        }

                        if (hizlifal) {
                            yardFonks.GarvatroParaDuzelt(YardFonks.hizliFalUcret, false);

                            kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                            YoYo.with(Techniques.DropOut)
                                    .duration(1000)
                                    .playOn(kredi);
                        }
                        if (detaylifal) {
                            yardFonks.GarvatroParaDuzelt(YardFonks.detayliFalUcret, false);
                            kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                            YoYo.with(Techniques.DropOut)
                                    .duration(1000)
                                    .playOn(kredi);
                        }
                        if (ozelfal) {
                            yardFonks.GarvatroParaDuzelt(YardFonks.ozelfalFalUcret, false);
                            kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                            YoYo.with(Techniques.DropOut)
                                    .duration(1000)
                                    .playOn(kredi);
                        }
                        // The sound is looked up by name in res/raw at run time. getIdentifier
                        // returns 0 when the resource is absent, MediaPlayer.create then returns
                        // null, and the null check skips playback. YardFonks.sesiBirak runs on
                        // completion.
                        try {
                            int resId = getResources().getIdentifier("falgonderildi", "raw", getPackageName());
                            MediaPlayer mediaPlayer = MediaPlayer.create(MainActivity.this, resId);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(YardFonks.sesiBirak);
                                mediaPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // The photo row, spinner and send button fade away so the screen returns
                        // to its starting look.
                        YoYo.with(Techniques.FadeOutUp)
                                .duration(1500)
                                .playOn(linearLayout);
                        YoYo.with(Techniques.FadeOutUp)
                                .duration(1500)
                                .playOn(falkonuSpinner);
                        YoYo.with(Techniques.FadeOutDown)
                                .duration(1500)
                                .playOn(gonderbutton);
                        // Polls again at once so the count labels reflect the new send.
                        FalKontrol();
                    }
                    else if (jsonObject.getString("veri").equals("5")) {
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(null)
                            .setCustomImage(R.drawable.ornekfal)
                            .setTitleText(getString(R.string.falgonderme_gecerlifotodegil_title)).setContentText(getString(R.string.falgonderme_gecerlifotodegil_mesaj))
                            .show();

                }

                else if (jsonObject.getString("veri").equals("0")) {
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setConfirmText(getString(R.string.tamam)).setConfirmClickListener(null)
                            .setTitleText(getString(R.string.falgonderme_hata_title)).setContentText(getString(R.string.falgonderme_hata_mesaj))
                            .show();
                }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure the balance is untouched, the loader is hidden, and both falimabak and
            // gonderbutton become usable again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, String rawJsonData, Object errorResponse2) {
                YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
                falimabak.setVisibility(View.VISIBLE);
                gonderbutton.setClickable(true);
                Toast.makeText(MainActivity.this, R.string.hata_aciklama, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the entity line by line and rebuilds it with "\n" after each line, so a body without a
     * final newline gains one. A read error is printed and the text read so far is returned. The
     * stream is closed in every case, and a close error is only printed.
     */
    public String convertResponseToString(HttpResponse response) throws IllegalStateException, IOException {
        InputStream inputStream = response.getEntity().getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Launches the purchase flow for one in-app SKU on the UI thread; the outcome arrives in
     * onPurchasesUpdated. PlayBillingInit must have built mBillingClient first.
     */
    void SatisYap(final String itemkodu) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(itemkodu)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                mBillingClient.launchBillingFlow(MainActivity.this, params);
            }
        });

    }

    /**
     * Queries five fixed in-app SKUs. The response list replaces skuDetailsList even on an error
     * code, and only an OK code with a non-null list opens showSatisDialog. That dialog uses the
     * list in the order received, not the order of the names added here.
     */
    void GetItemList() {
        List<String> skuList = new ArrayList<> ();
        skuList.add("beslipaket");
        skuList.add("onlupaket");
        skuList.add("yirmilipaket");
        skuList.add("ellilipaket");
        skuList.add("yuzlupaket");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        MainActivity.this.skuDetailsList = skuDetailsList;
                        Log.e("Billing1", String.valueOf(responseCode));
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                Log.e("Billing2", skuDetailsList.get(i).getTitle());
                            }

                            showSatisDialog(MainActivity.this);
                        } else {
                            Log.e("Billing3", "Hata");
                        }
                    }
                });
    }

    /**
     * Builds the client with this activity as its purchase listener and starts the connection. A
     * successful setup is only logged, and a disconnect is not handled here.
     */
    void PlayBillingInit() {
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // The billing client is ready.
                    Log.e("Billing", "ok");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Returns the static field set in onCreate, or null if no MainActivity has been created yet.
     */
    public static MainActivity instance() {
        return mainActivity;
    }

    /**
     * Doubles the sample size while both half dimensions divided by it still reach the requested
     * size, giving the largest power of two that keeps both sides at least that size. Example:
     * 4000x3000 requested at 1000x750 gives halves of 2000x1500; 1 and 2 pass, 4 fails, so it
     * returns 4 and the image decodes to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Casts the view's drawable to BitmapDrawable, so it works only when the ImageView holds a
     * bitmap, as setImageBitmap gives it. Any other drawable throws ClassCastException, and a
     * missing drawable throws NullPointerException.
     */
    public static Bitmap drawableToBitmap(ImageView drawable) {
        BitmapDrawable bmpDrawable = (BitmapDrawable) drawable.getDrawable();
        return bmpDrawable.getBitmap();
    }

    /**
     * Banner loaded once in onCreate with a default AdRequest.
     */
    AdView mAdView;

    /**
     * Opens the Uri twice. A bounds-only decode reads the size and returns null when the data
     * cannot be decoded, which leaves -1 in the bounds. A real decode then uses a power-of-two
     * inSampleSize. ratio is the longer side divided by 100 in integer arithmetic before widening.
     * For example, a 4032-pixel side gives 40.0, highestOneBit turns that into 32, and a 4032x3024
     * image decodes to 126x94.
     */
    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        double ratio = (originalSize > 100) ? (originalSize / 100) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true; //optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = this.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Rounds the ratio down to an int and keeps its highest set bit, so 40.0 becomes 32 and 1.0
     * becomes 1. A value below 1 gives 0, which is mapped to 1 so the decoder never receives a
     * sample size of 0.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }

    /**
     * Needs at least two Uris, which setMinimumMultiSelectCount(2) asks of the picker. Both of the
     * first two must decode, or no thumbnail changes. Each shown thumbnail is a 100x100 stretched
     * copy, fototepe gets the first image at getThumbnail size, and getThumbnail decodes a Uri
     * again for every use.
     */
    @Override
    public void onMultiImageSelected(List<Uri> uriList) {
        // Here is the list of Uris of images user selected.
        Log.e("Burası",String.valueOf(uriList.size()));
        try {
            if (!(getThumbnail(uriList.get(0))==null||getThumbnail(uriList.get(1))==null)){
                try {
                    foto1.setImageBitmap(BitmapResizer(getThumbnail(uriList.get(0)),100,100) );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    foto2.setImageBitmap(BitmapResizer(getThumbnail(uriList.get(1)),100,100) );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if(uriList.size()>2) {
                        foto3.setImageBitmap(BitmapResizer(getThumbnail(uriList.get(2)), 100, 100));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if(uriList.size()>3) {
                        foto4.setImageBitmap(BitmapResizer(getThumbnail(uriList.get(3)), 100, 100));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fototepe.setImageBitmap(getThumbnail(uriList.get(0)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // bitmap1, the only image uploaded, is rebuilt from fototepe at 150x150. The catch-all
        // covers a fototepe that holds no BitmapDrawable, in which case bitmap1 keeps its earlier
        // value.
        try {
            bitmap1=BitmapResizer(drawableToBitmap(fototepe),150,150);
        }
        catch (Exception e){e.printStackTrace();}
// Reveals the photo row and spinner and rewires falimabak to showDialog, the same steps as the
// camera result, even when decoding failed above.
linearLayout.setVisibility(View.VISIBLE);
        falkonuSpinner.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(1200)
                .playOn(linearLayout);
        YoYo.with(Techniques.BounceInDown)
                .duration(1200)
                .repeat(0)
                .playOn(falimabak);
        falimabak.setText(R.string.gonder2);
        falimabak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(MainActivity.this);
            }
        });
    }
    /**
     * Stretches the source to exactly widthO x heightO, ignoring aspect ratio. The canvas matrix
     * scales about the target centre by widthO/width and heightO/height, and the source is drawn
     * centred on that point, so the scaling fills the target. Example: 400x200 into 100x100 gives
     * ratios 0.25 and 0.5 and centre (50,50); the image is drawn from (-150,-50) to (250,150),
     * which maps to (0,0) through (100,100).
     */
    public Bitmap BitmapResizer(Bitmap bitmap, int widthO, int heightO) {

        Bitmap bitmap1 = Bitmap.createBitmap(widthO, heightO, Bitmap.Config.ARGB_8888);

        float ratioX = widthO / (float) bitmap.getWidth();
        float ratioY = heightO / (float) bitmap.getHeight();
        float middleX = widthO / 2.0f;
        float middleY = heightO / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(bitmap1);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering while scaling, smoothing the result
        // instead of picking nearest pixels.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return bitmap1;
    }

    /**
     * Fetches the server's balance for the stored email (kimlik paracek), writes it locally
     * through GarvatroParaYap2, shows it and stores "paracekti" as "1" so onResume stops fetching.
     * A failure or a bad reply stores nothing, so the next resume tries again.
     */
    void ParaCek(){
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        final RequestParams requestParams=new RequestParams();
        requestParams.add("user",yardFonks.DeviceId());
        requestParams.add("islem","uyeislemayarlar");
        requestParams.add("kimlik","paracek");
        requestParams.add("email",yardFonks.BilgiCek("email"));
        asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                try {
                    JSONArray jsonArray = new JSONArray(rawJsonResponse);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    int parasi=Integer.parseInt(jsonObject.getString("para"));
                    yardFonks.GarvatroParaYap2(parasi);
                    kredi.setText(String.valueOf(parasi));
                    yardFonks.BilgiDuzelt("paracekti","1");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, String rawJsonData, Object errorResponse2) {

            }
        });
    }
    /**
     * For each purchase whose order id starts with "GPA", maps the SKU to an amount of 5, 10, 20,
     * 50 or 100 and logs a purchase event with a fixed TRY price. The amount is added to paratemp
     * and to the stored balance, reported to the server with kimlik paraeklesatinalindi, and the
     * token is consumed so the product can be bought again. An unknown SKU keeps the amount at 0
     * but is still reported and consumed.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getOrderId().startsWith("GPA") && !"".equals(purchase.getOrderId())) {
                    Log.e("Billing",purchases.get(0).getOrderId());
                    //Satın alma tamamlandı. İşlemler gerçekleşecek.

                    int eklenecekpara=0;
                    String itemkodu=purchase.getSku();
                    if(itemkodu.equals("yirmilipaket")){
                        eklenecekpara=20;
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(16.99))
                                .putCurrency(Currency.getInstance("TRY"))
                                .putItemName("20 Kredi")
                                .putSuccess(true));
                    }
                    else if (itemkodu.equals("beslipaket")) {
                        eklenecekpara = 5;
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(4.99))
                                .putCurrency(Currency.getInstance("TRY"))
                                .putItemName("5 Kredi")
                                .putSuccess(true));
                    }
                    else if(itemkodu.equals("onlupaket")){
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(8.99))
                                .putCurrency(Currency.getInstance("TRY"))
                                .putItemName("10 Kredi")
                                .putSuccess(true));
                        eklenecekpara=10;}
                    else if(itemkodu.equals("ellilipaket")){
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(39.9))
                                .putCurrency(Currency.getInstance("TRY"))
                                .putItemName("50 Kredi")
                                .putSuccess(true));
                        eklenecekpara=50;}
                    else if(itemkodu.equals("yuzlupaket")){
                        Answers.getInstance().logPurchase(new PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(79.9))
                                .putCurrency(Currency.getInstance("TRY"))
                                .putItemName("100 Kredi")
                                .putSuccess(true));
                        eklenecekpara=100;
                    }



                    // paratemp is raised too, so an option dialog still open can use the new
                    // amount at once.
                    paratemp += eklenecekpara;
                    yardFonks.GarvatroParaDuzelt(eklenecekpara,true);
                    kredi.setText(String.valueOf(yardFonks.GarvatroPara()));
                    YoYo.with(Techniques.DropOut)
                            .duration(1000)
                            .playOn(kredi);

                    AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
                    RequestParams requestParams=new RequestParams();
                    requestParams.add("user",yardFonks.DeviceId());
                    requestParams.add("islem", "uyeislemayarlar");
                    requestParams.add("kimlik","paraeklesatinalindi");
                    requestParams.add("email",yardFonks.BilgiCek("email"));
                    requestParams.add("para",String.valueOf(eklenecekpara));
                    // The server report's reply is ignored whether it succeeds or fails, since the
                    // local balance has already been updated.
                    asyncHttpClient.post(YardFonks.URL + "/app/uyeislem.php", requestParams, new BaseJsonHttpResponseHandler() {
                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            return null;
                        }
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable errorResponse, String rawJsonData, Object errorResponse2) {
                        }
                    });
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String outToken) {
                            Log.e("Tamamlandi",String.valueOf(responseCode));
                        }
                    };

                    // Consumption starts whether or not the server report succeeds, because both
                    // are asynchronous and independent; its result is only logged.
                    mBillingClient.consumeAsync(purchase.getPurchaseToken(),listener);
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.e("Billing","USer iptal etti");
        } else {
            // Handle any other error codes.
            Log.e("Billing","Diğer hatalar");
            Log.e("Billing", String.valueOf(responseCode));
        }
    }
    /**
     * Plays the raw notses sound only when SESLER reads 0, using the same lookup, null check and
     * release listener as the send sound.
     */
    void BildirimSesCal(){
        if(yardFonks.BilgiCekInt(SESLER)==0){
            try {
                int resId = getResources().getIdentifier("notses", "raw", getPackageName());
                MediaPlayer mediaPlayer = MediaPlayer.create(MainActivity.this, resId);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(YardFonks.sesiBirak);
                    mediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Hides the loader added by kredi or krediikon, then fills a purchase dialog from
     * skuDetailsList indices 0 to 4. Prices and titles are set inside a catch-all, so a list
     * shorter than five leaves the later rows with their layout text. The click listeners read the
     * list only when tapped, and each tap starts SatisYap for that index's SKU.
     */
    public void showSatisDialog(Activity activity) {
try {
    YardFonks.LoaderEkle(mainrelative, insLoadingView, MainActivity.this, false, getWindow().getDecorView().findViewById(android.R.id.content));
} catch (Exception e) {
    e.printStackTrace();
}
        final Dialog satinalDialog = new Dialog(activity);
        satinalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        satinalDialog.setContentView(R.layout.adapter_itemsatis);
        RelativeLayout itemssatin1=(RelativeLayout)satinalDialog.findViewById(R.id.relativeLayout);
        RelativeLayout itemssatin2=(RelativeLayout)satinalDialog.findViewById(R.id.relativeLayout2);
        RelativeLayout itemssatin3=(RelativeLayout)satinalDialog.findViewById(R.id.relativeLayout3);
        RelativeLayout itemssatin4=(RelativeLayout)satinalDialog.findViewById(R.id.relativeLayout3);
        RelativeLayout itemssatin5=(RelativeLayout)satinalDialog.findViewById(R.id.relativeLayout3);
        TextView itemsatin1=(TextView) satinalDialog.findViewById(R.id.itemsatis1);
        TextView itemsatin2=(TextView) satinalDialog.findViewById(R.id.itemsatis2);
        TextView itemsatin3=(TextView) satinalDialog.findViewById(R.id.itemsatis3);
        TextView itemsatin4=(TextView) satinalDialog.findViewById(R.id.itemsatis4);
        TextView itemsatin5=(TextView) satinalDialog.findViewById(R.id.itemsatis5);
        TextView fiyat1 = (TextView) satinalDialog.findViewById(R.id.fiyat1);
        TextView fiyat2 = (TextView) satinalDialog.findViewById(R.id.fiyat2);
        TextView fiyat3 = (TextView) satinalDialog.findViewById(R.id.fiyat3);
        TextView fiyat4 = (TextView) satinalDialog.findViewById(R.id.fiyat4);
        TextView fiyat5 = (TextView) satinalDialog.findViewById(R.id.fiyat5);
        itemsatin1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.e("Bastı",skuDetailsList.get(0).getSku());
                SatisYap(skuDetailsList.get(0).getSku());
            }
        });
        itemsatin2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SatisYap(skuDetailsList.get(1).getSku());
            }
        });
        itemsatin3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SatisYap(skuDetailsList.get(2).getSku());
            }
        });
        itemsatin4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SatisYap(skuDetailsList.get(3).getSku());
            }
        });
        itemsatin5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                SatisYap(skuDetailsList.get(4).getSku());
            }
        });
        try {
fiyat1.setText(skuDetailsList.get(0).getPrice());
itemsatin1.setText(skuDetailsList.get(0).getTitle()+"\n"+skuDetailsList.get(0).getDescription());
fiyat2.setText(skuDetailsList.get(1).getPrice());
itemsatin2.setText(skuDetailsList.get(1).getTitle()+"\n"+skuDetailsList.get(1).getDescription());fiyat3.setText(skuDetailsList.get(2).getPrice());
itemsatin3.setText(skuDetailsList.get(2).getTitle()+"\n"+skuDetailsList.get(2).getDescription());fiyat4.setText(skuDetailsList.get(3).getPrice());
itemsatin4.setText(skuDetailsList.get(3).getTitle()+"\n"+skuDetailsList.get(3).getDescription());fiyat5.setText(skuDetailsList.get(4).getPrice());
itemsatin5.setText(skuDetailsList.get(4).getTitle()+"\n"+skuDetailsList.get(4).getDescription());

        }
        catch (Exception e){e.printStackTrace();}
        itemsatin1.setText(skuDetailsList.get(0).getDescription());
        ImageView satinalfoto1 = (ImageView) satinalDialog.findViewById(R.id.falgonderfoto1);

        ImageView satinalfoto2 = (ImageView) satinalDialog.findViewById(R.id.falgonderfoto2);
        ImageView satinalfoto3 = (ImageView) satinalDialog.findViewById(R.id.falgonderfoto3);
        ImageView satinalfoto4 = (ImageView) satinalDialog.findViewById(R.id.falgonderfoto4);
        ImageView satinalfoto5 = (ImageView) satinalDialog.findViewById(R.id.falgonderfoto5);
        Button vazgec=(Button)satinalDialog.findViewById(R.id.satisvazgec);
        // The cancel button is hidden, although its dismiss listener stays attached.
        vazgec.setVisibility(View.GONE);
        vazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                satinalDialog.dismiss();
            }
        });
        if(!isFinishing()){satinalDialog.show();}
    }

    /**
     * Shows or removes the first-run overlay. With ilkkez true, it shows the transparent layer and
     * eight hint views while DEMO is not "1". With ilkkez false, it runs once per instance, fading
     * everything out and making the views GONE after 500 ms. Most main-screen listeners call
     * Demo(false), so the first such tap ends the overlay. Only the demotamam button also stores
     * DEMO as "1", which keeps the overlay away on later launches.
     */
    void Demo(boolean ilkkez){
        ((Button) findViewById(R.id.demotamam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Calling Demo(false) again is harmless once the overlay is gone, because demook stops a second
// teardown; DEMO is stored either way.
Demo(false);
                yardFonks.BilgiDuzelt(DEMO,"1");
            }
        });
        //Demo bitse bile demook true olacak ki 2 kere çalışmasın.
        RelativeLayout transparent =(RelativeLayout)findViewById(R.id.transparentrelative);
        ImageView demo_falgonder=(ImageView)findViewById(R.id.demo_falgonder);
        ImageView demo_ayarlar=(ImageView)findViewById(R.id.demo_ayarlar);
        ImageView demo_falsonuc=(ImageView)findViewById(R.id.demo_falsonuc);
        ImageView demo_kredi=(ImageView)findViewById(R.id.demo_kredi);
        TextView demo_falgondert=(TextView) findViewById(R.id.demo_falgondert);
        TextView demo_ayarlart=(TextView) findViewById(R.id.demo_ayarlart);
        TextView demo_falsonuct=(TextView) findViewById(R.id.demo_falsonuct);
        TextView demo_kredit=(TextView) findViewById(R.id.demo_kredit);
        if(ilkkez) {
            if (!(yardFonks.BilgiCek(DEMO).equals("1"))) {
                demo_ayarlar.setVisibility(View.VISIBLE);
                demo_ayarlart.setVisibility(View.VISIBLE);
                demo_falgonder.setVisibility(View.VISIBLE);
                demo_falgondert.setVisibility(View.VISIBLE);
                demo_falsonuc.setVisibility(View.VISIBLE);
                demo_falsonuct.setVisibility(View.VISIBLE);
                demo_kredi.setVisibility(View.VISIBLE);
                demo_kredit.setVisibility(View.VISIBLE);
                transparent.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(transparent);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_ayarlar);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_ayarlart);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_falgonder);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_falgondert);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_falsonuc);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_falsonuct);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_kredi);
                YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .playOn(demo_kredit);
            }
        }
        else {if(!demook){

            demook = true;
            falimabak.setVisibility(View.VISIBLE);
            // The bounce on falimabak is skipped when DEMO is "1", because onCreate already showed
            // the button in that case.
            if(!(yardFonks.BilgiCek(DEMO).equals("1")))
            YoYo.with(Techniques.BounceIn)
                    .duration(500)
                    .playOn(falimabak);
            // The views become GONE only after the 500 ms fade, so they stay in place while fading
            // and take no touches afterwards.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millis) {
                }

                @Override
                public void onFinish() {
                    demo_ayarlar.setVisibility(View.GONE);
                    demo_ayarlart.setVisibility(View.GONE);
                    demo_falgonder.setVisibility(View.GONE);
                    demo_falgondert.setVisibility(View.GONE);
                    demo_falsonuc.setVisibility(View.GONE);
                    demo_falsonuct.setVisibility(View.GONE);
                    demo_kredi.setVisibility(View.GONE);
                    demo_kredit.setVisibility(View.GONE);
                    transparent.setVisibility(View.GONE);


                }
            }.start();
            YoYo.with(Techniques.FadeOut)
                    .duration(500)
                    .playOn(transparent);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_ayarlar);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_ayarlart);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_falgonder);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_falgondert);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_falsonuc);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_falsonuct);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_kredi);
            YoYo.with(Techniques.FadeOutDown)
                    .duration(500)
                    .playOn(demo_kredit);

        }

        }
    }

}
