/*
 * Inflates the main layout and wires two buttons. The play button opens an AutoPlayPopupWindow
 * anchored on itself, and the more button opens a MoreDialog.
 */
package com.alnora.sxpygc.newmainactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.map.popupwindow.AutoPlayPopupWindow;

/**
 * The start: the report strip, the play button with its popup, and the "more" menu.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final View play = findViewById(R.id.btn_play);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on each press. Its listener hides that same instance when
				// an item inside it is pressed, which is why the variable is final.
				final AutoPlayPopupWindow popup = new AutoPlayPopupWindow(play);
				popup.setOnAutoPlayPressListener(new AutoPlayPopupWindow.OnAutoPlayPressListener() {
					@Override
					public void onPlayedItemPress() {
						popup.hide();
					}
				});
				popup.show();
			}
		});

		findViewById(R.id.btn_main_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MoreDialog(MainActivity.this, true, true).show();
			}
		});
	}
}
