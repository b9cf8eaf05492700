// Stand-in for an ad SDK, which can't be had here: a placeholder toast.
package com.piscrlnN.exqMQKCC40897;

import android.content.Context;
import android.widget.Toast;

public class Airpush {
	private final Context context;

	public Airpush(Context context) {
		this.context = context;
	}

	public void startSmartWallAd() {
		Toast.makeText(context, "[此处显示广告墙]", Toast.LENGTH_SHORT).show();
	}
}
