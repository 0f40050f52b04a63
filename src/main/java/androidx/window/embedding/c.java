/*
 * Wraps a SplitPlaceholderRule as a window-extensions Predicate that delegates to
 * EmbeddingAdapter. Id 0 tests an Activity with EmbeddingAdapter.i, and any other id tests an
 * Intent with EmbeddingAdapter.f.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

public final class c implements Predicate {
    public final int lambdaId;
    public final SplitPlaceholderRule rule;

    public c(SplitPlaceholderRule splitPlaceholderRule, int i) {
        this.lambdaId = i;
        this.rule = splitPlaceholderRule;
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.lambdaId;
        SplitPlaceholderRule splitPlaceholderRule = this.rule;
        // The tested value's type must match the id, because a wrong type fails the cast before
        // EmbeddingAdapter is reached.
        switch (i) {
            case 0:
                return EmbeddingAdapter.i(splitPlaceholderRule, (Activity) obj);
            default:
                return EmbeddingAdapter.f(splitPlaceholderRule, (Intent) obj);
        }
    }
}
