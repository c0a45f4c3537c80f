package app.receiver;

import android.content.BroadcastReceiver;

/**
 * Adds no members; subclasses still have to implement onReceive themselves.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

}
