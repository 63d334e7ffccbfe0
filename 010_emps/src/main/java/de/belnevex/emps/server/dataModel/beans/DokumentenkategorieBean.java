/*
 * Maps one row of table dokumentenkategorie onto PersistentAdmileoObject data elements and runs
 * its deletion check across five dependent tables. checkDeletion builds one RecursiveAction per
 * table, each found through a dependency on that table's dokumentenkategorie_id column. It runs
 * the actions together with invokeAll and calls the superclass check only after all of them
 * finish. Each action asks every dependent row for a child result entry and attaches it to the
 * current entry. When the entry is accepted, the action recurses into that row's own
 * checkDeletion, so the check walks the whole dependency tree. Columns are read through lazily
 * cached static positions, and the one foreign key is resolved through getObject.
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

public abstract class DokumentenkategorieBean extends PersistentAdmileoObject
implements DokumentenkategorieBeanConstants {


/**
 * Fans out one task per dependent table. All tasks attach children to the same currentObjectEntry,
 * so addChild may be reached from several tasks at once.
 */
@Override
public void checkDeletion( ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry ) {
	// A cancelled job returns before any table is read, and super.checkDeletion is skipped as
	// well.
	if ( getAsync().isCancelled()) {
		return;
	}
	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();





	// Anlegen der ChildAction fuer Tabelle dokument
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// Loads, via getGreedyList, the dokument rows named by the dependency on the
			// dokumentenkategorie_id column of that table's type.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument"), getDependancy(getTypeForTable("dokument"),"dokumentenkategorie_id").getDependencies());

			for (PersistentAdmileoObject dokument: dependedObjects) {
				// Cancellation is checked before each row. Returning ends only this task; the
				// other tables' tasks check the flag on their own.
				if ( getAsync().isCancelled()) {
					return;
				}

				// The cast relies on getTypeForTable("dokument") yielding DokumentBean instances.
				// That bean's column check builds the child entry for this row.
				DeletionCheckResultEntry child = ((DokumentBean)dokument).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

				// The walk goes into the row's own dependents only when addChild returns true; a
				// false result skips that row's subtree.
				if(currentObjectEntry.addChild(child)) {
					dokument.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});



	// Anlegen der ChildAction fuer Tabelle dokumenten_ordner
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// Same pattern as the dokument task, for dokumenten_ordner rows.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_ordner"), getDependancy(getTypeForTable("dokumenten_ordner"),"dokumentenkategorie_id").getDependencies());

			for (PersistentAdmileoObject dokumenten_ordner: dependedObjects) {
				if ( getAsync().isCancelled()) {
					return;
				}

				// The cast relies on these rows being DokumentenOrdnerBean instances.
				DeletionCheckResultEntry child = ((DokumentenOrdnerBean)dokumenten_ordner).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

				if(currentObjectEntry.addChild(child)) {
					dokumenten_ordner.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});



	// Anlegen der ChildAction fuer Tabelle dokumentenkategorie_modulfreigabe
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// Same pattern, for dokumentenkategorie_modulfreigabe rows.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_modulfreigabe"), getDependancy(getTypeForTable("dokumentenkategorie_modulfreigabe"),"dokumentenkategorie_id").getDependencies());

			for (PersistentAdmileoObject dokumentenkategorie_modulfreigabe: dependedObjects) {
				if ( getAsync().isCancelled()) {
					return;
				}

				DeletionCheckResultEntry child = ((DokumentenkategorieModulfreigabeBean)dokumentenkategorie_modulfreigabe).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

				if(currentObjectEntry.addChild(child)) {
					dokumentenkategorie_modulfreigabe.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});



	// Anlegen der ChildAction fuer Tabelle dokumentenkategorie_recht
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// Same pattern, for dokumentenkategorie_recht rows.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_recht"), getDependancy(getTypeForTable("dokumentenkategorie_recht"),"dokumentenkategorie_id").getDependencies());

			for (PersistentAdmileoObject dokumentenkategorie_recht: dependedObjects) {
				if ( getAsync().isCancelled()) {
					return;
				}

				DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean)dokumentenkategorie_recht).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

				if(currentObjectEntry.addChild(child)) {
					dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});



	// Anlegen der ChildAction fuer Tabelle x_dokumentenkategorie_dokumenten_server
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// Same pattern, for x_dokumentenkategorie_dokumenten_server rows.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), getDependancy(getTypeForTable("x_dokumentenkategorie_dokumenten_server"),"dokumentenkategorie_id").getDependencies());

			for (PersistentAdmileoObject x_dokumentenkategorie_dokumenten_server: dependedObjects) {
				if ( getAsync().isCancelled()) {
					return;
				}

				DeletionCheckResultEntry child = ((XDokumentenkategorieDokumentenServerBean)x_dokumentenkategorie_dokumenten_server).checkDeletionForColumnDokumentenkategorieId(currentObjectEntry);

				if(currentObjectEntry.addChild(child)) {
					x_dokumentenkategorie_dokumenten_server.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});


	// invokeAll returns only after all five tasks have completed, so the superclass check below
	// runs after every child entry has been attached.
	RecursiveAction.invokeAll(actions);

	super.checkDeletion(forkJoinPool, currentObjectEntry);
}

/**
 * Position of zeitbereich_kommentar_bearbeiten in getObjectKeys(). It is shared by all instances,
 * with Integer.MAX_VALUE meaning not yet looked up. A -1 result is cached too.
 */
private static int zeitbereichKommentarBearbeitenIndex = Integer.MAX_VALUE;

private int getZeitbereichKommentarBearbeitenIndex() {
	if (zeitbereichKommentarBearbeitenIndex == Integer.MAX_VALUE)
	{
		zeitbereichKommentarBearbeitenIndex = getObjectKeys().indexOf(SPALTE_ZEITBEREICH_KOMMENTAR_BEARBEITEN);
	}
	return zeitbereichKommentarBearbeitenIndex;
}


/**
 * Getter zeitbereichKommentarBearbeiten
 */
public Long getZeitbereichKommentarBearbeiten()
{
	int index = getZeitbereichKommentarBearbeitenIndex();
	return (Long) getDataElement(index);
}

/**
 * Simple setter zeitbereichKommentarBearbeiten
 */
public void setZeitbereichKommentarBearbeiten(Long zeitbereichKommentarBearbeiten) {
	// The Long is stored as given, so null is allowed here.
	setDataElement(SPALTE_ZEITBEREICH_KOMMENTAR_BEARBEITEN, zeitbereichKommentarBearbeiten);
}


/**
 * Same lazy static position cache, for revisionssicherheit.
 */
private static int revisionssicherheitIndex = Integer.MAX_VALUE;

private int getRevisionssicherheitIndex() {
	if (revisionssicherheitIndex == Integer.MAX_VALUE)
	{
		revisionssicherheitIndex = getObjectKeys().indexOf(SPALTE_REVISIONSSICHERHEIT);
	}
	return revisionssicherheitIndex;
}


/**
 * Getter revisionssicherheit
 */
public boolean getRevisionssicherheit()
{
	int index = getRevisionssicherheitIndex();
	// Unboxing the stored Boolean to boolean throws NullPointerException when the column holds
	// null, so the column must be set before it is read.
	return (Boolean) getDataElement(index);
}

/**
 * Simple setter revisionssicherheit
 */
public void setRevisionssicherheit(boolean revisionssicherheit) {
	// The boolean is autoboxed, so this setter never stores null.
	setDataElement(SPALTE_REVISIONSSICHERHEIT, revisionssicherheit);
}


/**
 * Same lazy static position cache, for is_versionierung_fuer_neue_dokumente_aktiv.
 */
private static int isVersionierungFuerNeueDokumenteAktivIndex = Integer.MAX_VALUE;

private int getIsVersionierungFuerNeueDokumenteAktivIndex() {
	if (isVersionierungFuerNeueDokumenteAktivIndex == Integer.MAX_VALUE)
	{
		isVersionierungFuerNeueDokumenteAktivIndex = getObjectKeys().indexOf(SPALTE_IS_VERSIONIERUNG_FUER_NEUE_DOKUMENTE_AKTIV);
	}
	return isVersionierungFuerNeueDokumenteAktivIndex;
}


/**
 * Getter isVersionierungFuerNeueDokumenteAktiv
 */
public boolean getIsVersionierungFuerNeueDokumenteAktiv()
{
	int index = getIsVersionierungFuerNeueDokumenteAktivIndex();
	// Same unboxing rule: a null in this column throws NullPointerException.
	return (Boolean) getDataElement(index);
}

/**
 * Simple setter isVersionierungFuerNeueDokumenteAktiv
 */
public void setIsVersionierungFuerNeueDokumenteAktiv(boolean isVersionierungFuerNeueDokumenteAktiv) {
	setDataElement(SPALTE_IS_VERSIONIERUNG_FUER_NEUE_DOKUMENTE_AKTIV, isVersionierungFuerNeueDokumenteAktiv);
}


/**
 * Same lazy static position cache, for is_versionierung_aktiv.
 */
private static int isVersionierungAktivIndex = Integer.MAX_VALUE;

private int getIsVersionierungAktivIndex() {
	if (isVersionierungAktivIndex == Integer.MAX_VALUE)
	{
		isVersionierungAktivIndex = getObjectKeys().indexOf(SPALTE_IS_VERSIONIERUNG_AKTIV);
	}
	return isVersionierungAktivIndex;
}


/**
 * Getter isVersionierungAktiv
 */
public boolean getIsVersionierungAktiv()
{
	int index = getIsVersionierungAktivIndex();
	// Same unboxing rule as the other boolean getters.
	return (Boolean) getDataElement(index);
}

/**
 * Simple setter isVersionierungAktiv
 */
public void setIsVersionierungAktiv(boolean isVersionierungAktiv) {
	setDataElement(SPALTE_IS_VERSIONIERUNG_AKTIV, isVersionierungAktiv);
}


/**
 * Same lazy static position cache, for eindeutiger_name.
 */
private static int eindeutigerNameIndex = Integer.MAX_VALUE;

private int getEindeutigerNameIndex() {
	if (eindeutigerNameIndex == Integer.MAX_VALUE)
	{
		eindeutigerNameIndex = getObjectKeys().indexOf(SPALTE_EINDEUTIGER_NAME);
	}
	return eindeutigerNameIndex;
}


/**
 * Getter eindeutigerName
 */
public String getEindeutigerName()
{
	int index = getEindeutigerNameIndex();
	return (String) getDataElement(index);
}

/**
 * Simple setter eindeutigerName
 */
public void setEindeutigerName(String eindeutigerName) {
	setDataElement(SPALTE_EINDEUTIGER_NAME, eindeutigerName);
}


/**
 * Same lazy static position cache, for is_aktiv.
 */
private static int isAktivIndex = Integer.MAX_VALUE;

private int getIsAktivIndex() {
	if (isAktivIndex == Integer.MAX_VALUE)
	{
		isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
	}
	return isAktivIndex;
}


/**
 * Getter isAktiv
 */
public boolean getIsAktiv()
{
	int index = getIsAktivIndex();
	// A null in this column throws NullPointerException on unboxing.
	return (Boolean) getDataElement(index);
}

/**
 * Simple setter isAktiv
 */
public void setIsAktiv(boolean isAktiv) {
	setDataElement(SPALTE_IS_AKTIV, isAktiv);
}



/**
 * Same lazy static position cache, for dokumentenkategoriegruppe_id.
 */
private static int dokumentenkategoriegruppeIdIndex = Integer.MAX_VALUE;

private int getDokumentenkategoriegruppeIdIndex() {
	if (dokumentenkategoriegruppeIdIndex == Integer.MAX_VALUE)
	{
		dokumentenkategoriegruppeIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID);
	}
	return dokumentenkategoriegruppeIdIndex;
}


/**
 * Pruefe auf Fremdschluessel dokumentenkategoriegruppe auf depended Objects
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategoriegruppeId(DeletionCheckResultEntry currentObjectEntry);

/**
 * Getter Foreign TableObject dokumentenkategoriegruppeId
 */
protected PersistentEMPSObject getDokumentenkategoriegruppeId()
{
	int index = getDokumentenkategoriegruppeIdIndex();
	Long id = (Long) getDataElement(index);
	// A null id yields null; otherwise the id is resolved through getObject.
	return id != null ? getObject(id.longValue()) : null;
}

/**
 * Setter Foreign TableObject dokumentenkategoriegruppeId
 */
protected void setDokumentenkategoriegruppeId(PersistentEMPSObject newObj) {
	// Writes by column name, storing only the id; null clears the reference.
	if ( newObj == null ) {
		setDataElement(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID, null);
	}
	else {
		setDataElement(SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID, newObj.getId());
	}
}



}
