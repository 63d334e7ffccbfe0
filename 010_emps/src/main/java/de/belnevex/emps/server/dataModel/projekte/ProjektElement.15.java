package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.PjcRessourcenDatacollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.UmbuchungsZielCollection;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private Duration nochZuLeistenZukunftsprojekt;
	public Double nettoAuftragswert = null;
	private List<BestellungLieferungVersand> blvs = null;
	private Duration externGeleistet = null;

	Map<APStatus, Integer> noAPWithStatus;
	public Waehrung waehrung = null;
	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<Person, List<Systemrolle>>();
	// Die Plankosten und Planstunden, die aus den Konten kommen
	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double planKostenDLVonKonten = null;
	public Double planKostenDL = null;
	public Double planKostenOhneDLVonKonten = null;
	List<SDBeleg> allSDBelege;
	private Double istKostenOhneDLVonKonten = null;

	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

	private Double obligoVonKonten = null;

	public Duration summeErsatzplanStunden;


	public Map<KontoElement, Boolean> getWirdKontoAngezeigtMap() {
		if (!isServer()) {
			return (Map<KontoElement, Boolean>) executeOnServer();
		} else {
			List<KontoElement> ktoList = getDataServer().getAllBilanzKonten();
			ktoList.addAll(getDataServer().getAllRechenKonten());
			Map<KontoElement, Boolean> retMap = new HashMap<KontoElement, Boolean>();
			for (KontoElement kontoElement : ktoList) {
				retMap.put(kontoElement, wirdKontoAngezeigt(kontoElement));
			}
			return retMap;
		}
	}

	/**
	 * Stellt fest, ob ein Konto für PE Angezeigt werden soll:
	 * Dafür muss
	 * 1. ein zeitlicher Schnittpunkt der Buchungszeiträume bestehen
	 * 2. der Geschäftsbereich muss passen
	 * @return true, wenn angezeigt werden soll (die Bedingungen erfüllt sind), sonst false
	 */
	public boolean wirdKontoAngezeigt(KontoElement kto) {
		if (!isServer()) {
			return (boolean) executeOnServer(kto);
		} else {
			boolean isZeitlichGueltig = false;
			ProjektElement rootElement = getRootElement();
			if (!kto.getHasGueltigkeitsZeitraum()) {
				isZeitlichGueltig = true;
			} else {
				Calendar calStart = Calendar.getInstance();
				Calendar calEnd = Calendar.getInstance();

				// erst mal die Buchungszeiträume bestimmen. Wir wissen:
				// a) das Projektelement kann min. ein BP sein
				// b) ist ein Zeitstrahl erweitert oder verkleinert worden, so
				// existieren Startdaten, die evtl neuer als gebuchte Daten sind.

				// da die Buchungen auch schon vor Anfangstermin liegen können,
				// wird von allen Daten das Minimum genommen
				DateUtil first = DateUtil.min(rootElement.getFirstBuchungstag(), rootElement.getFirstBuchungstagKosten());
				first = DateUtil.min(first, rootElement.getLaufzeitStart());

				// das Auftragsende kann früher sein als die Buchungen --> MAX
				DateUtil last = DateUtil.max(rootElement.getLastBuchungstag(), rootElement.getLastBuchungstagKosten());
				last = DateUtil.max(last, rootElement.getLaufzeitEnde());

				calStart.setTime(first);
				calEnd.setTime(last);
				// Calendar.MONTH is zero-based, so 1 is added to get the 1 to 12 months that the
				// account's gueltig-von and gueltig-bis fields use.
				int projektStartMonat = calStart.get(Calendar.MONTH) + 1;
				int projektStartJahr = calStart.get(Calendar.YEAR);
				int projektEndMonat = calEnd.get(Calendar.MONTH) + 1;
				int projektEndJahr = calEnd.get(Calendar.YEAR);

				int ktoStartMonat = kto.getGueltigVonMonat();
				int ktoStartJahr = kto.getGueltigVonJahr();
				Integer ktoEndMonat = kto.getGueltigBisMonat();
				Integer ktoEndJahr = kto.getGueltigBisJahr();
				isZeitlichGueltig = MonateJahreHelper.ueberlapptMindEineBP(ktoStartMonat, ktoStartJahr, ktoEndMonat, ktoEndJahr, projektStartMonat,
						projektStartJahr, projektEndMonat, projektEndJahr);
			}
			boolean geschaeftsBereichPassend = false;
			List<XKontoelementGeschaeftsbereich> allXKontoGeschaeftsBereich = kto.getAllXKontoGeschaeftsBereich();
			// An account with no business area assignments matches every project element.
			if (allXKontoGeschaeftsBereich.isEmpty()) {
				// keine GB gewaehlt, also trifft immer zu
				geschaeftsBereichPassend = true;
			} else {
				Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();
				for (XKontoelementGeschaeftsbereich kontoelementGeschaeftsbereich : allXKontoGeschaeftsBereich) {
					// Business areas are compared by reference, not with equals. If the root has
					// no business area, it only matches when an entry's business area is also
					// null.
					if (gb == kontoelementGeschaeftsbereich.getGeschaeftsbereich()) {
						geschaeftsBereichPassend = true;
						break;
					}
				}
			}
			return isZeitlichGueltig && geschaeftsBereichPassend;
		}

	}

	/**
	 * Prueft, ob es fuer dieses Projektelement Streitpunkte gibt.
	 *
	 * @return die Summe der Fehlerbits (0, wenn alles OK), oder 1024, wenn Kostenänderungen
	 *         oder gespeicherte Plankosten auf den Elementen liegen
	 */
	public Integer getErrorCode() {
		if (!isServer()) {
			return (Integer) executeOnServer();
		} else {
			// The result is a bit sum. 1 means closed, 2 means both PEs and accounts, 4 means work
			// packages, 8 means delivery service kinds on a planned project, 16 means KST, 32
			// means hours booked, 64 means costs booked, 256 means documents and 512 means Storno
			// bookings. For example, an active project with hours and work packages gives 32 + 4 =
			// 36.
			int retInt = 0;
			// A KST project only contributes 16. The closed, document, booking, account and work
			// package checks are all skipped for it.
			if (getProjektTyp() == Projekttyp.KST) {
				retInt = retInt + 16;
			} else {
				if (isAbgeschlossen()) {
					// Projekt ist abgeschlossen oder im archiav
					retInt = retInt + 1;
				} else {
					if (!getAllDokumente(true).isEmpty()) {
						// Hat Files im Dokumentenmanager
						retInt = retInt + 256;
					}

					if (isAktivesProjekt()) {
						if (!(getAllKostenBuchungenForThisAndChildsCount() == 0)) {
							// Es sind Kosten gebucht!
							retInt = retInt + 64;
						}
						// This compares object identity with Duration.ZERO_DURATION, not the
						// value. A zero Duration held in a different instance would still add 32.
						if (getIstStunden() != Duration.ZERO_DURATION) {
							// Es sind Stunden gebucht!
							retInt = retInt + 32;
						}
						if (hasXProjektKonten() && !(ProjektUtils.getErlaubeProjektElementeNebenKonten(getDataServer()))) {
							// Es sind PEs UND Konten auf dem Projektelement -->
							// nicht erlaubt!
							retInt = retInt + 2;
						}
						if (!(getAPCount() == 0)) {
							// Es sind Arbeitspakete auf dem Projekt gesetzt
							retInt = retInt + 4;
						}
					} else {
						if (!(getXProjektLieferleistungsarten().size() == 0)) {
							// Es sind Lieferleistungsart auf geplanten Projekten
							// vorhanden
							retInt = retInt + 8;
						}
					}
				}
			}
			List<ProjektElement> elems = getChildrenRekursiv();
			// This element is appended after its descendants so that the IN list and the Storno
			// loop below cover the whole subtree, including itself.
			elems.add(this);
			if (!isRoot()) {
				// Builds an SQL IN list from the ids of all descendants plus this element. With
				// two children of ids 7 and 9 under id 3 it reads " IN (7,9,3)". The list is never
				// empty because this element is always added.
				StringBuilder select = new StringBuilder(" IN (");
				for (Iterator<ProjektElement> i = elems.iterator(); i.hasNext();) {
					select.append(i.next().getId());
					if (i.hasNext()) {
						select.append(",");
					}
				}
				select.append(")");

				// Any Kostenaenderung targeting this element or a descendant, or any
				// Plankostenspeicher on them, returns 1024 at once and discards the bits gathered
				// above. The Storno check below is then skipped. The root element never reaches
				// this check.
				if (!getAll(Kostenaenderung.class, "projektelement_ziel_id" + select, null).isEmpty()) {
					return 1024;
				} else if (!(getAll(Plankostenspeicher.class, "projektelement_id" + select, null).isEmpty())) {
					return 1024;
				}
			}
			boolean checkForStornoBuchungen = true;
			if (checkForStornoBuchungen) {
				for (ProjektElement projektElement : elems) {
					if (!projektElement.getStornoBuchungen().isEmpty()) {
						// 512 is added at most once, however many elements in the subtree carry
						// Storno bookings.
						retInt += 512;
						break;
					}
				}
			}
			return retInt;
		}
	}

	public HashMap<Long, HashMap<String, Double>> getAllXproLLTPlaene() {
		if (!isServer()) {
			return (HashMap<Long, HashMap<String, Double>>) executeOnServer();
		} else {
			HashMap<Long, HashMap<String, Double>> retMap = new HashMap<Long, HashMap<String, Double>>();
			for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
				List<Double> l = xprollt.getSumPlankostenStunden();
				HashMap<java.lang.String, Double> tempMap = new HashMap<String, Double>();
				// The first two elements of getSumPlankostenStunden are taken to be costs and then
				// hours. A list with fewer than two entries throws.
				tempMap.put("kosten", l.get(0));
				tempMap.put("stunden", l.get(1));
				retMap.put(xprollt.getId(), tempMap);
			}
			return retMap;
		}
	}

	public List<Boolean> checkZahlungsTermine() {
		if (!isServer()) {
			return (List<Boolean>) executeOnServer();
		} else {
			Boolean zahlungsTermineAdded = false;
			Boolean zahlungsTermineAddedForPadding = false;
			for (SDBeleg beleg : getAllSDBelege()) {
				if (beleg.getZahlungstermine().size() == 0) {
					// A voucher without payment dates gets one payment date at the real end date
					// for the negated net value. For a net value of 500 that is -500. The flag is
					// only set when the net value is not zero, although the payment date is
					// created in either case.
					beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(), beleg.getNettowert() * -1);
					if (beleg.getNettowert() != 0)
						zahlungsTermineAdded = true;
				} else if (Math.round(beleg.getNettowertZahlungsTermine()) != Math.round(beleg.getNettowert())) {
					beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(),
						(beleg.getNettowert() - beleg.getNettowertZahlungsTermine()) * -1);
					zahlungsTermineAddedForPadding = true;
				}
			}
			// The result always has two entries: index 0 says whether payment dates were newly
			// created, index 1 says whether padding dates were added.
			return new LinkedList<Boolean>(Arrays.asList(zahlungsTermineAdded, zahlungsTermineAddedForPadding));
		}
	}

	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp type, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		List<Aktivitaet> newList = new LinkedList<Aktivitaet>();
		if (type == null) {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) {
				newList.add(notiz);
			}
		} else {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) {
				if (notiz.getAktivitaetTyp().equals(type)) {
					newList.add(notiz);
				}
			}
		}
		return newList;
	}

	public void berechtigungenChanged() {
		ProjektElement rootElement = getRootElement();
		if (rootElement != null) {
			rootElement.setRechteAutomatischExportieren(true);
		}
	}

	public List<Person> getAllZugewieseneMitarbeiter() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}
		List<Person> retList = new ArrayList<Person>();
		for (Arbeitspaket ap : getAllArbeitspakete()) {
			List<IAbstractAPZuordnung> zuordnungen = ap.getZuordnungen();
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
				if (abstractAPZuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson maap = (APZuordnungPerson) abstractAPZuordnung;
					retList.add(maap.getPerson_2());
				}
			}
		}
		return retList;
	}

	public Duration getGeleistet(Person p) {
		if (!isServer()) {
			return (Duration) executeOnServer(p);
		}
		Duration geleistet = Duration.ZERO_DURATION;
		for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
			if (apz instanceof APZuordnungPerson) {
				APZuordnungPerson map = (APZuordnungPerson) apz;
				if (map.getPerson_2().equals(p)) {
					geleistet = geleistet.plus(map.getIstStunden());
				}
			}
		}
		return geleistet;
	}

	public Duration getGeleistet(Team t) {
		if (!isServer()) {
			return (Duration) executeOnServer(t);
		}
		Duration geleistet = Duration.ZERO_DURATION;
		for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
			if (apz instanceof APZuordnungTeam) {
				APZuordnungTeam tap = (APZuordnungTeam) apz;
				if (tap.getTeam().equals(t)) {
					geleistet = geleistet.plus(tap.getIstStunden());
				}
			}
		}
		return geleistet;
	}

	@Deprecated
	public Object getKosten(CacheTyp typ) {
		if (!isServer()) {
			return executeOnServer(new Object[] { typ });
		}
		return getDataServer().getPM().getKostenCache().get(this, typ);
	}

	public void clearCacheFields() {
		if (!isServer()) {
			// The call is forwarded to the server, but execution does not return early. The fields
			// are also cleared on this side.
			executeOnServer();
		}
		allSDBelege = null;
		nettoAuftragswert = null;
		blvs = null;
		externGeleistet = null;
		noAPWithStatus = null;
		// effectiveRollenForPerson is set to null here rather than emptied. Code that reads the
		// map after this method must allow for null.
		effectiveRollenForPerson = null;
		planStundenVonKonten = null;
		summeErsatzplanStunden = null;
		planKostenDL = null;
		planKostenDLVonKonten = null;
		planStundenVonKontenNurFuehrend = null;
		waehrung = null;
		nochZuLeistenZukunftsprojekt = null;
		planKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKontenByKontoKlasse = null;
		obligoVonKonten = null;
	}

	public void clearNettowertCacheAndFireChange() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// The net value cache is invalidated on every element up to the root, because the
			// parents' totals contain this element's value. Only then is the change fired under
			// the root's id.
			List<ProjektElement> elems = getAllToRootElement(true);
			for (ProjektElement elem : elems) {
				elem.nettoAuftragswert = null;
			}
			getObjectStore().fireVirtualObjectChange(getRootElement().getId(), "nettowert", null);
		}
	}

	public List<Stundenbuchung> getBuchungen(Date fromDate, Date toDate) {
		if (isServer()) {
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");
			String selection = attributBetweenDates("buchungszeit", fromDate, toDate);
			// The ids come from the database function filtered by booking time. Rows with a null
			// id are skipped before the lazy list is built.
			List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), tables, selection);
			List<Long> ids = new ArrayList<Long>();
			for (Map map : mapList) {
				Long id = (Long) map.get("id");
				if (id != null) {
					ids.add(id);
				}
			}
			return getLazyList(Stundenbuchung.class, ids);
		}
		return (List<Stundenbuchung>) executeOnServer(fromDate, toDate);
	}

	public List<StornoBuchung> getStornoBuchungen() {
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class));
	}

	public Map getBasisDataMap() {
		if (!isServer()) {
			return (Map) executeOnServer();
		} else {
			return new ProjektBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
		}
	}

	public HashMap<PersistentEMPSObject, HashMap<Integer, Object>> getRessourceneinsatzDataMap() {
		if (!isServer()) {
			return (HashMap<PersistentEMPSObject, HashMap<Integer, Object>>) executeOnServer();
		} else {
			PjcRessourcenDatacollection prtl = new PjcRessourcenDatacollection(this);
			return prtl.getData();
		}
	}

	/*
	 * Umbuchungen
	 */
	/**
	 * Returniert eine Liste von möglichen Umbuchungszielen
	 * 
	 * @param quellObject
	 *            von welchem aus getBucht wird
	 * @param typ
	 *            {@link UmbuchungsZielCollection.TYPE}
	 * @return eine Liste mit {@link UmbuchungsZielCollection}s
	 */
	public List<UmbuchungsZielCollection> getUmbuchungsZiele(ProjektKnoten quellObject, UmbuchungsZielCollection.TYPE typ, List<Person> personen) {
		if (!isServer()) {
			return (List<UmbuchungsZielCollection>) executeOnServer(quellObject, typ, personen);
		}
		List<UmbuchungsZielCollection> retList = new LinkedList<UmbuchungsZielCollection>();
		ClientConnection connection = getThreadContext();

		switch (typ) {
			case ZUORDNUNGEN:
				for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
					if (apz.getArbeitspaket().isAvailableFor(connection) && !apz.equals(quellObject)) {
						if (apz instanceof APZuordnungPerson) {
							APZuordnungPerson apzP = (APZuordnungPerson) apz;
							for (Person p : personen) {
								if (apzP.getPerson_2().equals(p)) {
									// A person assignment is added once for each matching entry in
									// personen. If personen contains a person twice, the same
									// target appears twice.
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
						if (apz instanceof APZuordnungTeam) {
							APZuordnungTeam apzT = (APZuordnungTeam) apz;
							for (Person p : personen) {
								// A team assignment is added once for every listed person who
								// belongs to the team. For a team holding two of the listed
								// persons, the target appears twice.
								if (apzT.getTeam().getPersons().contains(p)) {
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
					}
				}
				break;
			case AP:
				for (Arbeitspaket ap : getAllArbeitspakete()) {
					if (ap.isAvailableFor(connection) && !ap.equals(quellObject)) {
						for (Person person : ap.getZugewiesenePersonenIncludingTeamPersons()) {
							if (personen.contains(person)) {
								retList.add(new UmbuchungsZielCollection(ap));
								// A work package is added at most once, on the first assigned
								// person that is found in personen.
								break;
							}
						}
					}
				}
				break;
		}
		return retList;
	}

	@Override
	public double getPlanTerminPerformance() {
		// The value is cached until resetPlanTerminPerformance is called. It is not among the
		// fields reset by clearCacheFields.
		if (planTerminPerformance == null) {
			// The ratio is normal minutes per day divided by actual minutes still needed per day.
			// For 480 and 600 this gives 0.8. If nothing is left to do, the actual value is 0 and
			// the result is positive infinity.
			planTerminPerformance = getTatsaechlicheTaeglicheArbeitszeit() > 0 ? getNormaleTaeglicheArbeitszeit() / getTatsaechlicheTaeglicheArbeitszeit()
				: Double.POSITIVE_INFINITY;
		}
		return planTerminPerformance;
	}

	private Double planTerminPerformance;

	// Noch zu leistende Minuten je verbleibendem Arbeitstag
	public double getTatsaechlicheTaeglicheArbeitszeit() {
		double ret = 0D;

		// a) Wie viel Arbeitszeit steht noch auf dem Projekt?
		Duration nochZuLeisten = getNochZuLeistenStunden() != null ? getNochZuLeistenStunden() : Duration.ZERO_DURATION;

		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();

		// b) wie viel Zeit ist noch verfügbar (Tage)? --> wenn in der Zukunft,
		// dann Laufzeit bis Ende, wenn in der Vergangenheit, dann 0.
		double restLaufzeit = this.getRestLaufzeitInTagen();

		// Rechnung
		if (restLaufzeit > 0) {
			// For 1200 minutes left and 5 remaining days this gives 240 minutes per day. With no
			// days left, all remaining minutes count as needed on a single day.
			ret = nochZuLeistenMinuten / restLaufzeit;
		} else {
			ret = nochZuLeistenMinuten;
		}

		return ret;
	}

	public double getRestLaufzeitInTagen() {
		DateUtil today = new DateUtil(Calendar.getInstance().getTime());
		// Once the real end date has passed, no remaining days are counted.
		if (today.after(this.getRealDatumEnde())) {
			return 0D;
		} else {
			double arbeitstage = 0.0;

			WorkingDayModel wdm = null;
			if (this.getRealLocation() != null) {
				Location location = this.getRealLocation();
				wdm = location.getWorkingDayModel();
			} else {
				DataServer server = DataServer.getInstance(this.getObjectStore());
				Person loggedOnUser = server.getLoggedOnUser();
				if (loggedOnUser != null) {
					wdm = loggedOnUser.getWorkingDayModel();
				}
			}

			if (wdm != null) {
				// Counting starts at the later of today and the real start, so a project that has
				// not started yet counts only its own working days. The location's calendar is
				// preferred, and the logged-on user's calendar is used otherwise.
				arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, this.getRealAnfangsterminStart()), this.getRealDatumEnde());
			} else {
				// Without any working day model, calendar days from today are used, even if the
				// start lies in the future.
				arbeitstage = DateUtil.differenzInTag(today, this.getRealDatumEnde());
			}

			return arbeitstage;
		}
	}

	public double getNormaleTaeglicheArbeitszeit() {
		double ret = 0D;
		// a) Wie viel Arbeitszeit steht auf dem Projekt?
		Duration plan = this.getPlanStunden() != null ? this.getPlanStunden() : Duration.ZERO_DURATION;
		double planInMinuten = plan.getMinutenAbsolut();

		// b) Wie viele Arbeitstage haben wir?
		double workingDays = getNumberOfWorkingDays();

		// Rechnung
		if (workingDays > 0) {
			// If there are no working days, the full planned minutes are treated as the daily
			// value.
			ret = planInMinuten / this.getNumberOfWorkingDays();
		} else {
			ret = planInMinuten;
		}

		return ret;
	}

	public void resetPlanTerminPerformance() {
		planTerminPerformance = null;
	}

	public Set<KostenBuchung> getEigeneRechnungenOffenLaengerAls(int tage) {
		if (!isServer()) {
			return (Set<KostenBuchung>) executeOnServer(tage);
		}
		Set<KostenBuchung> ret = new TreeSet<KostenBuchung>();
		DateUtil today = getServerDate();
		// Only open obligo bookings on this element's project accounts are considered. Only those
		// on revenue accounts older than the given number of days are returned.
		LazyList<KostenBuchung> all = getAll(KostenBuchung.class,
			"isobligo is true and isabgeschlossen is false and x_projekt_konto_id in (select id from get_all_x_projekt_konto(" + getId() + "))", null);
		for (KostenBuchung kostenBuchung : all) {
			DateUtil datumdokument = kostenBuchung.getDatumdokument();
			if (kostenBuchung.getXProjektKonto().getKontoElement().getIsErloesKonto()) {
				// A booking is included only if it is strictly older than tage days. A booking
				// exactly tage days old is excluded.
				if (today.differenzInTag(datumdokument) > tage) {
					ret.add(kostenBuchung);
				}
			}
		}
		return ret;
	}
}
