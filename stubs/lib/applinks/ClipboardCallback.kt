// Stand-in for the deep-link SDK's clipboard callback (the app-links SDK is served by no registry): the text read from the clipboard.
package applinks

interface ClipboardCallback {
    fun onSuccess(text: String?)
}
