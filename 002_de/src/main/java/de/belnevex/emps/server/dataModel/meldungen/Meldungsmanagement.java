package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStandarddatenMse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This is the MessagemanageObject
 * </p>
 * <p>
 * Das Objekt generiert Meldungen für die Server Klasse
 * </p>
 * 
 */
public class Meldungsmanagement extends PersistentEMPSObject {
	
	private final static Logger log = LoggerFactory.getLogger(Meldungsmanagement.class);

	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public Meldungsmanagement(DataServer server) {
		this.server = server;
		this.objectStore = server.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No objects are notified when this object is created.
		return null;
	}

	private DataServer getDataServer() {
		return server;
	}

	/**
	 * Erzeugt zeitbasierte Sammelmeldungen, wenn entsprechende Zeiteinträge getroffen werden.
	 */
	public void stuendlicheZeitbasierteSammelmeldungsGenerierung() {
		DateUtil date = new DateUtil();
		date.makeOnlyStundenGenau();
		int aktuellerStunde = date.getTimeUtil().getStunden();
		int aktuellerTag = date.getDayOfWeek();

		// Runs only in the hour held in the static counter, so repeated calls within one hour do
		// nothing after the first. The counter only moves forward on a match. If it holds 14 and
		// the first call comes at 15, nothing runs until 14 comes round again on the next day.
		if (aktuellerStunde != naechteStundeDerZeitbasierteSammelmeldungsGenerierung) {
			return;
		}

		PerformanceMeter perf = new PerformanceMeter("stuendlicheZeitbasierteSammelmeldungsGenerierung");

		// Wraps 23 to 0 so the next expected hour stays in 0..23.
		naechteStundeDerZeitbasierteSammelmeldungsGenerierung++;
		if (naechteStundeDerZeitbasierteSammelmeldungsGenerierung == 24) {
			naechteStundeDerZeitbasierteSammelmeldungsGenerierung = 0;
		}

		// Day numbers used here: 1 is Sunday through 7 Saturday. Each maps to the time column for
		// that day.
		if (tagesMap == null || tagesMap.isEmpty()) {
			tagesMap = new HashMap<>();
			tagesMap.put(Calendar.SUNDAY, "zeit_sonntag");
			tagesMap.put(Calendar.MONDAY, "zeit_montag");
			tagesMap.put(Calendar.TUESDAY, "zeit_dienstag");
			tagesMap.put(Calendar.WEDNESDAY, "zeit_mittwoch");
			tagesMap.put(Calendar.THURSDAY, "zeit_donnerstag");
			tagesMap.put(Calendar.FRIDAY, "zeit_freitag");
			tagesMap.put(Calendar.SATURDAY, "zeit_samstag");
		}

		// Suche nun alle zeitbasierte Sammlmeldungen für alle Meldetypen
		List<XMeldestrategieMeldeTyp> typList = getAll(XMeldestrategieMeldeTyp.class, " is_sammelmeldung AND is_zeitbasiert AND " + tagesMap.get(aktuellerTag)+ " IS NOT NULL ", null);
		if (typList != null && !typList.isEmpty()) {
			// für alle XMeldestrategiMeldeTyp -> aktuellerStunde gilt auch für aktuellerTag
			List<XMeldestrategieMeldeTyp> typList2 = new LinkedList<>();
			for (XMeldestrategieMeldeTyp t : typList) {
				if (aktuellerTag == Calendar.SUNDAY) {
					if (t.getZeitSonntag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.MONDAY) {
					if (t.getZeitMontag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.TUESDAY) {
					if (t.getZeitDienstag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.WEDNESDAY) {
					if (t.getZeitMittwoch().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.THURSDAY) {
					if (t.getZeitDonnerstag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.FRIDAY) {
					if (t.getZeitFreitag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
				else if (aktuellerTag == Calendar.SATURDAY) {
					if (t.getZeitSamstag().getStunden() == aktuellerStunde) {
						typList2.add(t);
					}
				}
			}

			// typList2 beinhaltet alle Meldetypen, die behandelt werden sollen
			for (XMeldestrategieMeldeTyp typ : typList2) {
				// 1.) Hole alle Objektmeldungen dieses Meldetyps, die auf eine Sammelmeldung warten
				MeldeTyp meldeTyp = typ.getMeldeTyp();
				List<Meldung> meldungsList = getAll(Meldung.class, " meldetyp_id = " + meldeTyp.getId() + " AND is_objekt_meldung AND wartet_auf_sammelmeldung ", null);

				// 2.) Erzeuge für alle diese Meldungen eine Sammelmeldung
				for (Meldung meldung : meldungsList) {
					boolean isKommendMeldung = true;
					PersistentEMPSObject quelle = meldung.getMeldeQuelle();
					PersistentEMPSObject zuordnung = meldung.getMeldeZuordnung();

					// Checked again although the query already filtered on this flag. Building a
					// Sammelmeldung for an earlier Meldung of the same type clears the flag on
					// every message it collected, so this skips messages that an earlier loop pass
					// already merged.
					if (meldung.getWartetAufSammelmeldung()) {
						createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, true, Meldungsdatentyp.SAMMELMELDUNG);
					}
				}
			}

			// Timing is only reported when matching types were found.
			perf.finished(true);
		}
	}

	/**
	 * Starts at the hour the class is loaded, so the first hourly run can happen in that same
	 * hour.
	 */
	public static int naechteStundeDerZeitbasierteSammelmeldungsGenerierung = new DateUtil().getTimeUtil().getStunden();
	private static Map<Integer, String> tagesMap;
	private DateUtil naechsteUeberpruefungUebergebliebeneSammelmeldungen;
	private DateUtil pruefeAutoInNaechstenZustandWennEmail;

	/**
	 * Sollte einmal am Tag ausgeführt werden! Diese Methode stellt sicher, dass auch die übergebliebenen
	 * Meldungen, die noch auf eine Sammelmeldung warten, als Sammelmeldung versendet werden.
	 */
	public void naechtlicheUeberpruefungUndVersendungVonUebergebliebenenSammelmeldungen() {
		// Initialised to tomorrow at midnight, so no run happens on the day the object is first
		// used.
		if (naechsteUeberpruefungUebergebliebeneSammelmeldungen == null) {
			naechsteUeberpruefungUebergebliebeneSammelmeldungen = new DateUtil();
			naechsteUeberpruefungUebergebliebeneSammelmeldungen.makeOnlyDate();
			naechsteUeberpruefungUebergebliebeneSammelmeldungen = new DateUtil(naechsteUeberpruefungUebergebliebeneSammelmeldungen.addDay(1));
		}

		DateUtil jetzt = new DateUtil();
		// The next run date moves forward by exactly one day per run, counted from its old value
		// and not from today. If three days were missed, the next three calls each run once.
		if (jetzt.getOnlyDate().before(naechsteUeberpruefungUebergebliebeneSammelmeldungen)) {
			return;
		}
		naechsteUeberpruefungUebergebliebeneSammelmeldungen = new DateUtil(naechsteUeberpruefungUebergebliebeneSammelmeldungen.addDay(1));
		// Erstelle Liste mit allen Übergeblieben Sammelmeldungen
		List<Meldung> meldungList = getAll(Meldung.class, "wartet_auf_sammelmeldung = true", Arrays.asList(new String[] {"zuordnung"}));
		// Keyed by strategy and type, so only the last waiting Meldung per key is kept. Exactly
		// one Sammelmeldung is built per key, using that Meldung's zuordnung and quelle. The query
		// sorts by zuordnung, so the last zuordnung in that order wins.
		Map<XMeldestrategieMeldeTyp, Meldung> map = new HashMap<>();
		for (Meldung meldung : meldungList) {
			if (meldung.getMeldeQuelle() instanceof Meldequelle) {
				Meldequelle meldequelle = (Meldequelle) meldung.getMeldeQuelle();
				// Hole alten XMeldestrategienMeldetypen heraus über Meldequelle oder über Standardstragtegie des MeldeTyps
				if (meldequelle != null && meldung.getMeldeTyp() != null) {
					MeldeStrategie meldeStrategie = meldequelle.getMeldeStrategie(meldung.getMeldeTyp());
					if (meldeStrategie == null) {
						MeldeKlasse meldeKlasse = meldung.getMeldeTyp().getMeldeKlasse();
						if (meldeKlasse != null) {
							meldeStrategie = meldeKlasse.getStandardstrategie();
							if (meldeStrategie == null) {
								log.error("NullpointerException:\n"
										+ "	DataServer.java ---> naechtlicheUeberpruefungUndVersendungVonUebergebliebenenSammelmeldungen():\n"
										+ "	Die Meldestrategie ist null. Das darf nicht sein, da immer eine Strandardstrategie vergeben sein müsste.\n"
										+ "	Verantwortlicher: Jonas");
								continue;
							}
						}
						else {
							log.error("NullpointerException:\n"
									+ "	DataServer.java ---> naechtlicheUeberpruefungUndVersendungVonUebergebliebenenSammelmeldungen():\n"
									+ "	Die Meldestrategie ist null. Das darf nicht sein, da immer eine Strandardstrategie vergeben sein müsste.\n"
									+ "	Verantwortlicher: Jonas");
							continue;
						}
					}

					XMeldestrategieMeldeTyp meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldung.getMeldeTyp());
					// Only waiting messages whose strategy type is not (or no longer) set to
					// Sammelmeldung are collected here. Messages of types that still collect are
					// left to the hourly and amount based runs.
					if (meldestrategieMeldeTyp != null && !meldestrategieMeldeTyp.getIsSammelmeldung()) {
						map.put(meldestrategieMeldeTyp, meldung);
					}
				}
			}
		}

		// Für alle XMeldestrategienMeldeTyen, die einen Eintrag in dieser Liste als Quelle haben, wird nun eine Sammelmeldung erzeugt.
		for (Map.Entry<XMeldestrategieMeldeTyp, Meldung> entry : map.entrySet()) {
			// Passing null as zeitbasierteSammelmeldungSenden selects the branch for leftover
			// messages in createPersonenSammelmeldungMeldestrategie.
			createPersonenSammelmeldungMeldestrategie(true, null, entry.getKey().getMeldeTyp(), entry.getValue().getMeldeZuordnung(), (Meldequelle) entry.getValue().getMeldeQuelle(), entry.getKey().getMeldeStrategie(), null);
		}
	}

	public Meldung createMeldung(Meldeprioritaet meldeprioritaet, MeldeStatus meldeStatus, MeldeTyp meldeTyp, boolean sammelmeldung, PersistentEMPSObject zuordnung, PersistentEMPSObject quelle, boolean isMeldungKommend, boolean isObjektmeldung, boolean wartetAufSammelmeldung, Texte text, Texte betreff, boolean isInformation) {
		return createMeldung(meldeprioritaet, meldeStatus, meldeTyp, sammelmeldung, zuordnung, quelle, isMeldungKommend, isObjektmeldung, wartetAufSammelmeldung, text, betreff, null, null, null, null, null, isInformation);
	}

	public Meldung createMeldung(Meldeprioritaet meldeprioritaet, MeldeStatus meldeStatus, MeldeTyp meldeTyp, boolean sammelmeldung, PersistentEMPSObject zuordnung, PersistentEMPSObject quelle, boolean isMeldungKommend, boolean isObjektmeldung, boolean wartetAufSammelmeldung, Texte text, Texte betreff, Meldung objektmeldung, Person ausloeser, PersistentEMPSObject extraObjekt, boolean isInformation) {
		return createMeldung(meldeprioritaet, meldeStatus, meldeTyp, sammelmeldung, zuordnung, quelle, isMeldungKommend, isObjektmeldung, wartetAufSammelmeldung, text, betreff, objektmeldung, null, null, ausloeser, extraObjekt, isInformation);
	}

	/**
	 * Keys are the column names of Meldung. Objects are passed as they are, except extra_objekt,
	 * which is stored as its Long id.
	 */
	public Meldung createMeldung(Meldeprioritaet meldeprioritaet, MeldeStatus meldeStatus, MeldeTyp meldeTyp, boolean sammelmeldung, PersistentEMPSObject zuordnung, PersistentEMPSObject quelle, boolean isMeldungKommend, boolean isObjektmeldung, boolean wartetAufSammelmeldung, Texte text, Texte betreff, Meldung objektmeldung, Integer wert2, MeldeAktion meldeAktion, Person ausloeser, PersistentEMPSObject extraObjekt, boolean isInformation) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("a_meldeprioritaet_id", meldeprioritaet);
		map.put("meldestatus_id", meldeStatus);
		map.put("meldetyp_id", meldeTyp);
		map.put("sammelmeldung", sammelmeldung);
		map.put("zuordnung", zuordnung);
		map.put("quelle", quelle);
		map.put("is_kommend", isMeldungKommend);
		map.put("is_objekt_meldung", isObjektmeldung);
		map.put("wartet_auf_sammelmeldung", wartetAufSammelmeldung);
		map.put("meldung_id", objektmeldung);
		map.put("wert_int_2", wert2);
		map.put("texte_id", text);
		map.put("texte_id_betreff", betreff);
		map.put("meldeaktion_id", meldeAktion);
		map.put("ausloeser", ausloeser);
		map.put("extra_objekt", extraObjekt != null ? Long.valueOf(extraObjekt.getId()) : null);
		map.put("information", isInformation);

		return (Meldung) getObject(createObject(Meldung.class, map));
	}

	/**
	 * Erzeugt eine Meldung die dann in Allgemeinen Meldungen auftaucht
	 * Refackturiete Methode - jetzt anstelle von createMeldung verwenden!!!
	 *
	 * @param meldetypMeldungsdaten - MeldetypMeldungsdaten
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject - Normal Die Parentquelle
	 * @return
	 *         MeldungsObjekt
	 */
	public Meldung createObjektMeldungByMeldestrategie(MeldetypMeldungsdaten meldetypMeldungsdaten, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung) {
		if (meldetypMeldungsdaten == null) {
			log.error("FEHLER: {} ---> createObjektMeldungByMeldestrategie(MeldetypMeldungsdaten,PersistentEMPSObject,PersistentEMPSObject): meldetypMeldungsdaten ist null", this.getClass());
			return null;
		}
		return createObjektMeldungByMeldestrategie(meldetypMeldungsdaten.getMeldeTyp(), meldetypMeldungsdaten.getMeldungsdatentypEnum(), meldetypMeldungsdaten.getIsKommend(), quelle, zuordnung, null, null);
	}

	public Meldung createObjektMeldungByMeldestrategie(MeldetypMeldungsdaten meldetypMeldungsdaten, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Person ausloeser, PersistentEMPSObject extraObjekt) {
		if (meldetypMeldungsdaten == null) {
			log.error("FEHLER: {} ---> createObjektMeldungByMeldestrategie(MeldetypMeldungsdaten,PersistentEMPSObject,PersistentEMPSObject, PersistentEMPSObject): meldetypMeldungsdaten ist null", this.getClass());
			return null;
		}
		return createObjektMeldungByMeldestrategie(meldetypMeldungsdaten.getMeldeTyp(), meldetypMeldungsdaten.getMeldungsdatentypEnum(), meldetypMeldungsdaten.getIsKommend(), quelle, zuordnung, ausloeser, extraObjekt);
	}

	public Meldung createObjektMeldungByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung) {
		return createObjektMeldungByMeldestrategie(meldeTyp, null, isKommendMeldung, quelle, zuordnung, null, null);
	}

	public Meldung createObjektMeldungByMeldestrategie(MeldeTyp meldeTyp, Meldungsdatentyp meldungsdatenTyp, boolean isKommendMeldung, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Person ausloeser, PersistentEMPSObject extraObjekt) {
		// On a client the call is forwarded to the server with the same arguments, and the result
		// is cast back.
		if (!isServer()) {
			return (Meldung) executeOnServer(meldeTyp, meldungsdatenTyp, isKommendMeldung, quelle, zuordnung, ausloeser, extraObjekt);
		}
		// With the object message function switched off, nothing is created and nothing is logged.
		if (!getDataServer().getRollenUndZugriffsrechteManagement().isFunctionSendObjectMessagesActive()) {
			return null;
		}
		if (quelle instanceof Meldequelle) {
			MeldetypMeldungsdaten meldetypMeldungsdaten = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
			if (meldetypMeldungsdaten == null) {
				log.error("FEHLER: {} ---> createObjektMeldungByMeldestrategie(MeldeTyp,MeldungsdatenTyp,boolean,PersistentEMPSObject,PersistentEMPSObject):" + " Der MeldetypMeldungsdaten ist null! Es wurde keine Meldung generiert!", this.getClass());
				return null;
			}
			if (!meldetypMeldungsdaten.getIsAktiv()) {
				return null;
			}
			Texte text = meldetypMeldungsdaten.getTexte();
			Texte betreff = meldetypMeldungsdaten.getTexteBetreff();
			if (text == null) {
				log.error("FEHLER: DataServer.java ---> createObjektMeldung(...):\n" + "	Die Meldung konnte nicht erzeugt werden, da der Meldetext null ist!");
				return null;
			}
			// Ab diesem Zeitpunkt weiß man, dass die Meldung generiert werden soll
			Meldequelle meldequelle = (Meldequelle) quelle;

			// Entweder nach Meldestrategie oder Meldetyp erzeugen
			MeldeStatus meldestatus = getMeldeStatusNeu();
			Meldeprioritaet meldeprioritaet = null;
			// An object message is never a Sammelmeldung itself.
			boolean isSammelmeldung = false;
			boolean isObjektmeldung = true;
			boolean wartetAufSammelmeldung = false;
			boolean isInformation = meldetypMeldungsdaten.getIsInfomration();

			// Verwenden des Abfrageweges über die Meldestrategie
			if (getDataServer().getRollenUndZugriffsrechteManagement().isFunctionMeldestrategieActive()) {
				MeldeStrategie meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
				if (meldeStrategie == null) {
					MeldeKlasse meldeKlasse = meldeTyp.getMeldeKlasse();
					if (meldeKlasse != null) {
						meldeStrategie = meldeKlasse.getStandardstrategie();
						if (meldeStrategie == null) {
							log.error("NullpointerException:\n"
									+ "	DataServer.java ---> createObjektMeldung(...):\n"
									+ "	Die Meldestrategie ist null. Das darf nicht sein, da immer eine Strandardstrategie vergeben sein müsste.\n"
									+ "	Verantwortlicher: Jonas oder Timo");
							return null;
						}
					}
				}
				if (isKommendMeldung) {
					meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetKommt();
				}
				else {
					meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetGeht();
				}
				if (meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getIsSammelmeldung()) {
					// The object message itself waits for a later Sammelmeldung when its strategy
					// type collects. The hourly, nightly and amount based runs pick it up.
					wartetAufSammelmeldung = true;
				}
				// Über Meldetyp des MeldeObjekts
			}
			else {
				if (isKommendMeldung) {
					meldeprioritaet = meldeTyp.getPrioritaetKommend();
				}
				else {
					meldeprioritaet = meldeTyp.getPrioritaetGehend();
				}
			}

			Meldung meldung = createMeldung(meldeprioritaet, meldestatus, meldeTyp, isSammelmeldung, zuordnung, quelle, isKommendMeldung, isObjektmeldung, wartetAufSammelmeldung, text, betreff, null, ausloeser, extraObjekt, isInformation);

			return meldung;
		}
		else {
			log.error("FEHLER: {} ---> createObjektMeldung(MeldeTyp, boolean, PersistentEMPSObject, PersistentEMPSObject):\n" + "	Quelle der Meldung implementiert nicht das Interface Meldequelle!!! Es wurde keine Meldung generiert!!!", this.getClass());
			return null;
		}
	}

	/**
	 * Erzeugt eine Meldung für alle Personen die diese in Allgemein Meldungen erhalten
	 *
	 * @param meldeTyp - MeldeTyp
	 * @param isKommendMeldung - boolean
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject - Normal Die Parentquelle)
	 */
	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Meldungsdatentyp meldungsdatenTyp, Person ausloeser) {
		// Ist die Sammelmeldung eine Zeitsammelmeldung
		boolean zeitbasierteSammelmeldungSenden = false;

		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, ausloeser, null);
	}

	/**
	 * Erzeugt eine Meldung für alle Personen die diese in Allgemein Meldungen erhalten
	 *
	 * @param meldeTyp - MeldeTyp
	 * @param isKommendMeldung - boolean
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject - Normal Die Parentquelle)
	 */
	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Meldungsdatentyp meldungsdatenTyp, Person ausloeser, PersistentEMPSObject extraObject) {
		// Ist die Sammelmeldung eine Zeitsammelmeldung
		boolean zeitbasierteSammelmeldungSenden = false;

		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, ausloeser, extraObject);
	}

	/**
	 * Erzeugt Meldungen für alle Personen die diese in Allgemein Meldungen erhalten
	 *
	 * @param meldeTyp - MeldeTyp
	 * @param isKommendMeldung - boolean
	 * @param createdObjectMessage - Meldung
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject
	 */
	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, Meldung createdObjectMessage, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Meldungsdatentyp meldungsdatenTyp) {
		// Ist die Sammelmeldung eine Zeitsammelmeldung
		boolean zeitbasierteSammelmeldungSenden = false;

		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, null, null);
	}

	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, Meldung createdObjectMessage, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Meldungsdatentyp meldungsdatenTyp, Person ausloeser) {
		// Ist die Sammelmeldung eine Zeitsammelmeldung
		boolean zeitbasierteSammelmeldungSenden = false;

		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, ausloeser, null);
	}

	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, Meldung createdObjectMessage, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, Meldungsdatentyp meldungsdatenTyp, Person ausloeser, PersistentEMPSObject extraObjekt) {
		// Ist die Sammelmeldung eine Zeitsammelmeldung
		boolean zeitbasierteSammelmeldungSenden = false;

		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, ausloeser, extraObjekt);
	}

	/**
	 * Erzeugt Meldungen für alle Personen die diese in Allgemein Meldungen erhalten
	 *
	 * @param meldeTyp - MeldeTyp
	 * @param isKommendMeldung - boolean
	 * @param createdObjectMessage - Meldung
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject
	 */
	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, Meldung createdObjectMessage, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, boolean zeitbasierteSammelmeldungSenden, Meldungsdatentyp meldungsdatenTyp) {
		createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, null, null);
	}

	/**
	 * Erzeugt Meldungen für alle Personen die diese in Allgemein Meldungen erhalten
	 *
	 * @param meldeTyp - MeldeTyp
	 * @param isKommendMeldung - boolean
	 * @param createdObjectMessage - Meldung
	 * @param quelle - PersistentEMPSObject
	 * @param zuordnung - PersistentEMPSObject
	 * @param ausloeser - Person
	 * @param extraObjekt - PersistentEMPSObject
	 */
	public void createPersonenMeldungenByMeldestrategie(MeldeTyp meldeTyp, boolean isKommendMeldung, Meldung createdObjectMessage, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung, boolean zeitbasierteSammelmeldungSenden, Meldungsdatentyp meldungsdatenTyp, Person ausloeser, PersistentEMPSObject extraObjekt) {
		if (!isServer()) {
			executeOnServer(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, zeitbasierteSammelmeldungSenden, meldungsdatenTyp, ausloeser, extraObjekt);
			return;
		}
		if (!getDataServer().getRollenUndZugriffsrechteManagement().isFunctionMeldestrategieActive()) {
			return;
		}

		/*
		 * Eigentlicher Code.
		 */
		if (quelle instanceof Meldequelle) {
			Meldequelle meldequelle = null;
			// For the Meldeklassen with Java constants 3 and 1, extraObjekt is used as the
			// Meldequelle for the strategy lookup and the recipient search. It must implement
			// Meldequelle, or the cast throws ClassCastException. The stored quelle at 582 stays
			// the original quelle.
			if (extraObjekt != null
					&& (meldeTyp.getMeldeKlasse().equals(getDataServer().getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ABWESENHEIT))
					|| meldeTyp.getMeldeKlasse().equals(getDataServer().getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.URLAUB)))) {
				// Das übergebene extraObjekt wird verwendet
				meldequelle = (Meldequelle) extraObjekt;
			}
			else {
				// Das Standardobjekt (quelle) wird verwendet
				meldequelle = (Meldequelle) quelle;
			}

			// Checke ob Meldestrategie noch <<null>> ist
			MeldeStrategie meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
			if (meldeStrategie == null) {
				MeldeKlasse meldeKlasse = meldeTyp.getMeldeKlasse();
				if (meldeKlasse != null) {
					meldeStrategie = meldeKlasse.getStandardstrategie();
					if (meldeStrategie == null) {
						log.error("NullpointerException:\n"
								+ "	DataServer.java ---> createPersonenMeldungenByMeldestrategie(...):\n"
								+ "	Die Meldestrategie ist null. Das darf nicht sein, da immer eine Strandardstrategie vergeben sein müsste.\n"
								+ "	Verantwortlicher: Jonas oder Timo");
						return;
					}
				}
			}

			// Prüfe MeldungsDatenTyp
			if (meldungsdatenTyp == null) {
				log.error("NullpointerException:\n"
						+ "	DataServer.java ---> createPersonenMeldungenByMeldestrategie(...):\n"
						+ "	Der MeldungsdatenTyp ist null. Das darf nicht sein!!! Es wurde keine Meldung gesendet!\n"
						+ "	Verantwortlicher: Jonas");
				return;
			}

			// The container depends on extraObjekt as well as meldeTyp, so the same strategy type
			// can yield different texts and recipients per extra object.
			MeldungsDaten meldungsDaten = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp);

			// Standarddaten für alle gleichen
			Meldeprioritaet meldeprioritaet = null;
			Texte text = null;
			Texte betreff = null;
			MeldeStatus meldestatus = getMeldeStatusNeu();
			boolean isSammelmeldung = false;
			boolean isObjektmeldung = false;
			boolean wartetAufSammelmeldung = false;

			if (meldungsDaten == null) {
				log.error("FEHLER: DataServer.java ---> createPersonenMeldungenByMeldestrategie(...):\n" + "	meldungsdaten ist null!");
				return;
			}

			// An incoming message needs its data set to be active. An outgoing one is created only
			// if sending outgoing messages is enabled or the type collects into a Sammelmeldung.
			if (isKommendMeldung) {
				if (!meldungsDaten.getIsAktiv()) {
					return;
				}

				meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetKommt();
				text = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteKommend();
				betreff = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteBetreffKommend();
			}
			else {
				// Wenn die Meldung erzeugt werden muss, dann weil gehende Meldung aktiv ist, oder weil es eine
				// Sammelmeldung ist.
				if (!meldungsDaten.getGehendeMeldungSenden() && !meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getIsSammelmeldung()) {
					return;
				}

				meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetGeht();
				text = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteGehend();
				betreff = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteBetreffGehend();
			}

			HashMap<String, Object> meldungsCreatorMap = new HashMap<>();
			// Types configured as Sammelmeldung never produce single person messages here. The
			// call only checks whether enough has gathered. A false zeitbasiert flag selects the
			// amount based check, true selects the time based check.
			if (meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getIsSammelmeldung()) {// Erzeuge Sammelmeldung und
				// breche ab
				this.createPersonenSammelmeldungMeldestrategie(true, zeitbasierteSammelmeldungSenden, meldeTyp, zuordnung, meldequelle, meldeStrategie, extraObjekt);
				return;
			}
			else {
				if (text == null) {
					log.error("FEHLER: {} ---> createPersonenMeldungen(...):\n" + "	Die Meldung konnte nicht erzeugt werden, da der Meldetext null ist!", this.getClass().getName());
					return;
				}
				// Übergebe Daten an Map
				meldungsCreatorMap.put("a_meldeprioritaet_id", meldeprioritaet);
				meldungsCreatorMap.put("meldestatus_id", meldestatus);
				meldungsCreatorMap.put("meldetyp_id", meldeTyp);
				meldungsCreatorMap.put("sammelmeldung", isSammelmeldung);
				meldungsCreatorMap.put("zuordnung", zuordnung);
				meldungsCreatorMap.put("quelle", quelle);
				meldungsCreatorMap.put("is_kommend", isKommendMeldung);
				meldungsCreatorMap.put("is_objekt_meldung", isObjektmeldung);
				meldungsCreatorMap.put("wartet_auf_sammelmeldung", wartetAufSammelmeldung);
				meldungsCreatorMap.put("texte_id", text);
				meldungsCreatorMap.put("texte_id_betreff", betreff);
				meldungsCreatorMap.put("information", meldungsDaten.getIsInfomration());
				if (meldungsdatenTyp != null) {
					meldungsCreatorMap.put("meldungsdatentyp", meldungsdatenTyp.name());
				}
				if (ausloeser != null) {
					// Here ausloeser and extra_objekt are stored as ids. createMeldung stores
					// ausloeser as the object and only extra_objekt as a Long id.
					meldungsCreatorMap.put("ausloeser", ausloeser.getId());
				}
				if (extraObjekt != null) {
					meldungsCreatorMap.put("extra_objekt", extraObjekt.getId());
				}
				if (createdObjectMessage != null) {
					meldungsCreatorMap.put("meldung_id", createdObjectMessage.getId());
				}
				else {
					meldungsCreatorMap.put("meldung_id", null);
				}
				meldungsCreatorMap.put("wert_int_2", null);

				// Erzeuge echte Meldungen
				this.createXMeldungPerson(meldungsDaten, meldungsCreatorMap);
			}
		}
		else {
			if (quelle == null) {
				log.error("FEHLER: DataServer.java ---> createPersonenMeldungenByMeldestrategie(MeldeTyp, boolean, Meldung, PersistentEMPSObject, PersistentEMPSObject):\n" + "	Quelle der Meldung implementiert nicht das Interface Meldequelle!!! Es wurde keine Meldung genriert!!!");
			}
			else {
				log.error("FEHLER: DataServer.java ---> createPersonenMeldungenByMeldestrategie(MeldeTyp, boolean, Meldung, PersistentEMPSObject, PersistentEMPSObject):\n" + "	Quelle der Meldung implementiert nicht das Interface Meldequelle!!! Es wurde keine Meldung genriert!!!\n" + "	Quelle: {} ... {}", quelle.getName(), quelle.getClass().getName());
			}
		}
	}

	/**
	 * Erzeugt eine Sammelmeldung für alle Empfänger, sofern die Sammelmeldung aktiv ist und es
	 * Meldungen gibt, die zusammengefasst werden sollen.
	 *
	 * @param isKommendMeldung - boolean
	 * @param zeitbasierteSammelmeldungSenden - null: übergebliebene, true: zeitbasierte, false: mengenbasierte Sammelmeldung
	 * @param meldeTyp - MeldeTyp
	 * @param zuordnung - PersistentEMPSObject
	 * @param meldequelle - Meldequelle
	 * @param meldeStrategie - MeldeStrategie
	 * @param extraObjekt - PersistentEMPSObject
	 * @throws NullPointerException
	 */
	public void createPersonenSammelmeldungMeldestrategie(boolean isKommendMeldung, Boolean zeitbasierteSammelmeldungSenden, MeldeTyp meldeTyp, PersistentEMPSObject zuordnung, Meldequelle meldequelle, MeldeStrategie meldeStrategie, PersistentEMPSObject extraObjekt) throws NullPointerException {
		if ((meldeTyp != null && zuordnung != null && meldequelle != null)) {
			// Überprüfe ob die Sammelmeldung aktiv ist.
			XMeldestrategieMeldeTyp meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);
			if (meldestrategieMeldeTyp != null) {
				MeldungsDaten meldungsdatenSammelmeldung = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenSammelmeldung();
				if (meldungsdatenSammelmeldung == null || !meldungsdatenSammelmeldung.getIsAktiv()) {
					log.info("Es wurde keine Sammelmeldung erzeugt, da diese Sammeldung nicht aktiv ist.\n" + "	Meldetyp: {}\n" + "	Methode: createPersonenSammelmeldungMeldestrategie(boolean)", meldeTyp);
					return;
				}
			}

			// Standarddaten für alle gleichen
			Meldeprioritaet meldeprioritaet = null;
			MeldeStatus meldestatus = getMeldeStatusNeu();
			boolean isSammelmeldung = true;
			boolean isObjektmeldung = false;
			boolean wartetAufSammelmeldung = false;

			if (meldeStrategie == null) {
				MeldeKlasse meldeKlasse = meldeTyp.getMeldeKlasse();
				if (meldeKlasse != null) {
					meldeStrategie = meldeKlasse.getStandardstrategie();
					if (meldeStrategie == null) {
						log.error("NullpointerException:\n"
								+ "	DataServer.java ---> createPersonenSammelmeldungMeldestrategie(...):\n"
								+ "	Die Meldestrategie ist null. Das darf nicht sein, da immer eine Strandardstrategie vergeben sein müsste.\n"
								+ "	Verantwortlicher: Jonas oder Timo");
						return;
					}
				}
			}

			// Suche alle übergebliebenen Meldungen
			List<Meldung> meldungList = null;
			// Tri-state flag. null collects leftover messages, true checks the time based rule,
			// false checks the amount based rule. Each check returns the messages to merge, or
			// nothing if sending is not yet allowed.
			if(zeitbasierteSammelmeldungSenden == null){
				meldungList = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getUebergebliebeneSammelmeldungen(zuordnung);
			}
			else if (zeitbasierteSammelmeldungSenden) {
				meldungList = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).checkZeitbasierteSammelmeldungSendenErlaubt(zuordnung);
			}
			else {
				meldungList = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).checkMengenbasierteSammelmeldungSendenErlaubt(zuordnung);
			}
			if (meldungList == null || meldungList.isEmpty()) {
				return;
			}

			// Bestimme MeldungsdatenTyp der Sammelmeldung
			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.SAMMELMELDUNG;
			MeldungsDaten meldungsDaten = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp);

			// Alle übergebliebenen Einzelmeldungen warten nicht mehr auf eine Sammelmeldung
			for (Meldung meldung : meldungList) {
				meldung.setWartetAufSammelmeldung(false);
			}

			// Wähle die Meldeprioritaet mit dem kleineren Wert aus
			if (meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetKommt().getValue() < meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetGeht().getValue()) {
				meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetKommt();
			}
			else {
				meldeprioritaet = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldeprioritaetGeht();
			}

			// A Sammelmeldung always takes the Kommend text and subject, whatever isKommendMeldung
			// says.
			Texte text = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteKommend();
			Texte betreff = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, extraObjekt).getMeldungsdatenOfMeldungsdatenTyp(meldungsdatenTyp).getTexteBetreffKommend();

			if (text == null) {
				log.error("FEHLER: DataServer.java ---> createPersonenMeldungen(...):\n" + "	Die Meldung konnte nicht erzeugt werden, da der Meldetext null ist (Sammelmeldung)!");
				return;
			}

			// Übergebe Daten an Map
			HashMap<String, Object> meldungsCreatorMap = new HashMap<>();
			meldungsCreatorMap.put("a_meldeprioritaet_id", meldeprioritaet);
			meldungsCreatorMap.put("meldestatus_id", meldestatus);
			meldungsCreatorMap.put("meldetyp_id", meldeTyp);
			meldungsCreatorMap.put("sammelmeldung", isSammelmeldung);
			meldungsCreatorMap.put("zuordnung", zuordnung);
			// A Sammelmeldung uses the zuordnung as its quelle too, because it stands for several
			// sources under that zuordnung.
			meldungsCreatorMap.put("quelle", zuordnung);
			meldungsCreatorMap.put("is_kommend", isKommendMeldung);
			meldungsCreatorMap.put("is_objekt_meldung", isObjektmeldung);
			meldungsCreatorMap.put("wartet_auf_sammelmeldung", wartetAufSammelmeldung);
			meldungsCreatorMap.put("texte_id", text);
			meldungsCreatorMap.put("texte_id_betreff", betreff);
			meldungsCreatorMap.put("meldung_id", null);
			// Holds the number of merged messages; for example, 5 collected single messages give
			// 5.
			meldungsCreatorMap.put("wert_int_2", meldungList.size());
			if (meldungsdatenTyp != null) {
				meldungsCreatorMap.put("meldungsdatentyp", meldungsdatenTyp.name());
			}

			// Erzeuge echte Meldungen
			this.createXMeldungPerson(meldungsDaten, meldungsCreatorMap);

		}
		else {
			log.error("Es konnte keine Sammelmeldung erzeugt werden. meldeTyp, zuordnung oder meldequelle ist null.");
		}
	}

	private void createXMeldungPerson(MeldungsDaten meldungsDaten, HashMap<String, Object> meldungsCreatorMap) {
		if (!isServer()) {
			this.executeOnServer(meldungsDaten, meldungsCreatorMap);
			return;
		}
		// Eigentlicher Code der Methode!

		// Einige Daten müssen noch einmal behandelt werden für die XMeldungPerson-Erzeugung, da dort andere
		// Datentypen verwendet werden
		PersistentEMPSObject quelle = (PersistentEMPSObject) meldungsCreatorMap.get("quelle");
		// Wenn ein extraObjekt bei einer Sammelmeldung ganz alleine steht, soll kein Abbruch erfolgen, sondern es wird
		// null verwendet (egal ob es mal was swichtiges gehabt haette)
		// Das kann auftreten, da das extraObjekt in der neuen Meldestrategie immer durchgezogen wird, andere, ältere
		// Meldungen haben das evtl. nicht.
		PersistentEMPSObject extraObjekt = (meldungsCreatorMap.get("extra_objekt") instanceof Long) ? getDataServer().getObject((Long) meldungsCreatorMap.get("extra_objekt")) : null;
		Boolean isKommendMeldung = (Boolean) meldungsCreatorMap.get("is_kommend");

		// Empfaengerliste bestimmen (Personen die die Meldung empfangen sollen)
		List<Meldungsempfaenger> meldungsempfaengerList = meldungsDaten.getMeldungsempfaenger(isKommendMeldung);
		List<Person> empfaengerList = new LinkedList<>();

		// The quelle in the map is cast to Meldequelle. For a Sammelmeldung the quelle is the
		// zuordnung, so that zuordnung must implement Meldequelle.
		empfaengerList = getMeldestrategieEmpfaenger((Meldequelle) quelle, extraObjekt, meldungsDaten, meldungsempfaengerList, empfaengerList);

		// Meldungen erstellen
		Meldung erzeugteMeldung;
		boolean isArchiviert = false;
		for (Person empfaenger : empfaengerList) {
			if (empfaenger != null) {
				// Erzeuge für jeden Empfänger ein eigenes Meldungsobjekt
				erzeugteMeldung = (Meldung) getObject(createObject(Meldung.class, meldungsCreatorMap));
				if(DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG) {
					erzeugteMeldung.setZeitstempel(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG);
				}
				empfaenger.createMeldung(erzeugteMeldung, isArchiviert);
			}
		}
	}

	/**
	 * Fürt alle Meldungempfänger zu einer Liste zusammen
	 *
	 * @param quelle
	 * @param extraObjekt
	 * @param meldungsDaten
	 * @param meldungsempfaengerList
	 * @param empfaengerList
	 * @return List<Person>
	 */
	public List<Person> getMeldestrategieEmpfaenger(Meldequelle quelle, PersistentEMPSObject extraObjekt, MeldungsDaten meldungsDaten, List<Meldungsempfaenger> meldungsempfaengerList, List<Person> empfaengerList) {
		boolean isSucheAlternativEmpfaenger = false;
		// Lege Eigenes persönliches Zugriffsrecht als fest-default-recht bei allen Meldungen an
		if (meldungsDaten.getIsEigenesPersoenlichesRechtAktiv()) {
			if (quelle instanceof Person) {
				empfaengerList.add((Person) quelle);
			} else if (extraObjekt instanceof XProjektelementFirmenrollePerson) {
				if (Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT.equals(meldungsDaten.getMeldungsdatentypEnum())) {
					// On a role person change, the previous person is informed as well as the new
					// one.
					empfaengerList.add(((XProjektelementFirmenrollePerson) extraObjekt).getOldPerson());
				}
				empfaengerList.add(((XProjektelementFirmenrollePerson) extraObjekt).getPerson_2());
			} else if (Meldungsdatentyp.FAELLIGKEITSDATUM.equals(meldungsDaten.getMeldungsdatentypEnum()) && quelle instanceof ProjectQuery) {
				ProjectQuery projectQuery = (ProjectQuery) quelle;
				Person personAnleger = projectQuery.getPersonAnleger();
				if (personAnleger != null) {
					empfaengerList.add(personAnleger);
				}
			}
		}
		else if (meldungsempfaengerList == null || meldungsempfaengerList.isEmpty()) {
			return empfaengerList;
		}

		//die Rollen suchen die auf die Familie der Quelle verweisen
		try {
			//Suche alle primären Meldungsempfänger -
			List<Meldungsempfaenger> alternativMeldungsempfaengerList = getMeldestrategieEmpfaengerRekursiv(quelle, meldungsempfaengerList, empfaengerList, isSucheAlternativEmpfaenger, meldungsDaten);

			//die Rollen suchen, die am alternativ Empfaenger hängen
			if (alternativMeldungsempfaengerList != null && !alternativMeldungsempfaengerList.isEmpty()) {
				isSucheAlternativEmpfaenger = true;
				getMeldestrategieEmpfaengerRekursiv(quelle, alternativMeldungsempfaengerList, empfaengerList, isSucheAlternativEmpfaenger, meldungsDaten);
			}
		}
		catch (StackOverflowError e) {
			log.warn("FATAL ERROR: StackOverFlow Meldungsmanagement by jdoe");
			log.warn("Meldequelle: {}",(quelle instanceof PersistentEMPSObject ? ((PersistentEMPSObject)quelle).getId() : "Kein PersistentEMPSObject; wahrscheinlich null"));
			log.warn("Klasse der Meldequelle: {}", (quelle != null ? quelle.getClass() : "Meldequelle ist null"));
			log.warn("ExtraObject: {}", (extraObjekt != null ? extraObjekt.getId() : "ExtraObject ist null"));
			log.warn("MeldungsDaten: {}", (meldungsDaten != null ? meldungsDaten.getId() : "MeldungsDaten sind null"));
			if (meldungsempfaengerList != null && !meldungsempfaengerList.isEmpty()) {
				for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
					log.warn("Ein Eintrag der meldungsempfaengerList: {}", (meldungsempfaenger != null ? meldungsempfaenger.getId() : "null"));
				}
			}
			if (empfaengerList != null && !empfaengerList.isEmpty()) {
				for (Person person : empfaengerList) {
					log.warn("Ein Eintrag der empfaengerList: {}", (person != null ? person.getId() : "null"));
				}
			}
			log.error("Caught Exception", e);
		}


		return empfaengerList;
	}

	/**
	 * Methode wird rekursiv aufgerufen.
	 *
	 * @param quelle
	 * @param meldungsempfaengerList
	 * @param empfaengerList
	 * @param isSucheAlternativEmpfaenger
	 * @return alternatives Meldungsempfaengerlist
	 */
	private List<Meldungsempfaenger> getMeldestrategieEmpfaengerRekursiv(Meldequelle quelle, List<Meldungsempfaenger> meldungsempfaengerList, List<Person> empfaengerList, boolean isSucheAlternativEmpfaenger, MeldungsDaten meldungsDaten) {
		if (quelle != null
				&& meldungsempfaengerList != null && !meldungsempfaengerList.isEmpty()) {

			List<Person> personList;
			List<Meldungsempfaenger> newMeldungsempfaengerList = new LinkedList<>();

			// Kopie der Liste, aus der die gefundenen Meldungsempfänger entfernt werden
			for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
				newMeldungsempfaengerList.add(meldungsempfaenger);
			}

			for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
				PersistentEMPSObject empfaengerRolle = null;

				if (isSucheAlternativEmpfaenger) {
					// Wenn kein alternativer Empfaenger gesetzt ist, wird mit <<null>> gearbeitet.
					empfaengerRolle = meldungsempfaenger.getAlternativEmpfaenger();
				}
				else {
					empfaengerRolle = meldungsempfaenger.getEmpfaenger();
				}

				personList = null;
				if (empfaengerRolle instanceof Systemrolle) {
					//ist die Systemrolle das eigenes persoenliches Aktiv?
					if ((empfaengerRolle).equals(getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0))) {
						if (quelle instanceof APZuordnungPerson) {
							APZuordnungPerson ma = (APZuordnungPerson)quelle;
							personList = new LinkedList<>();
							personList.add(ma.getPerson_2());
						}
					}else {
						//Die Systemrollen der Quelle suchen
						personList = quelle.getPersonsOfSystemrolle((Systemrolle) empfaengerRolle);

						// Löscht evtl. Hänger key weg. Das ist scheiße, ja, aber muss man mal sehen wo das evtl.
						// auftreten kann, muss aber nicht ursächlich behoben werden
						if (personList != null && !personList.isEmpty()) {
							// List.remove(Object) removes one occurrence per call and returns true
							// while one was found, so the loop drops every null entry.
							while (personList.remove(null)) {
								;
							}
						}
					}
				}
				else if (empfaengerRolle instanceof Firmenrolle) {
					// die Firmenrollen der Quelle suchen, die der Empfänger ist
					personList = quelle.getPersonsOfFirmenrolle((Firmenrolle) empfaengerRolle);
					// Löscht evtl. Hänger key weg. Das ist scheiße, ja, aber muss man mal sehen wo das evtl.
					// auftreten kann, muss aber nicht ursächlich behoben werden
					if (personList != null && !personList.isEmpty()) {
						while (personList.remove(null)) {
							;
						}
					}
				}
				else if (empfaengerRolle instanceof Person) {
					// Wenn nur ein einzelner Empfänger eingetragen wurde
					personList = new LinkedList<>();
					personList.add((Person) empfaengerRolle);
				}

				if (personList != null && !personList.isEmpty()) {
					// Füge alle Personen - sofern sie noch nicht in der Liste stehen - der empfaengerList hinzu
					for (Person person : personList) {
						// Keeps each person only once, even when several roles or levels yield the
						// same person.
						if (!empfaengerList.contains(person)) {
							empfaengerList.add(person);
						}
					}

					// Lösche Meldungsempfänger-Eintrag, da eine Rollenzuordnung gefunden wurde
					newMeldungsempfaengerList.remove(meldungsempfaenger);
				}
			}

			if (!newMeldungsempfaengerList.isEmpty()) {
				// A root ProjektElement normally has the regular parent. For BASISMELDUNGEN_PROJEKT
				// and the types ANGELEGT or GELOESCHT, its current Ordnungsknoten
				// is used as the parent instead.
				Meldequelle parentMeldequelle = quelle.getParentMeldequelle();
				if (quelle instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement)quelle;
					if (projektElement.isRoot()
							&& meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.BASISMELDUNGEN_PROJEKT) {
						if (Meldungsdatentyp.ANGELEGT.equals(meldungsDaten.getMeldungsdatentypEnum())
								|| Meldungsdatentyp.GELOESCHT.equals(meldungsDaten.getMeldungsdatentypEnum())) {
							parentMeldequelle = projektElement.getCurrentOrdnungsknoten();
						}
					}
				}
				// Ends when every entry is resolved or when the parent is null. In the null case
				// the unresolved entries come back and the caller uses them for the alternative
				// pass.
				return getMeldestrategieEmpfaengerRekursiv(parentMeldequelle, newMeldungsempfaengerList, empfaengerList, isSucheAlternativEmpfaenger, meldungsDaten);
			}

			// Empty when everything was resolved.
			return newMeldungsempfaengerList;
		}
		else {
			// Wenn unnötiger Weise diese Methode rekursiv aufgerufen wurde, d.h. schon alle Empfänger gefunden wurden
			return meldungsempfaengerList;
		}
	}

	/**
	 * liefert für alle Objekte die Objektmeldungen mit gewünschtem Status und Meldetyp
	 *
	 * @param oList - wenigstens ein Objekt, dass auf Objektebene die Meldungen haben soll
	 * @param meldeTyp - MeldeTyp
	 * @param meldeStatus - MeldeStatus
	 * @param archiviert - Boolean
	 * @return Map von Objekten auf Liste von Meldungen
	 */
	public Map<PersistentEMPSObject, List<Meldung>> getMeldungen(List<PersistentEMPSObject> oList, MeldeTyp meldeTyp, MeldeStatus meldeStatus, Boolean archiviert) {
		if (!isServer()) {
			return (Map<PersistentEMPSObject, List<Meldung>>) executeOnServer(oList, meldeTyp, meldeStatus, archiviert);
		}
		else {
			Map<PersistentEMPSObject, List<Meldung>> map = new HashMap<>();
			List<Meldung> list;
			for (PersistentEMPSObject quelle : oList) {
				if (quelle == null) {
					continue;
				}
				// Filters are built by string concatenation. archiviert is inserted as "IS true",
				// "IS false" or "IS null".
				list = getAll(Meldung.class, Arrays.asList(new Class[] {Meldung.class}), " meldung.archiviert IS " + archiviert + " AND meldung.meldestatus_id = " + meldeStatus.getId() + " AND meldung.quelle = " + quelle.getId() + " AND meldung.meldetyp_id = " + meldeTyp.getId() + " AND is_objekt_meldung ", null);
				map.put(quelle, list);
			}
			return map;
		}
	}

	public Collection<? extends Meldung> getAllMeldungen(List<Meldequelle> allObjects, Boolean isArchiviert) {
		if (!isServer()) {
			return (Collection<? extends Meldung>) executeOnServer(allObjects, isArchiviert);
		}
		else {
			// A set, so a Meldung found through several sources is returned once.
			Set<Meldung> meldungen = new HashSet<>();
			List<Meldung> list;
			for (int index = 0; index < allObjects.size(); index++) {
				if (allObjects.get(index) != null && allObjects.get(index) instanceof Meldequelle) {
					Meldequelle quelle = allObjects.get(index);
					list = null;
					if(isArchiviert != null) {
						list = getAll(Meldung.class, Arrays.asList(new Class[] {Meldung.class}), "meldung.quelle = " + ((PersistentEMPSObject) quelle).getId() + " AND is_objekt_meldung AND archiviert = " + isArchiviert, null);
					} else {
						list = getAll(Meldung.class, Arrays.asList(new Class[] {Meldung.class}), "meldung.quelle = " + ((PersistentEMPSObject) quelle).getId() + " AND is_objekt_meldung", null);
					}
					meldungen.addAll(list);
				}
			}
			return meldungen;
		}
	}

	public List<MeldeStatus> getAllMeldeStatus() {
		return getDataServer().getAllEMPSObjects(MeldeStatus.class, "position");
	}

	/**
	 * @param archivierbar - boolean
	 * @return MeldeStatusList
	 *         liste von MeldeStatus in archivierbarem Status
	 */
	public List<MeldeStatus> getArchivierbareMeldeStatus(boolean archivierbar) {
		List<MeldeStatus> meldeStatusList = new LinkedList<>();
		for (MeldeStatus status : getAllMeldeStatus()) {
			if (status.getArchivierbar() == archivierbar) {
				meldeStatusList.add(status);
			}
		}
		return meldeStatusList;
	}

	/**
	 * @return MeldeStatus
	 *         Meldestatus, der bei Meldungserzeugung gesetzt wird
	 */
	public MeldeStatus getMeldeStatusNeu() {
		// New messages are always created with this status.
		return getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
	}

	/**
	 * @return MeldeStatus
	 *         Meldestatus, der durch Ausführen der Meldungsaktion gesetzt wird
	 */
	public MeldeStatus getMeldeStatusAktion() {
		return getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.AKTION);
	}

	/**
	 * Liefert alle Meldestatus mit denen Meldungen zwischen den Archiven hin und her geschoben werden
	 *
	 * @return
	 */
	public List<MeldeStatus> getSchiebeMeldeStatus() {
		List<MeldeStatus> list = new ArrayList<>();
		// Order is GELESEN first, then IN_ARBEIT.
		list.add(getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN));
		list.add(getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT));
		return list;
	}

	/**
	 * Je nach MeldungsTyp wird die Meldung in einen neuen Status verschoben und gegebenenfalls kommt nach der
	 * Methode durch die weitere Status verschiebung von alleine in einem archiv an
	 *
	 * @param shiftableMeldungen
	 * @return {@code true} bei Erfolg
	 */
	public boolean setMeldungInArbeit(List<MdmMeldung> shiftableMeldungen) {
		if (!isServer()) {
			return (Boolean) executeOnServer(shiftableMeldungen);
		}
		for (MdmMeldung meldung : shiftableMeldungen) {
			meldung.setMeldungInArbeit();
		}

		return true;
	}

	/**
	 * Je nach MeldungsTyp wird die Meldung in einen neuen Status verschoben und gegebenenfalls kommt nach der
	 * Methode durch die weitere Status verschiebung von alleine in einem archiv an
	 * (Wenn ein Status, der ohne Aktion nicht ausgewählt werden kann, gefordert ist)
	 *
	 * @param shiftableMeldungen
	 * @return {@code true} bei Erfolg
	 */
	public boolean setMeldungGelesen(List<MdmMeldung> shiftableMeldungen) {
		if (!isServer()) {
			return (Boolean) executeOnServer(shiftableMeldungen);
		}
		for (MdmMeldung meldung : shiftableMeldungen) {
			meldung.setMeldungGelesen();
		}

		return true;
	}

	/**
	 * @param meldungen
	 * @return {@code true} bei Erfolg
	 */
	public boolean setNextMeldeStatus(List<MdmMeldung> meldungen) {
		if (!isServer()) {
			return (Boolean) executeOnServer(meldungen);
		}

		for (MdmMeldung meldung : meldungen) {
			meldung.setNextMeldeStatus();
		}
		return true;
	}

	public List<MeldungsDaten> getAllMeldungsdaten() {
		return getAll(MeldungsDaten.class);
	}

	public List<Meldungsdatentyp> getAllMeldungsdatenTyp() {
		return Arrays.asList(Meldungsdatentyp.values());
	}

	/**
	 * @return MeldeprioritaetList
	 *         Liste aller enthaltenen Meldeprioritaeten
	 */
	public List<Meldeprioritaet> getAllMeldeprioritaet() {
		return getAll(Meldeprioritaet.class);
	}

	/**
	 * @return List von Sammelmeldungsdaten
	 *         Liste mit allen Sammelmeldungsdaten aus dem System
	 */
	public List<MeldungsDaten> getAllSammelMeldungsdaten() {
		return getAll(MeldungsDaten.class, "meldungsdatentyp = '"+Meldungsdatentyp.SAMMELMELDUNG.name()+"'", null);
	}

	/**
	 * @return - List of MeldungsDaten
	 *         List von MeldungsDaten, bei denen der Empfänger für die Meldung bestimmt wird
	 */
	public List<MeldungsDaten> getAllMeldestrategieMeldungsdaten() {
		return getAll(MeldungsDaten.class, "meldungsdatentyp <> '"+Meldungsdatentyp.SAMMELMELDUNG.name()+"'", null);
	}

	/**
	 * @param isKommend - boolean
	 * @param isAktiv - boolean
	 * @param meldetext - Texte
	 * @param betreff - Texte
	 * @param meldungsdatenTyp - Meldungsdatentyp
	 * @param meldeTyp - MeldeTyp
	 * @return MeldetypMeldungsdaten
	 *         Neues Objekt, bei dem die Daten zur Generierung einer Meldung enthalten sind
	 */
	public MeldetypMeldungsdaten createMeldetypMeldungsdatentyp(boolean isKommend, boolean isAktiv, Texte meldetext, Texte betreff, Meldungsdatentyp meldungsdatenTyp, MeldeTyp meldeTyp) {
		Map<String, Object> map = new HashMap<>();
		map.put("is_kommend", isKommend);
		map.put("is_aktiv", isAktiv);
		map.put("texte_id", meldetext);
		map.put("texte_id_betreff", betreff);
		if (meldungsdatenTyp != null) {
			map.put("meldungsdatentyp", meldungsdatenTyp.name());
		}

		map.put("a_meldetyp_id", meldeTyp);

		return (MeldetypMeldungsdaten) getObject(createObject(MeldetypMeldungsdaten.class, map));
	}

	/**
	 * @return MetypMeldungsdatenList
	 *         Liste aller enthaltenen MeldetypMeldungsdaten Objekte
	 */
	public List<MeldetypMeldungsdaten> getAllMeldetypMeldungsdaten() {
		return getAll(MeldetypMeldungsdaten.class);
	}

	public StandardDatenMse createStandardDatenMse(MeldeTyp meldeTyp, Meldungsdatentyp meldungsdatenTyp, Meldeprioritaet meldeprioritaet, Texte betreff, Texte meldetext, boolean isAktiv, boolean isKommend, boolean isObjektmeldung) {
		Map<String, Object> map = new HashMap<>();

		map.put("a_meldetyp_id", meldeTyp);
		if (meldungsdatenTyp != null) {
			map.put("meldungsdatentyp", meldungsdatenTyp.name());
		}
		map.put("a_meldeprioritaet_id", meldeprioritaet);
		map.put("texte_id_betreff", betreff);
		map.put("texte_id", meldetext);
		map.put("is_aktiv", isAktiv);
		map.put("is_kommend", isKommend);
		map.put("is_objektmeldung", isObjektmeldung);

		return (StandardDatenMse) getObject(createObject(StandardDatenMse.class, map));
	}

	public List<StandardDatenMse> getAllStandarddatenMse() {
		return getAll(StandardDatenMse.class);
	}

	/*
	 * Generiert XmlString für StandardStrategienMeldestragie
	 */
	public String getXmlExportStringStandarddatenMse(boolean isTexteVonStandardStrategien) {
		if (!isServer()) {
			return (String) executeOnServer(isTexteVonStandardStrategien);
		}
		try {
			XmlVorlageStandarddatenMse xml = new XmlVorlageStandarddatenMse(isTexteVonStandardStrategien, getDataServer().getLoggedOnUser());
			xml.setAufrufObjekt(this);
			return xml.createXmlFileAsString();
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * @param meldung - Meldung
	 * @param platzhalter - Platzhalter
	 * @param wasAuchImmerJunge - Object
	 *            Wert, der in Meldungstext hineinfuutzen soll
	 * @return XMeldungPlatzhalter
	 *         Versprochenes XMeldungPlatzhalter-Objekt
	 */
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung, Platzhalter platzhalter, Object wasAuchImmerJunge) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("meldung_id", meldung.getId());
		map.put("platzhalter_id", platzhalter.getId());
		// String goes to text; Long or Integer goes to zahl; Float or Double goes to
		// gleitkomma_zahl; Date goes to timestamp. A Duration is stored as its absolute minutes,
		// for example 1 h 30 gives 90. Null becomes an empty text. Any other type still creates
		// the object, without a value.
		if (wasAuchImmerJunge instanceof String) {
			map.put("text", (String) wasAuchImmerJunge);
		}
		else if (wasAuchImmerJunge instanceof Long || wasAuchImmerJunge instanceof Integer) {
			map.put("zahl", wasAuchImmerJunge);
		}
		else if (wasAuchImmerJunge instanceof Float || wasAuchImmerJunge instanceof Double) {
			map.put("gleitkomma_zahl", wasAuchImmerJunge);
		}
		else if (wasAuchImmerJunge instanceof Date) {
			map.put("timestamp", wasAuchImmerJunge);
		}
		else if (wasAuchImmerJunge instanceof Duration) {
			map.put("zahl", ((Duration) wasAuchImmerJunge).getMinutenAbsolut());
		}
		else if (wasAuchImmerJunge == null) {
			map.put("text", "");
		}
		else {
			log.error("FEHLER: DataServer.java ---> createXMeldungPlatzhalter(Meldung, Platzhalter, Object):\n" + "	Der Wert Konnte nicht eingefügt werden. Evtl. muss ein weiterer Datentyp eingefügt werden!!!\n" + "	 WICHTIG: Der 'XMeldungPlatzhalter' wurde trotzdem erzeugt!!!");
		}

		return (XMeldungPlatzhalter) getObject(createObject(XMeldungPlatzhalter.class, map));
	}

	public Platzhalter getPlatzhalterByKuerzel(String kuerzel) {
		// Returns the first match. Entries without kuerzel are skipped, and a null argument finds
		// nothing.
		for (Platzhalter ph : getDataServer().getAllEMPSObjects(Platzhalter.class, null)) {
			if (ph.getKuerzel() != null) {
				if (ph.getKuerzel().equals(kuerzel)) {
					return ph;
				}
			}
		}
		return null;
	}

	public List<Platzhalter> getAllPlatzhalter() {
		return getDataServer().getAllEMPSObjects(Platzhalter.class, null);
	}

	/**
	 * Erzeugt ein neues MeldeStrategiObjekt
	 *
	 * @param name
	 *            Der Name der Strategie
	 * @param isStandardstrategie
	 *            ob die Strategy eine Standartstrategie sein soll
	 * @param meldeKlasse
	 *            Die MeldeKlass für die die Startegie gilt
	 * @return
	 *         Neue Meldestrategie
	 */
	public MeldeStrategie createMeldeStrategie(String name, boolean isStandardstrategie, MeldeKlasse meldeKlasse) {
		// If the class has no standard strategy yet, the new one becomes standard. Asking for a
		// standard never clears an existing one.
		if (!isStandardstrategie) {  // Soll die neue Strategie keine Standardstrategie sein?
			boolean gibtEsEineStandardstrategie = false;  // Durchsuche alle Strategien nach einer Standardstrategie
			for (MeldeStrategie meldeStrategie : meldeKlasse.getAllMeldeStrategien()) {
				if (meldeStrategie.getIsStandardstrategie()) {
					gibtEsEineStandardstrategie = true;
					break;
				}
			}
			if (!gibtEsEineStandardstrategie) {  // wenn keine Standardstrategie vorhanden, erzwinge eine
				isStandardstrategie = true;
			}
		}
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("name", name);
		attr.put("is_standardstrategie", isStandardstrategie);
		attr.put("a_meldeklasse_id", meldeKlasse.getId());

		MeldeStrategie meldeStrategie = (MeldeStrategie) getObject(createObject(MeldeStrategie.class, attr));
		for (MeldeTyp meldeTyp : meldeKlasse.getMeldeTypenWithoutWorkflow()) {
			meldeStrategie.createXMeldestrategieMeldeTyp(meldeTyp);
		}

		//Es macht keinen Sinn eine Meldestrategie zu speichern, die keine Kinder hat
		if (meldeStrategie.getAllXMeldestrategieMeldeTyp() == null || meldeStrategie.getAllXMeldestrategieMeldeTyp().isEmpty()) {
			meldeStrategie.removeFromSystem();
			return null;
		}

		return meldeStrategie;
	}

	/**
	 * Erzeugt eine Duplikation der MeldeStrategie
	 *
	 * @param strategie
	 * @param new_name
	 * @return neue MeldeStrategie
	 */
	public MeldeStrategie duplicateMeldeStrategie(MeldeStrategie strategie, String new_name) {
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("name", new_name);
		// A copy is never the standard strategy.
		attr.put("is_standardstrategie", false);
		attr.put("beschreibung", strategie.getBeschreibung());
		attr.put("a_meldeklasse_id", strategie.getMeldeKlasse().getId());

		MeldeStrategie new_meldeStrategie = (MeldeStrategie) getObject(createObject(MeldeStrategie.class, attr));
		for (XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp : strategie.getAllXMeldestrategieMeldeTyp()) {
			new_meldeStrategie.duplicateXMeldestrategieMeldeTyp(xMeldestrategieMeldeTyp);
		}

		return new_meldeStrategie;
	}

	/**
	 * Ruft alle Meldestrategien ab
	 *
	 * @return
	 */
	public List<MeldeStrategie> getAllMeldeStrategien() {
		return getAll(MeldeStrategie.class);
	}

	/**
	 * Liefert eine Liste aller MeldeStrategien einer bestimmten MeldeKlasse.
	 *
	 * @param meldeKlasse die Meldeklasse, für die alle Meldestrategien geliefert werden sollen
	 * @return alle MeldeStrategien einer Klasse - bzw. eine leere Liste, wenn es keine MeldeStrategien für diese Klasse gibt
	 */
	public List<MeldeStrategie> getAllMeldeStrategienOfMeldeKlasse(MeldeKlasse meldeKlasse) {

		List<MeldeStrategie> returnList = new ArrayList<>();
		List<MeldeStrategie> allMeldeStrategien = getAllMeldeStrategien();

		for (MeldeStrategie meldeStrategie : allMeldeStrategien) {
			if (meldeStrategie.getMeldeKlasse().equals(meldeKlasse)) {
				returnList.add(meldeStrategie);
			}
		}

		return returnList;
	}

	/**
	 * Liefert die Meldepriorität mit dem entsprechenden Wert (oder null, wenn keine Priorität mit diesem Wert existiert)
	 *
	 * @param value Wert, nach dem die Priorität gesucht wird
	 * @return Meldepriorität mit entsprechendem Wert oder null
	 */
	public Meldeprioritaet getMeldeprioritaetByValue(int value) {
		List<Meldeprioritaet> meldeprioritaetList = getAll(Meldeprioritaet.class, "value = " + value, null);
		if (meldeprioritaetList != null && !meldeprioritaetList.isEmpty()) {
			return meldeprioritaetList.get(0);
		}
		return null;
	}

	/**
	 * @return MeldeKlassenList
	 *         Liste aller Systemweiten Meldeklassen - i.d.R. können diese nicht bearbeitet oder entfernt werden
	 */
	public List<MeldeKlasse> getAllMeldeKlassen() {
		return getDataServer().getAllEMPSObjects(MeldeKlasse.class, "position");
	}

	/**
	 * @return MeldeTypList
	 *         Liste aller Systemweiten Meldetypen
	 */
	public List<MeldeTyp> getAllMeldeTypen() {
		return getDataServer().getAllEMPSObjects(MeldeTyp.class, "position");
	}

	/**
	 * @param meldungsList
	 * @param archivieren
	 * @return {@code true} bei Erfolg
	 */
	public boolean setArchiviert(List<MdmMeldung> meldungsList, boolean archivieren) {
		if (!isServer()) {
			return (Boolean) executeOnServer(meldungsList, archivieren);
		}
		else {
			for (MdmMeldung xm : meldungsList) {
				// Other MdmMeldung kinds are left unchanged.
				if (xm instanceof Meldung) {
					Meldung meldung = (Meldung) xm;
					meldung.setArchiviert(archivieren);
				}
				else if (xm instanceof XMeldungPerson) {
					XMeldungPerson xMeldung = (XMeldungPerson) xm;
					xMeldung.setArchiviert(archivieren);
				}
			}
			return true;
		}
	}

	/**
	 * Fügt die Abwesenheit vollautomatisch allen Meldestrategien zu
	 *
	 * @param abwesenheitsartAnTag
	 */
	public void insertAbwesenheitInMeldestrategie(AbwesenheitsartAnTag abwesenheitsartAnTag) {
		if (abwesenheitsartAnTag == null) {
			return;
		}
		if (!isServer()) {
			executeOnServer(abwesenheitsartAnTag);
			return;
		}
		else {
			MeldeTyp meldeTyp = getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
			List<XMeldestrategieMeldeTyp> allXMeldestrategieMeldeTyp = meldeTyp.getAllXMeldestrategieMeldeTyp();
			for (XMeldestrategieMeldeTyp meldestrategieMeldeTyp : allXMeldestrategieMeldeTyp) {
				meldestrategieMeldeTyp.createAbwesenheitContainer(abwesenheitsartAnTag);
			}
		}
	}

	/**
	 * Löscht die Übergebene Abwesenheit von allen Meldestrategien
	 *
	 * @param abwesenheitsartAnTag
	 */
	public void removeAbwesenheitVonMeldestrategie(AbwesenheitsartAnTag abwesenheitsartAnTag) {
		if (abwesenheitsartAnTag == null) {
			return;
		}
		if (!isServer()) {
			executeOnServer(abwesenheitsartAnTag);
			return;
		}
		else {
			MeldeTyp meldeTyp = getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
			List<XMeldestrategieMeldeTyp> allXMeldestrategieMeldeTyp = meldeTyp.getAllXMeldestrategieMeldeTyp();
			for (XMeldestrategieMeldeTyp meldestrategieMeldeTyp : allXMeldestrategieMeldeTyp) {
				List<MeldungsDatenContainer> allMeldungsDatenContainer = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();
				for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
					// equals is called on the given object, so a container without an absence does
					// not match.
					if (abwesenheitsartAnTag.equals(meldungsDatenContainer.getAbwesenheitAnTag())) {
						meldungsDatenContainer.removeFromSystem();
					}
				}
			}
		}
	}

	public MeldeKlasse getMeldeKlasse(Meldequelle meldequelle) {
		if (meldequelle instanceof ProjektKnoten
			|| meldequelle instanceof SDBeleg
			|| meldequelle instanceof XProjektelementFirmenrollePerson) {
			return getDataServer().getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.PROJEKT);
		}
		else {
			log.error("FEHLER: {}->getMeldeKlasse(meldequelle)\n" + "	Meldeklasse nicht gefunden. Evtl. muss hier noch was implementiert werden.", this.getClass().getName());
		}
		return null;
	}

	public void sendAdresseChanged(Company company, Adresse adresse, int angelegt_0_geloescht_1_geaendert_2) {
		if (company == null) {
			return;
		}
		PersistentEMPSObject quelle = null;
		PersistentEMPSObject zuordnung = null;
		Person ausloeser = null;
		PersistentEMPSObject extraObject = null;
		if (adresse != null) {
			extraObject = adresse;
		}
		boolean isKommendMeldung = true;
		quelle = company;
		ausloeser = server.getLoggedOnUser();
		zuordnung = (PersistentEMPSObject) company.getParentMeldequelle();
		// Kunde is checked before the other company kinds, so a Kunde that is also a supplier only
		// gets the Kunde type. A company of none of these kinds sends nothing.
		if (company.isKunde() && !company.getIsAngebotsKunde()) {
			//Adresse hat sich geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isKunde() && company.getIsAngebotsKunde()) {
			//Adresse hat sich geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isMatLieferantCompany()) {
			//Adresse hat sich geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isFLMCompany()) {
			//Adresse hat sich geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isRemCompany()) {
			//Adresse hat sich geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
	}

	public void sendTelefonnummerChanged(Company company, String neueTelefonnummer, String alteTelefonnummer) {
		if (company == null) {
			return;
		}
		// Old and new numbers are stored on the company before the messages are created.
		company.setOldAdressUndTelefondaten(alteTelefonnummer);
		company.setNewAdressUndTelefondaten(neueTelefonnummer);
		PersistentEMPSObject quelle = null;
		PersistentEMPSObject zuordnung = null;
		Person ausloeser = null;
		PersistentEMPSObject extraObject = null;
		boolean isKommendMeldung = true;

		quelle = company;
		ausloeser = server.getLoggedOnUser();
		zuordnung = (PersistentEMPSObject) company.getParentMeldequelle();

		if (company.isKunde() && !company.getIsAngebotsKunde()) {
			//Telefon wurde geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}

		else if (company.isKunde() && company.getIsAngebotsKunde()) {
			//Telefon wurde geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isMatLieferantCompany()) {
			//Telefon wurde geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isFLMCompany()) {
			//Telefon wurde geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
		else if (company.isRemCompany()) {
			//Telefon wurde geändert
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
			createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT, ausloeser, extraObject);
		}
	}

	/**
	 * Löscht die übergebenen Meldungen aus dem System
	 *
	 * @param deleteableMessages
	 */
	public Boolean removeMessages(List<Meldung> deleteableMessages) {
		if (!isServer()) {
			return (Boolean) executeOnServer(deleteableMessages);
		}
		else {
			for (Meldung meldung : deleteableMessages) {
				meldung.removeFromSystem();
			}
			return true;
		}
	}

	public void pruefeKernzeitverletzungKommen() {
		DateUtil heute = new DateUtil();
		TimeUtil jetzt = heute.getTimeUtil();
		heute.makeOnlyDate();

		MeldeStrategie meldeStrategie = server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT).getStandardstrategie();
		if (meldeStrategie == null) {
			return;
		}
		MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ARBEITSZEITKONFLIKTE);
		if(meldeTyp == null) {
			return;
		}
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);
		if (meldestrategieMeldeTyp == null) {
			return;
		}
		MeldungsDatenContainer meldungsDatenContainer = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, null);
		if (meldungsDatenContainer == null) {
			return;
		}
		MeldungsDaten meldungsDaten = meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN);
		if (meldungsDaten == null) {
			return;
		}
		boolean isVerzoegertSenden = meldungsDatenContainer.getXMeldestrategieMeldeTyp().getIsKernzeitverletzungKommenZeitverzoegertSenden();
		int verzoegerung = meldungsDatenContainer.getXMeldestrategieMeldeTyp().getKernzeitverletzungKommenZeitverzoegerung();
		List<Person> persons;
		List<Person> meldungsPersonenList = new ArrayList<>();
		// Personen mit Kernzeitverletzung über alle Tagesmodelle sammeln
		if (meldungsDaten.getIsAktiv()) {
			Collection<Dailymodel> allDailyModels = this.server.getAllDailyModels();
			for (Dailymodel dailymodel : allDailyModels) {
				TimeUtil corestart = dailymodel.getCorestart();
				DateUtil letzteKernzeitverletzungGeprueftDatum = dailymodel.getLetzteKernzeitverletzungGeprueftDatum();

				if (letzteKernzeitverletzungGeprueftDatum != null) {
					letzteKernzeitverletzungGeprueftDatum.makeOnlyDate();
				}

				// && binds tighter than ||. A model is skipped if it was already checked today or
				// later, has no core start, or has the coming check switched off.
				if (letzteKernzeitverletzungGeprueftDatum != null && !letzteKernzeitverletzungGeprueftDatum.before(heute)
						|| corestart == null || !dailymodel.getMmmCoretimeComing()) {
					continue;
				}

				persons = null;
				// With delayed sending, the check waits until the core start plus the delay has
				// passed; otherwise it starts right after core start.
				if (isVerzoegertSenden && jetzt.after(corestart.plus(verzoegerung))) {
					// The check date is set even if no one is affected, so each model is checked
					// at most once a day.
					dailymodel.setLetzteKernzeitverletzungGeprueftDatum(heute);
					persons = dailymodel.getPersons(heute);
				}
				else if (!isVerzoegertSenden && jetzt.after(corestart)) {
					dailymodel.setLetzteKernzeitverletzungGeprueftDatum(heute);
					persons = dailymodel.getPersons(heute);
				}

				if (persons != null && !persons.isEmpty()) {
					for (Person person : persons) {
						// Only persons without leave today, with no bookings today and with target
						// hours above zero are informed.
						if (person.getUrlaube(heute).isEmpty()) {
							Duration sollStunden = person.getSollStunden(heute, true);

							if (person.getTimeBoookings(heute).isEmpty() && sollStunden != null && sollStunden.greaterThan(Duration.ZERO_DURATION)) {
								meldungsPersonenList.add(person);
							}
						}
					}
				}
			}
		}

		if (!meldungsPersonenList.isEmpty()) {
			// An alle gefundenen Personen wird eine Meldung gesendet.
			boolean isKommendMeldung = true;
			PersistentEMPSObject quelle = null;
			PersistentEMPSObject zuordnung = null ;

			for (Person person : meldungsPersonenList) {
				log.info("Person, die ne Kernzeitverletzung gemeldet bekommt: {}",  person.getName());
				quelle = person;
				zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();

				this.server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN, null, null);
			}
		}
	}

	/**
	 * Setzt Meldungen in den nächsten Zustand, wenn der Empfänger die Option "is_auto_in_naechsten_zustand_wenn_email"
	 * aktiviert hat, die Meldung per Email versendet wurde
	 * UND nach mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage Tagen die entsprechende
	 * Meldung immer noch auf Zustand "Neu" ist.
	 * Sonst wird die Markierung des Meldung_person Eintrags entfernt.
	 * Wird höchstens einmal am Tag ausgeführt.
	 */
	public void pruefeAutoInNaechstenZustandWennEmail() {
		// Same daily gate as the leftover Sammelmeldung check; the first run is tomorrow.
		if (pruefeAutoInNaechstenZustandWennEmail == null) {
			pruefeAutoInNaechstenZustandWennEmail = new DateUtil();
			pruefeAutoInNaechstenZustandWennEmail.makeOnlyDate();
			pruefeAutoInNaechstenZustandWennEmail = new DateUtil(pruefeAutoInNaechstenZustandWennEmail.addDay(1));
		}

		DateUtil jetzt = new DateUtil();
		jetzt.makeOnlyDate();
		if (jetzt.before(pruefeAutoInNaechstenZustandWennEmail)) {
			return;
		}
		pruefeAutoInNaechstenZustandWennEmail = new DateUtil(pruefeAutoInNaechstenZustandWennEmail.addDay(1));

		// Suche alle Meldungspersonen, die einen Email Versement erhalten haben
		LazyList<XMeldungPerson> emailVersandteMeldungen = getAll(XMeldungPerson.class, "is_zustand_aendern_da_email_versendet_wurde = true", null);
		for (XMeldungPerson meldungPerson : emailVersandteMeldungen) {
			Person person = meldungPerson.getPerson_2();
			Meldung meldung = meldungPerson.getMeldung();

			// Überprüft ob die Aktion ausgeführt werden muss
			if (person.getMdmIsAutoInNaechstenZustandWennEmail()
					&& meldung.getMeldeTyp().getIsMeldestrategie()
					&& meldung.getMeldeStatus().equals(getMeldeStatusNeu())) {
				DateUtil zeitstempel = meldung.getZeitstempel();
				zeitstempel.makeOnlyDate();
				// Fires on or after the stamp date plus N days. A message from Monday with N = 2
				// moves on from Wednesday.
				if (jetzt.after(zeitstempel.addDay(person.getMdmAutoInNaechstenZustandWennEmailAnzahlTage()))
						|| jetzt.equals(zeitstempel.addDay(person.getMdmAutoInNaechstenZustandWennEmailAnzahlTage()))){
					meldung.setNextMeldeStatus();
					meldungPerson.setIsZustandAendernDaEmailVersendetWurde(false);
				}
			}
			else {
				// The flag is cleared when the conditions fail, so such an entry is not checked
				// again.
				meldungPerson.setIsZustandAendernDaEmailVersendetWurde(false);
			}
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
