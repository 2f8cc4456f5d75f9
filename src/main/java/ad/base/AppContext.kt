package ad.base

/** The ad layer's context and config holder, under the name some workshops use. */
typealias AppContext = AppContextHolder
