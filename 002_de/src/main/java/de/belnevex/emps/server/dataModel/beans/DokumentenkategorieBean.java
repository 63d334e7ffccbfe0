/*
 * Gives a dokumentenkategorie row typed column access over PersistentAdmileoObject's data slots,
 * and checks before a deletion which rows in seven other tables refer to it through
 * dokumentenkategorie_id. checkDeletion queues one fork-join action per referencing table. Each
 * action loads the referencing rows, gets a result entry for each row, attaches it under the
 * current entry and recurses into it. The base class check runs last. Column positions are found
 * once per class; the foreign key column is read back as an object and written as an id.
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

public abstract class DokumentenkategorieBean extends PersistentAdmileoObject implements DokumentenkategorieBeanConstants
{
	/**
	 * If the asynchronous check is already cancelled, this returns before any query. Otherwise
	 * each referencing table gets its own action. For example, a category with two documents and
	 * one folder yields three child entries, and each entry that is accepted is then checked
	 * recursively.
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

		// Holds one task per referencing table; none of them runs until invokeAll below.
		final List<RecursiveAction> actions = new ArrayList<>();

		// Handles dokument rows whose dokumentenkategorie_id points here; the six actions after it
		// follow the same steps for the other tables.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// The query and the loop both run inside the runner that withoutAnyFlag() returns;
				// code moved outside the lambda would not run inside it.
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						// Loads, for the dokument table, every row that the dependency on
						// dokumentenkategorie_id lists for this object.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument"), getDependancy(getTypeForTable("dokument"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokument : dependedObjects)
						{
							// Checked for each row after the query, as the block comment above
							// requires. The return leaves only this lambda, so the other actions
							// stop at their own next check.
							if(getAsync().isCancelled())
								return;

							// The dependent bean decides what its reference through
							// dokumentenkategorie_id means for this deletion, relative to the
							// current entry.
							final DeletionCheckResultEntry child = ((DokumentBean)dokument).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							// Recursion happens only for an entry that addChild accepts; on false,
							// the dependents of that row are not walked from here.
							if(currentObjectEntry.addChild(child))
								dokument.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for dokument_verknuepfung rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument_verknuepfung"), getDependancy(getTypeForTable("dokument_verknuepfung"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokument_verknuepfung : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((DokumentVerknuepfungBean)dokument_verknuepfung).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								dokument_verknuepfung.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for dokumenten_ordner rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_ordner"), getDependancy(getTypeForTable("dokumenten_ordner"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokumenten_ordner : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((DokumentenOrdnerBean)dokumenten_ordner).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								dokumenten_ordner.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for dokumentenkategorie_modulfreigabe rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_modulfreigabe"), getDependancy(getTypeForTable("dokumentenkategorie_modulfreigabe"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokumentenkategorie_modulfreigabe : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((DokumentenkategorieModulfreigabeBean)dokumentenkategorie_modulfreigabe).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								dokumentenkategorie_modulfreigabe.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for dokumentenkategorie_recht rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_recht"), getDependancy(getTypeForTable("dokumentenkategorie_recht"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokumentenkategorie_recht : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean)dokumentenkategorie_recht).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for dokumentenkategorie_zuordnung rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_zuordnung"), getDependancy(getTypeForTable("dokumentenkategorie_zuordnung"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject dokumentenkategorie_zuordnung : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((DokumentenkategorieZuordnungBean)dokumentenkategorie_zuordnung).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								dokumentenkategorie_zuordnung.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});

		// Same steps for x_dokumentenkategorie_dokumenten_server rows.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag()
					.run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), getDependancy(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), "dokumentenkategorie_id").getDependencies());


						for (PersistentAdmileoObject x_dokumentenkategorie_dokumenten_server : dependedObjects)
						{
							if(getAsync().isCancelled())
								return;

							final DeletionCheckResultEntry child = ((XDokumentenkategorieDokumentenServerBean)x_dokumentenkategorie_dokumenten_server).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

							if(currentObjectEntry.addChild(child))
								x_dokumentenkategorie_dokumenten_server.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});


		// Runs all seven actions and returns only when every one has finished, so all child
		// entries are attached before the inherited check.
		RecursiveAction.invokeAll(actions);


		// The inherited checks run last, after this object's dependents are in the result tree.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

  /**
   * Holds the position of dokumentenkategoriegruppe_id in getObjectKeys(). The field is static, so
   * it is looked up once and then shared by every instance, which relies on all instances using
   * the same key order. Integer.MAX_VALUE means the position has not been looked up yet.
   */
  private static int dokumentenkategoriegruppeIdIndex = Integer.MAX_VALUE;
  private int getDokumentenkategoriegruppeIdIndex() {
    if (dokumentenkategoriegruppeIdIndex == Integer.MAX_VALUE) {
      // A missing key makes indexOf return -1; that value differs from the sentinel and is kept.
      dokumentenkategoriegruppeIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID);
    }
    return dokumentenkategoriegruppeIdIndex;
  }

	
	/**
	 * Subclasses decide what a reference through dokumentenkategoriegruppe_id means for a deletion
	 * check, just as dependent beans do for dokumentenkategorie_id above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategoriegruppeId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the slot as a Long id and resolves it with getObject; a null id returns null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getDokumentenkategoriegruppeId() {
		int index = getDokumentenkategoriegruppeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj's id, or null to clear the reference. It passes true as the last
	 * argument, where the plain column setters below pass false.
	 */
	protected void setDokumentenkategoriegruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID, newObj.getId(), true);
		}
	}



  /**
   * Static position of eindeutiger_name, looked up once like the one above.
   */
  private static int eindeutigerNameIndex = Integer.MAX_VALUE;
  private int getEindeutigerNameIndex() {
    if (eindeutigerNameIndex == Integer.MAX_VALUE) {
      eindeutigerNameIndex = getObjectKeys().indexOf(SPALTE_EINDEUTIGER_NAME);
    }
    return eindeutigerNameIndex;
  }

	public String getEindeutigerName() {
		int index = getEindeutigerNameIndex();
		return (String)getDataElement(index);
	}

	public void setEindeutigerName(String eindeutigerName) {
		setDataElement(SPALTE_EINDEUTIGER_NAME, eindeutigerName, false);
	}


  /**
   * Static position of is_aktiv, looked up once like the others.
   */
  private static int isAktivIndex = Integer.MAX_VALUE;
  private int getIsAktivIndex() {
    if (isAktivIndex == Integer.MAX_VALUE) {
      isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
    }
    return isAktivIndex;
  }

	/**
	 * Casts the slot to Boolean and unboxes it into the primitive result.
	 */
	public boolean getIsAktiv() {
		int index = getIsAktivIndex();
		Boolean ret = (Boolean)getDataElement(index);
		return ret;
	}

	/**
	 * The primitive argument is autoboxed before it is stored.
	 */
	public void setIsAktiv(boolean isAktiv) {
		setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
	}


  /**
   * Static position of is_versionierung_aktiv.
   */
  private static int isVersionierungAktivIndex = Integer.MAX_VALUE;
  private int getIsVersionierungAktivIndex() {
    if (isVersionierungAktivIndex == Integer.MAX_VALUE) {
      isVersionierungAktivIndex = getObjectKeys().indexOf(SPALTE_IS_VERSIONIERUNG_AKTIV);
    }
    return isVersionierungAktivIndex;
  }

	public boolean getIsVersionierungAktiv() {
		int index = getIsVersionierungAktivIndex();
		Boolean ret = (Boolean)getDataElement(index);
		return ret;
	}

	public void setIsVersionierungAktiv(boolean isVersionierungAktiv) {
		setDataElement(SPALTE_IS_VERSIONIERUNG_AKTIV, isVersionierungAktiv, false);
	}


  /**
   * Static position of revisionssicherheit.
   */
  private static int revisionssicherheitIndex = Integer.MAX_VALUE;
  private int getRevisionssicherheitIndex() {
    if (revisionssicherheitIndex == Integer.MAX_VALUE) {
      revisionssicherheitIndex = getObjectKeys().indexOf(SPALTE_REVISIONSSICHERHEIT);
    }
    return revisionssicherheitIndex;
  }

	public boolean getRevisionssicherheit() {
		int index = getRevisionssicherheitIndex();
		Boolean ret = (Boolean)getDataElement(index);
		return ret;
	}

	public void setRevisionssicherheit(boolean revisionssicherheit) {
		setDataElement(SPALTE_REVISIONSSICHERHEIT, revisionssicherheit, false);
	}


  /**
   * Static position of zeitbereich_kommentar_bearbeiten.
   */
  private static int zeitbereichKommentarBearbeitenIndex = Integer.MAX_VALUE;
  private int getZeitbereichKommentarBearbeitenIndex() {
    if (zeitbereichKommentarBearbeitenIndex == Integer.MAX_VALUE) {
      zeitbereichKommentarBearbeitenIndex = getObjectKeys().indexOf(SPALTE_ZEITBEREICH_KOMMENTAR_BEARBEITEN);
    }
    return zeitbereichKommentarBearbeitenIndex;
  }

	/**
	 * Returns the boxed Long as stored, without unboxing, so an empty slot comes back as null.
	 */
	public Long getZeitbereichKommentarBearbeiten() {
		int index = getZeitbereichKommentarBearbeitenIndex();
		return (Long)getDataElement(index);
	}

	public void setZeitbereichKommentarBearbeiten(Long zeitbereichKommentarBearbeiten) {
		setDataElement(SPALTE_ZEITBEREICH_KOMMENTAR_BEARBEITEN, zeitbereichKommentarBearbeiten, false);
	}

}
