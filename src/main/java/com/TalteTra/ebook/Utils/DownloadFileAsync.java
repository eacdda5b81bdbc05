/*
 * Downloads one URL to a local file on a background thread and reports start, progress, success
 * and failure through optional IListenter callbacks. setLocalPath must be called before execute,
 * because doInBackground writes to that path, and only the first URL argument is used. Progress
 * and completion callbacks run on the UI thread through AsyncTask's onProgressUpdate and
 * onPostExecute. A failure caught in the background is stored and reported from onPostExecute, not
 * from the worker thread.
 */
package com.TalteTra.ebook.Utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.EventObject;

public class DownloadFileAsync extends AsyncTask<String, String, String> {

	private IListenter onPreExeListener = null;
	private IListenter onProgressUpdateListener = null;
	private IListenter onPostExecuteistener = null;
	private IListenter onFailedListener = null;
	/**
	 * Set on the worker thread when a download fails and a failure listener exists, then read in
	 * onPostExecute.
	 */
	private EventObject failure = null;
	
	private String LocalPath;
	public void setLocalPath(String value)
	{
		// Prefixes the value with a fixed storage folder. That folder must exist, or opening the
		// FileOutputStream throws.
		LocalPath = "/sdcard/Dream/eBook/" + value;
	}
	public synchronized void setPreExeListener(IListenter ml) {
		onPreExeListener = ml;
	}
	public synchronized void setProgressUpdateListener(IListenter ml) {
		onProgressUpdateListener = ml;
	}
	
	public synchronized void setonFailedListener(IListenter ml) {
		onFailedListener = ml;
	}
	
	public synchronized void setPostExecuteListener(IListenter ml) {
		onPostExecuteistener = ml;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (onPreExeListener != null) {
			synchronized (this) {
				// Passes null as the event, so this listener has no event source to read.
				onPreExeListener.EventActivated(null);
			}
		}
	}

	@Override
	protected String doInBackground(String... aurl) {
		int count;

		try {

			URL url = new URL(aurl[0]);
			URLConnection conexion = url.openConnection();
			// This connection is used only to read the content length. The body is read through a
			// second stream from url.openStream.
			conexion.connect();

			// Is -1 when the server sends no length, which turns off progress reporting in the
			// loop.
			int lenghtOfFile = conexion.getContentLength();
			Log.d("AAA", "Lenght of file: " + lenghtOfFile);

			InputStream input = new BufferedInputStream(url.openStream());
			OutputStream output = new FileOutputStream( LocalPath);

			byte data[] = new byte[1024];
			
			long total = 0;

			while ((count = input.read(data)) != -1) {
				total += count;
				// Percent done: 512 of 2048 bytes gives 25; none when the server sends no length.
				if (lenghtOfFile > 0)
					publishProgress(""+(int)((total*100)/lenghtOfFile));
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
		} catch (Exception ex) {
			// When no failure listener is set, the error is only logged and the post-execute
			// listener still fires as if the download had succeeded.
			Log.d("AAA", "error:" + ex.getMessage());			
			if (onFailedListener != null) {
				EventObject e = new EventObject(ex);
				synchronized (this) {
					// Clearing the post-execute listener means a failed download raises only the
					// failure event, which onPostExecute raises on the UI thread.
					onPostExecuteistener = null;
					failure = e;
				}
			}
		}
		return null;

	}

	protected void onProgressUpdate(String... progress) {
		Log.d("AAA",progress[0]);
		if (onProgressUpdateListener!=null)
		{
			EventObject e = new EventObject(progress[0]);
			synchronized (this) {
				onProgressUpdateListener.EventActivated(e);
			}
		}
	}

	@Override
	protected void onPostExecute(String unused) {
		// The success event carries this task as its source.
		EventObject e = new EventObject(this);
		// Runs on the UI thread and hands the stored exception event to the failure listener.
		if (failure != null) {
			synchronized (this) {
				onFailedListener.EventActivated(failure);
			}
		}
		if (onPostExecuteistener != null) {
			synchronized (this) {
				onPostExecuteistener.EventActivated(e);
			}
		}
	}
}
