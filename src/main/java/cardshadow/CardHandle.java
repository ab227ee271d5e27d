package cardshadow;

/**
 * Handle on the card being drawn (the CardView's own delegate object); CardDelegate methods act on
 * the state behind it.
 */
public interface CardHandle {
}
