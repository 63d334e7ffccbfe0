package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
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
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

    private static final Logger LOG = LoggerFactory.getLogger(Person.class);

    public List<Double> getAuslastung(int year, boolean includePEP) {
        final DateUtil dateUtilStart = DateUtil.getErsteTagImJahr(year).getOnlyDate();
        // The last day is the day before January 1st of the next year, so leap years are covered.
        final DateUtil dateUtilEnd = DateUtil.getErsteTagImJahr(year + 1).addDay(-1);
        // Entries are sorted by date before the values are taken, so list index 0 is January 1st
        // and the list has one value per day of the year. Parallel streaming keeps this order
        // because the stream is sorted and then collected.
        return getAuslastung(dateUtilStart, dateUtilEnd, includePEP).entrySet().parallelStream()
                .sorted(Map.Entry.comparingByKey())
                .map(t -> t.getValue().getAuslastung())
                .collect(Collectors.toList());
    }

    public Map<DateUtil, Auslastung> getAuslastung(
            final DateUtil dateUtilStart, final DateUtil dateUtilEnd, boolean includePEP) {
        // Kapa data is requested in the form that getAuslastung(start, end, kapaDaten) reads: a
        // map from category name to a map from day to duration.
        final Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, dateUtilStart, dateUtilEnd, false, false, false, true, includePEP);
        return getAuslastung(dateUtilStart, dateUtilEnd, kapaDaten);
    }

    @Override
    public Map<DateUtil, Auslastung> getAuslastung(
            final DateUtil dateUtilStart, final DateUtil dateUtilEnd) {
        return getAuslastung(dateUtilStart, dateUtilEnd, false);
    }

    /**
     * This static method needs no Person. It can compute utilisation from any kapaDaten map that
     * uses the keys below.
     */
    @SuppressWarnings("unchecked")
    public static Map<DateUtil, Auslastung> getAuslastung(
            DateUtil dateUtilStart, final DateUtil dateUtilEnd,
            final Map<String, Map<Date, Duration>> kapaDaten) {
        final Map<DateUtil, Auslastung> ret = new HashMap<>();
        // A missing category in kapaDaten is treated as an empty map, so the lookups below never
        // meet a null map.
        Map<Date, Duration> sollMap = ObjectUtils.coalesce(kapaDaten.get("soll"), Collections.EMPTY_MAP);;
        Map<Date, Duration> nichtVerbuchtMap = ObjectUtils.coalesce(kapaDaten.get("nicht_verbucht"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht500Map = ObjectUtils.coalesce(kapaDaten.get("500"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht501Map = ObjectUtils.coalesce(kapaDaten.get("501"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht502Map = ObjectUtils.coalesce(kapaDaten.get("502"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht503Map = ObjectUtils.coalesce(kapaDaten.get("503"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht504Map = ObjectUtils.coalesce(kapaDaten.get("504"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbuchtVirtuelle_apsMap = ObjectUtils.coalesce(kapaDaten.get("virtuelle_aps"), Collections.EMPTY_MAP);
        Map<Date, Duration> pepMap = ObjectUtils.coalesce(kapaDaten.get("pep"), Collections.EMPTY_MAP);
        Map<Date, Duration> verliehenMap = ObjectUtils.coalesce(kapaDaten.get("verliehen"), Collections.EMPTY_MAP);
        // Durch alle Tage gehen und die Kapa der einzelnen Tage zusammen sammeln
        while (!dateUtilStart.afterDate(dateUtilEnd)) {

            // Soll und verbucht von diesem Tag holen
            // Als Schlüssel der Kapa-Maps dient der Zeitpunkt 3 Stunden nach Tagesbeginn
            final DateUtil newDate = new DateUtil(dateUtilStart.getTime() + 3L * Duration.HOURE_DURATION.getMilliSekundenAbsolut());
            final Duration soll = sollMap.get(newDate);
            final Duration nichtVerbucht = nichtVerbuchtMap.get(newDate);
            Duration verbucht500 = verbucht500Map.get(newDate);
            Duration verbucht501 = verbucht501Map.get(newDate);
            Duration verbucht502 = verbucht502Map.get(newDate);
            Duration verbucht503 = verbucht503Map.get(newDate);
            Duration verbucht504 = verbucht504Map.get(newDate);
            Duration verbuchtVirtuelle_aps = verbuchtVirtuelle_apsMap.get(newDate);
            Duration pep = pepMap.get(newDate);
            boolean verliehen = false;

            if (verliehenMap != null) {
                verliehen = verliehenMap.get(newDate) != null;
            }

            if (verbucht500 == null) {
                verbucht500 = Duration.ZERO_DURATION;
            }

            if (verbucht501 == null) {
                verbucht501 = Duration.ZERO_DURATION;
            }

            if (verbucht502 == null) {
                verbucht502 = Duration.ZERO_DURATION;
            }

            if (verbucht503 == null) {
                verbucht503 = Duration.ZERO_DURATION;
            }

            if (verbucht504 == null) {
                verbucht504 = Duration.ZERO_DURATION;
            }

            if (verbuchtVirtuelle_aps == null) {
                verbuchtVirtuelle_aps = Duration.ZERO_DURATION;
            }

            if (pep == null) {
                pep = Duration.ZERO_DURATION;
            }

            // A missing booking source counts as zero. nichtVerbucht is added as is, without being
            // defaulted first.
            final Duration summeVerbucht = verbucht500.plus(verbucht501.plus(verbucht502.plus(verbucht503.plus(verbucht504.plus(verbuchtVirtuelle_aps).plus(pep)))));
            final Duration summeIst = summeVerbucht.plus(nichtVerbucht);
            // The result is keyed by the date without time. Each day of the range gets an entry,
            // even when every source map is empty.
            ret.put(newDate.getOnlyDate(),
                    new Auslastung(
                            ObjectUtils.coalesce(soll, Duration.ZERO_DURATION),
                            ObjectUtils.coalesce(summeIst, Duration.ZERO_DURATION),
                            verliehen));
            // Erhöht den einen Tag
            dateUtilStart = new DateUtil(dateUtilStart.addDay(1));
        }
        return ret;
    }

    @Override
    public boolean isUnterhalbVon(final OrganisationsElement organisationsElement) {

        final Team team = getTeam();

        // A person with no team is below only itself.
        if (team == null) {
            return this.equals(organisationsElement);
        }

        // A person counts as below itself and below everything that its team is below.
        return this.equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
    }

    /**
     * This works like isUnterhalbVon, but it uses the team of the current employment.
     */
    public boolean isUnterhalbVonAngestellt(final OrganisationsElement organisationsElement) {
        final Team team = getCurrentAngestelltTeam();

        if (team == null) {
            return this.equals(organisationsElement);
        }

        return this.equals(organisationsElement)
               || team.isUnterhalbVon(organisationsElement);
    }

    /**
     * Liefert aus den Arbeitspaket-Zuordnungen alle Root-Projekte.
     */
    public List<ProjektElement> getAllRootProjekte(final Date laufzeitStart,
                                                   final Date laufzeitEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung) {
        if (!isServer()) {
            // Only the first four flags are sent to the server, so ignorePlanung takes the
            // server's default there.
            return executeOnServer(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt);
        }

        // The LinkedList keeps the first-seen order of the root projects, and the HashSet removes
        // duplicates. Several work packages can share one root.
        final List<ProjektElement> ret = new LinkedList<ProjektElement>();
        final Set<ProjektElement> added = new HashSet<ProjektElement>();

        for (final IAbstractBuchbareAPZuordnung element : this.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {

            final ProjektElement rootElement = element.getRootElement();

            if (!added.contains(rootElement)) {
                ret.add(rootElement);
                added.add(rootElement);
            }
        }

        return ret;
    }

    /**
     * Erstellt ein Dokument und liefert es zurück.
     */
    public Dokument createAndGetDokument(final String dokumentname,
                                         final String beschreibung, final String schlagworte,
                                         final PersistentEMPSObject referenzobject,
                                         final Dokumentenkategorie kategorie) {
        if (!isServer()) {
            return executeOnServer(dokumentname, beschreibung, schlagworte, referenzobject, kategorie);
        }

        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dokumentname", dokumentname);
        map.put("beschreibung", beschreibung);
        map.put("schlagworte", schlagworte);
        // A DokumentenOrdner is stored as the folder reference. Any other object is stored as a
        // general reference.
        if (referenzobject instanceof DokumentenOrdner) {
            map.put("dokumenten_ordner_id", referenzobject);
        } else {
            map.put("ref_id", referenzobject);
        }

        map.put("dokumentenkategorie_id", kategorie);
        map.put("erstellungsdatum", getServerDate());
        // The versioning flag is copied from the category when the document is created. kategorie
        // must not be null.
        map.put("is_versionierung_aktiv", kategorie.getIsVersionierungAktiv());

        // createObject returns the id of the new object, and getObject loads the persisted
        // document.
        final Dokument dokument = getObject(createObject(Dokument.class, map));

        return dokument;
    }

    public void sendVCard(Person empfaenger) {


        // On a client the call goes to the server, so the file and the mail are always produced on
        // the server.
        if (!isServer()) {
            executeOnServer(empfaenger);
        } else {

            try {

                String stringPrivateTelefon = null;
                String stringPrivateFax = null;

                if (getPrivateAdress() != null) {
                    Telefonnummer telefon = getPrivateAdress().getDefaultTelefonNummer();
                    if (telefon != null) {
                        stringPrivateTelefon = telefon.getTelefonKomplett();
                    }

                    Telefonnummer fax = getPrivateAdress().getDefaultFaxNummer();
                    if (fax != null) {
                        stringPrivateFax = fax.getTelefonKomplett();
                    }
                }

                // The person id prefixes the temp file name, which keeps cards for different
                // persons apart.
                File file = File.createTempFile(Long.toString(getId()) + "-", ".vcf");

                FileWriter out = new FileWriter(file);

                out.write("BEGIN:VCARD\n");
                out.write("VERSION:3.0\n");

                // Für Titel und Anrede

                String namezusatz = "";

                Title titel = getTitle();
                if (titel != null) {
                    // The title text comes in the recipient's language, not in this person's
                    // language.
                    namezusatz += titel.getNameOfFreiTexteObject(empfaenger.getSprache());
                }

                Salutation anrede = getSalutation();
                if (anrede != null) {
                    namezusatz += ";" + anrede.getName();
                }

                // vCard N has the fields family;given;additional;prefix;suffix. namezusatz fills
                // the additional and prefix fields with the title and the salutation.
                String n = "N:" + (getSurname() != null ? getSurname() : "") + ";" + (getFirstname() != null ? getFirstname() : "") + ";" + namezusatz + ";" + "\n";

                out.write(n);

                String fn = "FN:" + (getFirstname() != null ? getFirstname() + " " : "") + (getSurname() != null ? getSurname() : "") + "\n";

                out.write(fn);

                if (stringPrivateTelefon != null) {
                    out.write("TEL;TYPE=home,voice:" + stringPrivateTelefon + "\n");
                }

                if (stringPrivateFax != null) {
                    out.write("TEL;TYPE=home,fax:" + stringPrivateFax + "\n");
                }

                final List<Telefonnummer> mobilNummernList = new LinkedList<Telefonnummer>();
                // Only numbers whose type matches the TelefonTyp with constant 5 go into the work
                // cell entry.
                final TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 5);

                for (Telefonnummer tmpTelefonnummer : getTelefonNummern()) {
                    if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)) {
                        mobilNummernList.add(tmpTelefonnummer);
                    }
                }
                if ((mobilNummernList != null) && (!mobilNummernList.isEmpty())) {
                    // The whole list is written through its toString form, not as one number per
                    // line.
                    out.write("TEL;TYPE=work,cell,voice:" + mobilNummernList + "\n");
                }

                if (getDefaultMobilNummerPrivat() != null && !getDefaultMobilNummerPrivat().getTelefonKomplett().equals("")) {
                    out.write("TEL;TYPE=cell,voice:" + getDefaultMobilNummerPrivat().getTelefonKomplett() + "\n");
                }

                if (getAllGeschaeftlichTelefonNummern() != null && !getAllGeschaeftlichTelefonNummern().isEmpty()) {
                    out.write("TEL;TYPE=work,voice,msg:" + getAllGeschaeftlichTelefonNummern() + "\n");
                }

                if (getAllFaxNummern() != null && !getAllFaxNummern().isEmpty()) {
                    out.write("TEL;TYPE=work,fax,msg:" + getAllFaxNummern() + "\n");
                }

                String email = getEmail();
                // When no email is stored, an address firstname.surname@domain is built from the
                // employing company's email domain.
                if (email == null && getFirstname() != null && getSurname() != null
                        && getAngestelltCompany() != null
                        && getAngestelltCompany().getEmailDomain() != null) {
                    email = getFirstname() + "." + getSurname() + "@" + getAngestelltCompany().getEmailDomain();
                }

                if (email != null && email.length() > 0) {
                    out.write("EMAIL;TYPE=INTERNET:" + email + "\n");
                }

                if (getPrivateEmail() != null && getPrivateEmail().length() > 0) {
                    out.write("EMAIL;TYPE=INTERNET:" + getPrivateEmail() + "\n");
                }


                if (getPrivateAdress() != null) {
                    String strasse = getPrivateAdress().getStreet1();
                    if (strasse == null) {
                        strasse = "";
                    }
                    String ort = getPrivateAdress().getOrt();
                    if (ort == null) {
                        ort = "";
                    }
                    final Plz plz = getPrivateAdress().getPlz();
                    String plzString = "";
                    String bundeslandString = "";
                    String landString = "";
                    if (plz != null) {
                        // An empty street place falls back to the city of the postal code.
                        if (ort == null || ort.length() == 0) {
                            ort = plz.getCity();
                        }

                        // Doppelte Abfrage sonst problem wenn plz.getCity() == null
                        if (ort == null) {
                            ort = "";
                        }

                        plzString = plz.getPlz();

                        final State bundesland = plz.getState();
                        // This assumes that a Plz always has a State and that the State has a
                        // Country.
                        bundeslandString = bundesland.getName();

                        final Country land = bundesland.getCountry();
                        landString = land.getName();
                    }

                    // vCard ADR has the fields PO box;extended;street;locality;region;postal
                    // code;country. The two leading empty fields are PO box and extended.
                    final String adresse = "ADR;TYPE=dom,home,postal,parcel:;;" + strasse + ";" + ort + ";" + bundeslandString + ";" + plzString + ";" + landString + "\n";

                    out.write(adresse);
                }

                out.write("END:VCARD\n");

                // The writer must be closed before the file is attached to the mail, so that all
                // content is flushed.
                out.close();

                Collection<String> vcf = new LinkedList<>();

                vcf.add(file.getAbsolutePath());

                DataServer dataServer = DataServer.getInstance(getObjectStore());

                EMail mail = dataServer.createEMail();

                // Without a recipient address no mail is sent. The temp file is still removed when
                // the JVM exits.
                if (empfaenger.getEmail() != null) {
                    mail.send(empfaenger.getEmail(), "Visitenkarte" + (getSurname() != null ? " von " + getSurname() : ""), "", vcf);
                } else {
                    LOG.info("Empfaenger mail nicht vorhanden");
                }

                file.deleteOnExit();
            } catch (IOException e) {
                LOG.error("Caught Exception", e);
            }

        }
    }

    /**
     * This is synchronized on the person, so concurrent callers do not fill the month cache for
     * the same person twice.
     */
    public synchronized Tageszeitbuchung getTageszeitbuchung(final DateUtil datum) {
        // The month list is indexed from day 1 at index 0, so day 15 is read from index 14.
        return this.getTageszeitBuchungen(datum.getMonth(), datum.getYear()).get(datum.getDayOfMonth() - 1);
    }

    public List<Tageszeitbuchung> getTageszeitBuchungen(final DateUtil start, final DateUtil end) {
        // The same day for start and end is allowed and yields one entry.
        if (end.beforeDate(start)) {
            throw new IllegalArgumentException("End date must be after start date");
        }

        final List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();

        int currentMonth = start.getMonth();
        int currentYear = start.getYear();
        final int endMonth = end.getMonth();
        final int endYear = end.getYear();
        int currentFirstDay = start.getDayOfMonth();

        // This covers every month from start to end inclusive, even when the range crosses a year
        // boundary.
        while (currentYear < endYear || (currentYear == endYear && currentMonth <= endMonth)) {
            final List<Tageszeitbuchung> tzb = this.getTageszeitBuchungen(currentMonth, currentYear);

            // For months before the last one, the whole month list is taken, up to the number of
            // entries the month returned.
            int endDay = tzb.size();
            if (currentMonth == endMonth && currentYear == endYear) {
                endDay = end.getDayOfMonth();
            }

            // subList takes a 0-based start and an exclusive end, so day-of-month D maps to index
            // D-1 and endDay is included. Example: start on the 5th and end on the 20th gives
            // subList(4, 20), which is the 16 days from the 5th to the 20th.
            ret.addAll(tzb.subList(currentFirstDay - 1, endDay));

            // Months are 0-based (0..11), so after month 11 the walk wraps to month 0 of the next
            // year.
            if (++currentMonth == 12) {
                currentMonth = 0;
                currentYear++;
            }

            // Only the first month starts at the start day. Every later month starts at its first
            // day.
            currentFirstDay = 1;
        }

        return ret;
    }

    @SuppressWarnings("unchecked")
    public List<Tageszeitbuchung> getTageszeitBuchungen(final int month, final int year) {
        if (!isServer()) {

            List<Tageszeitbuchung> fromCache = TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(
                    this, month, year);

            // On a cache miss the month is fetched from the server and stored. It is then read
            // back, so the caller gets the list as the cache holds it.
            if (fromCache == null) {

                fromCache = executeOnServer(month, year);

                TageszeitbuchungenCache.getInstance(getDataServer()).setTageszeitbuchung(
                        this, month, year, fromCache);

                fromCache = TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(
                        this, month, year);
            }

            return fromCache;
        }


        // On the server the month is always built fresh, with no cache.
        return createTZB(month, year);
    }

    public List<Tageszeitbuchung> getTageszeitBuchungen(final int year) {

        final List<Integer> monate = new LinkedList<>();
        final List<Tageszeitbuchung> tageszeitBuchungen = new LinkedList<>();

        TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
        // Cached months are taken directly, and only the missing months are fetched together in
        // one request. The result is grouped by month but not sorted by date.
        for (int month = 0; month < 12; month++) {
            List<Tageszeitbuchung> fromCache = tageszeitbuchungenCache.getTageszeitbuchung(this, month, year);
            if (fromCache == null) {
                monate.add(month);
            } else {
                tageszeitBuchungen.addAll(fromCache);
            }
        }

        final List<Tageszeitbuchung> tageszeitBuchungenFuerMonate = getTageszeitBuchungenFuerMonate(year, monate);
        tageszeitBuchungen.addAll(tageszeitBuchungenFuerMonate);


        return tageszeitBuchungen;
    }

    @SuppressWarnings("unchecked")
    public List<Tageszeitbuchung> getTageszeitBuchungenFuerMonate(final int year, final List<Integer> monate) {
        if (!isServer()) {
            final List<Tageszeitbuchung> fromServer = executeOnServer(year, monate);


            // The server result is split by month so that each month fills its own cache entry. A
            // requested month with no bookings gets no cache entry.
            Map<Integer, List<Tageszeitbuchung>> map = new HashMap<>();
            for (Tageszeitbuchung tageszeitbuchung : fromServer) {
                int currentMonth = tageszeitbuchung.getDate().getMonth();
                List<Tageszeitbuchung> list = map.get(currentMonth);
                if (list == null) {
                    list = new LinkedList<>();
                    map.put(currentMonth, list);
                }
                list.add(tageszeitbuchung);
            }
            TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
            for (Integer currentMonth : map.keySet()) {
                List<Tageszeitbuchung> list = map.get(currentMonth);
                tageszeitbuchungenCache.setTageszeitbuchung(this, currentMonth, year, list);
            }


            return fromServer;
        }


        // Wird von mehreren Threads gleichzeitig befüllt
        final List<Tageszeitbuchung> ret = Collections.synchronizedList(new LinkedList<>());
        // There is one task per month and as many threads as there are processors. The order of
        // months in the result depends on which task finishes first.
        ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        for (Integer monat : monate) {
            Runnable runnable = () -> {
                ret.addAll(createTZB(monat, year));
            };
            th.submit(runnable);
        }
        th.shutdown();
        try {
            // This waits at most 3 hours. If the wait times out or is interrupted, the list that
            // is returned may not be complete.
            th.awaitTermination(3, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            LOG.error("Caught Exception", e);
        }
        return ret;
    }
}
