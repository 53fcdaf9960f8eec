/*
 * Shows one of three web pages, chosen by the "bolge" intent extra, in a WebView with a matching
 * title. Each recognised key sets the title string, enables JavaScript and loads a path under
 * SessionManager.BASE_URL. Any other key leaves the page blank and the title unchanged.
 */
package com.garvatro.garvatro;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

public class WebViewGoruntule extends AppCompatActivity {
    public WebView webView;
    public String region="";
    public TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.webview);
        Toast.makeText(this,"Sayfa yükleniyor.Lütfen bekleyin...",Toast.LENGTH_SHORT).show();
        region = getIntent().getStringExtra ("bolge");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        titleView =(TextView) findViewById(R.id.webviewtitle);
        // The "bolge" extra must be present, because a null region makes this equals call throw.
        if(region.equals("gizlilik")){
            titleView.setText(R.string.yardim_gizlilik);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(SessionManager.BASE_URL +"/gizlilik-politikasi.html");

        }else if(region.equals("kosullar")){
            titleView.setText(R.string.yardim_kosullar);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(SessionManager.BASE_URL +"/kullanim-kosullari/");

        }else if(region.equals("hakkimizda")){
            titleView.setText(R.string.yardim_hakkinda);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(SessionManager.BASE_URL +"/hakkimizda.html");
        }






    }
}
