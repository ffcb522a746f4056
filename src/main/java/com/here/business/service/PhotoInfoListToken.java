/*
 * Gson TypeToken subclass whose generic superclass captures ArrayList<PhotoInfo>, so JSON can be
 * parsed into a typed list of photo records.
 */
package com.here.business.service;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;

import java.util.ArrayList;

class PhotoInfoListToken extends TypeToken<ArrayList<PhotoInfo>> {
    final PhotoUploadService service;

    PhotoInfoListToken(PhotoUploadService photoUploadService) {
        this.service = photoUploadService;
    }
}
