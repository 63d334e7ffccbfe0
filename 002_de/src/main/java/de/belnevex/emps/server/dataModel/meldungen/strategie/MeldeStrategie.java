/*
 * Holds one message strategy and its per-message-type rows (XMeldestrategieMeldeTyp), which carry
 * the actual settings and point back through the meldestrategie_id column.
 * createXMeldestrategieMeldeTyp makes a row with default flags, chosen by the type's message
 * class. duplicateXMeldestrategieMeldeTyp copies a row and its data containers into this strategy,
 * and getXMeldestrategieMeldeTyp finds the row for a type. ProjektSettings refer to a strategy
 * through the same column name. While any do, removeFromSystem keeps the strategy; otherwise it
 * deletes the rows first and then the strategy.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.MeldestrategieBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Objekt um die Strategie der Meldungserstellung für die einzelnen {@link MeldeTyp}s zu bestimmen.
 * Existieren mehrere {@link MeldeStrategie}-Objekte, können diese den Projekten zugeordnet werden.
 */
public class MeldeStrategie extends MeldestrategieBean {

    /**
     * Class name label shared by all instances and returned by getKlassenname.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Meldestrategie");
	private static final Logger log = LoggerFactory.getLogger(MeldeStrategie.class);

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Only the DataServer of this object's store is notified when a strategy is created.
        return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
    }

    /**
     * Ermittelt die {@link XMeldestrategieMeldeTyp}-Objekte, welche die eigentlichen Strategien
     * für die {@link MeldeTyp}s enthalten.
     * @return Liste der zugewiesenen {@link XMeldestrategieMeldeTyp}s
     */
    public List<XMeldestrategieMeldeTyp> getAllXMeldestrategieMeldeTyp() {
        // Rows are found by their meldestrategie_id pointing at this strategy.
        return getLazyList(XMeldestrategieMeldeTyp.class, getDependants(XMeldestrategieMeldeTyp.class,"meldestrategie_id"));
    }

    /**
     * Erstellt ein Objekt vom Typ {@link XMeldestrategieMeldeTyp} mit einigen default-Werten.
     * @param meldeTyp der Meldetyp, für den die Strategie erstellt werden soll
     */
    public void createXMeldestrategieMeldeTyp(MeldeTyp meldeTyp){
        // The message class constant is turned into an int so the switch can compare it with the
        // int constants of MeldeKlasse. A value that does not parse as an int throws
        // NumberFormatException.
        int typ = Integer.parseInt(String.valueOf(meldeTyp.getMeldeKlasse().getJavaConstant()));

        // attr starts empty on each call. On the fall-through from AENDERUNS_MANAGEMENT it is
        // still empty, because only the branch that breaks has filled it.
        java.util.HashMap<String, Object> attr = new HashMap<String, Object>();

        XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp = null;

        // Each row is made by createObject, fetched back with getObject and then given its data
        // container. A type whose class matches a case but whose constant is not listed gets no
        // row and no log entry. Only unmatched classes reach the error log in default.
        switch(typ) {
        case MeldeKlasse.ARBEITSZEIT: {
            // Only these four working-time types get a row, each marked as single messages and not
            // collective.
            if (meldeTyp.getJavaConstant() == MeldeTyp.ZEITDATENFEHLER || meldeTyp.getJavaConstant() == MeldeTyp.ARBEITSZEITKONFLIKTE
                    || meldeTyp.getJavaConstant() == MeldeTyp.AUSSENDIENST || meldeTyp.getJavaConstant() == MeldeTyp.SOLLZEIT) {
                attr.put("a_meldetyp_id", meldeTyp.getId());
                attr.put("meldestrategie_id", getId());
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            }
            break;
        }
        // AAM_MELDESTRATEGIE creates its row and leaves the switch. Any other type of this class is
        // then checked against KURZFRISTIGE_ABWESENHEITEN, which then also gets a row.
        case MeldeKlasse.AENDERUNS_MANAGEMENT: {
            if (meldeTyp.getJavaConstant() == MeldeTyp.AAM_MELDESTRATEGIE) {
                attr.put("a_meldetyp_id", meldeTyp.getId());
                attr.put("meldestrategie_id", getId());
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
                break;
            }
            // kein break: weiter mit der Prüfung der Meldeklasse ABWESENHEIT
        }
        case MeldeKlasse.ABWESENHEIT: {
            if (meldeTyp.getJavaConstant() == MeldeTyp.KURZFRISTIGE_ABWESENHEITEN) {
                attr.put("a_meldetyp_id", meldeTyp.getId());
                attr.put("meldestrategie_id", getId());
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            }
            break;
        }
        // For the PERSON class, only the booking-reminder type gets a row.
        case MeldeKlasse.PERSON: {
            if (meldeTyp.getJavaConstant() == MeldeTyp.BUCHUNGSERINNERUNG) {
                attr.put("a_meldetyp_id", meldeTyp.getId());
                attr.put("meldestrategie_id", getId());
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            }
            break;
        }
        // Every PROJEKT-class type gets a row. The listed constants get single-message,
        // non-collective flags.
        case MeldeKlasse.PROJEKT:{
            attr.put("a_meldetyp_id", meldeTyp.getId());
            attr.put("meldestrategie_id", getId());

            if (MeldeTyp.BASISMELDUNGEN_PROJEKT == meldeTyp.getJavaConstant()){
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            } else if (MeldeTyp.PROJEKTAENDERUNGEN == meldeTyp.getJavaConstant()){
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            } else if (MeldeTyp.PROJEKTROLLEN == meldeTyp.getJavaConstant()){
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            } else if (MeldeTyp.AUFTRAG == meldeTyp.getJavaConstant()){
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            } else if (MeldeTyp.UMBUCHUNGSERINNERUNG == meldeTyp.getJavaConstant()){
                attr.put("nur_einzelmeldungen", true);
                attr.put("is_sammelmeldung", false);

                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            } else {
                // Types not listed above are created with only the type and strategy ids in attr,
                // so nur_einzelmeldungen and is_sammelmeldung are not passed for them.
                xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
                xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            }
            break;
        }
        // Every KUNDEN_LIEFERANTEN-class type gets a row with single-message flags.
        case MeldeKlasse.KUNDEN_LIEFERANTEN:{
            attr.put("a_meldetyp_id", meldeTyp.getId());
            attr.put("meldestrategie_id", getId());
            attr.put("nur_einzelmeldungen", true);
            attr.put("is_sammelmeldung", false);

            xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));
            xMeldestrategieMeldeTyp.createMeldungsdatenContainer();
            break;
        }
        // The default case only logs and creates nothing. The void result gives the caller no sign
        // that no row was made.
        default:{ log.error("Für diese Meldeklasse kann derzeit noch keine XMeldestrategieMeldeTyp erstellt werden!\n" +
                "\t" + "MeldeStrategie.java ---> createXMeldestrategieMeldeTyp(MeldeTyp)"); }
        }
    }

    /**
     * Kopiert den Inhalt der übergebenen {@link XMeldestrategieMeldeTyp} in eine neue {@link XMeldestrategieMeldeTyp}. Dabei
     * wird die {@link MeldungsDatenContainer} Liste des Objektes ebenso dupliziert.
     * @param meldestrategieMeldeTyp die zu kopierende {@link XMeldestrategieMeldeTyp}
     * @return die neu erstellte {@link XMeldestrategieMeldeTyp}
     */
    public XMeldestrategieMeldeTyp duplicateXMeldestrategieMeldeTyp(XMeldestrategieMeldeTyp meldestrategieMeldeTyp){
        // The copy belongs to this strategy, whichever strategy the source row belongs to. Every
        // other column is taken over from the source.
        java.util.HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("a_meldetyp_id", meldestrategieMeldeTyp.getMeldeTyp().getId());
        attr.put("meldestrategie_id", getId());
        // Both priorities of the source must be set, because their ids are read directly and a
        // null priority throws NullPointerException.
        attr.put("a_meldeprioritaet_id_kommt", meldestrategieMeldeTyp.getMeldeprioritaetKommt().getId());
        attr.put("a_meldeprioritaet_id_geht", meldestrategieMeldeTyp.getMeldeprioritaetGeht().getId());
        attr.put("is_sammelmeldung", meldestrategieMeldeTyp.getIsSammelmeldung());
        attr.put("is_mengenbasiert", meldestrategieMeldeTyp.getIsMengenbasiert());
        attr.put("is_zeitbasiert", meldestrategieMeldeTyp.getIsZeitbasiert());
        attr.put("anzahl_meldungen", meldestrategieMeldeTyp.getAnzahlMeldungen());
        attr.put("zeit_montag", meldestrategieMeldeTyp.getZeitMontag());
        attr.put("zeit_dienstag", meldestrategieMeldeTyp.getZeitDienstag());
        attr.put("zeit_mittwoch", meldestrategieMeldeTyp.getZeitMittwoch());
        attr.put("zeit_donnerstag", meldestrategieMeldeTyp.getZeitDonnerstag());
        attr.put("zeit_freitag", meldestrategieMeldeTyp.getZeitFreitag());
        attr.put("zeit_samstag", meldestrategieMeldeTyp.getZeitSamstag());
        attr.put("zeit_sonntag", meldestrategieMeldeTyp.getZeitSonntag());
        attr.put("zeit_einheitlich", meldestrategieMeldeTyp.getZeitEinheitlich());
        attr.put("nur_einzelmeldungen", meldestrategieMeldeTyp.getNurEinzelmeldungen());
        attr.put("be_erste_erinnerung", meldestrategieMeldeTyp.getBeErsteErinnerung());
        attr.put("be_zweite_erinnerung", meldestrategieMeldeTyp.getBeZweiteErinnerung());
        attr.put("be_dritte_erinnerung", meldestrategieMeldeTyp.getBeDritteErinnerung());
        attr.put("be_erinnerung_wiederholt", meldestrategieMeldeTyp.getBeErinnerungWiederholt());

        XMeldestrategieMeldeTyp new_xMeldestrategieMeldeTyp = (XMeldestrategieMeldeTyp)getObject(createObject(XMeldestrategieMeldeTyp.class, attr));

        // Containers are duplicated only after the new row exists, one per container of the
        // source.
        for (MeldungsDatenContainer container : meldestrategieMeldeTyp.getAllMeldungsDatenContainer()){
            new_xMeldestrategieMeldeTyp.duplicateMeldungsdatenContainer(container);
        }

        return new_xMeldestrategieMeldeTyp;
    }

    /**
     * Entfernt eine Meldestrategie, wenn sie keinem Projekt mehr zugeordnet ist.
     */
    @Override
    public void removeFromSystem() {
        // When isServer() is false, the call goes to executeOnServer and returns at once. The
        // check and deletions below run only in the server branch.
        if (!isServer()) { executeOnServer(); return; }

        // A strategy still referenced by ProjektSettings is kept. This is only logged, and the
        // caller gets no error.
        if (isStrategieVergeben()){
            log.error("Diese Meldestrategie wird noch im System verwendet und kann daher nicht gelöscht werden.");
            return;
        }

        // The per-type rows are deleted before the strategy itself, so none is left pointing at a
        // removed strategy.
        List<XMeldestrategieMeldeTyp> list = getAllXMeldestrategieMeldeTyp();
        for(XMeldestrategieMeldeTyp typ : list) {
            typ.removeFromSystem();
        }

        super.removeFromSystem();
    }

    /**
     * Sucht und liefert alle {@link ProjektSettings} die das Objekt als {@link MeldestrategieBean}
     * referenzieren.
     */
    public List<ProjektSettings> getAllProjektSettings() {
    	// ProjektSettings are found through their meldestrategie_id column, the same link name
    	// used for the per-type rows.
    	final List<ProjektSettings> psList =
    	        getGreedyList(ProjektSettings.class,
                  getDependants(ProjektSettings.class,"meldestrategie_id"));
        return psList;
    }

    /**
     * Liefert den <code>XMeldestrategieMeldeTyp</code> dieser {@link MeldestrategieBean} für den angeforderten
     * {@link MeldeTyp}.
     */
    public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp(MeldeTyp meldeTyp) {
        // Searches from the message type's side, across the rows of all strategies. Returns the
        // first row belonging to this strategy, or null if this strategy has none for the type.
        for (XMeldestrategieMeldeTyp typ : meldeTyp.getAllXMeldestrategieMeldeTyp()){
            if (typ.getMeldeStrategie().equals(this)){
                return typ;
            }
        }
        return null;
    }

    /**
     * Liefert die {@link MeldeKlasse} der {@link MeldeStrategie}
     * @return {@link MeldeKlasse}
     */
    public MeldeKlasse getMeldeKlasse() {
        // The referenced message class is returned by a cast to MeldeKlasse.
        return (MeldeKlasse)super.getAMeldeklasseId();
    }

    /**
     * Ermittelt ob diese Strategie von einem Projekt verwendet wird.
     * @return <code>true</code>, wenn eine Liste der {@link ProjektSettings} gefüllt ist
     */
    public Boolean isStrategieVergeben() {
        // A null list counts as unused, like an empty one.
        final List<ProjektSettings> psList = getAllProjektSettings();
        if (psList != null && !psList.isEmpty()){
            return true;
        }

        return false;
    }

    @Override
    public String getToolTipText() {
    	// An empty or null description falls back to the name. For example, a description of ""
    	// shows the name.
    	if (getBeschreibung() != null && !getBeschreibung().equals("")) {
    		return getBeschreibung();
    	}

        return getName();
    }

    /**
     * Prüft, ob die Meldestrategie zur Projekt-Meldeklasse gehört.
     */
    public boolean isProjektStrategie() {
        // A strategy without a message class is never a project strategy.
        MeldeKlasse meldeKlasse = getMeldeKlasse();
        if (meldeKlasse != null) {
            return meldeKlasse.getJavaConstant() == MeldeKlasse.PROJEKT;
        }
        return false;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
    	List<Dependency> ret = new ArrayList<Dependency>();
    	ret.addAll(super.getInlineDependencies());
    	// Adds the meldestrategie_id link from XMeldestrategieMeldeTyp rows to the inherited
    	// inline dependencies.
    	ret.add(getDependancy(XMeldestrategieMeldeTyp.class, "meldestrategie_id"));
    	return ret;
    }

    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
    	List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
    	// This strategy's own rows come first, followed by the inherited inline objects.
    	ret.addAll(getAllXMeldestrategieMeldeTyp());
    	ret.addAll(super.getInlineObjects());
    	return ret;
    }

    public List<PersistentEMPSObject> getReferenzobjekte() {

    	List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

    	// Only ProjektSettings count as referencing objects, the same ones that block
    	// removeFromSystem.
    	list.addAll(getAllProjektSettings());

    	return list;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAMeldeklasseId(DeletionCheckResultEntry parent) {
    	// Always answers with an in-use warning, whatever parent is passed.
    	return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
    	// Returns an empty list, so no logging targets are named for a strategy.
    	return Arrays.asList();
    }
}
