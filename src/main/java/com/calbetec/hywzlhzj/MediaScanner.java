package com.calbetec.hywzlhzj;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection conn;
	private String filePath;
	private String mimeType;

	public MediaScanner(Context context) {
		conn = new MediaScannerConnection(context, this);
		conn.connect();
	}

	public void scanFile(String path, String mimeType) {
		if (conn.isConnected()) {
			conn.scanFile(path, mimeType);
		} else {
			filePath = path;
			this.mimeType = mimeType;
		}
	}

	public void onMediaScannerConnected() {
		if (filePath != null) {
			conn.scanFile(filePath, mimeType);
		}
		filePath = null;
		mimeType = null;
	}

	public void onScanCompleted(String path, Uri uri) {
	}
}
