/*
 * Sends media scan requests, queuing them until the scanner connection is ready, and disconnects
 * once every scan sent has finished.
 */
package com.calbetec.hywzlhzj;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection conn;
	private ArrayList<String[]> pending = new ArrayList<String[]>();
	/**
	 * Scans sent but not yet completed.
	 */
	private int scanning;

	public MediaScanner(Context context) {
		conn = new MediaScannerConnection(context, this);
		conn.connect();
	}

	public void scanFile(String path, String mimeType) {
		if (conn.isConnected()) {
			scanning++;
			conn.scanFile(path, mimeType);
		} else {
			// Not connected yet: keep the request and reconnect; onMediaScannerConnected sends the
			// queue.
			pending.add(new String[] { path, mimeType });
			conn.connect();
		}
	}

	public void onMediaScannerConnected() {
		for (String[] file : pending) {
			scanning++;
			conn.scanFile(file[0], file[1]);
		}
		pending.clear();
	}

	public void onScanCompleted(String path, Uri uri) {
		// With two queued files the count reaches 2, and the second completion brings it to 0 and
		// disconnects.
		if (--scanning == 0) {
			conn.disconnect();
		}
	}
}
