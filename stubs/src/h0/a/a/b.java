package h0.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the third-party "turn location on" helper that GpsCheckActivity calls under its
 * scrambled name h0.a.a.b (the library cannot be told from its shape). It does the same job with
 * the platform alone: a() tells the activity, its listener b.a, at once when location is on;
 * when it is off it opens the location settings with request code 2, whose result the activity
 * hands back to the listener (g(true) on RESULT_OK, else g(false) and b()).
 */
public final class b {

    public interface a {
        void g(boolean enabled);

        void b();
    }

    public final WeakReference<Activity> a;
    public final WeakReference<a> b;

    public b(Activity activity) {
        this.a = new WeakReference<>(activity);
        this.b = new WeakReference<>((a) activity);
    }

    public void a() {
        Activity activity = this.a.get();
        a listener = this.b.get();
        if (activity == null || listener == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.g(true);
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
        }
    }
}
