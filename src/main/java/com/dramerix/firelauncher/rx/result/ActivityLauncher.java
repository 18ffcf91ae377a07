/*
 * Starts an activity for result through a hidden headless fragment and returns the outcome as an
 * Observable. The fragment is found by tag or added, and the stream waits until the fragment
 * reports attachment. It then launches the intent from the fragment and passes on only results
 * whose request code matches this call.
 */
package com.dramerix.firelauncher.rx.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class ActivityLauncher {

	public static Observable<ActivityResultData> startForResult(final Activity activity, Intent intent) {
		return observeResult(activity.getFragmentManager(), intent);
	}

	private static Observable<ActivityResultData> observeResult(FragmentManager fragmentManager, final Intent intent) {
		// Each call gets its own code, so results for other launches through the same shared
		// fragment are filtered out below.
		final int requestCode = randomRequestCode();
		String tag = "_RESULT_HANDLE_FRAGMENT_";

		//noinspection ConstantConditions
		ActivityResultFragment fragment = (ActivityResultFragment) fragmentManager.findFragmentByTag(tag);
		// commit() only schedules the transaction, so the fragment may not be attached yet;
		// attachedSubject below delays the launch until it is.
		if (fragment == null) {
			fragment = new ActivityResultFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(fragment, tag);
			fragmentTransaction.commit();
		} else {
			if (Build.VERSION.SDK_INT >= 13 && fragment.isDetached()) {
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.attach(fragment);
				fragmentTransaction.commit();
			}
		}

		final ActivityResultFragment finalFragment = fragment;
		return fragment.attachedSubject.filter(new Predicate() {

			@Override
			public final boolean test(Object o) {
				return (boolean) o;
			}

		}).flatMap(new Function() {

			@Override
			public final Object apply(Object o) {
				if (Build.VERSION.SDK_INT >= 16) {
					finalFragment.startActivityForResult(intent, requestCode, null);
				} else {
					finalFragment.startActivityForResult(intent, requestCode);
				}
				return finalFragment.resultSubject;
			}

		}).filter(new Predicate() {

			@Override
			public boolean test(Object o) {
				return ((ActivityResultData) o).requestCode == requestCode;
			}

		});
	}

	private static int randomRequestCode() {
		// Math.random() is in [0, 1), so the result runs from 1 up to 9999999.
		return (int) (Math.random() * 9999999 + 1);
	}

}
