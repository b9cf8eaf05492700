/*
 * Copies bundled assets out to files in the app's external storage. The BIOS is copied
 * synchronously to Constant.BIOSPATH. The game ROM is copied on a new thread into a rom folder,
 * and its path is recorded in Constant.ROMPATH. The ROM copy sends message 0 to the caller's
 * Handler before it starts and message 1 when it is done, so ROMPATH is meaningful only after
 * message 1.
 */
package com.dawei.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnpackRom {
	public static File initExteralPath(Context context) {
		File dir = new File(context.getExternalFilesDir(null), "rom");
		dir.mkdirs();
		return dir;
	}

	public static void unpackGbaBios(Context context, String name) {
		// Needs Constant.BIOSPATH set first. The copy's boolean result is dropped, so callers
		// check the file afterwards, as InstallBios does.
		copyAsset(context, name, new File(Constant.BIOSPATH));
	}

	public static void unpackTheRom(final Context context, final String name,
			final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				File rom = new File(initExteralPath(context), name);
				// A failed copy sets ROMPATH to null, so whoever handles message 1 can tell
				// failure from success.
				Constant.ROMPATH = copyAsset(context, name, rom) ? rom.getPath() : null;
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private static boolean copyAsset(Context context, String name, File to) {
		try (InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			// A missing asset and an unwritable target both end here with false.
			return false;
		}
	}
}
