// Stand-in for InsLoadingView: an ImageView that takes a loading status.
package com.qintong.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InsLoadingView extends ImageView {
    public enum Status { LOADING, CLICKED, UNCLICKED }

    private Status status = Status.UNCLICKED;

    public InsLoadingView(Context context) {
        super(context);
    }

    public InsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the status; the library view redraws to show it.
     */
    public void setStatus(Status status) {
        this.status = status;
    }
}
