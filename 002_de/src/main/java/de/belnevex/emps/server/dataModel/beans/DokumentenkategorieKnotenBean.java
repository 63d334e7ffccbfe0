/*
 * Gives a dokumentenkategorie_knoten row typed column access, and checks before a deletion which
 * rows in two link tables refer to it through dokumentenkategorie_knoten_id. checkDeletion forks
 * one action per link table. Each action queries the referencing rows, attaches a child result
 * entry for each row and recurses into the entries that are accepted. It waits for both actions,
 * then runs the base class check. The foreign key dokumentenkategorie_modulfreigabe_id is read
 * back as an object and written as an id. Column positions are kept in static fields after the
 * first lookup.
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

public abstract class DokumentenkategorieKnotenBean extends PersistentAdmileoObject implements DokumentenkategorieKnotenBeanConstants
{
	/**
	 * Returns before any query if the check was cancelled; otherwise both link tables are handled
	 * in parallel, ahead of the inherited check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		/*
		 * Nach jeder Datenbankabfrage (LazyList) muss innerhalb der entsprechende Methoden ueberprueft werden, ob die
		 * Loeschabfrage abgebrochen wurde. Ansonsten besteht die Gefahr, dass die Datenbankverbindung weiter genutzt
		 * wird, obwohl die Loeschabfrage abgebrochen wurde.
		 *
		 * Alle Bloecke, die die zu bearbeitenden Objekte handhaben, werden in RecursiveActions ausgelagert.
		 *
		 */

		if(getAsync().isCancelled())
			return;

		// Holds the two per-table tasks until invokeAll.
		final List<RecursiveAction> actions = new ArrayList<>();

		// Handles rows of x_dokumentenkategorie_knoten_a_geschaeftsbereich that reference this
		// node.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						// Loads every row that the dependency on dokumentenkategorie_knoten_id
						// lists for this object; this runs inside the withoutAnyFlag() runner,
						// together with the loop.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"), getDependancy(getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"), "dokumentenkategorie_knoten_id").getDependencies());


						for (PersistentAdmileoObject x_dokumentenkategorie_knoten_a_geschaeftsbereich : dependedObjects)
						{
							// Checked after the query for each row; the return ends only this
							// action's loop.
							if(getAsync().isCancelled())
								return;

							// The link bean builds its own entry for the reference through
							// dokumentenkategorie_knoten_id.
							final DeletionCheckResultEntry child = ((XDokumentenkategorieKnotenAGeschaeftsbereichBean)x_dokumentenkategorie_knoten_a_geschaeftsbereich).checkDeletionForColumnDokumentenkategorieKnotenId(currentObjectEntry);

							// Recurses only when addChild accepts the entry.
							if(currentObjectEntry.addChild(child))
								x_dokumentenkategorie_knoten_a_geschaeftsbereich.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for x_dokumentenkategorie_knoten_a_projekttyp rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_knoten_a_projekttyp"), getDependancy(getTypeForTable("x_dokumentenkategorie_knoten_a_projekttyp"), "dokumentenkategorie_knoten_id").getDependencies());


						for (PersistentAdmileoObject x_dokumentenkategorie_knoten_a_projekttyp : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((XDokumentenkategorieKnotenAProjekttypBean)x_dokumentenkategorie_knoten_a_projekttyp).checkDeletionForColumnDokumentenkategorieKnotenId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								x_dokumentenkategorie_knoten_a_projekttyp.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});


		// Waits until both actions have finished, so their child entries exist before the
		// inherited check.
		RecursiveAction.invokeAll(actions);


		// The base class check comes after all dependents.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

  /**
   * Static position of dokumentenkategorie_modulfreigabe_id, shared by all instances.
   * Integer.MAX_VALUE marks it as not yet looked up; -1 is kept if the key is missing.
   */
  private static int dokumentenkategorieModulfreigabeIdIndex = Integer.MAX_VALUE;
  private int getDokumentenkategorieModulfreigabeIdIndex() {
    if (dokumentenkategorieModulfreigabeIdIndex == Integer.MAX_VALUE) {
      dokumentenkategorieModulfreigabeIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_MODULFREIGABE_ID);
    }
    return dokumentenkategorieModulfreigabeIdIndex;
  }

	
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieModulfreigabeId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored Long id to an object; a null id returns null.
	 */
	protected PersistentEMPSObject getDokumentenkategorieModulfreigabeId() {
		int index = getDokumentenkategorieModulfreigabeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes newObj's id, or null; like the foreign key setter in DokumentenkategorieBean, it
	 * passes true as the last argument.
	 */
	protected void setDokumentenkategorieModulfreigabeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_MODULFREIGABE_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_MODULFREIGABE_ID, newObj.getId(), true);
		}
	}



  /**
   * Static position of is_auftraege, looked up once like the one above.
   */
  private static int isAuftraegeIndex = Integer.MAX_VALUE;
  private int getIsAuftraegeIndex() {
    if (isAuftraegeIndex == Integer.MAX_VALUE) {
      isAuftraegeIndex = getObjectKeys().indexOf(SPALTE_IS_AUFTRAEGE);
    }
    return isAuftraegeIndex;
  }

	/**
	 * Casts the slot to Boolean and unboxes it into the return value.
	 */
	public boolean getIsAuftraege() {
		int index = getIsAuftraegeIndex();
		Boolean ret = (Boolean)getDataElement(index);
		return ret;
	}

	public void setIsAuftraege(boolean isAuftraege) {
		setDataElement(SPALTE_IS_AUFTRAEGE, isAuftraege, false);
	}

}
