// Stands in for the StarIO10 SDK's melody speaker DriveOneTimeSoundParameter, DriveRegisteredSoundParameter and SoundStorageArea.
package com.starmicronics.stario10.starxpandcommand.melodyspeaker

enum class SoundStorageArea { Area1, Area2 }

/** source: the sound file's bytes. */
class DriveOneTimeSoundParameter(val source: ByteArray, val volume: Int)

class DriveRegisteredSoundParameter(val area: SoundStorageArea, val number: Int, val volume: Int)
