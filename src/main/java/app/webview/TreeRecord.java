package app.webview;

/**
 * Tree record base class for hierarchical structures
 *
 * Extends BaseRecord and adds an optional parent reference.
 *
 */
public class TreeRecord extends BaseRecord {
    public static String tag = "ArrArr4756r";
    /** Parent record (null if none) */
    public TreeRecord parent;

    /**
     * Constructor with a parent record
     *
     * @param parent parent record, also passed to the base class
     */
    public TreeRecord(TreeRecord parent) {
        super(parent);
        this.parent = parent;
    }

    /**
     * Set parent record (builder-style) after validating it through the base class
     * and return this record
     */
    public final TreeRecord setParent(TreeRecord Parent) {
        validateParent(Parent);
        parent = Parent;

        return this;
    }

    /** Get the parent record */
    public final TreeRecord getParent() {
        return parent;
    }

    /**
     * Constructor with ownership context
     *
     * @param context RecordContext with interface-based ownership
     */
    public TreeRecord(RecordContext context) {
        super(context);
    }

    public TreeRecord() {
        super(null);
    }
}
