package app.expr;

/** A node of the expression tree; evaluate gives its value under the given variables. */
public abstract class Expression {
    public abstract double evaluate(final EvalContext ec1, final EvalContext ec2);
}
