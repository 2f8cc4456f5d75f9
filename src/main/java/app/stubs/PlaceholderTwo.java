package app.stubs;

public final class PlaceholderTwo {
}
