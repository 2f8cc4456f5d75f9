package app.text2

/** This package's name for [OptionsProvider], the parameters handed to the SDK at start-up. */
typealias OptionsFactory = OptionsProvider
