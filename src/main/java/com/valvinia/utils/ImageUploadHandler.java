package com.valvinia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Uploads one picture of a feed post in the background. The intent carries the post's extras
 * (feed_id/edit_id, event_id, comment) and the picture as upload_uri: a content URI when
 * upload_uri_type is "media", or the name of a file in the app's private storage when it is
 * "cropped". The picture goes to the post as JPEG (quality 50) through FeedDataPostAction, which
 * sends the "upload_result" broadcast when the server has it.
 */
public class ImageUploadHandler extends JobIntentService {

    private static final int JOB_ID = 1017;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, ImageUploadHandler.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || StringChecker.isBlank(bundle.getString("upload_uri"))) {
            return;
        }
        try {
            InputStream inputStream;
            if ("cropped".equals(bundle.getString("upload_uri_type"))) {
                inputStream = openFileInput(bundle.getString("upload_uri"));
            } else {
                inputStream = getContentResolver().openInputStream(Uri.parse(bundle.getString("upload_uri")));
            }
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            ArrayList<String> media = new ArrayList<>();
            media.add(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            bundle.putStringArrayList("media_arr", media);
            new FeedDataPostAction(getApplicationContext(), null, bundle).saveDataToAuth("feedPost", "feedPost", "https://api.eventhub.example/index.php/v1/event/feeds");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
