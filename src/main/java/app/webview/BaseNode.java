package app.webview;

/**
 * Base of the chain nodes (ChainNode): the context that owns the node, and the check of a node set to follow it.
 */
public class BaseNode {
    /** The owning context (null if none) */
    public final NodeContext context;

    public BaseNode(NodeContext context) {
        this.context = context;
    }

    /** A node can't follow itself, directly or further down the chain. */
    protected void validateNext(ChainNode next) {
        for (ChainNode node = next; node != null; node = node.next) {
            if (node == this) {
                throw new IllegalArgumentException("a chain node can't follow itself");
            }
        }
    }
}
