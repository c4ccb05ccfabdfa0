// Stand-in for Spanner (lt.neworld.spanner, not served by Maven Central): makes a new span object for each place
// a Span is applied to.
package lt.neworld.spanner;

public interface SpanBuilder {
    Object build();
}
