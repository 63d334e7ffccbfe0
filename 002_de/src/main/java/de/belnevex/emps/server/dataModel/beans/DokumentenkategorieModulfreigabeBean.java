/*
 * Defines the generated base bean for rows of the dokumentenkategorie_modulfreigabe table, giving
 * typed access to one object's columns and a deletion check that walks the rows depending on it.
 * Each column getter looks up its position in the key list returned by getObjectKeys() once,
 * stores it in a static int, and reads getDataElement at that position. Setters write by column
 * name through setDataElement. checkDeletion runs two parallel scans over dependent rows, adds a
 * child result entry for each, and recurses into each child before handing over to the superclass
 * check. Subclasses supply the abstract per-column deletion-check methods.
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

/**
 * Abstract: concrete subclasses must implement checkDeletionForColumnDokumentenkategorieId and
 * checkDeletionForColumnDokumentenkategorieModulfreigabeId, which build the result entry for a row
 * that references another object through that column.
 */
public abstract class DokumentenkategorieModulfreigabeBean extends PersistentAdmileoObject implements DokumentenkategorieModulfreigabeBeanConstants {
  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
  	// A cancelled check returns at once, so neither the dependent-row scans nor
  	// super.checkDeletion run for this object.
  	if (getAsync().isCancelled()) {
  		return;
  	}
  
	// Both scans are gathered first so they can be forked together and joined in one invokeAll
	// call, instead of running one after the other.
	List<RecursiveAction> actions = new ArrayList<>();

	// Scans dokumentenkategorie_knoten rows that point at this object through their
	// dokumentenkategorie_modulfreigabe_id column.
	actions.add(new RecursiveAction() {

		@Override
		protected void compute() {
			// The lookup and the walk over the rows run inside the flag handler's
			// withoutAnyFlag().run(...) block, so the whole loop, including the recursive calls,
			// happens under that setting.
			getObjectStore().getFlagHandler()
			.withoutAnyFlag()
			.run(() -> {
				// getDependancy picks the dependency of the knoten table on the
				// dokumentenkategorie_modulfreigabe_id column, and getGreedyList loads the
				// matching rows as a LazyList. An empty list means the loop body never runs and no
				// child entries are added.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_knoten"), getDependancy(getTypeForTable("dokumentenkategorie_knoten"), "dokumentenkategorie_modulfreigabe_id").getDependencies());
				for(PersistentAdmileoObject dokumentenkategorie_knoten : dependedObjects) {
					// Cancellation is checked again before each row. The return leaves only this
					// lambda, so the rest of the rows are skipped, but checkDeletion itself still
					// goes on to invokeAll and then super.checkDeletion.
					if (getAsync().isCancelled()) {
						return;
					}
					// Each element must be a DokumentenkategorieKnotenBean, or the cast throws
					// ClassCastException. The referencing row builds its own entry for the column
					// that links it to currentObjectEntry.
					DeletionCheckResultEntry child = ((DokumentenkategorieKnotenBean) dokumentenkategorie_knoten).checkDeletionForColumnDokumentenkategorieModulfreigabeId(currentObjectEntry);
					// The recursion goes deeper only when addChild returns true. When it returns
					// false the child is not added and its own dependents are not scanned from
					// here.
					if (currentObjectEntry.addChild(child)) {
						dokumentenkategorie_knoten.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});

	// Same scan on this bean's own table: other dokumentenkategorie_modulfreigabe rows whose
	// dokumentenkategorie_modulfreigabe_id refers to this object, so a chain of such rows is
	// walked level by level through the recursive checkDeletion call.
	actions.add(new RecursiveAction() {

		@Override
		protected void compute() {
			getObjectStore().getFlagHandler()
			.withoutAnyFlag()
			.run(() -> {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_modulfreigabe"), getDependancy(getTypeForTable("dokumentenkategorie_modulfreigabe"), "dokumentenkategorie_modulfreigabe_id").getDependencies());
				for(PersistentAdmileoObject dokumentenkategorie_modulfreigabe : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					// The cast is to this abstract class, so the subclass's
					// checkDeletionForColumnDokumentenkategorieModulfreigabeId creates the entry
					// for the referencing row.
					DeletionCheckResultEntry child = ((DokumentenkategorieModulfreigabeBean) dokumentenkategorie_modulfreigabe).checkDeletionForColumnDokumentenkategorieModulfreigabeId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						dokumentenkategorie_modulfreigabe.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});

	// ForkJoinTask.invokeAll forks the tasks and waits until both have finished. If either throws,
	// the exception is rethrown here and super.checkDeletion is not reached.
	RecursiveAction.invokeAll(actions);
  
  // Runs only after both dependent scans have joined, so the superclass sees currentObjectEntry
  // with all children added above.
  super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

    /**
     * Static cache of the column's position in getObjectKeys(). Integer.MAX_VALUE means "not
     * looked up yet". It is shared by every instance and subclass, so the first call fixes the
     * position for all of them.
     */
    private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

    /**
     * On the first call, indexOf finds the key. If the key is absent, indexOf gives -1. Because -1
     * is not the sentinel, it is kept, and the lookup is not repeated.
     */
    private int getDokumentenkategorieIdIndex() {
        if (dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
            dokumentenkategorieIdIndex = getObjectKeys().indexOf("dokumentenkategorie_id");
        }
        return dokumentenkategorieIdIndex;
    }

	/**
	 * Called by beans that reference a dokumentenkategorie through this column's counterpart; the
	 * subclass decides what entry a row referencing via dokumentenkategorie_id produces.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * Reads the stored Long id at the cached position and resolves it with getObject. A null id
 	 * gives null without a lookup, so callers must handle a missing reference.
 	 */
 	protected PersistentEMPSObject getDokumentenkategorieId() {
        int index = getDokumentenkategorieIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ?  getObject(id) : null;
    }

    /**
     * Stores only the referenced object's id, not the object. Null clears the column. Unlike the
     * plain-value setters below, this passes true as the third argument of setDataElement.
     */
    protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement("dokumentenkategorie_id", null, true);
        } else {
            setDataElement("dokumentenkategorie_id", newObj.getId(), true);
        }
    }
    /**
     * Cached position of the self-reference column, following the same sentinel and -1 rules as
     * dokumentenkategorieIdIndex.
     */
    private static int dokumentenkategorieModulfreigabeIdIndex = Integer.MAX_VALUE;

    private int getDokumentenkategorieModulfreigabeIdIndex() {
        if (dokumentenkategorieModulfreigabeIdIndex == Integer.MAX_VALUE) {
            dokumentenkategorieModulfreigabeIdIndex = getObjectKeys().indexOf("dokumentenkategorie_modulfreigabe_id");
        }
        return dokumentenkategorieModulfreigabeIdIndex;
    }

	/**
	 * Invoked from the second task in checkDeletion on each row of this table that references the
	 * object being checked. It returns the entry that addChild then accepts or rejects.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieModulfreigabeId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * Resolves the referenced dokumentenkategorie_modulfreigabe row. For example, a stored id of
 	 * 42 returns getObject(42), and a null stored id returns null.
 	 */
 	protected PersistentEMPSObject getDokumentenkategorieModulfreigabeId() {
        int index = getDokumentenkategorieModulfreigabeIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ?  getObject(id) : null;
    }

    /**
     * Writes newObj.getId() under the column name rather than the cached index, so setting does
     * not depend on the cached position.
     */
    protected void setDokumentenkategorieModulfreigabeId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement("dokumentenkategorie_modulfreigabe_id", null, true);
        } else {
            setDataElement("dokumentenkategorie_modulfreigabe_id", newObj.getId(), true);
        }
    }
    /**
     * The boolean columns that follow all repeat one pattern: a static position cache, a lazy
     * index lookup, a getter that unboxes getDataElement, and a setter that writes by name with
     * false as the third argument.
     */
    private static int isFirmaIndex = Integer.MAX_VALUE;

    private int getIsFirmaIndex() {
        if (isFirmaIndex == Integer.MAX_VALUE) {
            isFirmaIndex = getObjectKeys().indexOf("is_firma");
        }
        return isFirmaIndex;
    }

    /**
     * The (boolean) cast unboxes the stored value. If the stored value is null, this throws
     * NullPointerException instead of returning false, so the column must hold a value before it
     * is read.
     */
    public boolean getIsFirma() {
        int index = getIsFirmaIndex();
        return (boolean) getDataElement(index);
    }

    /**
     * The primitive is autoboxed to Boolean before setDataElement stores it, so a column written
     * here always holds a non-null value for the getter.
     */
    public void setIsFirma(boolean isFirma) {
        setDataElement("is_firma", isFirma, false);
    }

    private static int isFlmLieferantenIndex = Integer.MAX_VALUE;

    private int getIsFlmLieferantenIndex() {
        if (isFlmLieferantenIndex == Integer.MAX_VALUE) {
            isFlmLieferantenIndex = getObjectKeys().indexOf("is_flm_lieferanten");
        }
        return isFlmLieferantenIndex;
    }

    public boolean getIsFlmLieferanten() {
        int index = getIsFlmLieferantenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsFlmLieferanten(boolean isFlmLieferanten) {
        setDataElement("is_flm_lieferanten", isFlmLieferanten, false);
    }

    private static int isKommunikationsnotizIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizIndex() {
        if (isKommunikationsnotizIndex == Integer.MAX_VALUE) {
            isKommunikationsnotizIndex = getObjectKeys().indexOf("is_kommunikationsnotiz");
        }
        return isKommunikationsnotizIndex;
    }

    public boolean getIsKommunikationsnotiz() {
        int index = getIsKommunikationsnotizIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKommunikationsnotiz(boolean isKommunikationsnotiz) {
        setDataElement("is_kommunikationsnotiz", isKommunikationsnotiz, false);
    }

    private static int isKommunikationsnotizBwmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizBwmIndex() {
        if (isKommunikationsnotizBwmIndex == Integer.MAX_VALUE) {
            isKommunikationsnotizBwmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_bwm");
        }
        return isKommunikationsnotizBwmIndex;
    }

    public boolean getIsKommunikationsnotizBwm() {
        int index = getIsKommunikationsnotizBwmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKommunikationsnotizBwm(boolean isKommunikationsnotizBwm) {
        setDataElement("is_kommunikationsnotiz_bwm", isKommunikationsnotizBwm, false);
    }

    private static int isKommunikationsnotizFlmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizFlmIndex() {
        if (isKommunikationsnotizFlmIndex == Integer.MAX_VALUE) {
            isKommunikationsnotizFlmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_flm");
        }
        return isKommunikationsnotizFlmIndex;
    }

    public boolean getIsKommunikationsnotizFlm() {
        int index = getIsKommunikationsnotizFlmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKommunikationsnotizFlm(boolean isKommunikationsnotizFlm) {
        setDataElement("is_kommunikationsnotiz_flm", isKommunikationsnotizFlm, false);
    }

    private static int isKommunikationsnotizPsmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizPsmIndex() {
        if (isKommunikationsnotizPsmIndex == Integer.MAX_VALUE) {
            isKommunikationsnotizPsmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_psm");
        }
        return isKommunikationsnotizPsmIndex;
    }

    public boolean getIsKommunikationsnotizPsm() {
        int index = getIsKommunikationsnotizPsmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKommunikationsnotizPsm(boolean isKommunikationsnotizPsm) {
        setDataElement("is_kommunikationsnotiz_psm", isKommunikationsnotizPsm, false);
    }

    private static int isKommunikationsnotizRemIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizRemIndex() {
        if (isKommunikationsnotizRemIndex == Integer.MAX_VALUE) {
            isKommunikationsnotizRemIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_rem");
        }
        return isKommunikationsnotizRemIndex;
    }

    public boolean getIsKommunikationsnotizRem() {
        int index = getIsKommunikationsnotizRemIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKommunikationsnotizRem(boolean isKommunikationsnotizRem) {
        setDataElement("is_kommunikationsnotiz_rem", isKommunikationsnotizRem, false);
    }

    private static int isKundenIndex = Integer.MAX_VALUE;

    private int getIsKundenIndex() {
        if (isKundenIndex == Integer.MAX_VALUE) {
            isKundenIndex = getObjectKeys().indexOf("is_kunden");
        }
        return isKundenIndex;
    }

    public boolean getIsKunden() {
        int index = getIsKundenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsKunden(boolean isKunden) {
        setDataElement("is_kunden", isKunden, false);
    }

    private static int isMaterialLieferantenIndex = Integer.MAX_VALUE;

    private int getIsMaterialLieferantenIndex() {
        if (isMaterialLieferantenIndex == Integer.MAX_VALUE) {
            isMaterialLieferantenIndex = getObjectKeys().indexOf("is_material_lieferanten");
        }
        return isMaterialLieferantenIndex;
    }

    public boolean getIsMaterialLieferanten() {
        int index = getIsMaterialLieferantenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsMaterialLieferanten(boolean isMaterialLieferanten) {
        setDataElement("is_material_lieferanten", isMaterialLieferanten, false);
    }

    /**
     * The cached position comes from getObjectKeys() on whichever instance calls first. All later
     * reads on any instance use that same number.
     */
    private static int isModulspezifischKonfiguriertIndex = Integer.MAX_VALUE;

    private int getIsModulspezifischKonfiguriertIndex() {
        if (isModulspezifischKonfiguriertIndex == Integer.MAX_VALUE) {
            isModulspezifischKonfiguriertIndex = getObjectKeys().indexOf("is_modulspezifisch_konfiguriert");
        }
        return isModulspezifischKonfiguriertIndex;
    }

    /**
     * Read like the other flags: a missing key would leave the cached position at -1, and
     * getDataElement is then called with -1.
     */
    public boolean getIsModulspezifischKonfiguriert() {
        int index = getIsModulspezifischKonfiguriertIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsModulspezifischKonfiguriert(boolean isModulspezifischKonfiguriert) {
        setDataElement("is_modulspezifisch_konfiguriert", isModulspezifischKonfiguriert, false);
    }

    /**
     * Same lazy lookup for is_modulspezifische_konfiguration_kopiert, kept separate from the
     * is_modulspezifisch_konfiguriert cache above.
     */
    private static int isModulspezifischeKonfigurationKopiertIndex = Integer.MAX_VALUE;

    private int getIsModulspezifischeKonfigurationKopiertIndex() {
        if (isModulspezifischeKonfigurationKopiertIndex == Integer.MAX_VALUE) {
            isModulspezifischeKonfigurationKopiertIndex = getObjectKeys().indexOf("is_modulspezifische_konfiguration_kopiert");
        }
        return isModulspezifischeKonfigurationKopiertIndex;
    }

    public boolean getIsModulspezifischeKonfigurationKopiert() {
        int index = getIsModulspezifischeKonfigurationKopiertIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsModulspezifischeKonfigurationKopiert(boolean isModulspezifischeKonfigurationKopiert) {
        setDataElement("is_modulspezifische_konfiguration_kopiert", isModulspezifischeKonfigurationKopiert, false);
    }

    private static int isPersonIndex = Integer.MAX_VALUE;

    private int getIsPersonIndex() {
        if (isPersonIndex == Integer.MAX_VALUE) {
            isPersonIndex = getObjectKeys().indexOf("is_person");
        }
        return isPersonIndex;
    }

    public boolean getIsPerson() {
        int index = getIsPersonIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPerson(boolean isPerson) {
        setDataElement("is_person", isPerson, false);
    }

    private static int isPersonBwmIndex = Integer.MAX_VALUE;

    private int getIsPersonBwmIndex() {
        if (isPersonBwmIndex == Integer.MAX_VALUE) {
            isPersonBwmIndex = getObjectKeys().indexOf("is_person_bwm");
        }
        return isPersonBwmIndex;
    }

    public boolean getIsPersonBwm() {
        int index = getIsPersonBwmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPersonBwm(boolean isPersonBwm) {
        setDataElement("is_person_bwm", isPersonBwm, false);
    }

    private static int isPersonFlmIndex = Integer.MAX_VALUE;

    private int getIsPersonFlmIndex() {
        if (isPersonFlmIndex == Integer.MAX_VALUE) {
            isPersonFlmIndex = getObjectKeys().indexOf("is_person_flm");
        }
        return isPersonFlmIndex;
    }

    public boolean getIsPersonFlm() {
        int index = getIsPersonFlmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPersonFlm(boolean isPersonFlm) {
        setDataElement("is_person_flm", isPersonFlm, false);
    }

    private static int isPersonPsmIndex = Integer.MAX_VALUE;

    private int getIsPersonPsmIndex() {
        if (isPersonPsmIndex == Integer.MAX_VALUE) {
            isPersonPsmIndex = getObjectKeys().indexOf("is_person_psm");
        }
        return isPersonPsmIndex;
    }

    public boolean getIsPersonPsm() {
        int index = getIsPersonPsmIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPersonPsm(boolean isPersonPsm) {
        setDataElement("is_person_psm", isPersonPsm, false);
    }

    private static int isPersonRemIndex = Integer.MAX_VALUE;

    private int getIsPersonRemIndex() {
        if (isPersonRemIndex == Integer.MAX_VALUE) {
            isPersonRemIndex = getObjectKeys().indexOf("is_person_rem");
        }
        return isPersonRemIndex;
    }

    public boolean getIsPersonRem() {
        int index = getIsPersonRemIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPersonRem(boolean isPersonRem) {
        setDataElement("is_person_rem", isPersonRem, false);
    }

    private static int isPotentielleKundenIndex = Integer.MAX_VALUE;

    private int getIsPotentielleKundenIndex() {
        if (isPotentielleKundenIndex == Integer.MAX_VALUE) {
            isPotentielleKundenIndex = getObjectKeys().indexOf("is_potentielle_kunden");
        }
        return isPotentielleKundenIndex;
    }

    public boolean getIsPotentielleKunden() {
        int index = getIsPotentielleKundenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsPotentielleKunden(boolean isPotentielleKunden) {
        setDataElement("is_potentielle_kunden", isPotentielleKunden, false);
    }

    private static int isRemLieferantenIndex = Integer.MAX_VALUE;

    private int getIsRemLieferantenIndex() {
        if (isRemLieferantenIndex == Integer.MAX_VALUE) {
            isRemLieferantenIndex = getObjectKeys().indexOf("is_rem_lieferanten");
        }
        return isRemLieferantenIndex;
    }

    public boolean getIsRemLieferanten() {
        int index = getIsRemLieferantenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsRemLieferanten(boolean isRemLieferanten) {
        setDataElement("is_rem_lieferanten", isRemLieferanten, false);
    }

    private static int isTeamIndex = Integer.MAX_VALUE;

    private int getIsTeamIndex() {
        if (isTeamIndex == Integer.MAX_VALUE) {
            isTeamIndex = getObjectKeys().indexOf("is_team");
        }
        return isTeamIndex;
    }

    public boolean getIsTeam() {
        int index = getIsTeamIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsTeam(boolean isTeam) {
        setDataElement("is_team", isTeam, false);
    }

    /**
     * From here the rest of the boolean flags follow unchanged. Adding a column means adding its
     * own static sentinel field, an index method, a getter and a setter in the same form.
     */
    private static int isVollzugriffIndex = Integer.MAX_VALUE;

    private int getIsVollzugriffIndex() {
        if (isVollzugriffIndex == Integer.MAX_VALUE) {
            isVollzugriffIndex = getObjectKeys().indexOf("is_vollzugriff");
        }
        return isVollzugriffIndex;
    }

    public boolean getIsVollzugriff() {
        int index = getIsVollzugriffIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVollzugriff(boolean isVollzugriff) {
        setDataElement("is_vollzugriff", isVollzugriff, false);
    }

    private static int isVorgangstypAnfrageIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypAnfrageIndex() {
        if (isVorgangstypAnfrageIndex == Integer.MAX_VALUE) {
            isVorgangstypAnfrageIndex = getObjectKeys().indexOf("is_vorgangstyp_anfrage");
        }
        return isVorgangstypAnfrageIndex;
    }

    public boolean getIsVorgangstypAnfrage() {
        int index = getIsVorgangstypAnfrageIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypAnfrage(boolean isVorgangstypAnfrage) {
        setDataElement("is_vorgangstyp_anfrage", isVorgangstypAnfrage, false);
    }

    private static int isVorgangstypChanceIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypChanceIndex() {
        if (isVorgangstypChanceIndex == Integer.MAX_VALUE) {
            isVorgangstypChanceIndex = getObjectKeys().indexOf("is_vorgangstyp_chance");
        }
        return isVorgangstypChanceIndex;
    }

    public boolean getIsVorgangstypChance() {
        int index = getIsVorgangstypChanceIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypChance(boolean isVorgangstypChance) {
        setDataElement("is_vorgangstyp_chance", isVorgangstypChance, false);
    }

    private static int isVorgangstypClaimIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypClaimIndex() {
        if (isVorgangstypClaimIndex == Integer.MAX_VALUE) {
            isVorgangstypClaimIndex = getObjectKeys().indexOf("is_vorgangstyp_claim");
        }
        return isVorgangstypClaimIndex;
    }

    public boolean getIsVorgangstypClaim() {
        int index = getIsVorgangstypClaimIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypClaim(boolean isVorgangstypClaim) {
        setDataElement("is_vorgangstyp_claim", isVorgangstypClaim, false);
    }

    private static int isVorgangstypInterneAenderungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypInterneAenderungIndex() {
        if (isVorgangstypInterneAenderungIndex == Integer.MAX_VALUE) {
            isVorgangstypInterneAenderungIndex = getObjectKeys().indexOf("is_vorgangstyp_interne_aenderung");
        }
        return isVorgangstypInterneAenderungIndex;
    }

    public boolean getIsVorgangstypInterneAenderung() {
        int index = getIsVorgangstypInterneAenderungIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypInterneAenderung(boolean isVorgangstypInterneAenderung) {
        setDataElement("is_vorgangstyp_interne_aenderung", isVorgangstypInterneAenderung, false);
    }

    private static int isVorgangstypMehrungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypMehrungIndex() {
        if (isVorgangstypMehrungIndex == Integer.MAX_VALUE) {
            isVorgangstypMehrungIndex = getObjectKeys().indexOf("is_vorgangstyp_mehrung");
        }
        return isVorgangstypMehrungIndex;
    }

    public boolean getIsVorgangstypMehrung() {
        int index = getIsVorgangstypMehrungIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypMehrung(boolean isVorgangstypMehrung) {
        setDataElement("is_vorgangstyp_mehrung", isVorgangstypMehrung, false);
    }
    
    private static int isVorgangstypMinderungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypMinderungIndex() {
        if (isVorgangstypMinderungIndex == Integer.MAX_VALUE) {
            isVorgangstypMinderungIndex = getObjectKeys().indexOf("is_vorgangstyp_minderung");
        }
        return isVorgangstypMinderungIndex;
    }

    public boolean getIsVorgangstypMinderung() {
        int index = getIsVorgangstypMinderungIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypMinderung(boolean isVorgangstypMinderung) {
        setDataElement("is_vorgangstyp_minderung", isVorgangstypMinderung, false);
    }
    
    private static int isVorgangstypQualitaetIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypQualitaetIndex() {
        if (isVorgangstypQualitaetIndex == Integer.MAX_VALUE) {
            isVorgangstypQualitaetIndex = getObjectKeys().indexOf("is_vorgangstyp_qualitaet");
        }
        return isVorgangstypQualitaetIndex;
    }

    public boolean getIsVorgangstypQualitaet() {
        int index = getIsVorgangstypQualitaetIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypQualitaet(boolean isVorgangstypQualitaet) {
        setDataElement("is_vorgangstyp_qualitaet", isVorgangstypQualitaet, false);
    }
    
    private static int isVorgangstypRisikoIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypRisikoIndex() {
        if (isVorgangstypRisikoIndex == Integer.MAX_VALUE) {
            isVorgangstypRisikoIndex = getObjectKeys().indexOf("is_vorgangstyp_risiko");
        }
        return isVorgangstypRisikoIndex;
    }

    public boolean getIsVorgangstypRisiko() {
        int index = getIsVorgangstypRisikoIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsVorgangstypRisiko(boolean isVorgangstypRisiko) {
        setDataElement("is_vorgangstyp_risiko", isVorgangstypRisiko, false);
    }

    /**
     * Position cache for the only String column shown in this class.
     */
    private static int modulKuerzelIndex = Integer.MAX_VALUE;

    private int getModulKuerzelIndex() {
        if (modulKuerzelIndex == Integer.MAX_VALUE) {
            modulKuerzelIndex = getObjectKeys().indexOf("modul_kuerzel");
        }
        return modulKuerzelIndex;
    }

    /**
     * Unlike the boolean and int getters, this cast does not unbox, so a null stored value comes
     * back as null and callers must check for it.
     */
    public String getModulKuerzel() {
        int index = getModulKuerzelIndex();
        return (String) getDataElement(index);
    }

    public void setModulKuerzel(String modulKuerzel) {
        setDataElement("modul_kuerzel", modulKuerzel, false);
    }

    /**
     * Position cache for the int column; same sentinel rule as the others.
     */
    private static int positionIndex = Integer.MAX_VALUE;

    private int getPositionIndex() {
        if (positionIndex == Integer.MAX_VALUE) {
            positionIndex = getObjectKeys().indexOf("position");
        }
        return positionIndex;
    }

    /**
     * The (int) cast unboxes an Integer, so a null stored value throws NullPointerException. The
     * result is returned as stored, with no range check on the number.
     */
    public int getPosition() {
        int index = getPositionIndex();
        return (int) getDataElement(index);
    }

    /**
     * Autoboxes the int and writes it by column name with false as the third argument, matching
     * the other plain-value setters.
     */
    public void setPosition(int position) {
        setDataElement("position", position, false);
    }

}
