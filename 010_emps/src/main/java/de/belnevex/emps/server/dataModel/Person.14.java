package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean
    implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
    IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

    private static final Logger log = LoggerFactory.getLogger(Person.class);

    private DateUtil heute;
    public Boolean heuteAbwesend;


    public Geburtstagsbenachrichtigung createGeburtstagsbenachrichtigung(Person geburtstagkind, Integer tageVorher) {
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("person_id", getId());
    	map.put("tage_vorher", tageVorher);
    	map.put("geburtstagskind_id", geburtstagkind.getId());
    	return (Geburtstagsbenachrichtigung) getObject(createObject(Geburtstagsbenachrichtigung.class, map));
    }

    public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungAsGeburtstagskind() {
    	return getAll(Geburtstagsbenachrichtigung.class, "geburtstagskind_id = " + getId(), null);
    }

    public boolean isMeldestatusNeuEmpty() {
    	// Counts messages linked to this person that are still in the status "neu".
    	final String select = "id IN (SELECT meldung_id FROM x_meldung_person WHERE person_id = "
    			+ this.getId() + ") AND meldestatus_id = "
    			+ DataServer.getInstance(this.getObjectStore()).getMeldungsmanagement().getMeldeStatusNeu().getId();

    	final List list = getAll(Meldung.class, select, null);

    	if (list == null || list.isEmpty()) {
    		return true;
    	}
    	else {
    	return false;
    	}
    }


    public List<Bewerbung> getBewerbung() {
        return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
    }

    public Bewerbung createAndGetBewerbung(Stellenausschreibung stelle){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("person_id", getId());
    	// The posting object itself is put into the map, not its id as for person_id.
    	map.put("stellenausschreibung_id", stelle);
    	map.put("iconkey","bewerbung");

    	return (Bewerbung) getObject(createObject(Bewerbung.class, map));
    }

    /**
     * Returns the cached result from heuteAbwesend, which is public and can be set from outside.
     */
    public boolean isHeuteAbwesend() {
    	if(heute == null) {
    		heute = getServerDate().getOnlyDate();
    	}

    	// The cached flag is recomputed on the first call and whenever the stored day differs from
    	// the current server date, so a long-lived object does not keep yesterday's absence.
    	if(heuteAbwesend == null || !DateUtil.equals(heute, getServerDate())) {

    		heute = getServerDate().getOnlyDate();
    		Urlaub urlaub = getUrlaub(heute);

	    	if(urlaub != null) {

	    		// Absent only when the leave is valid today and factor times the absence type
	    		// rating over 100 is exactly 1.0, e.g. factor 1 with rating 100; a half day such
	    		// as factor 0.5 counts as present. The comparison is an exact floating point
	    		// equality.
	    		if(urlaub.isGueltig(heute) && (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()/100.0 == 1.0)) {
	    			heuteAbwesend = true;
	    		}else {
	    			heuteAbwesend = false;
	    		}
	    	}
	    	else {
	    		heuteAbwesend = false;
	    	}
    	}

		return heuteAbwesend;
	}

    public List<FreieTexte> getFreieTexteProfil() {
        // Loads all free texts of this object ordered by language and keeps only those of type
        // PROFIL.
        List<FreieTexte> texte = getGreedyList(FreieTexte.class, getDependants(FreieTexte.class, "object_id", Arrays.asList(new String[]{"sprachen_id"})));
        List<FreieTexte> ret = new LinkedList<FreieTexte>();
        for(FreieTexte t: texte) {
            if (t.getZugehoerigkeitEnum() == FreieTexte.FreieTexteTyp.PROFIL) {
                ret.add(t);
            }
        }
        return ret;
    }

    public EmailWeiterleitung createEmailWeiterleitung(String email) {

        // Null or empty addresses create nothing and return null.
        if (email == null || email.equals("")) {
            return null;
        }

        // Addresses are compared without regard to case, so a duplicate returns null instead of
        // adding a second forwarding.
        for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
            if (ew != null && ew.getEmail().equalsIgnoreCase(email)) {
                return null;
            }
        }

        Map<String, Object> m = new HashMap<String, Object>();
        m.put("person_id", this.getId());
        m.put("email", email);

        EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) getObject(createObject(EmailWeiterleitung.class, m));

        if (emailWeiterleitung == null) {
            return null;
        }
        return emailWeiterleitung;
    }

  public void removeEmailWeiterleitung(String email) {
    for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
      // Removes every forwarding whose address matches without regard to case.
      if (ew != null && ew.getEmail().equalsIgnoreCase(email)) {
        ew.removeFromSystem();
      }
    }
  }

    public FreieTexte getFreieTexteProfil(ISprachen sprachen) {
        return getFreieTexte(sprachen, FreieTexte.FreieTexteTyp.PROFIL);
    }

	public boolean isBewerber() {
		// The status with java constant 6 is treated as the one that excludes a person from being
		// an applicant.
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, 6);
    	// An applicant has no team and a status set to something other than that excluded status.
    	return getTeam() == null && getBewerberStatus() != null && !bewerberStatusREM.equals(getBewerberStatus());
	}

	public boolean isResuemee() {
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, 6);
		// True when the person had work contracts in the past but none is current.
		boolean warImPsmOderFlm = getAllWorkContract() != null && !getAllWorkContract().isEmpty() && getCurrentWorkcontract() == null;
		// The résumé must be released, and the person must neither belong to the own company now
		// nor be FLM on the server date.
		return (getBewerberStatus() == null || bewerberStatusREM.equals(getBewerberStatus()) || warImPsmOderFlm ) && getFreigabeResuemee() && !isEigeneOrgaPersonZurZeit() && !isFLM(getServerDate());
	}

    public boolean isEigeneOrgaPerson() {
        // The company with java constant 1 is taken as the own company.
        Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, 1);
        Company rootCompany = getRootCompany();
        Company lastCompany = getLastCompany();
        // Also counts the last company, so a person who left the own company still matches;
        // isEigeneOrgaPersonZurZeit checks only the current root company.
        return (rootCompany != null && rootCompany.getCompany().equals(companyEigene))
                || (lastCompany != null && lastCompany.getRootCompany().getCompany().equals(companyEigene));
    }

    public boolean isEigeneOrgaPersonZurZeit() {
            Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, 1);
            Company rootCompany = getRootCompany();
            return rootCompany != null && rootCompany.getCompany().equals(companyEigene);
    }

    /**
     * @return die Liste von Personen, die diese Person in der Meldeliste hat
     */
    public List<Person> getFreigegebenePersonenEigenerMeldeliste() {
        List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class, "besitzer_person_id = " + getId(), null);
        List<Person> personenList = new LinkedList<Person>();

        if (list != null) {
            for (XMeldeklassePerson xMeldeklassePerson : list) {
                // Each person appears once even when several message classes are released for
                // them.
                if (xMeldeklassePerson.getPerson_2() != null && !personenList.contains(xMeldeklassePerson.getPerson_2())) {
                    personenList.add(xMeldeklassePerson.getPerson_2());
                }
            }
        }
        return personenList;
    }

    /**
     * @param person der Person, dessen Freigaben angefragt sind
     * @param meldeKlasse die meldeKlasse, dessen Freigaben angefragt sind
     * @return das XMeldeklassePerson, mit den getriggerten Einstellungen für die gewünschte Freigabe
     */
    public XMeldeklassePerson getMeldungsFreigabenAufEigene(Person person, MeldeKlasse meldeKlasse) throws NullPointerException {
        if (person == null || meldeKlasse == null) {
            throw new NullPointerException();
        }
        List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class, " besitzer_person_id = " + getId() + " AND person_id = "
                + person.getId() + " AND meldeklasse_id = " + meldeKlasse.getId(), null);
        if (list == null || list.isEmpty()) {
            return createXMeldeklassePerson(person, meldeKlasse);
        }

        // Several matching rows may exist; only the first one returned is used.
        return list.get(0);
    }

    /**
     * Getter für die Freigabenzusammenfassung
     * @param p die person für die alle Freigaben gefiltert werden sollen.
     */
    public List<XMeldeklassePerson> getElementeOfFreigegebenePersonEigenerMeldeliste(Person p) throws NullPointerException {
        if (p == null) {
            throw new NullPointerException();
        }

        // For a person already on the list, the stored settings are returned; otherwise a new
        // setting is created and persisted for every message class.
        if (getFreigegebenePersonenEigenerMeldeliste() != null && getFreigegebenePersonenEigenerMeldeliste().contains(p)) {
            return getAll(XMeldeklassePerson.class, "besitzer_person_id = " + getId() + " AND person_id = " + p.getId(), null);
        }

        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldeklassePerson> list = new LinkedList<XMeldeklassePerson>();
        for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
            XMeldeklassePerson xmp = createXMeldeklassePerson(p, meldeKlasse);
            if (xmp != null) {
                list.add(xmp);
            }
        }
        return list;
    }

    private XMeldeklassePerson createXMeldeklassePerson(Person p, MeldeKlasse meldeKlasse) throws NullPointerException {
        if (p == null || meldeKlasse == null) {
            throw new NullPointerException();
        }
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("besitzer_person_id", getId());
        m.put("meldeklasse_id", meldeKlasse.getId());
        m.put("person_id", p.getId());
        return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, m));
    }


    /**
     * Returns null rather than an empty list when the person has no deletion options, so callers
     * must check for null.
     */
    public List<XMeldestatusPerson> getAllAutoLoeschStatus() {
        List<XMeldestatusPerson> list = getMeldungsLoeschOptionen();
        if (list == null || list.isEmpty()) {
            return null;
        }
        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
        List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
        for (MeldeStatus status : meldestatusList) {
            if (status != null) {
                for (XMeldestatusPerson x : list) {
                    // Keeps only options whose status is archivable and that are not set to manual
                    // deletion.
                    if (x != null && x.getMeldeStatus().equals(status) && !x.getManuellesLoeschen()) {
                        xList.add(x);
                    }
                }
            }
        }
        return xList;
    }

    /**
     * Same contract as getAllAutoLoeschStatus but filters on the manual archiving flag.
     */
    public List<XMeldestatusPerson> getAllAutoArchivierungsStatus() {
        List<XMeldestatusPerson> list = getMeldungsArchivOptionen();
        if (list == null || list.isEmpty()) {
            return null;
        }
        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
        List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
        for (MeldeStatus status : meldestatusList) {
            if (status != null) {
                for (XMeldestatusPerson x : list) {
                    if (x != null && x.getMeldeStatus().equals(status) && !x.getManuelleArchivierung()) {
                        xList.add(x);
                    }
                }
            }
        }
        return xList;
    }


    /**
     * Runs only on the server; a client call is forwarded via executeOnServer.
     */
    public void archiviereMeldungenWennNoetig() {
        if (!this.isServer()) {
            this.executeOnServer();
            return;
        }
        DataServer server = DataServer.getInstance(getObjectStore());

        // Only statuses without manual archiving are handled; a null or empty result ends the run
        // early.
        List<XMeldestatusPerson> xList = getAllAutoArchivierungsStatus();
        if (xList == null || xList.isEmpty()) {
            return;
        }

        List<XMeldungPerson> list = null;

        for (XMeldestatusPerson x : xList) {
            if (x == null) {
                continue;
            }
            for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
                // Modus: 1 = nach Tagen, 2 = nach Anzahl, 3 = beides nacheinander, 4 = nach Anzahl und dann nach Tagen gefiltert
                switch (x.getArchivierungsMode()) {
                    case 1:
                        list = getArchivierbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 2:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 3:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        list = getArchivierbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 4:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        // Mode 4 narrows the count result further by age, so only messages
                        // matching both rules are archived, while mode 3 archives the union of
                        // both rules.
                        list = getArchivierbareMeldungenByAnzahlTage(list, x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }// for MeldeKlasse in MeldungsManagement.getallMeldeklassen()
        }// for X Meldestatus person
    }

    public void loescheMeldungenWennNoetig() {
        if (!this.isServer()) {
            this.executeOnServer();
            return;
        }

        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = getAllAutoLoeschStatus();
        List<Meldung> zuLoeschen = new ArrayList<Meldung>();

        if (xList == null || xList.isEmpty()) {
            return;
        }
        List<XMeldungPerson> list = null;

        for (XMeldestatusPerson x : xList) {
            if (x != null) {
                for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
                    // Modus: 1 = nach Tagen, 2 = nach Anzahl, 3 = beides nacheinander, 4 = nach Anzahl und dann nach Tagen gefiltert
                    switch (x.getLoeschMode()) {
                        case 1:
                            list = getLoeschbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 2:
                            list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 3:
                            list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(),
                                            meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            // In mode 3 a message found by both rules is added twice to
                            // zuLoeschen; both copies go to the delete.
                            list = getLoeschbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(),
                                            meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 4:
                        	list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            // As in archiving, mode 4 keeps only messages that pass both the count
                            // rule and the age rule.
                            list = getLoeschbareMeldungenByAnzahlTage(list, x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }// for MeldeKlasse in MeldungsManagement.getallMeldeklassen()
            }
        }// for X Meldestatus person
        // All deletions for every status and message class are gathered first and removed in one
        // batch at the end.
        this.loescheMeldungen(zuLoeschen);
    }

    /**
     * Builds one "id in (a,b,c)" condition and deletes all rows of the given table in a single
     * call, e.g. ids 4, 9 and 12 give "id in (4,9,12)". An empty list issues no delete at all, so
     * an empty condition is never sent.
     */
    private void loescheObjekte(List<? extends PersistentEMPSObject> objekte, ObjectStore os, String type) {
        StringBuffer sb = new StringBuffer();
        if (objekte.size() > 0) {
            sb.append("id in (");
            boolean first = true;
            for (PersistentEMPSObject o : objekte) {
                if (!first) {
                    sb.append(",");
                }
                first = false;
                sb.append(o.getId());
            }
            sb.append(")");

            os.deleteAll(type, sb.toString());
        }
    }

    public void loescheMeldungen(List<Meldung> zuLoeschen) {
        // Deletion runs only on the server; a client call forwards the same list via
        // executeOnServer and returns without deleting anything locally.
        if (!this.isServer()) {
            this.executeOnServer(zuLoeschen);
            return;
        } else {
            ObjectStore os = getObjectStore();
            Transaction transaction = null;
            // With a JDBC store the three deletes share one transaction, so the link rows and the
            // messages are committed together; any other store deletes each batch directly without
            // a commit step.
            if (os instanceof JDBCObjectStore) {
                transaction = ((JDBCObjectStore)os).createTransaction();
                os = transaction.getObjectStore();
            }
            List<XMeldungPerson> allXMeldungPerson = new ArrayList<XMeldungPerson>();
            List<XMeldungPlatzhalter> allXMeldungPlatzhalter = new ArrayList<XMeldungPlatzhalter>();
            for (Meldung meldung : zuLoeschen) {
                if (meldung == null) {
                    continue;
                }

                allXMeldungPerson.addAll(meldung.getPersonen());
                allXMeldungPlatzhalter.addAll(meldung.getAllXMeldungPlatzhalter());
            }

            // Order matters: the placeholder and person link rows that reference a message are
            // deleted before the message rows themselves, so no link is left pointing at a removed
            // message.
            loescheObjekte(allXMeldungPlatzhalter, os, "x_meldung_platzhalter");
            loescheObjekte(allXMeldungPerson, os, "x_meldung_person");
            // The message list may still contain null entries; loescheObjekte calls getId on every
            // element, so nulls skipped above would fail here.
            loescheObjekte(zuLoeschen, os, "meldung");

            // A failed commit is only logged; the caller is not told that the messages may still
            // exist.
            if(transaction != null){
                try {
                    transaction.commit();
                } catch (SQLException e) {
                    log.error("Caught Exception", e);
                }
            }
        }
    }


    /**
     * @param list: Liste an Meldungen
     * @param x: Die DAOs für die Einstellung für die Meldung
     * @return Eine Liste von Meldungen, die nach den bisherigen Kriterien automatisch archiviert werden sollen.
     */
    public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
        List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
        // The list must not be null; callers pass the counted messages or the output of the count
        // filter directly.
        for (XMeldungPerson xmp : list) {
            if (xmp != null && xmp.getMeldung() != null) {
            	DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
            	DateUtil aktuellesDate = new DateUtil(new Date());

            	// A message qualifies once today lies after the last status change plus the
            	// configured number of days, e.g. a change on the 1st with 30 days qualifies from
            	// the 1st of the next month onward.
            	if (aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTage()))) {
            		retList.add(xmp);
            	}
            }
        }
        return retList;
    }


}
