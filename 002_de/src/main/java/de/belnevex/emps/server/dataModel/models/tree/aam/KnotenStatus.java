/*
 * Status level of the AAM tree: groups the queries of one query type that are in one given status.
 * A node registers itself as listener on its status and on every ProjectQuery the data server
 * returns at construction, and on each query created later. Any query creation, deletion or
 * attribute change drops the cached children and fires a structure change, and the list is rebuilt
 * on the next getChildren call. A node is visible only if one of its children is.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KnotenStatus extends AAMKnoten implements EMPSObjectListener
{
	private final KnotenVorgangstyp knotenVorgangstyp;
	private final ProjectQueryStatus status;
	private final DataServer dataServer;

	/**
	 * Lazy cache; null means it must be rebuilt from the type's queries on the next getChildren
	 * call.
	 */
	private List<AAMKnoten> children;

	public KnotenStatus(KnotenVorgangstyp knotenVorgangstyp, ProjectQueryStatus status, DataServer dataServer)
	{
		super(knotenVorgangstyp);
		this.knotenVorgangstyp = knotenVorgangstyp;
		this.status = status;
		this.dataServer = dataServer;

		status.addEMPSObjectListener(this);

		// Passing null returns all queries here. Any attribute change on any query, not only on
		// those of this status, drops the cache.
		for (ProjectQuery query : dataServer.getAllEMPSObjects(ProjectQuery.class, null)) {
			query.addEMPSObjectListener(this);
		}
	}

	@Override
	public List<AAMKnoten> getChildren()
	{
		if (children == null)
		{
			ArrayList<AAMKnoten> newChildren = new ArrayList<AAMKnoten>();
			for (ProjectQuery query : knotenVorgangstyp.getTyp().getAllQueries())
			{
				// Keeps only the type's queries whose status equals this node's status; each gets
				// its node from KnotenVorgang.getKnotenFor with this node as parent.
				if (query.getStatus().equals(status))
				{
					newChildren.add(KnotenVorgang.getKnotenFor(query, this, dataServer));
				}
			}
			children = newChildren;
		}
		return children;
	}

	@Override
	public CharSequence getDisplayName()
	{
		return new TranslatableString(status.getName());
	}

	@Override
	public String getIconKey()
	{
		return knotenVorgangstyp.getIconKey();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Equality also requires the base class's equals to hold, then the same type node and the
		// same status.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		KnotenStatus other = (KnotenStatus) obj;
		if (knotenVorgangstyp == null) {
			if (other.knotenVorgangstyp != null) {
				return false;
			}
		} else if (!knotenVorgangstyp.equals(other.knotenVorgangstyp)) {
			return false;
		}
		if (status == null) {
			if (other.status != null) {
				return false;
			}
		} else if (!status.equals(other.status)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the same fields as equals, starting from the base hash, so equal nodes get
		// equal hashes.
		int result = super.hashCode();
		result = prime * result + ((knotenVorgangstyp == null) ? 0 : knotenVorgangstyp.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof ProjectQuery)
		{
			resetChildren();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQuery)
		{
			resetChildren();
			// A new query is also watched from now on, so that its later attribute changes reach
			// this node.
			theObject.addEMPSObjectListener(this);
		}

	}

	private void resetChildren() {
		children = null;
		fireStructureChanged();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQuery)
		{
			resetChildren();
			// Deleted queries are unregistered so that they no longer notify this node.
			theObject.removeEMPSObjectListener(this);
		}
	}

	@Override
	public boolean isAvailableFor(ThreadContext context)
	{
		// OR over all children: true when any child is available. A status with no matching
		// queries is never available.
		boolean isAvailable = false;
		for (AAMKnoten child : getChildren())
		{
			isAvailable |= child.isAvailableFor(context);
		}
		return isAvailable;
	}

	@Override
	public Map<?, ?> getUserData() {
		// Links the node to its status through the status's id.
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, status.getId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	/**
	 * Same effect as the private resetChildren, for callers outside the class that need the
	 * children rebuilt.
	 */
	public void reset()
	{
		this.children = null;
		fireStructureChanged();
	}
}
