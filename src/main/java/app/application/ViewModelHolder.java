/*
 * Holds the SwitchingProvider that built it, as that provider's binding 0, case 0 does.
 */
package app.application;

public final class ViewModelHolder {
    public final SwitchingProvider provider;

    public ViewModelHolder(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
