package app.expr;

/** Variable values for evaluation: the first count of names, with values at the same index. */
public class EvalContext {
    public String[] names;
    public double[] values;
    public int count;
    public boolean caseSensitive;
}
