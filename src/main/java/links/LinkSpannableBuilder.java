package links;

import android.text.SpannableStringBuilder;

/** Join: a SpannableStringBuilder over the text whose links are made clickable. */
public class LinkSpannableBuilder extends SpannableStringBuilder {
    public LinkSpannableBuilder(CharSequence text) {
        super(text);
    }
}
