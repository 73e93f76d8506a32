/*
 * Feeds WebView page events into the ExternalWebFragment. Load progress goes to its progress bar,
 * and the page title goes to the toolbar and the view model's urlData. File-chooser requests open
 * a content picker whose result returns to the fragment.
 */
package com.fentalix.app.ui.web

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Patterns
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class ExternalWebChromeClient(val fragment: ExternalWebFragment) : WebChromeClient() {

  override fun onProgressChanged(view: WebView, newProgress: Int) {

    // Stop once the fragment reports its binding released, because the binding is read next.
    if (fragment.isBindingReleased) return

    if (newProgress == 100) {
      return
    }

    fragment.binding.progress.run {
      progress = newProgress
    }
  }

  override fun onReceivedTitle(view: WebView, title: String) {
    super.onReceivedTitle(view, title)
    // A title that is only a URL matches WEB_URL and leaves the toolbar unchanged, and a null
    // activity means the fragment is detached.
    if (fragment.activity != null && !Patterns.WEB_URL.matcher(title).matches()) {
      fragment.binding.toolbar.title = title
      fragment.viewModel.urlData.value = title
    }
  }

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?
  ): Boolean {
    // （1）保存回调接口
    fragment.filePathCallback = filePathCallback

    // （2）打开本地图库
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.addCategory(Intent.CATEGORY_OPENABLE)
    i.putExtra("data", true)
    i.type = "*/*"
    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")

    // Returning true tells the WebView that the chooser request is being handled.
    fragment.startActivityForResult(Intent.createChooser(i, ""), 1001)
    return true
  }

}
