package app.stubs;

public final class PlaceholderFive {
}
