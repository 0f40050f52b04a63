/*
 * Checks the time-sheet and timestamp channels: saved time sheets are looked up by employee and by
 * dirty flag, and timestamps are stored and read by key.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TimeSheetMethodChannelTest extends ChannelTestBase {
    @Test
    public void cashierGetsOwnOpenTimeSheet() {
        Map<String, Object> ann = map("id", "e1", "username", "ann", "password", "1234");
        // t1 has a timeOut, so it is closed; t2 is ann's only open sheet and the only one flagged
        // dirty.
        call("TimeSheet", "saveTimeSheet", map("id", "t1", "objectId", "t1", "timeIn", 1000L, "timeOut", 2000L, "employee", ann));
        Map<?, ?> saved = (Map<?, ?>) call("TimeSheet", "saveTimeSheet",
                map("id", "t2", "objectId", "t2", "timeIn", 3000L, "isSLDirty", true, "employee", ann));
        assertEquals("ann", ((Map<?, ?>) saved.get("employee")).get("username"));
        // The save reply keeps the employee's username but drops the password field.
        assertFalse(((Map<?, ?>) saved.get("employee")).containsKey("password"));
        call("TimeSheet", "saveTimeSheet", map("id", "t3", "objectId", "t3", "timeIn", 4000L, "employee", map("id", "e2")));
        // The lookup matches on the employee: e2's open sheet t3 is not returned, and an employee
        // with no sheet gets null.
        assertEquals("t2", ((Map<?, ?>) call("TimeSheet", "getTimeSheetCashier", ann)).get("id"));
        assertNull(call("TimeSheet", "getTimeSheetCashier", map("id", "e9")));
        assertEquals(1, ((List<?>) call("TimeSheet", "getTimeSheetIsSLDirty", null)).size());
    }

    @Test
    public void timestampsByKey() {
        call("Timestamp", "saveTimestamp", map("key", "lastSync", "date", 1000L));
        assertEquals(2000L, ((Map<?, ?>) call("Timestamp", "saveTimestamp", map("key", "lastUpload", "date", 2000L))).get("date"));
        assertEquals(1000L, ((Map<?, ?>) call("Timestamp", "getTimestamp", "lastSync")).get("date"));
        // An unknown key still answers a map carrying that key with a null date, not null.
        Map<?, ?> unknown = (Map<?, ?>) call("Timestamp", "getTimestamp", "nope");
        assertEquals("nope", unknown.get("key"));
        assertNull(unknown.get("date"));
    }
}
