// Stand-in for the ads SDK: ads show nothing, so no ad callback is ever made.
package com.adssdk;

public class AdsSDK {
    private static final AdsSDK INSTANCE = new AdsSDK();

    public static AdsSDK getInstance() {
        return INSTANCE;
    }

    public void removeAdsCallBack(String key) {
    }
}
