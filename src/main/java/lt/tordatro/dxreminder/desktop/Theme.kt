/*
 * Defines fixed dark and light Material 3 color schemes from a shared amber, green and orange
 * palette, and a composable wrapper that picks one by a caller-supplied flag. Both schemes set the
 * same thirteen roles, so switching the flag changes only colors, not which roles are customized.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Amber and Carrot feed the dark scheme, while AmberDark and CarrotDark take their places in the
 * light one; SignalGreen is used only by the dark scheme.
 */
private val Amber = Color(0xFFFFA726)
private val AmberDark = Color(0xFFB26A00)
private val SignalGreen = Color(0xFF35C46A)
private val Carrot = Color(0xFFFF8A3D)
private val CarrotDark = Color(0xFFD2600A)

/**
 * Roles not listed here keep darkColorScheme defaults.
 */
private val Dark: ColorScheme = darkColorScheme(
    primary = Amber,
    onPrimary = Color(0xFF201400),
    secondary = SignalGreen,
    onSecondary = Color(0xFF00210E),
    tertiary = Carrot,
    onTertiary = Color(0xFF2A1200),
    background = Color(0xFF0B1622),
    onBackground = Color(0xFFE3E9F0),
    surface = Color(0xFF16263A),
    onSurface = Color(0xFFE3E9F0),
    surfaceVariant = Color(0xFF223349),
    onSurfaceVariant = Color(0xFFB5C4D6),
    outline = Color(0xFF44586F),
)

/**
 * Secondary is a literal green here rather than SignalGreen.
 */
private val Light: ColorScheme = lightColorScheme(
    primary = AmberDark,
    onPrimary = Color(0xFFFFFFFF),
    secondary = Color(0xFF1B7A44),
    onSecondary = Color(0xFFFFFFFF),
    tertiary = CarrotDark,
    onTertiary = Color(0xFFFFFFFF),
    background = Color(0xFFF7F9FC),
    onBackground = Color(0xFF13191F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF13191F),
    surfaceVariant = Color(0xFFE2E8F0),
    onSurfaceVariant = Color(0xFF445061),
    outline = Color(0xFF8A97A8),
)

/** Material 3 theme using the dark or the light color scheme. */
@Composable
fun DesktopTheme(dark: Boolean, content: @Composable () -> Unit) {
    // Changing the flag swaps the whole scheme for all content beneath.
    MaterialTheme(
        colorScheme = if (dark) Dark else Light,
        content = content,
    )
}
