/*
 * Computes one person's vacation balance for one year: the annual entitlement, carry-over from the
 * previous year, days taken, approved and planned future days, and carry-over that lapses after a
 * cutoff date (ResturlaubGenommenBis). Day counts are summed over the person's vacation records,
 * with each day weighted by a per-date target-hours map that Urlaub.getSollzeit builds for the
 * year; the public overloads build that map and the package-private overloads reuse it. Carry-over
 * is treated as used first, so many figures split days into a carry-over part and an
 * annual-entitlement part. Some getters work differently on the client: they fetch their value
 * with executeOnServer and keep it in fields until resetClientCache clears them, which a
 * registered day-change listener does. "Today" is taken from getServerDate throughout.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.UrlaubshistoryBean;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adds derived vacation figures to the bean's stored fields: year, annual days, carry-over and the
 * carry-over cutoff date.
 */
public class UrlaubsHistory extends UrlaubshistoryBean {
    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Urlaubsstatus");
    }

    public final static HashSet<String> TRANSLATABLES = null;

    /**
     * Guards listener registration, so getUrlaubstageGenommen and getRestTageVonHeuteBisDate
     * together add at most one day-change listener per instance.
     */
    private boolean isListeningOnDayChange = false;

    /**
     * Client-side caches filled on first use from the server's result; null means not fetched yet,
     * and resetClientCache sets all four back to null.
     */
    private Double urlaubstageGenommen;
    private Double restTageVonHeuteBisDate;
    private Double resturlaubGenommen2;
    private Double resturlaubGenommenBisHeute;

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // A creation is reported to the referenced person, or to this object store's DataServer
        // when no person is set.
        List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
        if (getPerson_2() == null) {
            collection.add(DataServer.getInstance(getObjectStore()));
        } else {
            collection.add(getPerson_2()); // Notifier für denjenigen, der das Pflichtfeld eingetragen hat
        }
        return collection;
    }

    @Override
    public String getName() {
        // Gives a display text such as "Y -> 30.0, r: 5.0", or "Y -> 30.0, r: -" without
        // carry-over; the annual part comes from the overridden getter, so it can print null.
        String s = getJahr() + " -> " + getUrlaubstageFuerJahr();

        if (getResturlaubAusVorjahr() != null) {
            s += ", r: " + getResturlaubAusVorjahr();
        } else {
            s += ", r: -";
        }

        return s;
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    public void setUrlaubstagregelung(Urlaubsregelung ur) {
        // Typed wrappers over the bean's id-valued columns; the casts require the stored objects
        // to be an Urlaubsregelung and a Person.
        super.setUrlaubstagregelungId(ur);
    }

    public Urlaubsregelung getUrlaubstagregelung() {
        return (Urlaubsregelung) super.getUrlaubstagregelungId();
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    /**
     * @see de.belnevex.emps.server.dataModel.beans.UrlaubshistoryBean#getUrlaubstageFuerJahr()
     */
    @Override
    public Double getUrlaubstageFuerJahr() {
        // When a rule is linked, the stored annual value is ignored and the rule is applied to the
        // person's birthday; a missing birthday yields null rather than a number. This path
        // expects a person to be set.
        if (getUrlaubstagregelung() != null) {
            Urlaubsregelung ur = getUrlaubstagregelung();
            if (getPerson_2().getPrivateBirthday() == null) {
                return null;
            }
            return ur.getUrlaubstage(getPerson_2().getPrivateBirthday());
        } else {
            return super.getUrlaubstageFuerJahr();
        }
    }

    public double getGesamtUrlaubTageForYear() {
        // With a rule, carry-over is added only when no cutoff date exists, because a cutoff makes
        // part of it lapse. Without a rule, carry-over is always added.
        Urlaubsregelung ur = getUrlaubstagregelung();
        double anzahlTage = 0.0;
        if (ur != null) {
            //falls regelung gesetzt, werden die urlaubstage aus daten der person errechnet

            anzahlTage = ur.getUrlaubstage(getPerson_2().getPrivateBirthday());
            if (getResturlaubGenommenBis() == null
                    && getResturlaubAusVorjahr() != null) {
                anzahlTage += getResturlaubAusVorjahr();
            }
            return anzahlTage;
        } else {

            // Missing parts count as zero, for example annual 30 with no carry-over gives 30, no
            // annual with carry-over 5 gives 5, and both missing gives 0.
            double urlaubsGesamt = 0;

            // wenn urlaub gesetzt und resturlaub gesetzt -> urlaub + resturlaub
            // wenn nur urlaub gesetzt -> urlaub
            // wenn nur resturlaub gesetzt -> resturlaub

            if (getUrlaubstageFuerJahr() != null && getResturlaubAusVorjahr() != null) {
                urlaubsGesamt = getUrlaubstageFuerJahr() + getResturlaubAusVorjahr();
            } else if (getUrlaubstageFuerJahr() != null) {
                urlaubsGesamt = getUrlaubstageFuerJahr();
            } else if (getResturlaubAusVorjahr() != null) {
                urlaubsGesamt = getResturlaubAusVorjahr();
            }

            return urlaubsGesamt;
        }
    }

    /**
     * Resturlaub abzüglich verfallenem Urlaub
     */
    public double getResturlaub() {
        // Missing values are treated as 0 so the sum below can unbox safely.
        Double urlaubstageGenommen = getUrlaubstageGenommen();
        if (urlaubstageGenommen == null) {
            urlaubstageGenommen = 0.0;
        }

        Double resturlaubVerfallen = getResturlaubVerfallen();
        if (resturlaubVerfallen == null) {
            resturlaubVerfallen = 0.0;
        }

        double gesamtUrlaubTageForYear = this.getGesamtUrlaubTageForYear();

        // The lapsed value from getResturlaubVerfallen is zero or negative, so adding it removes
        // lapsed days: total 35, taken 20, lapsed -3 gives 12.
        return (gesamtUrlaubTageForYear - urlaubstageGenommen + resturlaubVerfallen);
    }

    /**
     * @return Anzahl aller urlaube eines jahres bis zum letzten tag des DatumJahr
     *
     * Es werden alle Urlaube eines Jahres bis zu heute berechnet.
     */
    public Double getUrlaubstageGenommen() {
        // On the client the first call asks the server, caches the answer and registers the
        // day-change listener once; later calls return the cache until it is reset.
        if (!this.isServer()) {
            if (this.urlaubstageGenommen == null) {
                // The cast relies on the server-side run of this method returning its Double
                // result.
                urlaubstageGenommen = (Double) this.executeOnServer();
                if(!this.isListeningOnDayChange){
                    this.isListeningOnDayChange = true;
                    DataServer.getInstance(getObjectStore()).addDayChangeListener(new DayChangeListener() {
                        @Override
                        public void dayChanged(DateUtil newDate) {
                            UrlaubsHistory.this.resetClientCache();
                        }
                    });
                }
            }
            return this.urlaubstageGenommen;
        }

        DateUtil serverDate = getServerDate();
        // On the server, days are counted from the year's first day up to today, but never past
        // the year's last day. A past year therefore counts its whole year.
        DateUtil letzteTagInDiesemUrlaubshistoryJahr = DateUtil.getLetzteTagImJahr(getJahr());

        DateUtil bisDatum = DateUtil.min(serverDate, letzteTagInDiesemUrlaubshistoryJahr);

        return getAnzahlUrlaubstageBisDatum(bisDatum);
    }

    /**
     * Only clients cache values, so on the server this does nothing. The listener calls it when
     * the day changes so that the values tied to "today" are fetched again.
     */
    public void resetClientCache(){
        if(!this.isServer()){
            this.urlaubstageGenommen = null;
            this.restTageVonHeuteBisDate = null;
            this.resturlaubGenommen2 = null;
            this.resturlaubGenommenBisHeute = null;
        }
    }


    public Double getUrlaubGesamt() {
        // When this configuration flag is set, the total is days taken plus open days, with
        // missing values treated as 0. Otherwise it is the annual entitlement plus carry-over.
        Konfiguration konfiUrlaubFuehrendPlanungAdmileo = DataServer.getInstance(getObjectStore())
                        .getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
        if (konfiUrlaubFuehrendPlanungAdmileo.getBool()) {

            Double urlaubstageGenommen2 = getUrlaubstageGenommen();
            if (urlaubstageGenommen2 == null) {
                urlaubstageGenommen2 = 0.0;
            }
            Double urlaubstageOffen = getUrlaubstageOffen();
            if (urlaubstageOffen == null) {
                urlaubstageOffen = 0.0;
            }
            return (urlaubstageGenommen2 + urlaubstageOffen);
        }


        // A missing annual entitlement gives 0 even if carry-over exists.
        if (getUrlaubstageFuerJahr() != null) {
            if (getResturlaubAusVorjahr() != null) {
                return (getUrlaubstageFuerJahr() + getResturlaubAusVorjahr());
            } else {
                return getUrlaubstageFuerJahr();
            }
        } else {
            return 0.0;
        }
    }

    /**
     *
     * @return der aktuelle Urlaubsanspruch
     * Wenn kein Datum vorhanden ist, dann wird der komplette Urlaubsanspruch zurückgegeben.
     * Bei einem bis datum wird das "heute" mit "bis" datum berechnet. Der dabei berechnete Wert wird mit dem resturlaubVorjahr verglichen.
     * Der kleinere Wert wird dann zum alljährlichen Urlaub addiert.
     */
    public Double getUrlaubsAnspruch() {
        // Without a cutoff, the full total including carry-over is the claim.
        if (getResturlaubGenommenBis() == null) {
            return getGesamtUrlaubTageForYear();
        } else {
            // With a cutoff, usable carry-over is limited to the working days still left before
            // the cutoff. With carry-over 5 and 3 working days left, rest stays 3; with 8 days
            // left it becomes 5.
            double rest = getRestTageVonHeuteBisDate();

            Double resturlaubAusVorjahr = getResturlaubAusVorjahr();

            if (resturlaubAusVorjahr == null) {
                resturlaubAusVorjahr = 0.0;
            }

            if (getRestTageVonHeuteBisDate() >= resturlaubAusVorjahr) {
                Double resturlaubAusVorjahr2 = getResturlaubAusVorjahr();
                if (resturlaubAusVorjahr2 == null) {
                    resturlaubAusVorjahr2 = 0.0;
                }
                rest = resturlaubAusVorjahr2;
            }

            Double urlaubstageFuerJahr = getUrlaubstageFuerJahr();
            if (urlaubstageFuerJahr == null) {
                return rest;
            }
            // The annual entitlement is added to the capped carry-over; a missing annual value
            // leaves only the capped rest.
            return urlaubstageFuerJahr + rest;
        }
    }

    /**
     * @return alle urlaubstage-anspruch + resturlaub das verfallen wird
     */
    public Double getUrlaubsAnspruch2() {
        // Adds the zero-or-negative lapsed carry-over to the total. getResturlaubVerfallen never
        // returns null here, so the unboxing cannot fail; berechneResturlaub uses this value from
        // the previous year.
        return getUrlaubGesamt() + getResturlaubVerfallen();
    }


    /**
     * @return Anzahl der tage von "heute" bis zu einem bestimmten datum (resturlaubGenommenBis)
     */
    public Double getRestTageVonHeuteBisDate() {
        // Without a cutoff the answer is 0 and nothing is cached. The server recomputes on each
        // call, while the client caches the value and registers the listener once.
        if (getResturlaubGenommenBis() == null) {
            return 0.0;
        }
        if (this.isServer()) {
            return restTageVonHeuteBisResturlaubGenommenBis();
        }
        if (this.restTageVonHeuteBisDate == null) {
            this.restTageVonHeuteBisDate = restTageVonHeuteBisResturlaubGenommenBis();
            if(!this.isListeningOnDayChange){
                this.isListeningOnDayChange = true;
                DataServer.getInstance(getObjectStore()).addDayChangeListener(new DayChangeListener() {
                    @Override
                    public void dayChanged(DateUtil newDate) {
                        UrlaubsHistory.this.resetClientCache();
                    }
                });
            }
        }

        return this.restTageVonHeuteBisDate;
    }

    private double restTageVonHeuteBisResturlaubGenommenBis() {
        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        // Once today is past the cutoff no days remain. Otherwise the person's working days
        // between today and the cutoff are counted by Person.getArbeitstage.
        if (resturlaubGenommenBis == null || getServerDate().afterDate(resturlaubGenommenBis)) {
            return 0;
        }

        return getPerson_2().getArbeitstage(getServerDate(), resturlaubGenommenBis);
    }

    @Override
    public Double getResturlaubVerfallen() {
        // wenn "resturlaubGenommenBis" nicht gesetzt ist gilt das Jahresende als Beginn
        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        // The year end is used only for the "not reached yet" check; a missing cutoff still
        // returns 0 further down.
        DateUtil resturlaubGenommenBisTmp = resturlaubGenommenBis;
        if(resturlaubGenommenBisTmp == null) {
            resturlaubGenommenBisTmp = DateUtil.getLetzteTagImJahr(getJahr());
        }

        // Nothing lapses before the cutoff (or the year end) is reached.
        if (getServerDate().before(resturlaubGenommenBisTmp)) {
            return 0.0;
        }

        double resturlaubgenommen = 0;

        if (getResturlaubGenommen2() != null) {
            resturlaubgenommen = getResturlaubGenommen2();
        }

        if (resturlaubGenommenBis == null) {
            return 0.0;
        }

        Double resturlaubAusVorjahr = getResturlaubAusVorjahr();
        if (resturlaubAusVorjahr == null) {
            resturlaubAusVorjahr = 0.0;
        }

        // After the cutoff the remaining days are 0, so this is taken carry-over minus carry-over.
        // With carry-over 5 and 3 used before the cutoff, it gives -2. getResturlaubGenommen2 is
        // at most the carry-over, and positive results are clamped to 0.
        double verfallen = getRestTageVonHeuteBisDate() - resturlaubAusVorjahr + resturlaubgenommen;
        if (verfallen > 0) {
            verfallen = 0.0;
        }
        return verfallen;
    }

    /**
     *
     * @return die Anzahl der Tage die für Resturlaub eingeplant werden können
     */
    public Double getResturlaubZuVerplanen() {
        // Builds the target-hours map for the whole year once, so every partial calculation reuses
        // it.
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getResturlaubZuVerplanen(sollStundenMap);
    }

    /**
     *
     * @param sollStundenMap
     * @return die Anzahl der Tage die für Resturlaub eingeplant werden können
     */
    public Double getResturlaubZuVerplanen(Map<DateUtil, Duration> sollStundenMap) {
        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        // After the cutoff no carry-over can be planned any more.
        if (resturlaubGenommenBis != null && getServerDate().after(resturlaubGenommenBis)) {
            return 0.0;
        }

        if(resturlaubGenommenBis == null) {
            resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
        }
        Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
        if (resturlaubAusVorjahr == null){
        	resturlaubAusVorjahr = 0.0;
        }

        // Carry-over minus carry-over already taken, approved for the future and planned for the
        // future. With 5, 2, 1 and 1 it gives 1.
        return resturlaubAusVorjahr - getResturlaubGenommenBisHeute(sollStundenMap) - getResturlaubGenehmigtInZukunft(sollStundenMap) - getResturlaubGeplantInZukunft(sollStundenMap);
    }

    /**
     * @return Die Anzahl der Tage die noch für den Urlaub zu verplanen ist
     *
     * Der wert wird aus dem urlaubsantrag und dem residualurlaub berechnet.
     * von den beantragten/bestätigten tagen wird der resturlaub abgezogen
     */
    public Double getUrlaubZuVerplanen(){
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getUrlaubZuVerplanen(sollStundenMap);
    }


    /**
     * @return Die Anzahl der Tage die noch für den Urlaub zu verplanen ist
     *
     * Der wert wird aus dem urlaubsantrag und dem residualurlaub berechnet.
     * von den beantragten/bestätigten tagen wird der resturlaub abgezogen
     */
    public Double getUrlaubZuVerplanen(Map<DateUtil, Duration> sollStundenMap) {
        // Counts only days charged to the annual entitlement: the carry-over parts are removed
        // from taken days here and inside the future-day getters.
        Double tage = this.getUrlaubstageFuerJahr();

        // wenn diese jahr immer null, müssen wir hier 0 verwenden, da es für
        // die geplanten tage nicht abgezogen wird
        // die addition wird dann unterm strich errechnet
        if (tage == null) {
            tage = 0.;
        }

        double genommen;
        // For a year that has not started yet, nothing counts as taken.
        if (getServerDate().getYear() < getJahr()) {
            genommen = 0.;
        } else {
            double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(DateUtil.min(getServerDate(), DateUtil.getLetzteTagImJahr(getJahr())), sollStundenMap);

            // Days taken to date minus the carry-over share. 12 taken with 4 carry-over gives 8;
            // with annual 30, approved future 5 and planned 2 the result is 15.
            genommen = anzahlUrlaubstageBisDatum - this.getResturlaubGenommenBisHeute(sollStundenMap);
        }

        return tage - genommen - this.getUrlaubGenehmigtInZukunft(sollStundenMap) - this.getUrlaubGeplantInZukunft(sollStundenMap);
    }


    public Double getResturlaubGenehmigtInZukunft() {
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getResturlaubGenehmigtInZukunft(sollStundenMap);
    }

    /**
     * Counts valid vacation days that are approved or acknowledged, from after today up to the
     * cutoff (or the year end), then caps the total at the carry-over still unused.
     */
    Double getResturlaubGenehmigtInZukunft(Map<DateUtil, Duration> sollStundenMap) {
        // resturlaub anspruch bis zu _diesem_ Datum
        DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
        if (resturlaubGenommenBis == null) {
            resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
        }
        Double ret = 0.;

        // nur Urlaubstage nach heute zählen
        DateUtil heute = getServerDate().getOnlyDate();

        List<Urlaub> urlaube = getPerson_2().getUrlaube(heute, resturlaubGenommenBis);
        for (Urlaub urlaub : urlaube) {
            // Wir nehmen gültige genehmigte Anträge
            if (urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
                urlaub.isGueltig() &&
                // und nur tage, denen es nach genehmigt ist
                (urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT || urlaub.getZustandEnum() == IUrlaub.Zustand.ZURKENNTNIS)) {
                DateUtil datumVon = urlaub.getDatumVon();

                // nur zukünftige urlaube zählen
                if (datumVon.after(heute)) {
                    // A vacation that starts after today counts in full.
                    ret += urlaub.getUrlaubInTage(true, sollStundenMap);
                    continue;
                }

                // zurückgelegte dates aus der schleife können wir raustun
                for (DateUtil datum = heute.addDay(1); !datum.after(urlaub.getDatumBis()); datum = datum.addDay(1)) {
                    ret += urlaub.getUrlaubInTage(datum, true, sollStundenMap.get(datum));
                }
            }
        }

        // aber immer nur maximal übertrag in ferien lassen
        Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
        if (resturlaubAusVorjahr == null) {
        	resturlaubAusVorjahr = 0.0;
        }

        // The total is capped by the carry-over not yet taken and floored at 0. With 4 future
        // days, carry-over 5 and 3 taken, the result is 2.
        double min = Math.min(ret, resturlaubAusVorjahr - this.getResturlaubGenommenBisHeute(sollStundenMap));
        double max = Math.max(min, 0);

        return max;
    }

    /**
     *
     * @return Anzahl der Tage, die in der Zukunft genehmigt sind, abzüglich des genehmigten Resturlaubs.
     * Nur für das <i>aktuelle</i> Urlaubsjahr!
     */
    public Double getUrlaubGenehmigtInZukunft() {
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getUrlaubGenehmigtInZukunft(sollStundenMap);
    }

    /**
     * Counts approved or acknowledged vacation days from the later of today and the year start
     * through the year end. Vacations whose cancellation is approved are skipped, and the
     * carry-over share is subtracted at the end.
     */
    Double getUrlaubGenehmigtInZukunft(Map<DateUtil, Duration> sollStundenMap) {
        // wir suchen Urlaube ab heute bis zum Ende des Urlaubsjahres
        Double ret = 0.;

        DateUtil vonDate = DateUtil.max(
                getServerDate().getOnlyDate(),
                DateUtil.getErsteTagImJahr(getJahr())
                );

        List<Urlaub> urlaube = this.getPerson_2().getUrlaube(vonDate, DateUtil.getLetzteTagImJahr(getJahr()));

        for (Urlaub urlaub : urlaube) {
            // Wir nehmen genehmigte Anträge
            if (urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
                // nur wenn er nicht gerade storniert ist und genehmigt
                urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT && (
                    // und nur tage, denen es nach genehmigt ist
                    urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT || urlaub.getZustandEnum() == IUrlaub.Zustand.ZURKENNTNIS)) {
                DateUtil datumVon = urlaub.getDatumVon();

                // Vacations starting after vonDate count in full; earlier ones count only from the
                // day after vonDate through their end.
                if (datumVon.after(vonDate)) {
                    ret += urlaub.getUrlaubInTage(true, sollStundenMap);
                    continue;
                }

                for (DateUtil d = vonDate.addDay(1), datumBis = urlaub.getDatumBis(); !d.after(datumBis); d = d.addDay(1)) {
                    ret += urlaub.getUrlaubInTage(d, true, sollStundenMap.get(d));
                }
            }
        }

        // Removes the part already booked as carry-over, leaving the days charged to the annual
        // entitlement.
        Double resturlaubGenehmigtInZukunft = this.getResturlaubGenehmigtInZukunft(sollStundenMap);
        ret -= resturlaubGenehmigtInZukunft;

        return ret;
    }

    /**
     * @return die aktuelle Anzahl der Urlaubstage (Zusätzlich zu genehmigten/bestätigten) in der Zukunft
     */
    public Double getUrlaubGeplantInZukunft(){
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getUrlaubGeplantInZukunft(sollStundenMap);
    }

    /**
     * Sums planned or requested vacations, except those whose cancellation is approved, from the
     * later of today and the year start to the year end. Each match counts in full, and the
     * carry-over share is then removed.
     */
    Double getUrlaubGeplantInZukunft(Map<DateUtil, Duration> mapSollzeit) {
        Double ret = 0.;

        DateUtil date = getServerDate(); // serverDate oder jahresanfang
        DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());
        if (date.before(ersteTagImJahr)) {
            date = ersteTagImJahr;
        }
        List<Urlaub> urlaube = this.getPerson_2().getUrlaube(date, DateUtil.getLetzteTagImJahr(getJahr()));
        for (Urlaub urlaub : urlaube) {
            // Wir nehmen geplante und beantragte Anträge
            if (urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
                // nur wenn er nicht gerade storniert ist und genehmigt
                urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT && (
                    // noch nicht bestätigte, und vom chef geplanten
                    urlaub.getZustandEnum() == IUrlaub.Zustand.GEPLANT || urlaub.getZustandEnum() == IUrlaub.Zustand.BEANTRAGT)) {
                ret += urlaub.getUrlaubInTage(true, mapSollzeit);
            }
        }

        Double resturlaubGenehmigtInZukunft = this.getResturlaubGeplantInZukunft(mapSollzeit);
        ret -= resturlaubGenehmigtInZukunft;

        return ret;
    }

    /**
     * @return die aktuelle Anzahl der Resturlaubstage (Zusätzlich zu genehmigten/bestätigten) in der Zukunft
     */
    public Double getResturlaubGeplantInZukunft(){
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), DateUtil.getLetzteTagImJahr(getJahr()));
        return getResturlaubGeplantInZukunft(sollStundenMap);
    }

    Double getResturlaubGeplantInZukunft(Map<DateUtil, Duration> mapSollzeit) {
        // Same filter as getUrlaubGeplantInZukunft, but limited to the cutoff (or the year end).
        // Here days are counted with getUrlaubInTage(true), without the target-hours map.
        DateUtil resturlaubGenommenBis = this.getResturlaubGenommenBis();
        if(resturlaubGenommenBis == null) {
            resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
        }

        Double ret = 0.;

        DateUtil date = getServerDate(); // serverDate oder jahresanfang
        DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());
        if (date.before(ersteTagImJahr)) {
            date = ersteTagImJahr;
        }
        List<Urlaub> urlaube = this.getPerson_2().getUrlaube(date, resturlaubGenommenBis);
        for (Urlaub urlaub : urlaube) {
            // Wir nehmen geplante und beantragte Anträge
            if (urlaub.getAbwesenheitsartAnTag().isUrlaub() &&
                // nur wenn er nicht gerade storniert ist und genehmigt
                urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT && (
                    // noch nicht bestätigte, und vom chef geplanten
                    urlaub.getZustandEnum() == IUrlaub.Zustand.GEPLANT || urlaub.getZustandEnum() == IUrlaub.Zustand.BEANTRAGT)) {
                ret += urlaub.getUrlaubInTage(true);
            }
        }

        Double resturlaubAusVorjahr = getResturlaubAusVorjahr();
        if(resturlaubAusVorjahr == null) {
            resturlaubAusVorjahr = 0.0;
        }

        // Planned carry-over is capped by the carry-over left after days already taken and
        // approved ones. With carry-over 5, taken 2, approved 1 and planned 4, the result is 2,
        // floored at 0.
        double min = Math.min(ret, resturlaubAusVorjahr - getResturlaubGenommenBisHeute(mapSollzeit) - getResturlaubGenehmigtInZukunft(mapSollzeit));
        double max = Math.max(min, 0);

        return max;
    }

    /**
     *
     * @return die Anzahl der bis resturlaubGenommenBis genommenen Resturlaub Tage
     */
    public Double getResturlaubGenommen2() {
        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        // Without a cutoff this returns null before any server call.
        if(resturlaubGenommenBis == null){
            return null;
        }
        // The client caches the server result. Only resetClientCache clears it; this getter
        // registers no listener itself.
        if (!isServer()) {
            if(resturlaubGenommen2 == null){
                resturlaubGenommen2 = (Double) executeOnServer();
            }
            return resturlaubGenommen2;
        }

        double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(resturlaubGenommenBis);

        Double resturlaubAusVorjahr = getResturlaubAusVorjahr();
        if(resturlaubAusVorjahr == null) {
            resturlaubAusVorjahr = 0.0;
        }

        // Days taken up to the cutoff, capped at the carry-over: with carry-over 5 and 8 days
        // taken, the result is 5.
        double ret = Math.min(resturlaubAusVorjahr, anzahlUrlaubstageBisDatum);

        return ret;
    }

    /**
     * @return Die Anzahl der Resturlaubstage, die bis __heute__ genommen wurden
     */
    public Double getResturlaubGenommenBisHeute() {
        // Client calls fetch and cache the server value; the server builds a map that covers only
        // the year start up to the earlier of today and the cutoff.
        if (!isServer()) {
            if(resturlaubGenommenBisHeute == null){
                resturlaubGenommenBisHeute = (Double) executeOnServer();
            }
            return resturlaubGenommenBisHeute;
        }

        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        if (resturlaubGenommenBis == null) {
            resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
        }

        DateUtil min = DateUtil.min(getServerDate(), resturlaubGenommenBis);

        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), min);
        return getResturlaubGenommenBisHeute(sollStundenMap);
    }

    Double getResturlaubGenommenBisHeute(Map<DateUtil, Duration> mapSollzeit) {
        DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
        if (resturlaubGenommenBis == null) {
            resturlaubGenommenBis = DateUtil.getLetzteTagImJahr(getJahr());
        }

        // Days taken up to today, or up to the cutoff if that is earlier, use up carry-over first.
        // With carry-over 5 and 3 days taken the result is 3.
        DateUtil min = DateUtil.min(getServerDate(), resturlaubGenommenBis);

        double anzahlUrlaubstageBisDatum = getAnzahlUrlaubstageBisDatum(min, mapSollzeit);

        Double resturlaubAusVorjahr = this.getResturlaubAusVorjahr();
        if(resturlaubAusVorjahr == null) {
            resturlaubAusVorjahr = 0.0;
        }

        double ret = Math.min(resturlaubAusVorjahr, anzahlUrlaubstageBisDatum);
        return ret;
    }

    /**
     *
     * Es werden alle Tage zusammen gerechnet, die in diesem Urlaubshistory-Jahr liegen
     *
     * @param datum
     */
    public double getAnzahlUrlaubstageBisDatum(DateUtil datum) {
        // The map covers the year start through datum, matching the range counted below.
        Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(this.getPerson_2(), DateUtil.getErsteTagImJahr(getJahr()), datum);

        return getAnzahlUrlaubstageBisDatum(datum, sollStundenMap);
    }

    /**
     *
     * Es werden alle Tage zusammen gerechnet, die in diesem Urlaubshistory-Jahr liegen
     *
     * @param datum
     */
    private double getAnzahlUrlaubstageBisDatum(DateUtil datum, Map<DateUtil, Duration> sollStundenMap) {
        DateUtil ersteTagImJahr = DateUtil.getErsteTagImJahr(getJahr());

        // For each date from the year start to datum, sums the day fraction of each of the
        // person's vacations on that date that is not null, counts against the vacation account
        // and is valid on that day. The daily sums are then added up.
        return DateUtil.getDates(ersteTagImJahr, datum).stream()
                .mapToDouble(d -> getPerson_2().getUrlaube(d).stream()
                        .filter(u -> u != null)                                 // NPE vermeiden
                        .filter(u -> u.getAbwesenheitsartAnTag().isUrlaub())    // Urlaub überspringen, der nicht auf's Urlaubskonto geht
                        .filter(u -> u.isGueltig(d))                            // Ungültige Urlaubstage überspringen
                        .mapToDouble(u -> u.getUrlaubInTage(d, true, sollStundenMap.get(d)))
                        .sum()).sum();
    }




    /**
     * Berechnet den Resturlaub für das aktuelle Jahr von einem Urlaubsanspruch vom Vorjahr
     */
    public void berechneResturlaub (){
        // Only runs when this configuration flag is false; the previous year's history must exist,
        // otherwise the stored carry-over is left unchanged.
        Konfiguration konfigOrgaFremdsystemUrlaub = getDataServer().getKonfig("orga.fremdsystem.urlaub", false);
        double resturlaub = 0;
        if(!konfigOrgaFremdsystemUrlaub.getBool()){
            int vorJahr = getJahr() -1 ;
            //Urlaubsstatus vom Vorjahr wird geholt und zum Resturlaub gerechnet
            UrlaubsHistory urlaubsHistoryVorJahr = getPerson_2().getUrlaubsHistory(vorJahr);

            if (urlaubsHistoryVorJahr == null) {
                return;
            }
            // Carry-over is the previous year's claim including lapsed days, minus all valid
            // vacation days in that year. A claim of 34 with 28 taken gives 6.
            Double urlaubsAnspruch2 = urlaubsHistoryVorJahr.getUrlaubsAnspruch2();
            List<Urlaub> urlaubForYear = getPerson_2().getUrlaubeForYear(urlaubsHistoryVorJahr.getJahr());
            for (Urlaub urlaub : urlaubForYear) {
                if(urlaub.getAbwesenheitsartAnTag().isUrlaub() && urlaub.isGueltig()){
                    urlaubsAnspruch2 -= urlaub.getUrlaubInTage(true);
                }
            }

            resturlaub = urlaubsAnspruch2;
            setResturlaubAusVorjahr(resturlaub);
        }
    }

    public UrlaubsHistory copyUrlaubsstatus() {
        // Only creates next year's history when none exists yet, and returns null otherwise.
        UrlaubsHistory urlaubsHistoryFolgeJahr = getPerson_2().getUrlaubsHistory(getJahr()+1);

        if(urlaubsHistoryFolgeJahr == null) {
            urlaubsHistoryFolgeJahr = getPerson_2().createAndGetUrlaubsHistory(getJahr()+1);
            // Copies the value from the overridden getter, so with a rule linked the rule's
            // computed days are stored. The rule link and the carry-over are not copied.
            urlaubsHistoryFolgeJahr.setUrlaubstageFuerJahr(getUrlaubstageFuerJahr());

            DateUtil resturlaubGenommenBis = getResturlaubGenommenBis();
            if(resturlaubGenommenBis != null) {
                // The cutoff date keeps its position in the year by moving forward one year.
                urlaubsHistoryFolgeJahr.setResturlaubGenommenBis(getResturlaubGenommenBis().addYear(1));
            }

            return urlaubsHistoryFolgeJahr;
        }

         return null;
    }

    /**
     * Eine referenzierte Urlaubsregelung verhindert das Löschen
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnUrlaubstagregelungId(DeletionCheckResultEntry parent) {
        // Returned unconditionally; the parent entry is not consulted.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Eine referenzierte Person erlaubt das Löschen
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

}
