package lt.tordatro.dxreminder.data.net

import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.domain.ModeDetector
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The optional PSKReporter MQTT feed: subscribes to one topic per watched callsign
 * (as sender) and buffers the parsed spots until they are drained.
 *
 * Topics take the form `pskr/filter/v2/+/+/CALL/+/+/+/+/+`, with the callsign as the
 * only literal segment and every other segment a single-level `+` wildcard.
 */
class PskrMqttFeed(
    private val brokerUri: String = DEFAULT_BROKER,
    /** Called once per buffered spot, from the MQTT client's own callback. */
    private val onArrival: (() -> Unit)? = null,
) {
    enum class State { OFF, CONNECTING, LIVE }

    @Volatile
    var state: State = State.OFF
        private set

    /** Total spots received since this feed was built. */
    @Volatile
    var received: Long = 0L
        private set

    private val lock = Any()
    private val buffer = ArrayDeque<Spot>()
    private var client: MqttAsyncClient? = null
    private var wanted: Set<String> = emptySet()

    private val callback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            // Runs after the first connect and after every automatic reconnect; with a clean
            // session the broker keeps no subscriptions, so they are renewed here each time.
            resubscribe()
        }

        override fun connectionLost(cause: Throwable?) {
            // Not OFF: automatic reconnect is on, and the state returns to LIVE once
            // connectComplete resubscribes.
            state = State.CONNECTING
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            val payload = message?.payload ?: return
            val spot = parseSpot(payload.toString(Charsets.UTF_8)) ?: return
            synchronized(lock) {
                buffer.addLast(spot)
                // At most MAX_BUFFER spots are kept and the oldest are dropped first; dropped
                // spots still count in received.
                while (buffer.size > MAX_BUFFER) buffer.removeFirst()
                received++
            }
            // Invoked after the lock is released.
            onArrival?.invoke()
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) = Unit
    }

    /** Automatic reconnect only follows a lost connection, so a client whose first connect
     *  fails is dropped and the next [watch] builds a new one. */
    private val firstConnect = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) = Unit

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            val failed = synchronized(lock) {
                client?.takeIf { it === asyncActionToken?.client }?.also { client = null }
            }
            runCatching { failed?.close() }
        }
    }

    /**
     * Watch these callsigns. An empty set tears the client down. An unchanged set on a
     * connected client is a no-op; otherwise the client is connected if needed and the
     * topics are re-subscribed.
     */
    fun watch(callsigns: Set<String>) {
        val topics = callsigns.mapNotNull { topicFor(it) }.toSet()
        synchronized(lock) {
            // A set equal to the current one still goes on when the client is disconnected, so a
            // repeat call can reconnect and resubscribe.
            if (topics == wanted && client?.isConnected == true) return
            wanted = topics
        }
        if (topics.isEmpty()) stop() else {
            connectIfNeeded()
            resubscribe()
        }
    }

    /** Spots that arrived since the last drain. */
    fun drain(): List<Spot> = synchronized(lock) {
        val spots = buffer.toList()
        buffer.clear()
        spots
    }

    fun stop() {
        // The client is detached under the lock, but disconnecting, which may wait up to
        // DISCONNECT_WAIT_MILLIS, happens outside it so message handling and drain are not held
        // up.
        val old = synchronized(lock) {
            val c = client
            client = null
            wanted = emptySet()
            buffer.clear()
            c
        }
        state = State.OFF
        runCatching { old?.disconnectForcibly(DISCONNECT_WAIT_MILLIS) }
        runCatching { old?.close() }
    }

    private fun connectIfNeeded() {
        synchronized(lock) {
            // Only one client exists at a time; later calls reuse it until stop or a failed
            // first connect clears it.
            if (client != null) return
            state = State.CONNECTING
            // A random client id per client, since an MQTT broker drops an existing connection
            // that uses the same id.
            client = MqttAsyncClient(brokerUri, clientId(), MemoryPersistence()).also {
                it.setCallback(callback)
            }
        }
        val options = MqttConnectOptions().apply {
            isCleanSession = true
            isAutomaticReconnect = true
            connectionTimeout = CONNECT_TIMEOUT_SECONDS
            keepAliveInterval = KEEPALIVE_SECONDS
            maxReconnectDelay = MAX_RECONNECT_DELAY_MILLIS
        }
        // The connect token is not awaited; a failure thrown here leaves the state CONNECTING.
        runCatching { client?.connect(options, null, firstConnect) }
            .onFailure { state = State.CONNECTING }
    }

    private fun resubscribe() {
        val (c, topics) = synchronized(lock) { client to wanted }
        // Before the connection completes this does nothing; connectComplete subscribes later.
        if (c?.isConnected != true || topics.isEmpty()) return
        runCatching {
            c.subscribe(topics.toTypedArray(), IntArray(topics.size) { QOS })
            // Reached only when subscribe did not throw.
            state = State.LIVE
        }
    }

    companion object {
        /** Public feed, no credentials. */
        const val DEFAULT_BROKER = "tcp://mqtt.pskreporter.info:1883"

        /** Fire-and-forget delivery. */
        private const val QOS = 0

        /** Beyond this many undrained spots the oldest are dropped. */
        private const val MAX_BUFFER = 500

        private const val CONNECT_TIMEOUT_SECONDS = 15
        private const val KEEPALIVE_SECONDS = 60
        private const val MAX_RECONNECT_DELAY_MILLIS = 60_000
        private const val DISCONNECT_WAIT_MILLIS = 500L

        // Explicit rather than Json.Default: unknown keys are ignored and parsing is lenient.
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        /** A fixed prefix plus the first eight characters of a random UUID. */
        private fun clientId(): String = "DXR-APP-${UUID.randomUUID().toString().take(8)}"

        /** Null when the callsign can't be turned into a single MQTT topic level. */
        fun topicFor(callsign: String): String? {
            val call = callsign.trim().uppercase()
            // '/' separates MQTT topic levels and '+' and '#' are wildcards, so any of them would
            // change the filter.
            if (call.isEmpty() || call.any { it == '/' || it == '+' || it == '#' }) return null
            return "pskr/filter/v2/+/+/$call/+/+/+/+/+"
        }

        /**
         * One v2 message → a [Spot], or null for anything not worth showing or not parseable.
         * Fields read: sc sender call · f frequency Hz · md mode · rp SNR · rc receiver
         * call · rl receiver locator · t_tx / t time
         */
        fun parseSpot(payload: String): Spot? = runCatching {
            val obj = json.parseToJsonElement(payload).jsonObject
            val callsign = obj.string("sc")?.uppercase()?.takeIf { it.isNotEmpty() } ?: return null
            val hz = obj.number("f") ?: return null
            // For example, 14_074_000 Hz gives 14074.0 kHz.
            val freqKHz = hz / 1000.0
            if (freqKHz <= 0.0) return null
            val mode = ModeDetector.detect(obj.string("md"), "", freqKHz)
            // Modes outside the PSKReporter source's set are dropped, not shown.
            if (mode !in SpotSourceId.PSKREPORTER.modes) return null
            val snr = obj.string("rp")
            Spot(
                dxCall = callsign,
                // The receiver call, up to any '-' suffix; empty when absent.
                spotter = obj.string("rc")?.uppercase()?.substringBefore('-').orEmpty(),
                frequencyKHz = freqKHz,
                timeUtcMillis = epochMillis(obj.number("t_tx") ?: obj.number("t")),
                comment = buildString {
                    // The raw md text is preferred; the detected mode's label is used only when md
                    // is missing.
                    append(obj.string("md") ?: mode.label)
                    if (snr != null) append(" ").append(snr).append(" dB")
                    obj.string("rl")?.takeIf { it.isNotEmpty() }?.let { append(" from ").append(it) }
                },
                source = SpotSourceId.PSKREPORTER,
                mode = mode,
            )
        }.getOrNull()

        /** Seconds or milliseconds since the epoch; the current time when missing or not positive. */
        private fun epochMillis(value: Double?): Long =
            if (value == null || value <= 0.0) System.currentTimeMillis()
            else if (value > 100_000_000_000.0) value.toLong() else (value * 1000).toLong()

        /** Empty content and the literal `null` read as no value. */
        private fun contentOrNull(primitive: JsonPrimitive): String? =
            primitive.content.takeUnless { it.isEmpty() || it == "null" }

        private fun JsonObject.string(key: String): String? =
            this[key]?.jsonPrimitive?.let(::contentOrNull)

        private fun JsonObject.number(key: String): Double? = string(key)?.toDoubleOrNull()
    }
}
