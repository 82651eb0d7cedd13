package com.cyriria.mutil.ui.addapp;

import codegen.OriginatingClass;

import components.ActivityComponentModule;

import dagger.hilt.InstallIn;

import hilt.GeneratedComponentAnnotation;

/**
 * Component entry point that lets the generated component inject AddAppActivity.
 */
@OriginatingClass(
    topLevelClass = AddAppActivity.class
)
@InstallIn(ActivityComponentModule.class)
@GeneratedComponentAnnotation
public interface AddAppActivityComponent {
  void inject(AddAppActivity activity);
}
