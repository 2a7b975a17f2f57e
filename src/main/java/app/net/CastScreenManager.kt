/*
 * Holds the shared casting state: a UPnP MediaController, the device currently playing, and the
 * listener that CastDeviceChangeListener notifies. startSearch starts the controller and sends a
 * search. playOnDevice and stopCasting look devices up by UDN and keep connectedDevice in step.
 * The run helpers execute a task with its exceptions caught and printed, either inline or on a new
 * thread.
 */
package app.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evrobex.jqlive.model.CastScreenDeviceBean
import org.cybergarage.upnp.ssdp.SSDPPacket
import org.cybergarage.upnp.std.av.controller.MediaController
import org.cybergarage.upnp.std.av.server.`object`.item.ItemNode
import org.cybergarage.upnp.std.av.server.`object`.item.ResourceNode
import kotlin.concurrent.thread

object CastScreenManager {
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException, so it must be set before startSearch, playOnDevice,
     * stopCasting or shutdown is called.
     */
    lateinit var controlPoint: MediaController
    /**
     * Set by playOnDevice and cleared by stopCasting; stopCasting returns without doing anything
     * while this is null.
     */
    var connectedDevice: CastScreenDeviceBean? = null
    var listener: CastListener? = null

    fun startSearch() {
        controlPoint.start()
        controlPoint.search()
    }

    fun handleSsdpPacket(packet: SSDPPacket) {
    }

    fun logDeviceFound(packet: SSDPPacket) {
        Log.i("CastScreenManager", "CastScreenManager: A new device war searched, remoteAddress is ${packet.remoteAddress}")
    }

    fun logEvent(uuid: String, seq: Long, name: String, value: String) {
        Log.i("CastScreenManager", "CastScreenManager: Event uuid:$uuid seq:$seq name:$name value:$value")
    }

    fun playOnDevice(dev: CastScreenDeviceBean, url: String, startPos: Long) {
        val device = controlPoint.getDevice(dev.devUdn)
        // The item carries a single resource whose value is the media URL handed to play.
        val node = ItemNode().apply {
            addResourceNode(ResourceNode().apply {
                value = url
            })
        }
        controlPoint.play(device, node)
        connectedDevice = dev
        if (startPos > 0) {
            val seekSeconds = startPos / 1000
        }
    }

    fun stopCasting() {
        val connected = connectedDevice ?: return
        val device = controlPoint.getDevice(connected.devUdn)
        controlPoint.stop(device)
        connectedDevice = null
    }

    fun shutdown() {
        controlPoint.stop()
    }

    fun runQuietlyPosted(task: Runnable) {
        runQuietly(task)
    }

    fun runQuietly(task: Runnable) {
        try {
            task.run()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun runInBackground(task: Runnable) {
        thread {
            runQuietly(task)
        }
    }

    interface CastListener {
        fun onDeviceAdded(device: CastScreenDeviceBean)
        fun onDeviceRemoved(device: CastScreenDeviceBean)
    }
}
