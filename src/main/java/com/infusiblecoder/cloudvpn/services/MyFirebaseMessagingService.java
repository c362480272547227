/*
 * Every push message, whatever it holds, becomes the rate-us overlay; onMessageReceived ignores
 * the payload and posts the overlay work to the main thread.
 */
package com.infusiblecoder.cloudvpn.services;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.vpn.ui.MultiTaskRunnable;

/**
 * Push messages: each one shows the rate-us overlay (MultiTaskRunnable kind 3) on the main thread.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static WindowManager.LayoutParams dialogParams;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Firebase calls this off the main thread, so the overlay work is posted to the main
        // looper, where views may be touched.
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, 3));
    }
}
