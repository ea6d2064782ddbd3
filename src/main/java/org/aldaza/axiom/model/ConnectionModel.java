package org.aldaza.axiom.model;

/**
 * A connection between two models. Setting an end only records it; attaching registers the
 * connection with the model at that end.
 */
public abstract class ConnectionModel extends AbstractModel {

    private static final long serialVersionUID = 200512242100L;

    private ModelWithConnections source = null;
    private ModelWithConnections target = null;

    public ConnectionModel() {
    }

    public ModelWithConnections getSource() {
        return source;
    }

    /**
     * The connection stays registered with the old end; detach before changing an end, since
     * detach works on the current one.
     */
    public void setSource(ModelWithConnections source) {
        this.source = source;
    }

    public ModelWithConnections getTarget() {
        return target;
    }

    public void setTarget(ModelWithConnections target) {
        this.target = target;
    }

    /**
     * Adds this connection to the outgoing connections of the source.
     */
    public void attachSource() {
        // A missing end is skipped, so a connection with one end not set can still be attached on
        // the other side.
        if (source != null) {
            source.addSourceConnection(this);
        }
    }

    /**
     * Adds this connection to the incoming connections of the target.
     */
    public void attachTarget() {
        if (target != null) {
            target.addTargetConnection(this);
        }
    }

    /**
     * Removes this connection from the outgoing connections of the source.
     */
    public void detachSource() {
        if (source != null) {
            source.removeSourceConnection(this);
        }
    }

    /**
     * Removes this connection from the incoming connections of the target.
     */
    public void detachTarget() {
        if (target != null) {
            target.removeTargetConnection(this);
        }
    }
}
