/*
 * Routes Flutter platform-channel calls about cash rounds to CashRoundController. The string in
 * call.method picks a branch, the branch unpacks call.arguments into the type that controller
 * method takes, and the controller's return value goes back through result.success. Each branch
 * returns right after replying, so a matched call is answered once; any other method name falls
 * through to result.notImplemented.
 */
package com.dorlatix.silom_pos.channel

import com.dorlatix.silom_pos.controller.CashRoundController
import com.dorlatix.silom_pos.model.CashRound

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class CashRoundMethodChannel {
    companion object {
        fun methodChannel(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "getCashRoundLasted" -> {
                    result.success(CashRoundController.getCashRoundLasted())
                    return
                }
                "saveCashRound" -> {
                    // The argument map passes through CashRound.createCashRoundMap before saving,
                    // so the controller receives a model, not the raw map. A null argument fails
                    // the non-null cast and throws before result.success is reached.
                    val arg: HashMap<String, Any> =
                        call.arguments<HashMap<String, Any>>() as HashMap<String, Any>;

                    var cashRound = CashRound.createCashRoundMap(arg);

                    var rs = CashRoundController.saveCashRound(cashRound);
                    result.success(rs)
                    return
                }
                "getCashRoundIsSLDirty" -> {
                    var rs = CashRoundController.getCashRoundIsSLDirty()
                    result.success(rs)
                    return
                }
                "getCashRoundCurrent" -> {
                    var rs = CashRoundController.getCashRoundCurrent();
                    result.success(rs)
                    return
                }
                "checkDrawerIDUnique" -> {
                    val id = call.arguments<String>() as String;
                    var rs = CashRoundController.checkDrawerIDUnique(id);
                    result.success(rs)
                    return
                }
                "getHistory" -> {
                    val arg = call.arguments<Map<String, *>>() as Map<String, *>;
                    var rs = CashRoundController.getHistory(arg)
                    result.success(rs)
                    return
                }
            }
            // Reached only when no branch matched, because every branch returns after answering.
            result.notImplemented()
        }
    }
}
