/*
 * Stand-in for Google Play services' Task (play-services-auth is not served): completes once, with
 * a result or an exception, and then calls the listeners added to it.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete = false;
    private TResult result = null;
    private Exception exception = null;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public void setResult(TResult result) {
        this.result = result;
        complete();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete();
    }

    private void complete() {
        complete = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }

    /**
     * For failures of another type, Play services throws RuntimeExecutionException, not
     * IllegalStateException.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /**
     * Play services posts listeners to the main thread; in this stub they run at once, on the
     * calling thread.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
