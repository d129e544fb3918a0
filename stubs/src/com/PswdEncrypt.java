// Stand-in for the maker's com.PswdEncrypt: keeps the customer-service chat password in a private preferences file.
package com;

import android.content.Context;

public class PswdEncrypt {
    private static final String PREFS = "service_im";
    private static final String KEY_PSWD = "im_pswd";

    /** Stores the password the chat login uses; called after a password login succeeds. */
    public static void saveServiceImPswd(Context context, String pswd) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PSWD, pswd).commit();
    }
}
