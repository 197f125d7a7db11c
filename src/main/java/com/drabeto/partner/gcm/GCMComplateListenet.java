/*
 * Callback through which GCMSettings delivers a GCM registration id.
 */
package com.drabeto.partner.gcm;

public interface GCMComplateListenet <T>{
    public void onRegisterIdGetFromGCM(String regId);
}
