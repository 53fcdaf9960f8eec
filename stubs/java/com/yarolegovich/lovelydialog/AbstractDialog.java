// Stand-in for the lovelydialog library's shared base: a platform AlertDialog with a coloured top (icon, title), message and buttons.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDialog<T extends AbstractDialog<T>> {
    final Context context;
    final AlertDialog dialog;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title;

    AbstractDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(p, p, p, p);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        top.addView(icon, new LinearLayout.LayoutParams(3 * p, 3 * p));
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setPadding(p, 0, 0, 0);
        title.setTextSize(20);
        top.addView(title);
        // The coloured top goes in as the platform dialog's custom title, where the library places
        // it inside its own inflated layout.
        dialog.setCustomTitle(top);
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getColor(colorRes));
        return self();
    }

    public T setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        icon.setVisibility(View.VISIBLE);
        return self();
    }

    public T setTitle(int textRes) {
        return setTitle(context.getString(textRes));
    }

    public T setTitle(String text) {
        title.setText(text);
        dialog.setTitle(text);
        return self();
    }

    public T setMessage(int textRes) {
        return setMessage(context.getString(textRes));
    }

    public T setMessage(String text) {
        dialog.setMessage(text);
        return self();
    }

    T setButton(int which, int textRes, final View.OnClickListener listener) {
        dialog.setButton(which, context.getString(textRes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                if (listener != null) listener.onClick(dialog.getButton(w));
            }
        });
        return self();
    }

    public AlertDialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
