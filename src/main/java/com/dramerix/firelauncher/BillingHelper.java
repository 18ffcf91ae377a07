package com.dramerix.firelauncher;

import android.app.Activity;

import io.a.b.Disposable;

public final class BillingHelper  {

    public Disposable subscription;
    private Activity activity;
    public com.a.a.b.b_2 helper;

    /**
     * The helper is built from the application context, and the receiver is attached only after
     * the helper is configured.
     */
    public BillingHelper(Activity activity, com.a.a.b.a.c_2 receiver) {
        this.activity = activity;
        com.a.a.b.b_2 helper = new com.a.a.b.b_2(activity.getApplicationContext());
        helper.b = true;
        helper.g = "YOUR_LICENSE_PUBLIC_KEY";
        this.helper = helper;
        this.helper.j = receiver;

    }
}
