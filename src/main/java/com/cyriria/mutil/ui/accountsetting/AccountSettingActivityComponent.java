/*
 * Declares the type Hilt_AccountSettingActivity casts its component to; its inject method fills
 * the activity's injected fields.
 */
package com.cyriria.mutil.ui.accountsetting;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AccountSettingActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AccountSettingActivityComponent {
  void inject(AccountSettingActivity activity);
}
