package com.valvinia.utils.popupcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the gallery to pick pictures. The picked image comes back to the activity's
 * onActivityResult under requestCode, as the data Uri (and the clip data when several are
 * picked). The context must be an Activity.
 */
public class ProfileCamera {

    public static void captureFromGallery(Context context, int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(pickPhoto, requestCode);
    }

    public static void captureMultipleFromGallery(Context context, int requestCode) {
        Intent pickPhotos = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotos.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) context).startActivityForResult(pickPhotos, requestCode);
    }
}
