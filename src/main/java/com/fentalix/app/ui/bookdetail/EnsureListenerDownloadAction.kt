/*
 * Routes the download tap through checkLogin, passing the download-screen launch as its completion
 * callback.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.checkLogin

internal class EnsureListenerDownloadAction(
  private val fragment: BookDetailFragment,
) : (Unit) -> Unit {
  override fun invoke(p1: Unit) {
    // 检查是否登录
    fragment.checkLogin(666, done = DownloadAction(fragment))
  }
}
