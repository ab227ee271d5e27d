package kotlinx.coroutines;

/** Dispatchers under a minified name: b = IO. */
public final class l0_2 {
    public static final b8.a_2 b = new b8.a_2(Dispatchers.getIO());

    private l0_2() {
    }
}
