package app.markers;

public final class PlaceholderTen {
}
