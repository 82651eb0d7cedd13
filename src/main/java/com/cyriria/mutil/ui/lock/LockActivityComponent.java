/*
 * Declares the Hilt entry point, installed in the activity component, that Hilt_LockActivity casts
 * its component to in order to inject a LockActivity.
 */
package com.cyriria.mutil.ui.lock;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LockActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LockActivityComponent {
  void inject(LockActivity lockActivity);
}
