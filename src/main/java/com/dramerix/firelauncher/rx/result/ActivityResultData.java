/*
 * Holds one activity result as ActivityResultFragment receives it.
 */
package com.dramerix.firelauncher.rx.result;

import android.app.Activity;
import android.content.Intent;

/** Data holder for {@link android.app.Activity#onActivityResult}. */
public final class ActivityResultData {

	/**
	 * Package-private so ActivityLauncher can match it against the request code it generated.
	 */
	int requestCode;

	private int resultCode;

	private Intent data;

	public ActivityResultData(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	/** Returns the result data intent. */
	public final Intent getData() {
		return data;
	}

	/** 判断结果是否成功 */
	public final boolean isResultOk() {
		// Any other code, including RESULT_CANCELED, counts as not OK.
		return resultCode == Activity.RESULT_OK;
	}

}
