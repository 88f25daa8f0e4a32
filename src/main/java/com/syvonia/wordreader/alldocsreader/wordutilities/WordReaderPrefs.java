/*
 * Wraps one private SharedPreferences file. The getters read it, and the setters write with apply.
 * The premium state is worked out anew on each call: hGetPremiumStates parses the stored purchase
 * JSON, counts whole days since purchase for an unacknowledged one, and otherwise asks
 * hGetExpirationTime for the current period's end. That end comes from adding calendar months with
 * monthsAfter.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvonia.wordreader.alldocsreader.appbilling.ExpirationTime;
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates;
import com.syvonia.wordreader.alldocsreader.appbilling.PurchaseData;

import java.util.Calendar;
import java.util.Date;

/**
 * The app's saved settings: the first-run flag, the chosen file-type position of the main
 * screen's spinner (0..7, an index into MainActivity's types) and the subscription purchase last
 * reported by the billing client, from which the premium state follows.
 */
public class WordReaderPrefs {
    private static final String PREFS_NAME = "WordReaderPrefs";
    private static final String KEY_FIRST_TIME = "firstTime";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PURCHASE_DATA = "purchaseData";
    /**
     * 86,400,000 ms, the divisor that turns elapsed time into whole days.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private final SharedPreferences preferences;

    public WordReaderPrefs(Context context) {
        // Every instance opens the same named file, so a fresh WordReaderPrefs sees values written
        // through another one.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTime() {
        // True until setFirstTime(false) has been stored.
        return preferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        // apply writes to disk in the background, but the new value is visible to getters at once.
        preferences.edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public int getPosition() {
        return preferences.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int position) {
        preferences.edit().putInt(KEY_POSITION, position).apply();
    }

    /** True in the states that show the subscriber details: H_DAY1 to H_DAY3. */
    public boolean isPremium() {
        // Each call re-reads and re-parses the stored purchase, so the answer follows the clock
        // and the latest save.
        PremiumStates state = hGetPremiumStates();
        return state == PremiumStates.H_DAY1 || state == PremiumStates.H_DAY2
                || state == PremiumStates.H_DAY3;
    }

    /**
     * Google Play refunds a purchase that is not acknowledged within three days. An unacknowledged
     * purchase is therefore in H_DAY1, H_DAY2 or H_DAY3 on the first, second and third day after it
     * and in H_DAY4 (refunded) from then on. An acknowledged purchase is in H_DAY1 until its
     * subscription period ends. With no stored purchase, or after the end, the state is NONE.
     */
    public PremiumStates hGetPremiumStates() {
        PurchaseData purchaseData = hGetPurchaseData(new Gson());
        if (purchaseData == null) {
            return PremiumStates.NONE;
        }
        long now = System.currentTimeMillis();
        if (!purchaseData.getAcknowledged()) {
            // Integer division floors to whole days: 36 hours gives 129,600,000 / 86,400,000 = 1,
            // so H_DAY2; 60 hours gives 2, H_DAY3; 72 hours or more gives H_DAY4. A purchase time
            // after now gives a negative count and H_DAY1.
            long day = (now - purchaseData.getPurchaseTime()) / DAY_MILLIS;
            if (day < 1) {
                return PremiumStates.H_DAY1;
            } else if (day == 1) {
                return PremiumStates.H_DAY2;
            } else if (day == 2) {
                return PremiumStates.H_DAY3;
            }
            return PremiumStates.H_DAY4;
        }
        // An acknowledged purchase counts only while now is before the end of its current period.
        return now < hGetExpirationTime(purchaseData).getHEndDate().getTime()
                ? PremiumStates.H_DAY1 : PremiumStates.NONE;
    }

    /**
     * The current subscription period of a purchase: one, six or twelve months from the purchase
     * time, by product id. An auto-renewing subscription moves on to the period that holds now.
     */
    public ExpirationTime hGetExpirationTime(PurchaseData purchaseData) {
        int months;
        switch (purchaseData.getProductId()) {
            case "sixmonth_sub":
                months = 6;
                break;
            case "oneyear_sub":
                months = 12;
                break;
            // Any other product id, including an unknown one, gets a one-month period.
            default:
                months = 1;
        }
        long purchaseTime = purchaseData.getPurchaseTime();
        int periods = 1;
        // Example: a yearly sub bought 14 months ago and auto-renewing: 12 months after ≤ now, so
        // periods becomes 2; 24 months after is later than now, so the period is months 12 to 24.
        // Without auto-renewing periods stays 1, and the end can lie in the past.
        while (purchaseData.getAutoRenewing()
                && monthsAfter(purchaseTime, months * periods) <= System.currentTimeMillis()) {
            periods++;
        }
        return new ExpirationTime(new Date(monthsAfter(purchaseTime, months * (periods - 1))),
                new Date(monthsAfter(purchaseTime, months * periods)));
    }

    /**
     * Calendar adds calendar months in the default time zone, clamping the day: January 31 plus
     * one month lands on the last day of February.
     */
    private static long monthsAfter(long time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /** The stored purchase, or null when the billing client has reported none. */
    public PurchaseData hGetPurchaseData(Gson gson) {
        String json = preferences.getString(KEY_PURCHASE_DATA, null);
        // A malformed string makes Gson throw rather than return null.
        return json == null ? null : gson.fromJson(json, PurchaseData.class);
    }

    /** Stores a purchase's JSON; null removes the stored purchase. */
    public void hSavePurchaseData(String json) {
        preferences.edit().putString(KEY_PURCHASE_DATA, json).apply();
    }
}
