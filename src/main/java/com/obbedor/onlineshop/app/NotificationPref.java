/*
 * Holds two notification on/off switches in their own app-private SharedPreferences file. Both
 * default to false until set, and each setter commits right away through the editor made in the
 * constructor.
 */
package com.obbedor.onlineshop.app;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPref {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "bmsntfctnv1";

    String prefNotification = "prefNotif";
    String prefChat = "prefChat";

    public NotificationPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public boolean getPrefChat() {
        // Off by default, until setPrefChat stores a value.
        return pref.getBoolean(prefChat, false);
    }

    public boolean getPrefNotification() {
        return pref.getBoolean(prefNotification, false);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException when
     * putBoolean unboxes it.
     */
    public void setPrefChat(Boolean value) {
        editor.putBoolean(prefChat, value);
        editor.commit();
    }

    public void setPrefNotification(Boolean value) {
        editor.putBoolean(prefNotification, value);
        editor.commit();
    }
}
