package app.reserved;

public final class PlaceholderFifteen {
}
