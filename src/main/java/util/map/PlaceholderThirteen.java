package util.map;

public final class PlaceholderThirteen {
}
