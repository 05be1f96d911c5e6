package lt.tordatro.dxreminder.desktop

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.serialization.json.Json

class Store(private val file: File = defaultFile()) {
    // Falls back to the default configuration when the file is missing or cannot be parsed.
    fun load(): AppConfig = if (!file.exists()) {
        AppConfig()
    } else {
        runCatching { json.decodeFromString(AppConfig.serializer(), file.readText()) }
            .getOrElse { AppConfig() }
    }

    // Writes to a temporary file first and then replaces the config; failures are ignored.
    @Synchronized
    fun save(config: AppConfig) {
        runCatching {
            file.parentFile?.mkdirs()
            val temporary = File(file.parentFile, file.name + ".tmp")
            temporary.writeText(json.encodeToString(AppConfig.serializer(), config))
            // Replaces the config only after the whole text is written, so a failed write leaves
            // the previous file intact.
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    private companion object {
        /**
         * Unknown keys are ignored so such files still load rather than falling back to defaults.
         */
        val json = Json { ignoreUnknownKeys = true; prettyPrint = true; encodeDefaults = true }

        fun defaultFile(): File {
            val appData = System.getenv("APPDATA")
            // Without APPDATA, uses a hidden folder in the home directory.
            val directory = if (appData.isNullOrBlank()) {
                File(System.getProperty("user.home"), ".dx-reminder")
            } else {
                File(appData, "DX Reminder")
            }
            return File(directory, "config.json")
        }
    }
}
