/*
 * Exercises the cash channels through the shared messenger helper. Cash rounds, cash in/out
 * categories and cash in/out items are saved as maps and read back, with checks on filtering,
 * paging and the isSLDirty lists.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CashMethodChannelTest extends ChannelTestBase {
    private static Object id(Object record) {
        return ((Map<?, ?>) record).get("id");
    }

    @Test
    public void cashRoundsLatestCurrentDrawerAndHistory() {
        // Expects no current round before any save.
        assertNull(call("CashRound", "getCashRoundCurrent", null));
        call("CashRound", "saveCashRound", map("id", "r2", "openAt", 3000L, "drawerId", "D2", "closeAt", 4000L));
        call("CashRound", "saveCashRound", map("id", "r1", "openAt", 1000L, "drawerId", "D1", "isSLDirty", true));
        // r2 opened later (3000) and counts as the latest round. r1 has no closeAt and counts as
        // the current round, so the two lookups pick different records.
        assertEquals("r2", id(call("CashRound", "getCashRoundLasted", null)));
        assertEquals("r1", id(call("CashRound", "getCashRoundCurrent", null)));
        // checkDrawerIDUnique answers false for a drawer id already used (D1) and true for one not
        // used (D9).
        assertEquals(false, call("CashRound", "checkDrawerIDUnique", "D1"));
        assertEquals(true, call("CashRound", "checkDrawerIDUnique", "D9"));
        assertEquals(1, ((List<?>) call("CashRound", "getCashRoundIsSLDirty", null)).size());

        // Both rounds open inside 0..5000; with one record per page, the first page holds r1.
        List<?> page = (List<?>) call("CashRound", "getHistory",
                map("start", 0L, "end", 5000L, "page", 1, "perPage", 1, "length", 1));
        assertEquals(1, page.size());
        assertEquals("r1", id(page.get(0)));
        // No round opens between 1500 and 2500, since the openAt values are 1000 and 3000, so the
        // page is empty.
        assertEquals(0, ((List<?>) call("CashRound", "getHistory",
                map("start", 1500L, "end", 2500L, "page", 1, "perPage", 10, "length", 0))).size());
    }

    @Test
    public void cashInOutCategoriesByTypeAndItemsByRoundAndType() {
        call("CashInOutCategory", "saveCashInOutCategory", map("id", "cc1", "name", "Float", "type", 1, "isSLDirty", true));
        call("CashInOutCategory", "saveCashInOutCategory", map("id", "cc2", "name", "Petty", "type", 2));
        assertEquals("cc2", id(((List<?>) call("CashInOutCategory", "getCashInOutCategoryByType", 2)).get(0)));
        assertEquals("Float", ((Map<?, ?>) call("CashInOutCategory", "getCashInOutCategory", "cc1")).get("name"));
        assertNull(call("CashInOutCategory", "getCashInOutCategory", "nope"));
        assertEquals(1, ((List<?>) call("CashInOutCategory", "getCashCateIsSLDirty", null)).size());

        call("CashInOutItem", "saveCashInOutItem", map("id", "ci1", "cashRoundId", "r1", "type", 1, "amount", 200.0, "isSLDirty", true));
        call("CashInOutItem", "saveCashInOutItem", map("id", "ci2", "cashRoundId", "r1", "type", 2, "amount", 40.0));
        call("CashInOutItem", "saveCashInOutItem", map("id", "ci3", "cashRoundId", "r2", "type", 1, "amount", 5.0));
        // Of the three items only ci1 has round r1 and type 1: ci2 differs by type and ci3 by
        // round.
        List<?> in = (List<?>) call("CashInOutItem", "getCashInOutItemByRoundIdOnType", map("id", "r1", "type", 1));
        assertEquals(1, in.size());
        assertEquals("ci1", id(in.get(0)));
        // An amount sent as a Double comes back as the Double 40.0.
        assertEquals(40.0, ((Map<?, ?>) call("CashInOutItem", "getCashInOutItem", "ci2")).get("amount"));
        assertNull(call("CashInOutItem", "getCashInOutItem", "nope"));
        // Only ci1 was saved with isSLDirty true.
        assertEquals(1, ((List<?>) call("CashInOutItem", "getCashItemIsSLDirty", null)).size());
    }
}
