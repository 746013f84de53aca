// Small stand-in for dhaval2404's ImagePickerActivity (com.github.dhaval2404.imagepicker; no registry
// here serves it). It has no screen of its own: it opens the system's image chooser (ACTION_GET_CONTENT,
// image/*) and answers RESULT_OK with the file Uri of a copy of the picked image in the app's cache
// directory, as the library answers with a file, or RESULT_CANCELED when nothing was picked.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImagePickerActivity extends Activity {

    private static final int REQUEST_GET_CONTENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the chooser is already open.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GET_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File copy = new File(getCacheDir(), new File(data.getData().getPath()).getName());
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
            } catch (IOException e) {
                // Not readable: nothing picked.
            }
        }
        finish();
    }
}
