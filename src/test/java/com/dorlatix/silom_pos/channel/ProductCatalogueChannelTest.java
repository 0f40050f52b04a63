/*
 * Exercises the catalogue channels with small fixtures. PLUs are tied to a SKU through
 * productSKUId and found by code, id, barcode prefix and keyword. Price rows are chosen by
 * comparing pack size with a requested count. Further checks cover PRU types and labels, SKU
 * channels, BOM rows, serials and stores. Most groups pair a lookup that should hit with one on an
 * unknown key that should return null, and end by counting the records saved with isSLDirty true.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** PLU, PRU, PRU type / label, SKU channel, BOM, serial and product store channels. */
public class ProductCatalogueChannelTest extends ChannelTestBase {

    /**
     * Reads the id of a record map returned by a channel call. The record must be non-null, since
     * calling get on a null map throws NullPointerException.
     */
    static Object id(Object record) {
        return ((Map<?, ?>) record).get("id");
    }

    @Test
    public void plusLinkToTheirSKUByCode() {
        call("ProductSKU", "saveProductSKU", ProductSKUMethodChannelTest.sku("s1", "Tea", 1, false));
        // p1 is marked as the first PLU of SKU s1 (isProductPLU1) and as dirty. p2 below has
        // neither flag, and the later PLU1 and dirty lookups rely on that difference.
        call("ProductPLU", "saveProductPLU", map("id", "p1", "PLUCode", "885001", "name", "Tea cup", "productSKUId", "s1", "isProductPLU1", true, "isSLDirty", true));
        assertEquals("Tea jug", ((Map<?, ?>) call("ProductPLU", "saveProductPLU",
                map("id", "p2", "PLUCode", "885002", "name", "Tea jug", "productSKUId", "s1"))).get("name"));
        // With page 0, perPage 10 and length 0, both saved PLUs are expected on the one page.
        assertEquals(2, ((List<?>) call("ProductPLU", "getProductPLUAll", map("page", 0, "perPage", 10, "length", 0))).size());
        assertEquals("885002", ((Map<?, ?>) call("ProductPLU", "getProductPLU", "p2")).get("PLUCode"));
        assertNull(call("ProductPLU", "getProductPLU", "nope"));
        assertEquals(1, ((List<?>) call("ProductPLU", "getProductPLUIsSLDirty", null)).size());
        assertEquals("s1", id(call("ProductSKU", "getProductSKUByPLUCode", "885002")));
        assertEquals("s1", id(call("ProductSKU", "getProductSKUByPLUId", "p1")));
        // Barcode 885001 belongs to p1 alone, yet the productPLU list is expected to hold two
        // entries, matching the two PLUs of SKU s1.
        assertEquals(2, ((List<?>) ((Map<?, ?>) call("ProductPLU", "getProductByBarcode", "885001")).get("productPLU")).size());
        assertNull(call("ProductPLU", "getProductByBarcode", "000"));
        // A code already used by p1 is reported as not unique (false), while the unused 885009
        // gives true.
        assertEquals(false, call("ProductPLU", "checkPLUCodeIsUnique", "885001"));
        assertEquals(true, call("ProductPLU", "checkPLUCodeIsUnique", "885009"));
        assertEquals("p1", id(call("ProductPLU", "getProductPLU1BySKUId", "s1")));
        // p2 was saved without isProductPLU1, so looking it up as a PLU1 is expected to give null.
        assertNull(call("ProductPLU", "getProductPLU1ById", "p2"));
        assertEquals(1, ((List<?>) call("ProductPLU", "getProductPLU1WithBarcode", "885001")).size());
        // The prefix 8850 starts both saved codes, yet the expected result holds a single entry.
        assertEquals(1, ((List<?>) call("ProductPLU", "getProductSearchByBarcode", "8850")).size());
        // The keyword JUG is upper case while the name is Tea jug, so the search is expected to
        // ignore case.
        assertEquals("p2", id(((List<?>) call("ProductPLU", "getProductPLUSearch", map("keyword", "JUG", "page", 0, "perPage", 10, "length", 0))).get(0)));
        assertEquals(2, ((List<?>) call("ProductPLU", "getFullProductBySKUId", "s1")).size());
    }

    @Test
    public void priceRowsPickThePackThatFits() {
        call("ProductPRU", "saveProductPRU", map("id", "r1", "productSKUId", "s1", "productPLUId", "p1", "packQty", 1.0, "enabled", true, "isSLDirty", true));
        call("ProductPRU", "saveProductPRU", map("id", "r6", "productSKUId", "s1", "packQty", 6.0, "enabled", true));
        // Packs of 1 (r1) and 6 (r6) exist for s1. A count of 5 picks r1, 12 picks r6 and 0.5 fits
        // no pack, giving null. This matches choosing the largest pack that does not exceed the
        // count.
        assertEquals("r1", id(call("ProductPRU", "getProductPRUBySKUCount", map("skuId", "s1", "skuCount", 5.0))));
        assertEquals("r6", id(call("ProductPRU", "getProductPRUBySKUCount", map("skuId", "s1", "skuCount", 12.0))));
        assertNull(call("ProductPRU", "getProductPRUBySKUCount", map("skuId", "s1", "skuCount", 0.5)));
        assertEquals(1, ((List<?>) call("ProductPRU", "getProductPRUByPLUId", "p1")).size());
        assertEquals(1, ((List<?>) call("ProductPRU", "getProductPRUIsSLDirty", null)).size());
        // Both price rows name s1, so asking by productSKUObjectId s1 returns both, including r6,
        // which has no PLU id.
        assertEquals(2, ((List<?>) call("ProductSKU", "getProductPRUByProductSKU", map("productSKUObjectId", "s1"))).size());
        call("ProductPRUType", "initProductPRUTypeGP", null);
        call("ProductPRUType", "saveProductPRUType", map("id", "101", "name", "Grab food", "isSLDirty", true));
        call("ProductPRUType", "initProductPRUTypeGP", null);
        // initProductPRUTypeGP runs once before and once after the custom type 101 is saved, and
        // six types are expected in all, including 101. The second init call must therefore not
        // duplicate the types the first one added.
        assertEquals(6, ((List<?>) call("ProductPRUType", "getProductPRUTypeAll", null)).size());
        assertEquals("Grab food", ((Map<?, ?>) call("ProductPRUType", "getProductPRUTypeById", "101")).get("name"));
        assertEquals(1, ((List<?>) call("ProductPRUType", "getProductPRUTypeIsSLDirty", null)).size());
        assertEquals("Member", ((Map<?, ?>) call("ProductPRULabel", "saveProductPRULabel", map("id", "1", "name", "Member", "isSLDirty", true))).get("name"));
        // Label id 2 was never saved, so the lookup gives null.
        assertNull(call("ProductPRULabel", "getProductPRULabel", "2"));
        assertEquals(1, ((List<?>) call("ProductPRULabel", "getProductLabelIsSLDirty", null)).size());
    }

    @Test
    public void skuChannelsBomsSerialsAndStores() {
        call("ProductSKUChannel", "saveProductSKUChannel", map("id", "c1", "productSKUId", "s1", "productPRUTypeId", "101", "isSLDirty", true));
        call("ProductSKUChannel", "saveProductSKUChannel", map("id", "c2", "productSKUId", "s1", "productPRUTypeId", "102"));
        // A SKU channel is found by the pair of SKU id and PRU type id. s2 has no channels, so the
        // lookup on the next line gives null.
        assertEquals("c2", id(call("ProductSKUChannel", "getProductSKUChannelByPRUTypeId", map("skuId", "s1", "pruTypeId", "102"))));
        assertNull(call("ProductSKUChannel", "getProductSKUChannelByPRUTypeId", map("skuId", "s2", "pruTypeId", "102")));
        assertEquals(2, ((List<?>) call("ProductSKUChannel", "getProductSKUChannelBySKUId", "s1")).size());
        assertEquals(1, ((List<?>) call("ProductSKUChannel", "getProductSKUChannelIsSLDirty", null)).size());
        call("ProductBOM", "saveProductBOM", map("id", "b1", "productPLUId", "p1", "childPLUId", "p2", "quantity", 2.0));
        call("ProductBOM", "saveProductBOM", map("id", "b2", "productPLUId", "p3", "childPLUId", "p2", "quantity", 1.0));
        // Both BOM rows use child p2, but only b1 has parent p1, so b1 is expected as the first
        // result for pluId p1.
        assertEquals("b1", id(((List<?>) call("ProductBOM", "getProductBOMByPLUId", map("pluId", "p1"))).get(0)));
        assertNull(call("ProductBOM", "getProductBOMById", map("id", "nope")));
        call("ProductSerial", "saveProductSerial", map("id", "n1", "serialNumber", "SN1", "productPLUId", "p1", "serialStatus", "IN"));
        call("ProductSerial", "saveProductSerial", map("id", "n2", "serialNumber", "SN2", "productPLUId", "p1"));
        // The serial is addressed by its number SN1, not its record id n1. The cashier id is
        // passed along with the new status.
        call("ProductSerial", "setProductSerialStatus", map("serial", "SN1", "status", "SOLD", "userCashier", "u1"));
        assertEquals("SOLD", ((Map<?, ?>) call("ProductSerial", "getProductSerialBySerialNumber", map("serial", "SN1"))).get("serialStatus"));
        // SN1 belongs to PLU p1, so asking for it under p2 gives null.
        assertNull(call("ProductSerial", "getProductSerialBySerialNumberInProductPLU", map("serial", "SN1", "productPLUId", "p2")));
        // Neither serial was saved with isSLDirty, so the single dirty serial expected here can
        // only come from the status change on SN1.
        assertEquals(1, ((List<?>) call("ProductSerial", "getProductSerialIsSLDirty", null)).size());
        call("ProductStore", "saveProductStore", map("id", "w1", "name", "Front", "isSLDirty", true));
        call("ProductStore", "saveProductStore", map("id", "w2", "name", "Back"));
        assertEquals(2, ((List<?>) call("ProductStore", "getProductStoreAll", null)).size());
        assertEquals("Back", ((Map<?, ?>) call("ProductStore", "getProductStore", "w2")).get("name"));
        // Only w1 was saved dirty, so one store is expected while both are listed above.
        assertEquals(1, ((List<?>) call("ProductStore", "getProductStoreIsSLDirty", null)).size());
    }
}
