/*
 * Tests the ProductSKU channel with two SKUs built by sku(), a helper the catalogue tests also
 * reuse. Checks cover saving and reading back, listing a category in itemSequence order, counts,
 * and keyword search. Further checks cover favorites, the last favorite index and item sequence,
 * soft deletion, and moving a category's products out of it. Paging requests come from paging(),
 * which fixes everything but one filter key.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ProductSKUMethodChannelTest extends ChannelTestBase {
    /**
     * Builds a SKU map in category c1 (Drinks) priced 10.0. seq sets both itemSequence and
     * favoriteIndex, and favorite sets both favorite and isSLDirty, so a SKU built here as a
     * favorite is always also dirty.
     */
    static Map<String, Object> sku(String id, String name, int seq, boolean favorite) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("SKUName", name);
        map.put("SKUPrice", 10.0);
        map.put("itemSequence", seq);
        map.put("favorite", favorite);
        map.put("favoriteIndex", seq);
        map.put("isSLDirty", favorite);
        Map<String, Object> cat = new HashMap<>();
        cat.put("id", "c1");
        cat.put("name", "Drinks");
        map.put("category", cat);
        return map;
    }

    /**
     * Builds a paging request with a single filter key. perPage 10, page 0, length 0 and enabled
     * true are the same for every call.
     */
    static Map<String, Object> paging(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put("perPage", 10);
        map.put("page", 0);
        map.put("length", 0);
        map.put("enabled", true);
        return map;
    }

    @Test
    public void savesListsAndReadsBackSKUs() {
        assertEquals("Tea", ((Map<?, ?>) call("ProductSKU", "saveProductSKU", sku("s1", "Tea", 2, true))).get("SKUName"));
        call("ProductSKU", "saveProductSKU", sku("s2", "Coffee", 1, false));
        List<?> byCat = (List<?>) call("ProductSKU", "getProductByCategory", paging("categoryId", "c1"));
        // s2 has itemSequence 1 and s1 has 2, so s2 comes first although it was saved second.
        assertEquals("s2", ((Map<?, ?>) byCat.get(0)).get("id"));
        assertEquals(2, byCat.size());
        assertEquals("Coffee", ((Map<?, ?>) call("ProductSKU", "getProductSKUById", "s2")).get("SKUName"));
        assertNull(call("ProductSKU", "getProductSKUById", "nope"));
        // Only s1 was built as a favorite, and so as dirty, which makes the dirty count 1.
        assertEquals(1, call("ProductSKU", "slDirtyCount", null));
        assertEquals(1, ((List<?>) call("ProductSKU", "getProductSKUIsSLDirty", null)).size());
        // reply is expected to give null for a method name the channel does not know.
        assertNull(reply("ProductSKU", "noSuchMethod", null));
    }

    @Test
    public void countsSearchesFavoritesAndDeletes() {
        call("ProductSKU", "saveProductSKU", sku("s1", "Green tea", 2, true));
        call("ProductSKU", "saveProductSKU", sku("s2", "Coffee", 5, false));
        // countData returns its count as a string: "2" for category c1, and "1" when the
        // categoryId is null.
        assertEquals("2", call("ProductSKU", "countData", paging("categoryId", "c1")));
        assertEquals("1", call("ProductSKU", "countData", paging("categoryId", null)));
        assertEquals(1, call("ProductSKU", "getProductLength", null));
        // The only favorite, s1, has favoriteIndex 2, so that is the last one. In c1 the last item
        // sequence is the larger of 2 and 5, which is 5; an unknown category gives 0.
        assertEquals(2, call("ProductSKU", "lastFavoriteIndex", null));
        assertEquals(5, call("ProductSKU", "lastItemSequence", "c1"));
        assertEquals(0, call("ProductSKU", "lastItemSequence", "none"));
        // The keyword TEA matches Green tea regardless of case, and the next line finds the same
        // single match with lower-case tea.
        List<?> found = (List<?>) call("ProductSKU", "getProductSearch", paging("keyword", "TEA"));
        assertEquals("s1", ((Map<?, ?>) found.get(0)).get("id"));
        assertEquals(1, call("ProductSKU", "getProductSearchLength", "tea"));
        assertEquals(1, ((List<?>) call("ProductSKU", "getProductFavorite", paging("x", null))).size());
        Map<String, Object> del = new HashMap<>();
        del.put("skuId", "s1");
        del.put("cashierId", "x");
        // Deleting needs both skuId and cashierId, and the returned record carries a deleted_at
        // stamp. Afterwards category c1 counts one product.
        assertNotNull(((Map<?, ?>) call("ProductSKU", "deleteProductSKU", del)).get("deleted_at"));
        assertEquals(1, call("ProductSKU", "getProductLength", "c1"));
        Map<String, Object> cat = new HashMap<>();
        cat.put("id", "c1");
        // moveProductToUnCategory takes a map holding only the category id, returns true, and is
        // expected to leave c1 with no products.
        assertEquals(true, call("ProductSKU", "moveProductToUnCategory", cat));
        assertEquals(0, call("ProductSKU", "getProductLength", "c1"));
    }
}
