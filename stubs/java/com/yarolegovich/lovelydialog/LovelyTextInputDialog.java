// Stand-in for lovelydialog's LovelyTextInputDialog: a text field whose confirm button checks the filter, then hands on the text and closes.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class LovelyTextInputDialog extends AbstractDialog<LovelyTextInputDialog> {
    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }

    private final EditText input;
    private TextFilter filter;
    private int errorRes;
    private OnTextInputConfirmListener listener;

    public LovelyTextInputDialog(Context context) {
        super(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        dialog.setView(input);
    }

    public LovelyTextInputDialog setInputFilter(int errorRes, TextFilter filter) {
        this.errorRes = errorRes;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, OnTextInputConfirmListener listener) {
        this.listener = listener;
        return setButton(DialogInterface.BUTTON_POSITIVE, textRes, null);
    }

    @Override
    public AlertDialog show() {
        super.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (filter != null && !filter.check(text)) {
                    // Shown as the field's own error popup, where the library writes the message
                    // into a separate text view under the field.
                    input.setError(context.getString(errorRes));
                    return;
                }
                if (listener != null) listener.onTextInputConfirmed(text);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
