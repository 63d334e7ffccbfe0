/*
 * Provides the shared base for plan-cost edit tree nodes: subclasses supply the parent, the
 * children and the read/write state, and this class derives the root, the ancestor chain,
 * recursive walks and the path search from them. Children whose state is HIDDEN are left out of
 * everything the SimpleTreeNode side exposes, so tree views never see them. Each node takes its id
 * from one static counter when it is created, and compareTo sorts nodes by that id. Listeners are
 * kept per node and told about changes through the two fire methods.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

public abstract class EditPlankostenTreeNode implements IEditPlankostenTableEntry, SimpleTreeNode, Serializable {

	private static final long serialVersionUID = -3131335824566882611L;
	/**
	 * Created lazily by getIdGenerator on first use; setIdGenerator swaps the counter, which
	 * changes only the ids of nodes created afterwards.
	 */
	private static AtomicLong ID_GENERATOR;
	/**
	 * Runs at construction, so each new node takes the next value of whichever counter is set at
	 * that moment.
	 */
	private final long id = getIdGenerator().incrementAndGet();
	/**
	 * Transient, so it is null after deserialization; getListeners recreates it as an empty list,
	 * and listeners must be registered again.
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

	public abstract ReadWriteState getReadWriteState();

	public abstract EditPlankostenTreeNode getParent();

	public boolean isRoot() {
		return getParent() == null;
	}

	/**
	 * Follows getParent upward until a node with no parent is reached.
	 */
	public EditPlankostenTreeNode getRoot() {
		if (isRoot()) {
			return this;
		} else {
			return getParent().getRoot();
		}
	}

	/**
	 * The list runs from this node up to the root, e.g. leaf C under B under root A gives [C, B,
	 * A].
	 */
	public List<EditPlankostenTreeNode> getAllToRoot() {
		List<EditPlankostenTreeNode> result = new ArrayList<>();
		result.add(this);

		if (getParent() != null) {
			result.addAll(getParent().getAllToRoot());
		}

		return result;
	}

	public abstract List<EditPlankostenTreeNode> getChildren();

	public List<EditPlankostenTreeNode> getVisibleChildren() {
		return getChildren().stream().filter(e -> !ReadWriteState.HIDDEN.equals(e.getReadWriteState())).collect(Collectors.toList());
	}

	/**
	 * The order is not a plain pre-order: all direct children come first, then each child's
	 * descendants, e.g. children B, C with D under B gives [B, C, D]. Hidden nodes are included.
	 */
	public List<EditPlankostenTreeNode> getChildrenRekursiv(boolean includingThis) {
		List<EditPlankostenTreeNode> result = new ArrayList<>();
		if (includingThis) {
			result.add(this);
		}
		result.addAll(getChildren());
		result.addAll(getChildren().stream().map(elem -> elem.getChildrenRekursiv(false)).flatMap(List::stream).collect(Collectors.toList()));
		return result;
	}

	/**
	 * A hidden child is skipped together with its whole subtree, because its own children are
	 * never visited.
	 */
	public List<EditPlankostenTreeNode> getVisibleChildrenRekursiv(boolean includingThis) {
		List<EditPlankostenTreeNode> result = new ArrayList<>();
		if (includingThis) {
			result.add(this);
		}
		result.addAll(getVisibleChildren());
		result.addAll(getVisibleChildren()
				.stream()
				.map(elem -> elem.getVisibleChildrenRekursiv(false))
				.flatMap(List::stream)
				.collect(Collectors.toList()));
		return result;
	}

	public Map<?, ?> getUserData() {
		return null;
	}

	public List<SimpleTreeNode> getTreeNodeChildren() {
		// Both casts are unchecked; they let the visible-children list be returned as
		// SimpleTreeNode without copying it.
		return (List<SimpleTreeNode>) (List<?>) getVisibleChildren();
	}

	public int getTreeNodeChildCount() {
		return getTreeNodeChildren().size();
	}

	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		List<SimpleTreeNode> path = null;

        if (equals(child) || Objects.equals(getRealObject(), child)) {
            path = Collections.singletonList(this);
        }
        else {
            for (SimpleTreeNode simpleTreeNode : getTreeNodeChildren()) {
                List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);
                if (pathToChild != null) {
                    path = new ArrayList<>();
                    path.addAll(pathToChild);
                    path.add(0, this);
                    return path;
                }
            }
        }


		return path;
	}

	public List<SimpleTreeNodeListener> getListeners() {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		return listeners;
	}

	public void fireTreeNodeChanged() {
		getListeners().stream().forEach(listener -> listener.treeNodeChanged(this));
	}

	public void fireTreeStructureChanged() {
		getListeners().stream().forEach(listener -> listener.treeStructureChanged(this));
	}

	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		getListeners().add(listener);
	}

	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		getListeners().remove(listener);
	}

	@Override
	public long getId() {
		return id;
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
