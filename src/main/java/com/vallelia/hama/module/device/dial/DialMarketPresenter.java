/*
 * Fetches the dial market list for a device and prepares each entry before passing the list to
 * IMarketView. On success, entries whose image name equals the chosen cloud dial name with ".iwf"
 * removed are marked selected, and each entry gets its dial-plate name for the current language
 * code when that index exists. A failed request is reported to the view as a null list.
 */
package com.vallelia.hama.module.device.dial;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.util.LanguageUtil;

import java.util.List;

public class DialMarketPresenter extends BasePresenter<IMarketView> {

    public void getMarketDialById(int deviceId, String choiceCloudDialName) {
        HttpClient.getInstance().getDialMarketListById(deviceId, new IHttpCallback<List<DialCloudBean>>() {
            @Override
            public void onSuccess(List<DialCloudBean> datas) {
                // Results arriving after the view has detached are dropped.
                if (!isAttachView())
                    return;
                if (datas != null){
                    // Example: a choice of "sunset.iwf" becomes "sunset" and marks an entry whose
                    // image name is "sunset"; if several entries share that name, all of them are
                    // marked.
                    String tempSelectName = choiceCloudDialName == null ? "" : choiceCloudDialName.replace(".iwf","");
                    for (int i = 0; i < datas.size(); i++) {
                        if (!TextUtils.isEmpty(choiceCloudDialName) && !TextUtils.isEmpty(datas.get(i).getImageName())){
                            if (tempSelectName.equals(datas.get(i).getImageName())) {
                                datas.get(i).setIsSelected(true);
                            }
                        }

                        if (datas.get(i).getDialPlateNames() != null){
                            // The language code is used directly as a list index, so a code of 3
                            // needs at least four names; with fewer, the entry's current-language
                            // name stays unset.
                            if (LanguageUtil.getLanguageCode() < datas.get(i).getDialPlateNames().size()){
                                datas.get(i).setCurrentLanguageName(datas.get(i).getDialPlateNames().get(LanguageUtil.getLanguageCode()).getName());
                            }
                        }
                    }
                }
                getView().getMarketDialList(datas);
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (isAttachView())
                    getView().getMarketDialList(null);
            }
        });
    }


}
