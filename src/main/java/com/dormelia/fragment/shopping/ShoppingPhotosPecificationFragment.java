/*
 * Shows a product's specification page from values passed in its arguments. Property values and
 * product breeds arrive as JSON strings and fill the first and second lists. An OE text and a
 * category-brand name fill two text views. A list with nothing to show is hidden. Lists that are
 * shown are disabled, so their rows only display data.
 */
package com.dormelia.fragment.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.adapter.shopping.ShoppingPhotoProductBreedsAdapter;
import com.dormelia.adapter.shopping.ShoppingPhotoProvalueAdapter;
import com.dormelia.entity.ProductBreeds;
import com.dormelia.entity.ProductPropertyValues;
import com.dormelia.service.R;

import java.util.List;

public class ShoppingPhotosPecificationFragment extends Fragment {

	private ListView photo_pecifcation_listView1;
	private ListView photo_pecifcation_listView2;
	private TextView photo_pecifcation_oe;
	private TextView photo_pecifcation_breends;
	private RelativeLayout pecification_rela;
	private List<ProductBreeds> productbreeds;
	private ShoppingPhotoProductBreedsAdapter productbreedsAdaper;
	private List<ProductPropertyValues> provalue;
	private ShoppingPhotoProvalueAdapter provalueAdapter;
	private String OE;
	private RelativeLayout shopping_phtot_rela2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_photo_pecification,
				container, false);
		
		photo_pecifcation_listView1 = (ListView) view
				.findViewById(R.id.photo_pecifcation_listView1);
		photo_pecifcation_listView2 = (ListView) view
				.findViewById(R.id.photo_pecifcation_listView2);
		photo_pecifcation_oe = (TextView) view
				.findViewById(R.id.photo_pecifcation_oe);
		photo_pecifcation_breends = (TextView) view
				.findViewById(R.id.photo_pecifcation_breends);
		
		pecification_rela = (RelativeLayout) view.findViewById(R.id.pecification_rela);
		shopping_phtot_rela2 = (RelativeLayout) view
				.findViewById(R.id.shopping_phtot_rela2);
		
		// Every key is lowercased before lookup, so "ProductBreeds" is read as "productbreeds";
		// the caller must store them that way.
		Bundle extras = getArguments();
		OE = extras.getString("OE".toLowerCase());
		String ProductBreeds = extras.getString("ProductBreeds".toLowerCase());
		String ProductPropertyValues = extras
				.getString("ProductPropertyValues".toLowerCase());
		String CategoryBrandName = extras.getString("CategoryBrandName".toLowerCase());
		String ProductType = extras.getString("ProductType".toLowerCase());
		// Each JSON array string is parsed into entity lists here. The emptiness checks below
		// treat a null or empty result as nothing to show.
		productbreeds = JSON.parseArray(ProductBreeds, ProductBreeds.class);
		provalue = JSON.parseArray(ProductPropertyValues,
				ProductPropertyValues.class);
		
		
		if (!ListUtils.isEmpty(provalue)) {
			provalueAdapter = new ShoppingPhotoProvalueAdapter(getActivity(),
					provalue);
			photo_pecifcation_listView1.setAdapter(provalueAdapter);
			// Disabling the list keeps its rows from reacting to touches.
			photo_pecifcation_listView1.setEnabled(false);
		}else {
			photo_pecifcation_listView1.setVisibility(View.GONE);
		}
		
		// Breeds appear only when ProductType is exactly "0" and the list has items. Any other
		// type, including null, hides both the breeds header layout and its list.
		if ("0".equals(ProductType) && !ListUtils.isEmpty(productbreeds)) {
			productbreedsAdaper = new ShoppingPhotoProductBreedsAdapter(
					getActivity(), productbreeds);
			photo_pecifcation_listView2.setAdapter(productbreedsAdaper);
			photo_pecifcation_listView2.setEnabled(false);
		} else {
			shopping_phtot_rela2.setVisibility(View.GONE);
			photo_pecifcation_listView2.setVisibility(View.GONE);
		}
		
		// The OE block is only ever made visible here, never hidden, so with an empty OE it keeps
		// whatever visibility the layout gives it.
		if (!TextUtils.isEmpty(OE)) {
			pecification_rela.setVisibility(View.VISIBLE);
			photo_pecifcation_oe.setText(OE);

		}
		
		photo_pecifcation_breends.setText(CategoryBrandName);
		return view;
	}

}
