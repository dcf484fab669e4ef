// Stand-in for the app-update checker (served by no registry): only what MainActivity calls; it finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /**
     * Empty; the library's version checks for updates.
     */
    public static void update(Context context) {
    }
}
