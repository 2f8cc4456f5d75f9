package app.buildinfo;

public final class PlaceholderTwentyEight {
}
