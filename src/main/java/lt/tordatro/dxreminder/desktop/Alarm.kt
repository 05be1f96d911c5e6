package lt.tordatro.dxreminder.desktop

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin

/**
 * Plays a short synthesized alarm tone through the default audio output.
 *
 * A single daemon thread generates a sine tone and writes it to a SourceDataLine.
 * Reentrancy guard so a burst of matching spots produces one alarm.
 */
object Alarm {

    private const val SAMPLE_RATE = 44100f
    private const val BEEPS = 4
    private const val BEEP_MILLIS = 220
    private const val GAP_MILLIS = 120
    private const val FREQUENCY_HZ = 880.0

    @Volatile
    private var playing: Boolean = false

    /** Fire-and-forget alarm; no-op if one is already sounding. Never throws or blocks the caller. */
    fun play() {
        if (playing) return
        playing = true
        thread(name = "ly4a-alarm", isDaemon = true) {
            try {
                beep()
            } catch (e: Throwable) {
                // No audio device / line unavailable — swallow.
            } finally {
                // Cleared in finally so an alarm that failed to open a line does not block later
                // ones.
                playing = false
            }
        }
    }

    private fun beep() {
        val format = AudioFormat(SAMPLE_RATE, 16, 1, true, false)
        val line = AudioSystem.getSourceDataLine(format)
        line.open(format)
        line.start()
        try {
            val tone = tone(BEEP_MILLIS)
            val silence = ByteArray(bytesFor(GAP_MILLIS))
            repeat(BEEPS) {
                line.write(tone, 0, tone.size)
                line.write(silence, 0, silence.size)
            }
            // Waits for buffered audio to play out; closing without it would cut off the last
            // beep.
            line.drain()
        } finally {
            line.stop()
            line.close()
        }
    }

    /**
     * Example: 120 ms at 44100 Hz is 5292 samples, which is 10584 bytes.
     */
    private fun bytesFor(millis: Int): Int = ((SAMPLE_RATE * millis) / 1000).toInt() * 2 // 16-bit mono

    private fun tone(millis: Int): ByteArray {
        val samples = ((SAMPLE_RATE * millis) / 1000).toInt()
        val out = ByteArray(samples * 2)
        // 441 samples at 44100 Hz; at least 1 so the envelope never divides by zero.
        val fadeSamples = (SAMPLE_RATE * 0.01f).toInt().coerceAtLeast(1) // 10 ms fade in/out, no clicks
        for (i in 0 until samples) {
            val envelope = when {
                i < fadeSamples -> i.toFloat() / fadeSamples
                i > samples - fadeSamples -> (samples - i).toFloat() / fadeSamples
                else -> 1f
            }
            val angle = 2.0 * PI * FREQUENCY_HZ * i / SAMPLE_RATE
            // Peak amplitude is about 11468, 35% of full scale, so the value always fits a Short.
            val value = (sin(angle) * envelope * Short.MAX_VALUE * 0.35).toInt()
            val s = value.toShort()
            out[i * 2] = (s.toInt() and 0xFF).toByte()           // little-endian low
            out[i * 2 + 1] = ((s.toInt() shr 8) and 0xFF).toByte() // high
        }
        return out
    }
}
