/*
 * Receives the LocationInfo built from one location fix.
 */
package unnamed;

public interface LocationCallback {
    void onLocated(LocationInfo amapLocation);
}
