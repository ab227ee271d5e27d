package e8;

/** Tagged logger under the package e8, handed on to the app's one logger, {@link log.Logger}. */
public final class Logger {
    public static final Companion INSTANCE = new Companion();

    private Logger() {
    }

    public static final class Companion {
        public void setTag(String tag) {
            log.Logger.setTag(tag);
        }

        public void log(String msg) {
            log.Logger.log(msg);
        }
    }
}
