// Small stand-in for the vincent MultiType-FilePicker's NormalFilePickActivity
// (com.vincent.filepicker.activity.NormalFilePickActivity; no registry here serves it). It has no screen
// of its own: it opens the system document picker (ACTION_OPEN_DOCUMENT) and answers RESULT_OK with a
// ParcelableArrayList "ResultPickFILE" of NormalFile, whose path is the picked document's content URI,
// or RESULT_CANCELED when nothing was picked. Extras read: "MaxNumber" (int, default 1: the most
// documents returned; more than 1 allows picking several) and "Suffix" (String[] of file extensions,
// turned into MIME types).
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.vincent.filepicker.filter.entity.NormalFile;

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
                    files.add(new NormalFile(clipData.getItemAt(i).getUri().toString()));
                }
            } else if (data.getData() != null) {
                files.add(new NormalFile(data.getData().toString()));
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", files));
        }
        finish();
    }

    private int maxNumber() {
        return getIntent().getIntExtra("MaxNumber", 1);
    }
}
