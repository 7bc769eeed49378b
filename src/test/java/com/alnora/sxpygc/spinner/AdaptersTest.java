/*
 * Renders rows from the two spinner adapters under Robolectric with native graphics, so a PNG
 * written by the test decodes to a real bitmap. The add adapter is checked for the marker on the
 * row at currentIndex and for icons read from the main resource folder. The icon list adapter is
 * checked for its name and its drawable.
 */
package com.alnora.sxpygc.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.sxpygc.ForJson.Spotindex;
import com.alnora.sxpygc.R;
import com.alnora.sxpygc.happytour.utils.DefinitionAdv;
import com.alnora.sxpygc.happytour.utils.IconIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void addAdapterMarksCurrentRowAndShowsNamesAndExistingIcons() throws Exception {
		// Writes an 8x8 bell.png so the first row has an icon to load; missing.png is never
		// written.
		FileOutputStream out = new FileOutputStream(DefinitionAdv.getMainResourcefolder() + "/bell.png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<Spotindex> list = new ArrayList<Spotindex>();
		list.add(new Spotindex("钟楼", "bell.png"));
		list.add(new Spotindex("鼓楼", "missing.png"));
		// currentIndex is static, so this value stays set for any later code in the same process.
		ListViewAdapter_add.currentIndex = 1;
		ListViewAdapter_add adapter = new ListViewAdapter_add(context, list);

		View first = adapter.getView(0, null, null);
		View second = adapter.getView(1, null, null);

		assertEquals("钟楼", ((TextView) first.findViewById(R.id.itemText)).getText().toString());
		assertEquals("鼓楼", ((TextView) second.findViewById(R.id.itemText)).getText().toString());
		// Only the row at currentIndex, which is 1, shows itemImg.
		assertEquals(View.GONE, first.findViewById(R.id.itemImg).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.itemImg).getVisibility());
		assertEquals(8, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.itempic)).getDrawable()).getBitmap().getWidth());
		// A missing icon still leaves a BitmapDrawable, but its bitmap is null.
		assertNull(((BitmapDrawable) ((ImageView) second.findViewById(R.id.itempic)).getDrawable()).getBitmap());
	}

	@Test
	public void iconListAdapterShowsNameAndImage() {
		ArrayList<IconIndex> list = new ArrayList<IconIndex>();
		list.add(new IconIndex(R.drawable.item_selected, "选中"));
		View row = new ListViewAdapter_iconlist(context, list).getView(0, null, null);

		assertEquals("选中", ((TextView) row.findViewById(R.id.iconName)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.iconImage)).getDrawable());
	}
}
