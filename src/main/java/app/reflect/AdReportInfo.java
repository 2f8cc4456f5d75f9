package app.reflect;

import java.util.HashMap;
import java.util.Map;

import logging.AdLog;

/**
 * The details read from an ad's own data (its creative and the device it was asked for), as one report: the
 * detail gatherers fill it from the SDK's JSON and report it; the map goes with the ad's bid report.
 */
public class AdReportInfo {
    public String title;
    public String description;
    public String userAgent;
    public String model;
    public String placementId;
    public String carrier;
    public String brand;
    public String networkType;
    public String adId;
    public String appId;
    public String packageName;
    public String language;
    public String requestId;
    public String appVersion;
    public String deviceId;
    public String osVersion;
    public int viewCount;
    public int screenWidth;
    public int screenHeight;

    /** The details that are set, by name. */
    public HashMap buildParams() {
        HashMap params = new HashMap();
        put(params, "title", title);
        put(params, "description", description);
        put(params, "userAgent", userAgent);
        put(params, "model", model);
        put(params, "placementId", placementId);
        put(params, "carrier", carrier);
        put(params, "brand", brand);
        put(params, "networkType", networkType);
        put(params, "adId", adId);
        put(params, "appId", appId);
        put(params, "packageName", packageName);
        put(params, "language", language);
        put(params, "requestId", requestId);
        put(params, "appVersion", appVersion);
        put(params, "deviceId", deviceId);
        put(params, "osVersion", osVersion);
        if (viewCount > 0) params.put("viewCount", viewCount);
        if (screenWidth > 0) params.put("screenWidth", screenWidth);
        if (screenHeight > 0) params.put("screenHeight", screenHeight);
        return params;
    }

    public Map report() {
        HashMap params = buildParams();
        AdLog.INSTANCE.d(params);
        return params;
    }

    private static void put(HashMap params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
