package listener;

/**
 * Listener of the chat rating bar, told when the user lets go of it; MyRatingBar hands the rating
 * to it (the handler holds the chat adapter and the rating row).
 */
public interface OnSwitchListener {
}
