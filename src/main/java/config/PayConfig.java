package config;

/**
 * Billing settings. isDebug sends the subscription checks of ServerFunctions to the test payment
 * server instead of the live one.
 */
public final class PayConfig {
    public static boolean isDebug = false;

    private PayConfig() {
    }
}
