package container

import android.view.View

/**
 * Something that holds a view and looks its children up in it.
 */
interface ViewContainer {
    fun getContainerView(): View
}
