/*
 * Defers a call that pairs a String with a USBPrinterAdapter. run() hands both to
 * USBPrinterAdapter.a when lambdaId is 0 and to USBPrinterAdapter.b for any other id.
 */
package app.zenroro.client.flutter_usb_printer.adapter;

public final class a_2 implements Runnable {
    public final int lambdaId;
    public final String text;
    public final USBPrinterAdapter adapter;

    /**
     * The selector comes last here, after the text and the adapter, and all three are fixed for
     * the life of the object.
     */
    public a_2(String str, USBPrinterAdapter uSBPrinterAdapter, int i) {
        this.lambdaId = i;
        this.text = str;
        this.adapter = uSBPrinterAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.lambdaId;
        String str = this.text;
        USBPrinterAdapter printerAdapter = this.adapter;
        switch (i) {
            case 0:
                USBPrinterAdapter.a(str, printerAdapter);
                return;
            default:
                USBPrinterAdapter.b(str, printerAdapter);
                return;
        }
    }
}
