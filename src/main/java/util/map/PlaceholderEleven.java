package util.map;

public final class PlaceholderEleven {
}
