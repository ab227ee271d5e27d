package v7;

/** Kotlin's Function0 in the package v7. */
public interface Callback<R> {
    R invoke();
}
