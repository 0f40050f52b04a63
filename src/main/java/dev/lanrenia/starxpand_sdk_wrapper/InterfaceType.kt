/*
 * Maps each interface to an integer code; ofRaw returns null for any code not listed.
 */
package dev.lanrenia.starxpand_sdk_wrapper

enum class InterfaceType(val raw: Int) {
  LAN(0),
  BLUETOOTH(1),
  USB(2);
  companion object {
    fun ofRaw(raw: Int): InterfaceType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
