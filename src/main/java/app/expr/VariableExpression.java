/*
 * Leaf that takes its value from a variable named in the first evaluation context, negating it
 * when the negated flag is set.
 */
package app.expr;

public final class VariableExpression extends NamedExpression {

    // Public methods.


    @Override
    public final double evaluate(final EvalContext ec1, final EvalContext ec2) {
        final String name1 = this.name;
        // Scans only the first count names, and the first match wins; the context decides whether
        // matching is case-sensitive, and ec2 is never consulted.
        for (int i = 0; i < ec1.count; i++)
            if ((ec1.caseSensitive && ec1.names[i].equals(name1))
                    || (!ec1.caseSensitive && ec1.names[i].equalsIgnoreCase(name1))) {
                double v = ((double[]) ec1.values)[i];
                if (negated)
                    v *= -1;
                return v;
            }

        // Reached only when no name matches.
        throw new RuntimeException("variable value has not been set: " + name1);
    }

    // Constructor.

    public VariableExpression(final String newName, final boolean newNegated) {
        super(newName, newNegated);
    }
}
