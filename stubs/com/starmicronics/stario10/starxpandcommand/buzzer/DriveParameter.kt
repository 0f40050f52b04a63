// Stands in for the StarIO10 SDK's buzzer DriveParameter and buzzer Channel.
package com.starmicronics.stario10.starxpandcommand.buzzer

enum class Channel { No1, No2 }

/** Times in milliseconds. */
class DriveParameter(val channel: Channel = Channel.No1, val repeat: Int = 1, val onTime: Int = 500, val offTime: Int = 500)
