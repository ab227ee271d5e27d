package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

import cardshadow.CardHandle;

import java.lang.reflect.Field;

/**
 * The card's own delegate (CardView's CardViewDelegate) under its minified name: this$0 is the card,
 * a its background, a() getPreventCornerOverlap, b(...) setShadowPadding.
 */
public final class CardView$a implements CardHandle {
    public final CardView this$0;
    public Drawable a;

    public CardView$a(CardView cardView) {
        this.this$0 = cardView;
    }

    public boolean a() {
        return this$0.getPreventCornerOverlap();
    }

    /** Hands on to the card's own delegate, which alone may set the view's padding. */
    public void b(int left, int top, int right, int bottom) {
        try {
            Field field = CardView.class.getDeclaredField("mCardViewDelegate");
            field.setAccessible(true);
            ((CardViewDelegate) field.get(this$0)).setShadowPadding(left, top, right, bottom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
