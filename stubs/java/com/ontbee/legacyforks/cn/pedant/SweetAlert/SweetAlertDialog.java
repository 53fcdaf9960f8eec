// Stand-in for the legacy fork's SweetAlertDialog: holds the served cn.pedant.SweetAlert.SweetAlertDialog and hands every call on.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

/**
 * In this stub the class is not a Dialog: it wraps a cn.pedant dialog and offers only the calls
 * listed here, whereas the library's SweetAlertDialog extends Dialog.
 */
public class SweetAlertDialog {
    public static final int NORMAL_TYPE = cn.pedant.SweetAlert.SweetAlertDialog.NORMAL_TYPE;
    public static final int ERROR_TYPE = cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE;
    public static final int SUCCESS_TYPE = cn.pedant.SweetAlert.SweetAlertDialog.SUCCESS_TYPE;
    public static final int WARNING_TYPE = cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE;
    public static final int CUSTOM_IMAGE_TYPE = cn.pedant.SweetAlert.SweetAlertDialog.CUSTOM_IMAGE_TYPE;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final cn.pedant.SweetAlert.SweetAlertDialog dialog;

    public SweetAlertDialog(Context context) {
        dialog = new cn.pedant.SweetAlert.SweetAlertDialog(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        dialog = new cn.pedant.SweetAlert.SweetAlertDialog(context, alertType);
    }

    private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener adapt(final OnSweetClickListener listener) {
        if (listener == null) return null;
        return new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog d) {
                listener.onClick(SweetAlertDialog.this);
            }
        };
    }

    public SweetAlertDialog setTitleText(String text) {
        dialog.setTitleText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        dialog.setContentText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        dialog.setConfirmText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        dialog.setCancelText(text);
        return this;
    }

    public SweetAlertDialog setCustomImage(int drawableRes) {
        dialog.setCustomImage(drawableRes);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        dialog.setConfirmClickListener(adapt(listener));
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        dialog.setCancelClickListener(adapt(listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissWithAnimation() {
        dialog.dismissWithAnimation();
    }
}
