package app.reflect;

/** Reads one text (a request id ...) out of an SDK ad object. */
public interface Stringifier<T> {
    String gather(T ad);
}
