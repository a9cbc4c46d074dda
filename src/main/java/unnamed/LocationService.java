/*
 * Contract for a one-shot location fix, reverse geocoding near a point, and releasing resources.
 */
package unnamed;

public interface LocationService {
    void startLocation(LocationCallback callback);

    void regeocode(double lat, double lng, int radius, GeocodeCallback callback);

    void release();
}
