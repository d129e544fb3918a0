package com.dormelia.fragment.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * The picture-and-text detail of a product: the "introduction" argument (HTML from the shop) shown
 * in a WebView with images fitted to the screen width. Without an introduction a hint is shown.
 */
public class ShoppingPhtotDeatilseFragment extends Fragment {

	private WebView mWebView;
	private TextView mEmptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_photo_deatilse, container, false);
		mWebView = (WebView) view.findViewById(R.id.photo_deatilse_webview);
		mEmptyText = (TextView) view.findViewById(R.id.photo_deatilse_empty);

		Bundle extras = getArguments();
		String introduction = extras == null ? null : extras.getString("introduction");
		if (TextUtils.isEmpty(introduction)) {
			mWebView.setVisibility(View.GONE);
			mEmptyText.setVisibility(View.VISIBLE);
		} else {
			mEmptyText.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.loadDataWithBaseURL(null, wrapHtml(introduction), "text/html", "utf-8", null);
		}
		return view;
	}

	/**
	 * Puts the introduction in a page whose images and tables never grow wider than the screen.
	 */
	private String wrapHtml(String body) {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<style>img,table{max-width:100% !important;height:auto !important;}"
				+ "body{margin:8px;color:#333333;font-size:14px;word-wrap:break-word;}</style></head><body>"
				+ body + "</body></html>";
	}

	@Override
	public void onDestroyView() {
		// The WebView is dropped with the view so it stops loading images for a closed page.
		if (mWebView != null) {
			mWebView.stopLoading();
			if (mWebView.getParent() instanceof ViewGroup) {
				((ViewGroup) mWebView.getParent()).removeView(mWebView);
			}
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroyView();
	}
}
