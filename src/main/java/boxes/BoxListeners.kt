package boxes

// This package's names for the treasure boxes' callbacks: the decoration's connector image per box
// (app.times.ValueSource) and the box claim (app.times.TimesConsumer, given the spins the box needs).
typealias ItemTypeProvider = app.times.ValueSource
typealias OnBoxClickListener = app.times.TimesConsumer
