/*
 * Builds an android.resource URI of the form package/type/entry for the folder icon, so the
 * drawable is named by its resource names rather than its numeric id.
 */
package com.dramerix.firelauncher.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.aft.launcher.R;

public final class ResourceUris {
	public static final Uri getFolderIconUri(Context context) {
		Resources resources = context.getResources();
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
			resources.getResourcePackageName(R.drawable.ic_type_folder) + '/' +
			resources.getResourceTypeName(R.drawable.ic_type_folder) + '/' +
			resources.getResourceEntryName(R.drawable.ic_type_folder));
	}
}
