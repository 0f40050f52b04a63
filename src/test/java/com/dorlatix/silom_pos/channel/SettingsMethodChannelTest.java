/*
 * Tests the settings channels. The single shop and POS device read as null until saved, and again
 * after deletion. For the user profile the last set wins, and a set without uid leaves the profile
 * unchanged. Cashiers marked with deleted_at are hidden, and updates keep the fields they leave
 * out. Printer flag calls are expected to clear the flags of other printers on the same POS, and
 * setPosId fills in a missing posId. Scales and delivery providers are listed, with providers
 * ordered by index.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SettingsMethodChannelTest extends ChannelTestBase {

    private List<?> list(String channel, String method, Object args) {
        return (List<?>) call(channel, method, args);
    }

    @Test
    public void shopAndPosDeviceSaveReadAndDelete() {
        // getShop is null before any save and again after deleteShop, which itself returns true.
        assertNull(call("Shop", "getShop", null));
        assertEquals("Silom", get(call("Shop", "saveShop", map("id", "sh1", "shopName", "Silom", "expire", 1766534400000L)), "shopName"));
        // expire is expected back as a long equal to the value saved.
        assertEquals(1766534400000L, get(call("Shop", "getShop", null), "expire"));
        assertEquals(true, call("Shop", "deleteShop", null));
        assertNull(call("Shop", "getShop", null));

        assertNull(call("POSDevice", "getPOSDevice", null));
        assertEquals("002", get(call("POSDevice", "savePOSDevice", map("id", "d1", "posNumber", "002")), "posNumber"));
        assertEquals("d1", get(call("POSDevice", "getPOSDevice", null), "id"));
        assertEquals(true, call("POSDevice", "deletePOS", null));
        assertNull(call("POSDevice", "getPOSDevice", null));
    }

    @Test
    public void userProfileIsNoneUntilSetThenTheLastSet() {
        assertNull(call("UserProfile", "getUserProfile", null));
        call("UserProfile", "setUserProfile", map("uid", "u1", "displayName", "Ann"));
        call("UserProfile", "setUserProfile", map("uid", "u2", "displayName", "Boss", "storage", 2.5));
        assertEquals("Boss", get(call("UserProfile", "getUserProfile", null), "displayName"));
        // A profile without a uid is expected to get a reply with three entries and to leave the
        // profile set for u2 in place.
        assertEquals(3, reply("UserProfile", "setUserProfile", map("displayName", "NoUid")).size());
        assertEquals("Boss", get(call("UserProfile", "getUserProfile", null), "displayName"));
        assertNull(reply("UserProfile", "noSuchMethod", null));
    }

    @Test
    public void cashiersAdminAndUpdate() {
        call("UserCashier", "insertUserCashier", map("id", "u1", "username", "ann", "role", "staff", "isSLDirty", true));
        call("UserCashier", "insertUserCashier", map("id", "u2", "username", "boss", "role", "Admin"));
        call("UserCashier", "insertUserCashier", map("id", "u3", "username", "old", "deleted_at", 1L));
        // u3 carries a deleted_at value, so only u1 and u2 are listed.
        assertEquals(2, list("UserCashier", "getUserCashierAll", null).size());
        assertEquals("ann", get(call("UserCashier", "getUserCashier", null), "username"));
        // u2 is the only cashier with role Admin, so it is the one expected here.
        assertEquals("u2", get(call("UserCashier", "getUserCashierAdmin", null), "id"));
        assertNull(call("UserCashier", "getUserCashierByID", "nope"));
        assertEquals(1, list("UserCashier", "getUserCashierIsSLDirty", null).size());
        // The update sends only id and reportAccess, yet the result keeps username ann, so fields
        // left out are kept. An unknown id gives null.
        Object updated = call("UserCashier", "updateUserCashier", map("id", "u1", "reportAccess", true));
        assertEquals("ann", get(updated, "username"));
        assertEquals(true, get(call("UserCashier", "getUserCashierByID", "u1"), "reportAccess"));
        assertNull(call("UserCashier", "updateUserCashier", map("id", "nope")));
    }

    @Test
    public void printersFlagsOnOnePosAndPosId() {
        call("POSDevice", "savePOSDevice", map("id", "d1"));
        call("Printer", "insertPrinter", map("id", "p1", "posId", "d1", "isKitchen", true, "isPrintSlip", true));
        call("Printer", "insertPrinter", map("id", "p2", "posId", "d1", "isKitchen", true, "isPrintSlip", true));
        call("Printer", "insertPrinter", map("id", "p3", "posId", "d9", "isKitchen", true));
        call("Printer", "insertPrinter", map("id", "p4", "deleted_at", 1L));
        // p4 carries deleted_at, so three of the four printers are listed, and none was inserted
        // dirty.
        assertEquals(3, list("Printer", "getPrinterAll", null).size());
        assertEquals(0, list("Printer", "getPrinterIsSLDirty", null).size());
        // Cashier u1 is saved before the printer calls that name it as cashierId.
        call("UserCashier", "insertUserCashier", map("id", "u1", "username", "ann"));
        // Both calls name p1 on device d1. The dirty list then holds just p2, the other printer on
        // d1, with isKitchen and isPrintSlip both false. p3 on d9 is left alone.
        assertEquals(true, call("Printer", "setPrinterKitchenFalse", map("id", "p1", "posId", "d1", "cashierId", "u1")));
        call("Printer", "setPrinterSlipFalse", map("id", "p1", "posId", "d1", "cashierId", "u1"));
        List<?> dirty = list("Printer", "getPrinterIsSLDirty", null);
        assertEquals(1, dirty.size());
        assertEquals(Arrays.asList("p2", false, false), Arrays.asList(get(dirty.get(0), "id"), get(dirty.get(0), "isKitchen"), get(dirty.get(0), "isPrintSlip")));
        call("Printer", "insertPrinter", map("id", "p5"));
        // setPosId is expected to give p5, which was inserted without a posId, the id of the saved
        // device d1.
        call("Printer", "setPosId", null);
        StringBuilder posIds = new StringBuilder();
        for (Object printer : list("Printer", "getPrinterAll", null)) posIds.append(get(printer, "id")).append(get(printer, "posId"));
        // Splitting on d1 with limit -1 gives one more part than there are matches, so 4 parts
        // means three printers on d1: p1, p2 and p5, while p3 keeps d9.
        assertEquals(4, posIds.toString().split("d1", -1).length);
        assertEquals(true, posIds.toString().contains("p5d1"));
    }

    @Test
    public void scalesAndDeliveryProviders() {
        call("ElectricScale", "insertElectricScale", map("id", "e1", "name", "Scale A", "vid", 1, "isSLDirty", true));
        assertEquals("Scale B", get(call("ElectricScale", "insertElectricScale", map("id", "e2", "name", "Scale B")), "name"));
        assertEquals(2, list("ElectricScale", "getElectricScaleAll", null).size());
        // Only e1 was inserted with isSLDirty true.
        assertEquals(1, list("ElectricScale", "getElectricScaleIsSLDirty", null).size());

        call("DeliveryProvider", "saveDeliveryProvider", map("id", "dp1", "name", "Grab", "index", 2));
        call("DeliveryProvider", "saveDeliveryProvider", map("id", "dp2", "name", "Lineman", "index", 1));
        List<?> providers = list("DeliveryProvider", "getDeliveryProvider", null);
        // dp2 has index 1 and dp1 has index 2, so dp2 is listed first.
        assertEquals(Arrays.asList("dp2", "dp1"), Arrays.asList(get(providers.get(0), "id"), get(providers.get(1), "id")));
        assertNull(call("DeliveryProvider", "getDeliveryProviderById", "nope"));
        assertEquals(0, list("DeliveryProvider", "getDeliveryProviderIsSLDirty", null).size());
        // The update takes the provider under provider and the acting cashier under userCashier.
        // The provider is renamed and, as the next lines check, marked dirty.
        assertEquals(true, call("DeliveryProvider", "updateDeliveryProvider", map("userCashier", map("id", "u1"), "provider", map("id", "dp1", "name", "GrabFood", "index", 2))));
        Object updated = call("DeliveryProvider", "getDeliveryProviderById", "dp1");
        assertEquals(Arrays.asList("GrabFood", true), Arrays.asList(get(updated, "name"), get(updated, "isSLDirty")));
        assertEquals(1, list("DeliveryProvider", "getDeliveryProviderIsSLDirty", null).size());
    }
}
