/*
 * Listens for DownloadManager completion broadcasts and, when the finished download is the one
 * whose id is saved in the preferences, opens the system package installer on the APK saved under
 * the app's external files directory.
 */
package com.zenteno.pengyouwan.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import appcore.UpdateChecker;
import app.prefs.GlobalInfo;

import com.zenteno.framwork.base.BaseBroadcastReceiver;

import java.io.File;

public class UpdateReceiver extends BaseBroadcastReceiver {    
	 public UpdateReceiver() {
	}
	 
	    @Override
	    public void onReceive(final Context context, Intent intent) {   

	    	if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
	    		// A broadcast without the id extra yields 0, which triggers the install only if
	    		// the saved id is also 0.
	    		long completedDownloadId = intent.getLongExtra(
	                    DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
	    		if(completedDownloadId == GlobalInfo.getPreferences().getDownloadMyselfId()){
	    			// The receiver's context is not an Activity, so starting an activity from it
	    			// requires FLAG_ACTIVITY_NEW_TASK.
	    			Intent promptInstall = new Intent(Intent.ACTION_VIEW)
	                 .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			// The APK path is the app's external files directory plus "/" plus
	    			// UpdateChecker.APK_NAME, so the update download must be saved to that same
	    			// location for the installer to find it.
	    			promptInstall.setDataAndType(Uri.fromFile(new File(context.getExternalFilesDir(null) + "/" + UpdateChecker.APK_NAME)),"application/vnd.android.package-archive");
	    			context.startActivity(promptInstall);
	    		}
	    	}
	    }    
	}
