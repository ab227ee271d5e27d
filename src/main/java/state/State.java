package state;

/** A small state holder with an int value (CommonUtils.initialState). */
public final class State {
    public final int value;

    public State(int value) {
        this.value = value;
    }
}
