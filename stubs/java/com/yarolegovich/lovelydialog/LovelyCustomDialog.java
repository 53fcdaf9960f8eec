// Stand-in for lovelydialog's LovelyCustomDialog: the coloured-top dialog around the caller's own view.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;

public class LovelyCustomDialog extends AbstractDialog<LovelyCustomDialog> {
    public LovelyCustomDialog(Context context) {
        super(context);
    }

    public LovelyCustomDialog setView(View view) {
        dialog.setView(view);
        return this;
    }
}
