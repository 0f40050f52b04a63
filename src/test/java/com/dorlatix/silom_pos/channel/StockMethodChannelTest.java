/*
 * Exercises the stock channels through ChannelTestBase. Each test saves rows with one channel's
 * save method, then reads them back through query methods of the same or another channel, so it
 * checks how the handlers join records (document to items, PLU to SKU, receipt to POS) as well as
 * what they store. Two helpers shorten the reads: onhand pulls onhandQty from one returned row,
 * and ids reduces a returned list to its row ids in order. Within a test the calls must run in the
 * order written, because later assertions count on earlier saves.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StockMethodChannelTest extends ChannelTestBase {

    /**
     * Casts the reply to a row map and unboxes onhandQty as a Double, so a missing row or a
     * missing field ends the test with an exception rather than a failed assertion.
     */
    private double onhand(String channel, String method, String id) {
        return (Double) ((Map<?, ?>) call(channel, method, id)).get("onhandQty");
    }

    @Test
    public void documentsListTheirItemsAndTotalsInRange() {
        call("StockDocument", "saveStockDocument", map("id", "sd1", "date", 1766534400000L, "stockDocType", 1, "grandTotal", 120.5));
        call("StockDocument", "saveStockDocument", map("id", "sd2", "date", 1766620800000L, "stockDocType", 1, "grandTotal", 80.0));
        call("StockDocument", "saveStockDocument", map("id", "sd3", "date", 1766620800000L, "stockDocType", 2, "grandTotal", 9.0));
        // The range runs from one day (86400000 ms) before sd1's date to one day after sd2's, so
        // all three documents fall inside it and only docType sets them apart.
        Map<String, Object> range = map("docType", 1, "start", 1766448000000L, "end", 1766707200000L,
                "page", 0, "perPage", 10, "length", 1, "ignore", Collections.emptyList());
        List<?> page = (List<?>) call("StockDocument", "getStockDocumentAll", range);
        // Two type-1 documents lie in range, yet the page holds only sd2.
        assertEquals(1, page.size());
        assertEquals("sd2", ((Map<?, ?>) page.get(0)).get("id"));
        // The total sums both type-1 documents, 120.5 + 80.0 = 200.5, leaves out sd3 by its
        // docType 2, and comes back as a String.
        assertEquals("200.5", call("StockDocument", "getGrandTotalStock", range));
        // Items point at their document through a nested stockDocument map that holds only its id,
        // which is enough for the by-document lookup below to find both.
        call("StockDocumentItem", "saveStockDocumentItem", map("id", "si1", "quantity", 3.0, "stockDocument", map("id", "sd1")));
        call("StockDocumentItem", "saveStockDocumentItem", map("id", "si2", "quantity", 5.0, "stockDocument", map("id", "sd1")));
        assertEquals(2, ((List<?>) call("StockDocumentItem", "getStockDocumentItemByDocumentId", "sd1")).size());
        // An unknown item id answers null rather than an empty map.
        assertNull(call("StockDocumentItem", "getStockDocumentItemById", "nope"));
    }

    @Test
    public void checksSetAndAdjustmentsMoveOnhand() {
        call("ProductSKUStock", "saveProductSKUStock", map("id", "ss1", "productSKUId", "sku1", "onhandQty", 10.0));
        call("ProductPLUStock", "saveProductPLUStock", map("id", "ps1", "productPLUId", "plu1", "onhandQty", 4.0));
        call("CheckStockDocument", "saveCheckStockDocument", map("id", "cd1", "checkStockNo", "CHK-1"));
        // checkStockDocNumber answers false for a number already used by a saved check document
        // and true for a free one.
        assertFalse((Boolean) call("StockDocument", "checkStockDocNumber", "CHK-1"));
        assertTrue((Boolean) call("StockDocument", "checkStockDocNumber", "CHK-2"));
        // A check-stock item sets the PLU's on-hand to the counted quantity rather than adding it:
        // 4 becomes 7, not 11.
        call("CheckStockDocumentItem", "saveCheckStockDocumentItem",
                map("id", "ci1", "quantity", 7.0, "checkStockDocument", map("id", "cd1"), "productPLU", map("id", "plu1")));
        assertEquals(7.0, onhand("ProductPLUStock", "getProductPLUStockByPLUId", "plu1"), 0);
        // The adjustment names both a PLU and a SKU, and its -2 moves both stocks: PLU 7 to 5 and
        // SKU 10 to 8. Document ad1 is never saved, yet the item still lists under its id.
        call("AdjustStockDocumentItem", "saveAdjustStockDocumentItem", map("id", "ai1", "quantity", -2.0,
                "adjustStockDocument", map("id", "ad1"), "productPLU", map("id", "plu1"), "productSKU", map("id", "sku1")));
        assertEquals(5.0, onhand("ProductPLUStock", "getProductPLUStockByPLUId", "plu1"), 0);
        assertEquals(8.0, onhand("ProductSKUStock", "getProductSKUStockBySKUId", "sku1"), 0);
        assertEquals(1, ((List<?>) call("AdjustStockDocumentItem", "getDocumentItemByDocumentID", "ad1")).size());
        // The pending update finds the SKU stock by the SKU id passed as objectId and overwrites
        // on-hand with 12.5 instead of adding to 8.
        call("ProductSKUStock", "updateProductPSKUStockPending", map("objectId", "sku1", "onhandQty", 12.5));
        assertEquals(12.5, onhand("ProductSKUStock", "getProductSKUStockBySKUId", "sku1"), 0);
    }

    /**
     * Maps each returned row to its id through the base class's get and keeps the reply's order,
     * so list assertions also check ordering.
     */
    private List<?> ids(String channel, String method, Object args) {
        return ((List<?>) call(channel, method, args)).stream().map(r -> get(r, "id")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void nonSellingReportLeavesOutSkusThatThePosSold() {
        // Each SKU gets a stock row and a PLU, because receipt items below name only a PLU and the
        // report must reach the SKU through it.
        for (String n : List.of("1", "2", "3")) {
            call("ProductSKUStock", "saveProductSKUStock", map("id", "ss" + n, "productSKUId", "sku" + n, "onhandQty", 1.0));
            call("ProductPLU", "saveProductPLU", map("id", "plu" + n, "productSKUId", "sku" + n));
        }
        // sku1 sold here; sku2 only on an open receipt; sku3 only at another POS.
        String[][] receipts = {{"r1", "A", "p1", "plu1"}, {"r2", "O", "p1", "plu2"}, {"r3", "A", "p2", "plu3"}};
        for (String[] r : receipts) {
            // 1766570400000 is 36000000 ms after the report's start and before its end, so every
            // receipt falls in range and only status and POS decide.
            call("Receipt", "saveReceipt", map("id", r[0], "objectId", "o" + r[0], "receiptStatus", r[1], "payReceiptAt",
                    1766570400000L, "pos", map("id", r[2]), "receiptItems", new java.util.ArrayList<>(List.of(map("productPLUId", r[3])))));
        }
        // Only sku1's sale removes a row, and the remaining rows come back in the order ss2, ss3.
        assertEquals(List.of("ss2", "ss3"), ids("ProductSKUStock", "getProductSKUNonSellingReport", map("start", 1766534400000L,
                "end", 1766620800000L, "page", 0, "perPage", 10, "length", 0, "posId", "p1")));
    }

    @Test
    public void skuStockListsFollowTheRowsSku() {
        // Only sku1 carries favorite true; sku2's SKU map omits the key.
        call("ProductSKUStock", "saveProductSKUStock", map("id", "ss1", "productSKUId", "sku1", "onhandQty", 40.0,
                "productSKU", map("id", "sku1", "SKUName", "Jasmine Rice", "favorite", true, "category", map("id", "grain"))));
        call("ProductSKUStock", "saveProductSKUStock", map("id", "ss2", "productSKUId", "sku2", "onhandQty", 15.0,
                "productSKU", map("id", "sku2", "SKUName", "Fish Sauce", "category", map("id", "sauce"))));
        Map<String, Object> paging = map("page", 0, "perPage", 10, "length", 0, "sort", 0);
        paging.put("categoryId", "grain");
        assertEquals(List.of("ss1"), ids("ProductSKUStock", "getProductSKUByCategory", paging));
        // categoryId still holds grain when the keyword is added, yet the search returns sku2's
        // row, so the search does not narrow by category. The lowercase keyword matches either the
        // name Fish Sauce or the category id sauce, and this test does not tell which.
        paging.put("keyword", "sauce");
        assertEquals(List.of("ss2"), ids("ProductSKUStock", "getProductSKUSearch", paging));
        // The favorite listing returns ss1 even though keyword sauce is still in the map, so it
        // ignores the keyword.
        assertEquals(List.of("ss1"), ids("ProductSKUStock", "getProductSKUFavorite", paging));
    }

    @Test
    public void pluStockRowsBySkuAndWithoutStore() {
        call("ProductPLU", "saveProductPLU", map("id", "plu1", "productSKUId", "sku1"));
        call("ProductPLU", "saveProductPLU", map("id", "plu2", "productSKUId", "sku2"));
        call("ProductPLUStock", "saveProductPLUStock", map("id", "ps1", "productPLUId", "plu1", "onhandQty", 40.0, "store", map("id", "st1")));
        call("ProductPLUStock", "saveProductPLUStock", map("id", "ps2", "productPLUId", "plu2", "onhandQty", 15.0));
        // The lookup has to go from SKU to PLU through the saved ProductPLU rows, since the stock
        // rows carry only productPLUId.
        assertEquals(List.of("ps1"), ids("ProductPLUStock", "getProductPLUStockBySKUId", "sku1"));
        // ps1 is left out because it names store st1; ps2 was saved without a store key.
        assertEquals(List.of("ps2"), ids("ProductPLUStock", "getProductPLUStockIsStoreNull", null));
    }

    @Test
    public void pendingRowsClearAndTransactionsListBySku() {
        // The pending row embeds a full stock map, and getSKUPending and getPLUPending answer with
        // those stock rows (ids ss1 and ps2), not with the pending objectIds.
        call("OnHandPending", "saveOnhandUpdatePending", map("objectId", "op0", "changeQty", -1.5,
                "productSKUStock", map("id", "ss1", "productSKUId", "sku1", "onhandQty", 37.0)));
        call("OnHandPLUPending", "saveOnhandPLUUpdatePending", map("objectId", "opp1", "changeQty", 2.0,
                "productPLUStock", map("id", "ps2", "productPLUId", "plu2", "onhandQty", 17.5)));
        assertEquals(List.of("ss1"), ids("OnHandPending", "getSKUPending", null));
        assertEquals(List.of("ps2"), ids("OnHandPLUPending", "getPLUPending", null));
        // Pending rows are deleted by objectId; removing op0 first leaves exactly the two rows
        // saved next, so count reads 2.
        call("OnHandPending", "deleteOnhandUpdatePending", "op0");
        call("OnHandPending", "saveOnhandUpdatePending", map("objectId", "op1", "changeQty", 2.0));
        call("OnHandPending", "saveOnhandUpdatePending", map("objectId", "op2", "changeQty", 1.0));
        // count must come back as an Integer, because this assertEquals compares boxed objects and
        // a Long 2 would not equal 2.
        assertEquals(2, call("OnHandPending", "count", null));
        call("OnHandPending", "deleteOnhandUpdatePending", "op1");
        assertEquals(1, call("OnHandPending", "count", null));
        // Only pt1 names sku1 and only pt1 is flagged dirty, so both the by-SKU page and the dirty
        // count start at one.
        call("ProductTransaction", "saveProductTransaction", map("id", "pt1", "objectId", "o1", "documentNo", "IN-1",
                "quantity", 3.0, "productSKU", map("id", "sku1"), "isSLDirty", true));
        call("ProductTransaction", "saveProductTransaction", map("id", "pt2", "objectId", "o2", "documentNo", "IN-2",
                "quantity", 5.0, "productSKU", map("id", "sku2")));
        List<?> bySku = (List<?>) call("ProductTransaction", "getProductTransactionBySKU",
                map("skuId", "sku1", "page", 0, "perPage", 10, "length", 0));
        assertEquals(1, bySku.size());
        assertEquals(1, call("ProductTransaction", "slDirtyCount", null));
        // setTransactionSLDirty finds the transaction by objectId o1, not by its id pt1, and
        // clearing the flag drops the count to 0.
        call("ProductTransaction", "setTransactionSLDirty", map("objectId", "o1", "status", false));
        assertEquals(0, call("ProductTransaction", "slDirtyCount", null));
    }
}
