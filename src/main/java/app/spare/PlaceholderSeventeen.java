package app.spare;

public final class PlaceholderSeventeen {
}
