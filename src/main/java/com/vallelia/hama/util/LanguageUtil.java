/*
 * Maps between the phone's locale, short language tags, numeric language codes and the
 * native-script language names shown to users. getLanguageCode turns the app configuration's
 * locale into the app-side number set declared here. A separate device number set links names and
 * codes through getLanguageNameByCode and getLanguageCodeByName, which are inverses for every name
 * they list. getLanguageList builds the selectable names from a firmware support record, and
 * getLanguageNameListByCode turns a list of device codes into names.
 */
package com.vallelia.hama.util;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    /**
     * Short language tags; ZH is the suffix that isZh tests the current language against.
     */
    public static final String ZH = "zh";
    public static final String AUTO = "auto";
    public static final String ZH_CN = "zh_CN";
    public static final String ZH_TW = "zh_TW";
    public static final String EN = "en";
    public static final String JA = "ja";
    public static final String FR = "fr";
    public static final String ES = "es";
    public static final String LI = "li";
    public static final String DE = "de";

    /**
     * Names written in each language's own script. They are both the text users see and the switch
     * keys in getLanguageCodeByName, so editing one string changes which code that name maps to.
     */
    public static final String LANGUAGE_ZH_STR = "简体中文";
    public static final String LANGUAGE_EN_STR = "English";
    public static final String LANGUAGE_JA_STR = "日本語";
    public static final String LANGUAGE_IT_STR = "lingua italiana";
    public static final String LANGUAGE_FR_STR = "Français";
    public static final String LANGUAGE_ES_STR = "Español";
    public static final String LANGUAGE_ESN_STR = "Estonian";

    public static final String LANGUAGE_KO_STR = "한국어";
    public static final String LANGUAGE_PT_STR = "Português";
    public static final String LANGUAGE_RU_STR = "русский";
    public static final String LANGUAGE_HU_STR = "Magyar";
    public static final String LANGUAGE_UK_STR = "Українська";
    public static final String LANGUAGE_NL_STR = "Nederlands";
    public static final String LANGUAGE_IN_STR = "Indonesia";
    public static final String LANGUAGE_HI_STR = "हिन्दी";
    public static final String LANGUAGE_LT_STR = "Lietuva";
    public static final String LANGUAGE_SV_STR = "Slovenija";
    public static final String LANGUAGE_CS_STR = "Czech";
    public static final String LANGUAGE_RM_STR = "România";
    public static final String LANGUAGE_LV_STR = "Latvian";
    public static final String LANGUAGE_SF_STR = "Slovenského jazyk";
    public static final String LANGUAGE_DA_STR = "Svenska";
    public static final String LANGUAGE_CR_STR = "Hrvatski";
    public static final String LANGUAGE_PL_STR = "Polski";
    public static final String LANGUAGE_DE_STR = "Deutsch";

    /**
     * App-side numbering returned by getLanguageCode. It is separate from the device numbering in
     * getLanguageNameByCode: 3 is LANGUAGE_PT here but maps to Français there.
     */
    private static final int LANGUAGE_TW = 0;
    public static final int LANGUAGE_CN = 1;//中文
    public static final int LANGUAGE_EN = 2;//英语
    private static final int LANGUAGE_PT = 3;//葡萄牙语
    private static final int LANGUAGE_DE = 4;//德语
    private static final int LANGUAGE_IT = 5;//意大利语
    private static final int LANGUAGE_FR = 6;//法语
    private static final int LANGUAGE_ES = 7;//西班牙语
    private static final int LANGUAGE_RU = 8;//俄罗斯语
    private static final int LANGUAGE_CS = 9;//捷克语
    private static final int LANGUAGE_HU = 10;//匈牙利语
    private static final int LANGUAGE_JA = 11;//日语
    private static final int LANGUAGE_KO = 12;//韩语
    private static final int LANGUAGE_PL = 13;//波兰语
    private static final int LANGUAGE_UK = 14;//乌克兰语
    public static final int LANGUAGE_NL = 15;//尼德兰语
    public static final int LANGUAGE_IN = 16;//印度尼西亚语
    public static final int LANGUAGE_DA = 17;//丹麦语
    public static final int LANGUAGE_LT = 18;//立陶宛语
    public static final int LANGUAGE_LV = 19;//拉脱维亚
    public static final int LANGUAGE_ET = 20;//爱沙尼亚语

    /**
     * 获取当前系统语言，注意，只有设备判断支持的Locale类型中存在的语言类型才会返回正确语言，否则默认英语
     */
    public static int getLanguageCode() {
        Context context = IdoApp.getAppContext();
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        DebugLog.d("当前语言=======> " + currentLanguage);
        // Lowercasing makes the match below ignore case, so "ZH" and "zh" take the same branch.
        currentLanguage = currentLanguage.toLowerCase();
        int languageCode;
        switch (currentLanguage) {
            case "zh":
                // The country comes from Locale.getDefault(), not from the configuration locale
                // read above. Only "CN" in any case gives LANGUAGE_CN (1); "TW", "HK" or an empty
                // country give LANGUAGE_TW (0).
                String currentCountry = Locale.getDefault().getCountry();
                languageCode = (currentCountry != null && "CN".equals(currentCountry.toUpperCase()))
                        ? LANGUAGE_CN : LANGUAGE_TW;
                break;
            case "pt":
                languageCode = LANGUAGE_PT;
                break;
            case "de":
                languageCode = LANGUAGE_DE;
                break;
            case "it":
                languageCode = LANGUAGE_IT;
                break;
            case "fr":
                languageCode = LANGUAGE_FR;
                break;
            case "es":
                languageCode = LANGUAGE_ES;
                break;
            case "ru":
                languageCode = LANGUAGE_RU;
                break;
            case "cs":
                languageCode = LANGUAGE_CS;
                break;
            case "hu":
                languageCode = LANGUAGE_HU;
                break;
            case "ja":
            // "jp" is accepted alongside "ja", and both map to LANGUAGE_JA (11).
            case "jp":
                languageCode = LANGUAGE_JA;
                break;
            case "ko":
                languageCode = LANGUAGE_KO;
                break;
            case "pl":
                languageCode = LANGUAGE_PL;
                break;
            case "uk":
                languageCode = LANGUAGE_UK;
                break;
            case "nl":
                languageCode = LANGUAGE_NL;
                break;
            // Java's Locale reports Indonesian as the legacy code "in", so that is the value
            // matched here.
            case "in":
                languageCode = LANGUAGE_IN;
                break;
            case "da":
                languageCode = LANGUAGE_DA;
                break;
            case "lt":
                languageCode = LANGUAGE_LT;
                break;
            case "lv":
                languageCode = LANGUAGE_LV;
                break;
            case "et":
                languageCode = LANGUAGE_ET;
                break;
            // Any language without a case falls back to English, e.g. "sv" or "ar" return 2.
            default:
                languageCode = LANGUAGE_EN;
                break;
        }

        return languageCode;
    }

    /**
     * Only the language part of the configuration locale is tested, and only as a suffix, so zh_CN
     * and zh_TW both return true.
     */
    public static boolean isZh(){
        Context context = IdoApp.getAppContext();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        DebugLog.d("2.获取当前语言language=" + language);
        return language.endsWith(ZH);
    }

    /**
     * @param languageSupport 固件支持的语言
     * @return 返回固件支持的语言名称列表
     */
   public static List<String> getLanguageList(Context context, SupportFunctionInfo languageSupport) {
        // Strings resolve against the application context, whichever context the caller passes.
        context = IdoApp.getAppContext();
        List<String> languageList = new ArrayList<>();
        // A null support record gives an empty list with no follow-system entry. Otherwise the
        // localized follow-system text is always at index 0.
        if (languageSupport == null) {
            return languageList;
        }
        languageList.clear();
        languageList.add(context.getResources().getString(R.string.follow_system));
        // The order of these checks fixes the list order, and a position shifts with the flags.
        // For example, with lang_ch false and lang_eng true, English sits at index 1. Convert a
        // chosen entry with getLanguageCodeByName, not by its index.
        if (languageSupport.lang_ch) {
            languageList.add(LANGUAGE_ZH_STR);
        }
        if (languageSupport.lang_eng) {
            languageList.add(LANGUAGE_EN_STR);
        }
        if (languageSupport.lang_japanese) {
            languageList.add(LANGUAGE_JA_STR);
        }
        if (languageSupport.lang_german) {
            languageList.add(LANGUAGE_DE_STR);
        }
        if (languageSupport.lang_italian) {
            languageList.add(LANGUAGE_IT_STR);
        }
        if (languageSupport.lang_french) {
            languageList.add(LANGUAGE_FR_STR);
        }
        if (languageSupport.lang_spanish) {
            languageList.add(LANGUAGE_ES_STR);
        }
        if (languageSupport.lang_czech) {
            languageList.add(LANGUAGE_CS_STR);
        }
        if (languageSupport.ex_lang_hungarian) {
            languageList.add(LANGUAGE_HU_STR);
        }
        if (languageSupport.ex_lang_slovenian) {
            languageList.add(LANGUAGE_SV_STR);
        }
        if (languageSupport.ex_lang_dutch) {
            languageList.add(LANGUAGE_NL_STR);
        }
        if (languageSupport.ex_lang_lithuanian) {
            languageList.add(LANGUAGE_LT_STR);
        }
        if (languageSupport.ex_lang_romanian) {
            languageList.add(LANGUAGE_RM_STR);
        }

        if (languageSupport.ex_lang_russian) {
            languageList.add(LANGUAGE_RU_STR);
        }
        if (languageSupport.ex_lang_ukrainian) {
            languageList.add(LANGUAGE_UK_STR);
        }
        if (languageSupport.ex_lang1_slovak) {
            languageList.add(LANGUAGE_SF_STR);
        }
        if (languageSupport.ex_lang1_danish) {
            languageList.add(LANGUAGE_DA_STR);
        }
        if (languageSupport.ex_lang2_croatian) {
            languageList.add(LANGUAGE_CR_STR);
        }
        if (languageSupport.ex_lang_polish) {
            languageList.add(LANGUAGE_PL_STR);
        }
        if (languageSupport.ex_lang2_indonesian) {
            languageList.add(LANGUAGE_IN_STR);
        }
        if (languageSupport.ex_lang2_korean) {
            languageList.add(LANGUAGE_KO_STR);
        }
        // Hindi is decided by FunctionHelper.isLanguageHindi() rather than by a flag on
        // languageSupport.
        if(FunctionHelper.isLanguageHindi()){
            languageList.add(LANGUAGE_HI_STR);
        }
        if (languageSupport.ex_lang2_portuguese) {
            languageList.add(LANGUAGE_PT_STR);
        }
        return languageList;
    }

    /**
     * 设备语言编号转语言名称
     */
    public static String getLanguageNameByCode(int languageCode) {
        // Uses the device numbering, which getLanguageCodeByName produces in reverse. For example,
        // 23 gives Português and Português gives 23.
        String languageName;
        switch (languageCode) {
            case 1:
                languageName = LANGUAGE_ZH_STR;
                break;
            case 2:
                languageName = LANGUAGE_EN_STR;
                break;
            case 3:
                languageName = LANGUAGE_FR_STR;
                break;
            case 4:
                languageName = LANGUAGE_DE_STR;
                break;
            case 5:
                languageName = LANGUAGE_IT_STR;
                break;
            case 6:
                languageName = LANGUAGE_ES_STR;
                break;
            case 7:
                languageName = LANGUAGE_JA_STR;
                break;
            case 8:
                languageName = LANGUAGE_PL_STR;
                break;
            case 9:
                languageName = LANGUAGE_CS_STR;
                break;
            case 10:
                languageName = LANGUAGE_RM_STR;
                break;
            case 11:
                languageName = LANGUAGE_LT_STR;
                break;
            case 12:
                languageName = LANGUAGE_NL_STR;
                break;
            case 13:
                languageName = LANGUAGE_SV_STR;
                break;
            case 14:
                languageName = LANGUAGE_HU_STR;
                break;
            case 15:
                languageName = LANGUAGE_RU_STR;
                break;
            case 16:
                languageName = LANGUAGE_UK_STR;
                break;
            case 17:
                languageName = LANGUAGE_SF_STR;
                break;
            case 18:
                languageName = LANGUAGE_DA_STR;
                break;
            case 20:
                languageName = LANGUAGE_IN_STR;
                break;
            case 21:
                languageName = LANGUAGE_KO_STR;
                break;
            case 22:
                languageName = LANGUAGE_HI_STR;
                break;
            case 23:
                languageName = LANGUAGE_PT_STR;
                break;
            // Codes without a case (0, 19, negatives, anything above 23) give Hrvatski. Because
            // getLanguageCodeByName returns 19 for Hrvatski, a name-to-code-to-name round trip
            // still returns Hrvatski.
            default:
                languageName = LANGUAGE_CR_STR;
                break;
        }
        return languageName;
    }

    /**
     * 语言名称转设备语言编号
     */
    public static int getLanguageCodeByName(String language) {
        // Switching on a null String throws NullPointerException. Any name not listed, such as
        // LANGUAGE_ESN_STR, falls to the default and returns 2, like English.
        switch (language) {
            case LANGUAGE_ZH_STR:
                return 1;
            case LANGUAGE_PT_STR:
                return 23;
            case LANGUAGE_DE_STR:
                return 4;
            case LANGUAGE_IT_STR:
                return 5;
            case LANGUAGE_FR_STR:
                return 3;
            case LANGUAGE_ES_STR:
                return 6;
            case LANGUAGE_RU_STR:
                return 15;
            case LANGUAGE_CS_STR:
                return 9;
            case LANGUAGE_HU_STR:
                return 14;
            case LANGUAGE_JA_STR:
                return 7;
            case LANGUAGE_KO_STR:
                return 21;
            case LANGUAGE_PL_STR:
                return 8;
            case LANGUAGE_UK_STR:
                return 16;
            case LANGUAGE_NL_STR:
                return 12;
            case LANGUAGE_IN_STR:
                return 20;
            case LANGUAGE_HI_STR:
                return 22;
            case LANGUAGE_LT_STR:
                return 11;
            case LANGUAGE_RM_STR:
                return 10;
            case LANGUAGE_SV_STR:
                return 13;
            case LANGUAGE_SF_STR:
                return 17;
            case LANGUAGE_DA_STR:
                return 18;
            case LANGUAGE_CR_STR:
                return 19;
            case LANGUAGE_EN_STR:
            default:
                return 2;
        }
    }

    /**
     * Converts each LangArray value with getLanguageNameByCode, keeping input order and
     * duplicates. Unknown codes become Hrvatski, and a null list gives an empty list.
     */
    public static List<String> getLanguageNameListByCode(List<CanDownLangInfo.LangArray> canDownLangInfo) {
        List<String> languageStrList = new ArrayList<>();
        if (canDownLangInfo == null) {
            return languageStrList;
        } else {
            languageStrList.clear();
        }
        for (CanDownLangInfo.LangArray langArray : canDownLangInfo) {
            languageStrList.add(getLanguageNameByCode(langArray.value));
        }
        return languageStrList;
    }
}
