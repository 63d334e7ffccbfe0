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

/**
 * Fills the standard report data for every combination of report type and data type, removes
 * message texts that are no longer referenced, and inserts the standard texts. All work happens in
 * the constructor against the given server.
 */
public class FillTableStandardDatenMse {
	private final DataServer server;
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
	private final Meldeprioritaet mpEins;
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpVier;
	private final Meldeprioritaet mpFuenf;
	private final Meldeprioritaet mpSechs;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	/**
	 * Opens a client connection with the given credentials and then runs the complete fill in the
	 * delegated constructor.
	 */
	public FillTableStandardDatenMse(String server, int port,
			String user, String pwd) throws IOException, MeisException,
			InterruptedException {
		this(DataServer.getClientInstance(server, port, user, pwd));

	}

	/**
	 * Loads the reference objects once and then writes all standard report data in the constructor
	 * itself. Creating an instance therefore changes the database, and running it again repeats
	 * every step against the current data.
	 */
	public FillTableStandardDatenMse(DataServer dataServer) throws IOException, MeisException, InterruptedException {
		this.server = dataServer;

		// The report types are looked up by their Java constant on the server. A constant that has
		// no matching object gives the field whatever the lookup returns for a miss, and the later
		// steps use that value as it stands.
		this.mtZeitdtenfehler = server
				.getObjectsByJavaConstant(MeldeTyp.class, 41);
		this.mtArbeitszeitkonflikte = server.getObjectsByJavaConstant(
				MeldeTyp.class, 39);
		this.mtAussendienst = server.getObjectsByJavaConstant(
				MeldeTyp.class, 42);
		this.mtSollzeit = server
				.getObjectsByJavaConstant(MeldeTyp.class, 43);
		this.mtBuchungserinnerung = server.getObjectsByJavaConstant(
				MeldeTyp.class, 17);
		this.mtPlanstunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, 1);
		this.mtTermin = server
				.getObjectsByJavaConstant(MeldeTyp.class, 3);
		this.mtKosten = server.getObjectsByJavaConstant(
				MeldeTyp.class, 2);
		this.mtFortschrittsfaktor = server
				.getObjectsByJavaConstant(MeldeTyp.class, 13);
		this.mtBasismeldungenProjekt = server.getObjectsByJavaConstant(
				MeldeTyp.class, 25);
		this.mtProjektAenderungen = server.getObjectsByJavaConstant(
				MeldeTyp.class, 26);
		this.mtProjektRollen = server.getObjectsByJavaConstant(
				MeldeTyp.class, 27);
		this.mtAuftrag = server
				.getObjectsByJavaConstant(MeldeTyp.class, 28);
		this.mtUmbuchungserinnerung = server.getObjectsByJavaConstant(
				MeldeTyp.class, 38);
		this.mtKunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, 29);
		this.mtPotentielleKunden = server.getObjectsByJavaConstant(
				MeldeTyp.class, 30);
		this.mtMaterialLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, 31);
		this.mtFremdleistungsLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, 32);
		this.mtResuemeeLieferanten = server.getObjectsByJavaConstant(
				MeldeTyp.class, 33);
		this.mtKurzfristigeAbwesenheit = server.getObjectsByJavaConstant(
				MeldeTyp.class, 40);
		this.mtAamMeldestrategie = server.getObjectsByJavaConstant(
				MeldeTyp.class, 44);
		// The data types are enum constants, copied into fields so the step methods read the same
		// way as the server-loaded report types.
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
		// Priorities 1 to 6 are fetched by numeric value from the report management of this
		// server.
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
		// German and English are the only languages that are filled. Every text created here gets
		// exactly these two versions.
		this.sDeutsch = server.getSpracheByIso2("ger");
		this.sEnglisch = server.getSpracheByIso2("eng");
		// All texts this class creates, purges or compares use this text type.
		this.ttMdtx = server.getTextTyp("mdtx");

		// The steps run in a fixed order. First all standard data for each report type and data
		// type is written. Then unused mdtx texts are purged. Finally the standard texts are
		// copied into the report strategies and object reports. Moving the purge after the copy
		// steps would run it over texts those steps just attached.
		standardatenAenderungsmanagementFaelligkeitsdatum();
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

		standardatenErsteBuchugnserinnerung();
		standardatenZweiteBuchugnserinnerung();
		standardatenDritteBuchugnserinnerung();

		standardatenPlanstundenSammelmeldung();
		standardatenPlanstundenStrukturelementKommend();
		standardatenPlanstundenStrukturelementGehend();
		standardatenPlanstundenArbeitspaketKommend();
		standardatenPlanstundenArbeitspaketGehend();
		standardatenPlanstundenRessourceKommend();
		standardatenPlanstundenRessourceGehend();

		standardatenTerminSammelmeldung();
		standardatenTerminStrukturelementKommend();
		standardatenTerminStrukturelementGehend();
		standardatenTerminArbeitspaketKommend();
		standardatenTerminArbeitspaketGehend();
		standardatenTerminRessourceKommend();
		standardatenTerminRessourceGehend();

		standardatenKostenSammelmeldung();
		standardatenKostenStrukturelementKommend();
		standardatenKostenStrukturelementGehend();

		standardatenFortschrittsfaktorSammelmeldung();
		standardatenFortschrittsfaktorArbeitspaketKommend();
		standardatenFortschrittsfaktorArbeitspaketGehend();

		standardatenBasismeldungProjektAngelegt();
		standardatenBasismeldungProjektGeloescht();

		standardatenProjektaenderungLaufzeitaenderung();
		standardatenProjektaenderungStatusaenderung();

		standardatenProjektrollenGeloescht();
		standardatenProjektrollenPersonGeaendert();
		standardatenProjektrollenRolleGeaendert();

		standardatenAuftragAngelegt();
		standardatenAuftragAuftragswertGeaendert();
		standardatenAuftragKundeGeaendert();

		standardatenErgaenzendeAngabenPruefen();
		standardatenUmbuchungserinnerung();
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

		// Counts only texts actually removed, not texts inspected.
		int insgesamtGeloescht = 0;

		//Bereinigen Textobjekte
		List<Texte> meldetextList = (List<Texte>) server.getAllTexte(server.getTextTyp("mdtx"));

		// The list is read once, before the loop, so texts created during the loop are not
		// visited. The progress position comes from indexOf, which scans the list on every pass.
		for (Texte texte : meldetextList) {
			System.out.println("Loeschen: " + (meldetextList.indexOf(texte) + 1) + "/" + meldetextList.size());

			// Only texts that no object still references are removed. Referenced texts survive
			// even if they are duplicates.
			if (!texte.getIsTextNochInVerwendung()) {
				insgesamtGeloescht += 1;
				System.out.println("\tgeloescht: " + texte.getId());
				texte.removeFromSystem();
			}
		}
		System.out.println("Insgesamt wurden " + insgesamtGeloescht + " Texte aus der Datenbank entfernt.");

		standardtexteInMeldungsstrategieEinfuegen();
		standardtexteInObjektmeldungenEinfuegen();

	}
	
	/**
	 * Moves every other user of the current German subject or message text onto a copy of the new
	 * text. Texts are matched by their German wording, not by identity, so any mdtx text with the
	 * same German string counts as a duplicate. Nothing happens when the old and new German texts
	 * are equal. newBetreff or newMeldetext must be non-null whenever the matching branch is
	 * entered, because its German text is read without a check.
	 */
	private void updateEqualsTexteOfEveryLanguage(StandardDatenMse standardDatenMse, Texte newBetreff, Texte newMeldetext) {
		System.out.println("Abhaengigen Text aktualisieren: " + standardDatenMse.getMeldetyp() + " ... " + (standardDatenMse.getMeldungsdatentypEnum() == null ? "kein Meldungsdatentyp gesetzt" : standardDatenMse.getMeldungsdatentypEnum()) + " ... " + (standardDatenMse.getIsObjektmeldung() ? "Objektmeldung" : "keine Objektmeldung") + " ... " + (standardDatenMse.getIsKommend() ? "kommend" : "gehend"));
		
		// The text type is looked up again here rather than taken from ttMdtx, and all texts of
		// that type are loaded on every call, so each call scans the full set of mdtx texts.
		TextTyp textTypMdtx = server.getTextTyp("mdtx");
		
		Collection<Texte> allTexte = server.getAllTexte(textTypMdtx);
		
		// The old texts are read from the standard data set before any rewiring. A null old text
		// skips its branch entirely.
		Texte texteBetreff = standardDatenMse.getTexteBetreff();
		Texte texteMeldetext = standardDatenMse.getTexteMeldetext();
		
		for (Texte texte : allTexte) {
			
			// This is an else-if chain, so a text whose German wording equals both the old subject
			// and the old message text is handled only as a subject.
			if (texteBetreff != null && texteBetreff.getText(sDeutsch) != null && (texteBetreff.getText(sDeutsch)).equals(texte.getText(sDeutsch)) && !(texteBetreff.getText(sDeutsch)).equals(newBetreff.getText(sDeutsch))) {

				List<PersistentEMPSObject> allReferenzobjekte = texte.getAllReferenzobjekte();
				
				for (PersistentEMPSObject persistentEMPSObject : allReferenzobjekte) {
					// Issued messages, the standard data sets and workflow elements keep their
					// reference to the old text. Only MeldungsDaten and MeldetypMeldungsdaten are
					// rewired.
					if (persistentEMPSObject instanceof Meldung) {
						continue;
					} else if (persistentEMPSObject instanceof StandardDatenMse) {
						continue;
					} else if (persistentEMPSObject instanceof MeldungsDaten) {
						// Each referrer gets its own newly created text rather than a shared one,
						// so later edits or deletions of one copy do not reach another referrer.
						// Only the German and English versions are carried over.
						Texte createText = server.createText(sDeutsch, newBetreff.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newBetreff.getText(sEnglisch));
						MeldungsDaten meldungsDaten = (MeldungsDaten) persistentEMPSObject;
						// Only the slot that actually points at the matched text is replaced, and
						// the incoming (kommend) slot is checked first. If neither slot matches,
						// the created text is left unreferenced.
						if (texte.equals(meldungsDaten.getTexteBetreffKommend())) {
							meldungsDaten.setTexteBetreffKommend(createText);
						} else if (texte.equals(meldungsDaten.getTexteBetreffGehend())) {
							meldungsDaten.setTexteBetreffGehend(createText);
						}
					} else if (persistentEMPSObject instanceof MeldetypMeldungsdaten) {
						Texte createText = server.createText(sDeutsch, newBetreff.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newBetreff.getText(sEnglisch));
						MeldetypMeldungsdaten meldetypMeldungsdaten = (MeldetypMeldungsdaten) persistentEMPSObject;
						meldetypMeldungsdaten.setTexteBetreff(createText);
					} else if (persistentEMPSObject instanceof WorkflowElement) {
						continue;
					}
				}
				
			} else if (texteMeldetext != null && texteMeldetext.getText(sDeutsch) != null && (texteMeldetext.getText(sDeutsch)).equals(texte.getText(sDeutsch)) && !(texteMeldetext.getText(sDeutsch)).equals(newMeldetext.getText(sDeutsch))) {
				// This mirrors the subject branch above, but for the message body fields:
				// getTexteKommend/getTexteGehend and setTexte instead of the Betreff setters.
				List<PersistentEMPSObject> allReferenzobjekte = texte.getAllReferenzobjekte();
				
				for (PersistentEMPSObject persistentEMPSObject : allReferenzobjekte) {
					if (persistentEMPSObject instanceof Meldung) {
						continue;
					} else if (persistentEMPSObject instanceof StandardDatenMse) {
						continue;
					} else if (persistentEMPSObject instanceof MeldungsDaten) {
						Texte createText = server.createText(sDeutsch, newMeldetext.getText(sDeutsch), textTypMdtx, new Date());
						createText.setText(sEnglisch, newMeldetext.getText(sEnglisch));
						MeldungsDaten meldungsDaten = (MeldungsDaten) persistentEMPSObject;
						// The incoming slot is checked before the outgoing one, as in the subject
						// branch.
						if (texte.equals(meldungsDaten.getTexteKommend())) {
							meldungsDaten.setTexteKommend(createText);
						} else if (texte.equals(meldungsDaten.getTexteGehend())) {
							meldungsDaten.setTexteGehend(createText);
						}
					} else if (persistentEMPSObject instanceof MeldetypMeldungsdaten) {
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

}
