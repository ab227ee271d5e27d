package v7;

/** A no-argument callback (Kotlin's Function0 in the package v7); its result is not used. */
public interface Action<R> {
    void invoke();
}
