/*
 * Downloads a set of dated content files into a month/day folder tree under
 * ListPageActivity.contentsRoot and records the result in activity.errorCode. It resets the code,
 * bumps pendingChapter, builds zero-padded date strings and creates each missing folder. It then
 * fetches each suffix over HTTP and copies it to disk. An exception stops the remaining files and
 * maps to a code from 1 to 4, and ChapterDownloadFinishTask is posted to the UI thread in every
 * case.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

class ChapterDownloadThread extends Thread {
	final ListPageActivity activity;
	ChapterDownloadThread(ListPageActivity _act){
		activity = _act;
	}
	@Override
	public void interrupt() {
		super.interrupt();
	}
	
	@Override
	public void run() {
		// -1 means success; the catch blocks below overwrite it on failure.
		activity.errorCode = -1;
		activity.pendingChapter ++;
		try{
			String monthstr;
			// Pads to two digits, so month 3 and day 7 give the folder 03/0307/ and file names
			// such as 0307.mp3.
			if(activity.month < 10)
				monthstr = "0"+activity.month;
			else
				monthstr = ""+activity.month;
			
			String daystr;
			if(activity.day < 10)
				daystr = "0"+activity.day;
			else
				daystr = ""+activity.day;
			

			File f0 = new File(ListPageActivity.contentsRoot);
			// mkdir creates one level only, so the root, month and month-day folders are made in
			// order from the outside in.
			if(f0.isDirectory() == false){
				f0.mkdir();
			}
			f0 = new File(ListPageActivity.contentsRoot+monthstr+"/");
			if(f0.isDirectory() == false){
				f0.mkdir();
			}
			f0 = new File(ListPageActivity.contentsRoot+monthstr+"/"+monthstr+daystr+"/");
			if(f0.isDirectory() == false){
				f0.mkdir();
			}
			String suffixes[] = {".mp3",".syncdata",".html",".comment"};
			//hasLocalCopy이면 첫 번째 파일(.mp3)은 건너뛴다
			for(int mm= activity.hasLocalCopy?1:0;mm<suffixes.length;mm++){
				URL url = new URL("http://content.example:8080/everyday/"+monthstr+"/"+daystr+"/"+monthstr+daystr+suffixes[mm]);
				final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();


				File f1 = new File(f0, monthstr+daystr+suffixes[mm]);
				FileOutputStream fos = new FileOutputStream(f1);
				InputStream is = conn.getInputStream();

				int read        = 0;
				byte[] tmpByte = new byte[1024];


				// Copies in 1 KB chunks until read stops returning data at the end of the stream.
				while( (read = is.read(tmpByte)) > 0 )
				{
				    fos.write(tmpByte, 0, read);
				}

				fos.close();
				is.close();
				conn.disconnect();
			}
			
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
		// Posted after every outcome, so the loading dialog is always dismissed and any error is
		// reported.
		activity.runOnUiThread(new ChapterDownloadFinishTask(this));
	}
}
