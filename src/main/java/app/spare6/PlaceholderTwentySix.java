package app.spare6;

public final class PlaceholderTwentySix {
}
