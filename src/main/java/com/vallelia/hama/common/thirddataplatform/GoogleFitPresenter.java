/*
 * Links the app to Google Fit and writes the band's step, distance, calorie, height, weight,
 * heart-rate and sleep figures there. connectGoogle checks a stored switch and the network, then
 * either launches Google sign-in or goes to sunbscrerib, which asks for write access to the six
 * types or starts recording subscriptions for them; results of both launched screens come back
 * through handleSignInResult. When the calories subscription succeeds, saveData runs: it sends the
 * sleep session, builds one DataSet per type over the span from lastUploadTime to now and inserts
 * them from a background task. One shared instance holds the activity, the account and the six
 * DataSets, and close drops the activity so getActivity looks up a MainActivity again.
 */
package com.vallelia.hama.common.thirddataplatform;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.Constants;
import com.vallelia.hama.HamaFitActivityLifecycleCallbacks;
import com.vallelia.hama.module.home.MainActivity;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class GoogleFitPresenter extends GoogleFitDataHelper {

    /**
     * Write access to the six types saveData inserts; sunbscrerib and handleSignInResult compare
     * it with what the signed-in account has been granted.
     */
    private FitnessOptions fitnessOptions;

    /**
     * The two request codes are passed to startActivityForResult and requestPermissions and
     * matched again in handleSignInResult, so they must stay distinct.
     */
    public static final int GOOGLE_SIGN_IN = 3;
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    GoogleSignInAccount account;
    /**
     * Kept in fields so the anonymous background callback in saveData can read them; each saveData
     * call that passes its checks builds all six again.
     */
    DataSet stepDataSet;
    DataSet distanceDataSet;
    DataSet heightDataSet;
    DataSet weightDataSet;
    DataSet rateDataSet;
    DataSet calorieDataSet;
    /**
     * Set true by any successful subscription and never reset here, so later sunbscrerib calls
     * skip subscribing for the life of the instance.
     */
    private boolean isSubscrib = false;
    private Activity activity;

    public static final String TAG = "GoogleFitPresenter";
    /**
     * Null until getInstance(Activity) first runs, so getInstance() can return null before that.
     */
    public static GoogleFitPresenter modle;

    private GoogleFitPresenter(Activity activity) {
        this.activity = activity;
        fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                        .build();
    }

    /**
     * Only the first call's activity is kept; later calls return the existing instance and ignore
     * the argument.
     */
    public static GoogleFitPresenter getInstance(Activity activity) {
        if (modle == null) modle = new GoogleFitPresenter(activity);
        return modle;
    }

    public static GoogleFitPresenter getInstance() {
        return modle;
    }

    /**
     * Request codes other than these two fall through the switch and are ignored.
     */
    public void handleSignInResult(final int requestCode, Intent intent) {
        switch (requestCode) {
            case (GOOGLE_SIGN_IN):
                try {
                    // getResult throws ApiException when the sign-in failed.
                    account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
                    // A successful sign-in goes straight on to the permission check and
                    // subscription.
                    sunbscrerib();
                } catch (ApiException apiException) {
                    // A failed sign-in is only logged; nothing retries it.
                    dAndSave("signInResult:failed code=" + apiException.getStatusCode());

                }
                break;
            case GOOGLE_FIT_PERMISSIONS_REQUEST_CODE:
                // Subscribes once the user granted the Fit access asked for in sunbscrerib.
                if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getActivity()), fitnessOptions)) {
                    subscriptionData();
                }
                break;
        }
    }

    /**
     * Runs only when the stored "googlefit" value is 1, and returns without logging when there is
     * no network.
     */
    public void connectGoogle() {
        int open = (Integer) SPUtils.get("googlefit", 0);
        if (open != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) return;
        try {

            // An account already signed in skips the sign-in screen and moves on to permissions
            // and subscription.
            account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account == null) {
                log = "account is null,go to signIn";
                dAndSave(log);
                signIn();
            } else {
                log = "account is exist,go to sunbscrerib";
                dAndSave(log);
                sunbscrerib();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while reading the account falls back to a fresh sign-in.
            signIn();
        }

    }

    /**
     * Starts the default sign-in flow asking for the email; the chosen account arrives in
     * handleSignInResult under GOOGLE_SIGN_IN.
     */
    private void signIn() {
        try {
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleSignInClient client = GoogleSignIn.getClient(IdoApp.getAppContext(), signInOptions);
            Intent signInIntent = client.getSignInIntent();
            getActivity().startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        } catch (Exception e) {
            // Failures, including a null from getActivity, are written to a log under
            // GOOGLEFIT_PATH, whose directory is created first so the write has somewhere to go.
            File file = new File(Constants.GOOGLEFIT_PATH);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            LogUtil.dAndSave(e.getMessage(), Constants.GOOGLEFIT_PATH);
        }
    }


    private boolean authInProgress;

    private void sunbscrerib() {
        try {
            // Reads the account again rather than trusting the field, since sunbscrerib is reached
            // from both connectGoogle and handleSignInResult.
            account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // When write access to any type in fitnessOptions is missing, the user is asked for it.
        // That result comes back to handleSignInResult with GOOGLE_FIT_PERMISSIONS_REQUEST_CODE.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    getActivity(),
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            log = "是否订阅了.....isSubscrib:" + isSubscrib;
            dAndSave(log);
            if (!isSubscrib) {
                subscriptionData();
            }
        }
    }

    /**
     * The six requests are started one after another without waiting; each succeeds or fails on
     * its own callback.
     */
    private void subscriptionData() {
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);

    }

    /**
     * 订阅数据类型，卡路里订阅成功后上传一次数据
     *
     * @param dataType
     */
    private void subscribe(final DataType dataType) {
        // The account is checked first so a signed-out user only produces a log line; the request
        // below fetches it again.
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Errors thrown while building the request are swallowed, so that type simply stays
        // unsubscribed.
        try {

            Fitness.getRecordingClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                    .subscribe(dataType)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            log = "Successfully subscribed! " + dataType;
                            // Any single success marks the instance subscribed, even if other
                            // types fail.
                            isSubscrib = true;
                            dAndSave(log);
                            // Compares against the same constant subscriptionData passes in, so
                            // only the calories callback starts an upload, whatever order the six
                            // callbacks arrive in.
                            if (dataType == DataType.TYPE_CALORIES_EXPENDED) {
                                // 订阅完成后上传数据
                                saveData();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            log = "Successfully onFailure! " + dataType + "," + e.toString();
                            dAndSave(log);
                        }
                    });
        } catch (Exception e) {
        }

    }


    /**
     * Returns the cached activity, or else the first MainActivity among those
     * HamaFitActivityLifecycleCallbacks tracks; the result is null when neither exists.
     */
    private Activity getActivity() {
        if (activity == null) {
            Iterator<Activity> iterator = HamaFitActivityLifecycleCallbacks.getInstance().getActivities().iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (next instanceof MainActivity) {
                    activity = next;
                    break;
                }
            }
        }
        return activity;
    }


    public void uploadSleep() {
        // A starTime of zero or less means there is no sleep span to send.
        if (starTime <= 0) {
            log = "无睡眠数据";
            dAndSave(log);
            return;
        }
        long startTime = (long) SPUtils.get("GOOGLE_FIT_SLEEP", 0l);
        // The start time of the last inserted session is stored under GOOGLE_FIT_SLEEP; for
        // example, with starTime 1000 and a stored 1000 the session is not sent again.
        if (starTime == startTime) {
            log = "该睡眠数据已经上传";
            dAndSave(log);
            return;
        }
        // Both ends are read as milliseconds and the session is tagged with the sleep activity.
        Session session = new Session.Builder()
                .setName("sleep")
                .setIdentifier("sleep_identifier")
                .setDescription("sleep_description")
                .setStartTime(starTime, TimeUnit.MILLISECONDS)
                .setEndTime(endTime, TimeUnit.MILLISECONDS)
                .setActivity("sleep")
                .build();

        SessionInsertRequest request = new SessionInsertRequest.Builder()
                .setSession(session)
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account != null) {
            Fitness.getSessionsClient(getActivity(), account).insertSession(request)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            // The key is written only on success, so a failed insert is tried
                            // again on the next call.
                            SPUtils.put("GOOGLE_FIT_SLEEP", starTime);
                            log = "inset sleep success";
                            dAndSave(log);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            log = " sleep There was a problem inserting the session: " +
                                    e.getLocalizedMessage();
                            dAndSave(log);
                        }
                    });
        } else {
            log = " uploadSleep account is null ";
            dAndSave(log);
        }


    }

    /**
     * Checks run in order: switch on, network up, an activity found, an account signed in; any
     * failure returns before anything is sent.
     */
    public void saveData() {
        int open = (Integer) SPUtils.get("googlefit", 0);
        if (open != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) return;
        if (getActivity() == null) {
            log = "getLastSignedInAccount.....activity is null";
            dAndSave(log);
            return;
        }
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (lastSignedInAccount == null) {
            log = "getLastSignedInAccount.....is null";
            dAndSave(log);
            return;
        }
        // Sleep goes out before the isUpload check, so it is sent even when the other figures have
        // not grown, and its exceptions are swallowed so they cannot stop the rest.
        getUploadData();
        try {
            uploadSleep();
        } catch (Exception e) {

        }
        if (!isUpload) {
            log = "数据未增加.....不上传";
            dAndSave(log);
            return;
        }
        // Every data point spans from lastUploadTime to this moment.
        currentUploadTime = System.currentTimeMillis();
        log = "lastUploadTime:" + simpleDateFormat.format(new Date(lastUploadTime)) + ",currentUploadTime:" + simpleDateFormat.format(new Date(currentUploadTime));
        dAndSave(log);
        stepDataSet = createDataForRequest(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, stepAllCount, lastUploadTime, currentUploadTime);
        distanceDataSet = createDataForRequest(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, allDistance, lastUploadTime, currentUploadTime);
        // Height is divided by 100, so a stored 175 is sent as 1.75f.
        heightDataSet = createDataForRequest(DataType.TYPE_HEIGHT, Field.FIELD_HEIGHT, height / 100f, lastUploadTime, currentUploadTime);
        weightDataSet = createDataForRequest(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, weight, lastUploadTime, currentUploadTime);
        rateDataSet = createDataForRequest(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM, avgRate, lastUploadTime, currentUploadTime);
        calorieDataSet = createDataForRequest(DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, allCalory, lastUploadTime, currentUploadTime);

        log = "上传数据：stepAllCount:" + stepAllCount + "，allDistance:" + allDistance
                + ",height / 100:" + height / 100f + ",weight:" + weight +
                ",avgRate:" + avgRate + ",allCalory:" + allCalory;
        dAndSave(log);

        // The six inserts all start at once inside the background task; each uses a fresh history
        // client for the current account.
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {

            @Override
            public Object doInBackground(String... strings) {

                Task<Void> voidTask = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(stepDataSet);
                Task<Void> voidTask1 = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(distanceDataSet);
                Task<Void> voidTask2 = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(calorieDataSet);
                Task<Void> voidTask3 = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(heightDataSet);
                Task<Void> voidTask4 = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(weightDataSet);
                Task<Void> voidTask5 = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                        .insertData(rateDataSet);

                // 只等待步数、距离、卡路里上传完成
                while (true) {
                    if (voidTask.isComplete() && voidTask1.isComplete() && voidTask2.isComplete()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                log = "上传步数 :" + voidTask.isSuccessful()
                        + "\n上传距离数据 :" + voidTask1.isSuccessful()
                        + "\n上传体重数据 :" + voidTask4.isSuccessful()
                        + "\n上传身高数据 :" + voidTask3.isSuccessful()
                        + "\n上传心率数据 :" + voidTask5.isSuccessful()
                        + "\n上传卡里路数据 :" + voidTask2.isSuccessful() + "\n";
                dAndSave(log);
                boolean b = voidTask.isSuccessful();
                boolean b1 = voidTask1.isSuccessful();
                boolean b2 = voidTask2.isSuccessful();

                // uploadSuccess runs only when steps, distance and calories all succeeded; height,
                // weight and heart rate do not affect it.
                if (b && b1 && b2) {
                    log = "上传数据成功,";
                    dAndSave(log);
                    uploadSuccess();
                } else {
                    // On failure the outcome is only logged, so nothing in this method records the
                    // attempt.
                    log = "上传数据失败 step:";
                    dAndSave(log);
                }

                return null;
            }

            @Override
            public void onPostExecute(Object o) {

            }

        }).execute("");

    }


    /**
     * Builds a raw DataSet holding at most one point over the given span, attributed to this app's
     * package through the activity field.
     */
    private DataSet createDataForRequest(DataType dataType, Field field, Object data, long startTime, long endTime) {
        // A span that is empty or reversed is replaced with the minute before endTime; for
        // example, start 10:00:30 and end 10:00:00 becomes 09:59:00 to 10:00:00.
        startTime = startTime >= endTime ? endTime - 60 * 1000 : startTime;
        DataSource source = new DataSource.Builder()
                .setAppPackageName(activity)
                .setDataType(dataType)
                .setStreamName("HamaFitPro - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet dataSet = DataSet.create(source);
        if (endTime > startTime) {
            DataPoint dataPoint = dataSet.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

            // Calories and heart rate are written into the given field and need a Float, or the
            // cast throws ClassCastException.
            if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.TYPE_HEART_RATE_BPM) {
                dataPoint.getValue(field).setFloat((Float) data);

            } else {
                // Other types pick the setter from the runtime type: an Integer goes to
                // setIntValues, anything else is cast to Float.
                if (data instanceof Integer) {
                    dataPoint.setIntValues((int) data);
                } else
                    dataPoint = dataPoint.setFloatValues((Float) data);
            }

            dataSet.add(dataPoint);
        }
        return dataSet;
    }


    /**
     * Only the activity reference is cleared; the shared instance, account and subscription flag
     * stay, and the next getActivity searches the tracked activities again.
     */
    public void close() {
        activity = null;
    }

}
