/*
 * Lazily created singleton that wraps the FloatWindowController and stores a filter string. init
 * must run first: it fetches the controller with the given context and shows the button. Until
 * then, showFloat and destroy find floatView null. getFloatView falls back to the controller
 * singleton.
 */
package com.obvadex.ad.floating;

import android.content.Context;

/**
 * 日志管理类 负责显示 隐藏日志
 */
public class LogFloatManager {

    private static LogFloatManager instance;
    private Context context;
    private FloatWindowController floatView;
    private String filter;

    private LogFloatManager() {

    }

    public static LogFloatManager getInstance() {
        if (instance == null) {
            instance = new LogFloatManager();
        }
        return instance;
    }

    private void showFloatView() {
        floatView.showButton();
    }

    public void destroy() {
        if (floatView != null) {
            floatView.destroy();
        }
    }

    /**
     * 初始化悬浮窗
     */
    public void init(Context context) {
        this.context = context;
        floatView = FloatWindowController.getInstance(context);
        showFloatView();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return this.filter;
    }


    /**
     * Delegates to hideViews: the log panel is removed if attached alone, and the button is set
     * GONE.
     */
    public void showFloat() {
        floatView.hideViews();
    }

    public FloatWindowController getFloatView() {
        if (floatView == null) {
            return FloatWindowController.getInstance(context);
        }
        return floatView;
    }
}
