/*
 * Brings the default notification entries (StandardDatenMse) stored on a DataServer in line with
 * the German and English subjects and bodies given in this class, and does all of it inside the
 * constructor. Each standardaten method creates two new Texte and looks up the entry by owner
 * MeldeTyp, Meldungsdatentyp, kommend flag and Objektmeldung flag. If no entry exists it creates
 * one. Otherwise updateEqualsTexteOfEveryLanguage first carries the new wording into texts still
 * holding the old one, and then the entry's priority, texts and active flag are overwritten. The
 * constructor then deletes mdtx texts nothing uses and fills empty text slots elsewhere with
 * copies of the defaults.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Holds the lookups that every standardaten method shares: the connection, the owner MeldeTyp
 * objects, the Meldungsdatentyp constants, the priorities, both languages and the text type. All
 * are final and are assigned once in the constructor before the first standardaten call, so the
 * methods only read them. The constructor's order of statements is what guarantees that no method
 * runs against an unassigned field.
 */
public class FillTableStandardDatenMse {
	/**
	 * Connection through which every lookup, text creation and entry creation runs. closeServer
	 * closes it and nothing here reopens it, so an instance cannot be used again after
	 * closeServer.
	 */
	private final DataServer server;
	/**
	 * Owner MeldeTyp objects, each fetched from the server by its Java constant. The owner is part
	 * of every entry's key because getStandardDatenMse is called on the MeldeTyp. The same
	 * Meldungsdatentyp, for example ANGELEGT, under mtKunden and under mtAuftrag therefore
	 * addresses two separate entries.
	 */
	private final MeldeTyp mtZeitdtenfehler;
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
	private final MeldeTyp mtUmbuchungserinnerung;
	private final MeldeTyp mtKunden;
	private final MeldeTyp mtPotentielleKunden;
	private final MeldeTyp mtMaterialLieferanten;
	private final MeldeTyp mtFremdleistungsLieferanten;
	private final MeldeTyp mtResuemeeLieferanten;
	private final MeldeTyp mtKurzfristigeAbwesenheit;
	private final MeldeTyp mtAamMeldestrategie;
	/**
	 * Meldungsdatentyp values are enum constants copied straight from the type, with no server
	 * round trip. Several are reused under different owners. mdtAngelegt and mdtGeloescht serve
	 * the absence, project, customer and supplier groups, and mdtAngelegt also the order group.
	 * mdtStrukturelement, mdtArbeitspaket and mdtRessource serve parts of the Planstunden, Termin,
	 * Kosten and Fortschrittsfaktor groups, and mdtSammelmeldung serves all four of them.
	 */
	private final Meldungsdatentyp mdtZeitdatenfehler;
	private final Meldungsdatentyp mdtArbeitszeitueberschreitung;
	private final Meldungsdatentyp mdtArbeitszeitunterschreitung;
	private final Meldungsdatentyp mdtKernzeitverletzungKommen;
	private final Meldungsdatentyp mdtKernzeitverletzungGehen;
	private final Meldungsdatentyp mdtArbeitszeitueberschreitungWoche;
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
	/**
	 * Priorities resolved by numeric value. In the methods below, value 1 goes to the three
	 * booking reminders. Value 2 goes to most kommend entries and to every kommend Objektmeldung,
	 * value 4 to every gehend entry, value 3 to the address-and-phone change entries, and value 5
	 * to the plain project, order, customer and supplier entries. The Sammelmeldung entries get
	 * null instead of a priority.
	 */
	private final Meldeprioritaet mpEins;
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpVier;
	private final Meldeprioritaet mpFuenf;
	private final Meldeprioritaet mpSechs;
	/**
	 * The two languages of every text. The German wording goes through createText and is the only
	 * variant updateEqualsTexteOfEveryLanguage compares. The English wording is added later with
	 * setText; it is copied along but never compared.
	 */
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	/**
	 * Text type given to every Texte created here. The cleanup loop in the constructor scans all
	 * texts of the type named "mdtx", so any text this class creates can be deleted there once
	 * nothing uses it.
	 */
	private final TextTyp ttMdtx;

	/**
	 * Constructor used by main. It opens a client DataServer from the four connection values and
	 * hands it to the other constructor, so every entry has already been written by the time this
	 * returns.
	 */
	public FillTableStandardDatenMse(String server, int port,
			String user, String pwd) throws IOException, MeisException,
			InterruptedException {
		// Constructing the object is running the migration. No separate start method exists, so a
		// caller who only wants the connection cannot get it without also writing every entry.
		this(DataServer.getClientInstance(server, port, user, pwd));

	}

	/**
	 * Runs the whole pass: resolve the shared lookups, write every default entry, delete mdtx
	 * texts that nothing uses, then fill empty text slots with copies of the defaults. The
	 * deletion must follow all writes, because only then have the texts replaced by the update
	 * branches lost their holder. Any exception from a step aborts the constructor and leaves the
	 * entries written so far on the server. The caller keeps ownership of dataServer.
	 */
	public FillTableStandardDatenMse(DataServer dataServer) throws IOException, MeisException, InterruptedException {
		this.server = dataServer;

		// Each call here yields a single MeldeTyp for one constant. If a constant yielded null,
		// the first method using that field would throw a NullPointerException at its
		// getStandardDatenMse call, and the methods called before it would already have written
		// their entries.
		this.mtZeitdtenfehler = server
				.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ZEITDATENFEHLER);
		this.mtArbeitszeitkonflikte = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.ARBEITSZEITKONFLIKTE);
		this.mtAussendienst = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.AUSSENDIENST);
		this.mtSollzeit = server
				.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.SOLLZEIT);
		this.mtBuchungserinnerung = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		// mtPlanstunden holds the MeldeTyp for the PLAN constant. It owns the element-level
		// Planstunden entries, their Sammelmeldung and the Objektmeldung pair near the end.
		this.mtPlanstunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.PLAN);
		this.mtTermin = server
				.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
		this.mtKosten = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.KOSTEN);
		// The field named mtFortschrittsfaktor holds the MeldeTyp for PLAN_TERMIN_UEBERWACHUNG.
		// Every Fortschrittsfaktor method writes its entry under this owner, both the
		// element-level ones and the Objektmeldung pair.
		this.mtFortschrittsfaktor = server
				.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
		this.mtBasismeldungenProjekt = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
		this.mtProjektAenderungen = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
		this.mtProjektRollen = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
		this.mtAuftrag = server
				.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
		this.mtUmbuchungserinnerung = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.UMBUCHUNGSERINNERUNG);
		this.mtKunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.KUNDEN);
		this.mtPotentielleKunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
		this.mtMaterialLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
		this.mtFremdleistungsLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
		this.mtResuemeeLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
		// Owner of the two short-term absence entries, angelegt and geloescht, which reuse the
		// general ANGELEGT and GELOESCHT constants.
		this.mtKurzfristigeAbwesenheit = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);
		// mtAamMeldestrategie owns just one entry here, the Faelligkeitsdatum entry, which is the
		// first one the constructor writes.
		this.mtAamMeldestrategie = server.getObjectsByJavaConstant(
				MeldeTyp.class, MeldeTyp.AAM_MELDESTRATEGIE);
		// Plain enum assignments. Unlike the MeldeTyp lookups above they cannot return null or
		// reach the server, and moving them around among the field assignments changes nothing.
		this.mdtZeitdatenfehler = Meldungsdatentyp.ZEITDATENFEHLER;
		this.mdtArbeitszeitueberschreitung = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG;
		this.mdtArbeitszeitunterschreitung = Meldungsdatentyp.ARBEITSZEITUNTERSCHREITUNG;
		this.mdtKernzeitverletzungKommen = Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN;
		this.mdtKernzeitverletzungGehen = Meldungsdatentyp.KERNZEITVERLETZUNG_GEHEN;
		this.mdtArbeitszeitueberschreitungWoche = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG_WOCHE;
		this.mdtArbeitszeitsynchronisierung = Meldungsdatentyp.ARBEITSZEITSYNCHRONISIERUNG;
		this.mdtSollzeitausnahme = Meldungsdatentyp.SOLLZEITAUSNAHME;
		this.mdtErsteBuchungserinnerung = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
		this.mdtZweiteBuchungserinnerung = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
		this.mdtDritteBuchungserinnerung = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
		// mdtSammelmeldung is used by four owners: Planstunden, Termin, Kosten and
		// Fortschrittsfaktor, each with kommend true and Objektmeldung false.
		this.mdtSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG;
		this.mdtStrukturelement = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
		this.mdtArbeitspaket = Meldungsdatentyp.ARBEITSPAKET;
		// mdtRessource holds ARBEITSPAKET_RESSOURCEN_ZUORDNUNG. Only the Ressource kommend and
		// gehend methods of the Planstunden and Termin groups use it.
		this.mdtRessource = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
		this.mdtLaufzeitaenderungen = Meldungsdatentyp.LAUFZEITAENDERUNG;
		this.mdtStatusaenderungen = Meldungsdatentyp.STATUSAENDERUNG;
		this.mdtPersonEinerRolleGeaendert = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
		this.mdtRolleEinerRolleGeandert = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
		this.mdtAuftragswertGeaendert = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
		this.mdtKundeGeaendert = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
		this.mdtErgaenzendeAngabenPruefen = Meldungsdatentyp.ERGAENZENDE_ANGABEN_PRUEFEN;
		this.mdtUmbuchungserinnerung = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;
		// ANGELEGT and GELOESCHT are shared by many owners, and the lookups below stay distinct
		// only through the owner MeldeTyp.
		this.mdtAngelegt = Meldungsdatentyp.ANGELEGT;
		this.mdtGeloescht = Meldungsdatentyp.GELOESCHT;
		this.mdtAdressUndTelefondatenGeaendert = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
		this.mdtFaelligkeitsdatum = Meldungsdatentyp.FAELLIGKEITSDATUM;
		// One round trip through getMeldungsmanagement per value. Every priority field is read by
		// at least one method except where the Sammelmeldung methods pass null instead.
		this.mpEins = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(1);
		this.mpZwei = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(2);
		this.mpDrei = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(3);
		this.mpVier = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(4);
		this.mpFuenf = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(5);
		this.mpSechs = server.getMeldungsmanagement()
				.getMeldeprioritaetByValue(6);
		// Language objects looked up by the codes "ger" and "eng". They serve as keys for every
		// getText and setText call below, including the comparisons in
		// updateEqualsTexteOfEveryLanguage.
		this.sDeutsch = server.getSpracheByIso2("ger");
		this.sEnglisch = server.getSpracheByIso2("eng");
		// Resolved once and reused by every method. updateEqualsTexteOfEveryLanguage and the
		// cleanup loop look the same type up again by its name instead of using this field.
		this.ttMdtx = server.getTextTyp("mdtx");

		// From here each call writes one entry, and each addresses its own key of owner,
		// Meldungsdatentyp, kommend flag and Objektmeldung flag. A new entry is added by writing
		// another method in the same pattern and calling it in this list, ahead of the cleanup
		// loop, so that texts it replaces are deleted too.
		standardatenAenderungsmanagementFaelligkeitsdatum();
		// Time-recording entries follow: one for time-data errors, five under
		// mtArbeitszeitkonflikte, one each for field service and target time, and two for
		// short-term absences. All are kommend, priority 2 and German only.
		standardatenZeitdatenfehlerZeitdatenfehler();
		standardatenArbeitszeitkonflikteArbeitszeitueberschreitung();
		standardatenArbeitszeitkonflikteArbeitszeitunterschreitung();
		standardatenArbeitszeitkonflikteKernzeitverletzungKommen();
		standardatenArbeitszeitkonflikteKernzeitverletzungGehen();
		standardatenArbeitszeitkonflikteArbeitszeitueberschreitungWoche();
		standardatenAussendienstArbeitszeitsynchronisierung();
		standardatenSollzeitSollzeitausnahme();
		standardatenKurzfristigeAbwesenheitAngelegt();
		standardatenKurzfristigeAbwesenheitGeloescht();

		// The three booking reminder entries, all under mtBuchungserinnerung with priority 1. They
		// are the only time-recording entries that also receive English texts.
		standardatenErsteBuchugnserinnerung();
		standardatenZweiteBuchugnserinnerung();
		standardatenDritteBuchugnserinnerung();

		// Planstunden group: a Sammelmeldung entry plus a kommend and a gehend entry for each of
		// Strukturelement, Arbeitspaket and Ressource, seven entries in all.
		standardatenPlanstundenSammelmeldung();
		standardatenPlanstundenStrukturelementKommend();
		standardatenPlanstundenStrukturelementGehend();
		standardatenPlanstundenArbeitspaketKommend();
		standardatenPlanstundenArbeitspaketGehend();
		standardatenPlanstundenRessourceKommend();
		standardatenPlanstundenRessourceGehend();

		// Termin group. It has the same seven-entry shape as Planstunden but is owned by mtTermin.
		standardatenTerminSammelmeldung();
		standardatenTerminStrukturelementKommend();
		standardatenTerminStrukturelementGehend();
		standardatenTerminArbeitspaketKommend();
		standardatenTerminArbeitspaketGehend();
		standardatenTerminRessourceKommend();
		standardatenTerminRessourceGehend();

		// Kosten has only the Sammelmeldung and the Strukturelement pair, three entries.
		standardatenKostenSammelmeldung();
		standardatenKostenStrukturelementKommend();
		standardatenKostenStrukturelementGehend();

		// Fortschrittsfaktor has only the Sammelmeldung and the Arbeitspaket pair, three entries.
		standardatenFortschrittsfaktorSammelmeldung();
		standardatenFortschrittsfaktorArbeitspaketKommend();
		standardatenFortschrittsfaktorArbeitspaketGehend();

		// Project base messages, project changes and project roles are all kommend, not
		// Objektmeldung, and priority 5, each with English texts.
		standardatenBasismeldungProjektAngelegt();
		standardatenBasismeldungProjektGeloescht();

		standardatenProjektaenderungLaufzeitaenderung();
		standardatenProjektaenderungStatusaenderung();

		standardatenProjektrollenGeloescht();
		standardatenProjektrollenPersonGeaendert();
		standardatenProjektrollenRolleGeaendert();

		// Order entries with priority 5. The two calls right after this block also write kommend
		// entries, under mtAuftrag and mtUmbuchungserinnerung, but with priority 2.
		standardatenAuftragAngelegt();
		standardatenAuftragAuftragswertGeaendert();
		standardatenAuftragKundeGeaendert();

		standardatenErgaenzendeAngabenPruefen();
		standardatenUmbuchungserinnerung();
		// Customer, potential customer and the three supplier groups each get an angelegt and a
		// geloescht entry at priority 5, plus an address-and-phone change entry at priority 3.
		// Only the change entries are left without English texts.
		standardatenKundenAngelegt();
		standardatenKundenGeloescht();
		standardatenKundenAdressUndTelefondatenGeändert();

		standardatenPotentiellerKundeAngelegt();
		standardatenPotentiellerKundeGeloescht();
		standardatenPotentiellerKundeAdressUndTelefondatenGeändert();

		standardatenMaterialLieferantAngelegt();
		standardatenMaterialLieferantGeloescht();
		standardatenMaterialLieferantAdressUndTelefondatenGeändert();

		standardatenFremdleistungsLieferantAngelegt();
		standardatenFremdleistungsLieferantGeloescht();
		standardatenFremdleistungsLieferantAdressUndTelefondatenGeändert();

		standardatenResuemeeLieferantAngelegt();
		standardatenResuemeeLieferantGeloescht();
		standardatenResuemeeLieferantAdressUndTelefondatenGeändert();

		// Objektmeldung entries. Those for Planstunden, Termin, Kosten and Fortschrittsfaktor use
		// a null Meldungsdatentyp and come in kommend and gehend pairs with priorities 2 and 4.
		// The project, role and order ones that follow keep their Meldungsdatentyp, are kommend
		// only and use priority 2.
		standardatenObjektmeldungPlanstundenKomplettKommend();
		standardatenObjektmeldungPlanstundenKomplettGehend();

		standardatenObjektmeldungTerminKomplettKommend();
		standardatenObjektmeldungTerminKomplettGehend();
		standardatenObjektmeldungKostenKomplettKommend();
		standardatenObjektmeldungKostenKomplettGehend();
		standardatenObjektmeldungFortschrittsfaktorKomplettKommend();
		standardatenObjektmeldungFortschrittsfaktorKomplettGehend();
		standardatenObjektmeldungBasismeldungenProjektAngelegt();

		standardatenObjektmeldungProjektaenderungenLaufzeitänderung();
		standardatenObjektmeldungProjektaenderungenStatusaenderung();
		standardatenObjektmeldungProjektrollenGeloescht();
		standardatenObjektmeldungProjektrollenPersonEinerRolleGeaendert();
		standardatenObjektmeldungProjektrollenRolleEinerRolleGeandert();

		standardatenObjektmeldungAuftragAngelegt();
		standardatenObjektmeldungAuftragAuftragswertGeaendert();
		standardatenObjektmeldungAuftragKundeGeaendert();

		// Counts the texts removed in the loop below; the total is printed once after the loop.
		int insgesamtGeloescht = 0;

		//Bereinigen Textobjekte
		List<Texte> meldetextList = server.getAllTexte(server.getTextTyp("mdtx"));

		// Walks every text of type mdtx on the server, including those created during this run.
		// Texts that an update branch has just replaced may have lost their last holder by now,
		// and this loop is where they go.
		for (Texte texte : meldetextList) {
			// Progress line of the form "Loeschen: k/n". k comes from indexOf, which returns the
			// first equal element's position, so for three distinct texts it prints 1/3, 2/3 and
			// 3/3.
			System.out.println("Loeschen: " + (meldetextList.indexOf(texte) + 1) + "/" + meldetextList.size());

			// The decision rests entirely on getIsTextNochInVerwendung. Texts the server still
			// reports as in use are kept, whatever type their holder is.
			if (!texte.getIsTextNochInVerwendung()) {
				insgesamtGeloescht += 1;
				System.out.println("\tgeloescht: " + texte.getId());
				// Deletes the text from the server. The counter rises only for these removals, so
				// the summary line counts deletions and not visited texts.
				texte.removeFromSystem();
			}
		}
		System.out.println("Insgesamt wurden " + insgesamtGeloescht + " Texte aus der Datenbank entfernt.");

		// The filling passes run after the cleanup, so the texts they create through duplicate are
		// not examined by the deletion loop above.
		standardtexteInMeldungsstrategieEinfuegen();
		// Same filling for MeldetypMeldungsdaten, which hold one subject and one body instead of a
		// kommend and a gehend pair.
		standardtexteInObjektmeldungenEinfuegen();

	}
	
	/**
	 * Carries a change of standard wording into the places that still hold the old wording. A
	 * holder is affected when its text's German wording equals the entry's current subject or,
	 * failing that, its current body, and differs from the new one. Each such MeldungsDaten or
	 * MeldetypMeldungsdaten gets its own fresh text with the new German and English wording.
	 * Edited texts no longer equal the old default and stay untouched.
	 */
	private void updateEqualsTexteOfEveryLanguage(StandardDatenMse standardDatenMse, Texte newBetreff, Texte newMeldetext) {
		// Log line naming the entry. A null Meldungsdatentyp, as with most Objektmeldung entries,
		// prints "kein Meldungsdatentyp gesetzt", and getIsKommend selects the word "kommend" or
		// "gehend".
		System.out.println("Abhaengigen Text aktualisieren: " + standardDatenMse.getMeldetyp() + " ... " + (standardDatenMse.getMeldungsdatentypEnum() == null ? "kein Meldungsdatentyp gesetzt" : standardDatenMse.getMeldungsdatentypEnum()) + " ... " + (standardDatenMse.getIsObjektmeldung() ? "Objektmeldung" : "keine Objektmeldung") + " ... " + (standardDatenMse.getIsKommend() ? "kommend" : "gehend"));
		
		// Same text type as ttMdtx, looked up again by its name.
		TextTyp textTypMdtx = server.getTextTyp("mdtx");
		
		// Every mdtx text on the server, including the two the caller has just created. Those
		// never start an update: their German wording equals the new wording, which the inequality
		// test below excludes.
		Collection<Texte> allTexte = server.getAllTexte(textTypMdtx);
		
		// The entry's old texts, read before the caller replaces them. If the caller ran its
		// setters first, these would already be the new texts, every inequality test below would
		// fail and nothing would be carried over.
		Texte texteBetreff = standardDatenMse.getTexteBetreff();
		Texte texteMeldetext = standardDatenMse.getTexteMeldetext();
		
		// One pass over all texts. Each text is tested against the subject first and against the
		// body only if that test fails, so at most one branch runs per text.
		for (Texte texte : allTexte) {
			
			// Subject test. Example: old German subject "Alter Betreff", new "Zeitdatenfehler:
			// %3$s (%71$s)". A text reading "Alter Betreff" passes; a text reading the new
			// subject, or an edited one, fails. If old and new German wording are equal, no text
			// passes. A null old subject, or one without German wording, goes straight to the body
			// test.
			if (texteBetreff != null && texteBetreff.getText(sDeutsch) != null && (texteBetreff.getText(sDeutsch)).equals(texte.getText(sDeutsch)) && !(texteBetreff.getText(sDeutsch)).equals(newBetreff.getText(sDeutsch))) {

				// Every object that refers to the matching text. These are the holders whose slots
				// may be pointed at a new text.
				List<PersistentEMPSObject> allReferenzobjekte = texte.getAllReferenzobjekte();
				
				for (PersistentEMPSObject persistentEMPSObject : allReferenzobjekte) {
					// Meldung holders are skipped and keep the old text.
					if (persistentEMPSObject instanceof Meldung) {
						continue;
					} else if (persistentEMPSObject instanceof StandardDatenMse) {
						continue;
					} else if (persistentEMPSObject instanceof MeldungsDaten) {
						// Each holder gets a fresh Texte instead of newBetreff itself, so holders
						// never share a text with the entry or with each other. The text is
						// created before the slot test below. If texte sits in neither slot, the
						// new text stays without a holder and the constructor's cleanup loop can
						// delete it.
						Texte createText = server.createText(sDeutsch, newBetreff.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newBetreff.getText(sEnglisch));
						MeldungsDaten meldungsDaten = (MeldungsDaten) persistentEMPSObject;
						// A MeldungsDaten has a kommend and a gehend subject, and the slot
						// currently holding the matching text is the one repointed, kommend first.
						// If one text sat in both slots, only the kommend slot changes in this
						// pass.
						if (texte.equals(meldungsDaten.getTexteBetreffKommend())) {
							meldungsDaten.setTexteBetreffKommend(createText);
						} else if (texte.equals(meldungsDaten.getTexteBetreffGehend())) {
							meldungsDaten.setTexteBetreffGehend(createText);
						}
					} else if (persistentEMPSObject instanceof MeldetypMeldungsdaten) {
						// MeldetypMeldungsdaten has a single subject slot, which is repointed
						// without checking whether it actually held the matching text.
						Texte createText = server.createText(sDeutsch, newBetreff.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newBetreff.getText(sEnglisch));
						MeldetypMeldungsdaten meldetypMeldungsdaten = (MeldetypMeldungsdaten) persistentEMPSObject;
						meldetypMeldungsdaten.setTexteBetreff(createText);
					} else if (persistentEMPSObject instanceof WorkflowElement) {
						continue;
					}
				}
				
			} else if (texteMeldetext != null && texteMeldetext.getText(sDeutsch) != null && (texteMeldetext.getText(sDeutsch)).equals(texte.getText(sDeutsch)) && !(texteMeldetext.getText(sDeutsch)).equals(newMeldetext.getText(sDeutsch))) {
				// Body branch, reached only by texts that failed the subject test. The rules are
				// the same: wording equal to the entry's old body and different from the new one.
				// Example: old and new body both equal the generic "%4$s" body, so nothing matches
				// and no text is created.
				List<PersistentEMPSObject> allReferenzobjekte = texte.getAllReferenzobjekte();
				
				for (PersistentEMPSObject persistentEMPSObject : allReferenzobjekte) {
					if (persistentEMPSObject instanceof Meldung) {
						continue;
					} else if (persistentEMPSObject instanceof StandardDatenMse) {
						continue;
					} else if (persistentEMPSObject instanceof MeldungsDaten) {
						// Fresh body text for each holder, with German and English wording taken
						// from newMeldetext.
						Texte createText = server.createText(sDeutsch, newMeldetext.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newMeldetext.getText(sEnglisch));
						MeldungsDaten meldungsDaten = (MeldungsDaten) persistentEMPSObject;
						// Kommend body slot first, then gehend, as in the subject branch.
						if (texte.equals(meldungsDaten.getTexteKommend())) {
							meldungsDaten.setTexteKommend(createText);
						} else if (texte.equals(meldungsDaten.getTexteGehend())) {
							meldungsDaten.setTexteGehend(createText);
						}
					} else if (persistentEMPSObject instanceof MeldetypMeldungsdaten) {
						// MeldetypMeldungsdaten body slot, set via setTexte.
						Texte createText = server.createText(sDeutsch, newMeldetext.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newMeldetext.getText(sEnglisch));
						MeldetypMeldungsdaten meldetypMeldungsdaten = (MeldetypMeldungsdaten) persistentEMPSObject;
						meldetypMeldungsdaten.setTexte(createText);
						
					} else if (persistentEMPSObject instanceof WorkflowElement) {
						continue;
					}
				}
			}
		}
	}

	/**
	 * Fills in standard message texts and standard message strategy entries for
	 * the notification types of the working-time and time-recording areas.
	 */
	private void standardtexteInMeldungsstrategieEinfuegen() {
		// Goes over every MeldungsDaten the Meldungsmanagement knows, not only those tied to the
		// entries just written. For each one, empty text slots are filled from its own standard
		// entries, looked up separately for the kommend and the gehend side.
		final List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldungsdaten();
		for (final MeldungsDaten meldungsDaten : meldungsdatenList) {
			// Progress line "k/n", with k taken from indexOf as in the cleanup loop.
			System.out.println("Standardtexte in Meldungsstrategie einfuegen: " + (meldungsdatenList.indexOf(meldungsDaten) + 1) + "/" + meldungsdatenList.size());

			// Kommend:
			final StandardDatenMse standardDatenMseKommend = meldungsDaten.getStandardDatenMse(true);
			// Kommend side, handled only when getStandardDatenMse(true) finds an entry.
			if (standardDatenMseKommend != null) {
				// A slot that already holds a text is never overwritten, so texts set by hand or
				// by updateEqualsTexteOfEveryLanguage stay. The kommend side passes the entry's
				// texts to duplicate without a null test, unlike the gehend side below.
				if (meldungsDaten.getTexteBetreffKommend() == null) {
					// Stores the result of duplicate instead of the entry's text object itself.
					meldungsDaten.setTexteBetreffKommend(standardDatenMseKommend.getTexteBetreff().duplicate());
				}

				if (meldungsDaten.getTexteKommend() == null) {
					meldungsDaten.setTexteKommend(standardDatenMseKommend.getTexteMeldetext().duplicate());
				}
			}

			// Gehend:
			final StandardDatenMse standardDatenMseGehend = meldungsDaten.getStandardDatenMse(false);
			// Gehend side. Each source text is tested for null first, so an entry without a
			// subject or body leaves that slot empty instead of filling it.
			if (standardDatenMseGehend != null) {
				final Texte texteBetreff = standardDatenMseGehend.getTexteBetreff();
				final Texte texteMeldetext = standardDatenMseGehend.getTexteMeldetext();

				if (meldungsDaten.getTexteBetreffGehend() == null && texteBetreff != null) {
					meldungsDaten.setTexteBetreffGehend(texteBetreff.duplicate());
				}

				if (meldungsDaten.getTexteGehend() == null && texteMeldetext != null) {
					meldungsDaten.setTexteGehend(texteMeldetext.duplicate());
				}
			}
		}
	}

	/**
	 * Same filling for MeldetypMeldungsdaten. The standard entry of each one, if present, supplies
	 * subject and body for slots that are still null, and null source texts are skipped.
	 */
	private void standardtexteInObjektmeldungenEinfuegen() {
		final List<MeldetypMeldungsdaten> meldetypMeldungsdatenList = server.getMeldungsmanagement().getAllMeldetypMeldungsdaten();
		for (final MeldetypMeldungsdaten meldetypMeldungsdaten : meldetypMeldungsdatenList) {
			// Progress line, with the position again taken from indexOf.
			System.out.println("Standardtexte in Objektmeldungen einfuegen: " + (meldetypMeldungsdatenList.indexOf(meldetypMeldungsdaten) + 1) + "/" + meldetypMeldungsdatenList.size());
			// One standard entry per MeldetypMeldungsdaten; no kommend or gehend choice is made
			// here.
			final StandardDatenMse standardDatenMse = meldetypMeldungsdaten.getStandardDatenMse();
			if (standardDatenMse != null) {
				final Texte texteBetreff = standardDatenMse.getTexteBetreff();
				final Texte texteMeldetext = standardDatenMse.getTexteMeldetext();

				if (meldetypMeldungsdaten.getTexteBetreff() == null && texteBetreff != null) {
					meldetypMeldungsdaten.setTexteBetreff(texteBetreff.duplicate());
				}

				if (meldetypMeldungsdaten.getTexte() == null && texteMeldetext != null) {
					meldetypMeldungsdaten.setTexte(texteMeldetext.duplicate());
				}
			}
		}
	}

	/**
	 * Writes the Faelligkeitsdatum entry under mtAamMeldestrategie: kommend, not Objektmeldung,
	 * priority 2, inactive. Subject and body are both the two-character German text "--", and the
	 * English variants are empty.
	 */
	private void standardatenAenderungsmanagementFaelligkeitsdatum() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "--";
		// New subject text. It is created on every run, even when the entry already exists with
		// the same wording; the old text it replaces is then left for the cleanup loop.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		// Pause of at least 10 ms between the two createText calls, so subject and body get
		// creation dates at least that far apart instead of possibly the same millisecond.
		Thread.sleep(10);
		final String meldetextText = "--";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// The English variant is set to an empty string; createText has already set the German
		// one.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtAamMeldestrategie;
		final Meldungsdatentyp meldungsdatenTyp = mdtFaelligkeitsdatum;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Lookup by the entry's key. A null result means no entry exists yet for this owner,
		// Meldungsdatentyp, kommend flag and Objektmeldung flag.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			// Create path. The new texts go straight into the new entry, and no propagation is
			// needed because no old texts exist to compare.
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Update path. Propagation comes first while the entry still holds its old texts; the
			// setters below then replace them, and the replaced texts become candidates for the
			// cleanup loop.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Written on every run, so an entry that had been switched on is switched off again
			// whenever this pass runs.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Writes the Zeitdatenfehler entry under mtZeitdtenfehler: kommend, not Objektmeldung,
	 * priority 2, inactive. The texts are German only; the English variants are set empty.
	 */
	private void standardatenZeitdatenfehlerZeitdatenfehler() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Zeitdatenfehler: %3$s (%71$s)";
		// The subject carries %3$s and %71$s, and the body's sentence repeats both, so subject and
		// body refer to the same arguments.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// The body is HTML with umlauts written as character references (&#228; and similar). The
		// German literals in this HTML therefore stay plain ASCII.
		final String meldetextText = "<html>"
				+ "<head></head><body>"
				+ "<p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top:0\" align=\"left\"></p>"
				+ "<p style=\"margin-top:0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top:0\" align=\"left\">in den Zeitdaten von %3$s ist am %71$s folgender Fehler aufgetreten:</p>"
				+ "<ul>"
				+ "<li><p style=\"margin-top:0\" align=\"left\">%70$s</p></li>"
				+ "</ul></body></html>";
		// Body layout: recipients line, dashed separator, empty paragraph, salutation paragraph,
		// then the sentence and a one-item list holding %70$s.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtZeitdtenfehler;
		final Meldungsdatentyp meldungsdatenTyp = mdtZeitdatenfehler;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Looked up with kommend true and Objektmeldung false. A second run finds the entry
		// created by the first and takes the update branch.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// The old texts are still in place at this point, and the propagation compares German
			// wording only.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Writes the Arbeitszeitueberschreitung entry under mtArbeitszeitkonflikte: kommend, priority
	 * 2, inactive, German only. The subject has no placeholder, so every message of this kind gets
	 * the same subject line.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitueberschreitung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitüberschreitung";
		// The subject writes ü directly, while the body below writes umlauts as &#252; and &#228;.
		// The propagation compares strings exactly, so a stored body containing the literal
		// character would not match this entity form.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">am %90$s wurde die maximale Arbeitszeit von %82$s durch %3$s &#252;berschritten. Die angerechnete Arbeitszeit betr&#228;gt %81$s.</p>"
				+ "</body></html>";
		// The body's sentence uses %90$s, %82$s, %3$s and %81$s. The Arbeitszeitunterschreitung
		// body differs only in the word for the limit, %83$s in place of %82$s, and the verb.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitueberschreitung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Five methods write under mtArbeitszeitkonflikte, all kommend and not Objektmeldung, so
		// the Meldungsdatentyp alone keeps their five entries apart.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Carries the new German wording into holders whose text still equals this entry's old
			// subject or body.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Counterpart for the minimum limit. Owner, flags, priority 2 and the inactive state match the
	 * Arbeitszeitueberschreitung method, and the texts are German only.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitunterschreitung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitunterschreitung";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">am %90$s wurde die minimale Arbeitszeit von %83$s durch %3$s unterschritten. Die angerechnete Arbeitszeit betr&#228;gt %81$s.</p>"
				+ "</body></html>";
		// Created after the pause, so its creation date is at least 10 ms later than the
		// subject's.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitunterschreitung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Its own key through ARBEITSZEITUNTERSCHREITUNG; it does not collide with the entry for
		// exceeding the maximum.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Leaves the entry inactive, as every method in this class does.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Kommen core-time entry under mtArbeitszeitkonflikte. "Kommen" here is part of the
	 * Meldungsdatentyp; the kommend flag passed to the lookup is true, as for every time-recording
	 * entry.
	 */
	private void standardatenArbeitszeitkonflikteKernzeitverletzungKommen() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Kernzeitverletzung (Kommen)";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// The whole body sits on one line. After the common header it has one sentence with %90$s,
		// %86$s and %3$s.
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">am %90$s wurde die Kommen-Kernzeit von %86$s Uhr durch %3$s verletzt.</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtKernzeitverletzungKommen;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Key: mtArbeitszeitkonflikte, KERNZEITVERLETZUNG_KOMMEN, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// The German comparison inside the propagation means a changed English wording alone
			// would never be carried over to holders.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Gehen core-time counterpart. It is a kommend entry as well, isKommend stays true, and
	 * KERNZEITVERLETZUNG_GEHEN separates it from the Kommen entry.
	 */
	private void standardatenArbeitszeitkonflikteKernzeitverletzungGehen() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Kernzeitverletzung (Gehen)";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// Uses %87$s where the Kommen wording uses %86$s, and adds a second sentence with %85$s.
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">am %90$s wurde die Gehen-Kernzeit von %87$s Uhr durch %3$s verletzt. Die letzte Zeiterfassung war um %85$s Uhr.</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtKernzeitverletzungGehen;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		// Set to true as in the Kommen method; false would address a different, gehend entry that
		// this class never writes for this type.
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// As elsewhere, propagation runs before the setters so the entry's old texts are still
			// readable.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Weekly limit entry: same owner and flags as the daily ones, Meldungsdatentyp
	 * ARBEITSZEITUEBERSCHREITUNG_WOCHE, priority 2, inactive.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitueberschreitungWoche() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Wöchentliche Arbeitszeit wurde überschritten";
		// Subject written with the literal umlauts ö and ü and no placeholder.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">in der %95$s. Kalenderwoche (%96$s) wurde die maximale w&#246;chentliche Arbeitszeit von %89$s durch %3$s &#252;berschritten. Die angerechnete Arbeitszeit betr&#228;gt %88$s.</p>"
				+ "</body></html>";
		// Apart from %3$s, the weekly sentence uses indexes of its own, %95$s, %96$s, %89$s and
		// %88$s, none of which the daily bodies above use.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitueberschreitungWoche;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// Key differs from the daily overtime entry only in its Meldungsdatentyp.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Old wording, where it still matches, is carried into MeldungsDaten and
			// MeldetypMeldungsdaten holders before the setters run.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Entry for mtAussendienst with ARBEITSZEITSYNCHRONISIERUNG: kommend, priority 2, inactive,
	 * German only.
	 */
	private void standardatenAussendienstArbeitszeitsynchronisierung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitsynchronisation mit dem Außendienst-Manager";
		// The subject writes ß directly; the body encodes the same letter as &#223;.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// The body ends with a label paragraph followed by a paragraph holding only %93$s, after a
		// sentence naming %3$s.
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">die folgenden Tage von %3$s wurden neu synchronisiert.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Ge&#228;nderte Tage der Au&#223;endienstsynchronisation:</p><p style=\"margin-top:0\" align=\"left\">%93$s</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtAussendienst;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitsynchronisierung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// The only entry under mtAussendienst written here.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Fills in the standard message data (MSE) entries for target-time exceptions,
	 * short-term absences and booking reminders, creating each entry or updating
	 * an existing one with German and English texts.
	 */
	private void standardatenSollzeitSollzeitausnahme() throws InterruptedException {

		// Writes the Sollzeitausnahme entry under mtSollzeit: kommend, not Objektmeldung, priority
		// 2, inactive, German only.
		String betreffText = "Sollzeitausnahme wurde angelegt";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		// 10l is a long literal; the pause is the same as the Thread.sleep(10) in the other
		// methods.
		Thread.sleep(10l);

		// After the common header the body's sentence uses %91$s, %3$s and %92$s.
		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">f&#252;r den %91$s wurde f&#252;r %3$s eine Sollzeitausnahme angelegt. Die neue Sollzeit betr&#228;gt %92$s.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtSollzeit;
		Meldungsdatentyp meldungsdatenTyp = mdtSollzeitausnahme;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Only entry under mtSollzeit written here, so a missing MeldeTyp for SOLLZEIT would fail
		// at this call.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// When the stored texts already have this wording, nothing is carried over and only
			// the text objects are swapped.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Entry for a short-term absence being entered: owner mtKurzfristigeAbwesenheit,
	 * Meldungsdatentyp ANGELEGT, kommend, priority 2, German only. The ANGELEGT constant also
	 * appears under several other owners, and the owner in the lookup keeps them apart.
	 */
	private void standardatenKurzfristigeAbwesenheitAngelegt() throws InterruptedException {

		String betreffText = "Abwesenheit eingetragen: %3$s";
		// The subject holds %3$s, which the body repeats as the absence named in its first
		// sentence.
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// Unlike most bodies, this one puts no empty paragraph between salutation and sentence. It
		// ends with lines for %77$s, %75$s and %76$s.
		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\">die Abwesenheit %3$s vom %72$s bis zum %73$s wurde f&#252;r %74$s eingetragen.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Vertretung: %77$s</p><p style=\"margin-top:0\" align=\"left\">Faktor: %75$s</p><p style=\"margin-top:0\" align=\"left\">Bemerkung: %76$s</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtKurzfristigeAbwesenheit;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtKurzfristigeAbwesenheit, ANGELEGT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// Runs before the setters so the entry's previous texts can still be compared.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Counterpart for a deleted absence, GELOESCHT under the same owner. Subject and body differ
	 * from the angelegt method only in the verb, so the placeholders line up between the two.
	 */
	private void standardatenKurzfristigeAbwesenheitGeloescht() throws InterruptedException {


		String betreffText = "Abwesenheit gelöscht: %3$s";
		// Subject written with literal ö; the body writes the same letter as &#246;.
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// Same placeholders as the angelegt body: %3$s, %72$s, %73$s, %74$s, %77$s, %75$s and
		// %76$s.
		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\">die Abwesenheit %3$s vom %72$s bis zum %73$s wurde f&#252;r %74$s gel&#246;scht.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Vertretung: %77$s</p><p style=\"margin-top:0\" align=\"left\">Faktor: %75$s</p><p style=\"margin-top:0\" align=\"left\">Bemerkung: %76$s</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtKurzfristigeAbwesenheit;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Distinct from the angelegt entry through GELOESCHT alone.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * First booking reminder under mtBuchungserinnerung: priority 1, kommend, inactive. Unlike the
	 * time-recording methods above, it sets full English variants.
	 */
	private void standardatenErsteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Erste Buchungserinnerung";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// The salutation uses %15$s and %14$s instead of the %2$s used elsewhere, followed by
		// request paragraphs and four figures: %11$s, %7$s, %8$s and %12$s.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">Ihre geleisteten Arbeitsstunden sind in admileo nicht vollst&#228;ndig verbucht.</p><p style=\"margin-top: 0\" align=\"left\">Bitte erledigen Sie dies kurzfristig.</p><p style=\"margin-top: 0\" align=\"left\">Sollten Ihnen Arbeitspakete fehlen, fordern Sie diese bitte bei den Verantwortlichen ein.</p><p style=\"margin-top: 0\" align=\"left\">Im Voraus vielen Dank.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "First booking reminder");
		// The English body uses exactly the placeholders of the German one, so both languages show
		// the same figures.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">your achieved working hours are not booked completely in admileo.</p><p style=\"margin-top: 0\" align=\"left\">Please carry this out at short notice.</p><p style=\"margin-top: 0\" align=\"left\">If you are missing work packages, please call for them at the responsible persons.</p><p style=\"margin-top: 0\" align=\"left\">Many thanks in advance.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtErsteBuchungserinnerung;
		// Priority 1 is used only by the three booking reminders.
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtBuchungserinnerung, ERSTE_BUCHUNGSERINNERUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// Holders whose German wording still equals the old default get fresh texts carrying
			// both the German and the English wording.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Second booking reminder. Owner, flags and priority match the first; only the subject and the
	 * request paragraphs change.
	 */
	private void standardatenZweiteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Zweite Buchungserinnerung";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// Same salutation and the same four figures as the first reminder, with a stronger request
		// in between.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">Ihre geleisteten Arbeitsstunden sind in admileo immer noch nicht verbucht.</p><p style=\"margin-top: 0\" align=\"left\">Bitte kommen Sie Ihrer Buchungspflicht nach.</p><p style=\"margin-top: 0\" align=\"left\">Sollten Ihnen Arbeitspakete fehlen, wenden Sie sich bitte sofort an Ihren Vorgesetzten, der Sie in dieser Angelegenheit unterst&#252;tzen wird.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Second booking reminder");
		// The English placeholders again match the German ones one for one.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">your achieved working hours are still not booked completely in admileo.</p><p style=\"margin-top: 0\" align=\"left\">Please attend to your booking duty.</p><p style=\"margin-top: 0\" align=\"left\">If you are missing work packages, please contact your line manager who will support you in this task.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtZweiteBuchungserinnerung;
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Distinct key through ZWEITE_BUCHUNGSERINNERUNG.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// Replaced texts lose their holder here and are removed by the cleanup loop if nothing
			// else uses them.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Third booking reminder: same owner, flags and priority 1 as the other two.
	 */
	private void standardatenDritteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Dritte Buchungserinnerung (oder die Wiederholung davon)";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// The request section refers the recipient to their line manager; the figures block is
		// identical to the two earlier reminders.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">da die zeitnahe, d.h. die t&#228;gliche Verbuchung der Arbeitszeit auf Arbeitspakete bei Ihnen z. Zt. nicht gew&#228;hrleistet ist,</p><p style=\"margin-top: 0\" align=\"left\">bittet Ihr Vorgesetzter Sie, ihn &#252;ber die Hintergr&#252;nde in Kenntnis setzen.</p><p style=\"margin-top: 0\" align=\"left\">Sicherlich k&#246;nnen dann die Mechanismen so optimiert werden, dass zuk&#252;nftig eine bessere Buchungsbilanz erzielt werden kann.</p><p style=\"margin-top: 0\" align=\"left\">Bitte setzen Sie sich mit Ihrem Vorgesetzten in Verbindung.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Third booking reminder");
		// English variant with the same placeholder set as the German one.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">because the short term, i.e. daily booking of working hours is not assured for you at this moment,</p><p style=\"margin-top: 0\" align=\"left\">your line manager asks you to inform him about the background.</p><p style=\"margin-top: 0\" align=\"left\">Certainly the mechanisms can be optimised, that a better booking balance can be acjieved for the future.</p><p style=\"margin-top: 0\" align=\"left\">Please contact your line manager.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtDritteBuchungserinnerung;
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtBuchungserinnerung, DRITTE_BUCHUNGSERINNERUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// Runs before the setters, while the entry's old texts are still in place.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Planstunden entry for Strukturelement: kommend, priority 2, inactive, with German and
	 * English texts.
	 */
	private void standardatenPlanstundenStrukturelementKommend() throws InterruptedException {
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		// Spaces the two creation dates by at least 10 ms.
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Generic body: after the common header it contains only %4$s. Most Planstunden, Termin,
		// Kosten and Fortschrittsfaktor element entries and many project, role and order entries
		// use the same German string.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		// English subject with the same %17$s as the German one.
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		// English body of the same shape; only the recipients label is translated.
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		// The key and settings are lined up here; together with isKommend and isObjektmeldung they
		// form the lookup key.
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, PROJEKT_STRUKTURELEMENT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// When the stored body is already the generic one, the body test finds nothing and
			// only the subject may be carried over.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	
	/**
	 * Gehend counterpart: same owner and Meldungsdatentyp, isKommend false, priority 4.
	 */
	private void standardatenPlanstundenStrukturelementGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		// Subject for the undercut; the kommend subject is the only text that differs between the
		// pair.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Same generic body as the kommend method. When the stored body already equals this
		// string, the propagation makes no body changes.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		// false is what separates this entry from the kommend one; the rest of the lookup key
		// matches.
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		// A missing gehend entry is created even when the kommend one exists; the two are
		// independent.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters, as in every method.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Planstunden entry for Arbeitspaket: kommend, priority 2, inactive.
	 */
	private void standardatenPlanstundenArbeitspaketKommend() throws InterruptedException {
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		// Same subject as the Strukturelement and Ressource kommend entries; the Meldungsdatentyp
		// alone tells them apart.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Generic %4$s body, identical to the Strukturelement one.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		// English subject identical to the Strukturelement kommend one.
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, ARBEITSPAKET, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Only holders whose text equals this entry's own old subject or body are touched,
			// although several entries share the same wording.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Arbeitspaket gehend entry: priority 4, isKommend false.
	 */
	private void standardatenPlanstundenArbeitspaketGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Body created after the pause, as in every method.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English undercut subject, matching the Strukturelement gehend one.
		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, ARBEITSPAKET, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Planstunden entry for Ressource, stored under ARBEITSPAKET_RESSOURCEN_ZUORDNUNG: kommend,
	 * priority 2.
	 */
	private void standardatenPlanstundenRessourceKommend() throws InterruptedException {
		final String b = "Planstunden\u00fcberschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Generic body again; for this entry everything except the key and the priority matches
		// the two kommend methods above.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtRessource;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, ARBEITSPAKET_RESSOURCEN_ZUORDNUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// The propagation matches German wording across all mdtx texts, but it only repoints
			// holders of texts equal to this entry's old wording.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Ressource gehend entry: priority 4, isKommend false.
	 */
	private void standardatenPlanstundenRessourceGehend() throws InterruptedException {
		final String b = "Planstundenunterschreitung: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English subject for the undercut.
		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtRessource;
		final Meldeprioritaet meldeprioritaet			= mpVier;
		final boolean isAktiv							= false;
		final boolean isKommend 						= false;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, ARBEITSPAKET_RESSOURCEN_ZUORDNUNG, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Planstunden Sammelmeldung: kommend only, with no priority.
	 */
	private void standardatenPlanstundenSammelmeldung() throws InterruptedException {
		final String b = "Sammelmeldung Planstunden: %17$s";
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());

		Thread.sleep(10);

		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Plan&#252;berschreitungen oder Planunterschreitungen entstanden.</p>"+
			"</body></html>";

		// After the header, the body's sentence names %1$s and %10$s instead of the generic %4$s.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());
		
		betreff.setText(sEnglisch, "Collected message plan hours: %17$s");
		
		// The English sentence uses the same %1$s and %10$s.
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of plan exceedings or undercuts.</p>"+
				"</body></html>");

		final MeldeTyp meldeTyp 						= mtPlanstunden;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtSammelmeldung;
		// null is handed to createStandardDatenMse unchanged. In the update branch
		// setMeldeprioritaet(null) clears any priority the entry held.
		final Meldeprioritaet meldeprioritaet			= null;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtPlanstunden, SAMMELMELDUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			// Writes null, so a priority assigned by hand is removed on each run.
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
	
	
	/**
	 * Termin entry for Strukturelement: kommend, priority 2, inactive, German and English.
	 */
	private void standardatenTerminStrukturelementKommend() throws InterruptedException {
		final String b = "Termin\u00fcberschreitung: %17$s";
		// Unicode escape for ü; the other Termin kommend methods write the same subject with a
		// literal ü, and the strings are equal.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		
		Thread.sleep(10);
		
		final String m = 
			"<html><head></head><body>"+
			"<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"+
			"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
			"<p style=\"margin-top: 0\" align=\"left\"></p>"+
			"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
			"</body></html>";
		
		// Generic %4$s body, the same German string as in the Planstunden methods.
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		
		// English subject with %17$s.
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		
		meldetext.setText(sEnglisch, 
				"<html><head></head><body>"+
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"+
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"+
				"<p style=\"margin-top: 0\" align=\"left\"></p>"+
				"<p style=\"margin-top: 0\" align=\"left\">%4$s</p>"+
				"</body></html>");
		
		final MeldeTyp meldeTyp 						= mtTermin;
		final Meldungsdatentyp meldungsdatenTyp 		= mdtStrukturelement;
		final Meldeprioritaet meldeprioritaet			= mpZwei;
		final boolean isAktiv							= false;
		final boolean isKommend 						= true;
		final boolean isObjektmeldung 					= false;
		
		// Key: mtTermin, PROJEKT_STRUKTURELEMENT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Runs before the setters so the old texts are still readable.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Fills in the standard message data (subject and text in German and English) for termin and
	 * kosten messages.
	 */
	private void standardatenTerminStrukturelementGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		// Strings built before any text is created. Both createText calls come after this,
		// separated by the pause.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		// The subject text is created only here, later than in the Planstunden methods, but the
		// order relative to the body stays the same.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		// Termin Strukturelement gehend: priority 4, isKommend false.
		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		// Key: mtTermin, PROJEKT_STRUKTURELEMENT, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Carries any change of wording into matching holders before the entry is overwritten.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenTerminArbeitspaketKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminüberschreitung: %17$s";
		// Generic body for Termin Arbeitspaket kommend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		// Subject written with a literal ü, equal to the escaped form used in the Strukturelement
		// method.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		// Priority 2, kommend.
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtTermin, ARBEITSPAKET, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenTerminArbeitspaketGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		// Generic body for Termin Arbeitspaket gehend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		// Priority 4 for the gehend side.
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		// Key: mtTermin, ARBEITSPAKET, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters, as everywhere.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenTerminRessourceKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminüberschreitung: %17$s";
		// Generic body for Termin Ressource kommend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		// Same ARBEITSPAKET_RESSOURCEN_ZUORDNUNG constant as the Planstunden Ressource entries,
		// kept apart by the owner mtTermin.
		Meldungsdatentyp meldungsdatenTyp = mdtRessource;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtTermin, ARBEITSPAKET_RESSOURCEN_ZUORDNUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenTerminRessourceGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		// Generic body for Termin Ressource gehend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtRessource;
		// Priority 4, isKommend false.
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		// Key: mtTermin, ARBEITSPAKET_RESSOURCEN_ZUORDNUNG, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenTerminSammelmeldung() throws InterruptedException {

		/* Deutsch */
		String b = "Sammelmeldung Termin: %17$s";
		// Termin Sammelmeldung body: %1$s and %10$s in place of %4$s, and the sentence names
		// deadline overruns and underruns.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Termin&#252;berschreitungen oder Terminunterschreitungen entstanden.</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Collected message deadline: %17$s");
		// English body with the same %1$s and %10$s.
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of deadline exceedings or undercuts.</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		// No priority, as with every Sammelmeldung; the update branch clears any stored priority.
		Meldeprioritaet meldeprioritaet = null;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtTermin, SAMMELMELDUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenKostenStrukturelementKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Kostenüberschreitung: %17$s";
		// Generic body for Kosten Strukturelement kommend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		// Subject with a literal ü.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Cost exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		// Owner mtKosten; Kosten has element entries only for Strukturelement.
		MeldeTyp meldeTyp = mtKosten;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtKosten, PROJEKT_STRUKTURELEMENT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	private void standardatenKostenStrukturelementGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Kostenunterschreitung: %17$s";
		// Generic body for Kosten Strukturelement gehend.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Cost undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtKosten;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		// Priority 4, isKommend false.
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		// Key: mtKosten, PROJEKT_STRUKTURELEMENT, gehend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Runs before the setters so the old body and subject can still be compared.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the standard message data (subject and body texts in
	 * German and English) of the message types.
	 */
	private void standardatenKostenSammelmeldung() throws InterruptedException
	{
		// Kosten Sammelmeldung subject. java.util.Date is written out in full below but is the
		// same type as the imported Date.
		final String betreffText = "Sammelmeldung Kosten: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		// Pause between the two creation dates.
		Thread.sleep(10);

		// HTML entities such as &#228; encode the umlauts inside the markup. The subject strings
		// are plain text and carry the character directly.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Kosten&#252;berschreitungen oder Kostenunterschreitungen entstanden.</p>"
				+ "</body></html>";
		// Body with %1$s and %10$s; the sentence names cost overruns and underruns.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Collected message costs: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>"
						+ "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of cost exceedings or undercuts.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtKosten;
		final Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		// No priority; the update branch writes null as well.
		final Meldeprioritaet meldeprioritaet = null;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtKosten, SAMMELMELDUNG, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Fortschrittsfaktor Arbeitspaket kommend entry under the PLAN_TERMIN_UEBERWACHUNG owner:
	 * priority 2, inactive.
	 */
	private void standardatenFortschrittsfaktorArbeitspaketKommend() throws InterruptedException
	{
		// The German subject marks the kommend side in parentheses; the gehend subject marks the
		// gehend side the same way.
		final String betreffText = "Fortschrittsfaktor (kommend): %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		// Generic %4$s body, split across concatenations but equal to the single-line version used
		// elsewhere.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Progress factor (appearing): %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		// Fortschrittsfaktor has element entries only for ARBEITSPAKET.
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtFortschrittsfaktor, ARBEITSPAKET, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			// The shared generic body means body propagation happens only if the stored body
			// differs from it.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Fortschrittsfaktor Arbeitspaket gehend: priority 4, isKommend false.
	 */
	private void standardatenFortschrittsfaktorArbeitspaketGehend() throws InterruptedException
	{
		final String betreffText = "Fortschrittsfaktor (gehend): %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		// English subject for the gehend side.
		betreff.setText(sEnglisch, "Progress factor (OK): %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet = mpVier;
		final boolean isAktiv = false;
		final boolean isKommend = false;
		final boolean isObjektmeldung = false;

		// Key: mtFortschrittsfaktor, ARBEITSPAKET, gehend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Fortschrittsfaktor Sammelmeldung, kommend, without a priority.
	 */
	private void standardatenFortschrittsfaktorSammelmeldung() throws InterruptedException
	{
		final String betreffText = "Sammelmeldung Fortschrittsfaktor: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen entstanden.</p>"
				+ "</body></html>";
		// Body with %1$s and %10$s; unlike the other Sammelmeldung bodies it names no kind of
		// overrun.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Collected message progress factor: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		final Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		// No priority, written as null on both paths.
		final Meldeprioritaet meldeprioritaet = null;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtFortschrittsfaktor, SAMMELMELDUNG, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Entry for a newly created project under mtBasismeldungenProjekt: ANGELEGT, kommend, priority
	 * 5, inactive.
	 */
	private void standardatenBasismeldungProjektAngelegt() throws InterruptedException
	{
		final String betreffText = "Ein Projekt wurde angelegt: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		// Generic %4$s body.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "A project was created: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		// Priority 5, shared by the plain project, role, order, customer and supplier entries.
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtBasismeldungenProjekt, ANGELEGT, kommend, not Objektmeldung. The Objektmeldung
		// method near the end writes a separate entry with the same first three parts.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Entry for a deleted project: GELOESCHT under the same owner, priority 5.
	 */
	private void standardatenBasismeldungProjektGeloescht() throws InterruptedException
	{
		final String betreffText = "Ein Projekt wurde gelöscht: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">das Projekt %17$s %3$s wurde von %6$s am %9$s gel&#246;scht.</p>" + "</body></html>";
		// Unlike the angelegt body, this one spells out a sentence with %17$s, %3$s, %6$s and %9$s
		// instead of %4$s.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "A Project was deleted: %17$s");
		// English body with the same placeholders as the German one.
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">the project %17$s %3$s was deleted from %6$s at %9$s.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
		final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtBasismeldungenProjekt, GELOESCHT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Project duration change entry under mtProjektAenderungen: LAUFZEITAENDERUNG, kommend,
	 * priority 5.
	 */
	private void standardatenProjektaenderungLaufzeitaenderung() throws InterruptedException
	{
		final String betreffText = "Laufzeit\u00e4nderung: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		// Generic %4$s body.
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Change of duration: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtProjektAenderungen;
		final Meldungsdatentyp meldungsdatenTyp = mdtLaufzeitaenderungen;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// Key: mtProjektAenderungen, LAUFZEITAENDERUNG, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}


    /**
     * Project status change entry under mtProjektAenderungen: STATUSAENDERUNG, kommend, priority
     * 5.
     */
    private void standardatenProjektaenderungStatusaenderung() throws InterruptedException {
        final String betreffText = "Statusänderung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // HTML body: recipients line, a separator line, then %2$s followed by a comma and %4$s in
        // their own paragraphs. The &#228; entity keeps the umlaut inside the HTML.
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        // Created after the pause, like every body.
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Change of state: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektAenderungen;
        final Meldungsdatentyp meldungsdatenTyp = mdtStatusaenderungen;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtProjektAenderungen, STATUSAENDERUNG, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the setters so holders of the old wording can be found.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Deleted project role entry: mtProjektRollen, GELOESCHT, kommend, priority 5.
     */
    private void standardatenProjektrollenGeloescht() throws InterruptedException {
        final String betreffText = "Projektrolle gelöscht: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Generic %4$s body written on one line.
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Project role deleted: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtProjektRollen, GELOESCHT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Entry for a changed person in a project role: PROJEKTROLLE_PERSON_GEAENDERT, priority 5.
     */
    private void standardatenProjektrollenPersonGeaendert() throws InterruptedException {
        final String betreffText = "Person einer Projektrolle geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        // English subject with the same %17$s.
        betreff.setText(sEnglisch, "Person of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtPersonEinerRolleGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtProjektRollen, PROJEKTROLLE_PERSON_GEAENDERT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Entry for a changed company role in a project role: PROJEKTROLLE_FIRMENROLLE_GEAENDERT,
     * priority 5.
     */
    private void standardatenProjektrollenRolleGeaendert() throws InterruptedException {
        final String betreffText = "Firmenrolle einer Projektrolle geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Company role of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtRolleEinerRolleGeandert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtProjektRollen, PROJEKTROLLE_FIRMENROLLE_GEAENDERT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * New order entry under mtAuftrag: ANGELEGT, kommend, priority 5.
     */
    private void standardatenAuftragAngelegt() throws InterruptedException {
        final String betreffText = "Auftrag angelegt: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Generic %4$s body.
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtAuftrag, ANGELEGT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Order value change entry: AUFTRAGSWERT_GEAENDERT under mtAuftrag, priority 5.
     */
    private void standardatenAuftragAuftragswertGeaendert() throws InterruptedException {

        final String betreffText = "Auftragswert geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order value was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtAuftragswertGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtAuftrag, AUFTRAGSWERT_GEAENDERT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Entry for a changed order customer: KUNDE_EINES_AUFTRAGS_GEAENDERT under mtAuftrag, priority
     * 5.
     */
    private void standardatenAuftragKundeGeaendert() throws InterruptedException {

        final String betreffText = "Kunde eines Auftrags geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Customer of order changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtKundeGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // Key: mtAuftrag, KUNDE_EINES_AUFTRAGS_GEAENDERT, kommend, not Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

	/**
	 * Entry under mtAuftrag for ERGAENZENDE_ANGABEN_PRUEFEN: kommend, priority 2, inactive, with
	 * German and English texts.
	 */
	private void standardatenErgaenzendeAngabenPruefen() throws InterruptedException {
		// The subject carries %17$s and %1$s; both reappear in the body's project line.
		final String betreffText = "Erg\u00e4nzende Angaben wurden ge\u00e4ndert: %17$s %1$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// The first line is labelled "Kopie an" instead of "Alle Empfänger", and the body asks the
		// reader to check the changes and approve them.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Kopie an: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde eine &#196;nderung an den erg&#228;nzenden Angaben eines Auftrags vorgenommen.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Projekt: %17$s %1$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Betroffenes Element: %3$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Bitte pr&#252;fen Sie die &#196;nderungen und erteilen Sie gegebenenfalls Ihre Freigabe.</p>" + "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Additional information has been changedProjekt: %17$s %1$s");
		// English body with the same placeholders, %16$s, %2$s, %17$s, %1$s and %3$s, as the
		// German one.
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Copy to: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">there have been changes to the additional information of an order.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Project: %17$s %1$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Affected element: %3$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Please check the changes and approve them if appropriate.</p>" + "</body></html>");
		final MeldeTyp meldeTyp = mtAuftrag;
		final Meldungsdatentyp meldungsdatenTyp = mdtErgaenzendeAngabenPruefen;
		// Priority 2, unlike the priority 5 of the other mtAuftrag entries that are not
		// Objektmeldung.
		final Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtAuftrag, ERGAENZENDE_ANGABEN_PRUEFEN, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Runs before the setters so the old texts are still compared.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * Entry for mtUmbuchungserinnerung with UMBUCHUNGSERINNERUNG: kommend, priority 2, German
	 * only.
	 */
	private void standardatenUmbuchungserinnerung() throws InterruptedException {
		// The subject holds %17$s and %3$s, and the body's first sentence repeats both.
		final String betreffText = "Umbuchen von Supportstunden: %17$s %3$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// A long body with %8$s in the main paragraph, %23$s on its own line, and a bold note
		// paragraph at the end.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">auf dem Arbeitspaket %17$s %3$s sind z. Zt. der Meldungsausl&#246;sung %8$s verbucht. "
				+ "Es handelt sich hierbei um Supportstunden. Diese Supportstunden m&#252;ssen zeitnah auf das zu belastende "
				+ "Projekt umgebucht werden, f&#252;r das der Support in Anspruch genommen wurde. Der Arbeitspaketverantwortliche "
				+ "ist f&#252;r das Umbuchen verantwortlich.</p>" + "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Arbeitspaketverantwortlicher: %23$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><b>Anmerkung: </b>Diese Meldung liegt im Pers&#246;nlichen Meldungs-Manager (PMM) unter der Kategorie Projekte. "
				+ "Von dort kann auch sofort das ausl&#246;sende Projekt bzw. Arbeitspaket &#252;ber das Kontextmen&#252; angew&#228;hlt werden.</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// English variants left empty for this entry.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");
		final MeldeTyp meldeTyp = mtUmbuchungserinnerung;
		final Meldungsdatentyp meldungsdatenTyp = mdtUmbuchungserinnerung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtUmbuchungserinnerung, UMBUCHUNGSERINNERUNG, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * New customer entry under mtKunden: ANGELEGT, kommend, priority 5.
	 */
	private void standardatenKundenAngelegt() throws InterruptedException {
		// Customer subjects use %18$s, where the project-related subjects use %17$s.
		final String betreffText = "Ein Kunde wurde angelegt: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// Body with the creation sentence (%3$s, %6$s, %9$s), then lines for %18$s and %5$s.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Kunde %3$s von %6$s am %9$s neu angelegt.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "A customer was created: %18$s");
		// English body with the same set of placeholders as the German body.
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the customer %3$s was created from%6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtKunden, ANGELEGT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * Deleted customer entry: mtKunden, GELOESCHT, priority 5.
	 */
	private void standardatenKundenGeloescht() throws InterruptedException {
		// Unicode escape for ö in the subject.
		final String betreffText = "Ein Kunde wurde gel\u00f6scht: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// Same layout and placeholders as the angelegt body; only the verb differs.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Kunde %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "A customer was deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the customer %3$s was deleted from %6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtKunden, GELOESCHT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * Customer address-or-phone change entry: ADRESS_UND_TELEFONDATEN_GEAENDERT, priority 3,
	 * German only.
	 */
	private void standardatenKundenAdressUndTelefondatenGeändert() throws InterruptedException {
		final String betreffText = "Adress- und/oder Telefondaten eines Kunden haben sich ge\u00e4ndert: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// Body lists %3$s and %18$s, then %80$s, and %78$s and %79$s under their before and after
		// labels.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Kunden %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kunde: %3$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// English variants left empty, as for every address-change entry.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		final Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtKunden, ADRESS_UND_TELEFONDATEN_GEAENDERT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * New potential customer entry under mtPotentielleKunden: ANGELEGT, priority 5.
	 */
	private void standardatenPotentiellerKundeAngelegt() throws InterruptedException {
		final String betreffText = "Potentieller-Kunde angelegt: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// Same layout and placeholders as the customer angelegt body.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Potentielle-Kunde %3$s von %6$s am %9$s neu angelegt.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Potential customer was created: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the potential customer %3$s was created from%6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtPotentielleKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtPotentielleKunden, ANGELEGT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * Deleted potential customer entry: GELOESCHT, priority 5.
	 */
	private void standardatenPotentiellerKundeGeloescht() throws InterruptedException {
		//Deutscher Betreff
		String b = "Potentieller-Kunde gel\u00f6scht: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Potentielle-Kunde %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";

		// Both strings were built above; the two texts are created here, separated by the pause.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English subject with the same %18$s.
		betreff.setText(sEnglisch, "Potential customer was deleted: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the potential customer %3$s was deleted from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtPotentielleKunden;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtPotentielleKunden, GELOESCHT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Potential customer address-or-phone change: priority 3, German only.
	 */
	private void standardatenPotentiellerKundeAdressUndTelefondatenGeändert() throws InterruptedException {
		//Deutscher Betreff
		String b = "Adress- und/oder Telefondaten eines Potentiellen-Kunden haben sich ge\u00e4ndert: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Potentiellen-Kunden %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Potentiellen-Kunden: %3$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		// Body strings built above with the same before and after placeholders %78$s and %79$s as
		// the customer version.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English left empty.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtPotentielleKunden;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtPotentielleKunden, ADRESS_UND_TELEFONDATEN_GEAENDERT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * New material supplier entry under mtMaterialLieferanten: ANGELEGT, priority 5.
	 */
	private void standardatenMaterialLieferantAngelegt() throws InterruptedException {
		//Deutscher Betreff
		String b = "Material-Lieferant angelegt: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Material-Lieferant %3$s von %6$s am %9$s neu angelegt.</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
			+ "</body></html>";

		// Subject created from the string built above.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Material supplier created: %18$s");
		// English body with the same placeholders, %16$s, %2$s, %3$s, %6$s, %9$s, %18$s and %5$s.
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the material supplier %3$s was created from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtMaterialLieferanten, ANGELEGT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Deleted material supplier entry: GELOESCHT, priority 5.
	 */
	private void standardatenMaterialLieferantGeloescht() throws InterruptedException {
		//Deutscher Betreff
		String b = "Material-Lieferant gel\u00f6scht: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Material-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";

		// Texts created after both strings are ready, with the pause in between.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Material supplier deleted: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the material supplier %3$s was deleted from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtMaterialLieferanten, GELOESCHT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Material supplier address-or-phone change entry: priority 3, German only.
	 */
	private void standardatenMaterialLieferantAdressUndTelefondatenGeändert() throws InterruptedException {
		//Deutscher Betreff
		String b = "Adress- und/oder Telefondaten eines Material-Lieferanten haben sich ge\u00e4ndert: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Material-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Material-Lieferant: %3$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		// Subject created from the escaped ä string built above.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English left empty.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtMaterialLieferanten, ADRESS_UND_TELEFONDATEN_GEAENDERT, kommend, not
		// Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * New external-service supplier entry under mtFremdleistungsLieferanten: ANGELEGT, priority 5.
	 */
	private void standardatenFremdleistungsLieferantAngelegt() throws InterruptedException {
		//Deutscher Betreff
		String b = "Fremdleistungs-Lieferant angelegt: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Fremdleistungs-Lieferant %3$s von %6$s am %9$s neu angelegt.</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
			+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// English subject with the same %18$s.
		betreff.setText(sEnglisch, "External labour supplier created: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the external labour supplier %3$s was created from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Key: mtFremdleistungsLieferanten, ANGELEGT, kommend, not Objektmeldung.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}


	/**
	 * Creates or updates the default notification settings and texts.
	 */
	private void standardatenFremdleistungsLieferantGeloescht() throws InterruptedException{

		// Deleted external-service supplier entry: GELOESCHT, priority 5, German and English.
		String betreffText ="Fremdleistungs-Lieferant gelöscht: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// Single-line body with the same layout and placeholders as the angelegt version; only the
		// verb differs.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Fremdleistungs-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "External labour supplier deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the external labour supplier %3$s was deleted from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtFremdleistungsLieferanten, GELOESCHT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			// Arguments in the same order as in every other creation call: owner, type, priority,
			// subject, body, active, kommend, Objektmeldung.
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}



	/**
	 * External-service supplier address-or-phone change entry: priority 3, German only.
	 */
	private void standardatenFremdleistungsLieferantAdressUndTelefondatenGeändert() throws InterruptedException {

		String betreffText ="Adress- und/oder Telefondaten eines Fremdleistungs-Lieferanten haben sich geändert: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// The body is built in three pieces joined with +=; the result equals one long literal.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\">bei dem Fremdleistungs-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Fremdleistungs-Lieferant: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p><p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p><p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		// English left empty.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtFremdleistungsLieferanten, ADRESS_UND_TELEFONDATEN_GEAENDERT, kommend, not
		// Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * New Resuemee supplier entry under mtResuemeeLieferanten: ANGELEGT, priority 5.
	 */
	private void standardatenResuemeeLieferantAngelegt() throws InterruptedException{

		String betreffText ="Resümee-Lieferant angelegt: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// The German body writes ü as &#252;, while the subject above uses the literal character.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Res&#252;mee-Lieferant %3$s von %6$s am %9$s neu angelegt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Resumé supplier created: %18$s");
		// The English body writes é as &#233;, while the English subject uses the literal
		// character.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the resum&#233; supplier %3$s was created from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtResuemeeLieferanten, ANGELEGT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * Deleted Resuemee supplier entry: GELOESCHT, priority 5.
	 */
	private void standardatenResuemeeLieferantGeloescht() throws InterruptedException{

		String betreffText ="Resümee-Lieferant gelöscht: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// Same placeholders as the angelegt body; the verb differs.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Res&#252;mee-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Resumé supplier deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the resum&#233; supplier %3$s was deleted from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtResuemeeLieferanten, GELOESCHT, kommend, not Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * Resuemee supplier address-or-phone change entry: priority 3, German only.
	 */
	private void standardatenResuemeeLieferantAdressUndTelefondatenGeändert() throws InterruptedException {

		String betreffText ="Adress- und/oder Telefondaten eines Resümee-Lieferanten haben sich geändert: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// Body assembled in three parts, the same as the external-service supplier version apart
		// from the supplier wording.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\">bei dem Res&#252;mee-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Res&#252;mee-Lieferant: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p><p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p><p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		// English left empty.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// Key: mtResuemeeLieferanten, ADRESS_UND_TELEFONDATEN_GEAENDERT, kommend, not
		// Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			// Propagation before the setters.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}


	/**
	 * Planstunden Objektmeldung, kommend: null Meldungsdatentyp, priority 2. Its body is specific,
	 * with no generic %4$s.
	 */
	private void standardatenObjektmeldungPlanstundenKomplettKommend() throws InterruptedException {

		String betreffText = "Planstundenüberschreitung: %17$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// Body headed by "Meldung: %17$s %3$s" instead of a recipients line, then the plan value
		// %7$s and actual value %8$s, and a note paragraph.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p><p style=\"margin-top: 0\" align=\"left\">Hinweis:</p><p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die Plan- und Ist-Werte und passen Sie ggf. den Plan an bzw. korrigieren Sie den Ist-Wert.</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		// English body with the same %17$s, %3$s, %7$s and %8$s.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is exceeded. The current is-value is %8$s.</p><p style=\"margin-top: 0\" align=\"left\">Hint:</p><p style=\"margin-top: 0\" align=\"left\">Please check the plan and is-values and adopt the plan if needed or correct the is-value.</p></body></html>");


		MeldeTyp meldeTyp = mtPlanstunden;
		// null Meldungsdatentyp. With isObjektmeldung true, the key is owner, null, kommend,
		// Objektmeldung, and it does not collide with the element entries.
		Meldungsdatentyp meldungsdatenTyp = null;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = true;

		// The lookup is done with a null Meldungsdatentyp.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			// Propagation before the setters. The log line inside prints "kein Meldungsdatentyp
			// gesetzt" for this entry.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * Planstunden Objektmeldung, gehend: priority 4.
	 */
	private void standardatenObjektmeldungPlanstundenKomplettGehend() throws InterruptedException {

		String betreffText = "Planstundenunterschreitung: %17$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		// Shorter body without the note paragraph, still using %7$s and %8$s.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist wieder unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is no longer exceeded. The current is-value is %8$s.</p></body></html>");

		MeldeTyp meldeTyp = mtPlanstunden;
		Meldungsdatentyp meldungsdatenTyp = null;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;

		// isKommend false separates this entry from the kommend Objektmeldung above.
		boolean isKommend = false;
		boolean isObjektmeldung = true;

		// Key: mtPlanstunden, null, gehend, Objektmeldung.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			// Inactive on every run.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

    /**
     * Creates or updates the standard message data (subject and message text in German and English)
     * for the appointment, cost, progress factor and project notifications.
     */
    /**
     * Standardatenmeldung kommend Objektmeldung Termin komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungTerminKomplettKommend() throws InterruptedException {
        // Termin Objektmeldung, kommend: null Meldungsdatentyp, priority 2.
        final String betreffText = "Terminüberschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        // The German body is HTML with umlauts written as numeric entities (&#252;, &#228;), which
        // keeps the markup plain ASCII apart from the placeholders.
        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plantermin
                + "<p style=\"margin-top: 0\" align=\"left\">Der Plantermin %7$s ist &#252;berschritten.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte passen Sie den Endtermin an.</p>"
                + "</body></html>";
        // Body with the plan deadline %7$s and a note asking for the end date to be adjusted; no
        // %8$s is used.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan deadline %7$s is exceeded.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please adopt the end date.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtTermin;
        // null Meldungsdatentyp, as for every Objektmeldung of the four monitoring groups.
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // Key: mtTermin, null, kommend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Standardatenmeldung gehend Objektmeldung Termin komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungTerminKomplettGehend() throws InterruptedException {
        // Termin Objektmeldung, gehend, priority 4.
        final String betreffText = "Terminunterschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Der Endtermin wurde auf den %7$s festgelegt.</p>"
                + "</body></html>";
        // Body stating the end date with %7$s.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Deadline undercut: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The end date was determined to %7$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtTermin;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        // Key: mtTermin, null, gehend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Standardatenmeldung kommend Objektmeldung Kosten komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungKostenKomplettKommend() throws InterruptedException {
        // Kosten Objektmeldung, kommend: priority 2.
        final String betreffText = "Kostenüberschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plankosten
                // %8$s Istkosten
                + "<p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die Plan- und Ist-Werte und passen Sie ggf. den Plan an bzw. korrigieren Sie den Ist-Wert.</p>"
                + "</body></html>";
        // Same wording and placeholders as the Planstunden Objektmeldung kommend body.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Cost exceeding: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is exceeded. The current is-value is %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please check the plan and is-values and adopt the plan if needed or correct the is-value.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtKosten;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // Key: mtKosten, null, kommend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Kosten Objektmeldung, gehend: priority 4.
     */
    private void standardatenObjektmeldungKostenKomplettGehend() throws InterruptedException {
        final String betreffText = "Kostenunterschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plankosten
                // %8$s: Istkosten
                + "<p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist wieder unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "</body></html>";
        // Same wording as the Planstunden Objektmeldung gehend body.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Cost undercut: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is no longer exceeded. The current is-value is %8$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtKosten;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        // Key: mtKosten, null, gehend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Fortschrittsfaktor Objektmeldung, kommend, under the PLAN_TERMIN_UEBERWACHUNG owner:
     * priority 2.
     */
    private void standardatenObjektmeldungFortschrittsfaktorKomplettKommend() throws InterruptedException {
        final String betreffText = "Fortschrittsfaktor (kommend): %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Planwert
                // %8$s: Istwert
                + "<p style=\"margin-top: 0\" align=\"left\">Die Kennzahl von %7$s ist unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die notwendigen Ressourcen im Arbeitspaket bzw. den Endtermin.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Passen Sie ggf. die Ressourcen oder den Endtermin an.</p>"
                + "</body></html>";
        // Body with %7$s and %8$s and two note paragraphs about resources and the end date.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Progress factor (appearing): %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The characteristic number %7$s is undercut. The current is-value is %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please check the required resources in work package and the end deadline.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Adopt the resources in work package or the end deadline.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtFortschrittsfaktor;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // Key: mtFortschrittsfaktor, null, kommend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Fortschrittsfaktor Objektmeldung, gehend: priority 4.
     */
    private void standardatenObjektmeldungFortschrittsfaktorKomplettGehend() throws InterruptedException {
        final String betreffText = "Fortschrittsfaktor (gehend): %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Planwert
                // %8$s: Istwert
                + "<p style=\"margin-top: 0\" align=\"left\">Die Kennzahl von %7$s ist wieder &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "</body></html>";
        // Short body with %7$s and %8$s.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Progress factor (OK): %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The characteristic number %7$s is no longer exceeded. The current is-value is %8$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtFortschrittsfaktor;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        // Key: mtFortschrittsfaktor, null, gehend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Project-created Objektmeldung. Unlike the four monitoring groups it keeps a
     * Meldungsdatentyp, ANGELEGT, and uses priority 2.
     */
    private void standardatenObjektmeldungBasismeldungenProjektAngelegt() throws InterruptedException {
        final String betreffText = "Ein Projekt wurde angelegt: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Das Projekt %3$s wurde von %6$s am %9$s angelegt.</p>"
                + "</body></html>";
        // Body naming %3$s, %6$s and %9$s under the "Meldung" header.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "A project was created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The project %3$s was created from %6$s at %9$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
        // With isObjektmeldung true this key differs from the priority 5 entry written by
        // standardatenBasismeldungProjektAngelegt, despite the same owner and type.
        final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // Key: mtBasismeldungenProjekt, ANGELEGT, kommend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Duration change Objektmeldung: mtProjektAenderungen, LAUFZEITAENDERUNG, priority 2.
     */
    private void standardatenObjektmeldungProjektaenderungenLaufzeitänderung() throws InterruptedException {
        final String betreffText = "Laufzeitänderung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Die Laufzeit des Projektes %3$s wurde von %6$s am %9$s ge&#228;ndert.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Alte Laufzeit: %45$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Neue Laufzeit: %46$s</p>"
                + "</body></html>";
        // Body with old and new duration as %45$s and %46$s.
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Change of duration: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The duration of project %3$s was changed from %6$s at %9$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Old runtime: %45$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">New runtime: %46$s</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtProjektAenderungen;
        final Meldungsdatentyp meldungsdatenTyp = mdtLaufzeitaenderungen;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // Key: mtProjektAenderungen, LAUFZEITAENDERUNG, kommend, Objektmeldung.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Status change Objektmeldung: mtProjektAenderungen, STATUSAENDERUNG, priority 2.
     */
    private void standardatenObjektmeldungProjektaenderungenStatusaenderung() throws InterruptedException {
        String betreffText = "Statusänderung: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Placeholders use the positional form %N$s of java.util.Formatter. The index picks the
        // argument regardless of where it stands in the text, so one index may appear several
        // times or in any order. The HTML body writes umlauts as numeric character references such
        // as &#228;, while the plain subject uses the literal character.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Status des Projektes %3$s wurde von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Alter Status: %47$s</p><p style=\"margin-top: 0\" align=\"left\">Neuer Status: %48$s</p></body></html>";
        // Old and new status appear as %47$s and %48$s.
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Change of state: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The state of project %3$s was changed from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Old state: %47$s</p><p style=\"margin-top: 0\" align=\"left\">New state: %48$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektAenderungen;
        Meldungsdatentyp meldungsdatenTyp = mdtStatusaenderungen;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtProjektAenderungen, STATUSAENDERUNG, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Deleted project role Objektmeldung: mtProjektRollen, GELOESCHT, priority 2.
     */
    private void standardatenObjektmeldungProjektrollenGeloescht() throws InterruptedException {
        String betreffText = "Projektrolle gelöscht: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // The header uses %1$s instead of %3$s, and the sentence names %50$s and %49$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s die Rolle %50$s mit der Person %49$s gel&#246;scht.</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Project role deleted: %17$s");
        // English body with the same %17$s, %1$s, %50$s, %49$s and %6$s.
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the role %50$s with person %49$s was deleted by %6$s.</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtProjektRollen, GELOESCHT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Changed person Objektmeldung: PROJEKTROLLE_PERSON_GEAENDERT, priority 2.
     */
    private void standardatenObjektmeldungProjektrollenPersonEinerRolleGeaendert() throws InterruptedException {
        String betreffText = "Person einer Projektrolle geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Previous and current person appear as %51$s and %49$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s bei der Firmenrolle %50$s die Person ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorherige Person: %51$s</p><p style=\"margin-top: 0\" align=\"left\">Jetzige Person: %49$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Person of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s for company role %50$s the person was changed by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous person: %51$s</p><p style=\"margin-top: 0\" align=\"left\">Current person: %49$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtPersonEinerRolleGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtProjektRollen, PROJEKTROLLE_PERSON_GEAENDERT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Changed company role Objektmeldung: PROJEKTROLLE_FIRMENROLLE_GEAENDERT, priority 2.
     */
    private void standardatenObjektmeldungProjektrollenRolleEinerRolleGeandert() throws InterruptedException {
        String betreffText = "Firmenrolle einer Projektrolle geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Previous and current company role appear as %52$s and %50$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s bei der Person %49$s die Firmenrolle ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorherige Firmenrolle: %52$s</p><p style=\"margin-top: 0\" align=\"left\">Jetzige Firmenrolle: %50$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Company role of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s for person %49$s the company role was changed by</p><p style=\"margin-top: 0\" align=\"left\">%6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous company role: %52$s</p><p style=\"margin-top: 0\" align=\"left\">Current company role: %50$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtRolleEinerRolleGeandert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtProjektRollen, PROJEKTROLLE_FIRMENROLLE_GEAENDERT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Order-created Objektmeldung: mtAuftrag, ANGELEGT, priority 2.
     */
    private void standardatenObjektmeldungAuftragAngelegt() throws InterruptedException {
        String betreffText = "Auftrag angelegt: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Body lists the order %3$s, customer %55$s and order value %53$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s am %9$s ein neuer Auftrag angelgt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Auftrag: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kunde: %55$s</p><p style=\"margin-top: 0\" align=\"left\">Auftragswert: %53$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s a new order was created at %9$s from %6$s am %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Order: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Customer: %55$s</p><p style=\"margin-top: 0\" align=\"left\">Order value: %53$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtAuftrag, ANGELEGT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Order value change Objektmeldung: AUFTRAGSWERT_GEAENDERT, priority 2.
     */
    private void standardatenObjektmeldungAuftragAuftragswertGeaendert() throws InterruptedException {
        String betreffText = "Auftragswert geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Previous and current order value appear as %54$s and %53$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s der Aufragswert des Auftrages %3$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorheriger Auftragswert: %54$s</p><p style=\"margin-top: 0\" align=\"left\">Jetziger Auftragswert: %53$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order value was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the order value of order %3$s was changed by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous order value: %54$s</p><p style=\"margin-top: 0\" align=\"left\">Current order value: %53$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtAuftragswertGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtAuftrag, AUFTRAGSWERT_GEAENDERT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            // Inactive on every run.
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Changed order customer Objektmeldung: KUNDE_EINES_AUFTRAGS_GEAENDERT, priority 2. It is the
     * last entry written before the cleanup loop.
     */
    private void standardatenObjektmeldungAuftragKundeGeaendert() throws InterruptedException {
        String betreffText = "Kunde eines Auftrags geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        // Previous and current customer appear as %56$s and %55$s.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s der Kunde des Auftrages %3$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorheriger Kunde: %56$s</p><p style=\"margin-top: 0\" align=\"left\">Jetziger Kunde: %55$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Customer of order changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the customer of order %3$s was changed at %9$s by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous customer: %56$s</p><p style=\"margin-top: 0\" align=\"left\">Current customer: %55$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtKundeGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Key: mtAuftrag, KUNDE_EINES_AUFTRAGS_GEAENDERT, kommend, Objektmeldung.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Propagation before the setters.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Closes the DataServer held by this instance. main calls it once on each path where an
     * instance exists.
     */
    private void closeServer() {
        server.close();
    }

    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // Sets the Swing system look and feel first. Failure to load that class surfaces as one of
        // the reflective or UnsupportedLookAndFeelException exceptions declared on main, before
        // any server is contacted.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        // Only the first four arguments are used: host, port, user and password; any extra ones
        // are ignored. With fewer than four, a usage line is printed and the program exits with
        // status 0 without contacting a server.
        if (args != null && args.length >= 4) {
            // Stays null until the constructor returns, which happens only after every entry is
            // written and the cleanup and filling passes are done.
            FillTableStandardDatenMse fillTable = null;
            try {
                String server = args[0];
                // Integer.parseInt throws NumberFormatException for a non-numeric port such as
                // "abc". The catch below reports it and exits with status -1.
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                fillTable = new FillTableStandardDatenMse(server, port, user, pwd);
                // End of the successful path; System.exit(0) follows after the if block.
                fillTable.closeServer();
            } catch (Exception e) {
                System.out.println(FillTableStandardDatenMse.class + ": Wegen folgender Exception beendet:");
                e.printStackTrace();
                // Only a fully constructed instance is closed here. An exception thrown inside the
                // constructor leaves fillTable null.
                if (fillTable != null) {
                    fillTable.closeServer();
                }
                // Status -1 signals failure and exits before the System.exit(0) below is reached.
                System.exit(-1);
            }
        } else {
            System.out.println(FillTableStandardDatenMse.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
        }
        // Reached after a successful run or after a wrong argument count; both end with status 0.
        System.exit(0);
    }

}
