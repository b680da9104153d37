/*
 * Builds a ComponentHolder by looking up a Context through the container and attaching a
 * TaggedDelegate kept in a static field. The delegate is created from the first caller's Context,
 * and later calls reuse it and ignore their own Context.
 */
package app.component;

import android.content.Context;

import app.inject.e_2;
import app.inject.r_2;

public final class ComponentFactory implements e_2 {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    @Override
    public final Object f(r_2 componentContainer) {
        Context context = (Context) componentContainer.a(Context.class);
        ComponentHolder componentHolder = new ComponentHolder();

        // Locking on the TaggedDelegate class makes the null check and the creation one step, so
        // concurrent calls share a single instance.
        synchronized (TaggedDelegate.class) {
            if (TaggedDelegate.sharedInstance == null) {
                TaggedDelegate.sharedInstance = new TaggedDelegate(context);
            }
            TaggedDelegate taggedDelegate = TaggedDelegate.sharedInstance;
            componentHolder.component = taggedDelegate;
        }

        return componentHolder;
    }
}
