package app.spare2;

public final class PlaceholderTwenty {
}
