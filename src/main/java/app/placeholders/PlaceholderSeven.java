package app.placeholders;

public final class PlaceholderSeven {
}
