/*
 * Refreshes caldalia.jnlp in the working directory from a fixed HTTP address by comparing lengths
 * only: when the server's Content-Length equals the local file size, nothing is downloaded.
 * Otherwise the body goes to a .tmp file beside it, which replaces the local file only if the
 * bytes read equal the reported length. A missing local file has length 0, so a download happens
 * whenever the server reports any other length. Errors are printed and swallowed, leaving the
 * existing file in place.
 */
package com.caldalia.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class JNLP {
	
	public static void check() {
		String jnlpPath = System.getProperty("user.dir") + File.separator
				+ "caldalia.jnlp";
		File jnlpFile = new File(jnlpPath);
		long jnlpLocalLength = jnlpFile.length();
		HttpURLConnection httpURLConn = null;
		String url = "http://www.launcher-host.example/Client/client.jnlp";
		URL downloadURL = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			downloadURL = new URL(url);
			httpURLConn = (HttpURLConnection) downloadURL.openConnection();
			httpURLConn.setUseCaches(false);
			httpURLConn.setAllowUserInteraction(true);
			httpURLConn.setRequestMethod("POST");
			httpURLConn.setRequestProperty("Content-type",
					"application/octet-stream");
			httpURLConn.setDoOutput(true);
			httpURLConn.setChunkedStreamingMode(16 * 1024);
			// Reading the length sends the request. A value of -1 means the length is unknown, and
			// then total never matches it, so the local file is kept.
			long xmlRemoteLength = httpURLConn.getContentLength();
			// Same size as the local copy: treat it as up to date
			if (jnlpLocalLength == xmlRemoteLength) {
				httpURLConn.disconnect();
				return;
			}
			File tmpFile = new File(jnlpPath + ".tmp");
			if(!tmpFile.exists()){
				tmpFile.createNewFile();
			}
			fos = new FileOutputStream(tmpFile);
			is = httpURLConn.getInputStream();
			byte[] buf = new byte[16384];
			int total = 0;
			int len = 0;
			// An interrupt stops the copy early, leaving total short of the reported length so the
			// replacement is skipped.
			while (Thread.interrupted() == false && (len = is.read(buf, 0, buf.length)) != -1) {
				total += len;
				fos.write(buf, 0, len);
			}
			fos.flush();
			is.close();
			fos.close();
			httpURLConn.disconnect();
			// Replace the local file only if the download is complete
			if (total == xmlRemoteLength) {
				jnlpFile.delete();
				tmpFile.renameTo(jnlpFile);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {

				}
			}
		}
	}
	
	public static void main(String[] args){
		JNLP.check();
	}
}
