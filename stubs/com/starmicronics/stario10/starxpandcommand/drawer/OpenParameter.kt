// Stands in for the StarIO10 SDK's drawer OpenParameter (channel, default No1, and pulse on-time in ms, 200).
package com.starmicronics.stario10.starxpandcommand.drawer

class OpenParameter {
    var channel: Channel = Channel.No1
        private set
    val onTime: Int = 200

    fun setChannel(channel: Channel): OpenParameter {
        this.channel = channel
        return this
    }
}
