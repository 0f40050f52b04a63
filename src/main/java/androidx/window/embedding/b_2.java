/*
 * Wraps an ActivityRule as a window-extensions Predicate that delegates to EmbeddingAdapter. Id 0
 * tests an Activity with EmbeddingAdapter.d, and any other id tests an Intent with
 * EmbeddingAdapter.h; the boolean result is returned unchanged.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

public final class b_2 implements Predicate {
    public final int lambdaId;
    public final ActivityRule rule;

    public b_2(ActivityRule activityRule, int i) {
        this.lambdaId = i;
        this.rule = activityRule;
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.lambdaId;
        ActivityRule activityRule = this.rule;
        switch (i) {
            case 0:
                return EmbeddingAdapter.d(activityRule, (Activity) obj);
            default:
                return EmbeddingAdapter.h(activityRule, (Intent) obj);
        }
    }
}
