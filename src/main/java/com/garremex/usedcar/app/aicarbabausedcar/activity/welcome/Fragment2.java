/*
 * Supplies the second guide page. onCreateView inflates fragment_guide2 without attaching it,
 * because the fragment framework adds the returned view to the container itself.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 引导页第2页
 */
public class Fragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide2, container, false);
    }
}
