/*
 * Shows upload progress while bound to PhotoUploadService. initData wraps a
 * ShowProgressCardHandler in clientMessenger and binds with BIND_AUTO_CREATE through conn.
 * onDestroy unbinds that same conn. fileUri comes from the "uri" extra, read in initLayout.
 */
package com.here.business.ui.mine;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseActivity;

public class ShowProgressCardActivity extends BaseActivity implements
		View.OnClickListener
{
	Messenger clientMessenger,serviceMessenger;
	private ProgressBar progressBar;
	String fileUri;
	ServiceConnection conn=new ShowProgressCardServiceConnection(this);

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.layout_progress);
		if(getIntent()!=null)
		{
			fileUri=getIntent().getStringExtra("uri");
		}
	}

	@Override
	protected void initViews()
	{
		((TextView)findViewById(R.id.common_title_subText)).setText(getString(R.string.progress_title));
		progressBar=(ProgressBar) findViewById(R.id.progress_pb);
	}

	@Override
	protected void initData()
	{
		clientMessenger=new Messenger(new ShowProgressCardHandler(this));
		Intent intent=new Intent();
		intent.setClass(this,PhotoUploadService.class);
		bindService(intent, conn, Service.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v)
	{
		// Any click opens the count management screen without closing this one.
		startActivity(new Intent(ShowProgressCardActivity.this,MineCountManageActivity.class));
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Must pair with the bind in initData, because unbinding a connection that was never bound
		// throws IllegalArgumentException.
		unbindService(conn);
	}
}
