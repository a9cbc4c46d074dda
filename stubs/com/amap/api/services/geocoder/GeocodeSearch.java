/*
 * Stand-in for the Amap search SDK's geocoder, whose servers can't be had here. Reverse
 * geocoding works on a small list of its own: snow-sports places with their addresses and
 * positions. The places within the query's radius come back nearest first, and the address is
 * that of the nearest of them (empty when none is), on the main thread with code 1000 as the SDK answers.
 */
package com.amap.api.services.geocoder;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final Object[][] PLACES = {
            {"北大湖滑雪场", "吉林省吉林市永吉县北大湖镇", 43.4200, 126.6300},
            {"松花湖滑雪场", "吉林省吉林市丰满区青山大街", 43.7300, 126.6800},
            {"亚布力滑雪场", "黑龙江省尚志市亚布力镇", 44.7800, 128.5000},
            {"冰雪大世界", "黑龙江省哈尔滨市松北区太阳岛西侧", 45.7800, 126.5500},
            {"万龙滑雪场", "河北省张家口市崇礼区红花梁", 40.9600, 115.3900},
            {"太舞滑雪小镇", "河北省张家口市崇礼区四台嘴乡", 40.9000, 115.4600},
            {"云顶滑雪公园", "河北省张家口市崇礼区太子城", 40.9500, 115.4400},
            {"首钢滑雪大跳台", "北京市石景山区首钢园", 39.9100, 116.1500},
            {"五棵松冰上运动中心", "北京市海淀区复兴路69号", 39.9070, 116.2760},
            {"国家速滑馆", "北京市朝阳区林萃路", 40.0000, 116.3800},
            {"南山滑雪场", "北京市密云区河南寨镇", 40.4300, 116.8900},
    };

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Object context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final LatLonPoint at = query.getPoint();
        List<PoiItem> places = new ArrayList<>();
        for (Object[] place : PLACES) {
            places.add(new PoiItem((String) place[0], (String) place[1], new LatLonPoint((Double) place[2], (Double) place[3])));
        }
        Collections.sort(places, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(meters(at, a.getLatLonPoint()), meters(at, b.getLatLonPoint()));
            }
        });
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem place : places) {
            if (meters(at, place.getLatLonPoint()) <= query.getRadius()) {
                near.add(place);
            }
        }
        String address = near.isEmpty() ? "" : near.get(0).getSnippet();
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address, near));
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    /** Great-circle distance in meters. */
    static double meters(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
