package util.map;

public final class PlaceholderTwelve {
}
