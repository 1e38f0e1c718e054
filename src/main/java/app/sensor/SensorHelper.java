/*
 * Wraps the analytics SDK. init starts it once with a server address and a debug mode, then
 * registers common properties that are sent with every later event, and track forwards single
 * events. Both steps check the initialized flag, and failures inside them are logged instead of
 * thrown.
 */
package app.sensor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.JSONUtils;
import com.yodo1.sdk.kit.KitLog;
import com.yodo1.sdk.kit.info.SdkInfo;
import com.yodo1.sdk.kit.prefs.KitPreferences;
import com.yodo1.sdk.kit.utils.KitUtils;

import org.json.JSONObject;

public class SensorHelper {
    /* 懒汉式 */
    private static SensorHelper instance;

    /* sensor 是否初始化 */
    private boolean initialized = false;
    
    /**
     * The instance is created on the first call and reused after that. The constructor is public,
     * so other instances with their own flag can also exist.
     */
    public static SensorHelper getInstance() {
        if(null == instance) {
            instance = new SensorHelper();
        }
        return instance;
    }

    public SensorHelper() {
        /* do nothing */
    }

    /**
     * true turns on debug logging while events are still sent; false turns debugging off.
     */
    private SensorsDataAPI.DebugMode toSensorMode(boolean isDebugMode) {
        return (isDebugMode)?SensorsDataAPI.DebugMode.DEBUG_AND_TRACK:SensorsDataAPI.DebugMode.DEBUG_OFF;
    }

    /**
     * 注册超级属性，其后的事件都会自动上报超级属性；
     */
    private void registerSuperProperties(Context ctx) {
        /* 没有初始化，不考虑注册超级属性 */
        if(!initialized) {
            KitLog.log("[Yodo1SensorHelper] sensor 没有初始化 无法registerSuperProperties ");
            return;
        }

        Log.d("[Yodo1SensorHelper] ", "registerSuperProperties is call ");

        try {
            JSONObject superProperties = new JSONObject();
            // Concatenating with an empty string turns a null from any getter into the text null
            // instead of leaving the property out; for example, no saved key gives gameKey the
            // value "null".
            superProperties.put("gameKey", "" + getAppKey(ctx));
            superProperties.put("gameBundleId", "" + KitUtils.getBundleId(ctx));
            superProperties.put("sdkType", "" + SdkInfo.getSdkType(ctx));
            superProperties.put("sdkVersion", "" + SdkInfo.getSdkVersion(ctx));
            superProperties.put("publishChannelCode", "" + SdkInfo.getPublishChannelCode(ctx));

            KitLog.logDetail("[Yodo1SensorHelper] registerSuperProperties content :\n" + JSONUtils.formatJson(superProperties.toString()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
            KitLog.log("[Yodo1SensorHelper] registerSuperProperties  Exception e : " + e.getMessage());
        }
    }

    /* 获取game_appkey */
    public String getAppKey(Context ctx) {
        // Reads the value that SdkUtils.init stores under the same preference name.
        return KitPreferences.getString(ctx, "game_appkey");
    }
    
    /* 数据采集初始化方法 */
    public void init(Context ctx, String serverUrl, boolean isDebugMode) {
        /* 代表已经初始化 禁止多次初始化 */
        if(initialized) {
            Log.d("[Yodo1SensorHelper] ", "sensor 禁止多次初始化 ");
            return;
        }

        // Set before the SDK call so that registerSuperProperties, which checks this flag, goes
        // ahead below.
        initialized = true;
        
        Log.d("[Yodo1SensorHelper] ", "The sensor init is called...");

        /* 初始化 sensor */
        SensorsDataAPI.sharedInstance(ctx, serverUrl, toSensorMode(isDebugMode));

        /* 注册超级属性 */
        registerSuperProperties(ctx);
    }

    /**
     * @param eventId 自定义事件ID
     * @param properties 自定义事件属性
     */
    public void track(String eventId, JSONObject properties) {
        if(!initialized) {
            KitLog.log("[Yodo1SensorHelper] sensor 没有初始化 无法track eventId ： " + eventId);
            return;
        }

        try {
            // An empty event id or null properties ends the call with a log line, and nothing is
            // sent.
            if (TextUtils.isEmpty(eventId) || properties == null) {
                KitLog.log("[Yodo1SensorHelper] eventId is null or properties is null ");
                return;
            }
            
            KitLog.log("[Yodo1SensorHelper] track eventId: " + eventId + ", properties:\n" + JSONUtils.formatJson(properties.toString()));

            SensorsDataAPI.sharedInstance().track(eventId, properties);
        } catch (Exception e) {
            KitLog.log("[Yodo1SensorHelper] track Exception e: " + e.getMessage());
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
