/*
 * Fills the injected fields of a PersonCenterActivity from seven stored providers. The constructor
 * and create only store the providers. injectMembers first gives the theme, lock and user-session
 * values to BaseActivityMembersInjector for the inherited fields. It then sets the activity's own
 * ad-property storage, LoginViewModel, SystemMessageDao and AppPreferences fields through four
 * static setters. No provider is asked for anything before injectMembers runs.
 */
package com.cyriria.mutil.ui.personcenter;

import com.cyriria.mutil.data.db.SystemMessageDao;
import com.cyriria.mutil.storage.AdPropertyStorage;
import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.storage.ThemePreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.ui.base.BaseActivityMembersInjector;
import com.cyriria.mutil.ui.lock.AppLockController;
import com.cyriria.mutil.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Carries no state beyond the seven providers, so one injector can fill any number of activities.
 */
@QualifierMetadata
@DaggerGenerated
public final class PersonCenterActivityMembersInjector implements MembersInjector<PersonCenterActivity> {
  /**
   * Its value goes to the base-class helper injectThemeStorage rather than to a field declared on
   * PersonCenterActivity.
   */
  private final Provider<ThemePreferences> appStorageProvider;

  private final Provider<AppLockController> lockManagerProvider;

  private final Provider<UserSessionManager> preferenceStorageProvider;

  private final Provider<AdPropertyStorage> adPropertyStorageProvider;

  /**
   * The LoginViewModel assigned to the activity comes from this Dagger provider, not from the
   * view-model factory that Hilt_PersonCenterActivity returns.
   */
  private final Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Supplies the SystemMessageDao written to the activity's systemMessageDao field.
   */
  private final Provider<SystemMessageDao> systemMessageDaoProvider;

  /**
   * Supplies the AppPreferences written to appPropertyStorage, the last field filled.
   */
  private final Provider<AppPreferences> appPropertyStorageProvider;

  public PersonCenterActivityMembersInjector(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<AppPreferences> appPropertyStorageProvider) {
    this.appStorageProvider = appStorageProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.adPropertyStorageProvider = adPropertyStorageProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.systemMessageDaoProvider = systemMessageDaoProvider;
    this.appPropertyStorageProvider = appPropertyStorageProvider;
  }

  /**
   * Forwards all seven providers to the constructor in the same positions; every call builds a new
   * injector.
   */
  public static MembersInjector<PersonCenterActivity> create(
      Provider<ThemePreferences> appStorageProvider,
      Provider<AppLockController> lockManagerProvider,
      Provider<UserSessionManager> preferenceStorageProvider,
      Provider<AdPropertyStorage> adPropertyStorageProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<AppPreferences> appPropertyStorageProvider) {
    return new PersonCenterActivityMembersInjector(
        appStorageProvider,
        lockManagerProvider,
        preferenceStorageProvider,
        adPropertyStorageProvider,
        loginViewModelProvider,
        systemMessageDaoProvider,
        appPropertyStorageProvider);
  }

  /**
   * Each of the four setters writes one field and can be called on its own with a value the caller
   * already holds.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.PersonCenterActivity.adPropertyStorage")
  public static void injectAdPropertyStorage(PersonCenterActivity instance,
      AdPropertyStorage adPropertyStorage) {
    instance.adPropertyStorage = adPropertyStorage;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.PersonCenterActivity.appPropertyStorage")
  public static void injectAppPropertyStorage(PersonCenterActivity instance,
      AppPreferences appPropertyStorage) {
    instance.appPropertyStorage = appPropertyStorage;
  }

  /**
   * Assigns whatever the caller passes, so the activity holds the exact LoginViewModel object that
   * was handed in.
   */
  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.PersonCenterActivity.loginViewModel")
  public static void injectLoginViewModel(PersonCenterActivity instance,
      LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }

  @InjectedFieldSignature("com.cyriria.mutil.ui.personcenter.PersonCenterActivity.systemMessageDao")
  public static void injectSystemMessageDao(PersonCenterActivity instance,
      SystemMessageDao systemMessageDao) {
    instance.systemMessageDao = systemMessageDao;
  }

  @Override
  public void injectMembers(PersonCenterActivity instance) {
    BaseActivityMembersInjector.injectThemeStorage(instance, appStorageProvider.get());
    BaseActivityMembersInjector.injectLockStatus(instance, lockManagerProvider.get());
    BaseActivityMembersInjector.injectCurrentUser(instance, preferenceStorageProvider.get());
    injectAdPropertyStorage(instance, adPropertyStorageProvider.get());
    injectLoginViewModel(instance, loginViewModelProvider.get());
    injectSystemMessageDao(instance, systemMessageDaoProvider.get());
    injectAppPropertyStorage(instance, appPropertyStorageProvider.get());
  }
}
