// Stands in for Google Fit (play-services-fitness, not served): the recording, history and sessions clients. The
// "Fit store" is in memory (subscriptions, inserted data sets and sessions) for tests to read; calls succeed for a
// signed-in account and fail without one.
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public final class Fitness {
    public static final List<DataType> subscriptions = new ArrayList<>();
    public static final List<DataSet> history = new ArrayList<>();
    public static final List<Session> sessions = new ArrayList<>();

    public static final class RecordingClient {
        private final GoogleSignInAccount account;

        RecordingClient(GoogleSignInAccount account) {
            this.account = account;
        }

        public Task<Void> subscribe(DataType dataType) {
            return run(account, () -> {
                if (!subscriptions.contains(dataType)) {
                    subscriptions.add(dataType);
                }
            });
        }
    }

    public static final class HistoryClient {
        private final GoogleSignInAccount account;

        HistoryClient(GoogleSignInAccount account) {
            this.account = account;
        }

        public Task<Void> insertData(DataSet dataSet) {
            return run(account, () -> history.add(dataSet));
        }
    }

    public static final class SessionsClient {
        private final GoogleSignInAccount account;

        SessionsClient(GoogleSignInAccount account) {
            this.account = account;
        }

        public Task<Void> insertSession(SessionInsertRequest request) {
            // Only the session is kept and any data sets the request carries are dropped, whereas
            // Fit stores them with the session.
            return run(account, () -> sessions.add(request.session));
        }
    }

    public static RecordingClient getRecordingClient(Activity activity, GoogleSignInAccount account) {
        return new RecordingClient(account);
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static SessionsClient getSessionsClient(Activity activity, GoogleSignInAccount account) {
        return new SessionsClient(account);
    }

    private static Task<Void> run(GoogleSignInAccount account, Runnable write) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("not signed in to Google"));
        }
        synchronized (Fitness.class) {
            write.run();
        }
        // Completes at once with the write already made in memory, where real Fit clients complete
        // asynchronously after a call to Google's servers.
        return Tasks.forResult(null);
    }
}
