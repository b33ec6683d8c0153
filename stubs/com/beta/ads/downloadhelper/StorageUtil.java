/*
 * Stand-in for the storage helper of an ads SDK's download library, which no package registry
 * serves.
 */
package com.beta.ads.downloadhelper;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}
}
