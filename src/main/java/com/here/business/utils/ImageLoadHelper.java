package com.here.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.config.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageLoadHelper
{
  /**
   * Fetched once when the class loads; the loader must be configured with init elsewhere before
   * display calls work, and isLoaderInited reports whether that has happened.
   */
  private static ImageLoader loader = ImageLoader.getInstance();
  private static DisplayImageOptions displayOptions = null;
  static float scaleRatio = 1.5F;
  /**
   * Maps a URL to the view waiting for it; the weak reference lets the view be collected, and a
   * second request for the same URL replaces the earlier entry.
   */
  static HashMap<String, WeakReference<View>> viewCache = new HashMap();

  public static Bitmap decodeUriBitmap(Context context, Uri uri)
  {
    try
    {
      // Returns null when the URI cannot be opened, when decoding runs out of memory, or when
      // BitmapFactory cannot decode the data, so callers must check the result.
      return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static DisplayImageOptions buildDisplayOptions(int placeholderRes)
  {
    // Each call builds new options: the one resource serves as the loading, empty-URI and failure
    // image, bitmaps are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel
    // instead of 4) and scaled exactly to the target size.
    return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
  }

  public static ImageLoader getLoader()
  {
    return loader;
  }

  public static void displayImageWithOverlay(Context context, String url, ImageView imageView, ImageView firstOverlay, ImageView secondOverlay, TextView textView, RelativeLayout layout)
  {
    // The loading listener gets both overlays, the text view, the layout and the image view, while
    // the progress listener gets only the text view and the second overlay.
    loader.displayImage(url, imageView, buildDisplayOptions(R.drawable.img_7f020122), new LoadingViewListener(firstOverlay, secondOverlay, textView, layout, imageView), new ProgressIconListener(textView, secondOverlay));
  }

  // Sizes the layout to the bitmap's aspect ratio, clamped between 1:3 and 3:1
  public static void resizeLayoutToBitmap(Bitmap bitmap, RelativeLayout layout)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // maxSize is the longest side the layout may take, in pixels; each branch below sets one side
    // to exactly this value.
    int maxSize = UIUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_7f0a0196);
    // Example with maxSize 300: a 900x200 bitmap gives ratio 4.5 and a 300x100 layout, 600x400
    // gives 1.5 and 300x200, and 400x600 gives about 0.667 and 200x300.
    float ratio = 1.0F * width / (height * 1.0F);
    if (ratio > 3.0F)
    {
      ViewGroup.LayoutParams wideParams = layout.getLayoutParams();
      wideParams.width = maxSize;
      wideParams.height = ((int)(maxSize / 3.0D));
      layout.setLayoutParams(wideParams);
      return;
    }
    // Below 0.33 the width becomes (int)(maxSize * 0.33), for example 99 when maxSize is 300, and
    // the height becomes maxSize.
    if (ratio < 0.33F)
    {
      ViewGroup.LayoutParams tallParams = layout.getLayoutParams();
      tallParams.width = ((int)(maxSize * 0.33F));
      tallParams.height = maxSize;
      layout.setLayoutParams(tallParams);
      return;
    }
    if (ratio > 1.0F)
    {
      ViewGroup.LayoutParams landscapeParams = layout.getLayoutParams();
      landscapeParams.width = maxSize;
      landscapeParams.height = ((int)(maxSize / ratio));
      layout.setLayoutParams(landscapeParams);
      return;
    }
    // A square bitmap with a ratio of exactly 1 ends here and gets a maxSize by maxSize layout.
    ViewGroup.LayoutParams portraitParams = layout.getLayoutParams();
    portraitParams.width = ((int)(maxSize * ratio));
    portraitParams.height = maxSize;
    layout.setLayoutParams(portraitParams);
  }

  public static void clearImageCache(String url)
  {
    loader.clearMemoryCache();
    loader.clearDiskCache();
    Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();
    Object[] pathParts = new Object[2];
    pathParts[0] = StoragePaths.imageLoaderDir;
    pathParts[1] = nameGenerator.generate(url);
    // The path joins StoragePaths.imageLoaderDir with the MD5-generated name of url, so the file
    // is found only if it was stored in that directory under that name.
    File cacheFile = new File(String.format("%s/%s", pathParts));
    if ((cacheFile != null) && (cacheFile.exists()))
    {
      cacheFile.delete();
      Logger.debugWithTag("ZsxActivity", "----clearImgOneCache delete");
    }
    Logger.debugWithTag("ZsxActivity", "----clearmmmmmmmmmmCache delete");
  }

  public static void saveBitmap(String url, Bitmap bitmap)
  {
    loader.clearMemoryCache();
    Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();
    Object[] pathParts = new Object[2];
    pathParts[0] = StoragePaths.imageLoaderDir;
    pathParts[1] = nameGenerator.generate(url);
    File cacheFile = new File(String.format("%s/%s", pathParts));
    // Only a file that already exists is overwritten, as JPEG at quality 80; if nothing is cached
    // for url, or bitmap is null, nothing is written. Clearing the memory cache first keeps later
    // loads from getting the old copy held in memory.
    if ((cacheFile != null) && (cacheFile.exists()) && (bitmap != null))
    {
      try
      {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        bitmap.compress(format, 80, new FileOutputStream(cacheFile));
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void loadImageWithVisibility(String url, View view, int placeholderRes, boolean visible)
  {
    String uri = (!StringUtils.isEmpty(url) && url.startsWith("/")) ? "file://" + url : url;
    if (placeholderRes == 0)
      placeholderRes = R.drawable.img_7f020122;
    // loadImage binds no view itself; the listener receives the view and the visible flag.
    loader.loadImage(uri, buildDisplayOptions(placeholderRes), new BackgroundImageListener(visible, view));
  }

  public static void displayImage(String url, ImageView imageView)
  {
    loader.displayImage(url, imageView, buildDisplayOptions(R.drawable.img_7f0201fa));
  }

  public static void displayImageOrDefault(String url, ImageView imageView, int placeholderRes)
  {
    // Only a positive resource id is used as the placeholder; 0 or a negative id falls back to the
    // default mipmap.
    if (placeholderRes > 0)
    {
      loader.displayImage(url, imageView, buildDisplayOptions(placeholderRes));
      return;
    }
    loader.displayImage(url, imageView, buildDisplayOptions(R.mipmap.mipmap_7f04000d));
  }

  public static void loadImageWithSize(String url, ImageView imageView, int width, int height)
  {
    ImageSize size = new ImageSize(width, height);
    // The view is recorded here because a sized loadImage call is bound to no view, and the
    // listener is built without arguments.
    viewCache.put(url, new WeakReference(imageView));
    loader.loadImage(url, size, buildDisplayOptions(R.mipmap.mipmap_7f04000c), new WeakViewImageListener());
  }

  public static void displayImageWithListener(String url, ImageView imageView, int placeholderRes, ImageLoadingListener listener)
  {
    if (placeholderRes > 0)
    {
      loader.displayImage(url, imageView, buildDisplayOptions(placeholderRes), listener);
      return;
    }
    loader.displayImage(url, imageView, buildDisplayOptions(R.mipmap.mipmap_7f04000d));
  }

  public static void displayImageSafely(String url, ImageView imageView)
  {
    // An empty url also goes to the loader, which then shows the placeholder set for empty URIs.
    try
    {
      // Remote and drawable sources go through the loader, anything else is a local URI
      if ((TextUtils.isEmpty(url)) || (url.startsWith("http")) || (url.startsWith("drawable")))
        loader.displayImage(url, imageView, buildDisplayOptions(R.drawable.img_7f020122));
      else
        imageView.setImageURI(Uri.parse(url));
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
    }
  }

  public static void displayFileImage(String url, ImageView imageView, int defaultRes)
  {
    String uri = (!StringUtils.isEmpty(url) && url.startsWith("/")) ? "file://" + url : url;
    // No display options are passed, so the loader's configured defaults apply; the listener
    // receives defaultRes and the view.
    loader.displayImage(uri, imageView, new FixedWidthImageListener(defaultRes, imageView));
  }

  public static boolean isLoaderInited()
  {
    return loader.isInited();
  }

  public static void clearDiskCache()
  {
    loader.clearDiskCache();
  }

  public static void displayImageOrUri(String url, ImageView imageView, int placeholderRes)
  {
    try
    {
      // Remote and drawable sources go through the loader, anything else is a local URI
      if ((TextUtils.isEmpty(url)) || (url.startsWith("http")) || (url.startsWith("drawable")))
        loader.displayImage(url, imageView, buildDisplayOptions(placeholderRes));
      else
        imageView.setImageURI(Uri.parse(url));
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
    }
  }

  public static void clearMemoryCache()
  {
    loader.clearMemoryCache();
  }

  public static void loadImageWithCallback(String url, ImageView imageView, int defaultRes)
  {
    // loadImage binds no view here; FitImageListener is given defaultRes and the target view.
    loader.loadImage(url, buildDisplayOptions(R.mipmap.mipmap_7f04000c), new FitImageListener(defaultRes, imageView));
  }

  public static void resumeLoading()
  {
    loader.resume();
  }

  public static void pauseLoading()
  {
    // While paused, the loader holds new tasks until resumeLoading is called, so each pause needs
    // a matching resume.
    loader.pause();
  }
}
