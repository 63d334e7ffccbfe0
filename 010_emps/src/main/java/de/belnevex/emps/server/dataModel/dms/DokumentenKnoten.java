/*
 * Tree node for filing documents; each node links to a parent node, which is null at top level,
 * and its children are the nodes that depend on it. Sort index, name and children feed the
 * SortableTreeElement contract, so generic tree code can order and walk the hierarchy. Name checks
 * compare against siblings only, and deletion checks combine the inherited result with document
 * checks.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.DokumentenKnotenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

public class DokumentenKnoten extends DokumentenKnotenBean implements SortableTreeElement {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // A top-level node has no parent to inform, so the data server is notified of its creation
        // instead.
        if (getParent() == null) {
            return Arrays.asList(super.getDataServer());
        }
        return Arrays.asList(getParent());
    }

    public DokumentenKnoten getParent() {
        return (DokumentenKnoten) super.getDokumentenKnotenId();
    }

    public void setParent(DokumentenKnoten parent) {
        this.setDokumentenKnotenId(parent);
    }

    public DokumentenKnoten createDokumentenKnoten(String name) {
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
        // A node without a stored sort index reports -1 instead of unboxing null.
        if (getSortIndex() == null) {
            return -1;
        }
        return getSortIndex().intValue();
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
     * Prüft, ob der Name innerhalb des Elternknotens dupliziert ist.
     * @param newName Name, auf den geprüft werden soll
     * @return <code>true</code>, genau dann wenn der Name nicht innerhalb des Elternknotens dupliziert ist.
     */
    public boolean isNameUnique(String newName) {
        // Siblings are the parent's children, or every parentless node at top level; with a parent
        // this list includes this node, so passing its current name returns false.
        final List<DokumentenKnoten> knoten  = getParent() != null ? getParent().getChildren() : getDataServer().getDM().getAllDokumentenKnotenWithoutParent();
        for (final DokumentenKnoten dokumentenKnoten : knoten) {
            // The match is exact and case-sensitive, so names differing only in case count as
            // unique.
            if (dokumentenKnoten.getName().equals(newName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Dokumenten-Knoten", new Object[] {});
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenKnotenId(DeletionCheckResultEntry parent) {
        // Every call yields an error entry, whatever parent is passed.
        return new DeletionCheckResultEntryError(this, new TranslatableString("Untergeordnete Knoten vorhanden", new Object[] {}));
    }

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        super.checkDeletion(forkJoinPool, currentObjectEntry);
        // Document checks run after the inherited check and add their results to the same entry.
        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
    }


}
