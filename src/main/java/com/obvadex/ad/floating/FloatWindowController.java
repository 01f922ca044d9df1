/*
 * Singleton that manages two overlay windows through WindowManager: a draggable round button and a
 * full-width log panel. Clicking the button removes it and opens the panel, but only if the
 * panel's log text is non-empty; otherwise the button is re-added. The panel's close control
 * removes the panel and shows the button again. The buttonShown and logShown flags record which
 * view is attached, so destroy and hideViews remove only attached views. Layout params are built
 * lazily on first show and reused afterwards.
 */
package com.obvadex.ad.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obvadex.ads.util.AdLogger;
import com.obvadex.ads.util.StackTraceUtils;
import com.obvadex.admediation.floatmenu.CircleView;
import com.obvadex.admediation.floatmenu.FloatMenuView;

import java.lang.reflect.Field;

public class FloatWindowController {
    private Context context;
    private WindowManager windowManager;
    private CircleView floatButton;
    private FloatMenuView logView;
    /**
     * Set true only by showButton, and it stays true while the button is merely hidden with GONE.
     */
    private boolean buttonShown = false; // 标记悬浮按钮是否正在显示
    private boolean logShown = false;

    private WindowManager.LayoutParams buttonParams;
    private WindowManager.LayoutParams logParams;

    // 简单的单例
    private static FloatWindowController instance;

    /**
     * Views and listeners are built immediately. The context is kept for the singleton's lifetime.
     */
    private FloatWindowController(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Double-checked creation. The context of the first call is kept, and later context arguments
     * are ignored until destroy clears the instance.
     */
    public static FloatWindowController getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowController.class) {
                if (instance == null) {
                    instance = new FloatWindowController(context);
                }
            }
        }
        return instance;
    }

    private int getScreenHeight() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }

    private int getScreenWidth() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Reads the internal status_bar_height dimension through reflection. Any exception returns 0,
     * so the log panel height falls back to the full screen height.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object dimenInstance = null;
        Field field = null;
        int resId = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            dimenInstance = c.newInstance();
            field = c.getField("status_bar_height");
            resId = (Integer) field.get(dimenInstance);
            sbar = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            return 0;
        }
        return sbar;

    }


    private void initViews() {
        // 初始化 WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 初始化呼出按钮
        floatButton = new CircleView(context);

        // 初始化日志信息界面
        logView = new FloatMenuView(context);


        // 按钮触摸监听器
        View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
            // lastX/lastY hold the previous event position for incremental drag deltas.
            // downX/downY keep the press origin for the tap-versus-drag test.
            float lastX, lastY;
            float downX;

            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        // Compound assignment to the int field truncates. For example, 10 + 3.7
                        // stores 13, so fractional movement is dropped on each move event.
                        buttonParams.x += dx;
                        buttonParams.y += dy;
                        windowManager.updateViewLayout(floatButton, buttonParams);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;

                    // On release, only x snaps to the nearer edge. With a width of 1080, a release
                    // at x 400 (below 540) gives 0, and a release at 700 gives 1080 minus the
                    // button width. y keeps its dragged value.
                    case MotionEvent.ACTION_UP:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (x < getScreenWidth() / 2) {
                            x = 0;
                        } else {
                            x = getScreenWidth() - floatButton.width;
                        }
                        buttonParams.x = (int) x;
                        windowManager.updateViewLayout(floatButton, buttonParams);
                        // A move of more than 6 px from the press point on either axis returns
                        // true, which consumes the up event so no click fires. A smaller move
                        // returns false and lets click handling proceed.
                        if (Math.abs(event.getRawX() - downX) > 6 || Math.abs(y - downY) > 6) {
                            return true;
                        }

                        break;

                    default:
                        break;
                }
                return false;
            }
        };


        // 按钮点击监听器
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is removed before showLogView runs. showLogView clears buttonShown,
                // so a later showButton re-adds the button.
                windowManager.removeView(floatButton);
                showLogView();
            }
        };

        floatButton.setOnTouchListener(buttonTouchListener);
        // Returning false leaves the long press unconsumed, so releasing can still trigger the
        // click handler.
        floatButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StackTraceUtils.printCallerStack(context);
                return false;
            }
        });

        floatButton.setOnClickListener(buttonClickListener);
        logView.setCloseViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLogView();
                showButton();
            }
        });
    }

    /**
     * 设置悬浮窗点击事件
     *
     * @param listener 点击事件监听器
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        // Replaces the default click listener from initViews, so clicking no longer swaps the
        // button for the log panel.
        floatButton.setOnClickListener(listener);
    }

    /**
     * 显示日志信息界面
     */
    private void showLogView() {
        // 对悬浮日志窗口进行配置
        if (logParams == null) {
            // The size is taken once, at first show: full screen width, and screen height minus
            // the status bar. Later calls reuse these values.
            logParams = new WindowManager.LayoutParams();
            logParams.width = getScreenWidth();
            logParams.height = getScreenHeight() - getStatusBarHeight();

            logParams.gravity = Gravity.TOP;
            logParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // 适配Android 8.0
            logParams.format = PixelFormat.RGBA_8888;
            // API 26 and up uses TYPE_APPLICATION_OVERLAY. API 24–25 and below 19 use TYPE_PHONE.
            // API 19–23 use TYPE_TOAST.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                logParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                logParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }



        // 获取logcat内容并显示在悬浮窗口
        String record = logView.refreshLogText();

        // The panel is attached only when the log text is non-empty; otherwise the button comes
        // back.
        if (!TextUtils.isEmpty(record)) {
            AdLogger.debugLog(true, "loacat content:" + record);
            windowManager.addView(logView, logParams);
            buttonShown = false;
            logShown = true;
        } else {
            AdLogger.debugLog(true, "logcat content is null:");
            // Clearing buttonShown first makes showButton call addView again, since the button was
            // removed by the click rather than set to GONE.
            buttonShown = false;
            showButton();
        }
    }

    /**
     * Removes only the views the flags mark as attached, then clears the singleton so the next
     * getInstance builds a new controller. If windowManager is null, nothing changes.
     */
    public void destroy() {
        if (windowManager != null) {
            if (floatButton != null && buttonShown) {
                windowManager.removeView(floatButton);
            }
            if (logView != null && logShown) {
                windowManager.removeView(logView);
            }
            if (instance != null) {
                instance = null;
            }
            buttonShown = false;
            logShown = false;
        }
    }

    /**
     * 隐藏所有悬浮窗口
     */
    public void hideViews() {

        // The panel is removed only while the button is not marked shown. The button is set GONE
        // rather than removed, so showButton can later just make it visible.
        if (logView != null && !buttonShown && logShown) {
            windowManager.removeView(logView);
            logShown = false;
        }
        if (floatButton != null && buttonShown) {
            floatButton.setVisibility(View.GONE);
        }
    }

    // 显示呼出按钮
    public void showButton() {
        // Anchored top-start, so x and y are offsets from the top-left corner, which the drag and
        // edge-snap arithmetic relies on.
        if (buttonParams == null) {
            buttonParams = new WindowManager.LayoutParams();
            buttonParams.width = floatButton.width;
            buttonParams.height = floatButton.height;

            buttonParams.gravity = Gravity.START | Gravity.TOP;
            buttonParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // 适配Android 8.0
            buttonParams.format = PixelFormat.RGBA_8888;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buttonParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                buttonParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                buttonParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        // There are three cases. A GONE button becomes visible again. A visible button already
        // attached returns without touching the flags. Otherwise the button is attached.
        if (floatButton.getVisibility() == View.GONE) {
            floatButton.setVisibility(View.VISIBLE);
        } else {
            if (buttonShown) {
                return;
            }
            windowManager.addView(floatButton, buttonParams);
        }
        buttonShown = true;
        logShown = false;

    }

    /**
     * logShown is not cleared here. The close handler calls showButton right after, and that sets
     * logShown to false.
     */
    public void removeLogView() {
        if (logView != null)
            windowManager.removeView(logView);
    }

}
