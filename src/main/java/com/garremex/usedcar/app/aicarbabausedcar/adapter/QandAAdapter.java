/*
 * Pager adapter for the help section that registers three fragments with the base class: help and
 * support, FAQ, and help-to-buy. They are added right after the superclass constructor has taken
 * the activity, titles and FragmentManager.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.FAQFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpAndSupportFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.qanda.HelpBuyFragment;

public class QandAAdapter extends CustomFragmentPageAdapter {
    public QandAAdapter(Activity activity, String[] content, FragmentManager fm) {
        super(activity, content, fm);
        add(new HelpAndSupportFragment());
        add(new FAQFragment());
        add(new HelpBuyFragment());
    }
}
