package app.binding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A mutable holder for two function references; both fields are null until assigned. callback gets
 * a result (also named onSuccess), listener a failure's code and message (also named onFailure and
 * onError).
 */
public final class Callbacks {
    public Function1<Object, ?> callback;
    public Function2<Object, Object, ?> listener;

    public Function1<Object, ?> getOnSuccess() {
        return callback;
    }

    public void setOnSuccess(Function1<Object, ?> onSuccess) {
        callback = onSuccess;
    }

    public Function2<Object, Object, ?> getOnFailure() {
        return listener;
    }

    public void setOnFailure(Function2<Object, Object, ?> onFailure) {
        listener = onFailure;
    }

    public Function2<Object, Object, ?> getOnError() {
        return listener;
    }

    public void setOnError(Function2<Object, Object, ?> onError) {
        listener = onError;
    }
}
