package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean
	implements OrganisationsElement, WorkingDayModel, Meldequelle,
	IBewertbar, KontaktInterface, IPerson, ITextMultilanguage,
	HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
	IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private DateUtil heute;

	/**
	 * Picks messages to delete so that at most getAnzahlMeldungenLoeschen() messages of the list
	 * remain. The list is sorted in place, so the caller's list order changes. An empty result
	 * means nothing needs deleting.
	 */
	public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlMeldungen(
			List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {

		Comparator<XMeldungPerson> xMeldungSorter =
				(final XMeldungPerson o1, final XMeldungPerson o2) -> {
					if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null) {
						return -1;
					} else if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null) {
						return -1;
					} else {
						return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
					}

				};

		List<XMeldungPerson> retList = new LinkedList<>();

		// Nothing is removed unless the list is longer than the allowed count. A null list also
		// yields an empty result.
		if ((list != null) && (list.size() > x.getAnzahlMeldungenLoeschen())) {
			Collections.sort(list, xMeldungSorter);

			final int amountMessages = list.size();
			// This is the number of messages still to delete. For example, 12 messages with a
			// limit of 10 gives dif = 2.
			int dif = (amountMessages - x.getAnzahlMeldungenLoeschen());
			final int size = amountMessages;

			for (int i = 0; i < size; i++) {

				XMeldungPerson xmp = list.get(i);

				// Only strategy-driven messages that are not object messages count toward the
				// deletion quota. Other messages are passed over and leave dif unchanged.
				if (xmp.getMeldung().getMeldeTyp().getIsMeldestrategie()
						&& !xmp.getMeldung().getIsObjektMeldung()) {

					// Once the quota is filled, the loop stops, because later entries come after
					// the sort and are kept.
					if (dif > 0) {
						MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();

						Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
						MeldeStrategie meldeStrategie = null;

						// The strategy is resolved in three steps, first match wins. First comes
						// the source's own strategy for this type, then the standard strategy of
						// the source's class, and last the standard strategy of the message type's
						// class.
						if (meldequelle != null) {
							meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
						}

						// Wenn keine Meldestrategie gefunden wurde, dann die, der dem Objekt zugeordneten Klasse
						if (meldeStrategie == null) {
							if (meldequelle != null) {
								meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
							}
						}

						// Wenn keine Meldestrategie gefunden wurde, dann die, der MeldeKlasse des Meldetyps zugeordnet
						if (meldeStrategie == null) {
							meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
						}

						MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt())
								.getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());

						// When no message data exists for the data type, deletion is allowed. Only
						// explicit data can forbid it.
						Boolean isMeldungLoeschenErlaubt = false;

						if (meldungsdatenOfMeldungsdatenTyp != null) {
							isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
						} else {
							isMeldungLoeschenErlaubt = true;
						}
						// A message that may not be deleted does not use up the quota, so a later
						// message is tried instead.
						if (isMeldungLoeschenErlaubt) {
							retList.add(xmp);
							dif--;
						}
					} else {
						break;
					}
				}
			}
		}
		return retList;
	}

	/**
	 * The checks run in a fixed order and the first match wins. A person with a work contract who
	 * is also an applicant is therefore PSM. A person matching none of the checks falls back to
	 * BWM.
	 */
	public PERSONEN_GRUPPE getPersonenGruppe() {
		if (isFreierKontakt()) {
			return PERSONEN_GRUPPE.KTM;
		} else if (isResuemee()) {
			return PERSONEN_GRUPPE.REM;
		} else if (isFLM(getServerDate())) {
			return PERSONEN_GRUPPE.FLM;
		} else if (getAllWorkContract() != null && !getAllWorkContract().isEmpty()) {
			return PERSONEN_GRUPPE.PSM;
		} else if (isBewerber()) {
			return PERSONEN_GRUPPE.BWM;
		} else if (isAnsprechpartner()) {
			return PERSONEN_GRUPPE.KLM;
		}

		return PERSONEN_GRUPPE.BWM;
	}

	/**
	 * Skills are compared with equals, so the match is on the Skills object, not on a name.
	 */
	public boolean hasQualifikation(Skills skills) {
		Collection<XSkillsPerson> allSkills = getSkills();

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
	 * The age is computed against the server date, not the client clock. It is null when no
	 * birthday is set.
	 */
	public Integer getAlter() {
		final Date privateBirthday = getPrivateBirthday();

		if (privateBirthday != null) {
			final DateUtil geburtstag = new DateUtil(privateBirthday);
			final DateUtil heute = new DateUtil(getServerDate());
			final DateUtil geburtstagImAktuellenJahr = new DateUtil(geburtstag);
			geburtstagImAktuellenJahr.set(Calendar.YEAR, heute.getYear());
			// The year difference is reduced by one when this year's birthday has not yet been
			// reached. For example, born 1990-06-15 with today 2024-03-01 gives 34 - 1 = 33.
			int jahre = heute.getYear() - geburtstag.getYear();

			if (heute.getDayOfYear() < geburtstagImAktuellenJahr.getDayOfYear()) {
				jahre--;
			}

			return jahre;
		}

		return null;
	}

	/**
	 *
	 * Liest eine List aller Bewertungen einer Person für eine bestimmte Qualifikation
	 *
	 * @param skills ein Parameter von Skills.class
	 * @return List<XSkillsPersonRating> Rückgabewert mit allen Bewertungen der Person zum Skill
	 */
	public List<XSkillsPersonRating> getSkillValuations(Skills skills) {
		// A null skill yields null rather than an empty list.
		if (skills == null) {
			return null;
		}

		List<Class> tables = new LinkedList<>();
		tables.add(XSkillsPersonRating.class);
		tables.add(SkillsValuation.class);
		String selection = "x_skills_person_rating.skillsvaluation_id"
				+ " = skillsvaluation.id and skillsvaluation.person_id"
				+ " = " + getId()
				+ " and x_skills_person_rating.skills_id = "
				+ skills.getId();
		List<String> sort = new LinkedList<>();
		sort.add("skillsvaluation.valid DESC");
		return getAll(XSkillsPersonRating.class, tables, selection, null);
	}

	/**
	 * Creates the address with the person's name as name1 and links it as the private address
	 * straight away.
	 */
	public Adresse createPrivateAdress() {
		final HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name1", getName());
		final Adresse adresse =
				(Adresse) getObject(createObject(Adresse.class, attributes));
		setPrivateAdress(adresse);
		return adresse;
	}

	public List<Bewerbung> getAllBewerbungen() {
		return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
	}

	public List<Lebenslauf> getAllLebenslauf() {
		return getLazyList(Lebenslauf.class, getAllLebenslaufDependency().getDependencies());
	}

	/**
	 * The CV entries come back in sort_criteria order. This dependency is also registered inline
	 * in getInlineDependencies.
	 */
	private Dependency getAllLebenslaufDependency() {
		return getDependancy(Lebenslauf.class, Collections.singletonList("sort_criteria"));
	}

	public List<XAuswahlVerfahrenBewerbung> getAllXAuswahlVerfahrenBewerbung() {
		return getLazyList(XAuswahlVerfahrenBewerbung.class, getDependants(XAuswahlVerfahrenBewerbung.class));
	}

	public List<XAnwesenheitslistePerson> getAllXAnwesenheitslistePerson() {
		return getLazyList(XAnwesenheitslistePerson.class, getDependants(XAnwesenheitslistePerson.class));
	}

	public List<XBBBS> getAllXBBBS()
	{
		return getLazyList(XBBBS.class, getDependants(XBBBS.class));
	}

	public List<BewerbungsBewertung> getAllBewerbungsBewertung() {
		return getLazyList(BewerbungsBewertung.class, getDependants(BewerbungsBewertung.class));
	}

    /**
     * Sucht innerhalb des Jahres des Datums ab dem Datum vorwärts (naechster) oder
     * rückwärts den nächsten Tag mit Sollstunden.
     */
    public DateUtil sucheNextSollStunden(DateUtil date,
            boolean naechster) {
        if (date == null) {
            return null;
        }
        final DateUtil min = new DateUtil(date);
        min.set(Calendar.DAY_OF_YEAR, 1);
        final DateUtil max = new DateUtil(date);
        max.set(Calendar.DAY_OF_YEAR, 365);
        final java.util.Map<DateUtil, Duration> theSet =
                getSollStunden(min, max, true, false,
                        java.util.Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

        // Days with zero target minutes get a null value, so the lookups below treat them like
        // days without target hours.
        for (java.util.Map.Entry<DateUtil, Duration> set : theSet.entrySet()) {
            Duration duration = set.getValue();
            if ((duration != null) && (duration.getMinutenAbsolut() == 0)) {
                set.setValue(null);
            }
        }

        // Searching forward stops before max. Searching backward stops once the date is no longer
        // after min.
        if (naechster) {
            while (date.before(max)) {
                final DateUtil dateutil =
                        DateUtil.getDateUtilForSollStunden(date,
                                getSollStunden(min, max, true, false,
                                        Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false).keySet());
                Duration duration =
                        theSet.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                // addDay returns a new value that is reassigned to the local variable. The date
                // object passed in is left alone.
                date = date.addDay(1);
            }
            return null;
        } else {
            while (date.afterDate(min)) {
                final DateUtil dateutil =
                        DateUtil.getDateUtilForSollStunden(date,
                                getSollStunden(min, max, true, false,
                                        Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false).keySet());
                Duration duration =
                        theSet.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(-1);
            }
            return null;
        }
    }

	@Override
	public String getLogonName() {
		// On a client the call is forwarded to the server, because the login lookup needs the
		// server's object store.
		if (!isServer()) {
			return (String) executeOnServer();
		}

		String logonName = null;

		// Only a JDBC object store can map the object id to a login. Any other store yields null.
		if (getObjectStore() instanceof JDBCObjectStore) {
			JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
			logonName = objectStore.getLoginForObjectID(getId());
		}

		return logonName;
	}

	/**
	 * heuteAbwesend is sent along with the object so clients need not ask for it separately.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		java.util.Map ret = new HashMap();
		ret.put("heuteAbwesend", isHeuteAbwesend());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		java.util.List<Dependency> ret = new LinkedList<>();
		// Résumé and applicant data are included only if the résumé is released or an applicant
		// status is set. This matches the condition in getInlineObjects, which must stay in step
		// with it.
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
		// Work contracts are ordered newest first by valid_from, with id as the tie breaker.
		ret.add(getDependancy(Workcontract.class, Arrays.asList("valid_from DESC", "id DESC")));
		ret.addAll(super.getInlineDependencies());

		return ret;
	}

	/**
	 * Collects the objects sent along with the person. The single-valued getters may add null
	 * entries.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new LinkedList<>();

		ret.addAll(getTelefonNummern());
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

			List<XPersonCountry> allXCountry = getAllXPersonCountry();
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
    public java.util.List<Urlaub> getUrlaube(de.belnevex.base.util.DateUtil datum) {
        return getUrlaube(datum, datum);
    }

    @Override
    public java.util.List<de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit> getAbwesenheiten(
            java.time.LocalDate tag) {
        // Urlaub objects are handed out as Abwesenheit through an unchecked cast of the list.
        return (java.util.List<de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit>) (java.util.List<?>) getUrlaube(
                DateUtil.fromLocalDate(tag));
    }

    public Urlaub getAbwesenheit(DateUtil date) {
        return getUrlaub(date);
    }

    private AbwesenheitsartAnTag abwesenheitsartAnTag_Gleitzeit = null;

	/**
	 * Liefert die Anzahl der Gleitzeittage eines Jahres im angegebenen Zustand.
	 */
	public Double getGleitzeitByType(int year, IUrlaub.Zustand zustand) {
		if (abwesenheitsartAnTag_Gleitzeit == null) {
			abwesenheitsartAnTag_Gleitzeit = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.GLEITZEIT);
		}
		List<Urlaub> list = getUrlaubeForYear(year);
		double count = 0;
		for (Urlaub urlaub : list) {
			if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Gleitzeit)
					&& urlaub.getZustandEnum() == zustand) {
				count += calUrlaubstage(urlaub, zustand);
			}
		}
		return Double.valueOf(count);
	}

	private AbwesenheitsartAnTag abwesenheitsartAnTag_Mehrarbeit = null;

	/**
	 * Liefert die Summe der Mehrarbeit eines Jahres im angegebenen Zustand.
	 */
	public Double getMehrarbeitByType(int year, IUrlaub.Zustand zustand) {
		// The type is looked up lazily and cached. If the constant does not exist, the result is 0
		// without reading any absences.
		if (abwesenheitsartAnTag_Mehrarbeit == null) {
			abwesenheitsartAnTag_Mehrarbeit = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.MEHRARBEIT);
		}
		if (abwesenheitsartAnTag_Mehrarbeit == null) {
			return 0.0D;
		}
		List<Urlaub> list = getUrlaubeForYear(year);
		double count = 0;
		for (Urlaub urlaub : list) {
			// Only entries of this type in exactly the requested state are summed.
			if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Mehrarbeit)
					&& urlaub.getZustandEnum() == zustand) {
				count += calUrlaubstage(urlaub, zustand);
			}
		}
		return Double.valueOf(count);
	}

    /**
     * The date range check is built by attributBetweenDates on the column datum, for bookings made
     * by this person.
     */
    public List<StornoBuchung> getStornoBuchungen(Date datumVon, Date datumBis) {
        return getAll(StornoBuchung.class, "bucher_person_id = " + getId()
                + " and " + attributBetweenDates("datum", datumVon, datumBis),
                null);
    }

    /**
     * Runs on the server. The returned set holds the bookings that could not be cancelled: their
     * assignment forbids booking, or they were imported. All others get a cancellation booking
     * dated at the booking time.
     */
    public Set<Stundenbuchung> createStornoBuchungen(Date datum,
            Person ausloese_person) {
        if (!isServer()) {
            return (Set) executeOnServer(datum, ausloese_person);
        }
        final Set<Stundenbuchung> ret = new HashSet<>();
        java.util.List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(datum);
        for (Stundenbuchung stundenbuchung : stundenbuchungen) {
            IAbstractBuchbareAPZuordnung abstractbuchbareapzuordnung = stundenbuchung.getZuordnung();
            if (!(abstractbuchbareapzuordnung.isBuchungErlaubt()
                    && (stundenbuchung.getWurdeImportiert() == null))) {
                ret.add(stundenbuchung);
            } else {
                createStornoBuchung(ausloese_person, stundenbuchung, false);
            }
        }
        return ret;
    }

    /**
     * Preconditions are that the booking is not imported and has been transferred. Otherwise a
     * RuntimeException is thrown. A booking without an assignment is only logged and skipped.
     */
    public void createStornoBuchung(Person ausloese_person,
            Stundenbuchung stundenbuchung, boolean createStornoForTodayInsteadForBookingTime) {
        if (!isServer()) {
            executeOnServer(ausloese_person, stundenbuchung, createStornoForTodayInsteadForBookingTime);
            return;
        }
        if (!(stundenbuchung.getWurdeImportiert() == null)) {
            throw new RuntimeException(
                    "Es handelt sich um eine importierte Stundenbuchung.");
        }
        if (!stundenbuchung.getWurdeUebertragen()) {
            throw new RuntimeException(
                    "Es handelt sich um nicht übertragene Stundenbuchung.");
        }
        IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
        if (zuordnung == null) {
            LOG.info(
                    "Es wurde keine Stornobuchung erzeugt, da es sich um keine AP-Zuordung handelt.");
            return;
        }

        String projNr = zuordnung.getArbeitspaket()
                .getProjektElement().getProjektNummerFull();
        String person = getName();
        String personalnummer = getPersonelnumber();
        String dauer = stundenbuchung.getArbeitszeit().toString();
        String datum = dateFormat.format(stundenbuchung.getBuchungszeit());

        String logEintrag = String.format(
                "STORNO Projekt %s, Person %s (%s) Dauer %s Datum %s",
                projNr,
                person,
                personalnummer,
                dauer,
                datum);

        LOG.info(logEintrag);

        final java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("ausloese_person_id", ausloese_person);
        map.put("bucher_person_id", getId());
        // The cancellation is dated either today (server date) or on the original booking time,
        // depending on the flag.
        map.put("datum", createStornoForTodayInsteadForBookingTime ? getServerDate() : stundenbuchung.getBuchungszeit());
        map.put("dauer", stundenbuchung.getMinuten());

        // Person assignments and team assignments are stored in different columns.
        if (zuordnung instanceof APZuordnungPerson) {
            map.put("apzuordnung_person_id", zuordnung);
        } else {
            map.put("apzuordnung_team_id", zuordnung);
        }

        map.put("a_activity_id", stundenbuchung.getActivity());

        // Creating the cancellation and clearing the transfer date happen in one transaction, so
        // neither can persist without the other.
        executeInTransaction(() -> {
            createObject(StornoBuchung.class, map);
            stundenbuchung.setWurdeUebertragenDatum(null);
        });

    }

    /**
     * Returns the first company marked as owner, or null if there is none.
     */
    public Company getBesiterFirma() {
        List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
        for (XFirmaPerson firmaPerson : allXFirmaPerson) {
            if (firmaPerson.getIsBesitzer()) {
                return firmaPerson.getCompany();
            }
        }
        return null;
    }

    /**
     * Returns every linked company, owners included, in assignment order.
     */
    public List<Company> getZugriffsFirmen() {
        List<Company> ret = new LinkedList<>();
        List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
        for (XFirmaPerson firmaPerson : allXFirmaPerson) {
            ret.add(firmaPerson.getCompany());
        }
        return ret;
    }

}
