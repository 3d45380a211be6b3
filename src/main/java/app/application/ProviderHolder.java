/*
 * Holds the SwitchingProvider that built it, as that provider's binding 0, case 2 does.
 */
package app.application;

public final class ProviderHolder {
    public final SwitchingProvider provider;

    public ProviderHolder(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
