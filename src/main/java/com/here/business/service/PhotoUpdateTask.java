/*
 * Background task that posts one photo change for the current user to the editcard endpoint and,
 * on success, updates local copies. doInBackground picks the request field and value from the
 * PhotoType given at construction, adds token, uid and client info, and returns the raw response
 * text. onPostExecute runs on the main thread and checks that text for a success flag. For FACE it
 * broadcasts the change and evicts the small avatar from the image caches; for SUPER_BG it writes
 * the new cover into the cached card-info file. coverUrl carries the cover address from the first
 * phase to the second.
 */
package com.here.business.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.fresco.FrescoImageHelper;
import com.facebook.fresco.FrescoParam;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;
import com.here.business.cache.ImageLoader;
import com.here.business.config.StoragePaths;
import com.here.business.service.PhotoUploadService.PhotoType;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.ImageLoader2;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

class PhotoUpdateTask extends AsyncTask<PhotoInfo, Void, String> {
    private String coverUrl;
    final PhotoUploadService service;
    private PhotoType photoType;

    public PhotoUpdateTask(PhotoUploadService photoUploadService, PhotoType photoType) {
        this.service = photoUploadService;
        this.photoType = photoType;
    }

    @Override
    protected String doInBackground(PhotoInfo... uploadObject) {
        // For an unknown PhotoType, fileKey stays empty and the value stored under that empty key
        // is null.
        String fileKey = "";
        // photos are sent as the whole array, the other types only send the first url
        Object params = uploadObject;
        // Example: SUPER_BG with one PhotoInfo whose url is u puts cover=u in the map and keeps u
        // in coverUrl for onPostExecute. SUPER_BG, CARD and FACE read only element 0, so they need
        // at least one PhotoInfo.
        if (this.photoType == PhotoType.SUPER_BG) {
            params = uploadObject[0].url;
            fileKey = "cover";
            this.coverUrl = uploadObject[0].url;
        } else if (this.photoType == PhotoType.PHOTO) {
            fileKey = "photos";
        } else if (this.photoType == PhotoType.CARD) {
            fileKey = "cardimg";
            params = uploadObject[0].url;
        } else if (this.photoType == PhotoType.FACE) {
            fileKey = "face";
            params = uploadObject[0].url;
        } else {
            params = null;
        }
        RequestVo requestVo = new RequestVo();
        // appContext is a static field of RequestVo, so this assignment applies to every request
        // and not only to this one.
        RequestVo.appContext = this.service.getApplicationContext();
        requestVo.url = "http://api.example/editcard";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("apptoken", StringUtils.getAppToken(this.service.getApplicationContext()));
        paramsMap.put("uid", StringUtils.getUid(this.service.getApplicationContext()));
        paramsMap.put(fileKey, params);
        paramsMap.put("client_info", RequestVo.getClientInfo());
        requestVo.params = paramsMap;
        // The post result is cast to String and becomes the argument of onPostExecute.
        return (String) HttpUtil.post(requestVo);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Success is found by a substring match on the raw text, so only "success":1 written
            // with no space after the colon counts. A null, empty or other result does nothing.
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("\"success\":1")) {
                    Toast.makeText(this.service.getApplicationContext(), "上传成功！", Toast.LENGTH_SHORT).show();
                    if (this.photoType == PhotoType.FACE) {
                        Intent intent = new Intent();
                        // The action name ends with the user id, so only receivers registered for
                        // this uid's action get the broadcast.
                        intent.setAction("change_photo" + StringUtils.getUid(this.service.getApplicationContext()));
                        this.service.sendBroadcast(intent);
                        // Every step below targets the same small ("s") avatar URL of this uid
                        // across the app's several image caches, so old copies of the face are
                        // dropped.
                        ImageLoader imageLoader = ImageLoader.getInstance(this.service.getApplicationContext());
                        ImageView imageView = new ImageView(this.service.getApplicationContext());
                        imageLoader.addTask("000" + FaceUrls.getFaceUrlInFolder(StringUtils.getUid(this.service.getApplicationContext()), "s"), imageView);
                        ImageLoader2.deleteCacheFiles(this.service.getApplicationContext(), FaceUrls.getFaceUrlInFolder(StringUtils.getUid(this.service.getApplicationContext()), "s"));
                        ImageLoadHelper.clearImageCache(FaceUrls.getFaceUrlInFolder(StringUtils.getUid(this.service.getApplicationContext()), "s"));
                        FrescoImageHelper.evictFromCache(new FrescoParam(FaceUrls.getFaceUrlInFolder(StringUtils.getUid(this.service.getApplicationContext()), "s")));
                    }
                    if (this.photoType == PhotoType.SUPER_BG) {
                        // The cached card page is cardinfo.data in the url directory. It is
                        // rewritten with the new cover only if it parses and its success field is
                        // 1.
                        String fileUrl = StoragePaths.getUrlDir(this.service.getApplicationContext()) + "/" + "cardinfo" + ".data";
                        SuperCardFirstResult mPageInfo = JsonUtils.fromJson(FileUtils.readFile(this.service.getApplicationContext(), fileUrl), SuperCardFirstResult.class);
                        if (mPageInfo == null) {
                            // A missing or unparsable file leaves the cache unchanged.
                            return;
                        }
                        if (mPageInfo.success == 1) {
                            mPageInfo.cover = this.coverUrl;
                            // The file is saved back to the same directory and name it was read
                            // from above.
                            FileUtils.saveFile(this.service.getApplicationContext(), JsonUtils.toJson(mPageInfo).getBytes(), StoragePaths.getUrlDir(this.service.getApplicationContext()), "cardinfo.data", false);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
