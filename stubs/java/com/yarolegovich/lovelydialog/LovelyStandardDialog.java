// Stand-in for lovelydialog's LovelyStandardDialog: title, message and up to three buttons that run their listener, then close.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LovelyStandardDialog extends AbstractDialog<LovelyStandardDialog> {
    public LovelyStandardDialog(Context context) {
        super(context);
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, textRes, listener);
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, textRes, listener);
    }

    public LovelyStandardDialog setNeutralButton(int textRes, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEUTRAL, textRes, listener);
    }
}
