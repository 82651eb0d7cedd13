/*
 * Dagger factory that supplies AppApi by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideAppApi. get builds a new AppApi on every call because this class
 * holds no cached instance, and checkNotNullFromProvides throws if the module returns null.
 */
package com.cyriria.mutil.di;

import api.AppApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiServiceFactory implements Factory<AppApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApi get() {
    return provideAppApi(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static AppApi provideAppApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppApi(retrofit));
  }
}
