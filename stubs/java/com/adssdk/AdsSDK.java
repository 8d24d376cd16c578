// Stand-in for the ads SDK: ads show nothing, so no ad callback is ever made.
package com.adssdk;

import com.adssdk.util.AdsCallBack;

public class AdsSDK {
    private static final AdsSDK INSTANCE = new AdsSDK();

    public static AdsSDK getInstance() {
        return INSTANCE;
    }

    public void addAdsCallBack(String key, AdsCallBack callBack) {
    }

    public void removeAdsCallBack(String key) {
    }
}
