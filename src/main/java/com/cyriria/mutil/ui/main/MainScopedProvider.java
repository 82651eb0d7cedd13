package com.cyriria.mutil.ui.main;

import android.content.Context;

import com.cyriria.mutil.storage.UserSessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import i1.a_2;

import javax.inject.Provider;

import app.list.b_2;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
public final class MainScopedProvider implements Factory<AppRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSessionManager> storageProvider;

  private final Provider<b_2> sourceProvider;

  private final Provider<a_2> repositoryProvider;

  public MainScopedProvider(Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<b_2> sourceProvider,
      Provider<a_2> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppRepository get() {
    // Providers are read in the order context, session, source, repository. If one throws, no
    // repository is built.
    return provide(contextProvider.get(), storageProvider.get(), sourceProvider.get(), repositoryProvider.get());
  }

  public static MainScopedProvider create(Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider,
      Provider<b_2> sourceProvider,
      Provider<a_2> repositoryProvider) {
    return new MainScopedProvider(contextProvider, storageProvider, sourceProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build the repository without providers.
   */
  public static AppRepository provide(Context context, UserSessionManager storage,
      b_2 source, a_2 repository) {
    return new AppRepository(context, storage, source, repository);
  }
}
