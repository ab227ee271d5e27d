/*
 * Expression leaf that ignores both evaluation contexts and always yields the number given to its
 * constructor.
 */
package app.expr;

public final class ConstantExpression extends Expression {

    /**
     * Public and mutable, so later evaluate calls return whatever was last assigned here.
     */
    public double value;


    // Public methods.


    @Override
    public final double evaluate(final EvalContext ec1, final EvalContext ec2) {
        return value;
    }

    // Constructor.

    public ConstantExpression(final double newValue) {
        super();
        value = newValue;
    }

}
