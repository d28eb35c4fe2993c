/*
 * Test helper that runs one library request at a time, with the library in offline mode. It
 * returns the senderObject that arrived with event code 10400, or null when none arrived.
 */
package com.quadaro.fislib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the library's requests offline (LocalTask on the app's fisDB) and keeps each finished (10400) reply. */
public class OfflineRequests implements magnetListner {
	public final magnetLibMain main = new magnetLibMain();
	public senderObject finished;

	public OfflineRequests() {
		// AsyncTasks run at once on the calling thread, so the request's work ends inside run().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		globalmain.g_onoffline_flag = constraints.ONOFFLINE.OFF_LINE_TYPE;
		main.setActivityContext(RuntimeEnvironment.getApplication());
	}

	@Override
	public void ariseGenEvent(senderObject obj, String msg, int eventCode) {
		if (eventCode == 10400) finished = obj;
	}

	public senderObject run(Runnable request) {
		// This reset keeps a reply left over from an earlier call from being returned.
		finished = null;
		request.run();
		// Idling the main looper delivers any posted callbacks before finished is read.
		shadowOf(Looper.getMainLooper()).idle();
		return finished;
	}
}
