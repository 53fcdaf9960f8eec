// Stand-in for Facebook's ShareDialog: hands the link and quote to the platform share sheet; its result reaches the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The mode is ignored here, whereas Facebook's dialog uses it to choose between app, web and
     * feed dialogs.
     */
    public void show(ShareLinkContent content, Mode mode) {
        String text = content.getQuote() == null ? "" : content.getQuote();
        if (content.getContentUrl() != null) text = text + "\n" + content.getContentUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.trim());
        activity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, callback, new Sharer.Result());
    }
}
