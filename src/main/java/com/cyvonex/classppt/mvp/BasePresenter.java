/*
 * Base class for presenters that keeps the application context and a nullable view reference
 * between attachView and detachView.
 */
package com.cyvonex.classppt.mvp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePresenter<T extends BaseView> {

    private boolean attached = false;
    private @NonNull
    Context context;
    /**
     * Null while detached, so subclasses must check it before use.
     */
    protected @Nullable
    T view;

    public BasePresenter(Context context) {
        // Only the application context is kept, so the presenter does not hold the Activity it was
        // created from.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void attachView(T view) {
        attached = true;
        this.view = view;
    }

    public void detachView() {
        attached = false;
        this.view = null;
    }

    public boolean isAttached() {
        return attached;
    }
}
