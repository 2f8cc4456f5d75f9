package app.stubs;

public final class PlaceholderFour {
}
