// Stand-in for Spanner (lt.neworld.spanner, not served by Maven Central): a SpannableStringBuilder that appends
// styled text and styles every occurrence of a given text.
package lt.neworld.spanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanner extends SpannableStringBuilder {
    public Spanner() {
        super();
    }

    public Spanner(CharSequence text) {
        super(text == null ? "" : text);
    }

    /** Appends text with the given spans over it. */
    public Spanner append(CharSequence text, Span... spans) {
        int start = length();
        append(text == null ? "" : text);
        applySpans(start, length(), spans);
        return this;
    }

    /** Applies the spans to every occurrence of search in the text so far. */
    public Spanner span(String search, Span... spans) {
        if (search == null || search.isEmpty()) {
            return this;
        }
        String text = toString();
        int index = text.indexOf(search);
        while (index >= 0) {
            applySpans(index, index + search.length(), spans);
            index = text.indexOf(search, index + search.length());
        }
        return this;
    }

    private void applySpans(int start, int end, Span... spans) {
        if (spans == null || start >= end) {
            return;
        }
        for (Span span : spans) {
            setSpan(span.buildSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
