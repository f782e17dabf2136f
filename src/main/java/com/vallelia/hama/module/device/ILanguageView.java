/*
 * Callbacks a language-settings screen implements for listing languages, reading and setting the
 * device language, and downloading or syncing language packs.
 */
package com.vallelia.hama.module.device;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.LanguageBean;
import com.vallelia.hama.common.bean.LanguageDataBean;

import java.util.List;

public interface ILanguageView extends IBaseView {

    /**
     * Negative codes, each different from the others and from the two type values below.
     */
    int NO_LANGUAGE_LIST    = -1;
    int NO_LANGUAGE_ID      = -2;
    int CONVERAGE_LANGUAGE_ID   = -3;

    /**
     * Spaced at -10 and -20 so they never collide with the -1 to -3 codes above.
     */
    int TYPE_DOWNLOAD   = -10;
    int TYPE_SYNC   = -20;

    /**
     * 获取语言列表成功
     * @param languageList
     */
    void getLanguageListSuccess(List<LanguageBean> languageList);

    /**
     * 获取语言列表失败
     * @param code
     */
    void getLanguageListFailed(int code);

    /**
     * 获取设备的语言成功
     * @param languageDataBean
     */
    void getCurrentLanguageIdSuccess(LanguageDataBean languageDataBean);

    /**
     * 获取设备的语言失败
     * @param code
     */
    void getCurrentLanguageIdFailed(int code);

    /**
     * 设置语言成功
     * @param languageDataBean
     */
    void coverageLanguageIdSuccess(LanguageDataBean languageDataBean);

    /**
     * 设置语言失败
     * @param code
     */
    void coverageLanguageIdFailed(int code);

    /**
     * 开始下载语言包
     * @param languageBean
     */
    void onDownloadStart(LanguageBean languageBean);

    /**
     * 语言下载或同步进度
     */
    void onDownOrSyncProgress(int type,int progress);

    /**
     * 语言下载成功
     */
    void onDownSuccess();

    /**
     * 语言下载失败
     */
    void onDownFailed();

    /**
     * 语言同步开始
     */
    void onLanguageSyncStart();

    /**
     * 语言同步成功
     */
    void onLanguageSyncSuccess();

    /**
     * 语言同步失败
     */
    void onLanguageSyncFailed();

    /**
     * 解压失败
     */
    void onUpZipFailed();
}
