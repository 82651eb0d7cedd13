/*
 * Entry point installed in the activity component; Hilt_HelpCenterActivity casts its generated
 * component to this interface and passes itself to inject.
 */
package com.cyriria.mutil.ui.personcenter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HelpCenterActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HelpCenterActivityComponent {
  void inject(HelpCenterActivity activity);
}
