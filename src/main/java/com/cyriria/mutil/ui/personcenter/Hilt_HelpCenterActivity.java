/*
 * Superclass that HelpCenterActivity extends to add Hilt injection to HeaderActivity. The
 * constructor registers a listener that calls inject when a context becomes available. inject
 * obtains the component through a lazily created ActivityComponentManager, casts it to
 * HelpCenterActivityComponent and injects this activity. The injected flag keeps that to the first
 * call only, and the view-model factory is wrapped by Hilt's activity factory.
 */
package com.cyriria.mutil.ui.personcenter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HelpCenterActivity extends HeaderActivity implements GeneratedComponentManagerHolder {

    /**
     * Guards inject so fields are assigned only on the first call; it is set before the component
     * runs.
     */
    private boolean injected = false;

    /**
     * Registration happens in the constructor so the listener is in place before any context is
     * attached.
     */
    Hilt_HelpCenterActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's helper as its fallback delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer null check skips the lock once the manager exists; the inner check covers two
        // threads that both passed the outer one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; within this class it is reached only from componentManager, and only while
     * the field is still null.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((HelpCenterActivityComponent) generatedComponent()).inject(UnsafeCasts.<HelpCenterActivity>unsafeCast(this));
        }
    }
}
