package org.teldenia.admodule;

/**
 * Static settings: ApplicationClass uses them for the config request, and AdActivity uses them for
 * both interstitials.
 */
public class AdConfig {
    /**Facebook Interstitial unique id*/
    public static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    /**Admob Interstitial unique id*/
    public static String admobUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    /**Package name*/
    public static String packageName =  "com.personalstickers.WAStickerApps";
    /**webservice URL*/
    public static String serviceUrl = "http://ads-config.example/App-notification/v1/getApp";
}
