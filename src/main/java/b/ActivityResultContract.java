package b;

/** Join: androidx's ActivityResultContract under another name (contracts declared against this name extend it). */
public abstract class ActivityResultContract<I, O>
        extends androidx.activity.result.contract.ActivityResultContract<I, O> {
}
