/*
 * Exercises the member channels: members with paging and keyword search, member PRU groups, and
 * addresses linked to a member by a nested id map. Each kind is also checked for its isSLDirty
 * list.
 */
package com.dorlatix.silom_pos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MemberMethodChannelTest extends ChannelTestBase {
    private static Object id(Object record) {
        return ((Map<?, ?>) record).get("id");
    }

    @Test
    public void membersPagesSearchAndPRUGroups() {
        // Three members: m1 has a phone, m2 an email and m3 only a name.
        call("Member", "saveMember", map("id", "m1", "name", "Somchai", "phone", "0812", "isSLDirty", true));
        call("Member", "saveMember", map("id", "m2", "name", "Anna", "email", "x@y.th"));
        call("Member", "saveMember", map("id", "m3", "name", "Joanna"));
        assertEquals("Anna", ((Map<?, ?>) call("Member", "getMember", "m2")).get("name"));
        assertNull(call("Member", "getMember", "nope"));
        // With two per page, page 2 of three members holds one record, m3.
        List<?> page = (List<?>) call("Member", "getMemberAll", map("page", 2, "perPage", 2, "length", 2));
        assertEquals(1, page.size());
        assertEquals("m3", id(page.get(0)));
        // ANNA matches both Anna and Joanna, so the search ignores case and matches inside names.
        List<?> found = (List<?>) call("Member", "searchMember", map("keyword", "ANNA", "page", 1, "perPage", 10, "length", 0));
        assertEquals(2, found.size());
        // Phone numbers are searched too: 0812 finds m1.
        assertEquals("m1", id(((List<?>) call("Member", "searchMember", map("keyword", "0812", "page", 1, "perPage", 10, "length", 0))).get(0)));
        assertEquals(1, ((List<?>) call("Member", "getMemberIsSLDirty", null)).size());

        call("MemberPRUGroup", "saveMemberPRUGroup", map("id", "g1", "name", "Gold", "amtperpoint", 25.0, "isSLDirty", true));
        call("MemberPRUGroup", "saveMemberPRUGroup", map("id", "g2", "name", "Silver"));
        // getMemberPRUGroupAll takes no arguments and lists both groups.
        assertEquals(2, ((List<?>) call("MemberPRUGroup", "getMemberPRUGroupAll", null)).size());
        assertEquals("Silver", ((Map<?, ?>) call("MemberPRUGroup", "getMemberPRUGroup", "g2")).get("name"));
        // A field never sent, objectId here, reads back as null.
        assertNull(((Map<?, ?>) call("MemberPRUGroup", "getMemberPRUGroup", "g2")).get("objectId"));
        assertNull(call("MemberPRUGroup", "getMemberPRUGroup", "nope"));
        assertEquals(1, ((List<?>) call("MemberPRUGroup", "getMemberPRUGroupIsSLDirty", null)).size());
    }

    @Test
    public void addressesByMember() {
        call("Address", "saveAddress", map("id", "a1", "address", "1 Silom", "isSLDirty", true, "member", map("id", "m1")));
        call("Address", "saveAddress", map("id", "a2", "address", "9 Sukhumvit", "member", map("id", "m2")));
        // a3 has no member yet still appears in getAddressAll, so the full list does not filter by
        // member.
        call("Address", "saveAddress", map("id", "a3", "address", "no member"));
        assertEquals(3, ((List<?>) call("Address", "getAddressAll", null)).size());
        assertEquals("9 Sukhumvit", ((Map<?, ?>) call("Address", "getAddress", "a2")).get("address"));
        assertNull(call("Address", "getAddress", "nope"));
        // Only a1 points at m1.
        List<?> byMember = (List<?>) call("Address", "getAddressByMemberId", "m1");
        assertEquals(1, byMember.size());
        assertEquals("a1", id(byMember.get(0)));
        assertEquals(1, ((List<?>) call("Address", "getAddressIsSLDirty", null)).size());
    }
}
