/*
 * Fills the injected fields of an AdviseActivity once the activity exists. The constructor and
 * create only store five providers and look nothing up. injectMembers asks each provider for a
 * value in a fixed order. It first hands the theme, lock and user-session values to
 * BaseActivityMembersInjector's static helpers for the inherited fields. It then sets the
 * activity's own appApi and adPropertyStorage fields through this class's two static setters.
 */
package com.cyriria.mutil.ui.personcenter;

import com.cyriria.mutil.storage.AdPropertyStorage;
import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.base.BaseActivityMembersInjector;
import com.cyriria.mutil.ui.lock.AppLockController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import api.AppApi;

/**
 * Keeps providers rather than values, so dependencies are resolved only when injectMembers runs,
 * and each run resolves them again through get.
 */
@QualifierMetadata
@DaggerGenerated
public final class AdviseActivityMembersInjector implements MembersInjector<AdviseActivity> {
  /**
   * Its value goes to the base-class helper injectThemeStorage, not to a field declared on
   * AdviseActivity.
   */
  private final Provider<ThemePreferences> appStorageProvider;

  private final Provider<AppLockController> lockManagerProvider;

  private final Provider<UserSessionManager> preferenceStorageProvider;

  private final Provider<AppApi> appApiProvider;

  private final Provider<AdPropertyStorage> adPropertyStorageProvider;

  public AdviseActivityMembersInjector(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider, Provider<AppApi> appApiProvider, Provider<AdPropertyStorage> adPropertyStorageProvider) {
    this.appStorageProvider = appStorageProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.appApiProvider = appApiProvider;
    this.adPropertyStorageProvider = adPropertyStorageProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as MembersInjector; each call
   * builds a new injector.
   */
  public static MembersInjector<AdviseActivity> create(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider, Provider<AppApi> appApiProvider, Provider<AdPropertyStorage> adPropertyStorageProvider) {
    return new AdviseActivityMembersInjector(
        appStorageProvider,
        lockManagerProvider,
        preferenceStorageProvider,
        appApiProvider,
        adPropertyStorageProvider);
  }

  /**
   * Static and public, so a caller that already holds an AdPropertyStorage can set this one field
   * without building an injector; the annotation records the full name of the target field.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.AdviseActivity.adPropertyStorage")
  public static void injectAdPropertyStorage(AdviseActivity instance, AdPropertyStorage adPropertyStorage) {
    instance.adPropertyStorage = adPropertyStorage;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.AdviseActivity.appApi")
  public static void injectAppApi(AdviseActivity instance, AppApi appApi) {
    instance.appApi = appApi;
  }

  @Override
  public void injectMembers(AdviseActivity instance) {
   // Inherited fields are filled before the activity's own. If a provider's get throws, the calls
   // after it never run, so here a failing appApi provider would leave adPropertyStorage
   // unassigned.
   BaseActivityMembersInjector.injectThemeStorage(instance, appStorageProvider.get());
   BaseActivityMembersInjector.injectLockStatus(instance, lockManagerProvider.get());
   BaseActivityMembersInjector.injectCurrentUser(instance, preferenceStorageProvider.get());
    injectAppApi(instance, appApiProvider.get());
    injectAdPropertyStorage(instance,adPropertyStorageProvider.get());
  }
}
