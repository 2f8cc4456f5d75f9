package app.spare;

public final class PlaceholderEighteen {
}
