/*
 * Exercises the catalogue channels: categories, option items, option groups and their item links,
 * option item products and active option groups. Records go in as maps, and nested records as maps
 * holding at least an id. The tests check which records each getter returns and in what order.
 * They also check how deleted_at, enabled and isSLDirty filter the results, and how paging and
 * keyword search cut them.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CatalogueMethodChannelTest extends ChannelTestBase {

    /**
     * Casts a call's success value to a list, for the getters that answer many records.
     */
    private List<?> list(String channel, String method, Object args) {
        return (List<?>) call(channel, method, args);
    }

    @Test
    public void categoriesBySequenceEnabledAndObjectId() {
        // c1 carries a nested printer and an objectId. c3 is disabled and c4 has deleted_at set,
        // so the two lists below differ.
        call("Category", "saveCategory", map("id", "c1", "objectId", "o1", "name", "Food", "sequence", 2, "enabled", true, "isSLDirty", true,
                "printer", map("id", "k1", "isKitchen", true)));
        call("Category", "saveCategory", map("id", "c2", "name", "Drinks", "sequence", 1, "enabled", true));
        call("Category", "saveCategory", map("id", "c3", "name", "Off", "enabled", false));
        call("Category", "saveCategory", map("id", "c4", "name", "Gone", "enabled", true, "deleted_at", 1L));
        // getCategoryAll drops only the deleted c4 and keeps the disabled c3: three records.
        assertEquals(3, list("Category", "getCategoryAll", null).size());
        List<?> shown = list("Category", "getCategory", null);
        // getCategory lists c2 (sequence 1) before c1 (sequence 2), so the order follows sequence,
        // not save order.
        assertEquals(Arrays.asList("c2", "c1"), Arrays.asList(get(shown.get(0), "id"), get(shown.get(1), "id")));
        // The nested printer map is kept with the category and comes back under the same key.
        assertEquals("k1", get(get(call("Category", "getCategoryById", "c1"), "printer"), "id"));
        assertEquals("Food", get(call("Category", "getCategoryByObjectId", "o1"), "name"));
        // checkCategoryById takes a map holding the id, not the bare id string that
        // getCategoryById takes.
        assertEquals("Drinks", get(call("Category", "checkCategoryById", map("id", "c2")), "name"));
        assertNull(call("Category", "getCategoryById", "nope"));
        // Only c1 was saved with isSLDirty true.
        assertEquals(1, list("Category", "getCategoryIsSLDirty", null).size());
    }

    @Test
    public void optionGroupsWithItemsPagesSearchAndClear() {
        call("OptionItem", "saveOptionItem", map("id", "i1", "name", "Extra shot", "price", 15.0, "isSLDirty", true));
        call("OptionItem", "saveOptionItem", map("id", "i2", "name", "Oat milk", "price", 10.0));
        call("OptionItem", "saveOptionItem", map("id", "i3", "name", "Soy milk", "price", 10.0));
        // deleteOptionItem takes the whole record with deleted_at set; i3 then drops out of the
        // lists below.
        call("OptionItem", "deleteOptionItem", map("id", "i3", "name", "Soy milk", "deleted_at", 1L));
        assertEquals("Oat milk", get(call("OptionItem", "getOptionItemById", "i2"), "name"));
        assertNull(call("OptionItem", "getOptionItemById", "nope"));
        assertEquals(1, list("OptionItem", "getOptionItemIsSLDirty", null).size());
        // i1 is excluded by ignoreItem and i3 is deleted, leaving only i2.
        List<?> items = list("OptionItem", "getOptionItemAll", map("ignoreItem", Arrays.asList("i1"), "page", 1, "perPage", 10, "length", 0));
        assertEquals(1, items.size());
        assertEquals("i2", get(items.get(0), "id"));
        // The keyword T matches Extra shot and Oat milk only through their lowercase t, so the
        // search ignores case.
        assertEquals(2, list("OptionItem", "searchOptionItem", map("keyword", "T", "ignoreItem", new ArrayList<>(), "page", 1, "perPage", 10, "length", 0)).size());

        // The links are given out of order: l1 has orderIndex 2 and l2 has 1.
        ArrayList<Object> links = new ArrayList<>(Arrays.asList(
                map("id", "l1", "orderIndex", 2, "optionItem", map("id", "i1", "name", "Extra shot")),
                map("id", "l2", "orderIndex", 1, "optionItem", map("id", "i2", "name", "Oat milk"))));
        // saveOptionGroup answers the saved group and also stores its item links, which are read
        // back below.
        Object saved = call("OptionGroup", "saveOptionGroup", map("id", "g1", "name", "Coffee", "minimum", 0, "maximum", 2, "isSLDirty", true, "items", links));
        assertEquals("Coffee", get(saved, "name"));
        call("OptionGroup", "saveOptionGroup", map("id", "g2", "name", "Sweetness"));
        // A link saved on its own joins g2 to i2, with both sides given as id-only maps.
        call("OptionGroupInGroup", "saveOptionItemInGroup", map("id", "l3", "optionGroup", map("id", "g2"), "optionItem", map("id", "i2")));
        assertEquals("Sweetness", get(call("OptionGroup", "getOptionGroupById", "g2"), "name"));
        assertNull(call("OptionGroup", "getOptionGroupById", "nope"));
        assertEquals(1, list("OptionGroup", "getOptionGroupIsSLDirty", null).size());
        // With two groups and one per page, page 2 holds a single group.
        assertEquals(1, list("OptionGroup", "getOptionGroupAll", map("page", 2, "perPage", 1, "length", 1)).size());
        // coff finds Coffee, again ignoring case.
        assertEquals(1, list("OptionGroup", "searchOptionGroup", map("keyword", "coff", "page", 1, "perPage", 10, "length", 0)).size());

        List<?> inGroup = list("OptionGroupInGroup", "getOptionItemInGroupAll", map("id", "g1"));
        // Links come back by orderIndex, l2 first, each with its nested optionItem.
        assertEquals(Arrays.asList("l2", "l1"), Arrays.asList(get(inGroup.get(0), "id"), get(inGroup.get(1), "id")));
        assertEquals("Oat milk", get(get(inGroup.get(0), "optionItem"), "name"));
        assertEquals("g2", get(get(call("OptionGroupInGroup", "getOptionItemInGroupById", "l3"), "optionGroup"), "id"));
        assertNull(call("OptionGroupInGroup", "getOptionItemInGroupById", "nope"));
        // Clearing g1's links leaves g2's link l3 in place.
        assertEquals(true, call("OptionGroupInGroup", "clearOptionItemInGroup", map("id", "g1")));
        assertEquals(0, list("OptionGroupInGroup", "getOptionItemInGroupAll", map("id", "g1")).size());
        assertEquals(1, list("OptionGroupInGroup", "getOptionItemInGroupAll", map("id", "g2")).size());

        call("OptionGroup", "deleteOptionGroup", map("id", "g2", "name", "Sweetness", "deleted_at", 1L));
        // After g2 is deleted, only g1 remains on a first page of ten.
        assertEquals(1, list("OptionGroup", "getOptionGroupAll", map("page", 1, "perPage", 10, "length", 0)).size());
    }

    @Test
    public void optionItemProductsAndActiveGroupsByParent() {
        // p3 carries deleted_at and p2 belongs to i2, so i1's products come down to p1.
        call("OptionItemProduct", "saveOptionItemProduct", map("id", "p1", "ratio", 1.0, "isSLDirty", true,
                "optionItem", map("id", "i1"), "productPLU", map("id", "plu1", "name", "Espresso")));
        call("OptionItemProduct", "saveOptionItemProduct", map("id", "p2", "ratio", 2.0, "optionItem", map("id", "i2")));
        call("OptionItemProduct", "saveOptionItemProduct", map("id", "p3", "optionItem", map("id", "i1"), "deleted_at", 1L));
        assertEquals("Espresso", get(get(call("OptionItemProduct", "getOptionItemProductById", "p1"), "productPLU"), "name"));
        assertNull(call("OptionItemProduct", "getOptionItemProductById", "nope"));
        List<?> ofItem = list("OptionItemProduct", "getOptionItemProductAll", map("id", "i1"));
        assertEquals(1, ofItem.size());
        assertEquals("p1", get(ofItem.get(0), "id"));
        assertEquals(1, list("OptionItemProduct", "getOptionItemProductIsSLDirty", null).size());

        // a1 and a3 are saved with isSLDirty false and a2 without the flag. a3 belongs to another
        // SKU, s2.
        call("ActiveOptionGroup", "saveActiveOptionGroup", map("id", "a1", "orderIndex", 2, "isSLDirty", false,
                "optionGroup", map("id", "g1", "name", "Coffee"), "productSKU", map("id", "s1")));
        call("ActiveOptionGroup", "saveActiveOptionGroup", map("id", "a2", "orderIndex", 1, "optionGroup", map("id", "g2"), "productSKU", map("id", "s1")));
        call("ActiveOptionGroup", "saveActiveOptionGroup", map("id", "a3", "isSLDirty", false, "productSKU", map("id", "s2")));
        List<?> ofSku = list("ActiveOptionGroup", "getActiveOptionGroupAll", map("id", "s1"));
        // s1's groups come back by orderIndex: a2 (1) before a1 (2).
        assertEquals(Arrays.asList("a2", "a1"), Arrays.asList(get(ofSku.get(0), "id"), get(ofSku.get(1), "id")));
        assertEquals("Coffee", get(get(call("ActiveOptionGroup", "getActiveOptionGroupById", "a1"), "optionGroup"), "name"));
        assertNull(call("ActiveOptionGroup", "getActiveOptionGroupById", "nope"));
        // The only record expected in the dirty list is a2, the one saved without isSLDirty.
        List<?> dirty = list("ActiveOptionGroup", "getActiveOptionGroupIsSLDirty", null);
        assertEquals(1, dirty.size());
        assertTrue(dirty.toString().contains("a2"));
    }
}
