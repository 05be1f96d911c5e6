/*
 * Wraps store.update for configState as a plain function value, so callers apply config transforms
 * without holding the store.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.MutableState

class StoreUpdate(
    private val store: Store,
    private val configState: MutableState<AppConfig>,
) : ((AppConfig) -> AppConfig) -> Unit {
    override operator fun invoke(transform: (AppConfig) -> AppConfig) {
        store.update(configState, transform)
    }
}
