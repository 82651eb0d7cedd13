/*
 * Dagger factory for AddAppViewModel, built from an InstallTaskFactory, AppPreferences, an
 * InstalledAppLoader and a UserSessionManager. get reads each provider and passes the values to
 * newInstance, which calls the view model's constructor, while create wraps the four providers.
 * The empty ScopeMetadata marks the binding unscoped, and since the class keeps no instance, each
 * get returns a new view model.
 */
package com.cyriria.mutil.ui.addapp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory;

import app.list.InstalledAppLoader;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddAppViewModelFactory implements Factory<AddAppViewModel> {
  private final Provider<InstallTaskFactory> installTaskFactoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<InstalledAppLoader> installedAppLoaderProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  public AddAppViewModelFactory(Provider<InstallTaskFactory> installTaskFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<InstalledAppLoader> installedAppLoaderProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    this.installTaskFactoryProvider = installTaskFactoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.installedAppLoaderProvider = installedAppLoaderProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public AddAppViewModel get() {
    // Arguments follow the constructor's order: install factory, preferences, app loader, session
    // manager. All four types differ, so swapping two of them fails to compile.
    return newInstance(installTaskFactoryProvider.get(), appPreferencesProvider.get(), installedAppLoaderProvider.get(), userSessionManagerProvider.get());
  }

  public static AddAppViewModelFactory create(
      Provider<InstallTaskFactory> installTaskFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<InstalledAppLoader> installedAppLoaderProvider,
      Provider<UserSessionManager> userSessionManagerProvider) {
    return new AddAppViewModelFactory(installTaskFactoryProvider, appPreferencesProvider, installedAppLoaderProvider, userSessionManagerProvider);
  }

  /**
   * Builds the view model when the four dependencies are already in hand, skipping the providers.
   */
  public static AddAppViewModel newInstance(InstallTaskFactory installTaskFactory,
      AppPreferences appPreferences, InstalledAppLoader installedAppLoader,
      UserSessionManager userSessionManager) {
    return new AddAppViewModel(installTaskFactory, appPreferences, installedAppLoader, userSessionManager);
  }
}
