/*
 * Inflates a layout resource into a full-width vertical LinearLayout and turns clicks on its
 * view_hide child into an onHidePress callback that passes this ReportView. The listener is
 * optional and can be set at any time after construction; clicks made while none is set are
 * ignored.
 */
package com.alnora.sxpygc.spotreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alnora.sxpygc.R;

public class ReportView extends LinearLayout {
    private View view_hide;

    private OnHidePressListener onHidePressListener;

    public void setOnHidePressListener(OnHidePressListener onHidePressListener) {
        this.onHidePressListener = onHidePressListener;
    }

    @SuppressLint("NewApi")
    public ReportView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportView(Context context) {
        super(context);
        init();
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);


        // Inflating with a null root drops the layout root's XML layout params, so addView gives
        // the inflated view this container's default params.
        View view =LayoutInflater.from(getContext()).inflate(R.layout.forguidtextshowdisplay_sdkmap_new,null);
        addView(view);

        // The inflated layout must contain view_hide, or the next line throws a
        // NullPointerException during construction.
        view_hide = view.findViewById(R.id.view_hide);
        view_hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHidePressListener != null) {
                    onHidePressListener.onHidePress(ReportView.this);
                }
            }
        });
    }




    public interface OnHidePressListener {
        public void onHidePress(View view);
    }
}
