/*
 * Fetches the body of a GET request to the URL given at construction and returns it as one string.
 * send() opens the connection through getInputStream(), then reads the stream as UTF-8 line by
 * line. The opened connection is kept in a field so that disconnect() can close it afterwards. A
 * bad URL, an I/O error or a status other than 200 is logged and yields an empty string rather
 * than an exception.
 */
package com.symetia.netdevice.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtils {
    
	private String mUrl;
	/**
	 * Assigned by getInputStream() and stays null until send() has opened a connection;
	 * disconnect() closes whichever connection was opened last.
	 */
	private HttpURLConnection httpURLConnection = null;
	public HttpUtils(String url) {
		mUrl = url;
	}
	
    private InputStream getInputStream() {
		InputStream mInputStream = null;
		try {
			URL url = new URL(mUrl);
			try {
				httpURLConnection = (HttpURLConnection) url.openConnection();
				// 20000 ms, i.e. 20 seconds, to establish the connection.
				httpURLConnection.setConnectTimeout(20000);
				httpURLConnection.setRequestMethod("GET");
				int mResponseCode = httpURLConnection.getResponseCode();
				// Any status other than HTTP_OK (200) leaves the stream null, so send() returns an
				// empty string.
				if (mResponseCode == HttpURLConnection.HTTP_OK) {
					mInputStream = httpURLConnection.getInputStream();
				}
			} catch (IOException e) {
				Log.d("getInputStream", e.getLocalizedMessage());
			}
		} catch (MalformedURLException e) {
			Log.d("getInputStream", e.getLocalizedMessage());
		}
		return mInputStream;
	}
	
	public void disconnect() {
		// Before any send() call there is nothing to close, so this returns without doing
		// anything.
		if (httpURLConnection == null) {
			return;
		}
		httpURLConnection.disconnect();
	}

	public String send() {
		StringBuilder mStringBuilder = new StringBuilder();
		InputStream mInputStream = getInputStream();
		if (mInputStream == null) {
			return mStringBuilder.toString();
		}
		try {
			BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream, "utf-8"));
			try {
				String mLineString = null;
				// readLine strips line terminators and they are not added back, so a body of
				// "a\nb" comes back as "ab".
				while ((mLineString = mBufferedReader.readLine()) != null) {
					mStringBuilder.append(mLineString);
				}
			} catch (IOException e) {
				Log.d("getInputStream", e.getLocalizedMessage());
			}
		} catch (UnsupportedEncodingException e) {
			Log.d("getInputStream", e.getLocalizedMessage());
		}
		
		// A read error partway through still returns whatever text was appended before it.
		return mStringBuilder.toString();
	}

}
