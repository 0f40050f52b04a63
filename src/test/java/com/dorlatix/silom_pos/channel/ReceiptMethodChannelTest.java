/*
 * Tests the Receipt and ReceiptItem channels with arguments written as single-quoted JSON text,
 * which json() turns into the types the start command produces. The first test saves receipts,
 * reads them by id and member, and checks receipt numbers. It also covers the reports, the dirty
 * flag, resetAllTransactions and item pay dates. The second test saves four receipts to show which
 * ones the reports count: status A, paid between the bounds in RANGE. OrderMethodChannelTest
 * imports json() from here.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReceiptMethodChannelTest extends ChannelTestBase {
    /**
     * Start and end bounds in epoch milliseconds, shared by every report call. Receipts paid at
     * 1766570400000 or 1766574000000 fall inside; 1766707200000 lies after the end.
     */
    private static final String RANGE = "{'start':1766534400000,'end':1766620800000}";

    /** Arguments as the start command decodes them (Flutter's codec types). */
    static Object json(String text) {
        // fromJson is found with getDeclaredMethod and opened with setAccessible, so it is
        // reachable even if it is not public. invoke passes null as the target, which works only
        // because the method is static. Single quotes are swapped for double quotes first, since
        // JSON only allows the latter.
        try {
            Method m = Class.forName("com.dorlatix.silom_pos.Start").getDeclaredMethod("fromJson", JsonElement.class);
            m.setAccessible(true);
            return m.invoke(null, JsonParser.parseString(text.replace('\'', '"')));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds one receipt item as JSON text, reusing the PLU id as pluName and the category id as
     * categoryName, so the reports show these ids as names.
     */
    private static String item(String plu, String category, double quantity, double net) {
        return "{'productPLUId':'" + plu + "','pluName':'" + plu + "','categoryId':'" + category
                + "','categoryName':'" + category + "','quantity':" + quantity + ",'netAmount':" + net + "}";
    }

    /**
     * Saves a receipt with objectId "o" + id and receiptNumber "N" + id. The same time is used for
     * both payReceiptAt and created_at, the device id is nested under pos, and the given items are
     * joined into receiptItems.
     */
    private Object save(String id, String status, long paidAt, String pos, double profit, String... items) {
        return call("Receipt", "saveReceipt", json("{'id':'" + id + "','objectId':'o" + id + "','receiptNumber':'N"
                + id + "','receiptStatus':'" + status + "','payReceiptAt':" + paidAt + ",'created_at':" + paidAt
                + ",'netProfit':" + profit + ",'pos':{'id':'" + pos + "'},'receiptItems':[" + String.join(",", items) + "]}"));
    }

    @Test
    public void savesReadsChecksAndReportsReceipts() {
        // insertReceipt expects the receipt wrapped under a receipt key, whereas saveReceipt on
        // the line below takes it bare.
        call("Receipt", "insertReceipt", json("{'receipt':{'id':'r1','objectId':'o1','receiptNumber':'0001',"
                + "'receiptStatus':'A','payReceiptAt':1766570400000,'netProfit':60.5,'isSLDirty':true,"
                + "'pos':{'id':'p1'},'member':{'id':'m1'},'receiptItems':[" + item("tea", "drink", 2.5, 50.5)
                + "," + item("rice", "food", 1.5, 100.5) + "]}}"));
        call("Receipt", "saveReceipt", json("{'id':'r2','objectId':'o2','receiptStatus':'O','created_at':1766570400000,'pos':{'id':'p1'}}"));
        assertEquals(2, ((List<?>) ((Map<?, ?>) call("Receipt", "getReceiptById", "r1")).get("receiptItems")).size());
        assertNull(call("Receipt", "getReceiptById", "nope"));
        assertEquals(1, ((List<?>) call("Receipt", "getReceiptByMember", "m1")).size());
        // Number 0001 already belongs to o1 on device p1. Checking it for o2 therefore gives
        // false, while checking it for o1 itself gives true.
        assertEquals(false, call("Receipt", "checkReceiptNumber", json("{'posId':'p1','receiptObjectId':'o2','receiptNumber':'0001'}")));
        assertEquals(true, call("Receipt", "checkReceiptNumber", json("{'posId':'p1','receiptObjectId':'o1','receiptNumber':'0001'}")));

        List<?> top = (List<?>) call("Receipt", "getDataTopProduct", json(RANGE));
        assertEquals(2, top.size());
        // Tea comes first with quantity 2.5 against rice's 1.5, although its total of 50.5 is
        // lower than 100.5. This matches ordering by quantity rather than by total.
        assertEquals("tea", ((Map<?, ?>) top.get(0)).get("productName"));
        assertEquals(100.5, (Double) ((Map<?, ?>) top.get(1)).get("total"), 1e-9);
        // Only r1 is paid (status A) and has a netProfit, 60.5; r2 is open.
        assertEquals(60.5, (Double) call("Receipt", "getNetProfit", json(RANGE)), 1e-9);

        assertEquals(1, call("Receipt", "slDirtyCount", null));
        call("Receipt", "setReceiptSLDirty", json("{'objectId':'o1','status':false}"));
        assertEquals(0, ((List<?>) call("Receipt", "getReceiptIsSLDirtyId", null)).size());

        // r2, with status O, is the one open receipt. resetAllTransactions with a cashier and a
        // device is expected to void it to V and to make o2 the only dirty id again.
        assertEquals(1, ((List<?>) call("Receipt", "getReceiptTransactionsIsOpen", null)).size());
        call("Receipt", "resetAllTransactions", json("{'userCashier':{'id':'u1'},'posDevice':{'id':'p1'}}"));
        assertEquals(0, ((List<?>) call("Receipt", "getReceiptTransactionsIsOpen", null)).size());
        assertEquals("V", ((Map<?, ?>) call("Receipt", "getReceiptById", "r2")).get("receiptStatus"));
        assertEquals(List.of("o2"), call("Receipt", "getReceiptIsSLDirtyId", null));

        // updatePayAt sets the given date and date string on the items of receipt r1, as read back
        // from its first item.
        call("ReceiptItem", "updatePayAt", json("{'receiptId':'r1','date':1766570400000,'dateString':'24/12'}"));
        Map<?, ?> first = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call("Receipt", "getReceiptById", "r1")).get("receiptItems")).get(0);
        assertEquals("24/12", first.get("payDateAtString"));
        assertEquals("tea", ((Map<?, ?>) call("ReceiptItem", "insertReceiptItem", json(item("tea", "drink", 1.0, 1.0)))).get("pluName"));
        assertNull(reply("Receipt", "noSuchMethod", null));
    }

    @Test
    public void reportsCountOnlyPaidReceiptsInRangeAndSumPerProduct() {
        // Of the four receipts, a and b are paid (A) inside RANGE, c is still open (O), and d is
        // paid after the end. Only a and b count: tea reaches quantity 2+2=4 and total 20+20=40,
        // rice quantity 3 and total 60, and profit 10+5=15.
        save("a", "A", 1766570400000L, "p1", 10.0, item("tea", "drink", 2.0, 20.0));
        save("b", "A", 1766574000000L, "p2", 5.0, item("tea", "drink", 2.0, 20.0), item("rice", "food", 3.0, 60.0));
        save("c", "O", 1766574000000L, "p1", 7.0, item("tea", "drink", 9.0, 90.0));
        save("d", "A", 1766707200000L, "p1", 7.0, item("rice", "food", 9.0, 90.0));

        List<?> top = (List<?>) call("Receipt", "getDataTopProduct", json(RANGE));
        Map<?, ?> tea = (Map<?, ?>) top.get(0);
        // percent is 40.0 for tea because tea's 40 is 40% of the 100 in counted net amounts, 40
        // plus rice's 60.
        assertEquals(List.of(4.0, 40.0, 40.0), List.of(tea.get("quantity"), tea.get("total"), tea.get("percent")));
        assertEquals(3.0, ((Map<?, ?>) top.get(1)).get("quantity"));
        // Categories follow the same order as their products: drink before food.
        List<?> categories = (List<?>) call("Receipt", "getDataTopCategory", json(RANGE));
        assertEquals(List.of("drink", "food"), List.of(((Map<?, ?>) categories.get(0)).get("categoryId"),
                ((Map<?, ?>) categories.get(1)).get("categoryId")));
        assertEquals(15.0, (Double) call("Receipt", "getNetProfit", json(RANGE)), 1e-9);
        // Within RANGE, only b was paid on device p2, so the round for p2 holds one receipt.
        assertEquals(1, ((List<?>) call("Receipt", "getReceiptInRound", json("{'start':1766534400000,'end':1766620800000,'posId':'p2'}"))).size());
        // A number is only taken on its own device.
        assertEquals(true, call("Receipt", "checkReceiptNumber", json("{'posId':'p2','receiptObjectId':'x','receiptNumber':'Na'}")));
    }
}
