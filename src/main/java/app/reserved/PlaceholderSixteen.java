package app.reserved;

public final class PlaceholderSixteen {
}
