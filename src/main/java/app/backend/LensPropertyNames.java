/*
 * Declares DBFlow query properties for the long id column and the string lensName column, both
 * bound to the StringHolder table class.
 */
package app.backend;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public abstract class LensPropertyNames {

    public static final LongProperty idProperty = new LongProperty(StringHolder.class, "id");

    public static final Property<String> lensNameProperty = new Property<>(StringHolder.class, "lensName");
}
