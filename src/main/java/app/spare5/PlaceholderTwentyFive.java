package app.spare5;

public final class PlaceholderTwentyFive {
}
