/*
 * Holds the report fields shared across the program as static state, each with a plain static
 * getter and setter that does no checking. WbaService's init task fills most fields on its handler
 * thread, and startService sets appId and subAppId. Readers get whatever was set last, and null
 * for any field never set. deviceId starts as "" and imei as fifteen zeros until they are
 * overwritten.
 */
package analytics.report;

/**
 * Declared abstract with only static members, so it is used through the class name and no instance
 * of it is created directly.
 */
public abstract class ReportParams {

	/**
	 * Both ids are set by startService, which rejects null or empty values before it stores them.
	 */
	public static String appId;
	public static String subAppId;

	public static String appBundleId;
	public static String appVersion;
	public static String currentTimeZone;
	/**
	 * Init stores sixteen zeros here when the device id it reads is "".
	 */
	public static String deviceId = "";
	public static String ecifNo;
	/**
	 * The default has fifteen zeros, but init stores sixteen zeros when the IMEI it reads fails
	 * isValidImei, so either form may appear.
	 */
	public static String imei = "000000000000000";
	public static String metricsCarrier;
	public static String metricsDensity;
	public static String metricsDevice;
	/**
	 * Init stores language and country joined by an underscore, such as "en_US"; the resolution as
	 * width x height, such as "1080x1920"; and the density as float text, such as "3.0".
	 */
	public static String metricsLocale;
	public static String metricsOs;
	public static String metricsOsVersion;
	public static String metricsResolution;
	/**
	 * Init builds openId by joining the app id and the order number with no separator, and takes
	 * unionId from the user id.
	 */
	public static String openId;
	public static String unionId;
	public static String waName;
	public static String waVersion;
	/**
	 * The 32-character MD5 hex id that init loads from or saves to shared preferences, or "" when
	 * deriving it failed.
	 */
	public static String wbaDeviceId;

	/**
	 * Getters return the stored value with no default, so a field that was never set comes back
	 * null.
	 */
	public static String getAppBundleId() {
		return appBundleId;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static String getCurrentTimeZone() {
		return currentTimeZone;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getEcifNo() {
		return ecifNo;
	}

	public static String getImei() {
		return imei;
	}

	public static String getMetricsCarrier() {
		return metricsCarrier;
	}

	public static String getMetricsDensity() {
		return metricsDensity;
	}

	public static String getMetricsDevice() {
		return metricsDevice;
	}

	public static String getMetricsLocale() {
		return metricsLocale;
	}

	public static String getMetricsOs() {
		return metricsOs;
	}

	public static String getMetricsOsVersion() {
		return metricsOsVersion;
	}

	public static String getMetricsResolution() {
		return metricsResolution;
	}

	public static String getOpenId() {
		return openId;
	}


	public static String getSubAppId() {
		return subAppId;
	}

	public static String getUnionId() {
		return unionId;
	}

	public static String getWaName() {
		return waName;
	}

	public static String getWaVersion() {
		return waVersion;
	}

	public static String getWbaDeviceId() {
		return wbaDeviceId;
	}

	/**
	 * Setters accept null or empty values and store them as given; a later call replaces the
	 * earlier value.
	 */
	public static void setAppBundleId(String appBundleId) {
		ReportParams.appBundleId = appBundleId;
	}

	public static void setAppId(String appId) {
		ReportParams.appId = appId;
	}

	public static void setAppVersion(String appVersion) {
		ReportParams.appVersion = appVersion;
	}

	public static void setCurrentTimeZone(String currentTimeZone) {
		ReportParams.currentTimeZone = currentTimeZone;
	}

	public static void setDeviceId(String deviceId) {
		ReportParams.deviceId = deviceId;
	}

	public static void setEcifNo(String ecifNo) {
		ReportParams.ecifNo = ecifNo;
	}

	public static void setImei(String imei) {
		ReportParams.imei = imei;
	}

	public static void setMetricsCarrier(String metricsCarrier) {
		ReportParams.metricsCarrier = metricsCarrier;
	}

	public static void setMetricsDensity(String metricsDensity) {
		ReportParams.metricsDensity = metricsDensity;
	}

	public static void setMetricsDevice(String metricsDevice) {
		ReportParams.metricsDevice = metricsDevice;
	}

	public static void setMetricsLocale(String metricsLocale) {
		ReportParams.metricsLocale = metricsLocale;
	}

	public static void setMetricsOs(String metricsOs) {
		ReportParams.metricsOs = metricsOs;
	}

	public static void setMetricsOsVersion(String metricsOsVersion) {
		ReportParams.metricsOsVersion = metricsOsVersion;
	}

	public static void setMetricsResolution(String metricsResolution) {
		ReportParams.metricsResolution = metricsResolution;
	}

	public static void setOpenId(String openId) {
		ReportParams.openId = openId;
	}

	public static void setSubAppId(String subAppId) {
		ReportParams.subAppId = subAppId;
	}

	public static void setUnionId(String unionId) {
		ReportParams.unionId = unionId;
	}

	public static void setWaName(String waName) {
		ReportParams.waName = waName;
	}

	public static void setWaVersion(String waVersion) {
		ReportParams.waVersion = waVersion;
	}

	public static void setWbaDeviceId(String wbaDeviceId) {
		ReportParams.wbaDeviceId = wbaDeviceId;
	}
}
