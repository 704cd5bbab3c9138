/*
 * Captures or picks a profile photo, shows it in a view as a circle, and uploads it as a multipart
 * request whose reply updates the stored user. createImageFile records the capture target in
 * mCurrentPhotoPath, so setPic and an upload with a null bitmap only work on the same instance
 * after dispatchTakePictureIntent has run. Upload results go back to mContext by checking its
 * runtime type and calling that host activity's refresh or error method. getSecureUrl turns the
 * request path and timestamp into a SHA-256 hex value that is sent as a header.
 */
package com.valvinia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valvinia.Keys;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.db.User;
import com.valvinia.feed.activity.PostEventFeed;
import com.valvinia.utils.popupcamera.ProfileCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraPicture {
    /**
     * Request code given to startActivityForResult for the camera, so the host can recognise the
     * returned capture.
     */
    final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Host activity. Callbacks check its runtime type, so a context of any other type gets no
     * refresh or error notice.
     */
    Context mContext;

    /**
     * Path of the latest file from createImageFile. It is null until then and is replaced on each
     * new capture.
     */
    String mCurrentPhotoPath;

    public CameraPicture(Context mContext) {
        this.mContext = mContext;
    }

    public File createImageFile() throws IOException {
        // The name uses a timestamp to the second. createTempFile adds its own unique digits
        // before ".jpg", so two captures in the same second still get distinct files in the app's
        // external Pictures directory.
        File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", AppController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public String FileName() {
        return this.mCurrentPhotoPath;
    }

    private void galleryAddPic(String photoPath) {
        // Blank paths are skipped, so calling setPic before any capture sends no broadcast.
        if (StringChecker.isNotBlank(photoPath)) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(new File(photoPath)));
            AppController.getInstance().sendBroadcast(mediaScanIntent);
        }
    }

    public boolean setPic(ImageView mImageView) {
        // The scan broadcast goes out before the size check, so it happens even when this method
        // returns false.
        galleryAddPic(this.mCurrentPhotoPath);
        int targetW = mImageView.getWidth();
        int targetH = mImageView.getHeight();
        // A view that has not been laid out yet reports a size of 0. Returning false lets the
        // caller try again later and also avoids dividing by zero below.
        if (targetW <= 0 || targetH <= 0) {
            return false;
        }
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass only reads the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Takes the smaller shrink ratio so the decoded image still covers the view in both
        // directions. For example, a 4000x3000 photo for a 200x200 view gives min(20, 15) = 15. A
        // photo smaller than the view gives 0, which the decoder treats as 1.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        // The second pass decodes the subsampled pixels. It returns null if the file cannot be
        // read, which makes this method return false.
        Bitmap circleBitmap = BitmapFactory.decodeFile(this.mCurrentPhotoPath, bmOptions);
        if (circleBitmap != null) {
            circleBitmap = new CircleTransform().transform(circleBitmap);
        }
        if (circleBitmap == null) {
            return false;
        }
        mImageView.setImageBitmap(circleBitmap);
        return true;
    }

    /**
     * Queues a POST carrying the bitmap, or the captured file when the bitmap is null, as the
     * "image" part. The reply is handled asynchronously by the listeners below.
     */
    public void UploadImageCaptured(final Bitmap bitmapImage) {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject result = new JSONObject(resultResponse);
                    // Only status "1" counts as success. Any other value, or a reply without JSON
                    // status, reports an upload error to the host.
                    if (result.getString("status").equals("1")) {
                        User getLoginDetails = AppController.getInstance().getUser_2();
                        try {
                            // Copies the new key, id and picture URL into the stored user. A
                            // missing field ends these updates early, but the user is still saved
                            // below with whatever was already set.
                            JSONObject userData = result.getJSONObject("userData");
                            getLoginDetails.setEncodeKey(result.getString("encodeuser"));
                            getLoginDetails.setUser_id(userData.getString("id"));
                            getLoginDetails.setPicUrl(userData.getString("profilepicture"));
                            if (userData.has("cityName")) {
                                getLoginDetails.setCityName(userData.getString("cityName"));
                            }
                            if (userData.has("countryName")) {
                                getLoginDetails.setCountryName(userData.getString("countryName"));
                            }
                            if (!(getLoginDetails.getSignUpType() == 0 || getLoginDetails.getSignUpType() == 1)) {
                                if (getLoginDetails.getSignUpType() != 3) {
                                    getLoginDetails.setPicUrl(userData.getString("profilepicture"));
                                }
                            }
                        } catch (JSONException e) {
                        }
                        AppController.getInstance().saveUser(getLoginDetails);
                        Log.i("Messsage", "success");
                        if (CameraPicture.this.mContext instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) CameraPicture.this.mContext).RefreshProfilePic();
                        } else if (CameraPicture.this.mContext instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) CameraPicture.this.mContext).RefreshProfilePic();
                        }
                    } else {
                        Log.i("Unexpected", "failed");
                        if (CameraPicture.this.mContext instanceof TenTimesMainPage) {
                            ((TenTimesMainPage) CameraPicture.this.mContext).UploadError();
                        } else if (CameraPicture.this.mContext instanceof FragmentHandleActivity) {
                            ((FragmentHandleActivity) CameraPicture.this.mContext).UploadError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (CameraPicture.this.mContext instanceof TenTimesMainPage) {
                        ((TenTimesMainPage) CameraPicture.this.mContext).UploadError();
                    } else if (CameraPicture.this.mContext instanceof FragmentHandleActivity) {
                        ((FragmentHandleActivity) CameraPicture.this.mContext).UploadError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // Only the first of the two host types is notified on this path.
                if (CameraPicture.this.mContext instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) CameraPicture.this.mContext).UploadError();
                }
                if (response == null) {
                    if (!error.getClass().equals(TimeoutError.class)) {
                        error.getClass().equals(NoConnectionError.class);
                    }
                } else {
                    // Reads status and message from a JSON error body and appends a hint for 401,
                    // 400 or 500. A body that is not JSON is only logged.
                    String responseBody = new String(response.data);
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        String status = object.getString("status");
                        String message = object.getString("message");
                        if (response.statusCode == 401) {
                            message = message + " Please login again";
                        } else if (response.statusCode == 400) {
                            message = message + " Check your inputs";
                        } else if (response.statusCode == 500) {
                            message = message + " Something is getting wrong";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                User user = AppController.getInstance().getUser_2();
                Map<String, String> hashMap = new HashMap<>();
                // The user field joins the stored id and encode key as "encode_<id>_<key>".
                hashMap.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
                return hashMap;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The JPEG bytes are produced at send time. A null bitmapImage makes
                // getFileDataFromDrawable decode the file at mCurrentPhotoPath instead.
                params.put("image", new DataPart("temp.jpg", CameraPicture.this.getFileDataFromDrawable(bitmapImage), "image/jpeg"));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Unix time in whole seconds, so 12345678 ms becomes "12345". The same value goes
                // into ts-key and into the enurl digest, so both must come from this one variable.
                String timeStemp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                headers.put("api-key", Keys.readFirstKey());
                headers.put("ts-key", timeStemp);
                // enurl is the SHA-256 hex of the second key + "-" + the endpoint path with the
                // host removed + "&ts=" + the timestamp.
                headers.put("enurl", CameraPicture.getSecureUrl(Keys.readSecondKey() + "-" + "https://api.eventapp.example/index.php/v2/auth".replace("https://api.eventapp.example", "") + "&ts=" + timeStemp));
                headers.put("User-Agent", "10Timesapp(android," + AppController.getInstance().getPackageVersion("abc") + ")");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Returns the lower-case hex SHA-256 digest of the string's bytes in the platform default
     * charset, 64 characters long, or null if SHA-256 is unavailable.
     */
    public static String getSecureUrl(String urlAdd) {
        String checksum = null;
        try {
            byte[] data = MessageDigest.getInstance("SHA-256").digest(urlAdd.getBytes());
            StringBuilder buff = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                // Adding 256 turns every byte into a three-digit hex number, and dropping its
                // leading "1" keeps any leading zero. Byte 0x0A gives 266 = "10a", then "0a". Byte
                // -1 gives 511 = "1ff", then "ff".
                buff.append(Integer.toString((data[i] & 255) + 256, 16).substring(1));
            }
            checksum = buff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return checksum;
    }

    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        // Falls back to the captured file, which needs createImageFile to have run on this
        // instance.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(this.mCurrentPhotoPath);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The choice is matched by its label text, so the items array and the checks below must use
     * the same strings.
     */
    public void selectProfileImage(final Context ctx) {

        final CharSequence[] items = {"Take Photo", "Choose from Library"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Add Photo");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    CameraPicture.this.dispatchTakePictureIntent(ctx);
                } else if (items[item].equals("Choose from Library")) {
                    // Gallery picks use their own request code, so the host can tell them apart
                    // from camera results.
                    ProfileCamera.captureFromGallery(ctx, RequestCode.PROFILE_PICK_FROM_GALLERY);
                }
            }
        });
        builder.show();
    }

    public void dispatchTakePictureIntent(Context context) {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Goes ahead only when some app can handle the capture intent. Otherwise nothing happens
        // and no file is created.
        if (context != null && takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                photoFile = null;
            }
            if (photoFile != null) {
                // The camera app writes the full-size photo to this content URI. The authority
                // must match the app's declared FileProvider, or getUriForFile throws.
                takePictureIntent.putExtra("output", FileProvider.getUriForFile(context, "com.valvinia.android.fileprovider", photoFile));
                // Launching through the host activity delivers the result to that activity with
                // REQUEST_TAKE_PHOTO. A context of any other type starts nothing, though the empty
                // file already exists.
                if (context instanceof TenTimesMainPage) {
                    ((TenTimesMainPage) context).startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } else if (context instanceof FragmentHandleActivity) {
                    ((FragmentHandleActivity) context).startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } else if (context instanceof PostEventFeed) {
                    ((PostEventFeed) context).startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        }
    }
}
