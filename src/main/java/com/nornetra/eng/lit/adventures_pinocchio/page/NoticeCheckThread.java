/*
 * Checks a remote notice version and, when it is newer than the one saved in the SHORTCUT
 * preferences, downloads the matching image to the cache as noti.png. Failures of the version
 * request set errorCode 1 to 4 and lead to NoticeDismissTask. A saved image leads to
 * NoticeShowTask, which records the new version. Any other outcome also dismisses. Every path ends
 * by posting exactly one task to the UI thread.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

class NoticeCheckThread extends Thread{
	final ListPageActivity activity;
	NoticeCheckThread(ListPageActivity _act){
		activity = _act;
	}
	
	@Override
	public void interrupt() {
		super.interrupt();
	}
	
	@Override
	public void run() {
		activity.errorCode = -1;
		try {
			URL url = new URL("http://notice.example/_book/Notice/every/noti_ver.txt");
			final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.connect();
			
			InputStream is = conn.getInputStream();

			int read        = 0;
			byte[] tmpByte = new byte[1024];


			while( (read = is.read(tmpByte)) > 0 )
			{
				// Each chunk replaces the string rather than appending, so the version text is
				// expected to arrive within a single read of up to 1 KB.
				activity.noticeVersion = new String(tmpByte, 0, read, "EUC-KR");
			}
			is.close();
			conn.disconnect();
			//줄바꿈은 떼고, 비었거나 숫자가 아닌 응답은 여기 catch에서 실패로 처리한다.
			activity.noticeVersion = activity.noticeVersion.trim();
			// The parsed value is discarded; the same text is parsed again below once errorCode is
			// known to be -1.
			Integer.parseInt(activity.noticeVersion);
		}catch(SocketTimeoutException e){
			activity.errorCode = 1;
		}catch(MalformedURLException e){
			e.printStackTrace();
			activity.errorCode = 2;
		}catch(IOException e){
			e.printStackTrace();
			activity.errorCode = 3;
		}catch (Exception e) {
			activity.errorCode = 4;
		}
		if(activity.errorCode != -1){
			activity.runOnUiThread(new NoticeDismissTask(this));
		}else{
			SharedPreferences pref = activity.getSharedPreferences("SHORTCUT", Context.MODE_PRIVATE);
			boolean noticeImageSaved = false;
			// A missing noti_ver defaults to 0, so on a first run server version 5 downloads
			// 5.png. An equal or lower version skips the download.
			if(pref.getInt("noti_ver", 0)<Integer.parseInt(activity.noticeVersion)){
				try {
					URL url = new URL("http://notice.example/_book/Notice/every/"+activity.noticeVersion+".png");
					final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setDoOutput(false);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.connect();
					File cacheDir = activity.getCacheDir();
					File f0 = new File(cacheDir.getAbsolutePath(), "noti.png");
					
					if(f0.exists()==true){
						f0.delete();
					}
					FileOutputStream fos = new FileOutputStream(f0);
					InputStream is = conn.getInputStream();

					int read        = 0;
					byte[] tmpByte = new byte[1024];


					while( (read = is.read(tmpByte)) > 0 )
					{
					    fos.write(tmpByte, 0, read);
					}

					fos.close();
					is.close();
					conn.disconnect();
					// Set only after the full copy completes. Any exception leaves it false, and
					// the notice is skipped without setting an error code.
					noticeImageSaved = true;

				}catch (Exception e) {

				}
			}
			if(noticeImageSaved){
				activity.runOnUiThread(new NoticeShowTask(this));
			}else{
				//새 노티가 없거나 받지 못했으면, 바로 다음으로 넘어간다.
				activity.runOnUiThread(new NoticeDismissTask(this));
			}
		}
	}
}
