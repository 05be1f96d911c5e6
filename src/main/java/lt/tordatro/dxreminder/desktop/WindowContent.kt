/*
 * Renders the main window from the current config and status, passing a config updater and a
 * callback that plays the alarm.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.FrameWindowScope

class WindowContent(
    private val store: Store,
    private val configState: MutableState<AppConfig>,
    private val statusState: MutableState<Status>,
) {
    @Composable
    operator fun invoke(window: FrameWindowScope) {
        // Keyed on store only, so the same updater survives recompositions until store changes.
        val updateConfig = remember(store) {
            StoreUpdate(store, configState)
        }
        AppWindow(
            configState.value,
            statusState.value,
            updateConfig,
        ) { Alarm.play() }
    }
}
