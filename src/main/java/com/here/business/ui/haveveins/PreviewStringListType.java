/*
 * Captures List<String> as a Gson TypeToken so a JSON array can be read as a list of strings.
 */
package com.here.business.ui.haveveins;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PreviewStringListType extends TypeToken<List<String>> {
    final HaveveinShowPicturePreviewActivity activity;

    PreviewStringListType(HaveveinShowPicturePreviewActivity activity) {
        this.activity = activity;
    }
}
