/*
 * Binds one SerialPortBuilder and a kind so that stream-style Predicate and Function callbacks can
 * reach the builder's static helpers with a device or status. Only apply uses kind; test always
 * delegates to helper c.
 */
package com.felhr.usbserial;

import android.hardware.usb.UsbDevice;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

public final class b_2 implements Predicate, Function {

    public final int a;
    public final SerialPortBuilder b;

    public b_2(SerialPortBuilder builder, int kind) {
        this.a = kind;
        this.b = builder;
    }

    @Override
    public final Object apply(Object device) {
        // Kind 1 maps the device through helper e, and every other kind through helper a. The
        // argument must be a UsbDevice.
        return this.a == 1 ? SerialPortBuilder.e(this.b, (UsbDevice) device) : SerialPortBuilder.a(this.b, (UsbDevice) device);
    }

    @Override
    public final boolean test(Object status) {
        return SerialPortBuilder.c(this.b, (SerialPortBuilder.UsbDeviceStatus) status);
    }
}
