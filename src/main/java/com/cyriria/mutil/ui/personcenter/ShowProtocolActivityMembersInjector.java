/*
 * Fills the injected fields of a ShowProtocolActivity from five stored providers. The constructor
 * and create only keep the providers. injectMembers first routes the theme, lock and user-session
 * values through BaseActivityMembersInjector's static helpers for the inherited fields. It then
 * sets the activity's own adPropertyStorage and then appApi, through this class's two static
 * setters.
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
 * Stateless apart from its providers, so every injectMembers call queries them afresh.
 */
@QualifierMetadata
@DaggerGenerated
public final class ShowProtocolActivityMembersInjector implements MembersInjector<ShowProtocolActivity> {
  /**
   * Its value goes to the base-class helper injectThemeStorage, not to a field declared on
   * ShowProtocolActivity.
   */
  private final Provider<ThemePreferences> appStorageProvider;

  private final Provider<AppLockController> lockManagerProvider;

  private final Provider<UserSessionManager> preferenceStorageProvider;

  private final Provider<AdPropertyStorage> adPropertyStorageProvider;

  /**
   * Supplies the AppApi written to the activity's appApi field, the last one set.
   */
  private final Provider<AppApi> appApiProvider;

  public ShowProtocolActivityMembersInjector(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider, Provider<AppApi> appApiProvider) {
    this.appStorageProvider = appStorageProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.adPropertyStorageProvider = adPropertyStorageProvider;
    this.appApiProvider = appApiProvider;
  }

  /**
   * Forwards the five providers to the constructor unchanged; each call yields a new injector.
   */
  public static MembersInjector<ShowProtocolActivity> create(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider,
      Provider<AppApi> appApiProvider) {
    return new ShowProtocolActivityMembersInjector(
        appStorageProvider,
        lockManagerProvider,
        preferenceStorageProvider,
        adPropertyStorageProvider,
        appApiProvider);
  }

  /**
   * Static so the field can be set alone with a ready value; the annotation records the full name
   * of the field it writes.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.ShowProtocolActivity.adPropertyStorage")
  public static void injectAdPropertyStorage(ShowProtocolActivity instance,
      AdPropertyStorage adPropertyStorage) {
    instance.adPropertyStorage = adPropertyStorage;
  }

  /**
   * Assigns the passed AppApi directly to the activity's field.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.ShowProtocolActivity.appApi")
  public static void injectAppApi(ShowProtocolActivity instance, AppApi appApi) {
    instance.appApi = appApi;
  }

  @Override
  public void injectMembers(ShowProtocolActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, appStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockManagerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, preferenceStorageProvider.get());
    injectAdPropertyStorage(instance, adPropertyStorageProvider.get());
    injectAppApi(instance, appApiProvider.get());
  }
}
