package app.webview;

/** What owns a record (BaseRecord): another record, or another owner. */
public interface RecordContext {
}
