/*
 * Shows a settings screen that loads the user's stored profile and preference values through
 * YardFonks, lets the user edit them, and writes them back. An options dialog runs one of nine
 * actions chosen by list position. Three of those actions post to uyeislem.php with islem
 * "uyeislemayarlar" and a different kimlik value, and show the loader until the request succeeds.
 * Spinner choices and switch states are stored as integers: spinner positions, and 0/1 flags. The
 * order of the arrays built in onCreate therefore defines what each stored number means. The birth
 * date and the switches are saved as soon as they change; the name and the spinner choices are
 * saved only when the save button is pressed.
 */
package com.garvatro.garvatro;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.qintong.library.InsLoadingView;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All setup is in onCreate, so the listeners it registers are the only entry points for the user's
 * later actions.
 */
public class Ayarlar extends AppCompatActivity {
    /**
     * Views are looked up once in onCreate and used by the listeners. Clicking dogum opens a date
     * picker instead of relying on typed input.
     */
    EditText name,dogum,email;
    Spinner medenihal,cinsiyet,yas;
    Button kaydet;
    Switch sesler,bildirimler;
    /**
     * Created in onCreate with this activity. Every read or write of a stored value goes through
     * it, keyed by strings such as "isim", "email" or "sesler".
     */
    YardFonks yardFonks;
    TextView secenekler;
    /**
     * Passed, together with ayarlarrelative and the content view, to every LoaderEkle call that
     * shows or hides the loader around a request.
     */
    InsLoadingView insLoadingView;
    RelativeLayout ayarlarrelative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        // Must be created before datalar is built, because entry 6 of that array calls Version()
        // on it.
        yardFonks=new YardFonks(this);
        name=(EditText)findViewById(R.id.ad);
        medenihal=(Spinner)findViewById(R.id.medenihal);
        cinsiyet=(Spinner)findViewById(R.id.cinsiyet);
        yas=(Spinner)findViewById(R.id.yas);
        kaydet=(Button)findViewById(R.id.kaydet);
        sesler=(Switch)findViewById(R.id.sesler_switch);
        bildirimler=(Switch)findViewById(R.id.bildirimler_switch);
        dogum=(EditText)findViewById(R.id.dogumtarih);
        email=(EditText)findViewById(R.id.email);
        secenekler=(TextView)findViewById(R.id.secenekler);
        ayarlarrelative=(RelativeLayout)findViewById(R.id.ayarlarrelative);
        // The position of each entry is what the switch in onItemSelected dispatches on: 0 about
        // page, 1 Sss, 2 contact, 3 privacy page, 4 password change, 5 logout, 6 version, 7 rate,
        // 8 refresh money. Inserting or reordering an entry silently moves every later case.
        final String[]datalar=new String[]{getString(R.string.ayarlar_hakkinda_title),getString(R.string.ayarlar_sss_title),getString(R.string.giris_bize_ulasin),getString(R.string.ayarlar_gizlilik_title),getString(R.string.ayarlar_paroladegistir),getString(R.string.giris_cikis),"v"+yardFonks.Version(),getString(R.string.puanla),getString(R.string.paraguncelle)};
        // Built once and reused every time the options dialog opens, so the labels are fixed at
        // onCreate time.
        final ArrayAdapter<String>adapter=new ArrayAdapter<String>(Ayarlar.this,android.R.layout.simple_list_item_1,datalar);
        secenekler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new choice dialog is built on every tap. The adapter passed to it decides both
                // the labels and the index i that reaches the listener.
                new LovelyChoiceDialog(Ayarlar.this)
                        .setTopColorRes(R.color.md_orange_400)
                        .setIcon(R.drawable.logowithbg)
                        .setItems(adapter, new LovelyChoiceDialog.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(int i, String item) {
                                // i is the tapped position in datalar, so each case number must
                                // match the array order.
                                switch (i){
                                    case 0:{
                                        try{
                                            // Opens the about page in WebViewGoruntule.
                                            Intent intent=new Intent(Ayarlar.this,WebViewGoruntule.class).putExtra("bolge","hakkimizda");
                                            startActivity(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        break;
                                    }
                                    case 1:{
                                        // Opens the Sss screen directly, the same target the "yes"
                                        // answer of option 2 reaches.
                                        Intent intent=new Intent(Ayarlar.this,Sss.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case 2:{
                                        // Asks a yes/no question before contacting. "Yes" opens
                                        // Sss, and only "no" builds the contact form.
                                        new LovelyStandardDialog(Ayarlar.this)
                                                .setTitle(R.string.ayarlar_sss_soru)
                                                .setPositiveButton(R.string.evet, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent=new Intent(Ayarlar.this,Sss.class);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton(R.string.hayir, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The form layout is inflated with no parent because
                                                        // the custom dialog hosts it. alertview is final so
                                                        // the send handler can read the message field from
                                                        // it later.
                                                        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                        final View alertview=inflater.inflate(R.layout.adapter_bizeulasin,null);
                                                        final LovelyCustomDialog lovelyCustomDialog=new LovelyCustomDialog(Ayarlar.this);
                                                        lovelyCustomDialog.setIcon(R.drawable.logowithbg)
                                                                .setTopColorRes(R.color.md_orange_400)
                                                                .setView(alertview)
                                                                .setTitle(R.string.giris_bize_ulasin)
                                                                .show();
                                                        TextView donusmail=(TextView) alertview.findViewById(R.id.donusmailtext);
                                                        final EditText mesaj=(EditText)alertview.findViewById(R.id.bizeulasintext);
                                                        // Fills the reply-address line from the stored
                                                        // "email" value. The same value is posted as "email"
                                                        // with the message.
                                                        donusmail.setText(getString(R.string.ayarlar_donusmailyazi,yardFonks.BilgiCek("email")));
                                                        Button bizegonder=(Button)alertview.findViewById(R.id.bizeulasingonder);
                                                        bizegonder.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                    // Each tap of the send button creates its own client
                                                                    // and parameter set. The message text is posted
                                                                    // exactly as typed, with no length check, so an
                                                                    // empty message is still sent.
                                                                    AsyncHttpClient client=new AsyncHttpClient();
                                                                    RequestParams param=new RequestParams();
                                                                    param.add("user",yardFonks.DeviceId());
                                                                    param.add("islem","uyeislemayarlar");
                                                                    param.add("kimlik","destek");
                                                                    param.add("email",yardFonks.BilgiCek("email"));
                                                                    param.add("mesaj",mesaj.getText().toString());
                                                                    // The loader is shown before the post and is hidden
                                                                    // again in onSuccess or onFailure.
                                                                    YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,true,getWindow().getDecorView().findViewById(android.R.id.content));
                                                                    client.post(YardFonks.URL+"/app/uyeislem.php",param,new BaseJsonHttpResponseHandler() {
                                                                        @Override
                                                                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                                                            YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                                            final SweetAlertDialog swet=new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.SUCCESS_TYPE);
                                                                            swet.setTitleText(getString(R.string.ayarlar_bizeulasin_gonderildi))
                                                                                    .setContentText(getString(R.string.ayarlar_bizeulasin_gonderildi_mesaj))
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            // Confirming the success alert closes both the
                                                                                            // contact form and the alert itself.
                                                                                            lovelyCustomDialog.dismiss();
                                                                                            swet.dismiss();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }

                                                                        @Override
                                                                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                                            YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                                            Toast.makeText(Ayarlar.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
                                                                        }

                                                                        @Override
                                                                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                                            return null;
                                                                        }
                                                                    });

                                                            }
                                                        });
                                                    }
                                                })
                                                .setTopColorRes(R.color.md_deep_orange_400)
                                                .show();
                                        break;
                                    }
                                    case 3:{
                                        try{
                                            Intent intent=new Intent(Ayarlar.this,WebViewGoruntule.class).putExtra("bolge","gizlilik");
                                            startActivity(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        break;
                                    }
                                    case 4:{
                                        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // The password form is inflated fresh on each selection.
                                        // Its fields are read only when its button is pressed.
                                        final View alertview=inflater.inflate(R.layout.adapter_paroladegistir,null);
                                        final LovelyCustomDialog lovelyCustomDialog=new LovelyCustomDialog(Ayarlar.this);
                                        lovelyCustomDialog.setIcon(R.drawable.logowithbg)
                                                .setTopColorRes(R.color.md_orange_400)
                                                .setView(alertview)
                                                .setTitle(R.string.login_giris)
                                                .show();
                                        Button girisbutton=(Button)alertview.findViewById(R.id.girisbutton);
                                        girisbutton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The old password is read from the field with id
                                                // giris_email and the new one from giris_parola.
                                                // Both are trimmed before they are sent.
                                                EditText eskiparola=(EditText) alertview.findViewById(R.id.giris_email);
                                                EditText yeniparola=(EditText) alertview.findViewById(R.id.giris_parola);
                                                // Only the new password is checked: it needs at
                                                // least 3 characters after trimming. For example, "
                                                // ab " trims to "ab", length 2, so a toast appears
                                                // and no request is sent. The old password is sent
                                                // even when it is empty.
                                                if(yeniparola.getText().toString().trim().length()<3){
                                                    Toast.makeText(Ayarlar.this,getString(R.string.ayarlar_gecerliparolayaz),Toast.LENGTH_LONG).show();
                                                }else{
                                                    AsyncHttpClient client=new AsyncHttpClient();
                                                    RequestParams param=new RequestParams();
                                                    param.add("user",yardFonks.DeviceId());
                                                    param.add("islem","uyeislemayarlar");
                                                    param.add("kimlik","paroladegistir");
                                                    param.add("parola",yeniparola.getText().toString().trim());
                                                    param.add("email",yardFonks.BilgiCek("email"));
                                                    param.add("eskiparola",eskiparola.getText().toString().trim());
                                                    YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,true,getWindow().getDecorView().findViewById(android.R.id.content));
                                                    // Same endpoint as the contact form. Here kimlik
                                                    // "paroladegistir" selects the action, and the
                                                    // stored email identifies the account along with the
                                                    // device id.
                                                    client.post(YardFonks.URL+"/app/uyeislem.php",param,new BaseJsonHttpResponseHandler() {
                                                        @Override
                                                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                                            YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                            try{
                                                                // The reply is expected to be a JSON array whose
                                                                // first object carries a "veri" code. A body that
                                                                // does not parse lands in the JSONException catch,
                                                                // which shows the error toast, while the loader has
                                                                // already been hidden above.
                                                                JSONArray array=new JSONArray(rawJsonResponse);
                                                                JSONObject object=(JSONObject)array.get(0);
                                                                Log.e("Parola",object.toString());
                                                                // Code "1" means the password was changed. This is
                                                                // the only branch that closes the password form; on
                                                                // the other codes the form stays open for another
                                                                // try.
                                                                if(object.getString("veri").equals("1")){
                                                                    // The reply can arrive after the user has left the
                                                                    // screen, and showing a dialog on a finishing
                                                                    // activity can fail. Every result dialog is
                                                                    // therefore skipped in that case.
                                                                    if(!isFinishing()){
                                                                        new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.SUCCESS_TYPE)
                                                                                .setTitleText(getString(R.string.tamam))
                                                                                .setContentText(getString(R.string.ayarlar_paroladegisti))
                                                                                .setConfirmClickListener(null)
                                                                                .show();
                                                                        lovelyCustomDialog.dismiss();
                                                                    }

                                                                }else if(object.getString("veri").equals("2")){
                                                                    // Code "2" reports a wrong old password.
                                                                    if(!isFinishing()){
                                                                        new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText(getString(R.string.tamam))
                                                                                .setContentText(getString(R.string.parola_eski_yanlis_text))
                                                                                .setConfirmClickListener(null)
                                                                                .show();
                                                                    }

                                                                }else{
                                                                    // Any code other than "1" or "2" gets the generic
                                                                    // "password not changed" error.
                                                                    if(!isFinishing()){
                                                                        new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText(getString(R.string.login_girishata_title))
                                                                                .setContentText(getString(R.string.ayarlar_paroladegismedi))
                                                                                .setConfirmClickListener(null)
                                                                                .show();
                                                                    }
                                                                }

                                                            }catch (JSONException e){
                                                                e.printStackTrace();
                                                                Toast.makeText(Ayarlar.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
                                                            }

                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                            YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                            Toast.makeText(Ayarlar.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
                                                        }

                                                        @Override
                                                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                            return null;
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        break;
                                    }
                                    case 5:{
                                        //Çıkış yap
                                        yardFonks.CikisYap();
                                        // CikisYap has already run before this dialog appears, so
                                        // logout happens even if the dialog is dismissed without
                                        // confirming. The first setConfirmClickListener(null) is
                                        // replaced by the later call, whose confirm finishes this
                                        // activity.
                                        new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.NORMAL_TYPE)
                                                .setConfirmClickListener(null)
                                                .setTitleText(getString(R.string.giris_cikis_title))
                                                .setConfirmText(getString(R.string.tamam))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        finish();
                                                    }
                                                })
                                                .show();
                                        break;
                                    }
                                    // Shows the same version string that labels entry 6, formatted
                                    // into a longer message.
                                    case 6:{
                                        //Toast versiyon
                                        Toast.makeText(Ayarlar.this,getString(R.string.ayarlar_version_mesaj,yardFonks.Version()),Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                    case 7:{
                                        // The package name fills both store addresses, so the
                                        // store always opens this app's own listing.
                                        final String appPackageName = getPackageName();
                                        try {
                                            // The market scheme opens an installed store app. When
                                            // nothing handles it, ActivityNotFoundException
                                            // switches to the web store page in a browser.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                        break;
                                    }
                                    case 8:{
                                        //Para güncelle
                                        AsyncHttpClient client=new AsyncHttpClient();
                                        // Refresh-money request: kimlik "paracek" with the device
                                        // id and stored email. No fields from this screen are
                                        // sent.
                                        RequestParams param=new RequestParams();
                                        param.add("user",yardFonks.DeviceId());
                                        param.add("islem","uyeislemayarlar");
                                        param.add("kimlik","paracek");
                                        param.add("email",yardFonks.BilgiCek("email"));
                                        YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,true,getWindow().getDecorView().findViewById(android.R.id.content));
                                        client.post(YardFonks.URL+"/app/uyeislem.php",param,new BaseJsonHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                                                YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                try{
                                                    JSONArray array=new JSONArray(rawJsonResponse);
                                                    JSONObject object=(JSONObject)array.get(0);
                                                    // "para" is read as a string and parsed to an int
                                                    // before being handed to GarvatroParaYap. For example,
                                                    // {"para":"25"} passes 25.
                                                    int paraekle=Integer.parseInt(object.getString("para"));
                                                    yardFonks.GarvatroParaYap(paraekle);
                                                    // getIdentifier returns 0 when no raw resource has
                                                    // that name, and MediaPlayer.create returns null
                                                    // when it cannot build a player. The null check
                                                    // keeps either case from crashing after the amount
                                                    // has been applied.
                                                    int sound = getResources().getIdentifier("cashregister", "raw", getPackageName());
                                                    MediaPlayer mp = MediaPlayer.create(Ayarlar.this, sound);
                                                    if(mp!=null){
                                                        mp.setOnCompletionListener(YardFonks.sesiBirak);
                                                        mp.start();
                                                    }

                                                }catch (JSONException e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                                YardFonks.LoaderEkle(ayarlarrelative,insLoadingView,Ayarlar.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                                                Toast.makeText(Ayarlar.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                                return null;
                                            }
                                        });
                                        break;
                                    }
                                }

                            }
                        })
                        .setTitle(R.string.secenekler)
                        .show();
            }
        });
        // The birth date is chosen only through this picker, and the result is saved right away
        // rather than by the save button.
        dogum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's day and month, 18 years back. Calendar.MONTH is
                // 0-based, which is also what DatePickerDialog expects, so month is passed
                // unchanged.
                Calendar calendar=Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH) ;
                int month = calendar.get(Calendar.MONTH) ;
                int year = calendar.get(Calendar.YEAR)-18 ;
                DatePickerDialog datePickerDialog = new DatePickerDialog(Ayarlar.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is 0-based, hence month+1. For example, dayOfMonth 7
                        // with month 2 gives "7/3/" followed by the year. There is no zero
                        // padding, so the text length varies.
                        String secilentarih=String.valueOf(dayOfMonth)+"/"+String.valueOf(month+1)+"/"+String.valueOf(year);
                        dogum.setText(secilentarih);
                        yardFonks.BilgiDuzelt("dogumtarihi",secilentarih);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        // Checked stores 0 and unchecked stores 1. The listener is registered before the initial
        // setChecked below, so if that call changes the switch state it writes back the normalized
        // value. For example, a stored 2 shows as checked and is rewritten as 0.
        sesler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    yardFonks.BilgiDuzeltInt("sesler",0);
                }else{
                    yardFonks.BilgiDuzeltInt("sesler",1);
                }
            }
        });
        // Same 0-for-on, 1-for-off convention as sesler, under the "bildirimler" key, saved on
        // every toggle.
        bildirimler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    yardFonks.BilgiDuzeltInt("bildirimler",0);
                }else{
                    yardFonks.BilgiDuzeltInt("bildirimler",1);
                }
            }
        });
        // Only a stored 1 shows the switch off. Any other value, including the 0 returned for a
        // missing key, shows it on.
        if(yardFonks.BilgiCekInt("sesler")==1){
            sesler.setChecked(false);
        }else{
            sesler.setChecked(true);
        }
        if(yardFonks.BilgiCekInt("bildirimler")==1){
            bildirimler.setChecked(false);
        }else{
            bildirimler.setChecked(true);
        }

        // Position 0 is a placeholder label, and positions 1 to 50 hold ages 16 to 65. The stored
        // "yas" is the position, not the age, so position 5 means age 20.
        List<String> yaslar=new ArrayList<>();
        yaslar.add("("+getString(R.string.yasiniz)+")");
        for(int i=16;i<66;i++){
            yaslar.add(Integer.toString(i));
        }
        //Bildirimler: Açıksa 0 Kapalıysa 1
        String[]cinsiyetler=new String[]{getString(R.string.cinsiyet),getString(R.string.erkek),getString(R.string.kadin),getString(R.string.diger)};
        // Position 0 is the title placeholder. The stored "medenihal" is the index into this
        // array, so reordering entries changes the meaning of values already saved.
        String[]medli=new String[]{getString(R.string.iliski_title),getString(R.string.iliski_bekar),getString(R.string.iliski_evli),getString(R.string.iliski_nisanli),getString(R.string.iliski_iliskivar),getString(R.string.iliski_iliskiyok),getString(R.string.iliski_dul)};
        final ArrayAdapter<String>adaptermedli=new ArrayAdapter<String>(Ayarlar.this,R.layout.adapter_spin,medli);
        final ArrayAdapter<String>adaptercinsiyetler=new ArrayAdapter<String>(Ayarlar.this,R.layout.adapter_spin,cinsiyetler);
        // The age list uses a platform layout, while the other two spinners share adapter_spin.
        final ArrayAdapter<String>adapteryas=new ArrayAdapter<String>(Ayarlar.this,android.R.layout.simple_expandable_list_item_1,yaslar);
        // Writes the name and the three spinner positions. A placeholder left at position 0 is
        // saved as 0 like any other choice. The email field is never written back here. Confirming
        // the alert closes the screen.
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yardFonks.BilgiDuzelt("isim",name.getText().toString());
                yardFonks.BilgiDuzeltInt("cinsiyet",cinsiyet.getSelectedItemPosition());
                yardFonks.BilgiDuzeltInt("yas",yas.getSelectedItemPosition());
                yardFonks.BilgiDuzeltInt("medenihal",medenihal.getSelectedItemPosition());
                Log.e("Sonuc",String.valueOf(medenihal.getSelectedItemPosition()));
                final SweetAlertDialog swet=new SweetAlertDialog(Ayarlar.this,SweetAlertDialog.NORMAL_TYPE);
                swet.setConfirmText(getString(R.string.tamam))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                            }
                        })
                        .setTitleText(getString(R.string.ayarlar_bilgilerkaydedildi_title))
                        .setContentText(getString(R.string.ayarlar_bilgilerkaydedildi_mesaj))
                        .show();
            }
        });
        // Adapters are attached before setSelection below, so the stored positions index into
        // already-filled lists. Setting a selection on an empty spinner would not keep it.
        medenihal.setAdapter(adaptermedli);
        yas.setAdapter(adapteryas);
        cinsiyet.setAdapter(adaptercinsiyetler);
        name.setText(yardFonks.BilgiCek("isim"));
        Log.e("Burasi",String.valueOf(yardFonks.BilgiCekInt("medenihal")));
        // animate false sets the position without an animated scroll. A stored 3 selects the
        // fourth marital-status entry, so the value must stay within the array's 7 entries.
        medenihal.setSelection(yardFonks.BilgiCekInt("medenihal"),false);
        dogum.setText(yardFonks.BilgiCek("dogumtarihi"));
        cinsiyet.setSelection(yardFonks.BilgiCekInt("cinsiyet"),false);
        // The stored position maps back to the same entry of yaslar. For example, 1 selects "16".
        yas.setSelection(yardFonks.BilgiCekInt("yas"),false);
        // The email is only shown here. The save button never stores changes to this field, while
        // the contact, password and money requests read the stored value rather than this field's
        // text.
        email.setText(yardFonks.BilgiCek("email"));
    }
}
