package hyz.app.gaodemaplibrary;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.RefreshLocation;
import hzy.app.networklibrary.util.SpUtil;

/**
 * Location through AMap: one client per screen; every result is stored (province, city, district,
 * place name) and posted as a RefreshLocation event, latitude 0.0 for a failed fix.
 */
public class GaodeUtil {

    /** Creates and starts a client that reports to listener; null when the client can't be made. */
    public AMapLocationClient initLocation(AMapLocationListener listener) {
        if (!(listener instanceof LocationListener)) {
            return null;
        }
        Activity activity = ((LocationListener) listener).activity;
        try {
            AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            client.setLocationOption(option);
            client.setLocationListener(listener);
            client.startLocation();
            return client;
        } catch (Exception e) {
            LogUtil.INSTANCE.show("定位初始化失败:" + e.getMessage(), "GaodeUtil");
            return null;
        }
    }

    /** Stores each fix of the screen's client and tells the app about it. */
    public static class LocationListener implements AMapLocationListener {
        final Activity activity;

        public LocationListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                LogUtil.INSTANCE.show("定位失败:" + (location == null ? "" : location.getErrorInfo()), "GaodeUtil");
                EventBusUtil.INSTANCE.post(new RefreshLocation(0.0, 0.0, false));
                return;
            }
            SpUtil.setProvinceLocation(activity, location.getProvince());
            SpUtil.setCityLocation(activity, location.getCity());
            SpUtil.setDistrictLocation(activity, location.getDistrict());
            SpUtil.setLocationPoiName(activity, location.getAddress());
            EventBusUtil.INSTANCE.post(new RefreshLocation(location.getLatitude(), location.getLongitude(), false));
        }
    }
}
