package app.expr;

/** A node with a left and a right operand; symbol is its operator. */
public abstract class BinaryExpression extends Expression {
    public Expression left;
    public Expression right;

    public BinaryExpression(final Expression left, final Expression right) {
        this.left = left;
        this.right = right;
    }

    public abstract String symbol();
}
