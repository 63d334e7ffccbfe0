/*
 * Nodes form a tree of document folders. Each node refers to its parent through the
 * DokumentenKnotenId column, and its children are the dependants of the same type. Nodes without a
 * parent are roots that belong to the data server. Creation notifies the parent, or the data
 * server for roots. Sorting uses the stored sort index and the name. Deletion checks first run the
 * generic checks, then the document-specific ones.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenKnotenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

public class DokumentenKnoten extends DokumentenKnotenBean
		implements
			SortableTreeElement {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A root node has no parent to notify, so the data server itself is notified of its
		// creation.
		if (getParent() == null) {
			return Arrays.asList(new DataServer[]{super.getDataServer()});
		}
		return Arrays.asList(getParent());
	}

	public DokumentenKnoten getParent() {
		return (DokumentenKnoten) super.getDokumentenKnotenId();
	}

	public void setParent(DokumentenKnoten knoten) {
		setDokumentenKnotenId(knoten);
	}

	public DokumentenKnoten createDokumentenKnoten(String name) {
		// The document management layer creates the node, with this node passed as its parent.
		return getDataServer().getDM().createDokumentenKnoten(name, this);
	}

	public List<DokumentenKnoten> getChildren() {
		return getLazyList(DokumentenKnoten.class, getDependants(DokumentenKnoten.class));
	}

	public void setIndexForSorting(int index) {
		this.setSortIndex(index);
	}

	@Override
	public int getIndexForSorting() {
		// An unset sort index is reported as -1; otherwise the stored Integer is unboxed.
		if (getSortIndex() == null) {
			return -1;
		}
		return getSortIndex();
	}

	@Override
	public String getSortName() {
		return getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		return getChildren();
	}

	public String getIconkey() {
		return null;
	}

	/**
	 * Uniqueness is checked only among siblings, using exact, case-sensitive equality: the
	 * parent's children, or all parentless nodes for a root. This node is among them, so asking
	 * for its own current name returns false.
	 */
	public boolean isNameUnique(String name) {

		List<DokumentenKnoten> knoten = null;

		if (getParent() != null) {
			knoten = getParent().getChildren();
		} else {
			knoten = getDataServer().getDM().getAllDokumentenKnotenWithoutParent();
		}

		for (DokumentenKnoten dk : knoten) {
			if (dk.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dokumenten-Knoten", new Object[0]);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenKnotenId(DeletionCheckResultEntry parent) {
		// Any object that refers to this node through the parent column blocks deletion with an
		// error entry.
		return new DeletionCheckResultEntryError(this,
				new TranslatableString("Untergeordnete Knoten vorhanden", new Object[0]));
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

		// The generic checks run first, then Dokument adds its own results to the same entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		// Objekt-spezifischer Check
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
