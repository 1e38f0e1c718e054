/*
 * Stand-in for the Yodo1 kit's SdkInfo, which no registry reachable here serves:
 * the SDK details from the app's meta-data.
 */
package com.yodo1.sdk.kit.info;

import android.content.Context;

import com.yodo1.sdk.kit.utils.KitUtils;

public class SdkInfo {

    public static String getSdkType(Context context) {
        return KitUtils.getMetaData(context, "MAS_SDK_TYPE");
    }

    public static String getSdkVersion(Context context) {
        return KitUtils.getMetaData(context, "MAS_SDK_VERSION_NAME");
    }

    public static String getPublishChannelCode(Context context) {
        return KitUtils.getMetaData(context, "PUBLISH_CHANNEL_CODE");
    }
}
