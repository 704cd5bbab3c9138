/*
 * Lets the user photograph a business card, crop it and upload it. The capture button checks
 * camera permission and then initCamera has the camera app write the photo to a file, under
 * request 368. onActivityResult sends that file to CropImageScreen, and the cropped bitmap comes
 * back through set_data_result. That method stores the bitmap and shows the save button, and
 * UploadCard posts it as a multipart request. The cameraPicture field links the capture to its
 * result, and cardBitmap links the crop to the upload; either one being null stops the next step.
 */
package com.valvinia.bussiness_card_scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.app.activity.CropImageScreen;
import com.valvinia.db.User;
import com.valvinia.utils.AskRuntimePermission;
import com.valvinia.utils.CameraPicture;
import com.valvinia.utils.FireBaseAnalyticsTracker;
import com.valvinia.utils.VolleyMultipartRequest;
import com.valvinia.utils.network.ConnectionProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third tab of QRCodeAndScannerActivity. A photo of a business card is taken with the camera app,
 * cropped (the host gets the crop as request 369 and hands it to set_data_result) and uploaded,
 * so the card joins the user's connections as a business-card contact.
 */
public class Bussiness_card_fragment extends Fragment {
    ImageView cardImage;
    Button captureButton, saveButton;
    ProgressBar progressBar;
    /**
     * Starts true and is changed only through AskPermissionFlag; onResume reads it to decide
     * whether to prompt for the camera.
     */
    boolean askpermission = true;
    /**
     * Kept from initCamera so that onActivityResult can find the file it created; it stays null
     * until the first capture starts.
     */
    CameraPicture cameraPicture;
    /**
     * The cropped card waiting to be uploaded; null means there is nothing to save, and a
     * successful save sets it back to null.
     */
    Bitmap cardBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_card_capture, container, false);
        cardImage = view.findViewById(R.id.business_card_image);
        captureButton = view.findViewById(R.id.business_card_capture);
        saveButton = view.findViewById(R.id.business_card_save);
        progressBar = view.findViewById(R.id.business_card_progress);
        // The camera opens only when askForPermission returns true; otherwise this click starts
        // nothing, and the permission answer comes back under request code 123.
        captureButton.setOnClickListener(v -> {
            if (new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.CAMERA, 123))
                initCamera();
        });
        saveButton.setOnClickListener(v -> UploadCard());
        return view;
    }

    /**
     * Passing false stops onResume from asking for the camera permission on its own.
     */
    public void AskPermissionFlag(boolean flag) {
        askpermission = flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refused camera permission is not asked for again until the tab is opened anew.
        if (askpermission && getActivity() != null)
            new AskRuntimePermission(getActivity()).askForPermission(Manifest.permission.CAMERA, 123);
        // Screen tracking is skipped while the host activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            new FireBaseAnalyticsTracker(getActivity()).TrackFireBaseScreenName("business_card_scanner", "user_activity");
    }

    /**
     * Opens the camera app on a new file in the app's Pictures directory.
     */
    public void initCamera() {
        if (getActivity() == null)
            return;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null here means no installed app can handle the capture intent, so the method returns
        // before any file is created.
        if (capture.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "No camera app found", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Each capture replaces the field with a new instance, so the result handler always
            // reads the file of the latest capture.
            cameraPicture = new CameraPicture(getActivity());
            File photo = cameraPicture.createImageFile();
            // With EXTRA_OUTPUT set, the camera app writes the full image to this content URI,
            // which is why onActivityResult reads the file and ignores the returned intent. The
            // authority must match a FileProvider declared by the app.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.valvinia.android.fileprovider", photo));
            // Without the write grant, the camera app could not write to the content URI.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, 368);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Could not create photo file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo goes to the crop screen; its result reaches the host as 369.
        if (requestCode == 368 && resultCode == Activity.RESULT_OK && cameraPicture != null && getActivity() != null) {
            Intent crop = new Intent(getActivity(), CropImageScreen.class);
            crop.setData(Uri.fromFile(new File(cameraPicture.FileName())));
            crop.putExtra("ratio", "second");
            getActivity().startActivityForResult(crop, 369);
        }
    }

    /**
     * Shows the cropped card, ready to be saved.
     */
    public void set_data_result(Bitmap bitmap) {
        cardBitmap = bitmap;
        // The bitmap is stored even before the view exists; the image and save button change only
        // when the view is ready and the bitmap is not null.
        if (cardImage != null && bitmap != null) {
            cardImage.setImageBitmap(bitmap);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the card image to v2/auth (action businessCard).
     */
    void UploadCard() {
        // Does nothing until a crop has arrived, or when the fragment is detached.
        if (cardBitmap == null || getActivity() == null)
            return;
        if (!ConnectionProvider.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bytes are computed once, here on the main thread, and captured as final so that
        // getByteData can return them when the body is built.
        final byte[] cardData = new CameraPicture(getActivity()).getFileDataFromDrawable(cardBitmap);
        progressBar.setVisibility(View.VISIBLE);
        // Save stays disabled while the request is in flight so the card cannot be posted twice;
        // both callbacks enable it again.
        saveButton.setEnabled(false);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The response can arrive after the fragment has left its activity; in that case
                // every view update is skipped.
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                saveButton.setEnabled(true);
                // Status starts empty, so a body that does not parse counts as a failure.
                String status = "";
                try {
                    status = new JSONObject(new String(response.data)).optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the stored bitmap, the image and the save button are cleared, and the
                // host activity is marked RESULT_OK so whatever started it can refresh.
                if (status.equals("1")) {
                    Toast.makeText(getActivity(), "Business card saved to your connections", Toast.LENGTH_LONG).show();
                    cardBitmap = null;
                    cardImage.setImageDrawable(null);
                    saveButton.setVisibility(View.GONE);
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    Toast.makeText(getActivity(), "Business card could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                saveButton.setEnabled(true);
                Toast.makeText(getActivity(), "Business card could not be saved", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body. The user field joins id and key, so
                // id 42 with key k9 sends "encode_42_k9".
                User user = AppController.getInstance().getUser_2();
                Map<String, String> params = new HashMap<>();
                params.put("user", "encode_" + user.getUser_id() + "_" + user.getEncodeKey());
                params.put("action", "businessCard");
                params.put("source", "android");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image goes in the multipart field "image" as a JPEG named card.jpg.
                params.put("image", new DataPart("card.jpg", cardData, "image/jpeg"));
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        AppController.getInstance().addToRequestQueue(request);
    }
}
