/*
 * Base for the nodes of the plan-cost editing tree: subclasses supply parent, children and
 * read/write state, and this class derives navigation, visibility filtering and the SimpleTreeNode
 * view from them. Every tree-facing method (getTreeNodeChildren, its count, pathToChild) goes
 * through getVisibleChildren, so nodes in state HIDDEN and everything below them never reach the
 * tree. Each node takes an id from a shared static counter when it is constructed, and compareTo
 * sorts by that id. Listeners are kept per node and are notified only when one of the fire methods
 * is called.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Basisklasse der Baumknoten für die Plankostenbearbeitung.
 */
public abstract class EditPlankostenTreeNode implements IEditPlankostenTableEntry, SimpleTreeNode, Serializable {
    private static final long serialVersionUID = -3131335824566882611L;

    /**
     * Shared by all subclasses and created on first use; after setIdGenerator replaces it, new
     * nodes count on from the replacement's current value.
     */
    private static AtomicLong ID_GENERATOR;

    private final long id;
    /**
     * Transient, so it is null after deserialization; getListeners then creates an empty list on
     * demand, and listeners registered before serialization are not carried over.
     */
    private transient List<SimpleTreeNodeListener> listeners;
    private ReadWriteState readWriteState;

    public static AtomicLong getIdGenerator() {
        if (ID_GENERATOR == null) {
            ID_GENERATOR = new AtomicLong();
        }

        return ID_GENERATOR;
    }

    public static void setIdGenerator(AtomicLong idGenerator) {
        ID_GENERATOR = idGenerator;
    }

    /**
     * The id is fixed at construction, so with a single counter a node made later gets a larger id
     * and sorts after earlier nodes in compareTo.
     */
    protected EditPlankostenTreeNode() {
        this.id = getIdGenerator().incrementAndGet();
    }

    public abstract ReadWriteState getReadWriteState();

    public abstract EditPlankostenTreeNode getParent();

    public boolean isRoot() {
        return this.getParent() == null;
    }

    public EditPlankostenTreeNode getRoot() {
        if (this.isRoot()) {
            return this;
        } else {
            return this.getParent().getRoot();
        }
    }

    /**
     * Walks up through getParent, so the list starts at this node and ends at the root; for a leaf
     * C under B under root A the result is [C, B, A].
     */
    public List<EditPlankostenTreeNode> getAllToRoot() {
        List<EditPlankostenTreeNode> result = new ArrayList<>();
        result.add(this);
        if (this.getParent() != null) {
            result.addAll(this.getParent().getAllToRoot());
        }

        return result;
    }

    public abstract List<EditPlankostenTreeNode> getChildren();

    /**
     * A child whose state is null is kept, because HIDDEN.equals(null) is false.
     */
    public List<EditPlankostenTreeNode> getVisibleChildren() {
        return this.getChildren().stream()
                .filter(child -> !ReadWriteState.HIDDEN.equals(child.getReadWriteState()))
                .collect(Collectors.toList());
    }

    /**
     * Lists all direct children first, then each child's descendants in turn, hidden nodes
     * included; for A with children B and C, where B has child D, A.getChildrenRekursiv(false)
     * yields [B, C, D].
     */
    public List<EditPlankostenTreeNode> getChildrenRekursiv(boolean includingThis) {
        List<EditPlankostenTreeNode> result = new ArrayList<>();
        if (includingThis) {
            result.add(this);
        }

        result.addAll(this.getChildren());
        result.addAll(this.getChildren().stream()
                .map(child -> child.getChildrenRekursiv(false))
                .flatMap(Collection::stream)
                .collect(Collectors.toList()));

        return result;
    }

    /**
     * Same order as getChildrenRekursiv, but the recursion only descends into visible children, so
     * a HIDDEN node is left out together with its whole subtree.
     */
    public List<EditPlankostenTreeNode> getVisibleChildrenRekursiv(boolean includingThis) {
        List<EditPlankostenTreeNode> result = new ArrayList<>();
        if (includingThis) {
            result.add(this);
        }

        result.addAll(this.getVisibleChildren());
        result.addAll(this.getVisibleChildren().stream()
                .map(child -> child.getVisibleChildrenRekursiv(false))
                .flatMap(Collection::stream)
                .collect(Collectors.toList()));

        return result;
    }

    public Map<?, ?> getUserData() {
        return null;
    }

    public List<SimpleTreeNode> getTreeNodeChildren() {
        return new ArrayList<>(this.getVisibleChildren());
    }

    public int getTreeNodeChildCount() {
        return this.getTreeNodeChildren().size();
    }

    public List<Integer> getChildCountComponents() {
        return null;
    }

    @Override
    public List<SimpleTreeNode> pathToChild(Object child) {
        // Returns the path from this node down to the first match, with this node first, or null
        // if neither this node nor any visible descendant matches; the search is depth-first in
        // child order.
        List<SimpleTreeNode> path = null;

        // A node matches through itself or its real object, which is the node itself unless a
        // subclass overrides getRealObject.
        if (this.equals(child) || Objects.equals(this.getRealObject(), child)) {
            path = Collections.singletonList(this);
        } else {
            for (SimpleTreeNode simpleTreeNode : this.getTreeNodeChildren()) {
                List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);
                if (pathToChild != null) {
                    path = new ArrayList<>();
                    path.addAll(pathToChild);
                    path.add(0, this);

                    break;
                }
            }
        }

        return path;
    }

    public List<SimpleTreeNodeListener> getListeners() {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        return this.listeners;
    }

    public void fireTreeNodeChanged() {
        this.getListeners().stream()
                .forEach(listener -> listener.treeNodeChanged(this));
    }

    public void fireTreeStructureChanged() {
        this.getListeners().stream()
                .forEach(listener -> listener.treeStructureChanged(this));
    }

    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        this.getListeners().add(listener);
    }

    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        this.getListeners().remove(listener);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Object getRealObject() {
        return this;
    }

    public String getModelKey() {
        return null;
    }

    @Override
    public int compareTo(SimpleTreeNode o) {
        return Long.compare(this.getId(), o.getId());
    }
}
