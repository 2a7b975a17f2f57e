/*
 * Held for the process only; null until a login screen sets it.
 */
package app.net

/**
 * The device id sent with logins, filled from MMKV "device_id_key" (or a new UUID that is then
 * stored) by the screens that log in.
 */
object DeviceIdHolder {
    var deviceId: String? = null
}
