/*
 * A popup with one button that opens just below a PlayButtonGeneral anchor and passes a press on
 * that button to the registered OnAutoPlayPressListener. show() drops the popup so it overlaps the
 * anchor by 6 dp, swaps the anchor's background to a close icon and clears its isChangeDrawable
 * flag. Dismissing the popup, through hide() or a touch outside, restores the saved background and
 * sets the flag again. Both paths cast the anchor, so it must be a PlayButtonGeneral.
 */
package com.alnora.sxpygc.map.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.ui.PlayButtonGeneral;

public class AutoPlayPopupWindow extends PopupWindow{
	
	private Context context;
	private View upView;
	private Button bt_autoplay_change;
	/**
	 * Anchor background captured once at construction and put back on every dismiss.
	 */
	private Drawable oldDrawable;
	
	private OnAutoPlayPressListener mListener;
    public interface OnAutoPlayPressListener {
        /**
         * Called when a item is pressed
         */
        void onPlayedItemPress();
    }
    public void setOnAutoPlayPressListener(OnAutoPlayPressListener listener) {
        mListener = listener;
    }

    public AutoPlayPopupWindow(View upView){
    	this.upView = upView;
    	this.context = upView.getContext();
    	this.oldDrawable = upView.getBackground();
    	init();
    }
    
    private void init(){
    	View view = LayoutInflater.from(context).inflate(R.layout.layout_autoplay_change, null);
    	setContentView(view);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// With a background set, this focusable popup closes on an outside touch, and that also
		// goes through the dismiss listener.
		setBackgroundDrawable(upView.getContext().getResources().getDrawable(android.R.color.transparent));
		setAnimationStyle(R.style.left_popup_anim);
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				upView.setBackgroundDrawable(oldDrawable);
				((PlayButtonGeneral)upView).isChangeDrawable = true;
			}
		});
    	initView(view);
    }
    
    private void initView(View rootView){
    	bt_autoplay_change = rootView.findViewById(R.id.bt_autoplay_change);
    	bt_autoplay_change.setOnClickListener(onclicklistener);
    }
    
    public void setButtonText(String strText){
    	bt_autoplay_change.setText(strText);
    }
    
    public void show(){
    	// The negative y offset pulls the popup up over the anchor's bottom edge.
    	showAsDropDown(upView, 0, -dp2Px(upView.getContext(),6));
    	PlayButtonGeneral playbutton = (PlayButtonGeneral)upView;
    	playbutton.isChangeDrawable = false;
    	upView.setBackgroundResource(R.drawable.btn_close);
    }
    
    public void hide(){
    	dismiss();
    }
    View.OnClickListener onclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_autoplay_change:
				Log.e("AutoPlayPopupWindow", "buttom called");
				// A listener must be registered before the popup is shown, because the press is
				// forwarded to it directly.
				mListener.onPlayedItemPress();
				break;

			default:
				break;
			}
		}
	};

    private int dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17
		// px.
		return (int) (dp * scale + 0.5f);
	}
}
