/*
 * Reduces the app's current locale to one of three lowercase tags, "zh_cn", "zh_tw" or "en", which
 * choose the country-name field.
 */
package com.vallelia.hama.module.bind.country;

import android.content.res.Configuration;
import android.os.Build;

import com.id.app.comm.lib.IdoApp;

import java.util.Locale;

public class LanguageManager {

    public static String getLang() {
        Configuration configuration = IdoApp.getAppContext().getResources().getConfiguration();
        Locale locale;
        // From API 24 the configuration holds a list of locales; its first entry is the primary
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return toLanguage(locale).toLowerCase();
    }

    private static String toLanguage(Locale locale) {
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        switch (lang) {
            case "zh": {
                // Example: zh-HK gives "zh_TW", zh with any other region or none gives "zh_CN",
                // and every non-Chinese language gives "en".
                switch (country) {

                    case "TW":
                    case "HK":
                    case "MO": { //台湾，香港， 澳门
                        return "zh_TW";
                    }
                    default: {
                        return "zh_CN";
                    }

                }
            }
            default: {
                return "en";
            }
        }
    }
}
