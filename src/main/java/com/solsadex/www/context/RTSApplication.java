/*
 * Detects when the app moves between foreground and background, and on each move to background
 * asks SyncData2ServerHandler to sync data at once. init registers three sources: activity
 * lifecycle callbacks (a resume after background means foreground), an ACTION_SCREEN_OFF receiver,
 * and ComponentCallbacks2 trim callbacks (TRIM_MEMORY_UI_HIDDEN means background). The three
 * sources share the static isBackground flag. notifyForeground and notifyBackground do nothing
 * until ApplicationContext.isInit is true. The single instance is created lazily by getInstance.
 */
package com.solsadex.www.context;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solsadex.www.task.SyncData2ServerHandler;
import com.solsadex.www.utils.LogUtil;

public class RTSApplication {

    private static RTSApplication mFTDApplication;
    private static String TAG = "FTDApplication";

    static BroadcastReceiver mScreenTurningOffReceiver;

    /**
     * Starts true so the first onActivityResumed after init is treated as entering the foreground;
     * screen-off and UI-hidden set it back to true.
     */
    private static boolean isBackground = true;
    public static boolean isLaunching = false;
    private static int HEARTBEAT_DELAY = 10;


    public static RTSApplication getInstance() {
        if (null == mFTDApplication) {
            mFTDApplication = new RTSApplication();
        }
        return mFTDApplication;
    }

    private RTSApplication() {
        mFTDApplication = this;
    }

    private void listenForForeground(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.i(TAG, "onActivityResumed");
                // Only the background-to-foreground transition is acted on; resuming another
                // activity while already in the foreground does nothing.
                if (isBackground) {
                    // 应用从后台切换到前台
                    isBackground = false;
                    LogUtil.i(TAG, "应用进入前台");
                    notifyForeground(application);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void listenForScreenTurningOff(Application application) {
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // The receiver is built once and kept in a static field, so the same instance passed to
        // registerReceiver can later be handed to unregisterReceiver in notifyBackground.
        if (mScreenTurningOffReceiver == null) {
            mScreenTurningOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    isBackground = true;
                    LogUtil.i(TAG, "屏幕关闭");
                    notifyBackground(application);
                }
            };
        }

        LogUtil.i(TAG, "listenForScreenTurningOff >> 注册息屏监听");
        // Called from init and again on each return to the foreground, since notifyBackground
        // unregisters the receiver.
        application.registerReceiver(mScreenTurningOffReceiver, screenOffFilter);
    }

    private void listenTrimMemory(Application application) {
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // 界面不可见时，视为应用进入后台
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    isBackground = true;
                    LogUtil.i(TAG, "onTrimMemory >> 应用进入后台");
                    notifyBackground(application);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }


    public void notifyForeground(final Application application) {
        if (!ApplicationContext.isInit) {
            LogUtil.print("FTDSdk not init.");
            return;
        }
        // Re-registers the screen-off receiver that notifyBackground removed, so the next
        // screen-off can again report background.
        listenForScreenTurningOff(application);
        onResume();
    }

    public void notifyBackground(final Application application) {
        if (!ApplicationContext.isInit) {
            LogUtil.print("FTDSdk not init.");
            return;
        }
        // A null application skips unregistering but still triggers the sync below.
        if (null != application) {
            try {
                application.unregisterReceiver(mScreenTurningOffReceiver);
            } catch (IllegalArgumentException e) {
                //解决-Receiver not registered异常
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        onPause();
    }


    /**
     * Must be called with the Application before any transition is detected; nothing is reported
     * until these callbacks and the receiver are registered.
     */
    public void init(Application application) {
        listenForForeground(application);
        listenTrimMemory(application);
        listenForScreenTurningOff(application);
    }

    private synchronized void onResume() {
        LogUtil.print("onResume");
    }

    /**
     * Runs the immediate sync; synchronized with onResume so the two never run at the same time on
     * this instance.
     */
    private synchronized void onPause() {
        LogUtil.print("进入后台，立即同步数据");
        SyncData2ServerHandler.getInstance().syncDataNow();
    }
}
