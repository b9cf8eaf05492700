/*
 * Shows the R.string.raiders guide in a TextView inside a ScrollView, built in code without a
 * layout, so text longer than the screen can be scrolled.
 */
package com.dawei.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbetec.hywzlhzj.R;

public class RaidersActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView raidersText = new TextView(this);
		raidersText.setText(R.string.raiders);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(raidersText);
		setContentView(scrollView);
	}
}
