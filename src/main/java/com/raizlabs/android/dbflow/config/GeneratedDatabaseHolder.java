package com.raizlabs.android.dbflow.config;

import android.net.Uri;

import app.backend.BackendBaseDatabase;
import app.backend.UriTypeConverter;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The app's database holder, which FlowManager.init loads by this name: the type converters and
 * the BackendBase database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Uri.class, new UriTypeConverter());
        new BackendBaseDatabase(this);
    }
}
