package util.params;

public final class PlaceholderFourteen {
}
