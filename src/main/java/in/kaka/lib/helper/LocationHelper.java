/*
 * Gets the device location from the Baidu location SDK and publishes each valid fix as the "lat"
 * and "lng" request parameters in CommonParams. One shared instance owns a single LocationClient
 * and a LocationReceiver. start() builds a new client, and the receiver then adjusts the scan
 * interval after each result: 300 s after a valid fix, 60 s after an invalid one. stop() detaches
 * the receiver and stops the client, and a later start() builds a fresh client.
 */
package in.kaka.lib.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.network.CommonParams;
import in.kaka.lib.util.LocationUtils;

public class LocationHelper {

    /**
     * Baidu's high-accuracy mode, applied to every client that configureClient builds.
     */
    public static final LocationClientOption.LocationMode LOCATION_MODE = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * The receiver switches between these two spans: normalIntervalMs at startup and after a valid
     * fix, retryIntervalMs after a failed one, so failures are retried sooner.
     */
    private final int normalIntervalMs = 0x493e0;   // 300秒
    private final int retryIntervalMs = 0xea60;     // 1分钟

    /**
     * Null until the first start(); configureClient replaces it on every start, so no caller
     * should keep a reference to it.
     */
    private LocationClient client;
    private LocationReceiver receiver;

	private static LocationHelper instance = null;

    /**
     * Lazily creates the single instance; the inner null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static final LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The receiver is created once and reused by every client this helper builds, so registering
     * and unregistering always use the same listener object.
     */
    private LocationHelper() {
        this.receiver = new LocationReceiver();
    }

    /**
     * Any previous client is unregistered and stopped first, so repeated start() calls leave only
     * one client delivering results to the receiver. The new option asks for bd09ll coordinates,
     * the normal 300 s scan span and address data.
     */
    private void configureClient() {
        if (this.client != null) {
            this.client.unRegisterLocationListener(this.receiver);
            this.client.stop();
        }
        this.client = new LocationClient(BaseApplication.getInstance());
        this.client.registerLocationListener(this.receiver);
        LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LOCATION_MODE);
        option.setCoorType("bd09ll");
        option.setScanSpan(this.normalIntervalMs);
        option.setIsNeedAddress(true);
        this.client.setLocOption(option);
    }

	public void start() {
        configureClient();
        // Must come after configureClient; client is null until then, and setScanSpan would
        // throw.
        setScanSpan(this.normalIntervalMs);
        com.orhanobut.logger.Logger.d("");
        this.client.start();
    }

	/**
	 * Leaves the client field set; start() discards it and builds a new one.
	 */
	public void stop() {
        if (this.client != null) {
            this.client.unRegisterLocationListener(this.receiver);
            this.client.stop();
        }
    }

    /**
     * Changes the scan span on the option object returned by the current client. The client must
     * not be null, so this only works after start().
     */
    public void setScanSpan(int scanSpan) {
        this.client.getLocOption().setScanSpan(scanSpan);
    }

    /**
     * An inner class, so it can reach the helper's client and interval fields through
     * LocationHelper.this.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Builds one debug log line with time, type code, coordinates and radius, plus extra
            // text for some type codes.
            StringBuffer sb = new StringBuffer(256);
            sb.append("location @ time : ");
			sb.append(location.getTime());
            sb.append(" error code : ");
            sb.append(location.getLocType());
            sb.append(" latitude : ");
            sb.append(location.getLatitude());
            sb.append(" lontitude : ");
            sb.append(location.getLongitude());
            sb.append(" radius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == 61) {
            } else if (location.getLocType() == 161) {
            } else if (location.getLocType() == 66) {
                sb.append("\ndescribe : ");
            } else if (location.getLocType() == 167) {
            } else if (location.getLocType() == 63) {
            } else if (location.getLocType() == 62) {
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            com.orhanobut.logger.Logger.d("Baidu location result %s ", sb.toString());
            // Validity is decided by LocationUtils.isLocationValid on the type code. Only valid
            // fixes overwrite the lat/lng parameters, so after a failure the last good coordinates
            // stay in CommonParams.
            if (LocationUtils.isLocationValid(location.getLocType())) {
                CommonParams.addParam("lat", String.valueOf(location.getLatitude()));
                CommonParams.addParam("lng", String.valueOf(location.getLongitude()));
                LocationHelper.this.setScanSpan(LocationHelper.this.normalIntervalMs);
            } else {
                LocationHelper.this.setScanSpan(LocationHelper.this.retryIntervalMs);
            }
        }
    }

}
