/*
 * Checks the unit channel: saving by id inserts or replaces, and units are read back all at once,
 * by id, or by the dirty flag.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UnitMethodChannelTest extends ChannelTestBase {
    /**
     * Builds a mutable map for a unit, always enabled, with the given dirty flag.
     */
    private static Map<String, Object> unit(String id, String name, boolean slDirty) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("enabled", true);
        map.put("isSLDirty", slDirty);
        return map;
    }

    @Test
    public void savesListsAndReadsBackUnits() {
        Map<?, ?> saved = (Map<?, ?>) call("Unit", "saveUnit", unit("u1", "Piece", true));
        assertEquals("Piece", saved.get("name"));
        call("Unit", "saveUnit", unit("u2", "Box", false));
        // Saving u1 again replaces it rather than adding a third row, and getUnitAll still lists
        // u1 first with its new name.
        call("Unit", "saveUnit", unit("u1", "Pieces", true));
        List<?> all = (List<?>) call("Unit", "getUnitAll", null);
        assertEquals(2, all.size());
        assertEquals("Pieces", ((Map<?, ?>) all.get(0)).get("name"));
        assertEquals("Box", ((Map<?, ?>) call("Unit", "getUnit", "u2")).get("name"));
        assertNull(call("Unit", "getUnit", "nope"));
        // Only u1 is dirty, since both of its saves set the flag and u2's did not.
        List<?> dirty = (List<?>) call("Unit", "getUnitIsSLDirty", null);
        assertEquals(1, dirty.size());
        assertEquals("u1", ((Map<?, ?>) dirty.get(0)).get("id"));
        // An unknown method gets a null reply.
        assertNull(reply("Unit", "noSuchMethod", null));
    }
}
