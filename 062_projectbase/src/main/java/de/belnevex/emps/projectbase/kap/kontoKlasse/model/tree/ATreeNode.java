/*
 * Abstract base for the nodes of a cost-distribution tree. It holds the parent and child links,
 * the editability flags and three kinds of listener support. Subclasses supply every displayed
 * value through the abstract getters. The value setters here store nothing themselves: each asks
 * the vetoable listeners first, then notifies the property listeners, then the tree listeners.
 * Structural edits go through addChild/removeChild so that parent links and treeStructureChanged
 * events stay in step. Node identity, equality, ordering and hashing all rest on an id taken from
 * a static counter when the node is created.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.swing.tree.TreePath;

public abstract class ATreeNode implements SimpleTreeNode{
	/**
	 * The constant's name() is the property name in vetoable and property change events, so
	 * listeners filter on strings such as "BEZEICHNUNG".
	 */
	public enum Property{
		BEZEICHNUNG,
		BESCHREIBUNG,
		VERTEILTE_PLANKOSTEN,
		IST_KOSTEN,
		PROGNOSE_GEMAESS_PLAN,
		VERTEILTE_PROGN_GESTAMTKOSTEN,
		VERTEILTE_PROGN_MEHRKOSTEN,
		VERTEILTE_PROGN_RESTKOSTEN;
	}

	/**
	 * Shared by all subclasses, so ids are unique and increase in creation order across every node
	 * type; the atomic counter keeps this true when nodes are built on several threads.
	 */
	private final static AtomicLong ID_GENERATOR = new AtomicLong(0);
	private final long id = ID_GENERATOR.incrementAndGet();

	private ATreeNode parent;
	/**
	 * Created lazily by getChildren; stays null until the first child access.
	 */
	private List<ATreeNode> children;
	private PropertyChangeSupport changeSupport;
	private VetoableChangeSupport vetoSupport;
	private List<SimpleTreeNodeListener> listeners;

	/**
	 * Each flag changes only through its setter, which also fires treeNodeChanged so a view can
	 * refresh its editors.
	 */
	private boolean isBezeichnungEditable;
	private boolean isBeschreibungEditable;
	private boolean isVerteiltePlankostenEditable;
	private boolean isPrognoseGemaessPlanEditable;
	private boolean isVerteiltePrognGesamtkostenEditable;
	private boolean isVerteiltePrognMehrkostenEditable;
	private boolean isVerteiltePrognRestkostenEditable;

	/**
	 * Changing the colour fires no event; call update() afterwards if a view must repaint.
	 */
	private Color foregroundColor = null;

	public ATreeNode() {
	}

	public ATreeNode getParent() {
		return parent;
	}

	private void setParent(final ATreeNode parent) {
		this.parent = parent;
	}

	/**
	 * Returns the live list, so adding to it directly bypasses setParent and fires no
	 * treeStructureChanged.
	 */
	public List<ATreeNode> getChildren() {
		if(children == null) {	children  = new ArrayList<>();}
		return children;
	}

	/**
	 * Null is ignored with no event. Duplicates are not checked, and only the child's parent
	 * reference is overwritten, so callers detach a node from an old parent first.
	 */
	public void addChild(final ATreeNode verteilungTreeNode) {
		if(verteilungTreeNode != null) {
			getChildren().add(verteilungTreeNode);
			verteilungTreeNode.setParent(this);
			fireTreeStructureChanged();
		}
	}

	public void addChild(final int index, final ATreeNode verteilungTreeNode) {
		if(verteilungTreeNode != null) {
			// An out-of-range index throws IndexOutOfBoundsException here, before the parent is
			// set or any event fires.
			getChildren().add(index, verteilungTreeNode);
			verteilungTreeNode.setParent(this);
			fireTreeStructureChanged();
		}
	}

	public void addChildren(final List<ATreeNode> verteilungTreeNodes) {
		if(verteilungTreeNodes != null && !verteilungTreeNodes.isEmpty()) {
			// One structure event is fired for the whole batch, not one per child; null or empty
			// input fires none.
			getChildren().addAll(verteilungTreeNodes);
			verteilungTreeNodes.stream().forEach(treeNode -> treeNode.setParent(this));
			fireTreeStructureChanged();
		}
	}

	public void removeChild(final ATreeNode verteilungTreeNode) {
		if(verteilungTreeNode != null) {
			// The parent is cleared and the event fires even when the node was not a child of this
			// node.
			getChildren().remove(verteilungTreeNode);
			verteilungTreeNode.setParent(null);
			fireTreeStructureChanged();
		}
	}

	public void removeChildren(final List<ATreeNode> verteilungTreeNodes) {
		if(verteilungTreeNodes != null && !verteilungTreeNodes.isEmpty()) {
			getChildren().removeAll(verteilungTreeNodes);
			verteilungTreeNodes.stream().forEach(treeNode -> treeNode.setParent(null));
			fireTreeStructureChanged();
		}
	}

	/**
	 * All direct children come first, then each child's own descendants in child order. Example:
	 * this has children B and C, B has D, D has F, and C has E. B's recursive list is [D, F] and
	 * C's is [E], so the result is [B, C, D, F, E], with this in front when includingSelf is true.
	 */
	public List<ATreeNode> getChildrenRekursiv(final boolean includingSelf) {
		final List<ATreeNode> result = new ArrayList<>();
		if(includingSelf) {result.add(this);}
		result.addAll(getChildren());
		result.addAll(getChildren().stream()
				.map(child -> child.getChildrenRekursiv(false))
				.flatMap(list -> list.stream())
				.collect(Collectors.toList()));
		return result;
	}

	/**
	 * Sets six flags and so fires six treeNodeChanged events; the Beschreibung flag is left
	 * unchanged.
	 */
	public void setEditable(final boolean editable) {
		setBezeichnungEditable(editable);
		setVerteiltePlankostenEditable(editable);
		setPrognoseGemaessPlanEditable(editable);
		setVerteiltePrognGesamtkostenEditable(editable);
		setVerteiltePrognMehrkostenEditable(editable);
		setVerteiltePrognRestkostenEditable(editable);
	}

	public void update() {
		fireTreeNodeChanged();
	}

	public boolean isBezeichnungEditable() {
		return isBezeichnungEditable;
	}

	public void setBezeichnungEditable(final boolean isBezeichnungEditable) {
		this.isBezeichnungEditable = isBezeichnungEditable;
		fireTreeNodeChanged();
	}

	public abstract String getBezeichnung();

	/**
	 * The order matters. A vetoing listener throws PropertyVetoException out of the first call, so
	 * no property or tree event follows. firePropertyChange stays silent when the old and new
	 * values are equal and non-null.
	 */
	public void setBezeichnung(final String bezeichnung) throws PropertyVetoException{
		final String alt = getBezeichnung();
		getVetoableChangeSupport().fireVetoableChange(Property.BEZEICHNUNG.name(), alt, bezeichnung);
		getPropertyChangeSupport().firePropertyChange(Property.BEZEICHNUNG.name(), alt, bezeichnung);
		fireTreeNodeChanged();
	}

	public boolean isBeschreibungEditable() {
		return isBeschreibungEditable;
	}

	public void setBeschreibungEditable(final boolean isBeschreibungEditable) {
		this.isBeschreibungEditable = isBeschreibungEditable;
		fireTreeNodeChanged();
	}

	public abstract String getBeschreibung();

	public void setBeschreibung(final String beschreibung) throws PropertyVetoException{
		final String alt = getBeschreibung();
		getVetoableChangeSupport().fireVetoableChange(Property.BESCHREIBUNG.name(), alt, beschreibung);
		getPropertyChangeSupport().firePropertyChange(Property.BESCHREIBUNG.name(), alt, beschreibung);
		fireTreeNodeChanged();
	}

	public boolean isVerteiltePlankostenEditable() {
		return isVerteiltePlankostenEditable;
	}

	public void setVerteiltePlankostenEditable(final boolean isVerteiltePlankostenEditable) {
		this.isVerteiltePlankostenEditable = isVerteiltePlankostenEditable;
		fireTreeNodeChanged();
	}

	public abstract Double getVerteiltePlankosten();

	public void setVerteiltePlankosten(final Double verteiltePlankosten) throws PropertyVetoException{
		final Double alt = getVerteiltePlankosten();
		getVetoableChangeSupport().fireVetoableChange(Property.VERTEILTE_PLANKOSTEN.name(), alt, verteiltePlankosten);
		getPropertyChangeSupport().firePropertyChange(Property.VERTEILTE_PLANKOSTEN.name(), alt, verteiltePlankosten);
		fireTreeNodeChanged();
	}

	public abstract Double getIstkosten();

	public boolean isPrognoseGemaessPlanEditable() {
		// Editing is blocked whenever the subclass reports TRUE; a null or FALSE value leaves the
		// decision to the stored flag.
		return isPrognoseGemaessPlanEditable && !Boolean.TRUE.equals(isPrognoseGemaessPlan());
	}

	public void setPrognoseGemaessPlanEditable(final boolean isPrognoseGemaessPlanEditable) {
		this.isPrognoseGemaessPlanEditable = isPrognoseGemaessPlanEditable;
		fireTreeNodeChanged();
	}

	public abstract Boolean isPrognoseGemaessPlan();

	public void setPrognoseGemaessPlan(final Boolean isPrognoseGemaessPlan) throws PropertyVetoException {
		final Boolean alt = isPrognoseGemaessPlan();
		getVetoableChangeSupport().fireVetoableChange(Property.PROGNOSE_GEMAESS_PLAN.name(), alt, isPrognoseGemaessPlan);
		getPropertyChangeSupport().firePropertyChange(Property.PROGNOSE_GEMAESS_PLAN.name(), alt, isPrognoseGemaessPlan);
		fireTreeNodeChanged();
	}

	public boolean isVerteiltePrognGesamtkostenEditable() {
		return isVerteiltePrognGesamtkostenEditable;
	}

	public void setVerteiltePrognGesamtkostenEditable(final boolean isVerteiltePrognGesamtkostenEditable) {
		this.isVerteiltePrognGesamtkostenEditable = isVerteiltePrognGesamtkostenEditable;
		fireTreeNodeChanged();
	}

	public abstract Double getVerteiltePrognGesamtkosten();

	public void setVerteiltePrognGesamtkosten(final Double verteiltePrognGesamtkosten) throws PropertyVetoException{
		final Double alt = getVerteiltePrognGesamtkosten();
		getVetoableChangeSupport().fireVetoableChange(Property.VERTEILTE_PROGN_GESTAMTKOSTEN.name(), alt, verteiltePrognGesamtkosten);
		getPropertyChangeSupport().firePropertyChange(Property.VERTEILTE_PROGN_GESTAMTKOSTEN.name(), alt, verteiltePrognGesamtkosten);
		fireTreeNodeChanged();
	}

	public boolean isVerteiltePrognMehrkostenEditable() {
		return isVerteiltePrognMehrkostenEditable;
	}

	public void setVerteiltePrognMehrkostenEditable(final boolean isVerteiltePrognMehrkostenEditable) {
		this.isVerteiltePrognMehrkostenEditable = isVerteiltePrognMehrkostenEditable;
		fireTreeNodeChanged();
	}

	public abstract Double getVerteiltePrognMehrkosten();

	public void setVerteiltePrognMehrkosten(final Double verteiltePrognMehrkosten) throws PropertyVetoException{
		final Double alt = getVerteiltePrognMehrkosten();
		getVetoableChangeSupport().fireVetoableChange(Property.VERTEILTE_PROGN_MEHRKOSTEN.name(), alt, verteiltePrognMehrkosten);
		getPropertyChangeSupport().firePropertyChange(Property.VERTEILTE_PROGN_MEHRKOSTEN.name(), alt, verteiltePrognMehrkosten);
		fireTreeNodeChanged();
	}

	public boolean isVerteiltePrognRestkostenEditable() {
		return isVerteiltePrognRestkostenEditable;
	}

	public void setVerteiltePrognRestkostenEditable(final boolean isVerteiltePrognRestkostenEditable) {
		this.isVerteiltePrognRestkostenEditable = isVerteiltePrognRestkostenEditable;
		fireTreeNodeChanged();
	}

	public abstract Double getVerteiltePrognRestkosten();

	public void setVerteiltePrognRestkosten(final Double verteiltePrognRestkosten) throws PropertyVetoException{
		final Double alt = getVerteiltePrognRestkosten();
		getVetoableChangeSupport().fireVetoableChange(Property.VERTEILTE_PROGN_RESTKOSTEN.name(), alt, verteiltePrognRestkosten);
		getPropertyChangeSupport().firePropertyChange(Property.VERTEILTE_PROGN_RESTKOSTEN.name(), alt, verteiltePrognRestkosten);
		fireTreeNodeChanged();
	}

	protected PropertyChangeSupport getPropertyChangeSupport() {
		// Lazily created with this node as the event source; the same holds for the vetoable
		// support below.
		if(changeSupport == null) {	changeSupport = new PropertyChangeSupport(this);}
		return changeSupport;
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		getPropertyChangeSupport().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		getPropertyChangeSupport().removePropertyChangeListener(listener);
	}

	protected VetoableChangeSupport getVetoableChangeSupport() {
		if(vetoSupport == null) {vetoSupport = new VetoableChangeSupport(this);}
		return vetoSupport;
	}

	public void addVetoableChangeListener(final VetoableChangeListener listener) {
		getVetoableChangeSupport().addVetoableChangeListener(listener);
	}

	public void removeVetoableChangeListener(final VetoableChangeListener listener) {
		getVetoableChangeSupport().removeVetoableChangeListener(listener);
	}

	/**
	 * The defaults here (user data, icon key, child count components, real object, model key) are
	 * null; subclasses override the ones they need.
	 */
	@Override
	public Map<?, ?> getUserData() {
		return null;
	}

	public String getTreeNodeIconKey() {
		return null;
	}

	public List<SimpleTreeNode> getTreeNodeChildren() {
		// The copy is new on each call, so callers cannot change the children through it.
		return getChildren().stream().map(SimpleTreeNode.class::cast).collect(Collectors.toList());
	}

	public int getTreeNodeChildCount() {
		return getTreeNodeChildren().size();
	}

	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public String getTreeNodeName() {
		return getBezeichnung();
	}

	@Override
	public List<SimpleTreeNode> pathToChild(final Object child) {
		List<SimpleTreeNode> path = null;

		if(equals(child) || Objects.equals(getRealObject(), child)) {
			path = Collections.singletonList(this);

		}else {
			for(final SimpleTreeNode simpleTreeNode: getTreeNodeChildren()) {
				final List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);
				if(pathToChild != null) {
					path = new ArrayList<>();
					path.addAll(pathToChild);
					path.add(0, this);
					break;
				}
			}
		}
		return path;
	}

	public List<SimpleTreeNodeListener> getListeners(){
		if(listeners == null) {
			listeners = new ArrayList<>();
		}
		return listeners;
	}

	public void fireTreeNodeChanged() {
		// Listeners must not add or remove tree listeners while being notified, since the
		// iteration runs over the live ArrayList.
		getListeners().stream().forEach(listener -> listener.treeNodeChanged(this));
	}

	public void fireTreeStructureChanged() {
		getListeners().stream().forEach(listener -> listener.treeStructureChanged(this));
	}

	public void addSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		// Null and already registered listeners are ignored, so each listener is notified once per
		// event.
		if(listener != null && !getListeners().contains(listener)) {getListeners().add(listener);}
	}

	public void removeSimpleTreeNodeListener(final SimpleTreeNodeListener listener) {
		getListeners().remove(listener);
	}

	@Override
	public int compareTo(final SimpleTreeNode o) {
		return Long.compare(getId(), o.getId());
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public Object getRealObject() {
		return null;
	}

	public String getModelKey() {
		return null;
	}

	@Override
	public String getTooltipText() {
		// Without a non-empty description there is no tooltip at all, even when a label exists.
		if(getBeschreibung() != null && !getBeschreibung().isEmpty()) {
			return StringUtils.createToolTip(StringUtils.getString(getBezeichnung()), StringUtils.getString(getBeschreibung()));
		}
		return null;
	}

	public ATreeNode getRootTreeNode() {
		if(getParent() == null) {
			return this;
		}
		// Recurses up the parent chain; a node without a parent is its own root.
		return getParent().getRootTreeNode();
	}

	public TreePath getTreePath() {
		// The TreePath holds the nodes from the root down to this node, in that order.
		return new TreePath(getPathFromRootTreeNode().toArray());
	}

	public List<ATreeNode> getPathFromRootTreeNode(){
		return getPathFrom(getRootTreeNode());
	}

	public List<ATreeNode> getPathFrom(final ATreeNode fromBaseTreeNode){
		final List<ATreeNode> result = new ArrayList<>();
		// The recursion stops at fromBaseTreeNode or at the root. Example: for root R with child A
		// and grandchild B, B.getPathFrom(A) gives A's result [A], then appends B to give [A, B].
		if(getParent() != null && !equals(fromBaseTreeNode)) {
			result.addAll(getParent().getPathFrom(fromBaseTreeNode));
		}
		result.add(this);

		// empty if fromBaseTreeNode is not an ancestor of this node (or the node itself)
		if(!result.isEmpty() && !result.get(0).equals(fromBaseTreeNode)) {
			result.clear();
		}

		return result;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(final Color foregroundColor) {
		// Read by whatever renders the node; no event is fired here.
		this.foregroundColor = foregroundColor;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int, giving 31 * 1 + (id ^ id >>> 32); equal ids give equal
		// hashes, which matches equals.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		// Nodes of different subclasses are never equal, even with equal ids, while compareTo
		// still orders them by id.
		if(getClass() != obj.getClass()) {
			return false;
		}
		final ATreeNode other = (ATreeNode) obj;
		if(id != other.id) {
			return false;
		}
		return true;
	}
}
