package com.talnemex.nongchangapp.activity;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;

/**
 * Base of the app's activities. mSubscription holds the request a subclass started last; it is
 * unsubscribed when the activity is destroyed, so no reply reaches a dead screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected Subscription mSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each new request overwrites mSubscription, so only the most recently started one is
        // cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
