/*
 * Downloads a new-version APK for a NewVersionItem as soon as the task is constructed, reports its
 * progress to registered observers and starts the install when it finishes. The constructor
 * registers the NotifyManager singleton before calling gotoDownload, so the notification observer
 * is in the list before any callback fires. DownloadNewVersionCallback writes lengths into the
 * shared item, passes every event to each entry of mObservers and calls installApk on success, or
 * on a failure whose message contains 416 while the file exists.
 */
package com.here.business.task.afinal;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.bean.NewVersionItem;
import com.here.business.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadNewVersionTask {
	private Context mContext;
	private NewVersionItem down;
	private ArrayList<DownloadNewVersionObserver> mObservers = new ArrayList<DownloadNewVersionObserver>();
	public DownloadNewVersionTask(Context mContext, NewVersionItem down) {
		this.mContext = mContext;
		this.down = down;
		registerObserver(NotifyManager.getInstance(mContext));
		gotoDownload(down);
	}
	
	public void gotoDownload(NewVersionItem down) {
		String url = down.getDownloadUrl();
		String path = down.getPath();
		// Any file already at the target path is removed before the download starts; the boolean
		// result of delete is ignored.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		DownloadFile mDownloadFile = new DownloadFile();
		AjaxCallBack<File> mAjaxCallBack = new DownloadNewVersionCallback(down);
		// The handle returned for this download is stored on the item itself, so whoever holds the
		// item can reach it.
		down.setDownloadFile( mDownloadFile.startDownloadFileByUrl(url, path, mAjaxCallBack));
	}
	
	/**
	 * An inner class, so it reads the outer mObservers list and the outer down item; its own nvi
	 * is only used for the file path in onFailure.
	 */
	public class DownloadNewVersionCallback extends AjaxCallBack<File> {
		private NewVersionItem nvi;
		public DownloadNewVersionCallback(NewVersionItem nvi) {
			this.nvi = nvi;
		}
		@Override
		public void onFailure(Throwable t, String strMsg) {
			// HTTP 416: the file is already fully downloaded
			if(!TextUtils.isEmpty(strMsg)&& strMsg.contains("416")){
				if (mObservers != null && mObservers.size() > 0) {
		            for (int i = 0; i < mObservers.size(); ++i) {
		            	DownloadNewVersionObserver dmo = mObservers.get(i);
		            	if (dmo != null) {
		            		dmo.onDownloadSuccess(down);
		            	}
		            }
		        }
				// Installs only when a file exists at the item's path; installApk repeats the same
				// existence check.
				File f = new File(nvi.getPath());
				if(f.exists())
					installApk(f);
			}
			// The superclass handler runs on every failure, including the 416 case handled above.
			super.onFailure(t, strMsg);
		}
		
		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			// Lengths are written to the shared item before observers run, because NotifyManager
			// computes the percentage from these two values.
			down.setCurrentLength(current);
			down.setTotalLength(count);
			if (mObservers != null && mObservers.size() > 0) {
		            for (int i = 0; i < mObservers.size(); ++i) {
		            	DownloadNewVersionObserver dmo = mObservers.get(i);
		            	if (dmo != null) {
		            		dmo.onDownloadProgressed(down);
		            	}
		            }
		      }
		}
		
		@Override
		public void onSuccess(File t) {
			super.onSuccess(t);
			if (mObservers != null && mObservers.size() > 0) {
		            for (int i = 0; i < mObservers.size(); ++i) {
		            	DownloadNewVersionObserver dmo = mObservers.get(i);
		            	if (dmo != null) {
		            		dmo.onDownloadSuccess(down);
		            	}
		            }
		      }
			// Observers hear of success before the install is started.
			installApk(t);
		}
		
		@Override
		public void onStart() {
			super.onStart();
			if (mObservers != null && mObservers.size() > 0) {
		            for (int i = 0; i < mObservers.size(); ++i) {
		            	DownloadNewVersionObserver dmo = mObservers.get(i);
		            	dmo.onDownloadStateChanged(down);
		            }
		      }
		}
	}
	
	/**
	 * The contains check makes registration idempotent, so repeatedly registering the
	 * NotifyManager singleton leaves it in the list once.
	 */
	public void registerObserver(DownloadNewVersionObserver observer) {
        synchronized (mObservers) {
        		if(!mObservers.contains(observer))
        			mObservers.add(observer);
        }
    }
    
    public void unRegisterObserver(DownloadNewVersionObserver observer){
    	synchronized (mObservers) {
    		if(mObservers.contains(observer)){
    			mObservers.remove(observer);
    		}
    	}

    }
	
	/**
	 * Returns silently on a null or missing file; otherwise passes the absolute path to
	 * PackageUtils.installNormal.
	 */
	protected void installApk(File file) {
		if (file == null || !file.exists())
			return;
		PackageUtils.installNormal(mContext, file.getAbsolutePath());
	}
	
	public interface DownloadNewVersionObserver {
		void onDownloadStateChanged(NewVersionItem nvi);
	    void onDownloadProgressed(NewVersionItem nvi);

	    void onDownloadSuccess(NewVersionItem nvi);
	}
}
