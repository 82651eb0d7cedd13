/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * Hilt_GuideActivity injects a GuideActivity's members.
 */
package com.cyriria.mutil.ui.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GuideActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GuideActivityComponent {
  void inject(GuideActivity guideActivity);
}
