/*
 * Base for LoginActivity, on top of HeaderActivity, that injects it through Hilt's activity
 * component. The constructor registers a listener whose callback runs inject. generatedComponent
 * reaches the component through an ActivityComponentManager built lazily under a lock. inject
 * casts that component to LoginActivityComponent and injects this instance.
 * getDefaultViewModelProviderFactory wraps the superclass factory in Hilt's activity factory.
 */
package com.cyriria.mutil.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends HeaderActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LoginActivity() {
    injectIfNeeded();
  }

  private void injectIfNeeded() {
    // Members are injected as soon as a context is available.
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
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    // injected is set before the component call, so a repeated or re-entrant callback cannot
    // inject twice. If injection throws, the flag stays true and no retry happens.
    if (!injected) {
      injected = true;
      ((LoginActivityComponent) generatedComponent()).inject((LoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
