package app.markers;

public final class PlaceholderNine {
}
