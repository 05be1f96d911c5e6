package lt.tordatro.dxreminder.desktop

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * The tray / taskbar icon, drawn in code: an amber tile with three dark "list lines".
 */
object TrayIcon : Painter() {
    private val Amber = Color(0xFFFFB74D)
    private val AmberDeep = Color(0xFFF57C00)
    private val Ink = Color(0xFF1A1000)

    override val intrinsicSize: Size = Size(64f, 64f)

    override fun DrawScope.onDraw() {
        // The shorter side sets the tile size, so the tile stays square on a non-square canvas and
        // any extra space is left blank.
        val s = minOf(size.width, size.height)
        drawRoundRect(
            color = Amber,
            size = Size(s, s),
            cornerRadius = CornerRadius(s * 0.22f, s * 0.22f),
        )
        // A hint of depth at the bottom.
        drawRect(color = AmberDeep, topLeft = Offset(0f, s * 0.62f), size = Size(s, s * 0.38f))
        // Three dark "list" lines.
        val barHeight = s * 0.09f
        val left = s * 0.18f
        // The bars end at 0.82 of s, leaving equal 0.18 margins on both sides.
        val width = s * 0.64f
        listOf(0.20f, 0.36f).forEach { top ->
            drawRect(color = Ink, topLeft = Offset(left, s * top), size = Size(width, barHeight))
        }
        // The third bar sits on the deep band and is shorter, spanning 0.18 to about 0.53 of s.
        drawRect(color = Ink, topLeft = Offset(left, s * 0.72f), size = Size(width * 0.55f, barHeight))
    }
}
