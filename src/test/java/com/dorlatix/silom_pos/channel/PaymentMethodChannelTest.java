/*
 * Checks the payment channels. Payments are saved plain or with nested items, and lookups by id
 * return null when the id is absent. Status changes return the updated record, and the dirty flag
 * is set and cleared by objectId rather than id. A second test checks payment items and custom
 * payment items, which are expected to come back ordered by their index field.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PaymentMethodChannelTest extends ChannelTestBase {

    @Test
    public void savesPaymentsWithItemsAndChangesStatusAndDirtyFlag() {
        call("Payment", "savePayment", map("id", "p1", "objectId", "op1", "paid", 100.0, "paymentStatus", "T"));
        // savePaymentItem on the Payment channel takes a whole payment whose paymentItems list
        // holds two item maps, and the returned record is expected to keep both.
        Map<?, ?> p2 = (Map<?, ?>) call("Payment", "savePaymentItem", map("id", "p2", "objectId", "op2", "paid", 50.0,
                "paymentItems", Arrays.asList(map("id", "i1", "amount", 30.0), map("id", "i2", "amount", 20.0))));
        assertEquals(2, ((List<?>) p2.get("paymentItems")).size());
        assertEquals(50.0, ((Map<?, ?>) call("Payment", "getPaymentById", "p2")).get("paid"));
        assertNull(call("Payment", "getPaymentById", "nope"));

        assertEquals("V", ((Map<?, ?>) call("Payment", "setPaymentStatusById", map("id", "p1", "status", "V"))).get("paymentStatus"));
        // An unknown id gives null instead of a record, so callers must check the result before
        // reading paymentStatus.
        assertNull(call("Payment", "setPaymentStatusById", map("id", "nope", "status", "V")));
        // The dirty flag is keyed by objectId op2, not the id p2. After setting it, the dirty-id
        // list holds just op2, and clearing it with false empties the dirty list.
        call("Payment", "setPaymentSLDirty", map("objectId", "op2", "status", true));
        assertEquals(Arrays.asList("op2"), call("Payment", "getPaymentIsSLDirtyId", null));
        call("Payment", "setPaymentSLDirty", map("objectId", "op2", "status", false));
        assertEquals(0, ((List<?>) call("Payment", "getPaymentIsSLDirty", null)).size());
    }

    @Test
    public void savesPaymentItemsAndCustomPaymentItemsInIndexOrder() {
        Map<?, ?> item = (Map<?, ?>) call("PaymentItem", "savePaymentItem", map("id", "i3", "amount", 7.0, "cashRoundId", "cr1"));
        assertEquals(7.0, item.get("amount"));
        assertEquals("cr1", item.get("cashRoundId"));
        call("CustomPaymentItem", "saveCustomPaymentItem", map("id", "c1", "name", "Voucher", "index", 2, "isSLDirty", true));
        // c2 is saved after c1 but has the lower index, 1 against 2, so it is expected first in
        // the list read back below.
        call("CustomPaymentItem", "saveCustomPaymentItem", map("id", "c2", "name", "Coupon", "index", 1));
        List<?> all = (List<?>) call("CustomPaymentItem", "getCustomPaymentItem", null);
        assertEquals("c2", ((Map<?, ?>) all.get(0)).get("id"));
        assertEquals("Voucher", ((Map<?, ?>) call("CustomPaymentItem", "geCustomPaymentItemById", "c1")).get("name"));
        assertNull(call("CustomPaymentItem", "geCustomPaymentItemById", "nope"));
        // Only c1 was saved with isSLDirty true, so one dirty custom item is expected.
        assertEquals(1, ((List<?>) call("CustomPaymentItem", "getCustomPaymentItemIsSLDirty", null)).size());
    }
}
