// Stands in for Google Fit (play-services-fitness, not served): a session to insert.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public final class SessionInsertRequest {
    public final Session session;

    private SessionInsertRequest(Session session) {
        this.session = session;
    }

    public static final class Builder {
        private Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        /**
         * This builds even when no session was set, whereas Google Fit's builder throws then.
         */
        public SessionInsertRequest build() {
            return new SessionInsertRequest(session);
        }
    }
}
