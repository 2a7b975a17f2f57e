/*
 * Receives UPnP device add and remove notifications and logs each one. For MediaRenderer devices
 * only, it posts to the main thread a bean built from the device's UDN and friendly name and
 * passes it to CastScreenManager.listener. The call runs inside runQuietlyPosted, so an exception
 * thrown by the listener is printed rather than escaping the posted task.
 */
package app.net

import android.util.Log
import com.evrobex.jqlive.model.CastScreenDeviceBean
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener

class CastDeviceChangeListener : DeviceChangeListener {
    override fun deviceAdded(dev: Device?) {
        Log.i("CastScreenManager", "CastScreenManager: Device war added, device name is ${dev?.friendlyName}, type is :${dev?.deviceType}")
        // A null device fails this comparison, so dev is known to be non-null inside the block.
        if ("urn:schemas-upnp-org:device:MediaRenderer:1" == dev?.deviceType) {
            CastScreenManager.mainHandler.post {
                CastScreenManager.runQuietlyPosted({
                    CastScreenManager.listener?.onDeviceAdded(CastScreenDeviceBean(dev.udn, dev.friendlyName))
                })
            }
        }
    }

    override fun deviceRemoved(dev: Device?) {
        Log.i("CastScreenManager", "CastScreenManager: Device war removed, device name is ${dev?.friendlyName}, type is :${dev?.deviceType}")
        if ("urn:schemas-upnp-org:device:MediaRenderer:1" == dev?.deviceType) {
            CastScreenManager.mainHandler.post {
                CastScreenManager.runQuietlyPosted({
                    CastScreenManager.listener?.onDeviceRemoved(CastScreenDeviceBean(dev.udn, dev.friendlyName))
                })
            }
        }
    }
}
