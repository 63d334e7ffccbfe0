/*
 * Wraps a persistent object as a node of an in-memory tree. Each node has parent and child links,
 * a visibility flag, a plain or translatable name and tooltip, and an icon key, and it notifies
 * its own SimpleTreeNodeListeners of changes. Equality and hash code depend only on the wrapped
 * object, so two nodes around the same object are interchangeable in lists, in find and in
 * addChildTreeNode's duplicate check. provideDataMap packs the node state into an Integer-keyed
 * map, and the map constructor rebuilds a node from such a map and relinks every child to the new
 * node. The SimpleTreeNode view (getTreeNodeChildren, pathToChild) sees only visible children.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class BaseTreeNode<T extends IAbstractPersistentEMPSObject> extends DataCollectionJan<T> implements de.belnevex.base.ui.tree.SimpleTreeNode {
    /**
     * Keys of the data map used by provideDataMap and the map constructor; both sides must agree
     * on these numbers.
     */
    private static final int REAL_OBJECT = 0;
    private static final int PARENT = 1;
    private static final int CHILDREN = 2;
    private static final int VISIBLE = 3;
    private static final int NAME = 4;
    private static final int TRANSLATABLE_NAME = 5;
    private static final int ICON_KEY = 6;
    private static final int TOOLTIP = 7;
    private static final int TRANSLATABLE_TOOLTIP = 8;

    /**
     * Null for a root. It changes through addChildTreeNode, removeChildTreeNode and the map
     * constructor.
     */
    private BaseTreeNode<T> parent = null;
    private final List<BaseTreeNode<T>> children;
    private boolean visible = true;
    private String name = null;
    private TranslatableString translatableName;
    private String iconKey;
    private String tooltip;
    private TranslatableString translatableTooltip = null;
    /**
     * Per-node list; fire methods notify only the listeners of the node they are called on, never
     * those of ancestors.
     */
    private final List<SimpleTreeNodeListener> listeners;

    public BaseTreeNode(T obj) {
        super(obj);
        this.children = new ArrayList<>();
        // Starts as an empty string, matching what setTreeNodeIconKey stores when null is set on a
        // null key.
        this.iconKey = "";
        this.tooltip = null;
        this.translatableTooltip = null;
        this.listeners = new ArrayList<>();
    }

    /**
     * Copies the wrapped object and display state but starts with no children, no parent and no
     * listeners, so the copy is detached from the original tree.
     */
    public BaseTreeNode(BaseTreeNode other) {
        super((T) other.getRealObject());
        this.children = new ArrayList<>();
        this.visible = other.visible;
        this.name = other.name;
        this.translatableName = other.translatableName;
        this.iconKey = other.iconKey;
        this.tooltip = other.tooltip;
        this.translatableTooltip = other.translatableTooltip;
        this.listeners = new ArrayList<>();
    }

    public BaseTreeNode(Map<Integer, Object> map) {
        super((T) map.get(Integer.valueOf(REAL_OBJECT)));

        // Keeps the passed map itself rather than a copy. VISIBLE must be present, because
        // unboxing a missing Boolean throws NullPointerException.
        this.map = map;
        // Uses the very list held in the map. Because provideDataMap stores this.children by
        // reference, a round trip leaves the old and the new node sharing one child list.
        this.children = (List)map.get(Integer.valueOf(CHILDREN));
        // provideDataMap writes no PARENT entry, so a node rebuilt from its output starts with a
        // null parent unless the map was given one.
        this.parent = (BaseTreeNode)map.get(Integer.valueOf(PARENT));
        this.visible = ((Boolean)map.get(Integer.valueOf(VISIBLE))).booleanValue();
        this.iconKey = ((String)map.get(Integer.valueOf(ICON_KEY)));
        this.name = ((String)map.get(Integer.valueOf(NAME)));
        this.translatableName = ((TranslatableString)map.get(Integer.valueOf(TRANSLATABLE_NAME)));
        this.tooltip = ((String)map.get(Integer.valueOf(TOOLTIP)));
        this.translatableTooltip = ((TranslatableString)map.get(Integer.valueOf(TRANSLATABLE_TOOLTIP)));
        this.listeners = new ArrayList<>();
        // Re-points each child's parent link to this new node, since the links still referred to
        // the node the map came from.
        getChildTreeNodes().stream().forEach(child -> child.setParentTreeNode(this));
    }

    @Override
    public Map<Integer, Object> provideDataMap(T obj) {
        Map<Integer, Object> dataMap = new HashMap<Integer, Object>();
        dataMap.put(Integer.valueOf(CHILDREN), this.children);
        dataMap.put(Integer.valueOf(VISIBLE), Boolean.valueOf(this.visible));
        dataMap.put(Integer.valueOf(REAL_OBJECT), obj);
        dataMap.put(Integer.valueOf(NAME), this.name);
        dataMap.put(Integer.valueOf(TRANSLATABLE_NAME), this.translatableName);
        dataMap.put(Integer.valueOf(ICON_KEY), this.iconKey);
        dataMap.put(Integer.valueOf(TOOLTIP), this.tooltip);
        dataMap.put(Integer.valueOf(TRANSLATABLE_TOOLTIP), this.translatableTooltip);
        return dataMap;
    }

    public BaseTreeNode<T> getParentTreeNode() {
        return this.parent;
    }

    private void setParentTreeNode(BaseTreeNode<T> parent) {
        this.parent = parent;
    }

    public BaseTreeNode<T> getRootTreeNode() {
        if (getParentTreeNode() == null) {
            return this;
        }
        return getParentTreeNode().getRootTreeNode();
    }

    public List<BaseTreeNode<T>> getPathFromRootTreeNode() {
        return getPathFrom(getRootTreeNode());
    }

    /**
     * Recurses up through the parents until it reaches fromBaseTreeNode (by equals) or the root,
     * then appends this node. The list is cleared at every level whose first entry is not
     * fromBaseTreeNode, so a node that is not below it gets an empty list. Example: in R → A → B,
     * B.getPathFrom(A) gives [A, B], while for an unrelated C the root R heads the list, it is
     * cleared and stays empty.
     */
    public List<BaseTreeNode<T>> getPathFrom(BaseTreeNode<T> fromBaseTreeNode) {
        List<BaseTreeNode<T>> result = new ArrayList<>();
        if (getParentTreeNode() != null && !equals(fromBaseTreeNode)) {
            result.addAll(getParentTreeNode().getPathFrom(fromBaseTreeNode));
        }
        result.add(this);

        if (!result.isEmpty() && !result.get(0).equals(fromBaseTreeNode)) {
            result.clear();
        }

        return result;
    }

    @Override
    public List<SimpleTreeNode> pathToChild(Object child) {
        List<SimpleTreeNode> path = null;
        if (equals(child) || Objects.equals(getRealObject(), child)) {
            path = Collections.singletonList(this);
        }
        else {
            for (SimpleTreeNode simpleTreeNode : getTreeNodeChildren()) {
                final List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);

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

    public List<BaseTreeNode<T>> getChildTreeNodes() {
        return this.children;
    }

    /**
     * A child equal to an existing one (same real object) is ignored with no event. A child taken
     * from another parent stays in that parent's list; only its parent link moves here.
     */
    public void addChildTreeNode(BaseTreeNode<T> child) {
        if (child != null && !getChildTreeNodes().contains(child)) {
            getChildTreeNodes().add(child);
            child.setParentTreeNode(this);
            fireTreeStructureChanged(this);
        }
    }

    /**
     * Clears the parent link and fires the structure event even when the child was not in the
     * list.
     */
    public void removeChildTreeNode(BaseTreeNode<T> child) {
        if (child != null) {
            getChildTreeNodes().remove(child);
            child.setParentTreeNode(null);
            fireTreeStructureChanged(this);
        }
    }

    public List<BaseTreeNode<T>> getVisibleChildTreeNodes() {
        return getChildTreeNodes().stream()
                .filter(BaseTreeNode::isVisible)
                .collect(Collectors.toList());
    }

    /**
     * Lists all direct children first, then each child's descendants in turn. For children A (with
     * A1) and B (with B1) the result is [A, B, A1, B1].
     */
    public List<BaseTreeNode<T>> getChildTreeNodesRecursiv() {
        List<BaseTreeNode<T>> result = new ArrayList<>();
        result.addAll(getChildTreeNodes());

        getChildTreeNodes().stream()
                .forEach(child -> result.addAll(child.getChildTreeNodesRecursiv()));

        return result;
    }

    public List<BaseTreeNode<T>> getChildTreeNodesRecursivIncludingThis() {
        List<BaseTreeNode<T>> result = new ArrayList<>();
        result.add(this);
        result.addAll(getChildTreeNodesRecursiv());

        return result;
    }

    /**
     * Checks each node's own flag only, so a visible node below a hidden one is still included.
     */
    public List<BaseTreeNode<T>> getVisibleChildTreeNodesRecursiv() {
        return getChildTreeNodesRecursiv().stream()
                .filter(BaseTreeNode::isVisible)
                .collect(Collectors.toList());
    }

    public List<BaseTreeNode<T>> getVisibleChildTreeNodesRecursivIncludingThis() {
        List<BaseTreeNode<T>> result = new ArrayList<>();
        if (isVisible()) {
            result.add(this);
        }

        result.addAll(getVisibleChildTreeNodesRecursiv());

        return result;
    }

    /**
     * This is the SimpleTreeNode view. Hidden children, and everything reachable only through
     * them, are left out of pathToChild and getTreeNodeChildCount.
     */
    public List<SimpleTreeNode> getTreeNodeChildren() {
        return getVisibleChildTreeNodes()
                .stream()
                .map(SimpleTreeNode.class::cast)
                .collect(Collectors.toList());
    }

    public int getTreeNodeChildCount() {
        return getTreeNodeChildren().size();
    }

    public List<Integer> getChildCountComponents() {
        return null;
    }

    /**
     * Compares real objects with equals, first on this node and then in the order
     * getChildTreeNodesRecursiv lists them, hidden nodes included. Returns the first hit or null.
     * Every node searched needs a non-null real object, or equals throws NullPointerException.
     */
    public BaseTreeNode<T> find(T obj) {
        if (getRealObject().equals(obj)) {
            return this;
        }

        Optional<BaseTreeNode<T>> result = getChildTreeNodesRecursiv()
                .stream()
                .filter(child -> child.getRealObject().equals(obj))
                .findFirst();

        if (result.isPresent()) {
            return result.get();
        }

        return null;
    }

    /**
     * Node equality is real-object equality, so this finds the same node as find(T) called with
     * treeNode's object.
     */
    public BaseTreeNode<T> find(BaseTreeNode<T> treeNode) {
        if (equals(treeNode)) {
            return this;
        }

        Optional<BaseTreeNode<T>> result = getChildTreeNodesRecursiv()
                          .stream()
                          .filter(child -> child.equals(treeNode))
                          .findFirst();

        if (result.isPresent()) {
            return result.get();
        }

        return null;
    }

    private List<SimpleTreeNodeListener> getListeners() {
        return this.listeners;
    }

    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        getListeners().add(listener);
    }

    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        getListeners().remove(listener);
    }

    /**
     * Passes treeNode to this node's listeners as the changed node; a null node sends no event.
     */
    public void fireTreeNodeChanged(BaseTreeNode<T> treeNode) {
        if (treeNode != null) {
            getListeners().stream().forEach(listener -> listener.treeNodeChanged(treeNode));
        }
    }

    public void fireTreeStructureChanged(BaseTreeNode<T> treeNode) {
        if (treeNode != null) {
            getListeners().stream().forEach(listener -> listener.treeStructureChanged(treeNode));
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Showing a node also shows every ancestor but leaves its children unchanged; hiding a node
     * hides its whole subtree first. The parent, not this node, fires treeStructureChanged, and
     * only when this node's flag actually changed. Example: hiding A in R → A → A1 first hides A1,
     * firing on A's listeners, then hides A, firing on R's listeners.
     */
    public void setIsVisible(boolean isVisible) {
        if (isVisible && getParentTreeNode() != null) {
            getParentTreeNode().setIsVisible(isVisible);
        }
        else if(!isVisible){
            getChildTreeNodes().stream().forEach(childTreeNode -> childTreeNode.setIsVisible(isVisible));
        }

        if (this.visible != isVisible) {
            this.visible = isVisible;

            if (getParentTreeNode() != null) {
                getParentTreeNode().fireTreeStructureChanged(getParentTreeNode());
            }
        }
    }

    public Map<?, ?> getUserData() {
        return null;
    }

    @Override
    public String getTreeNodeIconKey() {
        return this.iconKey;
    }

    public void setTreeNodeIconKey(String iconKey) {
        // When both the old and new key are null, the key resets to empty with no event. Otherwise
        // an event fires only on a real change, and null can be stored over a non-null key.
        if (this.iconKey == null && iconKey == null) {
            this.iconKey = "";
        }
        else if (this.iconKey == null || !this.iconKey.equals(iconKey)) {
            this.iconKey = iconKey;
            fireTreeNodeChanged(this);
        }
    }

    @Override
    public String getTreeNodeName() {
        // The translatable name wins over the plain one. Each setter clears the other field. The
        // result is an empty string, never null, when neither is set.
        if (this.translatableName != null) {
            return this.translatableName.toString();
        }

        if (this.name != null) {
            return this.name;
        }

        return "";
    }

    public void setTreeNodeName(String name) {
        this.name = name;
        this.translatableName = null;
        fireTreeNodeChanged(this);
    }

    public void setTreeNodeName(TranslatableString translatableName) {
        this.name = null;
        this.translatableName = translatableName;
        fireTreeNodeChanged(this);
    }

    @Override
    public long getId() {
        return getRealObject().getId();
    }

    @Override
    public T getRealObject() {
        return getObject();
    }

    @Override
    public String getTooltipText() {
        // Unlike the name, this returns null when neither tooltip form is set.
        if (this.translatableTooltip != null) {
            return this.translatableTooltip.toString();
        }

        return this.tooltip;
    }

    public void setTooltipText(String tooltip) {
        this.tooltip = tooltip;
        this.translatableTooltip = null;
        fireTreeNodeChanged(this);
    }

    public void setTooltipText(TranslatableString translatableTooltip) {
        this.tooltip = null;
        this.translatableTooltip = translatableTooltip;
        fireTreeNodeChanged(this);
    }

    public String getModelKey() {
        return null;
    }

    @Override
    public int hashCode() {
        // A null real object hashes to 0; otherwise the result is the object's hash plus 56, which
        // keeps the hash consistent with equals on real objects.
        if (getRealObject() == null) {
            return 0;
        }

        return getRealObject().hashCode() + 56;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseTreeNode) {
            BaseTreeNode baseTreeNode = (BaseTreeNode) obj;
            final IAbstractPersistentEMPSObject otherRealObject = baseTreeNode.getRealObject();

            // A node never equals a bare persistent object, even though pathToChild also accepts
            // one as its target.
            return ObjectUtils.equals(otherRealObject, getRealObject());
        }

        return false;
    }
}
