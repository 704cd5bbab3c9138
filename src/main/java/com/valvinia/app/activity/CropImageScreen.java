/*
 * Decodes the given image at reduced size and shows its centred crop for the chosen ratio. Each 90
 * degree turn of the source redoes the crop. Done writes the crop as a JPEG to a private file
 * named by the current time. An image that cannot be decoded ends the screen at once with
 * RESULT_CANCELED, as does the up arrow.
 */
package com.valvinia.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvinia.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the image in the intent data to a fixed ratio around its centre: square, or 4:3 when
 * "ratio" is "second". The user can turn it first. The result is written to a file in app-private
 * storage, and its name goes back under "image" for openFileInput.
 */
public class CropImageScreen extends AppCompatActivity {
    Toolbar toolbar;
    ActionBar mActionBar;
    ImageView cropImage;
    Button rotateButton, doneButton;
    /**
     * sourceBitmap is the whole image, turned by any rotations; croppedBitmap is the part shown
     * and the part SaveCrop writes.
     */
    Bitmap sourceBitmap, croppedBitmap;
    /**
     * Width over height of the crop: 1 for square, 4/3 for the wide ratio.
     */
    float ratio = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        toolbar = findViewById(R.id.crop_toolbar);
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("Crop Image");
        } catch (Exception e) {
        }
        cropImage = findViewById(R.id.crop_image_view);
        rotateButton = findViewById(R.id.crop_rotate_button);
        doneButton = findViewById(R.id.crop_done_button);
        // A missing ratio extra, or any value other than "second", keeps the square crop.
        if (getIntent().getExtras() != null && "second".equals(getIntent().getExtras().getString("ratio")))
            ratio = 4f / 3f;

        sourceBitmap = LoadBitmap(getIntent().getData());
        if (sourceBitmap == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ShowCrop();
        rotateButton.setOnClickListener(v -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Each tap replaces the source with a turned copy, so turns add up and four bring it
            // back. The crop is redone because width and height swap.
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            ShowCrop();
        });
        doneButton.setOnClickListener(v -> SaveCrop());
    }

    /**
     * Decodes at most about 1600 px on the longer side, halving the sample size as needed.
     */
    Bitmap LoadBitmap(Uri uri) {
        if (uri == null)
            return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so no pixels are decoded yet.
            options.inJustDecodeBounds = true;
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            int sample = 1;
            // The sample doubles until the longer side fits, e.g. a 4000 px side gives 2 (2000 px)
            // and then 4 (1000 px), so the image is decoded at 1000 px.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1600)
                sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            InputStream in = getContentResolver().openInputStream(uri);
            // A stream the decoder cannot read gives null, which onCreate handles like a failed
            // open.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest centred area of the chosen ratio, e.g. a 1200x900 image cropped square gives the
     * middle 900x900.
     */
    void ShowCrop() {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Starts from the full width and the height the ratio implies. If that is taller than the
        // image, it uses the full height instead: a 600x400 image at 4:3 wants height 450, so it
        // takes 533x400 starting 33 px from the left.
        int cropWidth = width, cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        croppedBitmap = Bitmap.createBitmap(sourceBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        cropImage.setImageBitmap(croppedBitmap);
    }

    void SaveCrop() {
        // The name is based on the time, so each save makes a new file, and nothing here deletes
        // older crops.
        String fileName = "crop_" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE);
            // The JPEG is written at quality 90.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("image", fileName);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow returns RESULT_CANCELED, so the caller can tell it apart from a saved
            // crop.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
