package com.valvinia.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvinia.AppTestBase;
import com.valvinia.app.AppController;
import com.valvinia.db.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Shared by the people and messages tests: a seed user signed in, screens, rows of lists. */
public abstract class PeopleTestBase extends AppTestBase {

    /** Saves the seed user with this id as the signed-in user; gold status as v2/profile gives it. */
    protected User signIn(String id) {
        JsonObject u = server.store.user(id);
        User user = new User();
        user.setUser_id(id);
        user.setUserName(u.get("name").getAsString());
        user.setEmailID(u.get("email").getAsString());
        user.setEncodeKey(u.get("encodeKey").getAsString());
        user.setCityID(u.get("city").getAsString());
        user.setCountryID(u.get("country").getAsString());
        user.setCompanyName(u.get("company").getAsString());
        user.setDesignation(u.get("designation").getAsString());
        if (server.store.gold(u)) {
            user.setGold_status("active");
        }
        AppController.getInstance().saveUser(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Waits for the list to hold a row whose view textId starts with text (any case), lays the list out and returns that row. */
    protected static View row(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(textId);
                if (label != null && label.getText().toString().toLowerCase().startsWith(text.toLowerCase())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A camera app on the device, and the permissions the photo screens ask for. */
    protected static void cameraApp() throws ReflectiveOperationException {
        // FileProvider keeps its file roots for the process; each test has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** What the camera app does: writes a picture into the newest file the app made for it. */
    protected static void takePicture() throws IOException {
        File newest = null;
        for (File f : AppController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(newest)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
