/* Stand-in for the StarIO10 SDK's client information sent with a spool job. */
package com.starmicronics.stario10.internal.spooler

data class SpoolJobClientInformation(
    val userName: String,
    val applicationName: String,
    val deviceDescription: String,
    val operatingSystem: String,
    val xpandNetworkName: String
)
