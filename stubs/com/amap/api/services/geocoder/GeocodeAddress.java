/* Stand-in for the Amap search SDK's forward-geocoded address (see GeocodeResult). */
package com.amap.api.services.geocoder;

public class GeocodeAddress {
    private final String formatAddress;

    public GeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
