// Stand-in for play-services-iid's InstanceID (com.google.android.gms.iid), which no registry here
// serves. Written from the app's calls only (RegistrationIntentService): the device's messaging
// registration. getToken hands out a token made from the app's package and the sender id, the same
// each time for the same pair.
package com.google.android.gms.iid;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstanceID {

    private final String packageName;

    private InstanceID(String packageName) {
        this.packageName = packageName;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getPackageName());
    }

    /** The scope is not part of the token: the app asks for one scope only. */
    public String getToken(String senderId, String scope) {
        return UUID.nameUUIDFromBytes((packageName + ":" + senderId).getBytes(StandardCharsets.UTF_8))
                .toString();
    }
}
