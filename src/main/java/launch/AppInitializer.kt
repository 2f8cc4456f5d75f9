package launch

/** This package's name for [app.launch.LaunchFlag]. */
typealias AppInitializer = app.launch.LaunchFlag
