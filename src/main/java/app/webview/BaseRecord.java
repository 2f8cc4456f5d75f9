package app.webview;

/**
 * Base of the tree records (TreeRecord): the context that owns the record, and the check of a parent set for it.
 */
public class BaseRecord implements RecordContext {
    /** The owning context (null if none) */
    public final RecordContext context;

    public BaseRecord(RecordContext context) {
        this.context = context;
    }

    /** A record can't be its own parent, directly or further up the tree. */
    protected void validateParent(TreeRecord parent) {
        for (TreeRecord record = parent; record != null; record = record.parent) {
            if (record == this) {
                throw new IllegalArgumentException("a tree record can't be its own ancestor");
            }
        }
    }
}
