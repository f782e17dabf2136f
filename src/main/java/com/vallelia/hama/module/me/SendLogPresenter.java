/*
 * Collects app and device logs and user-chosen pictures, zips them, and opens an email chooser
 * with the zip attached through a FileProvider. The first path (sendLogToEmail or
 * sendStrLogToEmail) resets a shared log buffer fed by a BLE log listener, reconnects if needed,
 * and after a 20-second timer zips the log folder and sends it. The second path (the list-taking
 * preZip) copies the pictures on a new thread, then either zips and sends them or, for the device
 * page, fetches the device reboot log and sends the zipped log folder. Each step hands off to the
 * next from an AsyncTaskUtil or BLE callback, so the order is fixed by the callbacks rather than
 * by the caller.
 */
package com.vallelia.hama.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.hama.Constants;
import com.vallelia.hama.R;
import com.vallelia.hama.customview.BufferDialog;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.XZip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendLogPresenter {
    private String parentType;
    private String childType;
    private Activity mActivity;
    /**
     * Appended to by writeDeviceLogToFile, so it grows across calls instead of being overwritten.
     */
    private String deviceLogPath = Constants.LOG_PATH + "/deviceLog.txt";
    Handler mHandler = new Handler();
    /**
     * Starts as a live Timer; setStrLogTimerOut cancels it before scheduling its own 5-second
     * task.
     */
    private Timer timerOut = new Timer();
    /**
     * These flags are reset by the two send methods to record which kind of log request is in
     * progress.
     */
    private boolean isHaveLogData = true;
    public boolean isCollectStrLog;
    File logZipFile;
    private File picZipFile;
    public String problemTitle;
    private BufferDialog progressDialog;
    /**
     * Timestamp pattern is year:month:day hour:minute:second:milliseconds, with colons throughout.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");
    private StringBuffer deviceLog;
    private Timer timerStrLog;
    private boolean isSendStrLog = true;
    private boolean isSendDecLog = false;
    Date date;

    /**
     * Receives each BLE log line and appends it to deviceLog as "[timestamp]:line" plus a newline,
     * trimming surrounding whitespace; null lines are dropped.
     */
    LogTool.LogListener listener = new LogTool.LogListener() {
        @Override
        public void onLog(String log) {
            if (log == null) return;
            DebugLog.d("日志还没有收集完成，继续收集+        log:" + log);
            // Created lazily because a line can arrive before either send method has reset the
            // buffer.
            if (deviceLog == null) {
                deviceLog = new StringBuffer();
            }
            date = new Date(System.currentTimeMillis());
            deviceLog.append("[" + sdf.format(date) + "]:" + log.trim());
            deviceLog.append("\n");
        }
    };

    /**
     * The listener is registered once here, so every BLE log line from then on lands in this
     * presenter's buffer.
     */
    public SendLogPresenter(Activity mActivity) {
        this.mActivity = mActivity;
        logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");
        picZipFile = new File(Constants.APP_ROOT_PATH + "/pictures.zip");

        BLEManager.setLogListener(listener);
    }

    public void removeLintener() {
    }

    /**
     * Reuses one dialog across calls, clears the buffer, and if disconnected reconnects to the
     * last known device, falling back to an empty BLEDevice when none is stored. The 20-second
     * timer then zips and sends whatever was gathered.
     */
    public void sendLogToEmail() {
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity);
        }
        deviceLog = new StringBuffer();

        isHaveLogData = true;
        isSendStrLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }
        if (isDeviceConnected()) {
            // Log request command bytes (built but not sent)
            byte[] dataBytes = new byte[20];
            dataBytes[0] = (byte) 0x21;
            dataBytes[1] = (byte) 0x06;
            // The second byte depends on the LogActivity switch state.
            if (LogActivity.isSwitchOn) {
                dataBytes[0] = (byte) 0x21;
                dataBytes[1] = (byte) 0x01;
            }
            DebugLog.d("设备已连接。。。");
        } else {
            DebugLog.d("设备未连接。。。");
            BLEDevice lastConnectedDeviceInfo = LocalDataManager.getLastConnectedDeviceInfo();
            if (lastConnectedDeviceInfo == null) {
                lastConnectedDeviceInfo = new BLEDevice();
            }
            BLEManager.connect(lastConnectedDeviceInfo);
        }
        setTimerOut();
    }

    /**
     * Same flow as sendLogToEmail but always builds a new dialog and marks the request as a
     * string-log request.
     */
    public void sendStrLogToEmail() {
        progressDialog = new BufferDialog(mActivity);
        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = true;
        isSendDecLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }
        if (isDeviceConnected()) {
            byte[] dataBytes = new byte[20];
            dataBytes[0] = (byte) 0x21;
            dataBytes[1] = (byte) 0x0B;
        } else {
            DebugLog.d("设备未连接");
            BLEDevice lastConnectedDeviceInfo = LocalDataManager.getLastConnectedDeviceInfo();
            if (lastConnectedDeviceInfo == null) {
                lastConnectedDeviceInfo = new BLEDevice();
            }
            BLEManager.connect(lastConnectedDeviceInfo);
        }
        setTimerOut();
    }


    /**
     * Cancelling any pending timer first keeps one zip-and-send pending at a time; calling a send
     * method twice within 20 seconds restarts the countdown instead of sending twice.
     */
    private void setTimerOut() {
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
        timerStrLog = new Timer();
        timerStrLog.schedule(new TimerTask() {
            @Override
            public void run() {
                // preZip is posted to the UI thread because AsyncTaskUtil and the dialog it
                // dismisses are used from there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preZip();
                    }
                });
            }
        }, (1000 * 20));
    }


    private void clearTimer() {
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
    }

    /**
     * Unlike setTimerOut, the task here calls preZip directly on the Timer's own thread after 5
     * seconds.
     */
    private void setStrLogTimerOut() {
        if (timerOut != null) {
            timerOut.cancel();
            timerOut = null;
        }
        timerOut = new Timer();
        timerOut.schedule(new TimerTask() {
            @Override
            public void run() {
                preZip();
            }
        }, 1000 * 5);
    }

    /**
     * Zips the whole LOG_PATH folder into log.zip off the main thread, then dismisses the dialog
     * and opens the chooser with the log attached.
     */
    private void preZip() {
        AsyncTaskUtil preZip = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils utils = new ZipUtils();
                DebugLog.d("获取日志开始......");
                try {
                    utils.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {

                    // A zip failure is only printed; the chooser still opens and attaches whatever
                    // log.zip exists.
                    e.printStackTrace();
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                if (progressDialog.isShow()) {
                    DebugLog.d("发送日志》。。......");
                    progressDialog.dismiss();
                }
                realSendToEmail(true);
            }
        });
        preZip.execute("");
        // Drops the 20-second timer so a later request schedules a fresh one.
        clearTimer();

    }

    /**
     * Falls back to a resource title when problemTitle is empty or null, and stores it back into
     * problemTitle. The attachment URI uses the authority package name plus ".fileprovider", which
     * must match the provider the app declares.
     */
    public void realSendToEmail(boolean isSendLog) {
        String [] strings = new String[]{"support@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, strings);
        if (TextUtils.isEmpty(problemTitle)) {
            problemTitle = mActivity.getResources().getString(R.string.log_title);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, problemTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg));
        if (isSendLog) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", logZipFile));
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.select_application)));
    }


    /**
     * Opens the file in append mode, so each call adds the current buffer after earlier contents;
     * nothing happens if the buffer was never created.
     */
    private void writeDeviceLogToFile() {
        if (deviceLog == null) return;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(deviceLogPath, true));
            writer.write(deviceLog.toString());
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Protected so a subclass can change how connection state is checked.
     */
    protected boolean isDeviceConnected(){
        return BLEManager.isConnected();
    }
    /**
     * Deletes any existing destination first, then copies the whole source with
     * FileChannel.transferTo. If the source is missing, the destination is left deleted and
     * nothing is written.
     */
    private void cpDb2Sdcard2(String strSrc, String strDescFileName) {
        FileChannel srouce = null;
        FileChannel destination = null;
        File source = new File(strSrc);
        File descFile = new File(strDescFileName);

        if (descFile.exists()) {
            descFile.delete();
        }
        if (source.exists()) {
            try {
                destination = new FileOutputStream(descFile).getChannel();
                srouce = new FileInputStream(source).getChannel();
                srouce.transferTo(0, source.length(), destination);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for feedback: the chain runs on a new thread and continues through zipImages,
     * then collectDeviceLog and zipLogs for the device page, ending in the chooser.
     */
    public void preZip(List<String> filePathList, boolean isDevicePage, String email, String remark, String parentType, String parentId, String childType, String childId, IHttpCallback<Boolean> iSimpleCallBack) {
        new Thread(()->{
            getChineseNameByFeedbackId(filePathList, isDevicePage, email, remark, parentType, parentId, childType, childId, iSimpleCallBack);
        }).start();
    }

    /**
     * Stores the two type strings in fields before passing them on to zipImages.
     */
    private void getChineseNameByFeedbackId(List<String> filePathList, boolean isDevicePage, String email, String remark, String parentType,  String parentId, String childType, String childId, IHttpCallback<Boolean> iSimpleCallBack) {
        this.parentType = parentType;
        this.childType = childType;
        zipImages(filePathList, isDevicePage, email, remark, this.parentType, this.childType, iSimpleCallBack);
    }

    /**
     * Copies the fetched device log, if one was given, into LOG_PATH so it ends up inside log.zip,
     * then zips the folder. An empty path skips the copy and zips only the existing logs.
     */
    private void zipLogs(String deviceLogPath, List<String> filePathList, String email, String remark, String parentType, String childType, IHttpCallback<Boolean> iSimpleCallBack) {
        AsyncTaskUtil preZip = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                XZip zipUtils = new XZip();
                long startNumber = System.currentTimeMillis();
                DebugLog.d("压缩日志开始......"+startNumber);
                if (!TextUtils.isEmpty(deviceLogPath)) {
                    copyFile2Folder(deviceLogPath, Constants.LOG_PATH);
                }
                try {
                    zipUtils.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long endNumber = System.currentTimeMillis();
                DebugLog.d("压缩日志完成......"+endNumber + " ; 耗时 = " + (endNumber - startNumber)/1000.0f + "秒");
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // The callback reports success once zipping finishes and before the chooser opens,
                // so it says nothing about whether an email was actually sent.
                iSimpleCallBack.onSuccess(true);
                realSendToEmail(true, false, remark, parentType, childType);
            }
        });
        preZip.execute("");
    }

    /**
     * The subject is built as parentType + "-" + childType, so "Device" and "Sync" give
     * "Device-Sync", and it overwrites problemTitle. When both flags are true only the log zip is
     * attached; when both are false the email has no attachment.
     */
    public void realSendToEmail(boolean isSendLog, boolean isSendPics, String remark, String parentType, String childType) {
        String [] strings = new String[]{"feedback@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, strings);
        problemTitle = parentType + "-" + childType;
        intent.putExtra(Intent.EXTRA_SUBJECT, problemTitle);
        intent.putExtra(Intent.EXTRA_TEXT, remark);
        if (isSendLog) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", logZipFile));
        } else if (isSendPics) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", picZipFile));
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.select_application)));
    }

    private void zipImages(List<String> filePathList, boolean isDevicePage, String email, String remark, String parentType, String childType,  IHttpCallback<Boolean> iSimpleCallBack) {
        AsyncTaskUtil preZip = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                // An empty list copies nothing and leaves pictures.zip as it was.
                if (filePathList.size() > 0) {
                    // Copying happens even on the device page, but only the non-device path zips
                    // FEED_BACK_PATH into pictures.zip.
                    copyImages2Folder(filePathList, Constants.FEED_BACK_PATH);
                    if (!isDevicePage) {
                        XZip zipUtils = new XZip();
                        try {
                            zipUtils.ZipFolder(Constants.FEED_BACK_PATH, picZipFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // The device page goes on to fetch the device log and send log.zip; any other page
                // sends pictures.zip directly.
                if (isDevicePage) {
                    collectDeviceLog(filePathList, email, remark, parentType, childType, iSimpleCallBack);
                } else {
                    realSendToEmail(false, true, remark, parentType, childType);
                }
            }
        });
        preZip.execute("");

    }

    /**
     * Not connected, or a failed fetch, both fall back to zipLogs with an empty path so the user
     * still gets the app logs; only a successful fetch adds the device file.
     */
    private void collectDeviceLog(List<String> filePathList, String email, String remark, String parentType, String childType, IHttpCallback<Boolean> iSimpleCallBack) {
        if (!BLEManager.isConnected()) {
            zipLogs("", filePathList, email, remark, parentType, childType, iSimpleCallBack);
        } else {
            BLEManager.collectDeviceRebootLog(new ICollectDeviceRebootLogListener() {
                @Override
                public void onStart() {
                    DebugLog.d("获取日志onStart");
                }

                @Override
                public void onSuccess(String logPath) {
                    DebugLog.d("获取日志onSuccess = " + logPath);
                    zipLogs(logPath, filePathList, email, remark, parentType, childType, iSimpleCallBack);
                }

                @Override
                public void onFailed() {
                    DebugLog.d("获取日志onFailed");
                    zipLogs("", filePathList, email, remark, parentType, childType, iSimpleCallBack);
                }
            });

        }

    }


    /**
     * Empties the target folder of its current entries before copying, so pictures from an earlier
     * feedback are not sent again.
     */
    private void copyImages2Folder(List<String> filePathList, String targetPath) {
        File file = new File(targetPath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (file.isDirectory() && (file.listFiles().length > 0)) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    // delete() does not remove a non-empty subdirectory, so only plain files and
                    // empty folders are cleared.
                    file1.delete();
                }
            }
        }
        // Each file keeps its own name in the feedback folder, so two sources with the same name,
        // such as a/x.jpg and b/x.jpg, leave only the last copied.
        for (String filePath: filePathList) {
            copyFile2Folder(filePath, Constants.FEED_BACK_PATH);
        }
    }

    /**
     * Copies in 1024-byte chunks into targetPath under the source's file name, creating the folder
     * first. Any error is printed and may leave a partial copy behind.
     */
    private void copyFile2Folder(String sourcePath, String targetPath) {
        File targetDir = new File(targetPath);
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            targetDir.mkdirs();
        }
        File src_dir = new File(sourcePath);
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(src_dir);
            output = new FileOutputStream(new File(targetPath, src_dir.getName()));
            byte[] b = new byte[1024];
            int h = 0;
            // read returns -1 at end of file; a 2500-byte file is written as 1024, 1024 and 452
            // bytes.
            while ((h = input.read(b)) != -1) {
                output.write(b, 0, h);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in the finally block; if closing the input throws, the
            // output close is skipped.
            try {
                if(input != null){
                    input.close();
                }
                if(output != null){
                    output.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
