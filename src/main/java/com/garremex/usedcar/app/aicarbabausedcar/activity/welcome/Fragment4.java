/*
 * Supplies the final guide page, whose single button marks the guide as done and moves on to the
 * main screen.
 */
package com.garremex.usedcar.app.aicarbabausedcar.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garremex.usedcar.app.aicarbabausedcar.R;
import com.garremex.usedcar.app.aicarbabausedcar.activity.MainActivity;
import com.garremex.usedcar.app.aicarbabausedcar.utils.SharedpreferensUitls;

/**
 * 引导页最后一页：点击按钮记下已引导，进入主页并关闭引导页
 */
public class Fragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide4, container, false);
        view.findViewById(R.id.bt_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guided flag is saved first, so it is already stored by the time MainActivity
                // starts.
                SharedpreferensUitls.setGuided(getActivity());
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the host activity after starting MainActivity removes the guide from
                // the back stack, so Back does not return to it.
                getActivity().finish();
            }
        });
        return view;
    }
}
