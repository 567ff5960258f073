/*
 * Keeps a photo file path and a captured image URI across activity recreation and exposes both
 * through getters and setters. The URI is saved as its string form and parsed back. Null values
 * are not saved, and on restore a field changes only when its key is present.
 */
package eltanex.cn.s4.myapplication.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class CameraActivity extends ActionBarActivity {
    private String currentPhotoPath = null;
    private Uri capturedImageUri = null;

    /**
     * Bundle keys; renaming them loses any state saved under the old names.
     */
    private static final String CURRENT_PHOTO_PATH_KEY = "mCurrentPhotoPath";
    private static final String CAPTURED_IMAGE_URI_KEY = "mCapturedImageURI";


    @Override
    public void onSaveInstanceState(Bundle bundle) {

        if (currentPhotoPath != null) {
            bundle.putString(CURRENT_PHOTO_PATH_KEY, currentPhotoPath);
        }
        if (capturedImageUri != null) {
            bundle.putString(CAPTURED_IMAGE_URI_KEY, capturedImageUri.toString());
        }

        // The two values are put into the bundle before super saves the view state.
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {

        if(bundle.containsKey(CURRENT_PHOTO_PATH_KEY)) {
            currentPhotoPath = bundle.getString(CURRENT_PHOTO_PATH_KEY);
        }

        if(bundle.containsKey(CAPTURED_IMAGE_URI_KEY)) {
            capturedImageUri = Uri.parse(bundle.getString(CAPTURED_IMAGE_URI_KEY));
        }

        super.onRestoreInstanceState(bundle);
    }


    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    public Uri getCapturedImageUri() {
        return capturedImageUri;
    }

    public void setCapturedImageUri(Uri capturedImageUri) {
        this.capturedImageUri = capturedImageUri;
    }
}
