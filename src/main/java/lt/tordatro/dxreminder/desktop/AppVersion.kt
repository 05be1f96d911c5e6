package lt.tordatro.dxreminder.desktop

/**
 * Version string set by jpackage; "dev" when the property is absent.
 */
val appVersion: String
    get() = System.getProperty("jpackage.app-version") ?: "dev"
