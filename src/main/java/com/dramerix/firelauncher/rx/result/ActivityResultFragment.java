/*
 * Headless fragment that turns its lifecycle into Rx streams. attachedSubject starts false and
 * becomes true on attach, and each onActivityResult is pushed to resultSubject for
 * ActivityLauncher to filter.
 */
package com.dramerix.firelauncher.rx.result;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/** A hidden {@link Fragment} to receive activity result. */
public final class ActivityResultFragment extends Fragment {

	public final PublishSubject<ActivityResultData> resultSubject;

	public final BehaviorSubject<Boolean> attachedSubject;

	{
		resultSubject = PublishSubject.create();
		// BehaviorSubject replays its latest value, so a subscriber arriving after attachment
		// still sees true at once.
		attachedSubject = BehaviorSubject.createDefault(false);
	}

	@TargetApi(23)
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		markAttached();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// On API 23 and up the Context overload already marks attachment, so this check stops it
		// being marked twice.
		if (Build.VERSION.SDK_INT < 23) {
			markAttached();
		}
	}

	private void markAttached() {
		attachedSubject.onNext(Boolean.TRUE);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		resultSubject.onNext(new ActivityResultData(requestCode, resultCode, data));
	}

}
