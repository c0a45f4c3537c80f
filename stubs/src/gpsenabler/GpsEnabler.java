package gpsenabler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the third-party "turn location on" helper that GpsCheckActivity calls (the library
 * cannot be told from its shape). It does the same job with the platform alone: turnGpsOn() tells
 * the activity, its Listener, at once when location is on; when it is off it opens the location
 * settings with request code 2, whose result the activity hands back to the listener
 * (onGpsStatus(true) on RESULT_OK, else onGpsStatus(false) and onGpsCancelled()).
 */
public final class GpsEnabler {

    public interface Listener {
        void onGpsStatus(boolean enabled);

        void onGpsCancelled();
    }

    public final WeakReference<Activity> activity;
    public final WeakReference<Listener> listener;

    public GpsEnabler(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.listener = new WeakReference<>((Listener) activity);
    }

    public void turnGpsOn() {
        Activity activity = this.activity.get();
        Listener listener = this.listener.get();
        if (activity == null || listener == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onGpsStatus(true);
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
        }
    }
}
