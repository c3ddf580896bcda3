/*
 * Runs on the loader's handler thread after a failed load. It reports the URL to loadListener and
 * frees the URL for another request.
 */
package app.util;

class LoadCallbackTask implements Runnable {
	final ImageLoader.LoadTask task;

	LoadCallbackTask(final ImageLoader.LoadTask loadTask) {
		task = loadTask;
	}

	@Override
	public void run() {
		if(task.imageLoader.loadListener!=null){
			task.imageLoader.loadListener.onLoaded(task.url);
		}
	task.imageLoader.pendingCallbacks.remove(task.url);
	}
}
