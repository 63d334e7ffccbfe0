/*
 * Represents a persisted message type built on its generated bean. It adds typed access to the
 * message class, the incoming and outgoing priorities, the placeholders and the per-data-type
 * settings. Placeholder lookups and link removals build SQL filter strings from this object's id
 * and pass them to getAll, while dependant lists are loaded lazily through getDependants. The
 * priority getters fill an empty column with a default fetched through the DataServer of the same
 * object store, so reading a priority can write one. Strategy links count as inline dependencies
 * and inline objects. The deletion check for the message-class column always reports an in-use
 * error.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AMeldetypBean;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldetypMdmPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldetypMeldungsdatentyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public  class MeldeTyp extends AMeldetypBean {

	/**
	 * Translatable display name that getKlassenname returns for every instance of this type.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldetyp");

	/**
	 * Fixed type codes that are compared with getJavaConstant(); getIsInformation relies on the
	 * block from 25 to 33.
	 */
	public static final int PLAN = 1;
	public static final int KOSTEN = 2;
	public static final int TERMIN = 3;
	public static final int TARIF = 4;
	public static final int VERTRAG = 5;
	public static final int GLEITZEIT = 6;
	public static final int UEBERSTUNDEN = 7;
	public static final int STATUSAENDERUNG_PERSON = 8;
	public static final int EINTRITT_AUSTRITT = 9;
	public static final int STATUSAENDERUNG_TEAM = 10;
	public static final int NEU_UNGUELTIG = 11;
	public static final int DIENSTREISE = 12;
	public static final int PLAN_TERMIN_UEBERWACHUNG = 13;
	public static final int WORKFLOW_URLAUB_PLANEN = 14;
	public static final int GEBURTSTAGS_ERINNERUNG = 15;
	public static final int BUCHUNGSERINNERUNG = 17;
	public static final int WORKFLOW_URLAUB_BEANTRAGEN = 18;
	public static final int WORKFLOW_URLAUB_STORNIEREN = 19;
	public static final int WORKFLOW_GLEITZEIT_BEANTRAGEN = 20;
	public static final int WORKFLOW_GLEITZEIT_STORNIEREN = 21;
	public static final int WORKFLOW_ABWESENHEIT_HINZUFUEGEN = 22;
	public static final int WORKFLOW_ABWESENHEIT_LOESCHEN = 23;
	public static final int WORKFLOW_PROJEKT_LEBENSZYKLUS_ABSCHLUSS = 24;
	public static final int BASISMELDUNGEN_PROJEKT = 25;
	public static final int PROJEKTAENDERUNGEN = 26;
	public static final int PROJEKTROLLEN = 27;
	public static final int AUFTRAG = 28;
	public static final int KUNDEN = 29;
	public static final int POTENTIELLEN_KUNDEN = 30;
	public static final int MATERIAL_LIEFERANTEN = 31;
	public static final int FREMDLEISTUNGS_LIEFERANTEN = 32;
	public static final int RESUEMEE_LIEFERANTEN = 33;
	public static final int AEM_AKTIONEN = 34;
	public static final int AEM_WORKFLOW_VORGANG = 35;
	public static final int WORKFLOW_ABWESENHEIT_BEANTRAGEN = 36;
	public static final int WORKFLOW_ABWESENHEIT_STORNIEREN = 37;
	public static final int UMBUCHUNGSERINNERUNG = 38;
	public static final int ARBEITSZEITKONFLIKTE = 39;
	public static final int KURZFRISTIGE_ABWESENHEITEN = 40;
	public static final int ZEITDATENFEHLER = 41;
	public static final int AUSSENDIENST = 42;
	public static final int SOLLZEIT = 43;
	public static final int AAM_MELDESTRATEGIE = 44;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation the owning message class is notified, as a single-element list.
		return Arrays.asList((PersistentEMPSObject)getMeldeKlasse());
	}

	public MeldeKlasse getMeldeKlasse() {
		// Casts the generic reference held by the bean, so any other stored type fails here with a
		// ClassCastException.
		return (MeldeKlasse) getMeldeklasseId();
	}

	public void setMeldeKlasse(MeldeKlasse klasse) {
		super.setMeldeklasseId(klasse);
	}

	public List<XMeldestrategieMeldeTyp> getAllXMeldestrategieMeldeTyp() {
		// Strategy links are the dependants whose a_meldetyp_id column points to this type,
		// wrapped in a lazy list.
		return getLazyList(XMeldestrategieMeldeTyp.class, getDependants(XMeldestrategieMeldeTyp.class, "a_meldetyp_id"));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * When the incoming column is empty, the default (priority value 2) is returned and also
	 * stored, so the first read persists a value.
	 */
	public Meldeprioritaet getPrioritaetKommend() {
		Meldeprioritaet ret = (Meldeprioritaet) getAMeldeprioritaetIdKommend();
		if (ret==null) {
			ret = getDefaultPrioritaetKommend();
			setPrioritaetKommend(getDefaultPrioritaetKommend());
		}
		return ret;
	};

	/**
	 * A null argument is ignored, so this setter cannot clear the stored priority; the getter's
	 * fallback depends on this when no default is found.
	 */
	public void setPrioritaetKommend(Meldeprioritaet prio) {
		if (prio != null) {
			setAMeldeprioritaetIdKommend(prio);
		}
	}

	/**
	 * Same fallback as the incoming getter, but it uses the default with priority value 4.
	 */
	public Meldeprioritaet getPrioritaetGehend() {
		Meldeprioritaet ret = (Meldeprioritaet) getAMeldeprioritaetIdGehend();
		if (ret==null) {
			ret = getDefaultPrioritaetGehend();
			setPrioritaetGehend(getDefaultPrioritaetGehend());
		}
		return ret;
	};

	public void setPrioritaetGehend(Meldeprioritaet prio) {
		if (prio != null) {
			setAMeldeprioritaetIdGehend(prio);
		}
	}

	/**
	 * The id filter is a subquery on the link table restricted to this type's id, and no ordering
	 * is passed to getAll.
	 */
	public List<Platzhalter> getPlatzhalter() {
		// Platzhalter mit java_constant 69 werden jedem Meldetyp zugeordnet
		String selectString = "java_constant = 69 OR (id IN (SELECT mdm_platzhalter_id FROM x_meldetyp_mdm_platzhalter"
				+ " WHERE a_meldetyp_id = " + getId()
				+ "))";
		return getAll(Platzhalter.class, selectString, null);
	}

	/**
	 * Because of the parentheses, the object-placeholder flag only restricts linked rows. A
	 * placeholder with java_constant 69 is returned even when it is not marked as an object
	 * placeholder.
	 */
	public List<Platzhalter> getObjektPlatzhalter() {
		String selectString = "java_constant = 69 OR (id IN (SELECT mdm_platzhalter_id FROM x_meldetyp_mdm_platzhalter"
				+ " WHERE a_meldetyp_id = " + getId()
				+ ") AND is_objekt_platzhalter)";
		return getAll(Platzhalter.class, selectString, null);
	}

	/**
	 * As with object placeholders, the person flag only narrows the linked rows and not the
	 * java_constant 69 rows.
	 */
	public List<Platzhalter> getPersonPlatzhalter() {
		String selectString = "java_constant = 69 OR (id IN (SELECT mdm_platzhalter_id FROM x_meldetyp_mdm_platzhalter"
				+ " WHERE a_meldetyp_id = " + getId()
				+ ") AND is_person_platzhalter)";
		return getAll(Platzhalter.class, selectString, null);
	}

	/**
	 * The collective-message flag applies inside the parentheses only, so rows with java_constant
	 * 69 are always included.
	 */
	public List<Platzhalter> getSammelmeldungsPlatzhalter() {
		String selectString = "java_constant = 69 OR (id IN (SELECT mdm_platzhalter_id FROM x_meldetyp_mdm_platzhalter"
				+ " WHERE a_meldetyp_id = " + getId()
				+ ") AND is_sammelmeldungs_platzhalter)";
		return getAll(Platzhalter.class, selectString, null);
	}

	/**
	 * Deletes every link row between this type and the placeholder, including duplicates. The
	 * placeholder itself is kept, and a null argument does nothing.
	 */
	public void removePlatzhalter(Platzhalter platzhalter) {
		if (platzhalter != null) {
			List<XMeldetypMdmPlatzhalter> toBeRemoved = getAll(XMeldetypMdmPlatzhalter.class,
					"mdm_platzhalter_id = " + platzhalter.getId() + " AND " +
					"a_meldetyp_id = " + getId(),
					null);

			 for (XMeldetypMdmPlatzhalter meldetypMdmPlatzhalter : toBeRemoved) {
				 meldetypMdmPlatzhalter.removeFromSystem();
			}
		}
	}

	/**
	 * The link row is created from a map of column names to ids; a null placeholder throws at
	 * getId().
	 */
	public XMeldetypMdmPlatzhalter createXMeldetypPlatzhalter(Platzhalter platzhalter) {
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("a_meldetyp_id", getId());
		attr.put("mdm_platzhalter_id", platzhalter.getId());
		return (XMeldetypMdmPlatzhalter) getObject(createObject(XMeldetypMdmPlatzhalter.class, attr));
	}

	/**
	 * The default is the priority whose value is 2, looked up through the message management of
	 * this object store's DataServer.
	 */
	public Meldeprioritaet getDefaultPrioritaetKommend() {
		return DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeprioritaetByValue(2);
	}

	/**
	 * The default is the priority whose value is 4, looked up the same way as the incoming
	 * default.
	 */
	public Meldeprioritaet getDefaultPrioritaetGehend() {
		return DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeprioritaetByValue(4);
	}


	/**
	 * An unset flag is reported as false, so callers can unbox the result without a null check.
	 */
	@Override
	public Boolean getHasObjektmeldung() {
		Boolean hasObjektmeldung = super.getHasObjektmeldung();
		if (hasObjektmeldung == null) {
			return false;
		}
		return hasObjektmeldung;
	}


	/**
	 * An unset strategy flag counts as false.
	 */
	@Override
	public Boolean getIsMeldestrategie() {
		Boolean isMeldestrategie = super.getIsMeldestrategie();
		if (isMeldestrategie == null) {
			return false;
		}
		return isMeldestrategie;
	}


	/**
	 * An unset column reads as false; otherwise the stored value is returned.
	 */
	@Override
	public Boolean getNurKommendMeldungen() {
		if (super.getNurKommendMeldungen() == null) {
			return false;
		}
		return super.getNurKommendMeldungen();
	}

	public List<XMeldetypMeldungsdatentyp> getAllXMeldetypMeldungsdatentyp() {
		return getLazyList(XMeldetypMeldungsdatentyp.class, getDependants(XMeldetypMeldungsdatentyp.class, "a_meldetyp_id"));
	}

	/**
	 * The result depends only on getJavaConstant(): it is true for the nine codes 25 through 33.
	 * For example, AUFTRAG (28) gives true, and AEM_AKTIONEN (34) gives false.
	 */
	public boolean getIsInformation(Meldungsdatentyp meldungsdatenTyp) {
		if (getJavaConstant() == BASISMELDUNGEN_PROJEKT) {
        	return true;
        }
		if (getJavaConstant() == PROJEKTAENDERUNGEN) {
        	return true;
        }
		if (getJavaConstant() == PROJEKTROLLEN) {
        	return true;
        }
		if (getJavaConstant() == AUFTRAG) {
        	return true;
        }
		if (getJavaConstant() == KUNDEN) {
        	return true;
        }
		if (getJavaConstant() == POTENTIELLEN_KUNDEN) {
        	return true;
        }
		if (getJavaConstant() == MATERIAL_LIEFERANTEN) {
        	return true;
        }
		if (getJavaConstant() == FREMDLEISTUNGS_LIEFERANTEN) {
        	return true;
        }
		if (getJavaConstant() == RESUEMEE_LIEFERANTEN) {
        	return true;
        }
		return false;
    }

    /**
     * Every link whose data type equals the argument gets the flag, so duplicate links all change;
     * when nothing matches, nothing changes.
     */
    public void setIsInformation(boolean isInformation, Meldungsdatentyp meldungsdatenTyp) {
		for (XMeldetypMeldungsdatentyp meldetypMeldungsdatentyp : getAllXMeldetypMeldungsdatentyp()) {
			if (meldetypMeldungsdatentyp.getMeldungsdatentypEnum().equals(meldungsdatenTyp)) {
				 meldetypMeldungsdatentyp.setIsInformation(isInformation);
			}
		}
    }

    public List<StandardDatenMse> getAllStandardDatenMse() {
		// Standard data is found through getDependants without naming a column.
		return getLazyList(StandardDatenMse.class, getDependants(StandardDatenMse.class));
	}

    /**
     * Returns the first entry in list order whose direction and object-message flag both match. A
     * null data type matches only entries without a data type, and a non-null one matches by
     * equals. Returns null if no entry matches.
     */
    public StandardDatenMse getStandardDatenMse(Meldungsdatentyp meldungsdatenTyp, boolean isKommend, boolean isObjektmeldung) {
    	for (StandardDatenMse standardDatenMse : getAllStandardDatenMse()) {
			if (standardDatenMse.getMeldungsdatentypEnum() == null && meldungsdatenTyp == null
					&&  standardDatenMse.getIsKommend() == isKommend
					&&  standardDatenMse.getIsObjektmeldung() == isObjektmeldung) {
				return standardDatenMse;
			}
			if (meldungsdatenTyp != null && standardDatenMse.getMeldungsdatentypEnum() != null && standardDatenMse.getMeldungsdatentypEnum().equals(meldungsdatenTyp)
					&&  standardDatenMse.getIsKommend() == isKommend
					&&  standardDatenMse.getIsObjektmeldung() == isObjektmeldung) {
				return standardDatenMse;
			}
		}
		return null;
	}

    public List<MeldetypMeldungsdaten> getAllMeldetypMeldungsdaten() {
		return getLazyList(MeldetypMeldungsdaten.class, getDependants(MeldetypMeldungsdaten.class));
	}


    /**
     * Finds the first row of this type for the given direction.
     */
    public MeldetypMeldungsdaten getMeldetypMeldungsdatenTyp(Meldungsdatentyp meldungsdatenTyp,
    		boolean isKommendMeldung) {
    	String statementOne = "a_meldetyp_id = "+ getId() ;
    	String statmentTwo = "";
    	// For null, PROJEKT_STRUKTURELEMENT, ARBEITSPAKET and ARBEITSPAKET_RESSOURCEN_ZUORDNUNG,
    	// no data-type condition is added. For example, ARBEITSPAKET with true yields
    	// "a_meldetyp_id = <id> AND is_kommend = true", so any incoming row of this type
    	// qualifies.
    	if (meldungsdatenTyp != null && !meldungsdatenTyp.equals(Meldungsdatentyp.PROJEKT_STRUKTURELEMENT)
    			&& !meldungsdatenTyp.equals(Meldungsdatentyp.ARBEITSPAKET)
    			&& !meldungsdatenTyp.equals(Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG)) {
    		statmentTwo = " AND meldungsdatentyp like '"+ meldungsdatenTyp.name()+"'";
    	}
    	LazyList<MeldetypMeldungsdaten> all = getAll(MeldetypMeldungsdaten.class,
				statementOne + statmentTwo
    			+ " AND is_kommend = " + isKommendMeldung, null);
    	// A null or empty result gives null; otherwise the first row getAll delivers is used.
    	if (all != null && !all.isEmpty()) {
			return all.get(0);
		}
    	return null;
	}


	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());
		// Declares the strategy links as inline, matching the objects that getInlineObjects adds.
		ret.add(getDependancy(XMeldestrategieMeldeTyp.class, "a_meldetyp_id"));
		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new LinkedList<>();
		ret.addAll(super.getInlineObjects());
		// The current strategy links are appended after the inherited inline objects.
		ret.addAll(getAllXMeldestrategieMeldeTyp());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGehend(DeletionCheckResultEntry parent) {
		// Deleting the referenced outgoing priority does not block; the entry names the column.
		return new DeletionCheckResultEntryOK(this, "a_meldeprioritaet_id_gehend");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommend(DeletionCheckResultEntry parent) {
		// Deleting the referenced incoming priority does not block either.
		return new DeletionCheckResultEntryOK(this, "a_meldeprioritaet_id_kommend");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(DeletionCheckResultEntry parent) {
		// Deletion involving the message-class column is refused with the default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Reports no logging targets.
		return Arrays.asList();
	}

}
