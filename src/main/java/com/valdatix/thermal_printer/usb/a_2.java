/*
 * Holds a text string, a USBPrinterService and a mode until some thread runs it, then hands the
 * text and service to one of two static service methods.
 */
package com.valdatix.thermal_printer.usb;

/**
 * Runnable that forwards a print request to the USB printer service.
 */
public final class a_2 implements Runnable {

    public final int a;
    public final String b;
    public final USBPrinterService c;

    public a_2(final String text, USBPrinterService service, int mode) {
        this.a = mode;
        this.b = text;
        this.c = service;
    }

    @Override
    public final void run() {
        // The mode chooses which service call receives the text.
        switch (this.a) {
            // Only mode 0 selects c; every other value, negative ones included, falls through to
            // b.
            case 0:
                USBPrinterService.c(this.b, this.c);
                return;
            default:
                USBPrinterService.b(this.b, this.c);
                return;
        }
    }
}
