/*
 * Initialises the shared ImageLoader with its default configuration when the process starts,
 * before any activity runs, so adapters can call displayImage without setting it up themselves.
 */
package com.garremex.usedcar.app.aicarbabausedcar.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化图片加载器，供各页面 ImageLoader.getInstance().displayImage 使用
 */
public class GarreMexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
