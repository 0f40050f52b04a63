/*
 * Runs one of two cleanups when disposed. Code 0 passes the bound String and Function1 to
 * MulticastFileObserver.Companion.a, and any other code passes the bound HandlerContext and
 * Runnable to HandlerContext.a.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

/**
 * Shared dispose handle: {@link #a} selects which cleanup runs with {@link #b} and {@link #c}.
 */
public final class a_2 implements DisposableHandle {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void dispose() {
        // Both bound objects are cast on every call, so their types must match the code.
        switch (this.a) {
            case 0:
                MulticastFileObserver.Companion.a((String) this.b, (Function1) this.c);
                return;
            default:
                HandlerContext.a((HandlerContext) this.b, (Runnable) this.c);
                return;
        }
    }
}
