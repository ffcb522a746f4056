/*
 * Subclassing TypeToken keeps the generic type List<PhotoInfo> available at runtime, which Gson
 * needs to build a list of photo entries.
 */
package com.here.business.ui.haveveins;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;

import java.util.List;

class PreviewPhotoListType extends TypeToken<List<PhotoInfo>> {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewPhotoListType(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }
}
