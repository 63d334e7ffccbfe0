/*
 * Gives typed access to the columns of a document node row and checks whether a node can be
 * deleted. Nodes point at another row of the same table through dokumenten_knoten_id, so the
 * deletion check finds the nodes that refer to this one and recurses into each accepted node. This
 * walks the whole subtree before the superclass check runs. Getters read through column positions
 * cached once per class in static fields, and setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DokumentenKnotenBean extends PersistentAdmileoObject implements DokumentenKnotenBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The only dependents are rows of this same table whose dokumenten_knoten_id points at
		// this node, that is, its direct children.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(DokumentenKnotenBeanConstants.TABLE_NAME),
							getDependancy(getTypeForTable(DokumentenKnotenBeanConstants.TABLE_NAME), SPALTE_DOKUMENTEN_KNOTEN_ID).getDependencies()
							);

					for(final PersistentAdmileoObject dokumenten_knoten : dependedObjects) {
						// Stops the loop as soon as the check is cancelled; children already added
						// remain on the entry.
						if(getAsync().isCancelled()) {
							return;
						}

						// Each child node decides through its own column check whether it goes
						// along with this node.
						final DeletionCheckResultEntry child = ((DokumentenKnotenBean)dokumenten_knoten)
								.checkDeletionForColumnDokumentenKnotenId(currentObjectEntry);

						// An accepted child is checked in turn. For a root with one child that
						// itself has a child, the walk runs root, then child, then grandchild,
						// each nested under its parent's entry.
						if(currentObjectEntry.addChild(child)) {
							dokumenten_knoten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// With a single task this runs it and waits for it to finish before the superclass check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

  /**
   * Integer.MAX_VALUE means not yet looked up. The cached position is shared by every instance of
   * the class.
   */
  private static int beschreibungIndex = Integer.MAX_VALUE;

  private int getBeschreibungIndex() {
    if(beschreibungIndex == Integer.MAX_VALUE) {
      beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    }
    return beschreibungIndex;
  }

  /**
   * Overrides the superclass accessor, so code holding the base type also gets the stored column
   * value.
   */
  @Override
  public String getBeschreibung() {
    final int index = getBeschreibungIndex();

    return (String)getDataElement(index);
  }

  public void setBeschreibung(String beschreibung) {
    setDataElement(SPALTE_BESCHREIBUNG,beschreibung,false);
  }

  private static int dokumenteAnzeigenIndex = Integer.MAX_VALUE;

  private int getDokumenteAnzeigenIndex() {
    if(dokumenteAnzeigenIndex == Integer.MAX_VALUE) {
      dokumenteAnzeigenIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTE_ANZEIGEN);
    }
    return dokumenteAnzeigenIndex;
  }

  public boolean getDokumenteAnzeigen() {
    final int index = getDokumenteAnzeigenIndex();

    // Unboxing the stored Boolean throws a NullPointerException when the column holds null.
    return (Boolean)getDataElement(index);
  }

  public void setDokumenteAnzeigen(boolean dokumenteAnzeigen) {
    setDataElement(SPALTE_DOKUMENTE_ANZEIGEN,dokumenteAnzeigen,false);
  }

  private static int dokumentenKnotenIdIndex = Integer.MAX_VALUE;

  private int getDokumentenKnotenIdIndex() {
    if(dokumentenKnotenIdIndex == Integer.MAX_VALUE) {
      dokumentenKnotenIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_KNOTEN_ID);
    }
    return dokumentenKnotenIdIndex;
  }

  /**
   *
   * @param currentObjectEntry	A entry of the current persistent object whose existence depend on the existence of this object.
   * @return The given <code>currentObjectEntry</code> if this object will be deleted too, if the given <code>currentObjectEntry</code> is deleted.
   * 			<br>Otherwise, an entry with an error message why it cannot be deleted.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenKnotenId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDokumentenKnotenId() {
    final int index = getDokumentenKnotenIdIndex();
    // Resolves the stored id to the referenced node through getObject; a null id yields null.
    final Long id = (Long)getDataElement(index);
    return id != null ? getObject(id) : null;
  }

  protected void setDokumentenKnotenId(PersistentEMPSObject newObj) {
    // A null argument stores null in the column; otherwise the referenced node's id is stored,
    // with true as the last argument as for every reference setter.
    if	(newObj == null)
    {setDataElement(SPALTE_DOKUMENTEN_KNOTEN_ID,null,true);}
    else
    {setDataElement(SPALTE_DOKUMENTEN_KNOTEN_ID,newObj.getId(),true);}
  }

  private static int nameIndex = Integer.MAX_VALUE;

  private int getNameIndex() {
    if(nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    }
    return nameIndex;
  }

  /**
   * Like getBeschreibung, this replaces the superclass accessor with the stored column value.
   */
  @Override
  public String getName() {
    final int index = getNameIndex();

    return (String)getDataElement(index);
  }

  public void setName(String name) {
    setDataElement(SPALTE_NAME,name,false);
  }

  private static int sortIndexIndex = Integer.MAX_VALUE;

  private int getSortIndexIndex() {
    if(sortIndexIndex == Integer.MAX_VALUE) {
      sortIndexIndex = getObjectKeys().indexOf(SPALTE_SORT_INDEX);
    }
    return sortIndexIndex;
  }

  public Integer getSortIndex() {
    final int index = getSortIndexIndex();

    // Returns the boxed Integer, so an unset sort index comes back as null rather than 0.
    return (Integer)getDataElement(index);
  }

  public void setSortIndex(Integer sortIndex) {
    setDataElement(SPALTE_SORT_INDEX,sortIndex,false);
  }
}
