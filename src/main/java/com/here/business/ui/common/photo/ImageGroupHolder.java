/*
 * Process-wide holder of the scanned image folders, shared by the album list and image list
 * screens, which also posts ImageEvents on the default EventBus. The posters use these type codes:
 * 0 when exactly two groups exist, carrying the first folder's name; 1 otherwise, carrying the
 * group id; 2 from throttled image updates; and 3 when loading finishes.
 */
package com.here.business.ui.common.photo;

import com.here.business.utils.Logger;
import com.here.business.widget.imagechooser.model.ImageFolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ImageGroupHolder {
	private ArrayList<ImageFolder> imageGroups = null;
	private static ImageGroupHolder instance = null;
	int updateCounter = 0;
	
	/**
	 * Lazily creates the single instance on the first call; there is no locking.
	 */
	public static ImageGroupHolder getInstance() {
		if(instance==null){
			instance = new ImageGroupHolder();
		}

		return instance;
	}
	
	public void postGroupUpdate( String groupId ) {
		Logger.infoWithTag("imageload", "event  updateNewGroup " + groupId);
		// With exactly two groups, the first folder's name is posted as type 0, and
		// LocalImageListTableActivity answers that by opening the folder directly.
		if(imageGroups != null && imageGroups.size() == 2){
			ImageFolder imageFolder = imageGroups.get(0);
			if(imageFolder != null && EventBus.getDefault().hasSubscriberForEvent(ImageEvent.class)){
				EventBus.getDefault().post(new ImageEvent(0, imageFolder.getName()));
			}
		}else if( EventBus.getDefault().hasSubscriberForEvent(ImageEvent.class) ) {
			EventBus.getDefault().post(new ImageEvent( 1, groupId ));
		}
	}
	
	public void setImageGroups(ArrayList<ImageFolder> groups){
		if(imageGroups == null){
			imageGroups = groups;
		}else{
			// Clearing empties the old list object itself, so any screen still holding that
			// reference sees it empty.
			imageGroups.clear();
			imageGroups = groups;
		}
	}
	
	public void postLoadFinished() {
		Logger.infoWithTag("imageload", "event  loadfinish");
		// This is posted without the subscriber check that the other post methods use.
		EventBus.getDefault().post(new ImageEvent(3, null));
	}

	public void postImageUpdate(String groupId) {
		// Only the 501st call posts. The counter must exceed 500 before it resets to 0, so calls 1
		// to 500 are dropped each round.
		updateCounter++;
		if(updateCounter <= 500){
			return;
		}
		Logger.infoWithTag("imageload", "event  updateImage " + groupId);
		updateCounter=0;
		if (EventBus.getDefault().hasSubscriberForEvent(ImageEvent.class)) {
			EventBus.getDefault().post(new ImageEvent(2, groupId));
		}
	}
	
	public ArrayList<ImageFolder> getImageGroups() {
		return imageGroups;
	}
	
	public ArrayList<String> getGroupImages(String groupId) {
		if(imageGroups != null && groupId != null){
			// The probe folder carries only the name, so whether indexOf matches depends on how
			// ImageFolder defines equals.
			ImageFolder tempGroup = new ImageFolder();
			tempGroup.setName(groupId);
			int index = imageGroups.indexOf(tempGroup);
			if(index >= 0){
				return imageGroups.get(index).getImagePaths();
			}
		}
		// Returns null when no groups are loaded, the id is null, or no folder matches.
		return null;
	}
	
	private ImageGroupHolder(){
		
	}
}
