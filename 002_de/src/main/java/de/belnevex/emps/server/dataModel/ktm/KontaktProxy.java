/*
 * Wraps a contact that is either a person or a company behind the same KontaktInterface. Most
 * calls are forwarded unchanged. Name, salutation, title, location, icon and parent questions are
 * answered by casting to Person or Company, using the contact type captured at construction.
 * Setters for person-only data do nothing for companies, and the name and salutation setters
 * ignore null input, the name setters also empty strings, so existing values are kept. The parent
 * is worked out by getParent and cached in theParent, and getParentFirmaName and getTreeParent
 * reach it through getParent.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class KontaktProxy implements KontaktInterface {
        /**
         * The wrapped contact; the delegating methods forward to it, and the type-specific methods
         * cast it to Person or Company.
         */
        private final KontaktInterface kontakt;
        /**
         * Type read once in the constructor; the switch-based methods branch on this copy, while
         * getKontakt_typ, getPrintableTypeName, getCurrentLocation and getModulIconKey ask the
         * wrapped contact again.
         */
        private final KONTAKT_TYP kontakt_typ;
        /**
         * Cache for getParent; once a call finds a non-null parent it is stored here and returned
         * on later calls without looking at the wrapped contact again.
         */
        private IAbstractPersistentEMPSObject theParent;

        /**
         * Rejects a null contact up front because the methods below dereference it without further
         * checks.
         */
        public KontaktProxy(KontaktInterface kontakt, DataServer ds) {
                if (kontakt == null) {
                        throw new NullPointerException("KontaktInterface darf nicht NULL sein");
                }
                this.kontakt = kontakt;
                this.kontakt_typ = kontakt.getKontakt_typ();
        }

        @Override
        public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date,
                        IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde, Integer fertigstellung) {
                return this.kontakt.createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, vertraulich, dateEnde, fertigstellung);
        }

        @Override
        public List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
                return kontakt.getAktivitaeten(typ, zugehoerigkeit);
        }

        @Override
        public List<Adresse> getAllAdressen() {
                return kontakt.getAllAdressen();
        }

        @Override
        public List<String> getAllTelefonTypNummernAsStringList() {
                return kontakt.getAllTelefonTypNummernAsStringList();
        }

        @Override
        public String getIconkey() {

                // A non-empty icon key set on the wrapped contact wins; only a null or empty key
                // falls through to the type-based defaults below.
                if(kontakt.getIconkey() != null && !kontakt.getIconkey().isEmpty()) {
                        return kontakt.getIconkey();
                }

                switch (kontakt_typ) {
                case PERSON:
                        // For a person the icon comes from the salutation; a person without a
                        // salutation gets the empty default key.
                        return ((Person)kontakt).getSalutation() != null
                                        ? ((Person)kontakt).getSalutation().getIconkey() : "";
                // Companies use the fixed key "company"; any other type gets an empty key.
                case FIRMA:
                        return "company";
                default :
                        return "";
                }
        }

        @Override
        public long getId() {
                return kontakt.getId();
        }

        @Override
        public KONTAKT_TYP getKontakt_typ() {
                return kontakt.getKontakt_typ();
        }

        @Override
        public String getName() {
                return kontakt.getName();
        }

        @Override
        public IAbstractPersistentEMPSObject getParent() {
                // A cached parent is returned as is, without rechecking the wrapped contact.
                if (theParent != null) {
                        return theParent;
                }

                switch (kontakt_typ) {
                case PERSON:
                {
                        Person person = (Person)kontakt;

                        // Persons in the KTM or KLM group take their company as parent; other
                        // persons take their employing company, and if that is null theParent
                        // stays null so the next call repeats the lookup.
                        if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KTM
                                        || person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KLM) {
                                theParent = person.getCompany();
                        } else {
                                if (person.getAngestelltCompany() != null) {
                                        theParent = person.getAngestelltCompany();
                                }
                        }
                        return theParent;
                }
                case FIRMA:
                {
                        Company company = (Company)kontakt;

                        // A company has no parent when its superior company is missing, is flagged
                        // as structure, or has id -1; in that case null is returned and nothing is
                        // cached.
                        if (company.getCompany() == null ||
                                ( company.getCompany() != null && company.getCompany().getStructure())
                                || company.getCompany().getId() == -1) {
                                return null;
                        }
                        theParent = company.getCompany();
                        return theParent;
                }
                default:
                        // Other contact types let the wrapped contact decide, and that result is
                        // not cached.
                        return kontakt.getParent();
                }
        }

        @Override
        public boolean hasChildren() {
                return kontakt.hasChildren();
        }

        @Override
        public boolean isFreierKontakt() {
                return kontakt.isFreierKontakt();
        }

        @Override
        public boolean addEMPSObjectListener(EMPSObjectListener l) {
                return kontakt.addEMPSObjectListener(l);
        }

        @Override
        public void removeEMPSObjectListener(EMPSObjectListener l) {
                kontakt.removeEMPSObjectListener(l);
        }

        /**
         * Only persons have a first name; any other type yields an empty string rather than null.
         */
        public String getVorname() {
                switch (kontakt_typ) {
                case PERSON:
                        return ((Person)kontakt).getFirstname();
                default :
                        return "";
                }
        }

        @Override
        public List<Telefonnummer> getAllTelefonTypNummern() {
                // Sorts the wrapped contact's numbers by their complete number string, and numbers
                // whose complete strings compare equal collapse into one entry, keeping the first
                // one added; entries with "030 2" and "030 1" come back as "030 1", "030 2".
                Set<Telefonnummer> tempSet = new TreeSet<>(new Comparator<Telefonnummer>() {

                        @Override
                        public int compare(Telefonnummer o1, Telefonnummer o2) {
                                if(o1 == null || o2 == null) {
                                        return Integer.MIN_VALUE;
                                }

                                return o1.getTelefonKomplett().compareTo(o2.getTelefonKomplett());
                        }
                });

                tempSet.addAll(kontakt.getAllTelefonTypNummern());

                // Copied into a LinkedList so the caller gets a modifiable list in ascending
                // order, separate from the temporary set.
                return new LinkedList<>(tempSet);
        }

        public void setVorname(String vorname) {
                // Null or empty input is ignored so the current first name is kept; a blank string
                // such as " " is not empty and is written.
                if (vorname == null || vorname.equals("")) {
                        return;
                }

                switch (kontakt_typ) {
                case PERSON:
                        ((Person)kontakt).setFirstname(vorname);
                        break;
                default :
                        break;
                }
        }

        public String getNachname() {
                switch (kontakt_typ) {
                case PERSON:
                        return ((Person)kontakt).getSurname();
                default :
                        return "";
                }
        }

        public void setNachname(String nachname) {
                // Same guard as setVorname: null or empty input leaves the surname unchanged.
                if (nachname == null || nachname.equals("")) {
                        return;
                }
                switch (kontakt_typ) {
                case PERSON:
                        ((Person)kontakt).setSurname(nachname);
                        break;
                default :
                        break;
                }
        }

        public void setName(String name) {
                if (name == null || name.equals("")) {
                        return;
                }
                switch (kontakt_typ) {
                case PERSON:
                        // Person names are split at the first comma: "Smith, John" sets surname
                        // "Smith" and first name "John" after trimming; the surname part is not
                        // trimmed, and "Smith," leaves the first name unchanged because setVorname
                        // ignores the resulting empty string. Without a comma the whole string
                        // becomes the surname.
                        if (name.indexOf(',') != -1) {
                                setNachname(name.substring(0, name.indexOf(',')));
                                setVorname(name.substring(name.indexOf(',') + 1).trim());
                        } else {
                                setNachname(name);
                        }
                        break;
                case FIRMA:
                        ((Company)kontakt).setName(name);
                        break;
                default :
                        break;
                }
        }

        /**
         * Companies and other types have no salutation and get null.
         */
        public Salutation getSalutation() {
                switch (kontakt_typ) {
                case PERSON:
                        return ((Person)kontakt).getSalutation();
                case FIRMA:
                        return null;
                default :
                        return null;
                }
        }

        public void setSalutation(Salutation salutation) {
                // A null salutation is ignored, so the current one cannot be cleared here;
                // setTitel, by contrast, passes null through.
                if (salutation == null) {
                        return;
                }

                switch (kontakt_typ) {
                case PERSON:
                        ((Person)kontakt).setSalutation(salutation);
                        break;
                default :
                        break;
                }
        }

        @SuppressWarnings("unchecked")
        @Deprecated
        public List<XObjectAdresse> getXObjectAdressen() {
                // Returns the address link objects of a person or company, and the immutable
                // shared empty list for other types.
                switch (kontakt_typ) {
                case PERSON:
                        return ((Person)kontakt).getXObjectAdressen();
                case FIRMA:
                        return ((Company)kontakt).getXObjectAdressen();
                default :
                        return Collections.EMPTY_LIST;
                }
        }

        public Title getTitel() {
                switch (kontakt_typ) {
                case PERSON:
                        return ((Person)kontakt).getTitle();
                default :
                        return null;
                }
        }

        public void setTitel(Title title) {
                switch (kontakt_typ) {
                case PERSON:
                        ((Person)kontakt).setTitle(title);
                        break;
                default :
                        break;
                }
        }

        /**
         * Casts without a check, so a wrapped contact that is not a PersistentEMPSObject raises
         * ClassCastException here.
         */
        public PersistentEMPSObject getKontakt() {
                return (PersistentEMPSObject) kontakt;
        }

        public PersistentAdmileoObject getAdmileoKontakt() {
                // Returns null instead of failing when the wrapped contact is not a
                // PersistentAdmileoObject.
                if (kontakt instanceof PersistentAdmileoObject) {
                        return (PersistentAdmileoObject) kontakt;
                } else {
                        return null;
                }
        }

        public KontaktInterface getKontaktInterface() {
                return kontakt;
        }

        public String getParentFirmaName() {
                switch (kontakt_typ) {
                case PERSON:
                {
                        // For persons the name comes from getParent, so it follows the
                        // KTM/KLM-versus-employer rule and fills the parent cache.
                        IAbstractPersistentEMPSObject parent = getParent();
                        if (parent != null) {
                                return parent.getName();
                        } else {
                                return null;
                        }
                }
                case FIRMA:
                {
                        Company company = (Company)kontakt;
                        // Same no-parent test as getParent for companies, but evaluated afresh on
                        // each call without touching the cache.
                        if (company.getCompany() == null
                                        || company.getCompany() != null && company.getCompany().getStructure()
                                        || company.getCompany().getId() == -1) {
                                return null;
                        } else {
                                return company.getCompany().getName();
                        }
                }
                default :
                        return null;
                }
        }

        public String getPrintableTypeName() {
                // Capitalises only the first letter of the enum name, so PERSON becomes "Person"
                // and FIRMA becomes "Firma".
                return kontakt.getKontakt_typ().toString().substring(0, 1)
                                + kontakt.getKontakt_typ().toString().substring(1).toLowerCase();
        }

        public String getNameKomplett() {
                String ret = "";

                switch (kontakt_typ) {
                case PERSON:
                        // Persons are rendered as "Surname, Firstname", companies by their name,
                        // and other types as an empty string.
                        ret += getNachname() + ", "	+ getVorname();
                        break;
                case FIRMA:
                        ret += getName();
                        break;
                default :
                        break;
                }
                return ret;
        }


        @Override
        public void removeFromSystem() {
                // Locks on the wrapped contact, so removals through different proxies of the same
                // contact, or other code holding that monitor, do not run at the same time.
                synchronized (kontakt) {
                        kontakt.removeFromSystem();
                }
        }

        public Location getCurrentLocation() {
                switch (kontakt.getKontakt_typ()) {
                case PERSON:
                        return ((Person)kontakt).getGueltigeLocation();
                case FIRMA:
                        // Companies without a valid location fall through to the shared null
                        // return.
                        if (((Company)kontakt).getGueltigeLocation() != null) {
                                return ((Company)kontakt).getGueltigeLocation();
                        }
                        break;
                default:
                        break;
                }

                return null;
        }

        @Deprecated
        public String getModulIconKey() {

                switch (kontakt.getKontakt_typ()) {
                case PERSON:
                        // For persons the key is the name of their person group.
                        return ((Person)kontakt).getPersonenGruppe().toString();

                case FIRMA:
                        // The checks run in this order and the first match wins, so a company that
                        // is both an FLM company and a customer yields "FLM". Material suppliers,
                        // suppliers and customers all map to "KLM", and a company matching none of
                        // them is "OGM" unless it is a free contact, which gives "KTM".
                        if (((Company)kontakt).isFLMCompany()) {
                                return "FLM";
                        } else if (((Company)kontakt).isMatLieferantCompany()) {
                                return "KLM";
                        } else
                                if (((Company)kontakt).isLieferant()) {
                                        return "KLM";
                                } else if (((Company)kontakt).isRemCompany()) {
                                        return "REM";
                                } else if (((Company)kontakt).isKunde()) {
                                        return "KLM";
                                } else {
                                        if (!((Company)kontakt).isFreierKontakt()) {
                                                return "OGM";
                                        } else {
                                                return "KTM";
                                        }
                                }

                default:
                        return "";
                }
        }

        @Override
        public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
                return kontakt.getAllPrivateKontaktFreigaben();
        }

        public IAbstractPersistentEMPSObject getTreeParent() {
                // The tree parent of a person is its team when that team is not hidden, otherwise
                // its employing company when that company is not flagged as structure, otherwise
                // null; companies use getParent.
                switch (kontakt_typ) {
                case PERSON:
                        if (((Person)kontakt).getTeam() != null
                                        && !((Person)kontakt).getTeam().getHidden()) {
                                return ((Person)kontakt).getTeam();
                        } else if (((Person)kontakt).getAngestelltCompany() != null
                                        && !((Person)kontakt).getAngestelltCompany().getStructure()) {
                                return ((Person)kontakt).getAngestelltCompany();
                        }
                        break;

                case FIRMA:
                        return getParent();
                default :
                        break;
                }

                return null;
        }

        public boolean isFirma() {
                // Compares the type captured at construction, as isPerson does.
                if (kontakt_typ.equals(de.belnevex.emps.server.dataModel.interfaces.KontaktInterface.KONTAKT_TYP.FIRMA)) {
                        return true;
                } else {
                        return false;
                }
        }

        public boolean isPerson() {
                if (kontakt_typ.equals(KONTAKT_TYP.PERSON)) {
                        return true;
                }

                return false;
        }

        @Override
        public List<NichtDublette> getNichtDubletten() {
                return kontakt.getNichtDubletten();
        }

        @Override
        public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
                return kontakt.getAllKontaktOrganisationsElementFreigaben();
        }

        @Override
        public boolean isAvailableFor(ThreadContext context) {
                // Availability is decided by the wrapped contact's access rules.
                return kontakt.isAvailableFor(context);
        }

        @Override
        public ZUGRIFFS_TYP getZugriffsTypEnum() {
                return kontakt.getZugriffsTypEnum();
        }

        @Override
        public void setZugriffsTyp(ZUGRIFFS_TYP typ) {
                kontakt.setZugriffsTyp(typ);
        }

        public String getSourceForPhoneticMetricName() {
                // Chooses by runtime class rather than by kontakt_typ; a contact that is neither
                // Person nor Company gives an empty string.
                if(kontakt instanceof Person) {
                        return ((Person)kontakt).getSurname();
                } else if(kontakt instanceof Company) {
                        return ((Company) kontakt).getName();
                }

                return "";
        }

        public String getSourceForPhoneticMetricFirstname() {
                // Only persons supply a first name for the phonetic metric; all other contacts
                // give null.
                if(kontakt instanceof Person) {
                        return ((Person)kontakt).getFirstname();
                } else if(kontakt instanceof Company) {
                        return null;
                }

                return null;
        }
}
