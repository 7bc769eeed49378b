package com.alnora.sxpygc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The play button; isChangeDrawable is off while a popup shows its own background on it.
 */
public class PlayButtonGeneral extends Button {
	/**
	 * Public and mutable so the popup can switch it directly; true by default.
	 */
	public boolean isChangeDrawable = true;

	public PlayButtonGeneral(Context context) {
		super(context);
	}

	public PlayButtonGeneral(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
