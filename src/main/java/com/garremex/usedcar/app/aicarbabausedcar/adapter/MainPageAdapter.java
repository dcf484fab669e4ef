/*
 * Builds the main pager's adapter by handing the base class four fragments: home, buy, sell and
 * my-info. They are added right after the superclass constructor has taken the activity, titles
 * and FragmentManager.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.garremex.usedcar.app.aicarbabausedcar.fragment.BuyCarsFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.HomeFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.MyInfoFragment;
import com.garremex.usedcar.app.aicarbabausedcar.fragment.SellCarFragment;

public class MainPageAdapter extends CustomFragmentPageAdapter
{

	public MainPageAdapter(Activity activity, String[] content, FragmentManager fm)
	{
		super(activity, content, fm);
		add(new HomeFragment());
		add(new BuyCarsFragment());
		add(new SellCarFragment());
		add(new MyInfoFragment());
	}

}
