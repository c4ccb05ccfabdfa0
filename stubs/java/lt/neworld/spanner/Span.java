// Stand-in for Spanner (lt.neworld.spanner, not served by Maven Central): one styling to apply to text, made by Spans.
package lt.neworld.spanner;

public class Span {
    private final SpanBuilder builder;

    Span(SpanBuilder builder) {
        this.builder = builder;
    }

    /** A fresh span object (android.text.style.*) for one range of text. */
    Object buildSpan() {
        return builder.build();
    }
}
