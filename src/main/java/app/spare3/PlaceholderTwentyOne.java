package app.spare3;

public final class PlaceholderTwentyOne {
}
