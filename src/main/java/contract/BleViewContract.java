package contract;

/**
 * The search screen's side of {@link BLESearchContract}.
 */
public interface BleViewContract {

    interface Listener extends BLESearchContract.View {
    }
}
