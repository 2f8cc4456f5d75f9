package app.stubs;

public final class PlaceholderThree {
}
