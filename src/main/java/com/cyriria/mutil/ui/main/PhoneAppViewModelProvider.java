/*
 * Creates a PhoneAppViewModel from a single InstalledAppLoader. get asks the provider for a loader
 * and passes it to the static provide, which calls the constructor. No qualifier is recorded, and
 * each get builds a new view model.
 */
package com.cyriria.mutil.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.list.InstalledAppLoader;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class PhoneAppViewModelProvider implements Factory<PhoneAppViewModel> {
  private final Provider<InstalledAppLoader> sourceProvider;

  public PhoneAppViewModelProvider(Provider<InstalledAppLoader> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PhoneAppViewModel get() {
    return provide(sourceProvider.get());
  }

  public static PhoneAppViewModelProvider create(
      Provider<InstalledAppLoader> sourceProvider) {
    return new PhoneAppViewModelProvider(sourceProvider);
  }

  /**
   * Usable directly when a loader is already at hand, bypassing the provider.
   */
  public static PhoneAppViewModel provide(InstalledAppLoader sourceLoader) {
    return new PhoneAppViewModel(sourceLoader);
  }
}
