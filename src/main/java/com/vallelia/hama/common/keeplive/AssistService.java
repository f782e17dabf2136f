/*
 * Forwards phone events to the watch and rings the phone on the watch's request. onCreate hooks a
 * call-state listener, an SMS receiver, a BLE device-control callback and EventBus; onDestroy
 * removes each of them. A ringing call is checked again after a delay and sent only if it still
 * rings. Both a call and a text are sent through send, which drops them when no watch is
 * connected. A single MediaPlayer is the ringing state, so ring and stopRing can be called any
 * number of times.
 */
package com.vallelia.hama.common.keeplive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.hama.base.BaseDeviceControlAppCallBack;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.data.database.bean.NoticeOnOff;
import com.vallelia.hama.module.device.ProSpDeviceManager;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone and watch helper, started while call or message notices or find-phone are on: an incoming
 * call (after the delay set on the call reminder screen) and a text message go to the watch as a
 * NewMessageInfo; the watch's find-phone rings the phone until the watch stops it or the switch is
 * turned off (EventBus 102).
 */
public class AssistService extends Service {
    /**
     * These values go into NewMessageInfo.type so the watch can tell a call from a text.
     */
    public static final int TYPE_CALL = 1;
    public static final int TYPE_SMS = 2;

    /**
     * Created with the main thread's looper, so the delayed call check runs on the main thread.
     */
    private final Handler handler = new Handler();
    private TelephonyManager telephonyManager;
    private MediaPlayer player;
    /**
     * Holds the last state the listener saw, and the delayed runnable reads it to see whether the
     * call is still ringing.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number) {
            // The state is stored before any filter, so that answering or hanging up is recorded
            // even though only RINGING leads on to a send.
            callState = state;
            if (state != TelephonyManager.CALL_STATE_RINGING) {
                return;
            }
            NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
            // The switch is read at each call, so turning it off works without restarting the
            // service.
            if (noticeOnOff == null || !noticeOnOff.isCallonOff()) {
                return;
            }
            // Only a call still ringing after the delay goes to the watch.
            handler.postDelayed(() -> {
                // The delay is getPhoneValue() seconds, so 5 gives 5000 ms and 0 checks at once.
                // An answered or ended call has changed callState by then, so nothing is sent.
                if (callState == TelephonyManager.CALL_STATE_RINGING) {
                    send(TYPE_CALL, contactName(number), number, "");
                }
            }, AppSharedPreferencesUtils.getInstance().getPhoneValue() * 1000L);
        }
    };

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
            if (noticeOnOff == null || !noticeOnOff.isMsgonOff()) {
                return;
            }
            // A long text arrives as several parts. They are joined in order, and the sender is
            // taken from the first part.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                body.append(message.getMessageBody());
            }
            String number = messages[0].getOriginatingAddress();
            send(TYPE_SMS, contactName(number), number, body.toString());
        }
    };

    private final BaseDeviceControlAppCallBack findPhoneCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onFindPhone(boolean open, long deviceAddress) {
            // Rings only when the watch asks and the find-phone switch is on. Any other event,
            // including a request while the switch is off, stops the ringing.
            if (open && LocalDataManager.getFindPhoneSwitch()) {
                ring();
            } else {
                stopRing();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // Without the phone-state permission, listen throws. Calls are then never
                // forwarded, while texts and find-phone still work.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                DebugLog.d("AssistService: no phone state permission");
            }
        }
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        BLEManager.registerDeviceControlAppCallBack(findPhoneCallBack);
        EventBusHelper.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. The intent is
        // ignored, so a null intent on restart does no harm.
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage message) {
        if (message.getType() == 102) {
            stopRing();
        }
    }

    private void send(int type, String name, String number, String content) {
        // A message that comes while the watch is disconnected is dropped, not queued.
        if (!BLEManager.isConnected()) {
            return;
        }
        NewMessageInfo info = new NewMessageInfo();
        info.type = type;
        info.name = name;
        info.number = number;
        info.content = content;
        BLEManager.setNewMessageDetailInfo(info);
    }

    /**
     * The contact's name for a number, else the number itself.
     */
    private String contactName(String number) {
        if (TextUtils.isEmpty(number)) {
            // An empty or null number looks up nothing and gives an empty name.
            return "";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor. Any exception, such as a missing contacts
        // permission, falls through to returning the number.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            DebugLog.d("AssistService: no contacts " + e);
        }
        return number;
    }

    private void ring() {
        // A player that already exists means the phone is ringing, so repeated find requests never
        // stack players.
        if (player != null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // The ringtone plays with alarm usage and loops until stopRing releases the player.
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            DebugLog.d("AssistService: no ringtone " + e);
            // Releases a half-built player and clears the field, so the next request can try
            // again.
            stopRing();
        }
    }

    private void stopRing() {
        if (player != null) {
            // release frees the player whether it is playing or not, and clearing the field lets
            // ring start a new one.
            player.release();
            player = null;
        }
    }

    public boolean isRinging() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRing();
        // Drops any pending delayed call check, so no call is sent after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(smsReceiver);
        BLEManager.unregisterDeviceControlAppCallBack(findPhoneCallBack);
        EventBusHelper.unregister(this);
    }
}
