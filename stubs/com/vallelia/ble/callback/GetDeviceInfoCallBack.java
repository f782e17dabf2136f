// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the answers to
// the information queries.
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfoV3;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.FlashBinInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SystemTime;

public class GetDeviceInfoCallBack {
    public interface ICallBack {
        void onGetBasicInfo(BasicInfo basicInfo);

        void onGetMacAddress(String macAddress);

        void onGetTime(SystemTime systemTime);

        void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo);

        void onGetSNInfo(SNInfo snInfo);

        void onGetFlashBinInfo(FlashBinInfo flashBinInfo);

        void onGetBatteryInfo(BatteryInfo batteryInfo);

        void onGetLiveData(LiveData liveData);

        void onGetActivityCount(ActivityDataCount activityDataCount);

        void onGetCanDownloadLangInfo(CanDownLangInfo canDownLangInfo);

        void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 canDownLangInfoV3);

        void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo info);

        void onGetHIDInfo(HIDInfo hidInfo);

        void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo);
    }
}
