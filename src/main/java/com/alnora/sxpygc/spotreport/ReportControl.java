/*
 * Builds a vertical strip that stacks a fixed 144×48 dp PlayView above a full-width ReportView,
 * with the play view hidden at start so the report shows first. The two child listeners swap them:
 * a progress press on the play view hides it and shows the report, and a hide press on the report
 * hides the report and shows the play view, so each press leaves one of the two visible.
 */
package com.alnora.sxpygc.spotreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ReportControl extends LinearLayout {
    private PlayView playView;
    private ReportView reportView;

    @SuppressLint("NewApi")
    public ReportControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ReportControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReportControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportControl(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        /*
        *   建立 layout
        * */
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);




        /*
        *   建立 play view
        * */
        playView = new PlayView(getContext());
        // Sizes are given in dp so the play view keeps the same physical size on any screen; at
        // density 2.0 this gives 288×96 px.
        ViewGroup.LayoutParams playViewLayoutParams = new ViewGroup.LayoutParams(dp2Px(getContext(), 144), dp2Px(getContext(), 48));
        playView.setLayoutParams(playViewLayoutParams);
        addView(playView);
        playView.setVisibility(GONE);



        /*
        *   建立 report view
        * */
        reportView = new ReportView(getContext());
        LayoutParams reportViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        reportView.setLayoutParams(reportViewLayoutParams);
        addView(reportView);





        /*
        *   设置 play view 的 listener
        * */
        playView.setOnPressListener(new PlayView.OnPressListener() {
            @Override
            public void onStopPress() {

            }

            @Override
            public void onProgressPress(View view) {
                reportView.setVisibility(VISIBLE);
                view.setVisibility(GONE);
            }
        });



        /*
        *   设置 report view 的 listener
        * */
        reportView.setOnHidePressListener(new ReportView.OnHidePressListener() {
            @Override
            public void onHidePress(View view) {
                // The view argument is the ReportView itself, since its hide click passes
                // ReportView.this, so this hides the report.
                playView.setVisibility(VISIBLE);
                view.setVisibility(GONE);
            }
        });
    }




    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, e.g. 48 dp at
     * density 1.5 gives 72.5, cast to 72 px.
     */
    private int dp2Px(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        /*
        *   0.5 是为了让 转换时 数据四舍五入
        * */
        return (int) (value * scale + 0.5f);
    }
}
