/*
 * Turns a buzzer request (channel, repeat count, on time and off time) into one escape-sequence
 * byte block and appends it to the caller's command list. Both add methods build identical bytes
 * after clamping the count to 1–20 and each time, divided by 20, to 0–255. The NoOp variants take
 * the same arguments and add nothing, so a caller can choose among all four through one shared
 * signature.
 */
package com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class SoundCommands {
    public SoundCommands() {}

    // Add Buzzer-Command
    static public void addBuzzerCommand(List<byte[]> commandList, final ICommandBuilder.SoundChannel channel, int number, int onTime, int offTime) {
        // The map is rebuilt on every call and holds only No1 and No2.
        final HashMap<ICommandBuilder.SoundChannel, Byte> SoundChannelToByte = new HashMap<ICommandBuilder.SoundChannel, Byte>() {
            {
                put(ICommandBuilder.SoundChannel.No1, (byte) 0x31);
                put(ICommandBuilder.SoundChannel.No2, (byte) 0x32);
            }
        };

        if (number < 1) {
            number = 1;
        }
        if (number > 20) {
            number = 20;
        }

        // Times count in steps of 20: an onTime of 1000 gives 50, 19 gives 0, and 6000 gives 300,
        // which is clamped to 255 so it fits one unsigned byte.
        int interval = onTime / 20;
        if (interval < 0) {
            interval = 0;
        }
        if (interval > 255) {
            interval = 255;
        }

        // offTime uses the same scale, for example 500 gives 25, which is already in range.
        int soundInterval = offTime / 20;
        if (soundInterval < 0) {
            soundInterval = 0;
        }
        if (soundInterval > 255) {
            soundInterval = 255;
        }

        // A channel missing from the map returns null, and unboxing it here throws
        // NullPointerException.
        byte channelByte = SoundChannelToByte.get(channel);

        // Sound setting followed by the sound command, sent as one block
        byte[] commandByte = {
                0x1b, 0x1d, 0x19, 0x11, channelByte, (byte) interval, (byte) soundInterval,
                0x1b, 0x1d, 0x19, 0x12, channelByte, (byte) number, 0x00
        };
        // Adds one 14-byte array as a single list entry: the 7-byte setting followed by the 7-byte
        // sound command.
        commandList.add(commandByte);
    }

    /**
     * Takes the same arguments as the buzzer methods and leaves the list unchanged.
     */
    static public void addNoOpBuzzer(List<byte[]> byteList, final ICommandBuilder.SoundChannel channel, int number, int onTime, int offTime) {
        // none
    }

    // Add Buzzer-Setting
    static public void addBuzzerSetting(List<byte[]> commandList, final ICommandBuilder.SoundChannel channel, int number, int onTime, int offTime) {
        // Same mapping, clamping and bytes as addBuzzerCommand, so for equal input both methods
        // append equal arrays.
        final HashMap<ICommandBuilder.SoundChannel, Byte> SoundChannelToByte = new HashMap<ICommandBuilder.SoundChannel, Byte>() {
            {
                put(ICommandBuilder.SoundChannel.No1, (byte) 0x31);
                put(ICommandBuilder.SoundChannel.No2, (byte) 0x32);
            }
        };

        if (number < 1) {
            number = 1;
        }
        if (number > 20) {
            number = 20;
        }

        int interval = onTime / 20;
        if (interval < 0) {
            interval = 0;
        }
        if (interval > 255) {
            interval = 255;
        }

        int soundInterval = offTime / 20;
        if (soundInterval < 0) {
            soundInterval = 0;
        }
        if (soundInterval > 255) {
            soundInterval = 255;
        }

        byte channelByte = SoundChannelToByte.get(channel);

        // Sound setting followed by the sound command, sent as one block
        byte[] commandByte = {
                0x1b, 0x1d, 0x19, 0x11, channelByte, (byte) interval, (byte) soundInterval,
                0x1b, 0x1d, 0x19, 0x12, channelByte, (byte) number, 0x00
        };
        commandList.add(commandByte);
    }

    static public void addNoOpSetting(List<byte[]> byteList, final ICommandBuilder.SoundChannel channel, int number, int onTime, int offTime) {
        // none
    }
}
