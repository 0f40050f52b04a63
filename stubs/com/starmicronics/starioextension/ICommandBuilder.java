/*
 * Stand-in for the StarIO Extension SDK's ICommandBuilder (not served by Maven Central): only the
 * SoundChannel enum that SoundCommands maps to the printer's buzzer channel bytes.
 */
package com.starmicronics.starioextension;

public interface ICommandBuilder {
    enum SoundChannel {
        No1,
        No2
    }
}
