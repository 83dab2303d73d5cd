/*
 * Stand-in for the MediaPicker library's picker screen: asks the gallery (ACTION_GET_CONTENT) for
 * a video of the requested type and returns the picked file's path in "EXTRA_VIDEO_PATH".
 */
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

public class VideoPickerActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "mimeType";
    private static final int GALLERY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(getIntent().getStringExtra(EXTRA_MIME_TYPE));
            startActivityForResult(pick, GALLERY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(pathOf(data.getData()));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_VIDEO_PATH", paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * A file Uri gives its path; a content Uri is looked up for its file path, null when the
     * provider has none.
     */
    private String pathOf(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
