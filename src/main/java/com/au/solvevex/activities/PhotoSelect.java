package com.au.solvevex.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.au.solvevex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Lets the user pick several images (at most the "limit" extra) in the system picker, titled with the
 * "title" extra, and returns their file paths in the "MESSAGE" extra. The result always carries the
 * list, empty when nothing was picked.
 */
public class PhotoSelect extends Activity
{
	private static final int PICK_IMAGES_REQUEST = 1891;
	int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_defoult);
		limit = getIntent().getIntExtra("limit", 100);
		if (savedInstanceState == null) {
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.setType("image/*");
		pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
		pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(Intent.createChooser(pickIntent, getIntent().getStringExtra("title")), PICK_IMAGES_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> paths = new ArrayList<String>();
		if (resultCode == RESULT_OK && data != null) {
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				for (int i = 0; i < clipData.getItemCount() && paths.size() < limit; i++) {
					addPath(paths, clipData.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				addPath(paths, data.getData());
			}
		}
		Intent result = new Intent();
		result.putStringArrayListExtra("MESSAGE", paths);
		setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
		finish();
	}

	private void addPath(ArrayList<String> paths, Uri uri) {
		String path = getFilePath(this, uri, ".jpg");
		if (path != null) {
			paths.add(path);
		}
	}

	/**
	 * The path of a picked file: a file Uri's own path, otherwise a copy of the content in the
	 * external cache folder, named after its type (defaultExtension when the type is unknown).
	 * Returns null when the content can't be read.
	 */
	public static String getFilePath(Context context, Uri uri, String defaultExtension) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
		try {
			File file = File.createTempFile("Pick_", extension == null ? defaultExtension : "." + extension,
					context.getExternalCacheDir());
			InputStream is = context.getContentResolver().openInputStream(uri);
			FileUtils.copyInputStreamToFile(is, file);
			return file.getAbsolutePath();
		} catch (IOException | SecurityException e) {
			return null;
		}
	}
}
