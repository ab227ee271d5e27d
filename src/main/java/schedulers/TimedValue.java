/*
 * Pairs a value with a time and its TimeUnit in an immutable holder with value equality. Two
 * instances are equal only when value, time and unit all match; the unit must not be null, while
 * the value may be.
 */
package schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {

    public final long time;

    public final TimeUnit unit;
    public final T value;

    public TimedValue(T value, long time, TimeUnit timeUnit) {
        this.value = value;
        this.time = time;
        // A null unit throws NullPointerException with message "unit is null" before the field is
        // set, which lets hashCode call unit.hashCode() without a check.
        Objects.requireNonNull(timeUnit, "unit is null");
        this.unit = timeUnit;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof TimedValue) {
            TimedValue timedValue = (TimedValue) obj;
            if (io.reactivex.internal.functions.ObjectHelper.equals(this.value, timedValue.value) && this.time == timedValue.time
                    && io.reactivex.internal.functions.ObjectHelper.equals(this.unit, timedValue.unit)) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        Object obj = this.value;
        // A null value contributes 0 to the hash.
        int hashCode = (obj != null ? obj.hashCode() : 0) * 31;
        long time = this.time;
        return ((hashCode + ((int) (time ^ (time >>> 31)))) * 31) + this.unit.hashCode();
    }

    @Override
    public String toString() {
        // Example: value "x", time 5 and unit SECONDS give Timed[time=5, unit=SECONDS, value=x].
        StringBuilder sb = new StringBuilder("Timed[time=");
        sb.append(this.time);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", value=");
        sb.append(this.value);
        sb.append("]");
        return sb.toString();
    }
}
