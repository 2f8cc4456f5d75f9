package startup

/** This package's name for [app.launch.LaunchFlag]: `checkLaunchReady()` tells whether the user's consent is stored. */
typealias AppInitializer = app.launch.LaunchFlag
