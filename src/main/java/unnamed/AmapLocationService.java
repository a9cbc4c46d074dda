/*
 * Wraps the AMap location and geocoding clients behind LocationService. startLocation configures a
 * single high-accuracy fix and hands the result to a LocationCallback as a LocationInfo. regeocode
 * sends an asynchronous reverse-geocode query and turns the POIs near the point into LocationInfo
 * entries for a GeocodeCallback. Both SDK clients are created once in the constructor from the
 * given Context and are reused by every later call on this instance. Each call installs its own
 * listener before starting work, and release destroys the location client and drops its reference
 * while keeping the GeocodeSearch.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

public class AmapLocationService implements LocationService {

    Context context;
    /**
     * Created once per instance and set to null by release.
     */
    AMapLocationClient locationClient;
    GeocodeSearch geocodeSearch;

    public AmapLocationService(Context context) {
        this.context = context;
        this.locationClient = new AMapLocationClient(context);
        this.geocodeSearch = new GeocodeSearch(context);
    }

    /**
     * Options for a single fix in high-accuracy mode with mock locations rejected. With
     * setNeedAddress(false) the SDK is asked not to resolve an address, so the address-related
     * fields copied in the listener may come back empty. Cached locations are allowed.
     */
    private AMapLocationClientOption buildOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(1000);

        option.setOnceLocationLatest(true);
        option.setOnceLocationLatest(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    @Override
    public void startLocation(final LocationCallback callback) {
        // The listener copies the fields of the fix into a new LocationInfo, calls back, then
        // unregisters itself, so it is removed after its first invocation.
        locationClient.setLocationListener(new AMapLocationListener() {
            //实现AMapLocationListener 接口，AMapLocationClient类对象调用setLocationListener方法设置定位监听
            @Override
            public void onLocationChanged(AMapLocation location) {//定位回调
                // With a null callback the fix is dropped, but the listener is still unregistered
                // below.
                if (callback != null) {
                    LocationInfo loc = new LocationInfo();
                    loc.address = location.getAddress();
                    loc.latitude = location.getLatitude();
                    loc.longitude = location.getLongitude();
                    loc.province = location.getProvince();
                    loc.city = location.getCity();
                    loc.district = location.getDistrict();
                    loc.cityCode = location.getCityCode();
                    loc.adCode = location.getAdCode();
                    loc.country = location.getCountry();
                    loc.poiName = location.getPoiName();
                    loc.street = location.getStreet();
                    loc.streetNum = location.getStreetNum();
                    loc.aoiName = location.getAoiName();
                    // Error code and info are copied too, so the callback is invoked for failed
                    // fixes as well, with errorCode and errorInfo set.
                    loc.errorCode = location.getErrorCode();
                    loc.errorInfo = location.getErrorInfo();
                    loc.detail = location.getLocationDetail();
                    loc.locationType = location.getLocationType();

                    // Logger.isDebug returns false as written, so this log line is skipped.
                    if (Logger.isDebug()) {
                        LocationHelper.log("before:" + "latitude:" + location.getLatitude()
                                + " longitude:" + location.getLongitude());
                    }

                    callback.onLocated(loc);
                }
                // Unregistering inside the callback ties the listener to one fix; without it,
                // later fixes delivered by the same client would keep reaching this callback.
                locationClient.unRegisterLocationListener(this);
            }
        });

        // Options are applied before starting, so this request uses the single-fix settings from
        // buildOption.
        locationClient.setLocationOption(buildOption());
        locationClient.startLocation();
        locationClient.startAssistantLocation();
    }

    @Override
    public void release() {
        // The null check lets release run twice; the second call finds the field null and does
        // nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void regeocode(double lat, double lng, int radius, final GeocodeCallback callback) {
        // Both callbacks route to the same GeocodeCallback; getFromLocationAsyn issues a reverse
        // geocode, which is answered through onRegeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                notifyRegeocode(result, rCode, callback);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                notifyGeocode(result, rCode, callback);
            }
        });

        // radius is passed through as the search radius around the point, and GeocodeSearch.AMAP
        // declares lat and lng to be in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), radius, GeocodeSearch.AMAP);
        // Returns at once; the result arrives later on the listener set above.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Maps forward-geocode results to LocationInfo entries that carry only the formatted address.
     * Nothing is delivered unless rCode is 1000 and the list is non-empty, so the callback never
     * hears about failures or empty results.
     */
    private void notifyGeocode(GeocodeResult result, int rCode, GeocodeCallback callback) {
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {

                List<GeocodeAddress> list = result.getGeocodeAddressList();
                if (callback != null) {
                    ArrayList<LocationInfo> results = new ArrayList<>();
                    for (GeocodeAddress item : list) {
                        LocationInfo loc = new LocationInfo();
                        loc.address = item.getFormatAddress();
                        results.add(loc);
                    }

                    callback.onAddressesFound(results);
                }
            }
        }
    }


    /**
     * Turns each POI near the queried point into a LocationInfo with the title as address, the
     * snippet as detail and the POI coordinates. The formatted address only decides whether
     * anything is delivered and is not added to the list. If rCode is not 1000 or the address is
     * missing, the callback is never invoked; an empty POI list reaches the callback as an empty
     * list.
     */
    private void notifyRegeocode(RegeocodeResult result, int rCode, GeocodeCallback callback) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                if (callback != null) {
                    ArrayList<LocationInfo> results = new ArrayList<>();
                    for (PoiItem item : poiItems) {
                        LocationInfo loc = new LocationInfo();
                        LatLonPoint t = item.getLatLonPoint();
                        loc.address = item.getTitle();
                        loc.detail = item.getSnippet();
                        loc.latitude = t.getLatitude();
                        loc.longitude = t.getLongitude();

                        results.add(loc);
                    }
                    callback.onAddressesFound(results);
                }
            }
        }
    }
}
