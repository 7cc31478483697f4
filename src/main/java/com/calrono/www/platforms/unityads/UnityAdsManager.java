/*
 * Connects the app to the Unity Ads SDK through a single shared manager. init registers one
 * MyListener with UnityAds. If the SDK is already initialized, init records that state on
 * Platform.UNITY. Otherwise it starts initialization with initKey and records success or failure
 * on Platform.UNITY. MyListener flags each ready placement in needSendLoadEventAds and forwards
 * every SDK event to the listener registered for that placement id through addListener.
 * setCcpaState and setGdprState turn stored consent values into MetaData commits, and both return
 * early unless the SDK class is present and initKey is non-empty.
 */
package com.calrono.www.platforms.unityads;

import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.platforms.BasePlatfromManager;
import com.calrono.www.platforms.Platform;
import com.calrono.www.utils.LogUtil;
import com.ftcomm.www.utils.ClazzUtils;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
* 描述: unity3d 广告SDK平台管理器
* <br>
*/
public class UnityAdsManager extends BasePlatfromManager {
    /** UnityAdListener 接口实现 */
    protected MyListener unityAdListener;

    /**
     * Maps a placement id to the one listener that receives forwarded SDK events; every read and
     * write synchronizes on this map itself.
     */
    private Map<String, IUnityAdsListener> unityAdsListeners = new HashMap<>();

    /**
     * Single SDK-wide listener that fans events out by placement id; an event for a placement with
     * no registered listener is only logged, apart from the ready flag that onUnityAdsReady always
     * records.
     */
    class MyListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            LogUtil.print("IUnityAdsListener needSendLoadEventAds key = " + Platform.UNITY + "_" + placementId);
            // The flag is set before forwarding, so it is recorded even when no listener is
            // registered; e.g. placement "video" gives the key "UNITY_video" if Platform.UNITY
            // prints as UNITY.
            needSendLoadEventAds.put(Platform.UNITY + "_" + placementId, true);
            synchronized (unityAdsListeners) {
                IUnityAdsListener unityAdsListener = unityAdsListeners.get(placementId);
                if (unityAdsListener != null) {
                    unityAdsListener.onUnityAdsReady(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            LogUtil.print("IUnityAdsListener>> onUnityAdsStart："+"placementId="+placementId);
            synchronized (unityAdsListeners) {
                IUnityAdsListener unityAdsListener = unityAdsListeners.get(placementId);
                if (unityAdsListener != null) {
                    unityAdsListener.onUnityAdsStart(placementId);
                }
            }

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            LogUtil.print("IUnityAdsListener>> onUnityAdsFinish："+"placementId="+placementId);
            synchronized (unityAdsListeners) {
                IUnityAdsListener unityAdsListener = unityAdsListeners.get(placementId);
                if (unityAdsListener != null) {
                    unityAdsListener.onUnityAdsFinish(placementId, state);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
            LogUtil.print("IUnityAdsListener>> onUnityAdsError："+"placementId="+placementId);
            synchronized (unityAdsListeners) {
                IUnityAdsListener unityAdsListener = unityAdsListeners.get(placementId);
                if (unityAdsListener != null) {
                    unityAdsListener.onUnityAdsError(error, placementId);
                }
            }

        }

        /**
         * The first registration wins: a null listener is ignored, and a second listener for an
         * already registered id is dropped, not swapped in; nothing removes entries, so they last
         * as long as the singleton.
         */
        public void addListener(String placementId, IUnityAdsListener unityAdsListener) {
            synchronized (unityAdsListeners) {
                if (unityAdsListener != null && !unityAdsListeners.containsKey(placementId)) {
                    unityAdsListeners.put(placementId, unityAdsListener);
                }
            }
        }
    }

    /**
    * 描述: 私有构造器  <br>
    */
    private UnityAdsManager() {
    }

    /**
    * 描述: 获取单例管理器  <br>
    */
    public static final UnityAdsManager getInstance() {
        // Holder idiom: INSTANCE is built when UnityManagerHolder is first initialized, which the
        // JVM does once, so every caller gets the same object.
        return UnityManagerHolder.INSTANCE;
    }

    /**
    * 描述: 单例持有者  <br>
    */
    private static class UnityManagerHolder {
        private static final UnityAdsManager INSTANCE = new UnityAdsManager();
    }

    /**
    * 描述: 验证sdk 呢否可用  <br>
    */
    @Override
    public boolean isSdkValid() {
        // Checked by class name, so the answer does not require calling into UnityAds itself.
        return ClazzUtils.classIsValid("com.unity3d.ads.UnityAds");
    }

    /**
    * 描述: 验证平台是否可用，及提前接入商指定  <br>
    */
    @Override
    public boolean isEnable() {
        // Enabled means only that initKey is non-empty; SDK presence is tested separately by
        // isSdkValid.
        return !TextUtils.isEmpty(initKey);
    }

    /**
    * 描述: 初始化平台sdk  <br>
    */
    @Override
    public void init() {
        super.init();
        // The listener is created once and reused, so repeated init calls hand
        // UnityAds.addListener the same object.
        if (unityAdListener == null) {
            unityAdListener = new MyListener();
        }
        UnityAds.addListener(unityAdListener);
        // When the SDK was already initialized, the status is read from it and initialize is not
        // called a second time.
        if (UnityAds.isInitialized()) {
            isInit = true;
            Platform.UNITY.setInit(true);
            Platform.UNITY.setTest(UnityAds.getDebugMode());
            LogUtil.sendMessageReceiver("UnityAds init success.TestModel=" + UnityAds.getDebugMode());
            return;
        }
        if (!TextUtils.isEmpty(initKey)) {
            UnityAds.setDebugMode(ApplicationContext.isDebug);
            UnityAds.initialize(ApplicationContext.appContext, initKey, ApplicationContext.isDebug, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    isInit = true;
                    Platform.UNITY.setInit(true);
                    Platform.UNITY.setTest(UnityAds.getDebugMode());
                    LogUtil.sendMessageReceiver("UnityAds init success.TestModel=" + UnityAds.getDebugMode());
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                    // isInit becomes true on failure too; it marks that initialization has
                    // finished, while setInit(false) records the failed outcome.
                    isInit = true;
                    Platform.UNITY.setInit(false);
                    Platform.UNITY.setTest(UnityAds.getDebugMode());
                    LogUtil.sendErrorMessage("UnityAds init error: " + unityAdsInitializationError.toString() + "msg : " + message);
                }
            });
        } else {
            // Without a key the SDK is never initialized, yet init still counts as finished, with
            // the platform marked not initialized.
            isInit = true;
            Platform.UNITY.setInit(false);
            LogUtil.sendErrorMessage("UnityAds init error: init key is null");
        }
    }

    /**
    * 描述: 获取平台版本号  <br>
    */
    @Override
    public String getSDKVersion() {
        // Falls back to the base version string when the SDK class is missing, so UnityAds is not
        // touched.
        return isSdkValid()? UnityAds.getVersion() : super.getSDKVersion();
    }

    /**
    * 描述: 设置CCPA状态  <br>
    */
    @Override
    public void setCcpaState() {
        if (!isSdkValid() || !isEnable()) {
            return;
        }
        try {
            MetaData metaData = new MetaData(ApplicationContext.appContext);                    // set up a MetaData object

            // Stored 0 leaves consent unset, 1 sets privacy.consent true and 2 sets it false; any
            // other value matches no case and behaves like 0.
            int rdp = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gad_rdp", 0);// 0：默认   1：允许    2：限制
            switch (rdp) {
                case 0:
                    LogUtil.sendMessageReceiver("UnityAd 设置 CCPA: 默认处理");
                    break;
                case 1:
                    metaData.set("privacy.consent", true);   // 允许
                    LogUtil.sendMessageReceiver("UnityAd 设置 CCPA: 允许出售数据");
                    break;
                case 2:
                    metaData.set("privacy.consent", false);  // 限制
                    LogUtil.sendMessageReceiver("UnityAd 设置 CCPA: 限制出售数据");
                    break;
            }

            // The commit runs for every stored value, including 0, where nothing was set.
            metaData.commit();                                                           // commit to Privacy Manager
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * 描述: 设置 GDPR 状态  <br>
    */
    @Override
    public void setGdprState() {
        if (!isSdkValid() || !isEnable()) {
            return;
        }
        try {
            MetaData metaData = new MetaData(ApplicationContext.appContext);                 // set up a MetaData object
            // Uses the same 0/1/2 mapping as CCPA, here applied to gdpr.consent from the
            // gdpr_state preference.
            int gdpr = (int) FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference("gdpr_state", 0);// 0：默认   1：允许    2：限制
            switch (gdpr) {
                case 0:
                    LogUtil.sendMessageReceiver("UnityAd 设置 GDPR: 默认处理");
                    break;
                case 1:
                    metaData.set("gdpr.consent", true);     // data stored
                    LogUtil.sendMessageReceiver("UnityAd 设置 GDPR: 允许出售数据");
                    break;
                case 2:
                    metaData.set("gdpr.consent", false);    // no data stored
                    LogUtil.sendMessageReceiver("UnityAd 设置 GDPR: 限制出售数据");
                    break;
            }
            metaData.commit();                                                        // commit to Privacy Manager
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
