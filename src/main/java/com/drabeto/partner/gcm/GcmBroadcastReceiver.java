/*
 * Forwards every received broadcast, extras and all, to GcmIntentService in this package, and
 * reports success as the broadcast result.
 */
package com.drabeto.partner.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each received GCM message to GcmIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Retargets the incoming intent itself, so the service gets its extras.
        ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        context.startService(intent.setComponent(service));
        setResultCode(Activity.RESULT_OK);
    }
}
