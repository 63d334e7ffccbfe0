package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorDatensprache;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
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
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein Objekt dieser Klasse repräsentiert eine Person der Organisation.
 * Beinhaltet allgemeine Informationen und bietet der Klientanwendung
 * einen höheren Abstraktionsgrad für Funktionen der Anwendungslogik.
 */
public class Person extends PersonBean implements
        OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder,
		IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {
	private static final Logger log = LoggerFactory.getLogger(Person.class);
	private DateUtil heute;

    /**
     * Returns the hours still to be booked per day from von to bis. When angerechnete is given, it
     * is copied, so the caller's map is never changed. A null result is replaced by an empty map,
     * so the caller always gets a map back.
     */
    public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis, Map<DateUtil, Duration> angerechnete) {
        Map<DateUtil, Duration> ret;
        if (angerechnete == null) {
            // es wurde noch nicht geholt
            ret = getAngerechneteStunden(von, bis);
        } else {
            ret = new HashMap<>(angerechnete);
        }
        if (ret == null) {
            ret = new HashMap<>();
        }

        // Only a date already in ret gets today's special handling. The value for today is rebuilt
        // from the target hours and not taken from the counted hours.
        DateUtil heute = getServerDate().getOnlyDate();
        if (ret.containsKey(heute)) {
            Duration retAmAktuellenTag = null;

            // nur am aktuellen Tag wird der nicht erfasste Betrag
            // hinzugefuegt!!
            retAmAktuellenTag = getSollStunden(heute, true);
            if (getManuelleBuchungen(heute) != null) {

                Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;

                for (ManuelleBuchung manuelleBuchung : getManuelleBuchungen(heute)) {
                    if (manuelleBuchung.getBuchungspflicht()) {
                        manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());
                    }
                }

                // The larger of the target and the mandatory manual bookings wins. For example, a
                // target of 6h with 7h of mandatory manual bookings gives 7h.
                retAmAktuellenTag = Duration.max(new Duration[]{retAmAktuellenTag, manuelleBuchungenDauer});
            }

            if (retAmAktuellenTag != null) {
                // An exception (UrlaubAusnahme) for today cancels every absence deduction. Only
                // approved (GENEHMIGT) absences that need no booking reduce today's value here.
                UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(getServerDate());
                if (urlaubAusnahme == null) {
                    List<Urlaub> urlaube = getUrlaube(getServerDate());
                    for (Urlaub urlaub : urlaube) {
                        IUrlaub.Zustand zustand = urlaub.getZustandEnum();
                        if (IUrlaub.Zustand.GENEHMIGT == zustand) {
                            IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
                            if (!abwesenheitsartAnTag.getBuchungspflicht()) {
                                Double faktor = urlaub.getFaktor();
                                Float rating = abwesenheitsartAnTag.getRating();
                                // Subtracts the absence's share of the target. For example, a
                                // target of 8h, faktor 0.5 and rating 100 gives 8h - 8h*0.5 = 4h.
                                retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100));
                            }
                        }
                    }
                }
            }

            ret.put(heute, retAmAktuellenTag);
        }

        // Runs after today's value has been set, so today also gets the per-day absence deduction
        // from beruecksichtigeAbwesenheitenAmTag. Days missing from ret are passed on as null, and
        // the result is put back under that date.
        Map<DateUtil, List<Urlaub>> abwesenheiten = getAbwesenheiten(von, bis);
        for (Map.Entry<DateUtil, List<Urlaub>> item : abwesenheiten.entrySet()) {
            DateUtil datum = item.getKey();
            Duration tmpDuration = ret.get(datum);
            tmpDuration = beruecksichtigeAbwesenheitenAmTag(datum, tmpDuration);
            ret.put(datum, tmpDuration);
        }

        return ret;
    }

    public Duration getZuverbuchendeStunden(DateUtil datum) {
        Duration ret = getAngerechneteStunden(datum, false);
        ret = beruecksichtigeAbwesenheitenAmTag(datum, ret);

        return ret;
    }

    /**
     * Reduces ret by every non-rejected absence on the date, unless an UrlaubAusnahme exists for
     * that date. Returns null when the person is sick today and has no time bookings yet. A null
     * ret passes through unchanged unless that null case applies.
     */
    public Duration beruecksichtigeAbwesenheitenAmTag(DateUtil datum, Duration ret) {
        AbwesenheitsartAnTag krank = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
        AbwesenheitsartAnTag krankOhneAu = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
                AbwesenheitsartAnTag.KRANK_OHNE_AU);

        // This uses the local clock, while getZuverbuchendeStunden uses getServerDate. The two can
        // disagree about which day is today.
        DateUtil heute = new DateUtil().getOnlyDate();
        datum = datum.getOnlyDate();

        UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(datum);
        if (urlaubAusnahme != null) {
            return ret;
        } else {
            List<Urlaub> urlaube = getUrlaube(datum);
            for (Urlaub urlaub : urlaube) {
                if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
                    IAbwesenheitsartAnTag abwesenheitsart = urlaub.getAbwesenheitsartAnTag();
                    if (abwesenheitsart != null) {
                        // Being sick on today's date with no clock-in yet means nothing is to be
                        // booked. This is signalled by returning null and not a zero duration.
                        if ((abwesenheitsart.equals(krank) || abwesenheitsart.equals(krankOhneAu))
                                && datum.equals(heute) && getTimeBoookings(datum).size() == 0) {
                            // wenn krank oder krankOhne &&datum.equals(heute)
                            // && noch nicht gestempelt dann return null
                            return null;
                        }

                        // Sick types never reduce ret by their share. They only matter in the null
                        // case above.
                        if (!abwesenheitsart.getBuchungspflicht() && !abwesenheitsart.equals(krank)
                                && !abwesenheitsart.equals(krankOhneAu)) {
                            // Abwesenheiten, deren Anteil (faktor*rating/100) unter 1 liegt, werden nicht abgezogen
                            if (urlaub.getFaktor() * abwesenheitsart.getRating() / 100 < 1) {
                                continue;
                            }

                            Float rating = abwesenheitsart.getRating();
                            double faktor = urlaub.getFaktor() * rating / 100;
                            if (ret != null) {
                                // With a share of 1, ret minus ret*1 leaves zero. A share above 1
                                // would make ret negative.
                                Duration retTmp = ret.mult(faktor);
                                ret = ret.minus(retTmp);
                            }

                        }

                    }

                }
            }
        }

        return ret;
    }

    /**
     * Liefert als Java Object die Soll-Arbeitszeit des Mitarbeiters für den übergebenen Tag aus dem Schichtplan
     * <p/> Methode untersucht zuerst ob der Mitarbeiter für '<code>theDate</code>' einen Arbeitsvertrag besitzt. Wenn
     * ja versucht sie zu '<code>theDate</code>' das BalanceDay Object zu holen und daraus das Soll zu
     * ziehen. Wenn nicht, wird versucht aus dem zur Person gehörenden Schichtplan das Soll zu extrahieren.
     *
     * @param theDate - das Datum zu dem die Daten extrahiert werden sollen
     * @return ein Duration Objekt oder null
     */
    public Duration getSollAusSchichtplan(DateUtil theDate) {
        // Without a work contract on the date there is no target, even if a shift plan exists. An
        // existing BalanceDay takes priority over the shift plan.
        final Workcontract currentWorkcontract = getWorkContract(theDate);
        if (currentWorkcontract == null) return null;

        if(getBalanceDay(theDate)!=null) {
            return getBalanceDay(theDate).getSollAsDuration();
        } else {
            final Schichtplan schichtplan = getSchichtplan(theDate);
            if (schichtplan == null) return null;
            return schichtplan.getSoll(theDate, this);
        }
    }

	/**
	 * On a client, the call is forwarded to the server with the same arguments. On the server,
	 * every month from the first of berecheAb's month up to, but not including, the current month
	 * is recalculated.
	 */
	public void updateSaldo(DateUtil berecheAb, String str, DateUtil tagDerGeaendertWurde) {
	if(!isServer()) executeOnServer(berecheAb, str, tagDerGeaendertWurde); else
    {

        DateUtil current = berecheAb.getOnlyDate().getErsteTagImMonat();
        boolean orgaZeitkontoAendernVerbotenVorDatum = true;

        Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore()).getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
        DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();

        if (konfigDatum == null) {
            orgaZeitkontoAendernVerbotenVorDatum = false;
        } else {
            // If the start month lies before the configured cutoff date, nothing at all is
            // recalculated. A missing cutoff date allows every month.
            orgaZeitkontoAendernVerbotenVorDatum = current.beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
        }

        if(orgaZeitkontoAendernVerbotenVorDatum)
        {
            try{
                // The exception is thrown only so that it is logged with a stack trace. The caller
                // gets no exception, only a silent return.
                throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception "+current+ " "+getName());
            }catch(Exception e)
            {
                log.error("Caught Exception", e);
            }
            return;

        }
        DateUtil heute = getServerDate().getOnlyDate().getErsteTagImMonat();
        while (current.before(heute))
        {
            // A contract for lending out (Verleih) is preferred over the normal contract. If the
            // first of the month has neither, the last day of the month is tried. This covers
            // contracts that start during the month.
            Workcontract workContract = getWorkcontractVerleih(current);
            if (workContract == null)
                workContract = getWorkContract(current);

            if (workContract == null) {
                workContract = getWorkcontractVerleih(current.getLetzterTagImMonat());
                if (workContract == null)
                    workContract = getWorkContract(current.getLetzterTagImMonat());
            }
            BalanceMonth balanceMonth = null;
            if (workContract == null) {
                balanceMonth = getBalanceMonth(current.getYear(), current.getMonth());
            }
            // A month is recalculated when its contract uses internal time recording. A month with
            // no contract is recalculated only if a BalanceMonth already exists for it.
            if ((workContract == null && balanceMonth != null) || (workContract != null && (!workContract
                    .getExterneZeiterfassung())))
            {

                Monatszeitbuchungen saldoVormonat = new Monatszeitbuchungen(this, current.getYear(), current.getMonth());
                // The recalculated balance month is stamped with the remark, the server time, the
                // changed day and the logged-on user.
                BalanceMonth bm = saldoVormonat.setSaldoBerechnet();
                if (bm != null)
                {	
                    bm.setBemerkung(str);
                    bm.setLetzteAenderung(this.getServerDate());
                    bm.setTagDerGeaendertWurde(tagDerGeaendertWurde);
                    bm.setPersonDieLetzteAenderungDurchgefuehrtHat(getDataServer().getLoggedOnUser());
                }

            }
            // Advances by one month. The loop ends once current reaches the first of the current
            // month.
            current = new DateUtil(current.addMonth(1));

        }
	}
	}

	public Statistics createStatistics(Date date, int clientCPU, int clientRAM, int serverCPU, int serverRAM, double cacheEffizienz, int latenz) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("date", date);
		m.put("client_cpu", clientCPU);
		m.put("client_ram", clientRAM);
		m.put("server_cpu", serverCPU);
		m.put("server_ram", serverRAM);
		m.put("cache_effizienz", cacheEffizienz);
		m.put("latenz", latenz);
		m.put("person_id", this);

		return (Statistics)getObject(createObject(Statistics.class, m));
	}

	/**
	 * Compares each assignment's role with fr using equals. A null list from getAllPersonenrollen
	 * would throw.
	 */
	public boolean hasPersonenrolle(Firmenrolle fr)
	{
		List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();

		for (XPersonFirmenrolle firmenrolle : allPersonenrollen)
		{
			if(firmenrolle.getFirmenrolle().equals(fr))
				return true;
		}
		return false;
	}

    public void setNationalitaet(Country country) {
        super.setACountryId(country);
    }

    public Country getNationalitaet() {
        return (Country)super.getACountryId();
    }

	public XMeldungPerson createMeldung(Meldung meldung, boolean isArchiviert) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("meldung_id", meldung.getId());
		m.put("person_id", this.getId());
		m.put("archiviert", isArchiviert);

		return (XMeldungPerson) getObject(createObject(XMeldungPerson.class, m));
	}

    public void setBeruf(Beruf beruf) {
        super.setABerufId(beruf);
    }

    public Beruf getBeruf() {
        return (Beruf) super.getABerufId();
    }

    public void setFuehrerschein(Fuehrerschein fuehrerschein) {
        super.setAFuehrerscheinId(fuehrerschein);
    }

    public Fuehrerschein getFuehrerschein() {
        return (Fuehrerschein) super.getAFuehrerscheinId();
    }

	public Adresse createAndGetAdresse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name1", this.getFullName());

		return (Adresse) getObject(createObject(Adresse.class, map));
	}

	@Override
	public FavoritenREM createAndGetFavoritenREM(Person favorite) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("favoriten_id", favorite.getId());

		return (FavoritenREM) getObject(createObject(FavoritenREM.class, map));
	}

	/**
	 * Images are created only after the Fingerprint object exists. If creation returns null, no
	 * images are written and null is returned.
	 */
	public Fingerprint createFingerprint(Integer fingerStatus, Integer fingerId, Long templateId, String[] data) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("finger_status", fingerStatus);
		map.put("finger_id", fingerId);
		map.put("template_id", templateId);

		Fingerprint fingerprint = (Fingerprint) getObject(createObject(Fingerprint.class, map));
		if(fingerprint != null) {
			// Für jede belegte Position wird ein Bild mit dem Index als Position angelegt
			for (int i = 0; i < data.length ; i++) {
				// Null slots in data are skipped, but the array position stays the image index. So
				// the indexes can have gaps.
				if(data[i] != null){
					fingerprint.createFingerprintImage(i, data[i]);
				}
			}
		}
		return fingerprint;
	}

	@Override
	public List<FavoritenREM> getFavoritenREM() {
		List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		return getLazyList(FavoritenREM.class, getDependants(FavoritenREM.class, sort));
	}

	public Lebenslauf createAndGetLebenlauf(FreieTexte.FreieTexteTyp art_lebenslauf, Integer sortierCriteria) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		String string = art_lebenslauf.name();
		map.put("art", string );
		map.put("sort_criteria", sortierCriteria );
		return (Lebenslauf) getObject(createObject(Lebenslauf.class, map));
	}

	/**
	 * Liefert die Lebenslaufeinträge der übergebenen Art.
	 * @return Eine Liste von Lebenslaufeinträgen
	 */
	public List<Lebenslauf> getLebenslaufByArt(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		List<Lebenslauf> ret = new LinkedList<Lebenslauf>();

		List<Lebenslauf> allLebenslauf = getAllLebenslauf();
		for (Lebenslauf lebenslauf : allLebenslauf) {
			if (lebenslauf.getZugehoerigkeitEnum().equals(zugehoerigkeit)){
				ret.add(lebenslauf);
			}
		}
		return ret;
	}

    /**
     * Creates an activity with vertraulich false, no end date and fertigstellung 0.
     */
    public void createKommunikationsNotiz(AktivitaetTyp type, String betreff, String text, Date date, Person kontakt, AktivitaetArt komArt, boolean ausgehend) {
        createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, false,null,0);
    }

    @Override
    public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date, IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde, Integer fertigstellung) {
        HashMap<String, Object> map = new HashMap<>();
        // Here person_id holds the contact, while object_id holds this person.
        map.put("person_id", kontakt.getId());
        map.put("object_id", this.getId());
        map.put("ausgehend", ausgehend);
        map.put("datum_start", date);
        map.put("datum_ende", dateEnde);
        map.put("a_aktivitaet_typ_id", type);
        map.put("a_aktivitaet_art_id", komArt);
        map.put("betreff", betreff);
        map.put("beschreibung", text);
        map.put("privat",vertraulich);
        map.put("fertigstellung",fertigstellung);

        long createObject = createObject(Aktivitaet.class, map);
        return (Aktivitaet) getObject(createObject);
    }


	public void createXPersonCountry(Country country) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_country_id", country.getId());

		createObject(XPersonCountry.class, map);
	}

    public void createXFirmaPerson(Company company) {
        // A company already in the access list is not linked again. The first company linked
        // becomes the owner (is_besitzer). getZugriffsFirmen is called before its null check, so a
        // null list would already fail on contains.
        if (company != null && !getZugriffsFirmen().contains(company)) {
            boolean besitzer = false;

            if(getZugriffsFirmen() == null || getZugriffsFirmen().isEmpty())
                besitzer=true;

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("person_id", this.getId());
            map.put("company_id", company);
            map.put("is_besitzer", besitzer);
            createObject(XFirmaPerson.class, map);
        }
    }

    /**
	 * Erzeugt eine neue Verknüpfung zwischen Sprache und EMPS-Benutzer
	 *
	 * @param sprache
	 */
	public void createXPersonDatensprache(ISprachen sprache) {
		if (sprache != null) {
	        // On a client, the call runs on the server. After the link is created, each CV entry
	        // of type school, training, study and activity, plus the profile, gets an empty text
	        // in the new language, if one is missing.
	        if(!isServer()) executeOnServer(sprache); else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("sprachen_id", sprache);
			createObject(XPersonDatensprache.class, map);

			// Leere FreieTexte erstellen
			List<Lebenslauf> lebenslaufSchule = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
			for (Lebenslauf lebenslauf : lebenslaufSchule) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.SCHULE);
				}
			}
			List<Lebenslauf> lebenslaufAusbildung = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
			for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.AUSBILDUNG);
				}
			}
			List<Lebenslauf> lebenslaufStudium = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
			for (Lebenslauf lebenslauf : lebenslaufStudium) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.STUDIUM);
				}
			}
			if(getFreieTexteProfil(sprache) == null) {
				this.createFreierText(sprache, FreieTexte.FreieTexteTyp.PROFIL);
			}
			List<Lebenslauf> lebenslaufTaetigkeit = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
			for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.TAETIGKEIT);
				}
			}
		}
		}
	}


	/**
     * Setzt den BewerberStatus einer Person. Dieser gibt Auskunft in welcher Phase des Bewerbungsprozesses sich die Person befindet
     *
     * @param bewerbersStatus - der BewerberStatus
     */
    public void setBewerberStatus(BewerberStatus bewerbersStatus) {
        super.setBewerberStatusId(bewerbersStatus);
    }

	public List<Country> getAllCountries() {
		Collection<XPersonCountry> xCountryRegionCountry = getAllXPersonCountry();
		// Each link is replaced by its country, kept in the order of the country names from the
		// sort clause.
		List<Country> ret = new ArrayList<Country>(xCountryRegionCountry.size());

		Iterator<XPersonCountry> xCRCIterator = xCountryRegionCountry.iterator();
		while (xCRCIterator.hasNext()) {
			XPersonCountry element = xCRCIterator.next();
			ret.add(element.getCountry());
		}
		return ret;
	}


	private Dependency getAllXPersonCountryDependency()
	{
    	List<String> sort = new LinkedList<String>();
    	// Sorts the links by country name through a subquery. The alias blub is only a table
    	// alias.
    	sort.add("(select name from a_country as blub where blub.id=a_country_id)");
        return getDependancy(XPersonCountry.class, sort);
	}

    public List<XPersonCountry> getAllXPersonCountry() {
        return (List<XPersonCountry>) getLazyList(XPersonCountry.class, getAllXPersonCountryDependency().getDependencies());
    }

	private Dependency getAllXFirmaPersonDependency()
	{
            return  getDependancy(XFirmaPerson.class, Arrays.asList("(select name from company as blub where blub.id=x_firma_person.company_id)"));
	}

        public List<XFirmaPerson> getAllXFirmaPerson()
	{
            return (List<XFirmaPerson>) getLazyList(XFirmaPerson.class,getAllXFirmaPersonDependency().getDependencies());
	}

	private Dependency getXPersonenOberflaechenelementDependencies()
    {
        return getDependancy(XPersonOberflaechenelement.class);
    }

    public List<XPersonOberflaechenelement> getXPersonenOberflaechenelemente()
    {
        return (List<XPersonOberflaechenelement>) getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
    }

	private Dependency getAllXPersonDatenspracheDependency()
	{
    	List<String> sort = new LinkedList<String>();
    	sort.add("(select name from sprachen as blub where blub.id=sprachen_id)");
        return getDependancy(XPersonDatensprache.class, sort);
	}

    public List<XPersonDatensprache> getAllXPersonDatensprachen() {
		LazyList<XPersonDatensprache> list = (LazyList<XPersonDatensprache>) getLazyList(XPersonDatensprache.class, getAllXPersonDatenspracheDependency().getDependencies());
		// Sorts the lazy list in place with ComparatorDatensprache. This replaces the order by
		// name set in the dependency.
		Collections.sort(list, new ComparatorDatensprache(false));
		return list;
	}

    /**
     * Ermittelt den aktuellen BewerberStatus einer Person
     *
     * @return der BewerberStatus
     */
    public BewerberStatus getBewerberStatus() {
        return (BewerberStatus) super.getBewerberStatusId();
    }

    public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungen() {
        return (List<Geburtstagsbenachrichtigung>) getLazyList(Geburtstagsbenachrichtigung.class, getDependants(Geburtstagsbenachrichtigung.class));
    }

}
