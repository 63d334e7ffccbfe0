/*
 * Connects to an EMPS data server and makes sure that each of six notification classes (working
 * time, person, project, customers/suppliers, absence, change management) has a standard
 * notification strategy with a fixed name and HTML description. The constructor does all lookups
 * and creation in a fixed order and caches the resulting objects in fields. The set-methods then
 * walk the cached strategy lists and call getMeldungsdaten, which creates, level by level, any
 * missing type link, data container and data entry. main connects with command-line credentials,
 * runs only the constructor, and closes the connection.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * All fields are filled once in the constructor and are then only read, so every method works on
 * the server objects that were present at construction time.
 */
public class MeldestrategieElementEinfueger {

	private final DataServer server; // * Der Server an dem die Verbindung hergestellt wird

	// Sprachen
	private final Sprachen spracheDeutsch;

	// Meldeklassen
	private final MeldeKlasse mkArbeitszeit;
	private final MeldeKlasse mkProjekt;
	private final MeldeKlasse mkKundenLieferanten;
	private final MeldeKlasse mkPerson;
	private final MeldeKlasse mkAbwesenheit;
	private final MeldeKlasse mkAenderungsmanagement;

	// Meldetypen (Meldungen)
	private final MeldeTyp mtZeitdatenfehler;
	private final MeldeTyp mtArbeitszeitkonflikte;
	private final MeldeTyp mtAussendienst;
	private final MeldeTyp mtSollzeit;
	private final MeldeTyp mtBuchungserinnerung;
	private final MeldeTyp mtPlanstunden;
	private final MeldeTyp mtTermin;
	private final MeldeTyp mtKosten;
	private final MeldeTyp mtFortschrittsfaktor;
	private final MeldeTyp mtBasismeldungenProjekt;
	private final MeldeTyp mtProjektAenderungen;
	private final MeldeTyp mtProjektRollen;
	private final MeldeTyp mtAuftrag;
	private final MeldeTyp mtUmbuchungsfunktion;
	private final MeldeTyp mtKunden;
	private final MeldeTyp mtPotentielleKunden;
	private final MeldeTyp mtMaterialLisferanten;
	private final MeldeTyp mtFremdleistungsLieferanten;
	private final MeldeTyp mtResuemeeLieferanten;
	private final MeldeTyp mtKurzfristigeAbwesenheiten;
	private final MeldeTyp mtAamMeldestrategie;

	// Meldestrategien
	private MeldeStrategie mstArbeitszeit;
	/**
	 * These strategy fields are not final because the constructor first reads the class's standard
	 * strategy and replaces it with a newly created one when that read returns null.
	 */
	private MeldeStrategie mstPerson;
	private MeldeStrategie mstProjekt;
	private MeldeStrategie mstKundenLieferanten;
	private MeldeStrategie mstAbwesenheit;
	private MeldeStrategie mstAenderungsmanagement;

	// Meldungsdatentypen
	private final Meldungsdatentyp mdtZeitdatenfehler;
	/**
	 * Each field holds a Meldungsdatentyp enum constant that the constructor copies unchanged, so
	 * no server call is needed to fill it.
	 */
	private final Meldungsdatentyp mdtArbeitszeitueberschreitung;
	private final Meldungsdatentyp mdtArbeitszeitunterschreitung;
	private final Meldungsdatentyp mdtKernzeitverletzungKommen;
	private final Meldungsdatentyp mdtKernzeitverletzungGehen;
	private final Meldungsdatentyp mdtArbeitszeitunterschreitungWoche;
	private final Meldungsdatentyp mdtArbeitszeitsynchronisierung;
	private final Meldungsdatentyp mdtSollzeitausnahme;
	private final Meldungsdatentyp mdtErsteBuchungserinnerung;
	private final Meldungsdatentyp mdtZweiteBuchungserinnerung;
	private final Meldungsdatentyp mdtDritteBuchungserinnerung;
	private final Meldungsdatentyp mdtStrukturelement;
	private final Meldungsdatentyp mdtArbeitspaket;
	private final Meldungsdatentyp mdtRessource;
	private final Meldungsdatentyp mdtSammelmeldung;
	private final Meldungsdatentyp mdtLaufzeitaenderungen;
	private final Meldungsdatentyp mdtStatusaenderungen;
	private final Meldungsdatentyp mdtPersonEinerRolleGeaendert;
	private final Meldungsdatentyp mdtRolleEinerRolleGeandert;
	private final Meldungsdatentyp mdtAuftragswertGeaendert;
	private final Meldungsdatentyp mdtKundeGeaendert;
	private final Meldungsdatentyp mdtErgaenzendeAngabenPruefen;
	private final Meldungsdatentyp mdtUmbuchungserinnerung;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldungsdatentyp mdtAdressUndTelefondatenGeaendert;
	private final Meldungsdatentyp mdtFaelligkeitsdatum;

	// MeldeStrategien-Listen
	private final List<MeldeStrategie> mstArbeitszeitList;
	/**
	 * Each list is read from its MeldeKlasse at the end of that class's block in the constructor,
	 * after the standard strategy has been looked up or created; the set-methods iterate these
	 * lists.
	 */
	private final List<MeldeStrategie> mstPersonList;
	private final List<MeldeStrategie> mstProjektList;
	private final List<MeldeStrategie> mstKundenLieferantenList;
	private final List<MeldeStrategie> mstAbwesenheitList;
	private final List<MeldeStrategie> mstAenderungsmanagementList;

	/**
	 * Obtains a client DataServer through getClientInstance and delegates to the other
	 * constructor; connection and login errors reach the caller as IOException or MeisException.
	 */
	public MeldestrategieElementEinfueger(String server, int port, String user, String pwd) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd));
	}

	/**
	 * Steps run in a fixed order: language, notification classes, notification types, then one
	 * standard-strategy block per class, then the data-type constants. Each strategy block calls
	 * getStandardstrategie on a MeldeKlasse field set earlier, so these lookups must stay before
	 * the blocks. If a lookup returns null, the block using that field throws a
	 * NullPointerException.
	 */
	public MeldestrategieElementEinfueger(DataServer dataServer) throws IOException, MeisException {
		this.server = dataServer;	
		this.spracheDeutsch = this.server.getSpracheByIso2("ger");

		// Each notification class is resolved on the server through its Java constant; the six
		// strategy blocks below depend on these objects.
		this.mkArbeitszeit = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT);
		this.mkPerson = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.PERSON);
		this.mkProjekt = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.PROJEKT);
		this.mkKundenLieferanten = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.KUNDEN_LIEFERANTEN);
		this.mkAbwesenheit = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ABWESENHEIT);
		this.mkAenderungsmanagement = this.server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.AENDERUNS_MANAGEMENT);

		// Notification types are resolved the same way; mtKurzfristigeAbwesenheiten is later
		// compared in getMeldungsdaten to turn on the per-absence-kind check.
		this.mtZeitdatenfehler = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ZEITDATENFEHLER);
		this.mtArbeitszeitkonflikte = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ARBEITSZEITKONFLIKTE);
		this.mtAussendienst = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUSSENDIENST);
		this.mtSollzeit = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.SOLLZEIT);
		this.mtBuchungserinnerung = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		this.mtPlanstunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);
		this.mtTermin = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
		this.mtKosten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);
		this.mtFortschrittsfaktor = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
		this.mtBasismeldungenProjekt = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
		this.mtProjektAenderungen = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
		this.mtProjektRollen = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
		this.mtAuftrag = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
		this.mtUmbuchungsfunktion = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.UMBUCHUNGSERINNERUNG);
		this.mtKunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
		this.mtPotentielleKunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
		this.mtMaterialLisferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
		this.mtFremdleistungsLieferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
		this.mtResuemeeLieferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
		this.mtKurzfristigeAbwesenheiten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
		this.mtAamMeldestrategie = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AAM_MELDESTRATEGIE);

		// Standard-Meldestrategie von Arbeitszeit verwenden
		this.mstArbeitszeit = this.mkArbeitszeit.getStandardstrategie();
		// Standard-Meldestrategie von Arbeitszeit nicht vorhanden?
		if(this.mstArbeitszeit == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstArbeitszeit = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Arbeitszeit", true, this.mkArbeitszeit);
		}
		// Name and description are set even when a standard strategy already existed, so an
		// existing one is overwritten with these fixed values; running the tool twice gives the
		// same result. The description is HTML and writes umlauts as numeric character entities.
		this.mstArbeitszeit.setName("Standardstrategie Arbeitszeit");
		this.mstArbeitszeit.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf die Arbeitszeit angewendet.</p></body></html>");
		this.mstArbeitszeitList = this.mkArbeitszeit.getAllMeldeStrategien();

		// Standard-Meldestrategie von Person verwenden
		this.mstPerson = this.mkPerson.getStandardstrategie();
		// Standard-Meldestrategie von Person nicht vorhanden?
		if(this.mstPerson == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstPerson = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Person", true, this.mkPerson);
		}
		// Same pattern as the working-time block: reuse or create the standard strategy, overwrite
		// name and description, then capture the class's strategy list.
		this.mstPerson.setName("Standardstrategie Person");
		this.mstPerson.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf Personen angewendet.</p></body></html>");
		this.mstPersonList = this.mkPerson.getAllMeldeStrategien();

		// Standard-Meldestrategie von Projekt verwenden
		this.mstProjekt = this.mkProjekt.getStandardstrategie();
		// Standard-Meldestrategie von Projekt nicht vorhanden?
		if(this.mstProjekt == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstProjekt = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Projekt", true, this.mkProjekt);
		}
		this.mstProjekt.setName("Standardstrategie Projekt");
		this.mstProjekt.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf Projekte angewendet.</p></body></html>");
		this.mstProjektList = this.mkProjekt.getAllMeldeStrategien();

		// Standard-Meldestrategie von Kunden/Lieferanten verwenden
		this.mstKundenLieferanten = this.mkKundenLieferanten.getStandardstrategie();
		// Standard-Meldestrategie von Kunden/Lieferanten nicht vorhanden?
		if(this.mstKundenLieferanten == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstKundenLieferanten = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Kunden/Lieferanten", true, this.mkKundenLieferanten);
		}
		this.mstKundenLieferanten.setName("Standardstrategie Kunden/Lieferanten");
		this.mstKundenLieferanten.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf Kunden/Lieferanten angewendet.</p></body></html>");
		this.mstKundenLieferantenList = this.mkKundenLieferanten.getAllMeldeStrategien();

		// Standard-Meldestrategie von Abwesenheit verwenden
		this.mstAbwesenheit = this.mkAbwesenheit.getStandardstrategie();
		// Standard-Meldestrategie von Abwesenheit nicht vorhanden?
		if(this.mstAbwesenheit == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstAbwesenheit = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Abwesenheit", true, this.mkAbwesenheit);
		}
		// The absence class gets its standard strategy here; getMeldungsdaten handles the
		// short-term absence type separately.
		this.mstAbwesenheit.setName("Standardstrategie Abwesenheit");
		this.mstAbwesenheit.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf Abwesenheiten angewendet.</p></body></html>");
		this.mstAbwesenheitList = this.mkAbwesenheit.getAllMeldeStrategien();

		// Standard-Meldestrategie von Aenderungsmanagement verwenden
		this.mstAenderungsmanagement = this.mkAenderungsmanagement.getStandardstrategie();
		// Standard-Meldestrategie von Aenderungsmanagement nicht vorhanden?
		if(this.mstAenderungsmanagement == null) {
			// Dann neue Standard-Meldestrategie erzeugen
			this.mstAenderungsmanagement = this.server.getMeldungsmanagement().createMeldeStrategie("Standardstrategie Änderungsmanagement", true, this.mkAenderungsmanagement);
		}
		this.mstAenderungsmanagement.setName("Standardstrategie Änderungsmanagement");
		this.mstAenderungsmanagement.setBeschreibung("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Diese Strategie wird standardm&#228;&#223;ig auf das Änderungsmanagement angewendet.</p></body></html>");
		this.mstAenderungsmanagementList = this.mkAenderungsmanagement.getAllMeldeStrategien();

		// From here on only enum constants are assigned, so this part cannot fail or change server
		// data.
		this.mdtZeitdatenfehler = Meldungsdatentyp.ZEITDATENFEHLER;
		this.mdtArbeitszeitueberschreitung = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG;
		this.mdtArbeitszeitunterschreitung = Meldungsdatentyp.ARBEITSZEITUNTERSCHREITUNG;
		this.mdtKernzeitverletzungKommen = Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN;
		this.mdtKernzeitverletzungGehen = Meldungsdatentyp.KERNZEITVERLETZUNG_GEHEN;
		this.mdtArbeitszeitunterschreitungWoche = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG_WOCHE;
		this.mdtArbeitszeitsynchronisierung = Meldungsdatentyp.ARBEITSZEITSYNCHRONISIERUNG;
		this.mdtSollzeitausnahme = Meldungsdatentyp.SOLLZEITAUSNAHME;
		this.mdtErsteBuchungserinnerung = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
		this.mdtZweiteBuchungserinnerung = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
		this.mdtDritteBuchungserinnerung = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
		this.mdtSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG;

		this.mdtStrukturelement = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
		this.mdtArbeitspaket = Meldungsdatentyp.ARBEITSPAKET;
		this.mdtRessource = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
		this.mdtLaufzeitaenderungen = Meldungsdatentyp.LAUFZEITAENDERUNG;
		this.mdtStatusaenderungen = Meldungsdatentyp.STATUSAENDERUNG;
		this.mdtPersonEinerRolleGeaendert = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
		this.mdtRolleEinerRolleGeandert = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
		this.mdtAuftragswertGeaendert = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
		this.mdtKundeGeaendert = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
		this.mdtErgaenzendeAngabenPruefen = Meldungsdatentyp.ERGAENZENDE_ANGABEN_PRUEFEN;
		this.mdtUmbuchungserinnerung = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;
		this.mdtAngelegt = Meldungsdatentyp.ANGELEGT;
		this.mdtGeloescht = Meldungsdatentyp.GELOESCHT;
		this.mdtAdressUndTelefondatenGeaendert = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
		this.mdtFaelligkeitsdatum = Meldungsdatentyp.FAELLIGKEITSDATUM;
	}

	/**
	 * Get-or-create lookup for the MeldungsDaten that belongs to a strategy, a notification type
	 * and a data type. It makes sure three levels exist in turn: the strategy-to-type link, a data
	 * container on that link, and a data entry of the requested type in the container. Each level
	 * is created only when the lookup finds nothing, and is then read again instead of taking a
	 * return value. The result can still be null if no entry of the requested type appears after
	 * creation.
	 */
	private MeldungsDaten getMeldungsdaten(MeldeStrategie meldeStrategie, MeldeTyp meldeTyp, Meldungsdatentyp meldungsdatenTyp) {
		MeldungsDaten meldungsDaten = null;
		// MeldeStrategie-MeldeTyp bereits vorhanden?
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);
		if(meldestrategieMeldeTyp == null) {
			// Dann neuen erzeugen
			meldeStrategie.createXMeldestrategieMeldeTyp(meldeTyp);
			// Und Referenz aktualisieren
			meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);
		}
		
		// For every type except short-term absences this stays an empty list, so isEmpty is true
		// and only a missing container leads to creating one.
		List<AbwesenheitsartAnTag> tempAbwesenheitsartAnTagList = Collections.<AbwesenheitsartAnTag> emptyList();// * Sammelt die AbwesenheitsartAnTag-Objekte, fuer die noch kein MeldungsdatenContainer existiert
		if(meldeTyp.equals(this.mtKurzfristigeAbwesenheiten)) {
			final List<AbwesenheitsartAnTag> allAbwesenheitsartAnTagList = this.server.getAllAbwesenheitsartAnTag();// * Alle existierenden AbwesenheitsartAnTag-Objekte
			// Removals go into a separate copy, so the server's list, which the inner loop
			// iterates, is left unchanged.
			tempAbwesenheitsartAnTagList = new ArrayList<AbwesenheitsartAnTag>(allAbwesenheitsartAnTagList);
			final List<MeldungsDatenContainer> allMeldungsDatenContainerList = meldestrategieMeldeTyp.getAllMeldungsDatenContainer();// * Alle existierenden MeldungsdatenContainer-Objekte

			// Removes each absence kind that already has a container. Example: kinds A, B, C and
			// containers for A and C leave [B], which is not empty, so a new container is created
			// below.
			for(MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainerList) {
				for(AbwesenheitsartAnTag abwesenheitsartAnTag : allAbwesenheitsartAnTagList) {
					// A container matches by equality of its getAbwesenheitAnTag value; the break
					// stops after the first match, so each container removes at most one kind.
					if(abwesenheitsartAnTag.equals(meldungsDatenContainer.getAbwesenheitAnTag())) {
						tempAbwesenheitsartAnTagList.remove(abwesenheitsartAnTag);
						break;
					}
				}
			}
		}

		// MeldungsdatenContainer bereits vorhanden?
		MeldungsDatenContainer meldungsDatenContainer = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, null);
		// A container is created if none is found for the type, or if any absence kind is still
		// uncovered; only one container is created per call, however many kinds are missing.
		if(meldungsDatenContainer == null || !tempAbwesenheitsartAnTagList.isEmpty()) {
			// Dann neuen Container erzeugen
			meldestrategieMeldeTyp.createMeldungsdatenContainer();
			// Und Referenz aktualisieren
			meldungsDatenContainer = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, null);
		}

		// This list is searched first; if no entry matches, it is replaced by the list that
		// createMeldungsDaten returns.
		List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
		// MeldungsDaten bereits vorhanden?
		for(MeldungsDaten daten : allMeldungsdaten) {
			// Data entries are matched by their enum data type, not by object identity.
			if(daten.getMeldungsdatentypEnum().equals(meldungsdatenTyp)) {
				meldungsDaten = daten;
				break;
			}
		}
		// MeldungsDaten nicht vorhanden?
		if(meldungsDaten == null) {
			// Dann neue erzeugen
			allMeldungsdaten = meldungsDatenContainer.createMeldungsDaten();
		}

		// The second search runs in both cases: after creation it looks in the returned list, and
		// if the first search already succeeded it finds the same entry again.
		for(MeldungsDaten daten : allMeldungsdaten) {
			if(daten.getMeldungsdatentypEnum().equals(meldungsdatenTyp)) {
				meldungsDaten = daten;
				break;
			}
		}

		// Null here means the list from createMeldungsDaten also held no entry of the requested
		// type.
		return meldungsDaten;
	}

	/**
	 * For every change-management strategy, makes sure the change-management notification type has
	 * a data entry of the due-date type. The returned entry is discarded; the work is done by the
	 * creation side effects in getMeldungsdaten.
	 */
	private void setAenderungsmanagement() {
		for(MeldeStrategie meldeStrategie : this.mstAenderungsmanagementList) {
			// MeldeTyp bestimmen
			MeldeTyp meldeTyp = this.mtAamMeldestrategie;
			// MeldungsDatenTyp bestimmen
			Meldungsdatentyp meldungsdatenTyp = this.mdtFaelligkeitsdatum;
			// MeldungsDaten erstellen
			getMeldungsdaten(meldeStrategie, meldeTyp, meldungsdatenTyp);

		}
	}

	/**
	 * For every project strategy, makes sure the order notification type has an entry of the data
	 * type for checking supplementary details; like setAenderungsmanagement, it relies only on the
	 * side effects of getMeldungsdaten.
	 */
	public void setErgaenzendeAngabenPruefen() {
		for(MeldeStrategie meldeStrategie : this.mstProjektList) {
			// MeldeTyp bestimmen
			MeldeTyp meldeTyp = this.mtAuftrag;
			// MeldungsDatenTyp bestimmen
			Meldungsdatentyp meldungsdatenTyp = this.mdtErgaenzendeAngabenPruefen;
			// MeldungsDaten erstellen
			getMeldungsdaten(meldeStrategie, meldeTyp, meldungsdatenTyp);

		}
	}

	/**
	 * Closes the DataServer connection; main calls it on success and, if the object exists, after
	 * an error.
	 */
	private void closeServer() {
		this.server.close();
	}

	/**
	 * Command-line entry point with arguments server, port, user and password in that order.
	 */
	public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// The Swing look and feel is set to the system default before any server connection is
		// opened.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// Fewer than four arguments print the usage text and still end with exit code 0; any
		// arguments after the fourth are ignored.
		if(args != null && args.length >= 4) {
			MeldestrategieElementEinfueger object = null;

			try {
				final String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below handles
				// like any other failure.
				final int port = Integer.parseInt(args[1]);
				final String user = args[2];
				final String pwd = args[3];
				// Constructing the object already performs all the server changes, namely the
				// standard strategies and their names and descriptions.
				object = new MeldestrategieElementEinfueger(server, port, user, pwd);

				// Beenden
				object.closeServer();
			} catch(final Exception e) {
				// The message starts with the class's toString form, followed by the stack trace
				// on standard error.
				System.out.println(MeldestrategieElementEinfueger.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is still null when the constructor itself threw, so there is no instance
				// whose connection could be closed.
				if(object != null) {
					object.closeServer();
				}
				// Failure ends the JVM with -1 here, so the exit with 0 below is reached only on
				// success or after the usage message.
				System.exit(-1);
			}

		} else {
			System.out.println(MeldestrategieElementEinfueger.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		System.exit(0);
	}
}
