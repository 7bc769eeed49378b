/*
 * Adapter that lists IconIndex entries, and each row shows the entry's drawable resource and name.
 * Rows are recycled by storing a ViewHolder as the view's tag. getItem and getItemId both return
 * the position. currentIndex is static and is not read anywhere in this class.
 */
package com.alnora.sxpygc.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.sxpygc.R;
import com.alnora.sxpygc.happytour.utils.IconIndex;

import java.util.ArrayList;

public class ListViewAdapter_iconlist extends BaseAdapter {

	ArrayList<IconIndex> list = new ArrayList<IconIndex>();

	private Context context;
	
	public static int currentIndex = 0;
	
	public ListViewAdapter_iconlist(Context context, ArrayList<IconIndex> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A row is inflated only when there is no recycled view. Otherwise the holder saved in its
		// tag is reused.
		if (convertView == null && list.size() != 0) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dialog_icon_list, null);
			viewHolder.iconName = convertView.findViewById(R.id.iconName);
			viewHolder.iconImage = convertView.findViewById(R.id.iconImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IconIndex info = list.get(position);

		// Both views are set on every bind, so a recycled row needs no reset before being filled
		// with new data.
		viewHolder.iconImage.setImageResource(info.getResId());
		viewHolder.iconName.setText(info.getName());

		return convertView;
	}

	public class ViewHolder {
		public TextView iconName;// 类型内容
		public ImageView iconImage;// 图标

	}
}
