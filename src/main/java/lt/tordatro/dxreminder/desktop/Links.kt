package lt.tordatro.dxreminder.desktop

import java.awt.Desktop
import java.net.URI

/** Small helpers for opening external links in the user's browser. */
object Links {
    const val HOMEPAGE = "https://homepage.example"
    const val DONATE = "https://www.paypal.com/donate/?hosted_button_id=YOUR_BUTTON_ID"

    /**
     * Any failure, including a headless environment or a malformed URL, is swallowed, and
     * unsupported browsing does nothing.
     */
    fun open(url: String) {
        runCatching {
            val d = Desktop.getDesktop()
            if (d.isSupported(Desktop.Action.BROWSE)) d.browse(URI(url))
        }
    }
}
