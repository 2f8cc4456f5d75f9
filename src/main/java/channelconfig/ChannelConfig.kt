package channelconfig

/** This package's name for [app.channel.ChannelConfig]. */
typealias ChannelConfig = app.channel.ChannelConfig
