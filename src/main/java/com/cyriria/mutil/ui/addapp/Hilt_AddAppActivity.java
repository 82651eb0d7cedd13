/*
 * Base for AddAppActivity that owns its Hilt component manager and injects its fields once the
 * context is available. The listener added in the constructor calls inject, which casts
 * generatedComponent to AddAppActivityComponent and passes it this activity. componentManager
 * builds the ActivityComponentManager lazily, once, under componentLock.
 */
package com.cyriria.mutil.ui.addapp;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddAppActivity extends HeaderActivity implements GeneratedComponentManagerHolder {

  /**
   * volatile so the double-checked read in componentManager never sees a half-built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_AddAppActivity() {
    super();
    // The listener is registered in the constructor so it is in place before the activity's
    // onCreate dispatches context availability.
    addContextListener();
  }

  private void addContextListener() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked null check skips the lock once the manager exists, and the second check inside
    // the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so injection runs at most once per activity instance.
      injected = true;
      ((AddAppActivityComponent) generatedComponent()).inject(UnsafeCasts.<AddAppActivity>unsafeCast(this));
    }
  }
}
