/*
 * Bridges Flutter calls about members to MemberController. Search and the full listing both read
 * page, perPage and length from an argument map, and search also reads a keyword. A single lookup
 * takes an id string, and save builds a Member from the map via createMemberFromMap. Each branch
 * replies through result.success and returns, and unmatched names fall through to notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.MemberController
import com.dorlatix.silom_pos.model.Member

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class MemberMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getMemberIsSLDirty" -> {
                    val r = MemberController.getMemberIsSLDirty();
                    result.success(r);
                    return;
                }
                "searchMember" -> {
                    val arguments =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // Every key is required: a missing keyword, page, perPage or length makes its
                    // non-null cast throw before the controller is called.
                    val keyword = arguments["keyword"] as String;
                    val page = arguments["page"] as Int
                    val perPage = arguments["perPage"] as Int
                    val length = arguments["length"] as Int

                    // perPage is passed before page, the opposite of the reading order above;
                    // getMemberAll uses the same order.
                    val r = MemberController.searchMember(keyword, perPage, page, length);
                    result.success(r);
                    return;
                }
                "getMember" -> {
                    val id = call.arguments<String>() as String;
                    val r = MemberController.getMember(id);
                    result.success(r);
                    return;
                }
                "saveMember" -> {
                    val arguments =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;
                    val member = Member.createMemberFromMap(arguments)
                    val r = MemberController.saveMember(member);
                    result.success(r);
                    return
                }
                "getMemberAll" -> {
                    val arguments =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    // These are the same paging values as searchMember, without a keyword, and
                    // they are equally required.
                    val page = arguments["page"] as Int
                    val perPage = arguments["perPage"] as Int
                    val length = arguments["length"] as Int

                    val r =
                        MemberController.getMemberAll(
                            perPage, page, length
                        );

                    result.success(r);
                    return;
                }
            }

            result.notImplemented();
        }
    }
}
