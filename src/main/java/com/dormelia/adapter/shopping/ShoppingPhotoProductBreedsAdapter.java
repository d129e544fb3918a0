/*
 * Shows each ProductBreeds entry as one text row, choosing the label from its brand, series and
 * breed ids in a fixed order of checks.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelia.entity.ProductBreeds;
import com.dormelia.service.R;

import java.util.List;

public class ShoppingPhotoProductBreedsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private Context context;
	private List<ProductBreeds> list;

	public ShoppingPhotoProductBreedsAdapter(Context context,
			List<ProductBreeds> list) {

		this.context = context;
		mInflater = LayoutInflater.from(context);

		this.list = list;
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made on every call and never stored, so the text view is looked up again
		// on each bind.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_shopping_photoproduct_breeds, parent,
					false);
		}
		// The tag holds the row position, not a holder.
		convertView.setTag(position);

		// The id comes from the com.idroid library's R class, so the inflated layout must contain
		// that id.
		holder.listview_shoping_classify_item_textview_two = (TextView) convertView
				.findViewById(com.idroid.R.id.textView1);

		ProductBreeds carItem = list.get(position);

		// The checks run in the order brand, series, breed, and the first match wins: a brand id
		// equal to this constant gives the fixed label even when the series id is "0".
		if ("00000000-0000-0000-0000-000000000000".equals(carItem.getCarBrandId())) {

			holder.listview_shoping_classify_item_textview_two.setText("所有车型");
		} else if ("0".equals(carItem.getAutoSeriesId())
				|| "-1".equals(carItem.getAutoSeriesId())) {
			// A series id of "0" or "-1" gives the brand name followed by "/全部".
			holder.listview_shoping_classify_item_textview_two
					.setText(carItem.getCarBrandName() + "/" + "全部");
		} else if ("00000000-0000-0000-0000-000000000000".equals(carItem.getBreedId())) {
			// Here the label is brand, then series, then "全部", joined by "/".
			holder.listview_shoping_classify_item_textview_two
					.setText(carItem.getCarBrandName() + "/"
							+ carItem.getAutoSeriesName() + "/" + "全部");
		} else {
			// Otherwise the three names are joined with no separator, so brand "X", series "Y" and
			// breed "Z" show as "XYZ".
			holder.listview_shoping_classify_item_textview_two.setText(carItem
					.getCarBrandName()
					+ carItem.getAutoSeriesName()
					+ carItem.getBreedName());
		}

		return convertView;
	}

	class ViewHolder {

		TextView listview_shoping_classify_item_textview_two;
	}
}
