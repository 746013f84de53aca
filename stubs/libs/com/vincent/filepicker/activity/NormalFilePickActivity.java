// Small stand-in for the vincent MultiType-FilePicker's NormalFilePickActivity
// (com.vincent.filepicker.activity.NormalFilePickActivity; no registry here serves it). It has no screen
// of its own: it opens the system document picker (ACTION_OPEN_DOCUMENT) and answers RESULT_OK with a
// ParcelableArrayList "ResultPickFILE" of NormalFile, whose path is a file path, as the library's is: a
// copy of the picked document in the app's cache directory, or RESULT_CANCELED when nothing was picked. Extras read: "MaxNumber" (int, default 1: the most
// documents returned; more than 1 allows picking several) and "Suffix" (String[] of file extensions,
// turned into MIME types).
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class NormalFilePickActivity extends Activity {

    private static final int REQUEST_OPEN_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the document picker is already open.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] suffixes = getIntent().getStringArrayExtra("Suffix");
        if (suffixes != null) {
            ArrayList<String> mimeTypes = new ArrayList<>();
            for (String suffix : suffixes) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                if (mimeType != null) {
                    mimeTypes.add(mimeType);
                }
            }
            if (!mimeTypes.isEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNumber() > 1);
        startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_OPEN_DOCUMENT) {
            return;
        }
        ArrayList<NormalFile> files = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && files.size() < maxNumber(); i++) {
                    add(files, clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                add(files, data.getData());
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", files));
        }
        finish();
    }

    /** Adds a copy of the document in the cache directory; a document that can't be read is left out. */
    private void add(ArrayList<NormalFile> files, Uri uri) {
        File copy = new File(getCacheDir(), new File(uri.getPath()).getName());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            files.add(new NormalFile(copy.getPath()));
        } catch (IOException e) {
            // Not readable: not picked.
        }
    }

    private int maxNumber() {
        return getIntent().getIntExtra("MaxNumber", 1);
    }
}
