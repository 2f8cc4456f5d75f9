/*
 * Adds ad-detail reporting on top of AdReportInfo. parseJson fills the inherited fields and the
 * two added fields from a JSON object, falling back to other keys when a value is empty.
 * buildParams extends the base parameter map, and subclasses extend it in turn. patternName turns
 * an ad pattern type number into a label for those subclasses. toString prints a fixed set of
 * fields.
 */
package ads.adapter;

import app.reflect.AdReportInfo;
import app.text2.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AdDetailReporters extends AdReportInfo {
    /**
     * Set by parseJson from one of two JSON keys; buildParams adds it only when it is neither null
     * nor empty.
     */
    public String extraInfo;
    /**
     * Read by parseJson and shown in toString; buildParams here does not put it in the map.
     */
    public String sdkVersion;
    /**
     * Key constants, each decoded once when the class is loaded.
     */
    public static final String REPORT_KEY_1 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_2 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_3 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_4 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_5 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_6 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_7 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_8 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_9 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_10 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_11 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_12 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_13 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_14 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_15 = StringDecoder.decode("",
            "");
    public static final String REPORT_KEY_16 = StringDecoder.decode("",
            "");

    // Types 1 to 4 have fixed labels; any other type gets a label built with its number.
    public static String patternName(int i) {
        // Example: a type of 7 fails all four tests and goes to buildPattern with the number 7 and
        // a new StringBuilder.
        if (i == 1) {
            return StringDecoder.decode("", "");
        } else if (i == 2) {
            return StringDecoder.decode("", "");
        } else if (i == 3) {
            return StringDecoder.decode("", "");
        } else return i == 4
                ? StringDecoder.decode("", "")
                : ad.base.MessageBuilder.buildPattern("", "", new StringBuilder(), i);
    }

    @Override
    public HashMap buildParams() {
        // Starts from the base map; the subclasses call this method first and then add their own
        // keys on top.
        HashMap params = super.buildParams();
        // TextUtils.isEmpty treats null and "" alike, so a missing JSON value leaves this key out
        // of the map.
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(StringDecoder.decode("", ""), extraInfo);
        }
        return params;
    }

    /**
     * optString gives "" and optInt gives 0 for a missing key, so the string fields set here are
     * never null, and later steps test for emptiness to pick a fallback key.
     */
    public void parseJson(JSONObject json) {
        title = json.optString(StringDecoder.decode("", ""));
        description = json.optString(StringDecoder.decode("", ""));
        userAgent = json.optString(StringDecoder.decode("", ""));
        model = json.optString(StringDecoder.decode("", ""));
        placementId = json.optString(StringDecoder.decode("", ""));
        carrier = json.optString(StringDecoder.decode("", ""));
        brand = json.optString(StringDecoder.decode("", ""));
        networkType = json.optString(StringDecoder.decode("", ""));
        // The nested object is optional; when it is absent, adId, appId, packageName and language
        // keep their earlier values.
        JSONObject inner = json.optJSONObject(StringDecoder.decode("", ""));
        if (inner != null) {
            adId = inner.optString(StringDecoder.decode("", ""));
            appId = inner.optString(StringDecoder.decode("", ""));
            // The first key found wins; if neither key is present, packageName is left unchanged.
            if (inner.has(StringDecoder.decode("", ""))) {
                packageName = inner.optString(StringDecoder.decode("", ""));
            } else if (inner.has(StringDecoder.decode("", ""))) {
                packageName = inner.optString(StringDecoder.decode("", ""));
            }
            if (inner.has(StringDecoder.decode("", ""))) {
                language = inner.optString(StringDecoder.decode("", ""));
            }
            if (inner.has(StringDecoder.decode("", ""))) {
                JSONObject innerDetail = inner.optJSONObject(StringDecoder.decode("", ""));
                // placementId falls back to the detail object only when the top-level key gave an
                // empty value.
                if (TextUtils.isEmpty(placementId)) {
                    placementId = innerDetail.optString(StringDecoder.decode("", ""));
                }
                // When present, this adId replaces the one read just above from the outer nested
                // object.
                if (innerDetail.has(StringDecoder.decode("", ""))) {
                    adId = innerDetail.optString(StringDecoder.decode("", ""));
                }
            }
        }
        requestId = json.optString(StringDecoder.decode("", ""));
        // The second key is tried only when the first gave an empty value; requestId and brand
        // below follow the same fallback rule.
        extraInfo = json.optString(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = json.optString(StringDecoder.decode("", ""));
        }
        sdkVersion = json.optString(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(requestId)) {
            requestId = json.optString(StringDecoder.decode("", ""));
        }
        // optInt also gives 0 when the value is present but cannot be read as a number.
        viewCount = json.optInt(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(brand)) {
            brand = json.optString(StringDecoder.decode("", ""));
        }
        screenWidth = json.optInt(StringDecoder.decode("", ""));
        screenHeight = json.optInt(StringDecoder.decode("", ""));
    }

    @Override
    public String toString() {
        // Each field is appended through the helper with a quote character; language goes last
        // through ReportFormatter, which closes the text with "'}".
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        ad.parse.ToStringHelper.appendField(sb, placementId, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, packageName, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, appVersion, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, deviceId, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, osVersion, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, model, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, brand, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, packageName, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, carrier, '\'', "", "");
        ad.parse.ToStringHelper.appendField(sb, sdkVersion, '\'', "", "");
        return ReportFormatter.Helper.appendField(sb, language, "'}");
    }
}
