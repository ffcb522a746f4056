/*
 * Runs as an IntentService that takes upload and publish requests from intents on its worker
 * thread and sends them to the app's HTTP APIs. onHandleIntent chooses a path from the "up" and
 * "type" extras. With "up" set, it compresses a local image and posts it base64-encoded, and
 * handleUploadResponse files the returned URL by type. Type 2, 7, 11 and 12 push collected URLs to
 * the card profile, type 15 uploads the pictures of the first queued DynamicInfo and then
 * publishes it, type 20 shares a link, and otherwise a "publish" submission goes to the topic API.
 * The fields photoInfos and lastUrl carry URLs from an upload intent to a later intent that uses
 * them, so the upload must be queued first.
 */
package com.here.business.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.fresco.FrescoImageHelper;
import com.facebook.fresco.FrescoParam;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.DynamicInfoAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.CardInfo;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.FileUrl;
import com.here.business.bean.PotoError;
import com.here.business.bean.PublishBrafFile;
import com.here.business.bean.PublishInputText;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;
import com.here.business.cache.ImageLoader2;
import com.here.business.common.DynamicInfoQueue;
import com.here.business.config.AppInfo;
import com.here.business.config.StoragePaths;
import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.ImageUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LogUtil;
import com.here.business.utils.NetUtil;
import com.here.business.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import java.io.Serializable;

/**
 * IntentService hands queued intents to onHandleIntent one after another on a single worker
 * thread, so the fields below are read and changed by successive intents in arrival order.
 */
public class PhotoUploadService extends IntentService
{
  /**
   * Receives the arg1 100 Message that handleUploadResponse sends when a type 1 reply contains
   * "imgurl".
   */
  Messenger replyMessenger;
  /**
   * Read from StringUtils.getUid at the start of each intent; the offline paths re-queue an intent
   * only while it still equals the uid read again at that moment.
   */
  private String userId; // field user id
  /**
   * URL of the latest successful upload of type 7, 11 or 12; a later intent of the same type
   * without "up" sends it to editcard as the cover, face or card image, and it is null if no such
   * upload has succeeded yet.
   */
  private String lastUrl; // field last url
  private String pendingUri = "";
  /**
   * Incremented once for each intent that has "up" set, counted over this service instance.
   */
  private int pendingCount = 0;

  /**
   * URLs and notes from successful type 2 uploads wait here until a type 2 intent without "up"
   * merges them into the saved photo list and clears the list; a publish submission also appends
   * their URLs but leaves the list as it is.
   */
  List<SuperCardFirstResult.PhotoInfo> photoInfos = new ArrayList(); // field photo info item
  List<String> pendingPhotos = new ArrayList(); // field pending picture
  /**
   * Gets what=1 messages from publishTopic whose obj is a two-string array: the server result,
   * then the sixth submit argument or an empty string.
   */
  private UploadResultHandler resultHandler = new UploadResultHandler(this); // field handler for publish results
  Messenger messenger = null; // field messenger returned from onBind
  /**
   * Created again on every onBind, together with the Messenger wrapping it.
   */
  Handler requestHandler = null; // field handler for incoming requests
  int bindCount = 0;
  /**
   * Filled from TelephonyManager in uploadMultipart, with "pad" when that returns null;
   * publishTopic reuses the last value, or "pad" if none was ever read.
   */
  private String deviceId; // field device id
  /**
   * Copied from the "clientid" extra of each upload intent, with "" when the extra is absent; it
   * names the publish draft file that handleUploadResponse updates for types 0 and below.
   */
  private String clientId = "";// field client id

  /**
   * The name passed to IntentService becomes the name of its worker thread.
   */
  public PhotoUploadService()
  {
    super("photo");
  }

  public PhotoUploadService(String name)
  {
    super(name);
  }

  /**
   * Scales the image so its shorter side is at most 1280 px and writes it as JPEG to a temp file.
   */
  private File compressImage(String path) throws FileNotFoundException
  {
    // Every call writes to this one fixed file and overwrites it, so a caller must finish reading
    // the result before the next compression starts.
    File file = new File(FileUtils.getRootDir() + "/imgerin");
    long size = new File(path).length();
    // decodeFile returns null for a file it cannot decode, and getWidth then throws; the exception
    // reaches the caller unchanged.
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    // Portrait or square: width is the shorter side. For 3000x4000, width becomes 1280 and height
    // becomes 4000 * 1280 / 3000 = 1706.67, truncated to 1706. A 1000x1500 image keeps its size.
    if (bitmap.getWidth() <= bitmap.getHeight())
    {
      if (bitmap.getWidth() > 1280)
      {
        width = 1280;
      }
      else
      {
        width = bitmap.getWidth();
      }
      if (width == 1280)
      {
        height = (int) (bitmap.getHeight() * (1280f / bitmap.getWidth()));
      }
      else
      {
        height = bitmap.getHeight();
      }

    }
    else
    {
      // Landscape: height is the shorter side. For 4000x3000, height becomes 1280 and width
      // becomes 1706, which keeps the aspect ratio.
      if (bitmap.getHeight() > 1280)
      {
        height = 1280;
      }
      else
      {
        height = bitmap.getHeight();
      }
      if (height == 1280)
      {
        width = (int) (bitmap.getWidth() * (1280f / bitmap.getHeight()));
      }
      else
      {
        width = bitmap.getWidth();
      }
    }
    // The EXIF rotation is passed along with the target size so that the scaling and rotation
    // happen in one step.
    int rotation = ImageUtils.getExifRotation(path);
    Bitmap scaleBitmap = ImageUtils.scaleAndRotateBitmap(bitmap, width, height, rotation);
    FileOutputStream fos = null;
    fos = new FileOutputStream(file, false);
    try
    {
      // JPEG quality 75 out of 100; a compress error is only logged, so the file may be left
      // partly written.
      scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
      fos.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        fos.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // Only the full-size decoded bitmap is recycled here; the scaled copy is left for the garbage
    // collector.
    bitmap.recycle();
    return file;
  }

  /**
   * Uploads the compressed image and returns the raw server response.
   */
  private String uploadImage(String uri, int type)
  {
    long time = System.currentTimeMillis();
    if (uri != null && !uri.equals("") && uri.startsWith("file://"))
    {
      uri = uri.replace("file://", "");
    }
    if (uri == null || uri.equals(""))
    {
      return null;
    }
    String resultStr = "";
    File file;
    try
    {
      // An IOException from compressing or encoding leaves resultStr empty, so the check below
      // makes the method return null.
      file = compressImage(uri);
      resultStr = FileUtils.fileToBase64stream(file);
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    long compressTime = System.currentTimeMillis();
    if (resultStr == null || resultStr.equals(""))
    {
      return null;
    }
    String result = null;
    RequestVo vo = new RequestVo();
    RequestVo.appContext = getApplicationContext();
    vo.url = "http://img.service.example/api/uploadimg";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(RequestVo.appContext));
    params.put("uid", StringUtils.getUid(RequestVo.appContext));
    params.put("sendtime", System.currentTimeMillis());
    params.put("client_info", RequestVo.getClientInfo());
    params.put("data", resultStr);
    // The source is 9 for pictures in content and 8 for an activity cover.
    params.put("source", type);
    // verifystr is the MD5 of exactly the base64 string sent as data, so both must come from the
    // same resultStr.
    params.put("verifystr", HashUtils.md5(resultStr));
    vo.params = params;
    result = (String) HttpUtil.post(vo);
    return result;
  }

  /**
   * Blocks the worker thread for one second, so later queued intents wait too. It then enqueues
   * type 15 with "up" false, which makes onHandleIntent take the first pending DynamicInfo from
   * DynamicInfoQueue and start its uploads again.
   */
  private void scheduleRetry()
  {
    //重试：无网络或服务器拒绝时都先等一秒，不立即重发
    try
    {
      Thread.sleep(1000l);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    Intent in = new Intent(getApplicationContext(), PhotoUploadService.class).putExtra("type", 15).putExtra("up", false);
    startService(in);
  }

  /**
   * Posts a notification under id 10000 and cancels it right away, so no entry stays in the
   * notification list; each call replaces the one before it.
   */
  private void showNotification(Context context, String text)
  {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = new Notification();
    notification.icon = R.drawable.publish_success;
    notification.when = System.currentTimeMillis();
    notification.tickerText = text;
    PendingIntent contentIntent = PendingIntent.getActivity(context, 1, new Intent(this, MainActivity.class), 0);
    notification.setLatestEventInfo(context, "", text, contentIntent);
    notificationManager.notify(10000, notification);
    notificationManager.cancel(10000);
  }

  /**
   * 发布外链
   */
  private void publishExternalLink(CardInfo info)
  {
    DynamicInfo dynamicInfo = new DynamicInfo();
    dynamicInfo.type = 20005;//20005 分享某处链接
    dynamicInfo.topic_uid = AppContext.getInstance().getUserId();
    dynamicInfo.cid = "" + AppContext.getInstance().getUserId() + (System.currentTimeMillis() / 1000);
    dynamicInfo.name = AppContext.getInstance().getLoginUser().getName();
    List content = new ArrayList();
    PublishActivity.PublishContentInfo contentInfo = new PublishActivity.PublishContentInfo();
    contentInfo.type = PublishActivity.PublishContentInfoType.CARD.type;
    contentInfo.value = info;
    content.add(contentInfo);
    dynamicInfo.content = content;
    RequestVo requestVo = new RequestVo();
    RequestVo.appContext = this;
    requestVo.url = "http://api.app.example//topic";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(this));
    params.put("uid", StringUtils.getUid(this));
    params.put("type", 20005);
    HashMap url = new HashMap();
    url.put("title", info.title);
    url.put("digest", info.digest);
    url.put("contenturl", info.url);
    url.put("img", info.img);
    params.put("content", url);
    params.put("topic_id", 0);
    params.put("client_info", RequestVo.getClientInfo());
    requestVo.params = params;

    String res = (String) HttpUtil.post(requestVo);
    PhotoUploadService.PublishResult result = JsonUtils.fromJson(res, PhotoUploadService.PublishResult.class);
    if (result != null && result.success == 1)
    {
      showNotification(this, "外链发布成功");
      dynamicInfo.success = 1;
      dynamicInfo.id = result.topic_id;
      EventBus.getDefault().post(dynamicInfo);
    }

  }

  private void uploadPicsAndPublish(DynamicInfo dynamicInfo)
  {
    List content = dynamicInfo.content;
    for (int i = 0; i < content.size(); i++)
    {
      if (PublishActivity.PublishContentInfoType.PIC == PublishActivity.PublishContentInfoType.getType(((PublishActivity.PublishContentInfo) content.get(i)).type))
      {

        if (!((PublishActivity.PublishContentInfo) content.get(i)).value.toString().startsWith("http://"))
        {
          String result = uploadImage(((PublishActivity.PublishContentInfo) content.get(i)).value.toString(), 9);
          PhotoUploadService.UploadImgResult uploadImgResult = JsonUtils.fromJson(result, PhotoUploadService.UploadImgResult.class);
          if (uploadImgResult != null && uploadImgResult.success == 1)
          {
            ((PublishActivity.PublishContentInfo) content.get(i)).value = uploadImgResult.file_url;
          }
          else
          {
             // 重试
             scheduleRetry();
             return;
          }
        }
      }
    }
    publishDynamic(dynamicInfo);
  }

  private void handleUploadResponse(String jsonStr, int type, String note)
  {
    // The checks run in order: a reply containing "error" is never treated as a success, even if
    // it also contains "\"success\":1".
    if (new InfoMethod().isValidText(jsonStr))
    {
      Message newMsg = Message.obtain(null, 0);
      if (jsonStr.contains("error"))
      {
        PotoError potoError = JsonUtils.fromJson(jsonStr, PotoError.class);
        // Only type 1 keeps the error text, in newMsg with arg1 99.
        if (type == 1)
        {
          newMsg.arg1 = 99;
          newMsg.obj = potoError.error.message;
        }
      }
      else if (jsonStr.contains("\"success\":1"))
      {
        // The success branch acts only on a file_url that starts with "http:"; any other value
        // leaves every field unchanged.
        FileUrl fileUrl = JsonUtils.fromJson(jsonStr, FileUrl.class);
        String url = fileUrl.file_url;
        LogUtil.debugWithTag("upload photos result", url);
        if (new InfoMethod().isValidText(url) && url.startsWith("http:"))
        {
          // Type 11 is a face upload: it starts the editcard update at once, broadcasts
          // "change_photo" plus the uid, and evicts the small and full face images from
          // ImageLoader2, ImageLoadHelper and Fresco so that the new face gets loaded.
          if (type == 11)
          {
            new PhotoUpdateTask(this, PhotoUploadService.PhotoType.FACE).execute(new SuperCardFirstResult().new PhotoInfo(url, ""));
            Intent intent = new Intent();
            intent.setAction("change_photo" + StringUtils.getUid(getApplicationContext()));
            sendBroadcast(intent);

            ImageLoader2 imageLoader2 = ImageLoader2.getInstance(getApplicationContext());
            ImageView imageview = new ImageView(getApplicationContext());
            imageLoader2.displayImage("000" + FaceUrls.getFaceUrlInFolder(StringUtils.getUid(getApplicationContext()), "s"), imageview);
            com.here.business.utils.ImageLoader2.deleteCacheFiles(getApplicationContext(), FaceUrls.getFaceUrlInFolder(StringUtils.getUid(getApplicationContext()), "s"));
            ImageLoadHelper.clearImageCache(FaceUrls.getFaceUrlInFolder(StringUtils.getUid(getApplicationContext()), "s"));
            ImageLoadHelper.clearImageCache(FaceUrls.getFaceUrl(StringUtils.getUid(getApplicationContext())));
            FrescoImageHelper.evictFromCache(new FrescoParam(FaceUrls.getFaceUrl(StringUtils.getUid(getApplicationContext()))));
          }

          if (type == 2)
          {
            this.photoInfos.add(new SuperCardFirstResult().new PhotoInfo(url, note));
          }

          // Types 7, 11 and 12 also keep the URL in lastUrl for a later intent of the same type
          // without "up".
          if ((type == 7) || (type == 11) || (type == 12))
          {
            this.lastUrl = url;
          }
          // For type 0 and below, the URL is appended to pics in the draft at
          // here/uid/Publish/clientId. The draft's params[1] holds a PublishInputText as JSON. A
          // failure in parsing it or adding to pics throws outside the try below, so it goes up to
          // onHandleIntent's catch and the draft stays as it was.
          if (type <= 0)
          {
            // add the uploaded url to the saved publish draft
            String draft = FileUtils.readFile(getApplicationContext(), "here/" + StringUtils.getUid(getApplicationContext()) + "/Publish/" + clientId);
            if (draft != null)
            {
              PublishBrafFile pubDraftInfo = JsonUtils.fromJson(draft, PublishBrafFile.class);
              if (pubDraftInfo != null)
              {
                String[] result = pubDraftInfo.params;
                PublishInputText text = JsonUtils.fromJson(result[1], PublishInputText.class);
                text.pics.add(url);
                result[1] = JsonUtils.toJson(text);
                pubDraftInfo.params = result;
                try
                {
                  // The delete path starts with "/" while the read and save paths do not; both are
                  // passed to FileUtils as they stand.
                  FileUtils.deleteFile("/here/" + StringUtils.getUid(getApplicationContext()) + "/Publish/" + clientId);
                  FileUtils.saveFile("here/" + StringUtils.getUid(getApplicationContext()) + "/Publish/" + clientId, JsonUtils.toJson(pubDraftInfo));
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }

          }
        }
      }
      else if ((type == 1) && (jsonStr.contains("imgurl")))
      {
        newMsg.arg1 = 100;
        try
        {
          this.replyMessenger.send(newMsg);
        }
        catch (RemoteException e1)
        {
          e1.printStackTrace();
        }
      }
    }
  }

  /**
   * Calls the PostTopicBussi method with a fixed prefix: version "2.02", user agent, device id,
   * "android", token and uid, followed by args[0] to args[4]. Fewer than five args throw
   * ArrayIndexOutOfBoundsException. A sixth argument is not sent to the server but is handed back
   * with the result to resultHandler.
   */
  private void publishTopic(String... args)
  {
    if (deviceId == null)
    {
      deviceId = "pad";
    }
    RequestVo requestVo = new RequestVo();
    requestVo.url = "http://api.app.example/openapi";
    RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
    factory.setMethod("PostTopicBussi");
    String baseVer = "2.02";
    Object[] params = new Object[]{baseVer, AppInfo.userAgent, deviceId, "android", AppContext.getInstance().getLoginUser().getToken(), AppContext.getInstance().getLoginUser().getUid(), args[0], args[1], args[2], args[3], args[4]};
    factory.setParams(params);
    requestVo.requestJsonFactory = factory;
    String result = (String) HttpUtil.postAndParse(requestVo);

    Message msg = new Message();
    if (args.length > 5)
    {
      msg.obj = new String[]{result, args[5]};
    }
    else
    {
      msg.obj = new String[]{result, ""};
    }
    msg.what = 1;
    resultHandler.sendMessage(msg);
  }

  private void uploadActivityPics(DynamicInfo info)
  {
    if (!info.pic.startsWith("http://"))
    {
      String result = uploadImage(info.pic, 8);
      PhotoUploadService.UploadImgResult uploadResult = JsonUtils.fromJson(result, PhotoUploadService.UploadImgResult.class);
      if (uploadResult != null && uploadResult.success == 1)
      {
        info.pic = uploadResult.file_url;
      }
      else
      {
        //重试
        scheduleRetry();
        return;
      }
    }
    List content = info.content;
    for (int i = 0; i < content.size(); i++)
    {
      if (PublishActivity.PublishContentInfoType.PIC == PublishActivity.PublishContentInfoType.getType(((PublishActivity.PublishContentInfo) content.get(i)).type))
      {
        if (!((PublishActivity.PublishContentInfo) content.get(i)).value.toString().startsWith("http://"))
        {
          String result = uploadImage(((PublishActivity.PublishContentInfo) content.get(i)).value.toString(), 9);
          PhotoUploadService.UploadImgResult uploadImgResult = JsonUtils.fromJson(result, PhotoUploadService.UploadImgResult.class);
          if (uploadImgResult != null && uploadImgResult.success == 1)
          {
            ((PublishActivity.PublishContentInfo) content.get(i)).value = uploadImgResult.file_url;
          }
          else
          {
            //重试
            scheduleRetry();
            return;
          }
        }
      }
    }
    publishActivity(info);

  }

  /**
   * Uploads like uploadImage, but sends the intent type as source and passes the reply with that
   * type and the note to handleUploadResponse. An empty uri or a failed compression returns
   * without a reply and without a retry.
   */
  private void uploadFile(String uri, int type, String note)
  {
    long time = System.currentTimeMillis();
    if (uri != null && !uri.equals("") && uri.startsWith("file://"))
    {
      uri = uri.replace("file://", "");
    }
    if (uri == null || uri.equals(""))
    {
      return;
    }
    String resultStr = "";
    File file;
    try
    {
      file = compressImage(uri);
      resultStr = FileUtils.fileToBase64stream(file);
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    long compressTime = System.currentTimeMillis();
    if (resultStr == null || resultStr.equals(""))
    {
      return;
    }
    String result = null;
    RequestVo vo = new RequestVo();
    RequestVo.appContext = getApplicationContext();
    vo.url = "http://img.service.example/api/uploadimg";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(RequestVo.appContext));
    params.put("uid", StringUtils.getUid(RequestVo.appContext));
    params.put("sendtime", System.currentTimeMillis());
    params.put("client_info", RequestVo.getClientInfo());
    params.put("data", resultStr);
    params.put("source", type);
    params.put("verifystr", HashUtils.md5(resultStr));
    vo.params = params;
    result = (String) HttpUtil.post(vo);
    handleUploadResponse(result, type, note);
  }

  private void publishActivity(DynamicInfo dynamicInfo)
  {
    RequestVo requestVo = new RequestVo();
    RequestVo.appContext = this;
    requestVo.url = "http://api.app.example/topic";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(this));
    params.put("uid", StringUtils.getUid(this));
    params.put("topic_id", dynamicInfo.id);
    params.put("type", 20002);
    params.put("title", dynamicInfo.title);
    params.put("address", dynamicInfo.address);
    params.put("cover", dynamicInfo.pic);
    params.put("pernumber", dynamicInfo.pernumber);
    // begintime and endtime are milliseconds and are sent as whole seconds: 90000 ms becomes 90.
    // The int cast wraps for values above Integer.MAX_VALUE seconds.
    params.put("begintime", (int) (dynamicInfo.begintime / (long) 1000));
    params.put("endtime", (int) (dynamicInfo.endtime / (long) 1000));
    params.put("needapply", dynamicInfo.needapply);
    params.put("clientId", dynamicInfo.cid);
    // applycheck and applyform are sent only when needapply is 1.
    if (1 == dynamicInfo.needapply)
    {
      params.put("applycheck", dynamicInfo.applycheck);
      params.put("applyform", dynamicInfo.applyform);
    }
    params.put("lat", dynamicInfo.lat);
    params.put("lng", dynamicInfo.lng);
    params.put("content", dynamicInfo.content.toArray());
    params.put("client_info", RequestVo.getClientInfo());

    requestVo.params = params;
    String res = (String) HttpUtil.post(requestVo);
    PhotoUploadService.PublishResult result = JsonUtils.fromJson(res, PhotoUploadService.PublishResult.class);
    if (result != null && result.success == 1)
    {
      // An id of 0 means the activity is new, so the saved form backup is cleared once it is
      // published; edits of an existing activity keep the backup.
      if (dynamicInfo.id == 0)
      {
        OpportunityActivity.saveBackup(getApplicationContext(), null);
      }

      dynamicInfo.id = result.topic_id;
      dynamicInfo.success = 1;
      showNotification(this, "活动发布成功");
      EventBus.getDefault().post(dynamicInfo);
    }
    else
    {
      //重试
      scheduleRetry();
    }

  }

  final void uploadMultipart(String uri, int type, String note)
  {
    try
    {
      HttpClient httpClient = new DefaultHttpClient();
      String url = "";
      if ((type == 0) || (type == 2))
      {
        url = "http://api.service.example/uploadmsgfile";
      }
      else if (type == 1)
      {
        url = "http://api.service.example/uploadBussiCard";
      }
      HttpPost httpPost = new HttpPost(com.here.business.utils.ApiBase.apply(url));
      MultipartEntity multipartEntity = new MultipartEntity();
      if ((uri != null) && (!uri.equals("")) && (uri.startsWith("file://")))
      {
        uri = uri.replace("file://", "");
      }
      File imageFile = compressImage(uri);
      FileBody fileBody = new FileBody(imageFile);
      if (type == 1)
      {
        multipartEntity.addPart("imagefile", fileBody);
      }
      else if ((type == 0) || (type == 2))
      {
        multipartEntity.addPart("tmpfile", fileBody);
      }
      multipartEntity.addPart("id", new StringBody(uri));
      if (type == 0)
      {
        multipartEntity.addPart("type", new StringBody("face"));
      }
      else
      {
        multipartEntity.addPart("type", new StringBody("pic"));
      }
      multipartEntity.addPart("uid", new StringBody(AppContext.getInstance().getLoginUser().getUid()));
      multipartEntity.addPart("ver", new StringBody("2.02"));
      multipartEntity.addPart("app", new StringBody(AppInfo.userAgent));
      multipartEntity.addPart("token", new StringBody(AppContext.getInstance().getLoginUser().getToken()));
      multipartEntity.addPart("mode", new StringBody("android"));
      // deviceId is read again for every multipart upload and stays in the field for publishTopic
      // to use.
      TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = telephonyManager.getDeviceId();
      if (deviceId == null)
      {
        deviceId = "pad";
      }
      multipartEntity.addPart("device", new StringBody(this.deviceId));

      httpPost.setEntity(multipartEntity);
      HttpResponse response = httpClient.execute(httpPost);
      if (response.getStatusLine().getStatusCode() == 200)
      {
        String res = EntityUtils.toString(response.getEntity(), "UTF-8");
        handleUploadResponse(res, type, note);
      }
    }
    catch (UnsupportedEncodingException e)
    {
    }
    catch (ClientProtocolException e)
    {
    }
    catch (IOException e)
    {
    }
  }

  /**
   * 发布动态
   */
  private void publishDynamic(DynamicInfo dynamicInfo)
  {
    RequestVo requestVo = new RequestVo();
    RequestVo.appContext = this;
    requestVo.url = "http://api.app.example//topic";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(this));
    params.put("uid", StringUtils.getUid(this));
    params.put("topic_id", dynamicInfo.id);
    params.put("address", dynamicInfo.address);
    params.put("type", dynamicInfo.type);
    params.put("title", dynamicInfo.title);
    params.put("lat", dynamicInfo.lat);
    params.put("lng", dynamicInfo.lng);
    params.put("private", dynamicInfo.private_);
    params.put("content", dynamicInfo.content.toArray());
    params.put("clientId", dynamicInfo.cid);
    params.put("client_info", RequestVo.getClientInfo());
    requestVo.params = params;
    String res = (String) HttpUtil.post(requestVo);
    PhotoUploadService.PublishResult result = JsonUtils.fromJson(res, PhotoUploadService.PublishResult.class);
    if (result != null && result.success == 1)
    {
      if (dynamicInfo.id == 0)
      {
        PublishActivity.saveDraft(getApplicationContext(), null);
      }
      dynamicInfo.id = result.topic_id;
      dynamicInfo.success = 1;
      showNotification(this, "动态发布成功");
      EventBus.getDefault().post(dynamicInfo);
    }
    else
    {
      scheduleRetry();
    }
  }

  /**
   * Maps the PhotoType to the editcard field: SUPER_BG to "cover", CARD to "cardimg", FACE to
   * "face" with photo[0].url, and PHOTO to "photos" with the whole array. Any other type sends an
   * empty key with a null value. Success is decided by the substring "\"success\":1" in the reply,
   * and anything else returns without saving locally.
   */
  public void updateCardPhoto(PhotoUploadService.PhotoType type, SuperCardFirstResult.PhotoInfo[] photo)
  {
    String img = "";
    Object param_value = null;
    if (type == PhotoUploadService.PhotoType.SUPER_BG)
    {
      img = "cover";
      param_value = photo[0].url;
    }
    else if (type == PhotoUploadService.PhotoType.PHOTO)
    {
      img = "photos";
      param_value = photo;
    }
    else if (type == PhotoUploadService.PhotoType.CARD)
    {
      img = "cardimg";
      param_value = photo[0].url;
    }
    else if (type == PhotoUploadService.PhotoType.FACE)
    {
      img = "face";
      param_value = photo[0].url;
    }
    RequestVo requestVo = new RequestVo();
    RequestVo.appContext = getApplicationContext();
    requestVo.url = "http://api.app.example/editcard";
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("apptoken", StringUtils.getAppToken(getApplicationContext()));
    params.put("uid", StringUtils.getUid(getApplicationContext()));
    params.put(img, param_value);
    params.put("client_info", RequestVo.getClientInfo());
    requestVo.params = params;
    String responseJsonStr = (String) HttpUtil.post(requestVo);

    try
    {
      if (TextUtils.isEmpty(responseJsonStr) || !responseJsonStr.contains("\"success\":1"))
      {
        return;
      }
      // For PHOTO, the whole array is saved to userphotos<uid>.data. The cached cardinfo.data then
      // has its photos replaced by the URLs in the array that are not null and start with "http",
      // but only if that cached card itself has success 1.
      if (type == PhotoUploadService.PhotoType.PHOTO && photo != null)
      {
        FileUtils.saveBytes(getApplicationContext(), JsonUtils.toJson(photo).getBytes(), StoragePaths.getUrlDir(getApplicationContext()), "userphotos" + StringUtils.getUid(getApplicationContext()) + ".data", false);
        ArrayList url = new ArrayList();
        for (int i = 0; i < photo.length; i++)
        {

          if ((photo[i] != null) && (photo[i].url != null) && (photo[i].url.startsWith("http")))
          {
            url.add(photo[i].url);
          }
        }
        SuperCardFirstResult superCard = JsonUtils.fromJson(FileUtils.readFile(getApplicationContext(), StoragePaths.getUrlDir(getApplicationContext()) + "/" + "cardinfo" + ".data"), SuperCardFirstResult.class);
        if (superCard != null && superCard.success == 1)
        {
          superCard.photos = url;
          FileUtils.saveBytes(getApplicationContext(), JsonUtils.toJson(superCard).getBytes(), StoragePaths.getUrlDir(getApplicationContext()), "cardinfo" + ".data", false);
        }
      }
    }
    catch (Exception e)
    {

    }
  }

  /**
   * Each bind creates a new handler and Messenger; clients talk to UploadRequestHandler through
   * the returned binder and not through onHandleIntent.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    requestHandler = new UploadRequestHandler(this);
    messenger = new Messenger(requestHandler);
    return messenger.getBinder();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    userId = StringUtils.getUid(getApplicationContext());
    LogUtil.debug("service photo");
    // A missing "type" extra reads as 0.
    int type = intent.getIntExtra("type", 0);
    try
    {
      if (intent.getBooleanExtra("up", false))
      {
        String uri = null;
        pendingCount++;
        uri = intent.getStringExtra("uri");
        String note = intent.getStringExtra("note");
        if (!new InfoMethod().isValidText(note))
        {
          note = "";
        }
        clientId = intent.getStringExtra("clientid");
        if (clientId == null)
        {
          clientId = "";
        }
        if (new InfoMethod().isValidText(uri))
        {
          // With a network, the upload runs now. Without one, every type except 2 is sent again
          // with the same extras after one second, which keeps repeating until a network appears;
          // an offline type 2 upload is dropped.
          if (NetUtil.getAvailableNetworkInfo(getApplicationContext()) != null)
          {
            uploadFile(uri, type, note);
          }
          else
          {
            if (userId.equals(StringUtils.getUid(getApplicationContext())) && type != 2)
            {
              try
              {
                Thread.sleep(1000);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              Intent in = new Intent(getApplicationContext(), PhotoUploadService.class).putExtra("uri", uri).putExtra("type", type).putExtra("up", true).putExtra("note", note).putExtra("clientid", clientId);
              startService(in);
            }
          }
        }

      }
      else if (type == 2)
      {
        // A type 2 intent without "up" merges the saved photo list with the URLs collected in
        // photoInfos. Entries whose URL does not start with "http:" are removed; the i-- after
        // remove makes the next element, now moved down to index i, get checked too. The result is
        // sent as the full photo set. photoInfos is cleared whether or not the server accepted it.
        if (NetUtil.getAvailableNetworkInfo(getApplicationContext()) != null)
        {

          List photo = JsonUtils.fromJson(FileUtils.readFile(getApplicationContext(), StoragePaths.getUrlDir(getApplicationContext()) + "/" + "userphotos" + AppContext.getInstance().getUserId() + ".data"), new PhotoInfoListToken(this));
          if (photo == null)
          {
            photo = new ArrayList();
          }
          if (photoInfos != null && photoInfos.size() > 0)
          {
            photo.addAll(photoInfos);
          }
          if (photo != null)
          {
            for (int i = 0; i < photo.size(); i++)
            {
              if (!((SuperCardFirstResult.PhotoInfo) photo.get(i)).url.startsWith("http:"))
              {
                photo.remove(i);
                i--;
              }
            }
            SuperCardFirstResult.PhotoInfo[] array = new SuperCardFirstResult.PhotoInfo[photo.size()];
            for (int i = 0; i < photo.size(); i++)
            {
              if (((SuperCardFirstResult.PhotoInfo) photo.get(i)).url.startsWith("http:"))
              {
                array[i] = (SuperCardFirstResult.PhotoInfo) photo.get(i);
              }
            }
            updateCardPhoto(PhotoUploadService.PhotoType.PHOTO, array);
            photoInfos.clear();
          }

        }
        else
        {
          // When offline, the type 2 intent is queued again after one second; photoInfos stays as
          // it is until a later attempt goes through.
          if (userId.equals(StringUtils.getUid(getApplicationContext())))
          {
            try
            {
              Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            Intent intent2 = new Intent(getApplicationContext(), PhotoUploadService.class).putExtra("type", type);
            startService(intent2);
          }
        }
      }
      else if (type == 12)
      {
        // Types 12, 7 and 11 apply lastUrl from an earlier upload of the same type; the PhotoInfo
        // is built with an empty note.
        new PhotoUpdateTask(this, PhotoUploadService.PhotoType.CARD).execute(new SuperCardFirstResult().new PhotoInfo(lastUrl, ""));
      }
      else if (type == 7)
      {
        new PhotoUpdateTask(this, PhotoUploadService.PhotoType.SUPER_BG).execute(new SuperCardFirstResult().new PhotoInfo(lastUrl, ""));
      }
      else if (type == 11)
      {
        new PhotoUpdateTask(this, PhotoUploadService.PhotoType.FACE).execute(new SuperCardFirstResult().new PhotoInfo(lastUrl, ""));
      }
      else if (type == 15)
      {
        DynamicInfo dynamicInfo = DynamicInfoQueue.getInstance().firstPending();
        if (dynamicInfo != null)
        {
          // resolveType 1 means an activity and 3 means a dynamic post; any other value leaves the
          // pending item as it is.
          int pubType = DynamicInfoAdapter.resolveType(dynamicInfo);
          switch (pubType)
          {
            case 1:
              uploadActivityPics(dynamicInfo);
              break;
            case 3:
              uploadPicsAndPublish(dynamicInfo);
              break;
          }
        }
      }else if(type == 20){//发布外链
        // The "data" extra must hold a CardInfo; without it nothing is sent.
        CardInfo info  = (CardInfo)intent.getSerializableExtra("data");
        if(info!= null){
          publishExternalLink(info);
        }

      }
      else
      {
        // Any other type needs name "publish"; a missing name throws here, and the catch at the
        // end logs it and drops the intent.
        String name = intent.getStringExtra("name");
        if (name.equals("publish"))
        {
          // In "submit", index 1 is the PublishInputText JSON and index 4 decides the merge below:
          // any value other than "0" appends the collected photo URLs to pics, while "0" or null
          // replaces pics with them.
          String[] array = intent.getStringArrayExtra("submit");
          PublishInputText text = JsonUtils.fromJson(array[1], PublishInputText.class);
          if (text.pics != null)
          {
            for (int i = 0; i < text.pics.size(); i++)
            {
              // Only URLs starting with "http:" stay in pics; the i-- after remove checks the
              // element that moved down into index i.
              if (!text.pics.get(i).startsWith("http:"))
              {
                text.pics.remove(i);
                i--;
              }
            }
          }
          else
          {
            text.pics = new ArrayList();
          }
          if (photoInfos != null && photoInfos.size() > 0)
          {
            List photo = new ArrayList();
            for (int i = 0; i < photoInfos.size(); i++)
            {
              if (photoInfos.get(i).url.startsWith("http:"))
              {
                photo.add(photoInfos.get(i).url);
              }
            }

            if (text.pics != null)
            {
              if (array[4] != null && !array[4].equals("0"))
              {
                text.pics.addAll(photo);
              }
              else{
                text.pics = photo;
              }
            }else
              text.pics = new ArrayList();
          }
          array[1] = JsonUtils.toJson(text);
          // Without a network the submission is rebuilt but not sent, and it is not queued again.
          if (NetUtil.getAvailableNetworkInfo(getApplicationContext()) != null)
          {
            publishTopic(array);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

	/**
	 * Reply of the topic endpoints; success 1 means the post was accepted and topic_id is the id
	 * the server assigned.
	 */
	public static class PublishResult
	  implements Serializable
	{
	  public PhotoUploadService.Error error;
	  public int topic_id;
	  public int success;
	}

	public static class Error
	  implements Serializable
	{
	  public String message;
	}

	/**
	 * Reply of the image upload endpoint; success 1 means file_url holds the stored image's URL.
	 */
	public static class UploadImgResult
	  implements Serializable
	{
	  public String file_url;
	  public int success;
	}

	/**
	 * updateCardPhoto sends only SUPER_BG, PHOTO, CARD and FACE as editcard fields.
	 */
	public static enum PhotoType
	{
	  PUBLISH,
	  PHOTO,  //相册上传图片
	  SHARE,
	  CARD,
	  GROUP,
	  CHAT,
	  SUPER_BG,  //super card 背景图
	  PIC,
	  CONTENT,
	  FACE;

	  private PhotoType()
	  {
	  }
	}
}
