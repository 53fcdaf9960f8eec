/*
 * Shows the signed-in user's fortune results as a list under a banner ad. onCreate clears one
 * notification, shows a loader and calls FalSonuclariCek, which posts the user's email to the
 * server's member endpoint. That method turns each JSON object in the reply into a
 * FalVerileriArray in the shared sonuclar list, then attaches a FalSonuclariCustom adapter that
 * renders those rows. Each row can be deleted after a confirm dialog, and a row flagged as a gift
 * plays a one-time animation and adds one coin. The list, the adapter and the gift image are
 * activity fields shared by the request callbacks and the adapter.
 */
package com.garvatro.garvatro;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.qintong.library.InsLoadingView;
import com.squareup.picasso.Picasso;
import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FalSonuclari extends AppCompatActivity {

    ListView falsonuclarilist;
    /**
     * Holds FalVerileriArray objects in the order of the server's JSON array; the adapter reads
     * rows from it by position, and deletion removes and may reinsert items here.
     */
    ArrayList sonuclar;
    /**
     * Helper used here for the loader overlay, the stored email, the base URL and the coin
     * balance.
     */
    YardFonks yardFonks;
    FalVerileriArray falVerileriArray;
    FalSonuclariCustom adapter;
    StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
    RotateLoading rotateLoading;
    RelativeLayout falsonucrelative;
    InsLoadingView insLoadingView;
    /**
     * A single image outside the list, reused for the gift animation of whichever row triggers it.
     */
    ImageView hediyemain;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fal_sonuclari);
        try {
            // Removes this app's notification with id 1, if any; a failure is only printed, so the
            // screen still opens.
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Must exist before FalSonuclariCek runs, because the success callback appends rows to it.
        sonuclar=new ArrayList();
        yardFonks=new YardFonks(this);


        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        falsonucrelative=(RelativeLayout)findViewById(R.id.falsonucrelative);
        // The request is asynchronous, so its callbacks run after onCreate returns; by then
        // falsonuclarilist and hediyemain, which are looked up below, are assigned.
        FalSonuclariCek();


        mAdView = (AdView) findViewById(R.id.adView);
        hediyemain=(ImageView)findViewById(R.id.hediyemain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        falsonuclarilist=(ListView)findViewById(R.id.falsonuclarilist);

    }


    /**
     * Holds the views of one row; getView fills a fresh one on every call and does not store it on
     * the row view.
     */
    static class ViewHolder {

        ImageView foto1,detaylifal,hediye,hizlifal,ozelfal;

        TextView falsonuc,tarih,okunma;

        Button sil;

    }

    /**
     * Shows the loader, then posts the email with islem and kimlik values that select the result
     * list. On failure it hides the loader and shows a toast. On an empty reply it shows a warning
     * whose confirm button closes the activity. Otherwise it appends one FalVerileriArray per
     * array element and attaches a new adapter.
     */
    void FalSonuclariCek()
    {
        yardFonks.LoaderEkle(falsonucrelative,insLoadingView,this,true,getWindow().getDecorView().findViewById(android.R.id.content));

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("user", yardFonks.BilgiCek("email"));
        params.add("islem", "uyeislemayarlar");
        params.add("kimlik", "falsonuclari");
        Log.e("Sonuc","burası");
        // Because parseResponse returns null, the response object is null in both callbacks, and
        // only the raw string is read.
        client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                Log.e("Sonuc","HATA");
                yardFonks.LoaderEkle(falsonucrelative,insLoadingView,FalSonuclari.this,false,getWindow().getDecorView().findViewById(android.R.id.content));
                Toast.makeText(FalSonuclari.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                try {

                    // The server's empty case is a null body or the literal text null or [null];
                    // any of these shows the warning instead of being parsed.
                    if (rawJsonResponse==null || rawJsonResponse.equals("null") || rawJsonResponse.equals("[null]")) {

                        Log.e("Sonuc--","yok");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Showing a dialog on an activity that is already finishing would
                                // fail, so the warning is skipped in that case.
                                if(!isFinishing())
                                {
                                    new SweetAlertDialog(FalSonuclari.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(FalSonuclari.this.getString(R.string.falsonucuyok_title))
                                            .setContentText(FalSonuclari.this.getString(R.string.falsonucyok_mesaj))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    finish();
                                                }
                                            })
                                            .setConfirmText(FalSonuclari.this.getString(R.string.tamam))
                                            .show();
                                }
                            }
                        });
                        yardFonks.LoaderEkle(falsonucrelative,insLoadingView,FalSonuclari.this,false,getWindow().getDecorView().findViewById(android.R.id.content));

                    }
                    else
                    {

                        // Any other body must be a JSON array of objects. A parse error or a
                        // missing key jumps to the catch, which only prints it, so the loader
                        // stays up and no adapter is set.
                        JSONArray gelenFalBilgisi = new JSONArray(rawJsonResponse);

                        for (int i = 0; i < gelenFalBilgisi.length(); i++) {
                            JSONObject o = (JSONObject) gelenFalBilgisi.get(i);
                            // A new object is made for each element; reassigning the field is
                            // harmless because the list keeps its own references.
                            falVerileriArray = new FalVerileriArray();

                            falVerileriArray.setDetaylifal(o.getString("detaylifal"));

                            // Each flag is compared with exactly "1"; any other value, such as
                            // "0", uses INVISIBLE, which hides the icon but keeps its space in the
                            // row layout.
                            if(o.getString("detaylifal").equals("1"))
                            {
                                falVerileriArray.setDetaylifalvisible(View.VISIBLE);
                            }
                            else
                            {
                                falVerileriArray.setDetaylifalvisible(View.INVISIBLE);
                            }
                            if(o.getString("hizlifal").equals("1"))
                            {
                                falVerileriArray.setHizlifalvisible(View.VISIBLE);
                            }
                            else
                            {
                                falVerileriArray.setHizlifalvisible(View.INVISIBLE);
                            }
                            if(o.getString("ozelfal").equals("1"))
                            {
                                falVerileriArray.setOzelfalvisible(View.VISIBLE);
                            }
                            else
                            {
                                falVerileriArray.setOzelfalvisible(View.INVISIBLE);
                            }

                            // The gift flag is stored inverted. With hediye "1", hediyegosterdi
                            // becomes false, meaning the gift has not yet been shown, and getView
                            // will play it. With any other value it becomes true, so no gift
                            // plays.
                            if(o.getString("hediye").equals("1"))
                            {
                                falVerileriArray.setHediyevisible(View.VISIBLE);
                                falVerileriArray.setHediyegosterdi(false);

                            }
                            else
                            {
                                falVerileriArray.setHediyevisible(View.INVISIBLE);
                                falVerileriArray.setHediyegosterdi(true);
                            }
                            // The unread label is set only when both okunma and bakiliyor are "0";
                            // a row that has been read or is still in progress gets empty text.
                            if(o.getString("okunma").equals("0") && o.getString("bakiliyor").equals("0"))
                            {
                                falVerileriArray.setOkunma(getString(R.string.falsonuclari_okunmamis));
                            }
                            else
                            {
                                falVerileriArray.setOkunma("");
                            }
                            // tarihtam becomes the folder segment of the photo URL in getView,
                            // separate from tarih, which is the date shown in the row.
                            falVerileriArray.setFoldertarih(o.getString("tarihtam"));

                            // While bakiliyor is "1", a placeholder string replaces the server's
                            // result text.
                            if(o.getString("bakiliyor").equals("1"))
                            {
                                falVerileriArray.setFalsonuc(getString(R.string.falsonucu_henuzbakiliyor));
                            }
                            else
                            {
                                falVerileriArray.setFalsonuc(o.getString("falsonuc"));
                            }

                            falVerileriArray.setId(o.getString("id"));
                            falVerileriArray.setFotourl(o.getString("foto"));
                            falVerileriArray.setHizlifal(o.getString("hizlifal"));
                            falVerileriArray.setTarih(o.getString("tarih"));
                            falVerileriArray.setOzelfal(o.getString("ozelfal"));

                            sonuclar.add(falVerileriArray);

                        }

                        yardFonks.LoaderEkle(falsonucrelative,insLoadingView,FalSonuclari.this,false,getWindow().getDecorView().findViewById(android.R.id.content));

                        adapter= new FalSonuclariCustom();
                        falsonuclarilist.setAdapter(adapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
        });
    }
    public class FalSonuclariCustom extends BaseAdapter {

        private LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public int getCount() {
            return sonuclar.size();
        }

        public Object getItem(int position) {
            return sonuclar.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0; rows are identified only by their position in sonuclar.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Inflates a new row on every call and ignores convertView, so no state from another
            // row's views is carried over.
            final ViewHolder holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_falsonuclari,null);
            final FalVerileriArray falVerisi= (FalVerileriArray) sonuclar.get(position);
            holder.falsonuc = (TextView)convertView.findViewById(R.id.falsonucu);
            holder.foto1 = (ImageView)convertView.findViewById(R.id.fincanfoto);
            holder.tarih = (TextView) convertView.findViewById(R.id.falsonuctarih);
            holder.detaylifal = (ImageView) convertView.findViewById(R.id.detaylifal_falsonucu);
            holder.hizlifal = (ImageView) convertView.findViewById(R.id.hizlifal_falsonucu);
            holder.ozelfal = (ImageView) convertView.findViewById(R.id.ozelfal_falsonucu);
            holder.okunma=(TextView)convertView.findViewById(R.id.okunmabilgi);
            holder.sil=(Button) convertView.findViewById(R.id.sil);
            holder.hediye=(ImageView)convertView.findViewById(R.id.hediye);


            // With foldertarih "a" and fotourl "b.jpg", the image loads from URL +
            // "/resimler/fincan/a/b.jpg". It is rotated 90 degrees, then resized to 200x200 with a
            // centered crop.
            Picasso.with(FalSonuclari.this).load(YardFonks.URL+"/resimler/fincan/"+falVerisi.getFoldertarih()+"/"+falVerisi.getFotourl()).rotate(90).resize(200,200).centerCrop().into(holder.foto1);

            holder.sil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LovelyStandardDialog(FalSonuclari.this)
                            .setTitle(R.string.silmek_eminmisiniz)
                            .setPositiveButton(R.string.evet, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AsyncHttpClient client=new AsyncHttpClient();
                                    RequestParams params=new RequestParams();

                                    params.add("user", yardFonks.BilgiCek("email"));
                                    params.add("islem", "uyeislemayarlar");
                                    params.add("kimlik", "falsil");
                                    params.add("falid", falVerisi.getId());
                                    // The row is removed before the request returns, so it
                                    // disappears at once. position is the value captured when this
                                    // row was built.
                                    sonuclar.remove(position);
                                    adapter.notifyDataSetChanged();
                                    client.post(YardFonks.URL + "/app/uyeislem.php", params, new BaseJsonHttpResponseHandler() {
                                        @Override
                                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                                            return null;
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                                            // On failure the item goes back at its old index,
                                            // clamped so it never exceeds the list size. For
                                            // example, position 4 in a list that now holds 2 items
                                            // reinserts at index 2, the end.
                                            sonuclar.add(Math.min(position, sonuclar.size()), falVerisi);
                                            adapter.notifyDataSetChanged();
                                            Toast.makeText(FalSonuclari.this,R.string.hata_aciklama,Toast.LENGTH_LONG).show();
                                        }

                                        // Nothing to do on success, because the row was already
                                        // removed.
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                                        }
                                    });
                                }
                            })
                            .setNegativeButton(R.string.hayir, null)
                            .show();

                }
            });

            holder.falsonuc.setText(falVerisi.getFalsonuc());
            holder.detaylifal.setVisibility(falVerisi.getDetaylifalvisible());
            holder.hizlifal.setVisibility(falVerisi.getHizlifalvisible());
            holder.ozelfal.setVisibility(falVerisi.getOzelfalvisible());
            holder.tarih.setText(falVerisi.getTarih());
            holder.okunma.setText(falVerisi.getOkunma());


            // Play the gift animation once for this result and credit one coin
            if(!falVerisi.isHediyegosterdi())
            {
                hediyemain.setVisibility(View.VISIBLE);
                // The flag is set before any animation starts, so redrawing this row during the
                // roughly 2.5 second sequence neither restarts it nor credits again. The flag
                // lives only in memory; a new fetch rebuilds it from the server's hediye value.
                falVerisi.setHediyegosterdi(true);

                YoYo.with(Techniques.SlideInDown)
                        .duration(750)
                        .playOn(hediyemain);
                 try {
                    // The sound is looked up by name at runtime. If the resource is missing or
                    // cannot play, MediaPlayer.create returns null, and the null check skips
                    // playback.
                    int soundId = getResources().getIdentifier("hediye", "raw", getPackageName());
                    MediaPlayer mp = MediaPlayer.create(FalSonuclari.this,soundId);
                    if(mp!=null)
                    {
                        // YardFonks.sesiBirak is called when playback ends.
                        mp.setOnCompletionListener(YardFonks.sesiBirak);
                        mp.start();
                    }
                }catch (IllegalStateException ed)
                {
                    ed.printStackTrace();
                }
                // Timeline: the image slides in over 750 ms; this timer fires at 1500 ms and
                // starts a 1000 ms fade; the nested timer fires at 2500 ms to play the second
                // sound, hide the image and show the dialog. onTick is empty because each interval
                // equals its total.
                new CountDownTimer(1500,1500) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        YoYo.with(Techniques.FadeOut)
                                .duration(1000)
                                .playOn(hediyemain);
                        new CountDownTimer(1000,1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                try {
                                    int sound = getResources().getIdentifier("cashregister", "raw", getPackageName());
                                    MediaPlayer media = MediaPlayer.create(FalSonuclari.this,sound);
                                    if(media!=null)
                                    {
                                        media.setOnCompletionListener(YardFonks.sesiBirak);
                                        media.start();
                                    }

                                }
                                catch (IllegalStateException e)
                                {
                                    e.printStackTrace();
                                }
                                hediyemain.setVisibility(View.INVISIBLE);
                                // The dialog is skipped if the user left the screen during the
                                // animation.
                                if(!isFinishing())
                                {
                                    new SweetAlertDialog(FalSonuclari.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setConfirmText(FalSonuclari.this.getString(R.string.tamam))
                                            .setConfirmClickListener(null)
                                            .setCustomImage(R.drawable.hediye)
                                            .setTitleText(FalSonuclari.this.getString(R.string.hediye_title))
                                            .setContentText(FalSonuclari.this.getString(R.string.hediye_mesaj))
                                            .show();
                                }
                            }
                        }.start();

                    }
                }.start();

                // The coin is credited as soon as the row is drawn, not when the animation ends,
                // by reading the current balance and writing it back plus one.
                yardFonks.GarvatroParaYap(yardFonks.GarvatroPara()+1);

            }

            return convertView;


        }


    }


   /**
    * Switches the view to matrix scaling and rotates its image by deg degrees around the point
    * (400, 400).
    */
   void RotateImage(int deg, ImageView imageView) {
        Matrix matrix = new Matrix();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(deg, 400, 400);
        imageView.setImageMatrix(matrix);

    }


}
