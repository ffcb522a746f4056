/*
 * Lets the user edit the second page of a super card: the cover image, a sign title and sign text,
 * and a draggable grid of photos, all filled from the card parsed from the "data" argument. Image
 * changes go to PhotoUploadService through uploadPhoto and uploadPhotoList. Both read the
 * uploadType field, so each caller sets it first: 7 for the cover, 2 for the photo list. Cover
 * pictures from the camera or the album are cropped under request code 18 before upload. Grid
 * photos are added under codes 39 and 40 and removed under 41.
 */
package com.here.business.ui.supercard.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.ImageGridAdapter2;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.EditTravelItemActivity;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.widget.DragGridView;

import java.util.ArrayList;
import java.util.List;

public class EditSecondFragment extends BaseFragment implements OnClickListener{
	private TextView signTitleView,signView;
	ImageView coverView;
	private DragGridView photoGrid;
	ImageGridAdapter2 photoAdapter;
	
	private SuperCardFirstResult cardData;
	int photoCount = 0;
	ArrayList<String> photoList = new ArrayList<String>();
	private String photoListJson = "";
	/**
	 * When true, onPause sends the current photo list once more as type 2 and clears the flag.
	 */
	boolean pendingSave = false;
	/**
	 * Shared by both upload helpers; set it before calling either one.
	 */
	private int uploadType = 0;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView= inflater.inflate(R.layout.supercard_edit_f2, null);
		cardData = JsonUtils.fromJson(getArguments().getString("data"), SuperCardFirstResult.class);
		return rootView;
	}

	@Override
	protected void initViews(View v) {
		coverView = (ImageView) v.findViewById(R.id.cover);
		photoGrid = (DragGridView) v.findViewById(R.id.photo_grid);
		signTitleView = (TextView) v.findViewById(R.id.name2);
		signView = (TextView) v.findViewById(R.id.sign);
		if (cardData != null) {
			v.findViewById(R.id.ll_card_cover).setOnClickListener(this);
			v.findViewById(R.id.ll_card_8).setOnClickListener(this);
			v.findViewById(R.id.ll_card_3).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		if (cardData != null) {
			ImageLoadHelper.displayImageOrDefault(cardData.cover, coverView,R.drawable.secret_cover);
			coverView.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(this));
			signTitleView.setText(InfoMethod.nullToEmpty(cardData.signtitle));
			signView.setText(InfoMethod.nullToEmpty(cardData.sign));
			// The grid and the card share this list object, so adds and removals below also change
			// cardData.photos.
			photoList=cardData.photos;
		}
		// A card without photos, or no card at all, still gets an empty grid.
		if(photoList==null)
		{
			photoList=new ArrayList<String>();
		}
		photoListJson = JsonUtils.toJson(photoList);

		photoAdapter = new ImageGridAdapter2(
				this.context, photoList, false, 5.5f,
				photoList.size(), false);
		photoGrid.setItemCount(photoList.size());
		photoGrid.setActivity(attachedActivity);
		photoGrid.setAdapter(photoAdapter);
		new ViewLayoutHelper().fitGridToContent(photoGrid, 4);
		
		photoGrid.setOnSwapListener(new PhotoSwapListener(this));
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK)
		{
			switch (requestCode) 
			{
				case 20:
					String pickedUri =null;
					List<String> list = data.getStringArrayListExtra("uris");
					if(list!=null)
					{
						try{
							if(list.size()>0)
							{
								String uri = list.get(0);
								if (uri.startsWith("/storage/")|| uri.startsWith("/system")|| uri.startsWith("/mnt")) 
								{
									pickedUri = "file://" + uri;
									InfoMethod.startCrop(Uri.parse(pickedUri), attachedActivity, 18);
								}else if(uri.startsWith("file:/"))
								{
									InfoMethod.startCrop(Uri.parse(uri), attachedActivity, 18);
								}else
								{
									InfoMethod.openImagePicker((Activity) attachedActivity);
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				 break;
				// Camera shot for the cover. The saved capture URI is sent to cropping under code
				// 18.
				case 19://封面拍照
					try{
					Uri savedCameraUri = InfoMethod.getSavedCameraUri((Context) attachedActivity);
					if (savedCameraUri != null) 
					{
						InfoMethod.startCrop(InfoMethod.getSavedCameraUri((Context) attachedActivity), attachedActivity,18);
					
					}
					}catch (Exception e) {
						e.printStackTrace();
					}
				 break;
				// Camera shot for the grid. The path is uploaded and the list is sent; then the
				// path is added to the adapter and to photoList, and the count and grid height are
				// refreshed.
				case 39:
						Uri cameraPicUri = InfoMethod.getSavedCameraUri((Context) attachedActivity);
						String camerapic_path = cameraPicUri == null ? null : cameraPicUri.toString();
						
						if (InfoMethod.isValidText(camerapic_path)) 
						{
							uploadType = 2;
							uploadPhoto(camerapic_path);
							uploadPhotoList();
							photoAdapter.addItem(camerapic_path);
							photoList.add(camerapic_path);
							photoGrid.setItemCount(photoList.size());
							new ViewLayoutHelper().fitGridToContent(photoGrid, 4);
						}
				break;
					// Several album picks for the grid. Each one is uploaded, the list is sent
					// once, then all of them are appended.
					case 40:
						List<String> listgrid = data.getStringArrayListExtra("uris");
						if(listgrid!=null&&listgrid.size()>0)
						{
							uploadType = 2;
							for (int i = 0; i < listgrid.size(); i++) 
							{
								String uri = listgrid.get(i);

								uploadPhoto(uri);
							}
							uploadPhotoList();	

							photoList.addAll(listgrid);
							photoGrid.setItemCount(photoList.size());
							photoAdapter.addItems(listgrid);
							new ViewLayoutHelper().fitGridToContent(photoGrid, 4);
						}
					break;
					case 18://封面
						    Uri savedCameraUri1 = InfoMethod.getSavedCameraUri((Context) getActivity());
						    System.out.println(savedCameraUri1+ "   uris  " + getActivity()+ "   fragment=" + attachedActivity);
							 if (savedCameraUri1 != null) 
							 {
								 String path=savedCameraUri1.toString();
								    uploadType = 7;
									uploadPhoto(path);
									Intent _intent = new Intent();
									_intent.setClass(attachedActivity, PhotoUploadService.class);
									_intent.putExtra("type", uploadType);
									attachedActivity.startService(_intent);
									if (path.startsWith("/storage/")|| path.startsWith("/system")|| path.startsWith("/mnt")) 
									{
										path = "file://" + path;
									}
									ImageLoadHelper.displayImageOrDefault(path, coverView,R.drawable.icon_post_default);
								
							 }
							
					break;
					case 22:
						String title = data.getStringExtra("text");
						if (title != null) 
						{
							signTitleView.setText(title);
							cardData.signtitle = title;
						}
					break;
					case 33://签名
						String sign = data.getStringExtra("text");
						if (sign != null) 
						{
							signView.setText(sign);
						}
					break;
					// Removal from the grid. Position -1 means none was sent and is ignored. The
					// list, the item count and the adapter drop the same index, and the grid is
					// resized in every case.
					case 41:
						int position = data.getIntExtra("position", -1);
						if (position >= 0 && position <= photoList.size()) 
						{
							photoList.remove(position);
							photoGrid.setItemCount(photoList.size());
							photoAdapter.removeItem(position);
						}
						new ViewLayoutHelper().fitGridToContent(photoGrid, 4);
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_card_cover:
				infoMethod.showPhotoDialog(getActivity(), 19);
				break;

			case R.id.ll_card_8:
				startActivityForResult(new Intent(this.context,
						EditTravelItemActivity.class).putExtra("from", 0).putExtra("data", cardData.signtitle)
						, 22);
				break;

			case R.id.ll_card_3:
				startActivityForResult(new Intent(this.context,
						EditTravelItemActivity.class).putExtra("from", 1)
						.putExtra("data", cardData.sign), 33);

				break;

			default:
				break;
		}

	}
	/**
	 * Starts one image upload with up set and the current uploadType.
	 */
	private void uploadPhoto(String uri) 
	{
		Intent intent = new Intent();
		intent.setClass(attachedActivity,PhotoUploadService.class);
		intent.putExtra("up", true);
		intent.putExtra("type", uploadType);
		intent.putExtra("uri", uri);
		attachedActivity.startService(intent);
	}
	/**
	 * Sends the whole photoList without up, tagged with the current uploadType.
	 */
	private void uploadPhotoList()
	{
		Intent intent = new Intent();
		intent.setClass(attachedActivity, PhotoUploadService.class);
		intent.putExtra("type", uploadType);
		intent.putExtra("list",photoList);
		attachedActivity.startService(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
		if (pendingSave) 
		{
			uploadType = 2;
			uploadPhotoList();
			pendingSave = false;
		}
	}
}
