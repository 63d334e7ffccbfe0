/*
 * Models one node in a tree built while checking whether an object can be deleted: each node holds
 * an object's id, class label, name, a status of OK, WARNING or ERROR, and an optional column name
 * that marks a reference rather than the object itself. Nodes link through a parent pointer and a
 * child list, and addChild keeps every entry unique across the whole tree by means of a set held
 * on the root. When an entry is met again at a shallower or equal level, addChild moves it deeper.
 * The has* methods fold status over a subtree, and deleteIncludingChildren walks the finished
 * tree, clearing references and deleting dependents before deleting this node's own object.
 */
package de.belnevex.emps.server.base.deletion;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.deletehandler.DeleteStatus;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see DeletionCheckResult
 */
public abstract class DeletionCheckResultEntry implements Serializable {
	private final static Logger log = LoggerFactory.getLogger(DeletionCheckResultEntry.class);
	private static final long serialVersionUID = -970352438734416916L;
	//Properties
	private final long objectID;
	private final TranslatableString klassenname; //-- Mit Übersetzung
	private DeletionCheckResultStatus status;
	private final String columnName;
	private final TranslatableString message;
	private final String objectName;

	//Subgraph
	private DeletionCheckResultEntry parent = null;
	private final List<DeletionCheckResultEntry> children = new CopyOnWriteArrayList<DeletionCheckResultEntry>();
	/**
	 * Filled only on the root, through getAllEntries, with every entry added below that root by
	 * addChild; the root itself is not in it.
	 */
	private Set<DeletionCheckResultEntry> allEntries;

	//Messages
	public static TranslatableString DEFAULT_MESSAGE_IN_USE = new TranslatableString("Zugeordnet");
	public static TranslatableString DEFAULT_MESSAGE_OBJECT_IS_DEFAULT_OBJECT = new TranslatableString("Das Standard-Element kann nicht gelöscht werden.");
	public static TranslatableString DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT = new TranslatableString("Objekte mit Referenznummern können prinzipiell nicht gelöscht werden.");

	/**
	 * The Status of a DeletionCheckResultEntry.
	 */
	public enum DeletionCheckResultStatus {
		OK, //Target can be deleted
		WARNING, //Target can be deleted with cascading deletion
		ERROR //Target can not be deleted
	}

	/**
	 * Copies id, class label and name out of the object, so no reference to it is kept;
	 * getPersistentAdmileoObject fetches it again by id.
	 */
	public DeletionCheckResultEntry(final PersistentAdmileoObject object, final DeletionCheckResultStatus status, final String columnName, final TranslatableString message) {
		super();
		this.objectID = object.getId();
		this.klassenname = object.getKlassenname();
		this.objectName = object.getName();
		this.status = status;
		this.columnName = columnName;
		this.message = message;
	}

	private boolean isStatus(final DeletionCheckResultStatus status) {
		// getStatus() is dereferenced, so a null status from the constructor or setStatus makes
		// every isStatus* call throw NullPointerException.
		return this.getStatus().equals(status);
	}

	public boolean isStatusOK() {
		return this.isStatus(DeletionCheckResultStatus.OK);
	}

	public boolean isStatusWarning() {
		return this.isStatus(DeletionCheckResultStatus.WARNING);
	}

	public boolean isStatusError() {
		return this.isStatus(DeletionCheckResultStatus.ERROR);
	}

	public long getObjectID() {
		return objectID;
	}

	public void setStatus(final DeletionCheckResultStatus status) {
		this.status = status;
	}

	public DeletionCheckResultStatus getStatus() {
		return status;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getMessage() {
		if (message != null) {
			return message.toString();
		}
		return null;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getKlassenname() {
		if (klassenname != null) {
			return klassenname.toString();
		}
		return null;
	}

	/**
	 * @return the children
	 */
	public List<DeletionCheckResultEntry> getChildren() {
		return children;
	}

	/**
	 * rekursiv alle Kinder mit zurückgeben
	 */
	public List<DeletionCheckResultEntry> getChildrenRecursive() {
		// Direct children come first, then each child's descendants are appended: for children A
		// (with child A1) and B the result is [A, B, A1].
		ArrayList<DeletionCheckResultEntry> ret = new ArrayList<DeletionCheckResultEntry>();
		ret.addAll(children);
		for (DeletionCheckResultEntry child : getChildren()) {
			ret.addAll(child.getChildrenRecursive());
		}
		return ret;
	}

	/**
	 * @see TreeNode
	 * @return The number of direct children
	 */
	public int getChildCount() {
		return children.size();
	}

	/**
	 * @see {@link DefaultMutableTreeNode}
	 */
	public DeletionCheckResultEntry getChildAt(final int index) {
		return children.get(index);
	}

	/**
	 * Rekrusiv alle Kinder zählen
	 */
	public int getChildCountRecursive() {
		// Counts descendants only, not this node: two children, one of which has three children,
		// gives 2 + 3 = 5.
		int ret = this.getChildCount();
		for (DeletionCheckResultEntry deletionCheckResultEntry : children) {
			ret += deletionCheckResultEntry.getChildCountRecursive();
		}
		return ret;
	}

	/**
	 * Returns the Maximum Depth of the richest Leaf
	 *
	 * @return the level (counted from the Root) of the deepest Leaf below this Node, or the level of this Node if it is a Leaf
	 */
	public int getMaxDepth() {
		// Levels count from the tree root, not from this node, so a leaf at level 2 returns 2.
		if (isLeaf()) {
			return getLevel();
		}
		else {
			// Starting at 0 is enough because any child has a level of at least 1.
			int maxDepth = 0;
			for (DeletionCheckResultEntry child : children) {
				final int depth = child.getMaxDepth();
				if (maxDepth < depth) {
					maxDepth = depth;
				}
			}
			return maxDepth;
		}
	}

	/**
	 * @see TreeNode
	 */
	public DeletionCheckResultEntry getParent() {
		return parent;
	}

	/**
	 * Verlagert den Knoten unter parent
	 */
	public void setParent(final DeletionCheckResultEntry parent) {
		if (this.isRoot()) {
			throw new RuntimeException("setParent() not allowed on Root");
		}

		if (this.parent == null) {
			throw new RuntimeException("setParent() not allowed on Root");
		}

		// Detaching from the old parent's list before appending to the new one keeps the node in
		// exactly one child list.
		this.parent.children.remove(this);
		this.parent = parent;
		this.parent.children.add(this);
	}

	private Set<DeletionCheckResultEntry> getAllEntries() {
		if (allEntries == null) {
			// Only the root's set is ever created, because addChild calls this on the root alone.
			allEntries = new HashSet<DeletionCheckResultEntry>(1000);
		}
		return allEntries;
	}

	/**
	 * Returns true only when the child was newly inserted and has no column name; null children,
	 * reference entries and duplicates yield false.
	 */
	public synchronized boolean addChild(final DeletionCheckResultEntry child) {
		if (child == null) {
			log.info("Child is null");
			return false;
		}

		// Only leaves may be added, so no node enters the tree without being registered in the
		// root's set.
		if (child.children.size() != 0) {
			throw new RuntimeException("Adding Child with childs not allowed");
		}

		final DeletionCheckResultEntry root = this.getRoot();
		DeletionCheckResultEntry existingChild = null;

		// The method lock covers only this parent, so locking the root's set keeps two parents
		// under the same root from both registering an equal entry.
		synchronized (root.getAllEntries()) {
			if (!root.getAllEntries().contains(child)) {
				root.getAllEntries().add(child);
				children.add(child);
				child.parent = this;

				return child.getColumnName() == null;
			}
			else {
				// A set cannot return its stored element, so this loop finds the instance equal to
				// the child that is already in the tree.
				for (DeletionCheckResultEntry entry : root.getAllEntries()) {
					if (entry.equals(child)) {
						existingChild = entry;
						break;
					}
				}
			}
		}

		// Example: root R has children A and B at level 1. Adding B under A finds the existing B
		// at level 1, which is not below A's level 1, and A is not inside B's subtree, so B moves
		// under A to level 2. If the existing node is the root, or this parent lies in its
		// subtree, a dependence-loop error is thrown, unless the child equals this parent itself.
		if (existingChild.getLevel() <= this.getLevel()) {
			if (!existingChild.isRoot() && !this.isSuccessorOf(existingChild)) {
				existingChild.setParent(this);
			}
			else if (!this.equals(child)) {
				throw new RuntimeException("Dependence loop for Object " + child.getObjectID() + " while trying to delete Object " + this.getRoot().getObjectID());
			}
		}

		// Duplicates return false whether they were moved or left in place, for example when the
		// existing node is already deeper than this parent.
		return false;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public PersistentAdmileoObject getPersistentAdmileoObject(final DataServer dataServer) {
		// The cast throws ClassCastException if the data server holds another type under this id.
		return (PersistentAdmileoObject) dataServer.getObject(objectID);
	}

	/**
	 * Checks this node, then its subtree depth-first, and stops at the first ERROR;
	 * hasWarningOrError and hasWarning work the same way.
	 */
	public boolean hasError() {
		if (this.isStatusError()) {
			return true;
		}

		for (DeletionCheckResultEntry testResultEntry : this.getChildren()) {
			if (testResultEntry.hasError()) {
				return true;
			}
		}

		return false;
	}

	public boolean hasWarningOrError() {
		if (!this.isStatusOK()) {
			return true;
		}

		for (DeletionCheckResultEntry testResultEntry : this.getChildren()) {
			if (testResultEntry.hasWarningOrError()) {
				return true;
			}
		}

		return false;
	}

	public boolean hasWarning() {
		if (this.isStatusWarning()) {
			return true;
		}

		for (DeletionCheckResultEntry testResultEntry : this.getChildren()) {
			if (testResultEntry.hasWarning()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param dataServer
	 */
	public void deleteIncludingChildren(final DataServer dataServer) {
		PersistentAdmileoObject persistentAdmileoObject = getPersistentAdmileoObject(dataServer);
		// Nothing happens when the object is missing or already reports DELETED; otherwise it is
		// marked as deletion initiated before any dependent is touched.
		if (persistentAdmileoObject != null && !DeleteStatus.DELETED.equals(persistentAdmileoObject.getDeleteStatus(persistentAdmileoObject.getId()))) {
			persistentAdmileoObject.setDeleteStatusInitiated(persistentAdmileoObject.getId());

			// references first, then objects from the deepest level upwards
			final List<DeletionCheckResultEntry> childrenRecursive = getChildrenRecursive();
			// Reference entries (those with a column name) sort before object entries, and within
			// each group deeper levels come first: object at level 3, reference at level 1 and
			// object at level 2 end up in the order reference(1), object(3), object(2).
			childrenRecursive.sort(new Comparator<DeletionCheckResultEntry>() {
				@Override
				public int compare(DeletionCheckResultEntry o1, DeletionCheckResultEntry o2) {
					boolean hasColumn1 = o1.getColumnName() != null;
					boolean hasColumn2 = o2.getColumnName() != null;
					if (hasColumn1 && !hasColumn2) {
						return -1;
					} else if (hasColumn2 && !hasColumn1) {
						return 1;
					}
					// The swapped arguments give descending level order.
					return Integer.compare(o2.getLevel(), o1.getLevel());
				}

			});
			for (DeletionCheckResultEntry deletionCheckResultEntry : childrenRecursive) {
				final PersistentAdmileoObject persistentEMPSObject = deletionCheckResultEntry.getPersistentAdmileoObject(dataServer);
				// Entries whose object is missing or already reports deleted are skipped, so an
				// object that is reached twice is not deleted twice.
				if (persistentEMPSObject != null && !persistentEMPSObject.isDeleted()) {
					// A column name means only that reference is cleared on the object, and the
					// object itself stays.
					if (deletionCheckResultEntry.getColumnName() != null) {
						persistentEMPSObject.deleteReferenceForColumn(deletionCheckResultEntry.getColumnName());
					}
					else {
						persistentEMPSObject.delete();
					}
				}
			}

			// This node's own object goes last, after all dependents and references are handled.
			persistentAdmileoObject.delete();
		}
	}

	@Override
	public String toString() {
		return "ID " + objectID
				+ ", Class " + klassenname
				+ ", Name " + objectName
				+ ", Status " + status;
	}

	public boolean contains(DeletionCheckResultEntry entry) {
		// Matching uses equals, that is object id and column name, not identity.
		return recursiveSearch(entry) != null;
	}

	private DeletionCheckResultEntry recursiveSearch(DeletionCheckResultEntry entry) {
		if (this.equals(entry)) {
			return this;
		}

		for (DeletionCheckResultEntry child : children) {
			DeletionCheckResultEntry resultEntry = child.recursiveSearch(entry);

			if (resultEntry != null) {
				return resultEntry;
			}
		}

		return null;
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}

		if (that == null) {
			return false;
		}

		if (getClass() != that.getClass()) {
			return false;
		}

		// Identity is object id plus column name, so one object can appear once as itself and once
		// for each referencing column; status, name and tree position are ignored.
		if (getObjectID() != ((DeletionCheckResultEntry) that).getObjectID()) {
			return false;
		}

		if (!StringUtils.equals(getColumnName(), ((DeletionCheckResultEntry) that).getColumnName())) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so lookups in the root's HashSet agree with it; the cast
		// to int truncates the long.
		long result = 17 * objectID + (getColumnName() != null ? getColumnName().hashCode() : 0);

		return (int) result;
	}

	/**
	 * @return The Root of the Tree
	 */
	public DeletionCheckResultEntry getRoot() {
		if (this.isRoot()) {
			return this;
		}
		else {
			return this.getParent().getRoot();
		}
	}

	/**
	 * Returns the levels between this Node and Root
	 * @return 0 if it is the Root
	 */
	public int getLevel() {
		// Counts parent links up to the root: a child of a child of the root is level 2.
		int level = 0;

		DeletionCheckResultEntry currentParent = this.parent;

		while (currentParent != null) {
			level++;
			currentParent = currentParent.getParent();
		}

		return level;
	}

	/**
	 * True when this node or any of its ancestors equals the argument, so a node counts as its own
	 * successor; addChild uses this to refuse moves that would form a cycle.
	 */
	public boolean isSuccessorOf(DeletionCheckResultEntry deletionCheckResultEntry) {
		if (this.equals(deletionCheckResultEntry)) {
			return true;
		}

		if (this.isRoot()) {
			return false;
		}
		else {
			return this.getParent().isSuccessorOf(deletionCheckResultEntry) ;
		}
	}
}
