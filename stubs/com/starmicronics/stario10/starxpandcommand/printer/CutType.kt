// Stands in for the StarIO10 SDK's printer CutType.
package com.starmicronics.stario10.starxpandcommand.printer

enum class CutType { Full, Partial, FullDirect, PartialDirect }
