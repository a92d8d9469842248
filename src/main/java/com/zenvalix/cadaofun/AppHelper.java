/*
 * Shared helpers for both activities and the item adapter: reading and writing int preferences,
 * decoding stored item content, loading a banner ad, swapping button images on touch, and the
 * fixed list of category titles. It keeps no fields, so each caller creates its own instance.
 */
package com.zenvalix.cadaofun;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class AppHelper {

    public Integer getPreference(SharedPreferences preferences, String key, Integer defaultValue) {

        return preferences.getInt(key, defaultValue);

    }

    /**
     * Splits on the separator, puts the second part before the first, reverses the joined string
     * character by character, then reads it as two-digit hex bytes decoded as UTF-8. Example with
     * separator "-": "46-16" joins to "1646", reverses to "6461", and gives bytes 0x64 0x61, so
     * "da". Only the first two parts are used, and input without the separator comes back
     * unchanged.
     */
    public String decodeHexReversed(String hexString, String separator) {

        if (hexString.indexOf(separator) >= 0) {
            String[] hex = hexString.split(separator);            

            String hexReversed = hex[1] + hex[0];
            hexReversed = new StringBuffer(hexReversed).reverse().toString();

            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            // The loop reads two characters per byte, so an odd-length joined string makes
            // substring throw on its last step.
            for (int i = 0; i < hexReversed.length(); i = i + 2) {
                int val = Integer.parseInt(hexReversed.substring(i, i + 2), 16);
                byteArrayOut.write(val);
            }
            
            return new String(byteArrayOut.toByteArray(), Charset.forName("UTF-8"));
        }
        else {
            return hexString;
        }

    }

    public void loadBanner(Context context, AdView bannerAd, String key) {

        // One request is built per call and loaded into the view it is given.
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * A stringValue longer than one character stores a string instead of the int. getPreference would
     * then throw on that key, so callers pass "".
     */
    public void savePreference(SharedPreferences preferences, String key, Integer value, String stringValue) {

        SharedPreferences.Editor editor = preferences.edit();
        // A stringValue of one character or less writes the int under the key.
        if (stringValue.length() > 1) {
            editor.putString(key, stringValue);
        } else {
            editor.putInt(key, value);
        }

        // commit writes synchronously, so the value is stored before the caller starts the next
        // activity, which reads it in onCreate.
        editor.commit();

    }

    public void setTouchBackground(Button b, int normalBckg, int pressedBckg) {

        // The listener takes the pressed image first, so pressedBckg becomes the touched image and
        // normalBckg the released one.
        b.setOnTouchListener(new TouchBackgroundListener(this, pressedBckg, normalBckg));

    }

    /**
     * Titles are in category order: CategoryActivity gives the entry at index i the id i+1, and
     * ItemActivity looks a title up at index category-1.
     */
    public String[] getCategoryTitles() {

        String[] listTitle = {
                "Ca dao hi\u1ec7n \u0111\u1ea1i, si\u00eau h\u00e0i",
                "Nh\u1eefng b\u00e0i v\u0103n b\u00e1 \u0111\u1ea1o c\u1ee7a h\u1ecdc tr\u00f2",
                "Truy\u1ec7n c\u01b0\u1eddi ch\u1ecdn l\u1ecdc",
                "---S\u01b0u t\u1ea7m b\u1ea1n \u01b0a th\u00edch nh\u1ea5t---",};

        return listTitle;

    }





}
