package com.cyriria.mutil.ui.accountsetting;

import codegen.OriginatingClass;

import components.ActivityComponentModule;

import dagger.hilt.InstallIn;

import hilt.GeneratedComponentAnnotation;

/**
 * Component entry point that lets the generated component inject AccountSettingActivity.
 */
@OriginatingClass(
    topLevelClass = AccountSettingActivity.class
)
@InstallIn(ActivityComponentModule.class)
@GeneratedComponentAnnotation
public interface AccountSettingActivityComponent {
  void inject(AccountSettingActivity activity);
}
