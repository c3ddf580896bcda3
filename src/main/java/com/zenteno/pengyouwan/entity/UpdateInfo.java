package com.zenteno.pengyouwan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest version (reply 017): md5 holds the download url, downloadUrl the update log and
 * changelog the package's md5, as UpdateApi fills them and UpdateHandler reads them.
 */
public class UpdateInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UpdateInfoCreator();

	String versionName;
	int versionCode;
	String downloadUrl;
	String md5;
	boolean forced;
	String changelog;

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

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public String getChangelog() {
		return changelog;
	}

	public void setChangelog(String changelog) {
		this.changelog = changelog;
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
		dest.writeString(downloadUrl);
		dest.writeString(md5);
		dest.writeByte((byte) (forced ? 1 : 0));
		dest.writeString(changelog);
	}
}
