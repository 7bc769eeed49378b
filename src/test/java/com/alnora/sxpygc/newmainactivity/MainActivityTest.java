/*
 * Drives a real MainActivity under Robolectric, built fresh through setup() for each test. The
 * tests open the more dialog with recording listeners, open the play button's popup and close it
 * again, and switch between the report view and the play view inside ReportControl.
 */
package com.alnora.sxpygc.newmainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.spotreport.PlayView;
import com.alnora.sxpygc.spotreport.ReportControl;
import com.alnora.sxpygc.spotreport.ReportView;
import com.alnora.sxpygc.ui.PlayButtonGeneral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Replaces the dialog's listeners with ones that log to calls, so a test can see which
	 * listener ran and with which view id. The cast assumes the click has just opened a
	 * MoreDialog.
	 */
	private MoreDialog openMoreDialog(final List<String> calls) {
		activity.findViewById(R.id.btn_main_more).performClick();
		MoreDialog dialog = (MoreDialog) ShadowDialog.getLatestDialog();
		dialog.setOnSpotOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calls.add("spot " + v.getId());
			}
		});
		dialog.setOnSetOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calls.add("set");
			}
		});
		return dialog;
	}

	@Test
	public void moreDialogTapClosesThenCallsThatItemsListener() {
		List<String> calls = new ArrayList<String>();
		MoreDialog dialog = openMoreDialog(calls);
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_download).getVisibility());

		dialog.findViewById(R.id.ll_spot).performClick();
		// Idling runs the work queued on the main looper, so a listener call made after the
		// dismiss is logged before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		// There is exactly one entry: the spot listener ran with ll_spot's id, and the set
		// listener did not run.
		assertEquals("[spot " + R.id.ll_spot + "]", calls.toString());
	}

	@Test
	public void moreDialogDismissWithoutTapCallsNone() {
		List<String> calls = new ArrayList<String>();
		MoreDialog dialog = openMoreDialog(calls);
		// Dismissing without a tap must call neither listener, even after the queued work runs.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(calls.isEmpty());
	}

	@Test
	public void playButtonPopupSwapsBackgroundUntilItsButtonHidesIt() {
		PlayButtonGeneral play = (PlayButtonGeneral) activity.findViewById(R.id.btn_play);
		Drawable old = play.getBackground();
		play.performClick();

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertFalse(play.isChangeDrawable);
		// getCreatedFromResId reports which resource the drawable was loaded from, so the popup
		// must have swapped in btn_close.
		assertEquals(R.drawable.btn_close, shadowOf(play.getBackground()).getCreatedFromResId());

		popup.getContentView().findViewById(R.id.bt_autoplay_change).performClick();

		assertFalse(popup.isShowing());
		assertTrue(play.isChangeDrawable);
		// assertSame, not assertEquals: the button must get back the very Drawable object it had
		// before the popup.
		assertSame(old, play.getBackground());
	}

	@Test
	public void reportAndPlayViewTakeTurns() {
		ReportControl control = (ReportControl) activity.findViewById(R.id.report_control);
		// Relies on child order in ReportControl: child 0 is the PlayView and child 1 the
		// ReportView.
		PlayView playView = (PlayView) control.getChildAt(0);
		ReportView reportView = (ReportView) control.getChildAt(1);
		assertEquals(View.GONE, playView.getVisibility());

		reportView.findViewById(R.id.view_hide).performClick();
		assertEquals(View.VISIBLE, playView.getVisibility());
		assertEquals(View.GONE, reportView.getVisibility());

		((ViewGroup) playView).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, reportView.getVisibility());
		assertEquals(View.GONE, playView.getVisibility());
	}
}
