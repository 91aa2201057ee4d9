/*
 * Fetches radar image records for a bounding box and keeps the images in a size-capped folder
 * under the app's files directory. doInBackground requests the records through
 * CommonMethods.getRadarImagesForMap and parses them with RadarMapParser. It merges every map's
 * images into one list sorted by ImageDate, then downloads each image whose file name (getFn) is
 * not yet in the folder. When the folder is over CommonVariables.RADAR_IMAGES_FILE_MAX_LENGTH, the
 * least recently modified file is deleted first. onPostExecute then passes the sorted list to the
 * callback with "done", even when downloads failed.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.interfaces.RadarMapCallback;
import com.au.solvevex.helpers.models.RadarMapImagesModel;
import com.au.solvevex.helpers.models.RadarMapModel;
import com.au.solvevex.helpers.parser.RadarMapParser;
import com.au.solvevex.helpers.parser.RadarMapResponceParser;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RadarMapImagesAsynTask extends AsyncTask<String, Void, Void> {

	private String minLat;
	private String maxLat;
	private String minLon;
	private String maxLon;
	private String zoom;
	private String AppID;
	private String radarType;
	private boolean forMobile;

	private RadarMapCallback mRadarMapCallback;
	private ArrayList<RadarMapImagesModel> listRadarMapImagesModels;
	private File mRootFileDir;
	private Context mContext;

	public RadarMapImagesAsynTask(RadarMapCallback radarMapCallback, String minLat, String maxLat, String minLon, String maxLon, String zoom, String appID,
			String radarType, boolean forMobile, Context context) {

		this.minLat = minLat;
		this.maxLat = maxLat;
		this.minLon = minLon;
		this.maxLon = maxLon;
		this.zoom = zoom;
		this.AppID = appID;
		this.radarType = radarType;
		this.forMobile = forMobile;
		this.mRadarMapCallback = radarMapCallback;
		listRadarMapImagesModels = new ArrayList<RadarMapImagesModel>();

		this.mContext = context;
		// downloadImageStoreInFile appends the file name to this same string directly, so files
		// land inside this folder only when RADAR_IMAGES_PATH ends with a separator.
		mRootFileDir = new File(mContext.getFilesDir().getAbsolutePath() + CommonVariables.RADAR_IMAGES_PATH);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {

		String response = CommonMethods.getRadarImagesForMap(minLat, maxLat, minLon, maxLon, zoom, AppID, radarType, forMobile);

		RadarMapResponceParser radarMapResponceParser = new RadarMapResponceParser(response);
		radarMapResponceParser.getReponseData();

		ArrayList<RadarMapModel> radarMapModelsArrayList = new RadarMapParser(response).getRadarMapImagesList();

		ArrayList<RadarMapImagesModel> radarImagesModelsArrayList = new ArrayList<>();

		// get all image models in one list
		for (int i = 0; i < radarMapModelsArrayList.size(); i++) {
			radarImagesModelsArrayList.addAll(radarMapModelsArrayList.get(i).getmRadarImages());
		}

		// sort images in ascending order for date
		Collections.sort(radarImagesModelsArrayList, new Comparator<RadarMapImagesModel>() {
			@Override
			public int compare(RadarMapImagesModel obj1, RadarMapImagesModel obj2) {
				// ImageDate is compared as text, which follows time order only when every value
				// uses one fixed-width, largest-unit-first format.
				return obj1.ImageDate.compareToIgnoreCase(obj2.ImageDate);
			}
		});

		// The callback gets this whole list, including images whose download fails.
		listRadarMapImagesModels = radarImagesModelsArrayList;

		if (!mRootFileDir.exists()) {
			mRootFileDir.mkdir();
		}

		for (int i = 0; i < radarImagesModelsArrayList.size(); i++) {

			String urlImage = radarImagesModelsArrayList.get(i).getImageUrl();

			if (!new File(mRootFileDir, radarImagesModelsArrayList.get(i).getFn()).exists()) {
				// if file not stored yet, delete the oldest file when the directory is over its size limit, then download this file.
				long dir_size = FileUtils.sizeOfDirectory(mRootFileDir);
				// Checked once per new image, so each download removes at most one old file; a
				// folder well over the limit shrinks by only one file per new image.
				if (dir_size > CommonVariables.RADAR_IMAGES_FILE_MAX_LENGTH) {
					try {
						deleteFIFO_File();
					} catch (IOException e) {
						Log.e(CommonVariables.TAG, "" + e);
						e.printStackTrace();
					}
				}
				downloadImageStoreInFile(urlImage, radarImagesModelsArrayList.get(i).getFn());

			}
		}
		return null;
	}

	/**
	 * delete oldest file, first in first out implementation
	 * 
	 * @throws IOException
	 */
	private void deleteFIFO_File() throws IOException {

		int i = 0;

		File[] files = mRootFileDir.listFiles((FileFilter) FileFileFilter.FILE);
		// Ascending by last-modified time, so files[0] is the oldest plain file; subfolders were
		// filtered out.
		Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

		System.out.println("\nLast Modified Ascending Order (LASTMODIFIED_COMPARATOR)");

		// An empty folder deletes nothing.
		if (files.length > 0) {
			files[i].delete();

			Log.d(CommonVariables.TAG, "Success");
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.d("imagesdownload", "successfully");
		mRadarMapCallback.onTaskDone("done", listRadarMapImagesModels);
	}

	public void downloadImageStoreInFile(String url, String filename) {
		HttpClient httpclient = null;
		try {
			Log.d(CommonVariables.TAG, url);

			File file = new File(mContext.getFilesDir().getAbsolutePath() + CommonVariables.RADAR_IMAGES_PATH + filename);
			// Canonical paths resolve "..", so a name such as "../other/x.png" points outside the
			// folder and is skipped.
			if (!isInsideRootDir(file)) {
				Log.d(CommonVariables.TAG, "Skipping image outside radar folder: " + filename);
				return;
			}

			httpclient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpclient.execute(httpGet);

			// Any other status writes nothing and returns quietly.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = null;
				inputStream = httpResponse.getEntity().getContent();

				FileOutputStream fout = null;
				// Set only after the full copy and close; otherwise finally deletes the partial
				// file, since doInBackground treats any existing file as already downloaded.
				boolean complete = false;
				try {
					fout = new FileOutputStream(file);

					byte[] buffer = new byte[1024];
					int n;
					long total = 0;
					while ((n = inputStream.read(buffer)) != -1) {
						total += n;
						fout.write(buffer, 0, n);
					}
					fout.close();
					fout = null;
					complete = true;
				} finally {
					if (fout != null) {
						try {
							fout.close();
						} catch (IOException ignored) {
						}
					}
					if (!complete) {
						file.delete();
					}
					inputStream.close();
				}

				Log.d(CommonVariables.TAG, url);
			}

		} catch (MalformedURLException e) {
			Log.d(CommonVariables.TAG, e.getLocalizedMessage());
		} catch (ClientProtocolException e) {
			Log.d(CommonVariables.TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			Log.d(CommonVariables.TAG, e.getLocalizedMessage());
		} catch (Exception e) {
			Log.d(CommonVariables.TAG, e.getLocalizedMessage());
		} finally {
			if (httpclient != null) {
				// Each call builds its own client, so shutting its connection manager here frees
				// that call's connections.
				httpclient.getConnectionManager().shutdown();
			}
		}

	}

	private boolean isInsideRootDir(File file) throws IOException {
		// The trailing separator keeps a sibling such as "<root>2/x" from passing startsWith, and
		// it also rejects the root folder itself.
		String rootPath = mRootFileDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(rootPath);
	}
}
