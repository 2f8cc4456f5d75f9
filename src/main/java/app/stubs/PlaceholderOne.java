package app.stubs;

public final class PlaceholderOne {
}
