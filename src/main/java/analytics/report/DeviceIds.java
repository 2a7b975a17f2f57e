/*
 * Gathers device identifiers and turns them into a hash for analytics. readMacAddress tries the
 * Wi-Fi connection info, then the wlan0 interface file read through a shell command, then the eth0
 * interface file. It checks each result with isValidMac and leaves the shared macCache empty if
 * all three fail. isValidImei and isValidMac reject null, empty, "NULL" and the listed placeholder
 * values, and md5 produces a lowercase hex digest. The static caches are filled by WbaService's
 * init task, which combines them into the stored device id.
 */
package analytics.report;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIds {

	/**
	 * The four caches are public, static and shared. readMacAddress overwrites macCache on each
	 * call, and the other three are set by WbaService's init task.
	 */
	public static String wbaDeviceIdCache = "", macCache = "", imeiCache = "", androidIdCache = "";

	public static String readMacAddress(Context context) {
		// Reset first, so a failing lookup leaves "" rather than a value from an earlier call.
		macCache = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macCache = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}
		// A null, placeholder or all-zero result from the Wi-Fi API moves the lookup on to the
		// interface files.
		if (!isValidMac(macCache)) {
			macCache = "";
			// Fall back to the wlan0 interface address
			try {
				Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
				InputStreamReader reader = new InputStreamReader(process.getInputStream());
				LineNumberReader lineReader = new LineNumberReader(reader);
				String messageBack = "";
				// Only the first line is kept because the loop breaks after it; an empty stream
				// returns null at once and leaves macCache "".
				while (messageBack != null) {
					messageBack = lineReader.readLine();
					if (messageBack != null) {
						macCache = messageBack.trim();
						break;
					}
				}
			} catch (Exception e) {
			}
			if (!isValidMac(macCache)) {
				macCache = "";
				// Fall back to the eth0 interface address
				try {
					FileReader fstream = new FileReader("/sys/class/net/eth0/address");
					StringBuilder builder = new StringBuilder();
					char[] buffer = new char[4096];
					int nread = 0;
					while ((nread = fstream.read(buffer)) >= 0) {
						builder.append(buffer, 0, nread);
					}
					String mMacAddress = builder.toString();
					fstream.close();
					// The text is upper-cased, then cut to the 17 characters of the form
					// AA:BB:CC:DD:EE:FF, which drops anything after them, such as a line break; a
					// shorter read throws, and macCache stays "".
					mMacAddress = mMacAddress.toUpperCase();

					macCache = mMacAddress.substring(0, 17);
				} catch (Exception e) {
				}
			}
		}
		return macCache;
	}


	public static boolean isValidImei(String imei) {
		// The "NULL" test ignores case; the zero placeholder must be exactly fifteen zeros.
		if ((imei == null) || ("".equals(imei)) || ("000000000000000".equals(imei)) || ("NULL".equals(imei.toUpperCase()))) {
			return false;
		}
		return true;
	}

	public static boolean isValidMac(String mac) {
		// "FF:FF:FF:FF:FF:FF" and "NULL" are compared ignoring case, and the two zero-based forms
		// only exactly as written.
		if ((mac == null) || ("".equals(mac)) || ("FF:FF:FF:FF:FF:FF".equals(mac.toUpperCase())) || ("02:00:00:00:00:00".equals(mac)) || ("00:00:00:00:00:00".equals(mac))
				|| ("NULL".equals(mac.toUpperCase()))) {
			return false;
		}
		return true;
	}

	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes("UTF-8"));
			byte[] bytes = digest.digest();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte is masked to 0..255 and written as two hex digits, so a byte of 10
				// gives "a" padded to "0a"; the result is always 32 lowercase characters.
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					buffer.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					buffer.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
			String result = buffer.toString();
			return result;
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}
		// Reached only if MD5 or UTF-8 is unavailable, and callers then get "". A null text throws
		// NullPointerException, which is not caught here.
		return "";
	}
}
