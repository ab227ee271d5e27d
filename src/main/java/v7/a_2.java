package v7;

/** Kotlin's Function0 under a minified name. */
public interface a_2<R> {
    R invoke();
}
