// Stand-in for the push service's client (served by no registry): only what MainActivity calls; it does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    /**
     * Empty; the library's version registers for push.
     */
    public void enable() {
    }

    public void onAppStart() {
    }
}
