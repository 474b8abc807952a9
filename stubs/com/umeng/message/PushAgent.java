// Stand-in for Umeng push (a push service): gives a per-install registration id, made once and
// kept in the app's SharedPreferences; it receives no pushes.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();
    private Context context;

    public static PushAgent getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public String getRegistrationId() {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
