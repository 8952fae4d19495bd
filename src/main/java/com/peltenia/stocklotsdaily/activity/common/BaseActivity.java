package com.peltenia.stocklotsdaily.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Base of BaseSallerActivity and BaseNotificationActivity2. SelectImageForCrop lets the user pick an
 * image, has it cropped to the given size and shows the result in the given view.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Its own request code, so the crops subclasses start under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
     * (AddProductSellerActivity) are left to them, and theirs never land in the view kept here.
     */
    private static final int SELECT_IMAGE_FOR_CROP_REQUEST = 2203;
    private ImageView imageForCropTarget;

    public void SelectImageForCrop(Activity activity, ImageView target, int width, int height) {
        imageForCropTarget = target;
        activity.startActivityForResult(CropImage.activity()
                .setRequestedSize(width, height)
                .getIntent(activity), SELECT_IMAGE_FOR_CROP_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE_FOR_CROP_REQUEST && resultCode == RESULT_OK && imageForCropTarget != null) {
            imageForCropTarget.setImageBitmap(BitmapFactory.decodeFile(CropImage.getActivityResult(data).getUri().getPath()));
        }
    }
}
