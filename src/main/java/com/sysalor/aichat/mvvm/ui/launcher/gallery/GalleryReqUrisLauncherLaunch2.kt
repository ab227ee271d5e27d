/*
 * Callable object whose invoke forwards to an empty perform, so each call returns without doing
 * anything.
 */
package com.sysalor.aichat.mvvm.ui.launcher.gallery

internal object GalleryReqUrisLauncherLaunch2 : Function0<Unit> {
    override fun invoke() = perform()

    private fun perform() {
    }
}
