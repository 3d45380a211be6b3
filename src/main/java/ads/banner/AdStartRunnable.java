/*
 * Runnable that carries one of two actions for an AutoRefreshAd, chosen by the kind given at
 * construction: kind 0 starts the ad, and any other kind runs the ad's connection-available
 * callback.
 */
package ads.banner;

public final class AdStartRunnable implements Runnable {

    public final int kind;
    public final AutoRefreshAd owner;

    public AdStartRunnable(AutoRefreshAd autoRefreshAd, int i) {
        this.kind = i;
        this.owner = autoRefreshAd;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AutoRefreshAd autoRefreshAd = this.owner;
                autoRefreshAd.internalStart();
                // Called only after internalStart returns, so the request notice always follows
                // the start.
                autoRefreshAd.notifyAdRequested();
                return;
            default:
                AutoRefreshAd._access$onConnectionBecomeAvailable(this.owner);
                return;
        }
    }
}
