/*
 * Points Constant.BIOSPATH at gba_bios.bin in the app's external files directory and reports
 * whether that file exists. On request, it copies the bundled asset there and toasts the outcome.
 */
package com.dawei.utils;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

public class InstallBios {
	public static void installBios(Activity activity) {
		Constant.BIOSPATH = new File(activity.getExternalFilesDir(null),
				"gba_bios.bin").getPath();
	}

	public static boolean isBiosInstalled() {
		return Constant.BIOSPATH != null && new File(Constant.BIOSPATH).exists();
	}

	public static void manualInstallBios(Activity activity) {
		// This must come first, because unpackGbaBios copies to whatever Constant.BIOSPATH holds,
		// and new File throws on a null path.
		installBios(activity);
		UnpackRom.unpackGbaBios(activity, "gba_bios.bin");
		Toast.makeText(activity, isBiosInstalled() ? "BIOS安装成功！" : "BIOS安装失败！",
				Toast.LENGTH_SHORT).show();
	}
}
