/*
 * Shows a bottom-anchored menu dialog whose entries do not act right away: a tap stores a code for
 * the entry in onPress and dismisses the dialog, and the dismiss listener then calls the listener
 * the host registered for that code, passing it the tapped view. Callers register listeners
 * through the setters; a null listener is skipped. onPress is reset to 0 after each dismiss, so
 * closing the dialog without a tap fires nothing. The download row's visibility comes from the
 * flag given at construction and is checked again on every show.
 */
package com.alnora.sxpygc.newmainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.service.GlobalParam;

public class MoreDialog extends Dialog implements
		View.OnClickListener {
	
	private Activity aty;
	
	/**
	 * Codes stored in onPress to remember which entry was tapped; 0 means none, and each code,
	 * including more and set below, matches one case in the dismiss listener.
	 */
	private final int brief = 1;
	private final int spot = 2;
	private final int article = 3;
	private final int showfoot = 4;
	private final int download = 7;
	
	private LinearLayout ll_brief;
	private LinearLayout ll_spot;
	private LinearLayout ll_article;
	private LinearLayout ll_showfoot;
	private LinearLayout ll_download;
	
	private final int more = 5;
	private final int set = 6;
	private Button btn_more;
	private Button btn_set;
	
	private View.OnClickListener onBrief;
	private View.OnClickListener onSpot;
	private View.OnClickListener onArticle;
	private View.OnClickListener onShowFoot;
	private View.OnClickListener onMore;
	private View.OnClickListener onSet;
	private View.OnClickListener onDownload;
	public boolean showLL = false;
	
	/**
	 * Pending tap code, written by onClick and read and then cleared by the dismiss listener.
	 */
	private int onPress = 0;
	
	public MoreDialog(Activity context, boolean isChina, boolean showTTSDownload) {
		super(context, R.style.more_dialog_style);
		aty = context;
		showLL = showTTSDownload;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_more);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		
		// 窗口宽度为屏幕宽度减去两侧各 8dp 的边距
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		aty.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, Dp2Px gives 16 for 8dp at density 2.0, so a 1080-pixel-wide screen yields a
		// 1048-pixel dialog.
		wl.width = dm.widthPixels - Dp2Px(aty, 8) * 2;
		window.setAttributes(wl);
		
		ll_brief = this.findViewById(R.id.ll_brief);
		ll_spot = this.findViewById(R.id.ll_spot);
		ll_article = this.findViewById(R.id.ll_article);
		ll_showfoot = this.findViewById(R.id.ll_showfoot);
		ll_download = this.findViewById(R.id.ll_download);
		btn_more = this.findViewById(R.id.btn_more);
		btn_set = this.findViewById(R.id.btn_set);
		ll_brief.setOnClickListener(this);
		ll_spot.setOnClickListener(this);
		ll_article.setOnClickListener(this);
		ll_showfoot.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		ll_download.setOnClickListener(this);

		if (showLL)
			ll_download.setVisibility(View.VISIBLE);
		else
			ll_download.setVisibility(View.GONE);
		
		
		// The registered listener runs only after the dialog has closed. A back press or outside
		// touch dismisses with onPress still 0, which matches no case.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (onPress) {
				case brief:
					if(onBrief != null)
						onBrief.onClick(ll_brief);
					break;
				case spot:
					if(onSpot != null)
						onSpot.onClick(ll_spot);
					break;
				case article:
					if(onArticle != null)
						onArticle.onClick(ll_article);
					break;
				case showfoot:
					if(onShowFoot != null)
						onShowFoot.onClick(ll_showfoot);
					break;
				case more:
					if(onMore != null)
						onMore.onClick(btn_more);
					break;
				case set:
					if(onSet != null)
						onSet.onClick(btn_set);
					break;
				case download:
					if(onDownload != null)
						onDownload.onClick(ll_download);
					break;
				}
				// Clearing the code keeps a later dismissal without a tap from repeating the
				// previous action.
				onPress = 0;
			}
		});
		
		// The article row is hidden on every creation, after its click listener has already been
		// attached.
		ll_article.setVisibility(View.GONE);
	}
	
	
	public void setOnBriefOnClickListener(View.OnClickListener onBrief) {
		this.onBrief = onBrief;
	}
	
	public void setOnSpotOnClickListener(View.OnClickListener onSpot) {
		this.onSpot = onSpot;
	}
	
	public void setOnArticleOnClickListener(View.OnClickListener onArticle) {
		this.onArticle = onArticle;
	}
	
	public void setOnShowFootOnClickListener(View.OnClickListener onShowFoot) {
		this.onShowFoot = onShowFoot;
	}
	
	public void setOnMoreOnClickListener(View.OnClickListener onMore) {
		this.onMore = onMore;
	}
	
	public void setOnSetOnClickListener(View.OnClickListener onSet) {
		this.onSet = onSet;
	}
	public void setOnDownloadOnClickListener(View.OnClickListener onDownload) {
		this.onDownload = onDownload;
	}
	
	@Override
	public void show() {
		// super.show() must come first: on the first show it runs onCreate, which assigns
		// ll_download, so touching the field earlier would hit null.
		super.show();
		// When showLL is true, the row is only forced visible for app type 1; for other types it
		// keeps the visibility it already had. showLL is public, so it can change between shows.
		if (showLL) {
			if (GlobalParam.getCurrentAppType() == 1) {
				ll_download.setVisibility(View.VISIBLE);
			}
			
		} else {
			ll_download.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// An unknown view id leaves onPress unchanged, but the dialog is dismissed in every case.
		switch (v.getId()) {
		case R.id.ll_download:
			onPress = download;
			break;
		case R.id.ll_brief:
			onPress = brief;
			break;
		case R.id.ll_spot:
			onPress = spot;
			break;
		case R.id.ll_article:
			onPress = article;
			break;
		case R.id.ll_showfoot:
			onPress = showfoot;
			break;
		case R.id.btn_more:
			onPress = more;
			break;
		case R.id.btn_set:
			onPress = set;
			break;
		}
		dismiss();
	}
	
	
	/**
	 * Rounds to the nearest pixel: 8dp at density 1.33 is 10.64, and adding 0.5 before truncation
	 * gives 11 instead of 10.
	 */
	private int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
