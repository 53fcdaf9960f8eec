package com.garvatro.garvatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a title, a message and one button; the button's listener runs, then the
 * dialog closes. The type picks the icon: 1 an error, anything else information.
 */
public class MessageDialog {
    public interface OnButtonClickListener {
        void onClick(MessageDialog messageDialog);
    }

    private final AlertDialog.Builder builder;
    private String positiveText = "OK";
    private OnButtonClickListener positiveListener;

    public MessageDialog(Context context, int type) {
        builder = new AlertDialog.Builder(context).setCancelable(false)
                .setIcon(type == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButtonText(String text) {
        positiveText = text;
    }

    public void setPositiveButtonListener(OnButtonClickListener listener) {
        positiveListener = listener;
    }

    public void show() {
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) positiveListener.onClick(MessageDialog.this);
            }
        }).show();
    }
}
