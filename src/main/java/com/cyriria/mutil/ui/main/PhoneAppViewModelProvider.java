package com.cyriria.mutil.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.list.b_2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class PhoneAppViewModelProvider implements Factory<PhoneAppViewModel> {
  private final Provider<b_2> sourceProvider;

  public PhoneAppViewModelProvider(Provider<b_2> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PhoneAppViewModel get() {
    return provide(sourceProvider.get());
  }

  public static PhoneAppViewModelProvider create(
      Provider<b_2> sourceProvider) {
    return new PhoneAppViewModelProvider(sourceProvider);
  }

  public static PhoneAppViewModel provide(b_2 sourceLoader) {
    return new PhoneAppViewModel(sourceLoader);
  }
}
