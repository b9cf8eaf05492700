// Stand-in for the GBA emulator core, which is not rebuilt: shows what it was handed.
package com.calbetec.hywzlhzj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class EmulatorActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File rom = new File(getIntent().getData().getPath());
		TextView textView = new TextView(this);
		textView.setText("游戏: " + rom + " (" + rom.length() + " 字节)\nBIOS: "
				+ getIntent().getStringExtra("biosFile")
				+ (getIntent().hasExtra("pay") ? "\npay: " + getIntent().getStringExtra("pay") : ""));
		setContentView(textView);
	}
}
