/*
 * Receives the address list produced by a geocode or reverse-geocode lookup.
 */
package unnamed;

import java.util.List;

public interface GeocodeCallback {
    void onAddressesFound(List<LocationInfo> addresses);
}
