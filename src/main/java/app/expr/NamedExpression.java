/*
 * Base for expressions identified by a name, holding a validated name and a negation flag that
 * subclasses apply when they evaluate. The constructor rejects bad names with
 * IllegalArgumentException, so an instance never holds an invalid name.
 */
package app.expr;

public abstract class NamedExpression extends Expression {

    public String name = null;
    public boolean negated = false;

    public NamedExpression(final String newName, final boolean newNegated) {
        super();

        // Null is rejected separately, before any character checks.
        if (newName == null)
            throw new IllegalArgumentException("name cannot be null");
        // A name may not be empty, start with a digit, dot, operator or whitespace,
        // nor contain operators or whitespace later on.
        boolean valid = true;
        if (newName.length() == 0) {
            valid = false;
        } else {
            final char c = newName.charAt(0);
            if (c >= '0' && c <= '9'
                    || c == '.' || c == ',' || c == '(' || c == ')'
                    || c == '^' || c == '*' || c == '/' || c == '+' || c == '-'
                    || c == ' ' || c == '\t' || c == '\n')
                valid = false;
            else
                for (int i = 1; i < newName.length(); i++) {
                    // After the first character, digits and dots are allowed, so "x.1" is accepted
                    // while "x-1" and "a b" are rejected.
                    final char next = newName.charAt(i);
                    if (next == ',' || next == '(' || next == ')'
                            || next == '^' || next == '*' || next == '/'
                            || next == '+' || next == '-'
                            || next == ' ' || next == '\t' || next == '\n') {
                        valid = false;
                        break;
                    }
                }
        }
        if (!valid)
            throw new IllegalArgumentException("invalid name: " + newName);
        name = newName;

        // Stored only here; subclasses such as VariableExpression flip the sign of the result when
        // it is set.
        negated = newNegated;
    }

}
