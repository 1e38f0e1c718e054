/*
 * Entry point for event tracking. init picks a server from a local config flag, saves the app key
 * and starts the shared SensorHelper. track then adds online config values to each event and
 * forwards it. Tracking is ignored until init has run.
 */
package app.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.yodo1.onlineconfig.OnlineConfig;
import com.yodo1.sdk.kit.KitLog;
import com.yodo1.sdk.kit.prefs.KitPreferences;
import com.yodo1.sdk.kit.utils.KitUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    
    private static Context appContext;
    private static SensorHelper sensorHelper = SensorHelper.getInstance();
    private static boolean initialized = false;

    /**
     * 根据本地配置选择上报环境
     * @param context 上下文环境
     * @return 返回上报服务器地址
     */
    private static String resolveServerUrl(Context context) {
        String url;

        if (isProductionEnv(context)) {
            url = "https://sensors.analytics.example/sa?project=production";
        } else {
            url = "https://sensors.analytics.example/sa?project=default";
        }

        return url;
    }

    public static void init(Context context, String key) {
        
        KitLog.log("[Yodo1Sensor] The Yodo1Sensor initWithAppKey method is called...");
        
        // Once the helper has started, a second call returns here, and the first context and key
        // stay in place.
        if (sensorHelper.isInitialized()) 
            return;

        appContext = context;
        initialized = true;
        
        String serverUrl = resolveServerUrl(context);
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        
        /* 存储gamekey */
        KitPreferences.putString(context, "game_appkey", key);
        // Runs after the key is saved, because starting the helper reads that key back from
        // preferences for its common properties.
        sensorHelper.init(context, serverUrl, false);
    }

    public static void track(String eventId, JSONObject properties) {
        
        if (!initialized) 
            return;

        KitLog.log("[Yodo1Sensor] The track method is called...");

        // 合并在线配置参数
        mergeOnlineConfig(properties);
        // 发送数据
        sensorHelper.track(eventId, properties);
    }

    /**
     * 将在线配置的key-value数据全部加入到properties中
     * @param properties  json属性
     */
    private static void mergeOnlineConfig(JSONObject properties) {
        // Uses the context saved by init; the flag check in track stops this from running before
        // that context is set.
        JSONArray jsonArray = OnlineConfig.getInstance().getConfigParams(appContext);
        if (jsonArray == null) 
            return;

        for (int i = 0; i < jsonArray.length(); i++) {
            // The try block wraps each item, so one malformed entry is skipped without losing the
            // rest.
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                String key = null;
                String value = null;
                if (item.has("key")) {
                    key = item.getString("key");
                }
                if (item.has("value")) {
                    value = item.getString("value");
                }
                // Config entries overwrite caller properties that have the same key. An item
                // without a value puts null, which in org.json removes that key.
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isProductionEnv(Context context) {
        String isProduction= KitUtils.getConfigValue(context, "LocalIsSensorProduction");
        KitLog.log("[Yodo1Sensor] isLocalProductionEvn isProduction = " + isProduction);
        // Production is chosen only when the config value is exactly the string true; a missing
        // value or any other text selects the default project.
        return TextUtils.equals(isProduction, "true");
    }
}
