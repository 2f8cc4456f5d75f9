package app.webview;

/**
 * Chain node base class for sequential structures
 *
 * Extends BaseNode and adds an optional reference to the next node.
 *
 */
public class ChainNode extends BaseNode {
    /** Next node in the chain (null if none) */
    public ChainNode next;

    /**
     * Constructor with ownership context
     *
     * @param context NodeContext with interface-based ownership
     */
    public ChainNode(NodeContext context) {
        super(context);
    }

    /**
     * Set next node (builder-style) after validating it through the base class
     * and return it
     */
    public final ChainNode setNext(ChainNode Next) {
        validateNext(Next);
        next = Next;

        return Next;
    }

    /** Get the next node */
    public final ChainNode getNext() { return next; }

    public ChainNode() {
        super(null);
    }
}
