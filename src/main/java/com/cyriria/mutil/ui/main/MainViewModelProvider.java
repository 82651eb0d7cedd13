/*
 * Builds MainViewModel instances for Dagger from nine dependencies: context, API, session,
 * preferences, install task factory, HTTP client, two DAOs and an installed-app loader. get asks
 * each provider once, in the order they were passed to the constructor, and hands the values to
 * the static provide. provide calls the MainViewModel constructor in that same order. The class
 * keeps only its providers and caches nothing, so each get returns a new view model.
 */
package com.cyriria.mutil.ui.main;

import android.content.Context;

import com.cyriria.mutil.data.db.AddAppInfoDao;
import com.cyriria.mutil.data.db.SystemMessageDao;
import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.storage.UserSessionManager;
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.AppApi;

import javax.inject.Provider;

import app.list.InstalledAppLoader;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class MainViewModelProvider implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppApi> repositoryProvider;

  private final Provider<UserSessionManager> storageProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<InstallTaskFactory> taskProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * databaseProvider holds the AddAppInfoDao provider and daoProvider the SystemMessageDao one.
   * get and provide take them seventh and eighth, in that order.
   */
  private final Provider<AddAppInfoDao> databaseProvider;

  private final Provider<SystemMessageDao> daoProvider;

  private final Provider<InstalledAppLoader> sourceProvider;

  public MainViewModelProvider(Provider<Context> contextProvider,
      Provider<AppApi> repositoryProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<InstallTaskFactory> taskProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AddAppInfoDao> databaseProvider,
      Provider<SystemMessageDao> daoProvider,
      Provider<InstalledAppLoader> sourceProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
    this.taskProvider = taskProvider;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public MainViewModel get() {
    // Provider calls run left to right, so a failure in one leaves the later providers uncalled
    // and no view model built.
    return provide(contextProvider.get(), repositoryProvider.get(), storageProvider.get(), preferencesProvider.get(), taskProvider.get(), clientProvider.get(), databaseProvider.get(), daoProvider.get(), sourceProvider.get());
  }

  public static MainViewModelProvider create(Provider<Context> contextProvider,
      Provider<AppApi> repositoryProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<InstallTaskFactory> taskProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AddAppInfoDao> databaseProvider,
      Provider<SystemMessageDao> daoProvider,
      Provider<InstalledAppLoader> sourceProvider) {
    return new MainViewModelProvider(contextProvider, repositoryProvider, storageProvider, preferencesProvider, taskProvider, clientProvider, databaseProvider, daoProvider, sourceProvider);
  }

  /**
   * Each parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * rather than swapping dependencies.
   */
  public static MainViewModel provide(Context context, AppApi appApi,
      UserSessionManager userSession, AppPreferences appPreferences,
      InstallTaskFactory taskFactory, OkHttpClient client, AddAppInfoDao addAppInfoDao,
      SystemMessageDao systemMessageDao, InstalledAppLoader sourceLoader) {
    return new MainViewModel(context, appApi, userSession, appPreferences, taskFactory, client, addAppInfoDao, systemMessageDao, sourceLoader);
  }
}
