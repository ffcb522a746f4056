/*
 * Lets the user take a photo with the camera or pick an image, shrinks it and saves it as a JPEG
 * under FileUtils.getImageDir(). It then finishes with that file's Uri under the extra "data".
 * onCreate fixes a timestamped target path and its Uri, onClick starts the camera (request 0) or a
 * picker (request 1), and onActivityResult handles each code. imagePath and imageUri are the state
 * these steps share, and onSaveInstanceState keeps imagePath across recreation.
 */
package com.here.business.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.here.business.R;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageUtils;
import com.here.business.utils.SaveCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImagePickerNoCropActivity extends Activity implements
        View.OnClickListener, SaveCallback {

    /**
     * Static, so every instance shares it; each branch of onActivityResult sets it before using
     * it.
     */
    private static int sampleSize = 3;
    /**
     * Target JPEG path; imageUri is always built from it, so the two must change together.
     */
    String imagePath = null;
    Uri imageUri = null;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, leaves the activity open with no result set.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    /**
                     * 获取图片的宽高，不加载图片
                     */
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // This first pass fills only outWidth and outHeight, read from the file the
                    // camera wrote at imagePath through EXTRA_OUTPUT.
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, op);
                    int srcWidth = op.outWidth;
                    int srcHeight = op.outHeight;
                    int height = op.outHeight * 200 / op.outWidth;
                    op.outWidth = 200;
                    op.outHeight = height;
                    op.inJustDecodeBounds = false;
                    sampleSize = 3;
                    op.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, op);
                    // The target is a third of the source size in integer division; for example, a
                    // 3000×4000 photo becomes 1000×1333.
                    Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, srcWidth / sampleSize, srcHeight
                            / sampleSize);

                    // The decoded bitmap is recycled here, so only scaledBitmap may be used
                    // after this line.
                    bitmap.recycle();

                    File basePath = FileUtils.getImageDir();
                    // The shrunk copy goes to a new timestamped file, and imageUri is rebuilt so
                    // the result points at it rather than at the camera's file.
                    imagePath = basePath.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                    imageUri = Uri.parse("file://" + imagePath);
                    ImageUtils.saveBitmap(scaledBitmap, imagePath);
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putParcelable("data", imageUri);
                    intent.putExtras(extras);
                    // resultCode can only be RESULT_OK here.
                    setResult(resultCode, intent);
                    finish();
                    break;
                case 1:
                    final ContentResolver resolver = getContentResolver();
                    // Picker Uri; this local shadows the field, which is why the save below writes
                    // to this.imagePath.
                    final Uri imagePath = data.getData();
                    try {
                        // Loads the whole picked image at full size before it is halved.
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, imagePath);
                        if (photo != null) {

                            sampleSize = 2;
                            Bitmap matrixBitmap = ImageUtils.scaleBitmap(photo,
                                    photo.getWidth() / sampleSize, photo.getHeight() / sampleSize);
                            // Written to the path fixed in onCreate, which imageUri already points
                            // to.
                            ImageUtils.saveBitmapSilently(matrixBitmap, this.imagePath);

                            Intent intent2 = new Intent();
                            Bundle extras2 = new Bundle();
                            extras2.putParcelable("data", imageUri);
                            intent2.putExtras(extras2);
                            setResult(resultCode, intent2);
                            finish();
                            // finish() only schedules the close, so this line still runs.
                            photo.recycle();
                        }
                    } catch (FileNotFoundException e) {
                        // If loading fails, or photo is null, no result is set and the activity
                        // stays open.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture:
                // The camera writes its photo to imageUri, and case 0 of onActivityResult reads it
                // back through imagePath.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(camera, 0);
                break;
            case R.id.pick_local:
                Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
                picker.setType("image/*");
                // Request codes 0 and 1 must match the cases in onActivityResult.
                startActivityForResult(picker, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.img_picker_nocrop_dialog);
        findViewById(R.id.capture).setOnClickListener(this);
        findViewById(R.id.pick_local).setOnClickListener(this);
        File basePath = FileUtils.getImageDir();
        // Fresh target each time, replaced by the saved path when the activity is recreated, so
        // case 0 still reads the file the camera was told to write.
        imagePath = basePath.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        if (savedInstanceState != null && savedInstanceState.containsKey("imagePath")) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        imageUri = Uri.parse("file://" + imagePath);
        // Registers this activity for ImageUtils save callbacks; onFinished does nothing.
        ImageUtils.setSaveCallback(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onFinished() {
    }

}
