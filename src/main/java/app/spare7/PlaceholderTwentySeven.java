package app.spare7;

public final class PlaceholderTwentySeven {
}
