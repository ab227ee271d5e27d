package v2;

/** InstallReferrerStateListener under a minified name: a = setup finished, b = service disconnected. */
public interface c_2 {
    void a(int responseCode);

    void b();
}
