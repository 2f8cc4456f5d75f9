package app.placeholders;

public final class PlaceholderEight {
}
