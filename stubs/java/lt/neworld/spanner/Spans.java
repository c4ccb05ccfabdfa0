// Stand-in for Spanner (lt.neworld.spanner, not served by Maven Central): the stylings Spanner applies.
package lt.neworld.spanner;

import android.graphics.Typeface;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class Spans {
    private Spans() {
    }

    public static Span bold() {
        return new Span(() -> new StyleSpan(Typeface.BOLD));
    }

    public static Span underline() {
        return new Span(UnderlineSpan::new);
    }

    public static Span foreground(@ColorInt int color) {
        return new Span(() -> new ForegroundColorSpan(color));
    }

    /** Makes the text clickable (the TextView needs a LinkMovementMethod); the listener gets the TextView. */
    public static Span click(@NonNull View.OnClickListener listener) {
        return new Span(() -> new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        });
    }

    /** Any span object, made by the given builder. */
    public static Span custom(@NonNull SpanBuilder spanBuilder) {
        return new Span(spanBuilder);
    }
}
