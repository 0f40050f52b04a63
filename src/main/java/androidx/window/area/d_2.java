/*
 * Turns a window-extensions Consumer into a forwarding call on
 * WindowAreaControllerImpl$windowAreaInfos$1, passing along the stored controller and coroutine
 * ProducerScope with each accepted value. The selector lambdaId decides whether the value is
 * treated as an Integer or as an ExtensionWindowAreaStatus.
 */
package androidx.window.area;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.extensions.core.util.function.Consumer;

import kotlinx.coroutines.channels.ProducerScope;

public final class d_2 implements Consumer {
    public final ProducerScope producerScope;
    public final WindowAreaControllerImpl controller;
    public final int lambdaId;

    public d_2(WindowAreaControllerImpl windowAreaControllerImpl, ProducerScope producerScope, int i) {
        this.lambdaId = i;
        this.controller = windowAreaControllerImpl;
        this.producerScope = producerScope;
    }

    @Override // androidx.window.extensions.core.util.function.Consumer
    public final void accept(Object obj) {
        // Id 0 expects Integer values and every other id expects ExtensionWindowAreaStatus; a
        // value of the wrong type fails the cast before any call is made.
        switch (this.lambdaId) {
            case 0:
                WindowAreaControllerImpl$windowAreaInfos$1.a(this.controller, this.producerScope, (Integer) obj);
                return;
            default:
                WindowAreaControllerImpl$windowAreaInfos$1.b(this.controller, this.producerScope, (ExtensionWindowAreaStatus) obj);
                return;
        }
    }
}
