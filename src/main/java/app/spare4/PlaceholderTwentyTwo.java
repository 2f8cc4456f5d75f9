package app.spare4;

public final class PlaceholderTwentyTwo {
}
