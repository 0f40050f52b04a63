/*
 * Drives the Table, Order and Receipt channels through one table's life. An order on t1 is
 * expected to mark the table busy (status 1) and to store its receipt id in the ORDER realm store.
 * Emptying the table is expected to reset its status to 0, drop its current receipt and leave it
 * flagged as dirty.
 */
package com.dorlatix.silom_pos.channel;

import static com.dorlatix.silom_pos.channel.ReceiptMethodChannelTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorlatix.silom_pos.realm.RealmApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class OrderMethodChannelTest extends ChannelTestBase {
    @Test
    public void orderSetsTableBusyAndEmptyingFreesIt() {
        call("Table", "saveTable", json("{'id':'t1','name':'One','enabled':true}"));
        call("Table", "saveTable", json("{'id':'t2','name':'Two','enabled':true}"));
        // The order id equals the table id t1, which is why the ORDER record is read back under
        // the key t1 on the next line.
        Map<?, ?> busy = (Map<?, ?>) call("Order", "saveOrder", json("{'id':'t1','orderStatus':'O','receiptId':'r1'}"));
        assertEquals(1, busy.get("tableStatus"));
        assertEquals("r1", RealmApplication.Companion.getInstance().get("ORDER", "t1").get("receiptId"));
        call("Receipt", "saveReceipt", json("{'id':'r1','receiptStatus':'O','tableId':'t1'}"));
        call("Table", "updateStatusTable", json("{'id':'t1','tableStatus':1,'currentReceiptId':'r1'}"));
        assertEquals("r1", ((Map<?, ?>) ((Map<?, ?>) call("Order", "getTableById", "t1")).get("currentReceipt")).get("id"));
        assertEquals("t1", ((Map<?, ?>) call("Table", "getTableByReceiptId", "r1")).get("id"));

        Map<?, ?> empty = (Map<?, ?>) call("Order", "setTableEmpty", json("{'id':'t1','name':'One','tableStatus':1,'currentReceiptId':'r1'}"));
        assertEquals(List.of(0, "One"), List.of(empty.get("tableStatus"), empty.get("name")));
        assertNull(empty.get("currentReceipt"));
        // Only t1 was emptied, so exactly one of the two saved tables is expected to carry the
        // dirty flag.
        assertEquals(1, ((List<?>) call("Table", "getTableIsSLDirty", null)).size());
        assertEquals(2, ((List<?>) call("Table", "getTableAll", null)).size());
        assertNull(call("Table", "getTableById", "nope"));
    }
}
