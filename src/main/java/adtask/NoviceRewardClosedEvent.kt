package adtask

/** This package's name for [app.ad.NoviceRewardClosedEvent]. */
typealias NoviceRewardClosedEvent = app.ad.NoviceRewardClosedEvent
