/*
 * Produces AppRepository instances for Dagger. get reads a Context, a UserSessionManager, an
 * InstalledAppLoader and an AppApi from the providers and forwards them, in that order, to the
 * static provide, which calls the AppRepository constructor. AppApi comes last here but second in
 * LoginScopedProvider and MainViewModelProvider. When adding a dependency, the constructor,
 * create, get and provide must all change in the same order.
 */
package com.cyriria.mutil.ui.main;

import android.content.Context;

import com.cyriria.mutil.storage.UserSessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.AppApi;

import javax.inject.Provider;

import app.list.InstalledAppLoader;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class MainScopedProvider implements Factory<AppRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSessionManager> storageProvider;

  private final Provider<InstalledAppLoader> sourceProvider;

  private final Provider<AppApi> repositoryProvider;

  public MainScopedProvider(Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<InstalledAppLoader> sourceProvider,
      Provider<AppApi> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppRepository get() {
    // Nothing is cached: each call asks every provider once and builds a new repository.
    return provide(contextProvider.get(), storageProvider.get(), sourceProvider.get(), repositoryProvider.get());
  }

  public static MainScopedProvider create(Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<InstalledAppLoader> sourceProvider,
      Provider<AppApi> repositoryProvider) {
    return new MainScopedProvider(contextProvider, storageProvider, sourceProvider, repositoryProvider);
  }

  public static AppRepository provide(Context context, UserSessionManager storage,
      InstalledAppLoader source, AppApi repository) {
    return new AppRepository(context, storage, source, repository);
  }
}
