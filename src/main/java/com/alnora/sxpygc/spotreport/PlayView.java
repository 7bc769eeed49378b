/*
 * Builds a horizontal bar in code: a stop button, then a horizontal progress bar that takes the
 * remaining width. Both click handlers forward to one listener, which can be set or replaced at
 * any time. Until a listener is set, presses do nothing.
 */
package com.alnora.sxpygc.spotreport;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnora.sxpygc.R;

/**
 * Compact player bar: a stop button and a progress area, whose presses go to one listener.
 */
public class PlayView extends LinearLayout {
    private OnPressListener onPressListener;

    public PlayView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        Button stop = new Button(context);
        stop.setText(R.string.stop);
        stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each press, so a listener set after construction still gets
                // the event.
                if (onPressListener != null) {
                    onPressListener.onStopPress();
                }
            }
        });
        addView(stop);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A width of zero with weight 1 lets the progress bar fill whatever width the button
        // leaves.
        progress.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        progress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPressListener != null) {
                    // The view passed on is this whole bar, not the progress bar that was pressed.
                    onPressListener.onProgressPress(PlayView.this);
                }
            }
        });
        addView(progress);
    }

    public void setOnPressListener(OnPressListener onPressListener) {
        this.onPressListener = onPressListener;
    }

    public interface OnPressListener {
        void onStopPress();

        void onProgressPress(View view);
    }
}
