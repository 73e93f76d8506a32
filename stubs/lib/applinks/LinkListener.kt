// Stand-in for the deep-link SDK's link listener (the app-links SDK is served by no registry): hears the link that opened the app.
package applinks

interface LinkListener {
    fun onLink(link: String)
}
