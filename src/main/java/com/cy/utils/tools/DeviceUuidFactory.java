/*
 * Reads a stored UUID string from private preferences. Only when none is stored does it make one,
 * as a name-based UUID of the ANDROID_ID bytes or a random one, and store it.
 */
package com.cy.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A UUID for this device, made once from ANDROID_ID (random if there is none) and then kept.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final UUID mUuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            mUuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            mUuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                    : UUID.randomUUID();
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a later instance reads this same value.
            prefs.edit().putString(PREFS_DEVICE_ID, mUuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return mUuid;
    }
}
