/*
 * Holds the newest version's name, code, log, download link, forced flag and checksum, and writes
 * them to an Android Parcel in declaration order so CREATOR can rebuild them.
 */
package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest version (reply 017): the update log, the package's download url and its md5.
 */
public class UpdateInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UpdateInfoCreator();

	/**
	 * The fields have package access, so other classes in this package can read and set them
	 * without the accessors.
	 */
	String versionName;
	int versionCode;
	String changelog;
	String downloadUrl;
	boolean forced;
	String md5;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getChangelog() {
		return changelog;
	}

	public void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as UpdateInfoCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionName);
		dest.writeInt(versionCode);
		dest.writeString(changelog);
		dest.writeString(downloadUrl);
		// The flag goes in as one byte, 1 for true and 0 for false, so the reader must turn that
		// byte back into a boolean at this point in the order.
		dest.writeByte((byte) (forced ? 1 : 0));
		dest.writeString(md5);
	}
}
