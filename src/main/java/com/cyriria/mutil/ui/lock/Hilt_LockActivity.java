/*
 * Base for LockActivity, on top of HeaderActivity, that injects it through Hilt's activity
 * component. The constructor registers a listener whose callback calls inject. inject reads the
 * component via generatedComponent, which goes through the lazily created
 * ActivityComponentManager, casts it to LockActivityComponent and injects this instance once,
 * guarded by the injected flag. The default ViewModel factory becomes Hilt's activity factory,
 * with the superclass factory passed as its delegate.
 */
package com.cyriria.mutil.ui.lock;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyriria.mutil.ui.base.HeaderActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LockActivity extends HeaderActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once, by componentManager's double-checked lock. It is volatile so a thread
   * that sees it non-null also sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LockActivity() {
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
    if (!injected) {
      injected = true;
      ((LockActivityComponent) generatedComponent()).inject((LockActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
