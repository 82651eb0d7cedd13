/*
 * Publishes the repository's default package list via postValue, the same as GetVirtualAppsBlock;
 * nothing here shows progress.
 */
package com.cyriria.mutil.ui.main

import android.content.Context

class GetVirtualAppsWithoutProgressBlock(
    private val viewModel: MainViewModel,
    private val context: Context,
) {
    operator fun invoke() {
        viewModel.appDatasLiveData.postValue(viewModel.appRepository.getDefaultPkgList(context))
    }
}
