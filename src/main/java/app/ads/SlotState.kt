package app.ads

/** A slot strategy load (the strategy read once, its listeners told) under the name SlotManager keeps it by. */
typealias SlotState = AdLoader
