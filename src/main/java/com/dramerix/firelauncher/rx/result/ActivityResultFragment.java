package com.dramerix.firelauncher.rx.result;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.a.i.a_2;
import io.a.i.b_2;

/** A hidden {@link Fragment} to receive activity result. */
public final class ActivityResultFragment extends Fragment {

	public final b_2<ActivityResultData> resultSubject;

	public final a_2<Boolean> attachedSubject;

	{
		resultSubject = b_2.a();
		attachedSubject = a_2.c(false);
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
		// On API 23 and later the Context overload marks attachment, so this check keeps the mark
		// from being sent twice.
		if (Build.VERSION.SDK_INT < 23) {
			markAttached();
		}
	}

	private void markAttached() {
		// ActivityLauncher waits for this true value before it starts the activity for result.
		attachedSubject.a_(Boolean.TRUE);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is pushed whatever its request code; each caller filters for its own code.
		resultSubject.a_(new ActivityResultData(requestCode, resultCode, data));
	}

}
