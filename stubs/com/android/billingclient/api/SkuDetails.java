// Stand-in for Google Play Billing Library 4.x: com.android.billingclient.api.SkuDetails.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    /**
     * Reads only productId, while the library also gives price and title.
     */
    public String getSku() {
        return json.optString("productId");
    }
}
