/*
 * Dagger factory that builds an InstallTaskFactory from an OkHttpClient, an AppApi, AppPreferences
 * and an AddAppInfoDao. get pulls one value from each of the four providers and passes them to
 * newInstance, which calls the constructor, while create only wraps the providers. This class
 * caches nothing, so each get yields a new InstallTaskFactory.
 */
package com.cyriria.mutil.task.bitupdate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.cyriria.mutil.data.db.AddAppInfoDao;
import com.cyriria.mutil.storage.AppPreferences;

import javax.inject.Provider;

import api.AppApi;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class VaTaskFactory implements Factory<InstallTaskFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppApi> appApiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AddAppInfoDao> addAppInfoDaoProvider;

  public VaTaskFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppApi> appApiProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AddAppInfoDao> addAppInfoDaoProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.appApiProvider = appApiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.addAppInfoDaoProvider = addAppInfoDaoProvider;
  }

  @Override
  public InstallTaskFactory get() {
    // Providers are read in constructor-argument order. Each get call reads them again, so any
    // sharing of instances comes from the providers, not from this class.
    return newInstance(okHttpClientProvider.get(), appApiProvider.get(), appPreferencesProvider.get(), addAppInfoDaoProvider.get());
  }

  public static VaTaskFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppApi> appApiProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AddAppInfoDao> addAppInfoDaoProvider) {
    return new VaTaskFactory(okHttpClientProvider, appApiProvider, appPreferencesProvider, addAppInfoDaoProvider);
  }

  /**
   * Builds the object directly from ready values without the providers. The argument order must
   * match InstallTaskFactory's constructor.
   */
  public static InstallTaskFactory newInstance(OkHttpClient okHttpClient, AppApi appApi,
      AppPreferences appPreferences, AddAppInfoDao addAppInfoDao) {
    return new InstallTaskFactory(okHttpClient, appApi, appPreferences, addAppInfoDao);
  }
}
