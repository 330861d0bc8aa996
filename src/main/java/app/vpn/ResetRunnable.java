package app.vpn;

/**
 * The VPN tab's poll task (ServerSelectionFragment.pollRunnable, posted on pollHandler). The
 * current tab polls nothing, so the base task does nothing; the tab may override run().
 */
public class ResetRunnable implements Runnable {
    @Override
    public void run() {
    }
}
