/*
 * Entry point installed in Hilt's activity component; Hilt_ShowProtocolActivity casts its
 * component to this type and injects itself through inject.
 */
package com.cyriria.mutil.ui.personcenter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShowProtocolActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ShowProtocolActivityComponent {
  void inject(ShowProtocolActivity activity);
}
