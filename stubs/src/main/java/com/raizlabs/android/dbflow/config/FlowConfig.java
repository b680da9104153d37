package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Part of the DBFlow 4 replacement (see FlowManager): the context the databases live in.
 */
public final class FlowConfig {
    private final Context context;

    FlowConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only a context; DBFlow's builder also takes database configs and holders.
     */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
