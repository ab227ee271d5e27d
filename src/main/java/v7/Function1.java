package v7;

/** Kotlin's Function1 in the package v7. */
public interface Function1<P, R> {
    R invoke(P p);
}
