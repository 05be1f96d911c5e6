package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.MutableState
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Reads/writes the whole [AppConfig] as JSON. A missing or unreadable file loads as the default
 * config; save errors are swallowed.
 *
 * Writes go to a temp file first, which is then moved over the real one.
 */
class Store(private val file: File = defaultFile()) {

    fun load(): AppConfig {
        if (!file.exists()) return AppConfig()
        return runCatching { json.decodeFromString<AppConfig>(file.readText()) }
            .getOrElse { AppConfig() }
    }

    /**
     * Synchronized so two saves never write the same temp file at once.
     */
    @Synchronized
    fun save(config: AppConfig) {
        runCatching {
            file.parentFile?.mkdirs()
            val tmp = File(file.parentFile, file.name + ".tmp")
            tmp.writeText(json.encodeToString(config))
            // A failed write only touches the temp file, so the previous config stays readable.
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    /** Sets [state] to the transform of its value and saves the result. */
    fun update(state: MutableState<AppConfig>, transform: (AppConfig) -> AppConfig) {
        state.value = transform(state.value)
        save(state.value)
    }

    private companion object {
        val json = Json {
            ignoreUnknownKeys = true // unknown keys in the file are ignored instead of failing the load
            prettyPrint = true
            // Defaults are written out, so the file lists every setting.
            encodeDefaults = true
        }

        fun defaultFile(): File {
            val appData = System.getenv("APPDATA")
            // A blank APPDATA is treated as unset and falls back to home.
            val dir = if (!appData.isNullOrBlank()) File(appData, "Sample DX Reminder")
                else File(System.getProperty("user.home"), ".sample-dx-reminder")
            return File(dir, "config.json")
        }
    }
}
