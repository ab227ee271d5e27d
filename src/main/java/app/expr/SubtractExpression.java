/*
 * Binary node for subtraction: symbol gives "-", and evaluate passes both contexts unchanged to
 * each operand and returns left minus right.
 */
package app.expr;

public final class SubtractExpression extends BinaryExpression {


    @Override
    public final String symbol() {
        return "-";
    }


    // Public methods.


    @Override
    public final double evaluate(final EvalContext ec1, final EvalContext ec2) {
        // The left operand is evaluated before the right one.
        return left.evaluate(ec1, ec2) - right.evaluate(ec1, ec2);
    }

    // Constructor.

    public SubtractExpression(final Expression left, final Expression right) {
        super(left, right);
    }
}
