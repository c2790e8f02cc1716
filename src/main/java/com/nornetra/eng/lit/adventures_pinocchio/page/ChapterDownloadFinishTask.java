/*
 * Runs on the UI thread after ChapterDownloadThread ends. It closes the loading dialog, then
 * either shows a toast for the stored error code or, on success, may open the contents screen.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import android.widget.Toast;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class ChapterDownloadFinishTask implements Runnable{
	final ChapterDownloadThread owner;
	ChapterDownloadFinishTask(ChapterDownloadThread _own){
		owner = _own;
	}
	@Override
	public void run() {
		owner.activity.loadingDialog.dismiss();
		// Code 1 is a socket timeout and codes 2 to 4 are other download failures, as set by
		// ChapterDownloadThread. Any other value besides -1 shows nothing.
		if(owner.activity.errorCode!=-1){
			//errorCode가 -1인 경우는 다운로드에 성공한 경우고 그외의 경우에는 에러메시지를 출력한다.
			switch(owner.activity.errorCode){
				case 1:
					Toast.makeText(owner.activity.getApplicationContext(), R.string.main_error04, Toast.LENGTH_LONG).show();
					break;
				case 2:
				case 3:
				case 4:
					Toast.makeText(owner.activity.getApplicationContext(), R.string.main_error05, Toast.LENGTH_LONG).show();
					break;
			}
		}else if(owner.activity.pendingChapter<4){
			owner.activity.openContentsActivity(1, true);
		}
	}
	
}
