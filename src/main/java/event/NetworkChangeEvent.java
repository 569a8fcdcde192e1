package event;

/**
 * Posted on the EventBus by NetBroadcastReceiver when connectivity flips; enabled is true when a
 * network is connected.
 */
public class NetworkChangeEvent {

    public boolean enabled;

    public NetworkChangeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
