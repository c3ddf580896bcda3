/*
 * Handles tasks the loader's pool rejects when its threads and queue are full. It drops the oldest
 * queued LoadTask so the new task can take its place.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

// drops the oldest queued task to make room for the rejected one
class RejectedTaskHandler implements RejectedExecutionHandler{
	
	final ImageLoader owner;
	
	RejectedTaskHandler(ImageLoader loader){
		owner = loader;
	}
	
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if(!executor.isShutdown()){
			BlockingQueue<Runnable> workQueue = executor.getQueue();
			Runnable runnable = workQueue.poll();
			// Removing the pending entry lets that URL be requested again. If the freed slot is
			// already taken, the new task is dropped the same way.
			if(runnable instanceof ImageLoader.LoadTask){
				
				
				String id = ((ImageLoader.LoadTask) runnable).url;
				owner.pendingCallbacks.remove(id);
				if (!workQueue.offer(r)) {
					
					id = ((ImageLoader.LoadTask) r).url;
					owner.pendingCallbacks.remove(id);
				}
			}
		}	
	}

}
