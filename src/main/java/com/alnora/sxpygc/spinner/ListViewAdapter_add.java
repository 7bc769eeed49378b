/*
 * Adapter that lists Spotindex entries. Each row shows the entry's name and an icon read from the
 * main resource folder, plus a mark shown only on the row whose position equals currentIndex. Rows
 * are recycled through a ViewHolder stored as the view's tag. getItem and getItemId return the
 * position itself, not the Spotindex. currentIndex is static, so every instance shares one
 * selection, and other code sets it.
 */
package com.alnora.sxpygc.spinner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.sxpygc.ForJson.Spotindex;
import com.alnora.sxpygc.R;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.happytour.utils.GenUtil;
import com.alnora.sxpygc.image.ImageDownLoader;

import java.io.File;
import java.util.ArrayList;

public class ListViewAdapter_add extends BaseAdapter {

    ArrayList<Spotindex> list =  new ArrayList<Spotindex>();

    private Context context;
    
    /**
     * Each getView compares the row position with this value, so a change shows only when rows are
     * bound again.
     */
    public static int currentIndex = 0;

    private String TAG = "ListViewAdapter_add";
    public ListViewAdapter_add (Context context, ArrayList<Spotindex> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
    	GenUtil.print(TAG, "getItem "+position);
        return position;
    }

    @Override
    public long getItemId(int position) {
    	GenUtil.print(TAG, "getItemId "+position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;

        // A row and its holder are inflated only when there is no recycled view to reuse.
        // Otherwise the holder is taken back from the tag.
        if (convertView == null && list.size() != 0) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_item_add, null);
            viewHolder.itemText = convertView.findViewById(R.id.itemText);
            viewHolder.itemImg = convertView.findViewById(R.id.itemImg);
            viewHolder.itempic = convertView.findViewById(R.id.itempic);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden first because a recycled row may still show the mark from a different position.
        viewHolder.itemImg.setVisibility(View.GONE);
        
        if(currentIndex == position){
        	viewHolder.itemImg.setVisibility(View.VISIBLE);
        	viewHolder.itemImg.setFocusable(false);
        }

        Spotindex info = list.get(position);
        
        // The path is the folder, a slash, then the select-icon name. For example, folder "/res"
        // and icon "a.png" give "/res/a.png".
        String iconAdd = DefinitionAdv.getMainResourcefolder() + "/" + info.getSpot_icon_web_select();
        
        // Cleared first so that a recycled row shows no stale icon when the file is missing or the
        // cache returns null.
        viewHolder.itempic.setImageBitmap(null);
		if(new File(iconAdd).exists()){
			Bitmap userImage = ImageDownLoader.getInstance().showCacheBitmap(iconAdd);
			if (userImage != null) {
				viewHolder.itempic.setImageBitmap(userImage);
			}
		}
		
        viewHolder.itemText.setText(info.getName());

        return convertView;
    }

    public class ViewHolder {
        public TextView itemText;// 类型内容
        public ImageView itemImg;// 是否选中
        public ImageView itempic;// 图标
        
    }

}
