package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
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
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

    public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        List<XMeldungPerson> retList = new LinkedList<>();
        for (XMeldungPerson xmp : list) {
            if (xmp == null || xmp.getMeldung() == null)
                continue;
            DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
            DateUtil aktuellesDate = new DateUtil(new Date());
            // An entry is a candidate only when more than the configured number of days have
            // passed since its last status change. Its type must also use a message strategy, and
            // it must not be an object message.
            if (aktuellesDate.afterDate(statusWechselDate.addDay(xMeldestatusPerson.getAnzahlTageLoeschen())) && xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {
                MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
                Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
                // The strategy is resolved in three steps: first the one from the message's own
                // source for this type, then the default of the source's message class in the
                // message management, and last the default of the type's message class.
                MeldeStrategie meldeStrategie = null;
                if (meldequelle != null) {
                    meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
                }
                if (meldeStrategie == null && meldequelle != null) {
                    meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
                }
                if (meldeStrategie == null) {
                    meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
                }

                // This chain throws if the strategy has no entry for this type or no data
                // container. Only the last step, the data for the message's data type, may be
                // null.
                MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.
                        getXMeldestrategieMeldeTyp(meldeTyp).
                        getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).
                        getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());


                // When no data is configured for this data type, deletion is allowed by default;
                // otherwise the configured flag decides.
                Boolean isMeldungLoeschenErlaubt = false;
                if (meldungsdatenOfMeldungsdatenTyp != null) {
                    isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
                } else {
                    isMeldungLoeschenErlaubt = true;
                }

                if (isMeldungLoeschenErlaubt) {
                    retList.add(xmp);
                }
            }
        }
        return retList;
    }

    public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        // Nulls and entries without a status-change date compare as -1 from either side, so this
        // comparator is not symmetric; the order of such entries after sorting is not defined, and
        // Collections.sort may reject the comparator as inconsistent.
        Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
            if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
        };

        List<XMeldungPerson> retList = new LinkedList<>();
        // Only when the list holds more entries than the configured count are any returned. For
        // example, 12 entries with a limit of 10 return the 2 oldest by status-change date; 10 or
        // fewer return an empty list.
        if (list != null && list.size() > xMeldestatusPerson.getAnzahlMeldungen()) {
            // Sorts the caller's list in place, so the caller sees the oldest-first order after
            // this call.
            Collections.sort(list, xMeldungSorter);
            // The number of surplus entries beyond the limit; these are the first ones after
            // sorting, and the newest entries are kept.
            int dif = list.size() - xMeldestatusPerson.getAnzahlMeldungen();
            for (int i = 0; i < dif; i++) {
                retList.add(list.get(i));
            }

        }
        return retList;
    }

    public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
            if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
        };

        List<XMeldungPerson> retList = new LinkedList<>();
        // The same oldest-first selection as for archiving, but it uses the separate deletion
        // limit, and every candidate must also pass the deletion-permission check below.
        if (list != null && list.size() > xMeldestatusPerson.getAnzahlMeldungenLoeschen()) {
            Collections.sort(list, xMeldungSorter);
            int amountMessages = list.size();
            int dif = amountMessages - xMeldestatusPerson.getAnzahlMeldungenLoeschen();
            // Walks the whole sorted list rather than only the first dif entries, because entries
            // that are skipped or refused do not count. The search goes on to newer entries until
            // dif permitted ones are found.
            for (int i = 0; i < amountMessages; i++) {
                XMeldungPerson xmp = list.get(i);
                // Unlike the loop in getLoeschbareMeldungenByAnzahlTage, there is no null check
                // here. A null entry or a null message would already have been sorted as -1 and
                // would fail at this point.
                if (xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {

                    // dif is counted down only when an entry is accepted. The method returns as
                    // soon as the surplus is covered, so at most list size minus limit entries are
                    // returned.
                    if (dif <= 0) {
                        return retList;
                    }

                    MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
                    Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
                    MeldeStrategie meldeStrategie = null;
                    if (meldequelle != null) {
                        meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
                    }
                    if (meldeStrategie == null && meldequelle != null) {
                        meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
                    }
                    if (meldeStrategie == null) {
                        meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
                    }
                    MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.
                            getXMeldestrategieMeldeTyp(meldeTyp).
                            getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).
                            getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());


                    Boolean isMeldungLoeschenErlaubt = false;
                    if (meldungsdatenOfMeldungsdatenTyp != null) {
                        isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
                    } else {
                        isMeldungLoeschenErlaubt = true;
                    }

                    if (isMeldungLoeschenErlaubt) {
                        retList.add(xmp);
                        dif--;
                    }
                }
            }

        }
        return retList;
    }

    public enum PERSONEN_GRUPPE {
        REM(new TranslatableString("Resümee-Person", new Object[0])),
        PSM(new TranslatableString("Person der eigenen Organisation", new Object[0])),
        FLM(new TranslatableString("Fremdleistungsperson", new Object[0])),
        BWM(new TranslatableString("Bewerber", new Object[0])),
        KTM(new TranslatableString("KTM-Ansprechpartner", new Object[0])),
        KLM(new TranslatableString("Kunden oder Lieferanten Ansprechpartner", new Object[0]));

        private final TranslatableString translatableString;

        PERSONEN_GRUPPE(final TranslatableString translatableString) {
            this.translatableString = translatableString;
        }

        public TranslatableString getTranslatableString() {
            return translatableString;
        }

        public String getQuellmodul() {
            return this.toString();
        }
    }


    private DateUtil heute;


    /**
     * The checks run in order of priority, and the first match wins. A free contact is KTM even if
     * it also has work contracts, and a person with any work contract is PSM before being
     * applicant or contact. When nothing matches, BWM is returned.
     */
    public PERSONEN_GRUPPE getPersonenGruppe() {
        if (isFreierKontakt()) {
            return PERSONEN_GRUPPE.KTM;
        }
        if (isResuemee()) {
            return PERSONEN_GRUPPE.REM;
        }
        if (isFLM(getServerDate())) {
            return PERSONEN_GRUPPE.FLM;
        }
        if (getAllWorkContract() != null && !getAllWorkContract().isEmpty()) {
            return PERSONEN_GRUPPE.PSM;
        }
        if (isBewerber()) {
            return PERSONEN_GRUPPE.BWM;
        }
        if (isAnsprechpartner()) {
            return PERSONEN_GRUPPE.KLM;
        }
        return PERSONEN_GRUPPE.BWM;
    }

    public boolean hasQualifikation(Skills skills) {
        final java.util.Collection<XSkillsPerson> allSkills = getSkills();
        for (XSkillsPerson skillsPerson : allSkills) {
            if (skillsPerson.getSkills().equals(skills)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Sprachen getSprache() {
        return (Sprachen) super.getSprachenId();
    }

    @Override
    public void setSprache(Sprachen sprache) {
        super.setSprachenId(sprache);
    }

    /**
     * Returns the age in completed years, using the server date as today, or null when no private
     * birthday is set.
     */
    public Integer getAlter() {
        final Date privateBirthday = getPrivateBirthday();
        if (privateBirthday != null) {
            DateUtil geburtstag = new DateUtil(privateBirthday);
            DateUtil heute = new DateUtil(getServerDate());
            DateUtil geburtstagImAktuellenJahr = new DateUtil(geburtstag);
            // 1: Jahr
            geburtstagImAktuellenJahr.set(1, heute.getYear());
            int jahre = heute.getYear() - geburtstag.getYear();
            if (heute.getDayOfYear() < geburtstagImAktuellenJahr.getDayOfYear()) {
                jahre--;
            }

            return jahre;
        }
        return null;
    }

    public List<XSkillsPersonRating> getSkillValuations(final Skills skills) {
        if (skills == null) {
            return null;
        }
        final List<Class> tables = new LinkedList<>();
        tables.add(XSkillsPersonRating.class);
        tables.add(SkillsValuation.class);
        // The ids are joined straight into the SQL condition; skills must not be null, which is
        // checked above.
        final String selection = "x_skills_person_rating.skillsvaluation_id = skillsvaluation.id and skillsvaluation.person_id = " + getId() + " and x_skills_person_rating.skills_id = " + skills.getId();
        final List<String> sort = new LinkedList<>();
        // This sort list is built but not passed to getAll, so the result order is whatever getAll
        // returns.
        sort.add("skillsvaluation.valid DESC");
        return getAll(XSkillsPersonRating.class, tables, selection, null);
    }

    /**
     * Creates and stores a new address named after the person, and makes it the person's private
     * address.
     */
    public Adresse createPrivateAdress() {
        final HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("name1", getName());
        Adresse adresse = (Adresse) getObject(createObject(Adresse.class, attributes));
        this.setPrivateAdress(adresse);
        return adresse;
    }


    public List<Bewerbung> getAllBewerbungen() {
        return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
    }

    public List<Lebenslauf> getAllLebenslauf() {
        return getLazyList(Lebenslauf.class, getAllLebenslaufDependency().getDependencies());
    }

    private Dependency getAllLebenslaufDependency() {
        return getDependancy(Lebenslauf.class, Collections.singletonList("sort_criteria"));
    }

    public List<XAuswahlVerfahrenBewerbung> getAllXAuswahlVerfahrenBewerbung() {
        return getLazyList(XAuswahlVerfahrenBewerbung.class, getDependants(XAuswahlVerfahrenBewerbung.class));
    }

    public List<XAnwesenheitslistePerson> getAllXAnwesenheitslistePerson() {
        return getLazyList(XAnwesenheitslistePerson.class, getDependants(XAnwesenheitslistePerson.class));
    }

    public List<XBBBS> getAllXBBBS() {
        return getLazyList(XBBBS.class, getDependants(XBBBS.class));
    }

    public List<BewerbungsBewertung> getAllBewerbungsBewertung() {
        return getLazyList(BewerbungsBewertung.class, getDependants(BewerbungsBewertung.class));
    }

    /**
     * Sucht ausgehend von date innerhalb des Jahres den naechsten Tag mit einer Sollstundensumme > 0.
     *
     * @param date                   Datum, von welchem aus gesucht werden soll
     * @param inFuture               Nach Vor (true) od. zurueck (false) suche
     * @return das gefundene Datum
     */

    public DateUtil sucheNextSollStunden(DateUtil date, boolean inFuture) {
        if (date == null) {
            return null;
        }
        // The search window runs from day 1 to day 365 of date's year. In a leap year, 31 December
        // lies outside it.
        DateUtil min = new DateUtil(date);
        // 6: Tag im Jahr
        min.set(6, 1);
        DateUtil max = new DateUtil(date);
        max.set(6, 365);
        Map<DateUtil, Duration> theSet = getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT));
        for (Map.Entry<DateUtil, Duration> set : theSet.entrySet()) {
            Duration duration = set.getValue();
            // Days whose target time is exactly zero minutes are set to null in the map. This lets
            // the lookups below treat them the same as days without target hours.
            if (duration != null && duration.getMinutenAbsolut() == 0) {
                set.setValue(null);
            }

        }
        if (inFuture) {
            while (date.before(max)) {
                // Target hours are fetched again on every step of the loop, but only for their key
                // set, to map date onto a key of theSet. Only approved absences count.
                DateUtil dateutil = DateUtil.getDateUtilForSollStunden(date, getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)).keySet());
                Duration duration = theSet.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(1);
            }
        } else {
            // Searches backwards and stops once date is no longer after day 1. Returns null if no
            // day in the window has target hours.
            while (date.afterDate(min)) {
                DateUtil dateutil = DateUtil.getDateUtilForSollStunden(date, getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)).keySet());
                Duration duration = theSet.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(-1);
            }
        }


        return null;
    }

    @Override
    public String getLogonName() {
        // On a client the call is forwarded to the server, because the login name is known only to
        // the JDBC object store there. In any other store the result is null.
        if (!isServer()) {
            return (String) executeOnServer();
        }
        String logonName = null;
        if(getObjectStore() instanceof JDBCObjectStore) {
            JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
            logonName = objectStore.getLoginForObjectID(getId());
        }
        return logonName;
    }

    @Override
    public Map<String, ? extends Object> getInlineAttributes() {
        final Map ret = new HashMap();
        ret.put("heuteAbwesend", isHeuteAbwesend());
        return ret;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        final List<Dependency> ret = new LinkedList<>();
        // The extended résumé and applicant dependencies are loaded inline only when a résumé is
        // released or an applicant status is set. getInlineObjects uses the same condition, and
        // the two must stay in step.
        if (getFreigabeResuemee() || getBewerberStatus() != null) {
            ret.add(getAllXFirmaPersonDependency());
            ret.add(getAllXPersonDatenspracheDependency());
            ret.add(getAllXPersonCountryDependency());
            ret.add(getFreieTexteDependency());
            ret.add(getAllLebenslaufDependency());
            ret.add(getAllRemStundensatzDependency());
            ret.add(getSkillsDependency());
            ret.add(getSkillsValuationDependency());
            ret.add(getAllNotizenDependency());
            ret.add(getDokumentenVorlagenDependency());
            ret.add(getEmailVorlageDependency());
        }
        ret.add(getDependancy(Telefonnummer.class, "object_id"));
        ret.add(getDependancy(Email.class, "object_id"));
        // Work contracts are loaded newest first by valid_from, with id as the tie-breaker.
        ret.add(getDependancy(Workcontract.class, Arrays.asList("valid_from DESC", "id DESC")));
        ret.addAll(super.getInlineDependencies());

        return ret;
    }

    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
        final Collection<PersistentEMPSObject> ret = new LinkedList<>();
        ret.addAll(getTelefonNummern());
        // Team and the single-valued references below may add null entries to the result.
        ret.add(getTeam());
        ret.addAll(getAllWorkContract());
        ret.addAll(super.getInlineObjects());
        if (getFreigabeResuemee() || getBewerberStatus() != null) {
            ret.add(getSalutation());
            ret.add(getTitle());
            ret.add(getNationalitaet());
            ret.add(getFuehrerschein());
            ret.add(getFamilystatus());
            ret.add(getBeruf());
            ret.add(getPrivateAdress());
            ret.add(getAngestelltCompany());
            ret.add(getGueltigeLocation());
            ret.add(getStudiumAbschluss());
            ret.add(getStudium());
            ret.add(getStudiumNote());
            final List<XPersonCountry> allXCountry = getAllXPersonCountry();
            if (allXCountry != null) {
                ret.addAll(allXCountry);
            }
            if (getAllXFirmaPerson() != null) {
                ret.addAll(getAllXFirmaPerson());
            }
            if (getAllXPersonDatensprachen() != null) {
                ret.addAll(getAllXPersonDatensprachen());
            }
            if (getFreieTexte() != null) {
                ret.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());
            }
            if (getAllRemStundensatz() != null) {
                ret.addAll(getAllRemStundensatz());
            }
            if (getSkills() != null) {
                ret.addAll(getSkills());
            }
            if (getSkillsValuation() != null) {
                ret.addAll(getSkillsValuation());
            }
            if (getAllNotizen() != null) {
                ret.addAll(getAllNotizen());
            }
            if (getDokumentenVorlagen() != null) {
                ret.addAll(getDokumentenVorlagen());
            }
            if (getEmailVorlage() != null) {
                ret.addAll(getEmailVorlage());
            }
        }
        return ret;
    }

    @Override
    public List<Urlaub> getUrlaube(DateUtil datum) {
        return getUrlaube(datum, datum);
    }


    public Urlaub getAbwesenheit(DateUtil date) {
        return getUrlaub(date);
    }


    private AbwesenheitsartAnTag abwesenheitsartAnTag_Gleitzeit = null;

    /**
     * The Gleitzeit absence type is looked up once and cached in this object. Unlike
     * getMehrarbeitByType, a missing type is not checked for, so each urlaub's type is compared
     * against null.
     */
    public Double  getGleitzeitByType(int year, IUrlaub.Zustand zustand) {
        if (abwesenheitsartAnTag_Gleitzeit == null) {
            abwesenheitsartAnTag_Gleitzeit = (AbwesenheitsartAnTag) getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
        }

        List<Urlaub> list = getUrlaubeForYear(year);
        double count = 0.0;
        for (Urlaub urlaub : list) {
            // Counts only absences of this type in the given state, adding up the days
            // calUrlaubstage computes for that state.
            if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Gleitzeit) && urlaub.getZustandEnum() == zustand) {
                count += calUrlaubstage(urlaub, zustand);
            }
        }
        return count;
    }

    private AbwesenheitsartAnTag abwesenheitsartAnTag_Mehrarbeit = null;

    public Double  getMehrarbeitByType(int year, IUrlaub.Zustand zustand) {
        if (abwesenheitsartAnTag_Mehrarbeit == null) {
            abwesenheitsartAnTag_Mehrarbeit = (AbwesenheitsartAnTag) getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
        }

        // Without a configured Mehrarbeit absence type the result is 0.0, and the year's absences
        // are not read.
        if (abwesenheitsartAnTag_Mehrarbeit == null) {
            return 0.0;
        }

        List<Urlaub> list = getUrlaubeForYear(year);

        double count = 0.0;
        for (Urlaub urlaub : list) {
            if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Mehrarbeit) && urlaub.getZustandEnum() == zustand) {
                count += calUrlaubstage(urlaub, zustand);
            }
        }
        return count;
    }


    private boolean isListeningOnDayChange;

    public List<StornoBuchung> getStornoBuchungen(Date datumVon, Date datumBis) {
        // The person id and the date condition are built directly into the query text.
        return getAll(StornoBuchung.class, "bucher_person_id = " + getId() + " and " + attributBetweenDates("datum", datumVon, datumBis), null);
    }
}
