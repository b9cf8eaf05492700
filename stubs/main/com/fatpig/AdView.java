// Stand-in for the offer-wall SDK's banner: a plain placeholder banner.
package com.fatpig;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private final LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.layout = layout;
	}

	public void DisplayAd() {
		TextView banner = new TextView(layout.getContext());
		banner.setText("[广告条]");
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setTextColor(Color.BLACK);
		layout.addView(banner);
	}
}
