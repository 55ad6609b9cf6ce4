/*
 * Looks up a city name from the device's last known position through a lazily created Geocoder,
 * without requesting a new location fix.
 */
package com.mitario.abolhealth.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/** The app's location service, on android.location. */
public class LocationService {
    private final Context context;
    private final LocationManager manager;

    public LocationService(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Created on first use and reused for later lookups.
     */
    private Geocoder geocoder;

    /** The city of the last known position (network, else GPS), or null when none is known. */
    public String getCity() {
        try {
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) return null;
            if (geocoder == null) geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }
}
