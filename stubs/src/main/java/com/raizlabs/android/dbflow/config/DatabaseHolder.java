package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the DBFlow 4 replacement (see FlowManager): the databases and type converters that the
 * app's generated holder registers.
 */
public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    protected final Map<Class<?>, TypeConverter> typeConverters = new LinkedHashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> databaseClass, DatabaseDefinition definition) {
        databases.put(databaseClass, definition);
    }
}
