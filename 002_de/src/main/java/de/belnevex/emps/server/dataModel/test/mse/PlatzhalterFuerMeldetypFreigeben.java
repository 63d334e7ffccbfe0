/*
 * Opens a client connection, looks up message types, data types, priorities, languages and a text
 * type, and then links placeholder objects to message types through createXMeldetypPlatzhalter.
 * The placeholders with constants 3 and 16 are each linked to the PLAN, TERMIN, KOSTEN and
 * PLAN_TERMIN_UEBERWACHUNG types. Constant 4 is linked to the BASISMELDUNGEN_PROJEKT,
 * PROJEKTAENDERUNGEN, PROJEKTROLLEN and AUFTRAG types. Finally, the placeholders with constants 17
 * and 16 are flagged as collective message placeholders. Everything runs in the constructor, and
 * main closes the connection afterwards.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class PlatzhalterFuerMeldetypFreigeben {
	
	/**
	 * Client connection from getClientInstance; all lookups and all placeholder changes go through
	 * it.
	 */
	private final DataServer server;
	/**
	 * Each message type field is filled once in the constructor by getObjectsByJavaConstant with a
	 * MeldeTyp constant.
	 */
	private final MeldeTyp mtBuchungserinnerung;
	/**
	 * Holds the PLAN type, and mtFortschrittsfaktor below holds PLAN_TERMIN_UEBERWACHUNG; the
	 * field names do not always match the constants.
	 */
	private final MeldeTyp mtPlanstunden;
	private final MeldeTyp mtTermin;
	private final MeldeTyp mtKosten;
	private final MeldeTyp mtFortschrittsfaktor;
	private final MeldeTyp mtBasismeldungenProjekt;
	private final MeldeTyp mtProjektAenderungen;
	private final MeldeTyp mtProjektRollen;
	private final MeldeTyp mtAuftrag;
	private final MeldeTyp mtKunden;
	private final MeldeTyp mtPotentielleKunden;
	private final MeldeTyp mtMaterialLisferanten;
	private final MeldeTyp mtFremdleistungsLieferanten;
	private final MeldeTyp mtResuemeeLieferanten;
	/**
	 * Data type fields are assigned straight from Meldungsdatentyp constants, without a server
	 * lookup. mdtRessource holds ARBEITSPAKET_RESSOURCEN_ZUORDNUNG and mdtStrukturelement holds
	 * PROJEKT_STRUKTURELEMENT.
	 */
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
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	/**
	 * Priorities are looked up by numeric value, from mpEins with 1 through mpSechs with 6.
	 */
	private final Meldeprioritaet mpEins;
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpVier;
	private final Meldeprioritaet mpFuenf;
	private final Meldeprioritaet mpSechs;
	/**
	 * Languages are looked up through getSpracheByIso2 with the codes ger and eng.
	 */
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	/**
	 * Text type looked up with the key mdtx.
	 */
	private final TextTyp ttMdtx;


	/**
	 * Constructing the object performs every change. All lookups come first, so they are all done
	 * before the first placeholder is linked.
	 */
	public PlatzhalterFuerMeldetypFreigeben(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException  {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		this.mtBuchungserinnerung = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		this.mtPlanstunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);
		this.mtTermin = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
		this.mtKosten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);
		this.mtFortschrittsfaktor = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
		this.mtBasismeldungenProjekt = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
		this.mtProjektAenderungen = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
		this.mtProjektRollen = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
		this.mtAuftrag = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
		this.mtKunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
		this.mtPotentielleKunden = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
		this.mtMaterialLisferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
		this.mtFremdleistungsLieferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
		this.mtResuemeeLieferanten = this.server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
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
		this.mdtAngelegt = Meldungsdatentyp.ANGELEGT;
		this.mdtGeloescht = Meldungsdatentyp.GELOESCHT;
		// Priorities come from the message management object rather than directly from the server.
		this.mpEins = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(1);
		this.mpZwei = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(2);
		this.mpDrei = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(3);
		this.mpVier = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(4);
		this.mpFuenf = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(5);
		this.mpSechs = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(6);
		this.sDeutsch = this.server.getSpracheByIso2("ger");
		this.sEnglisch = this.server.getSpracheByIso2("eng");
		this.ttMdtx = this.server.getTextTyp("mdtx");		
		
		

		// Each call repeats the lookup of placeholder constant 3 instead of reusing one reference;
		// the same four types are linked to constant 16 further down.
		this.mtPlanstunden.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 3));
		this.mtTermin.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 3));
		this.mtKosten.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 3));
		this.mtFortschrittsfaktor.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 3));
		
		// Constant 4 is linked only to the project and order types, not to the four types above.
		this.mtBasismeldungenProjekt.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 4));
		this.mtProjektAenderungen.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 4));
		this.mtProjektRollen.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 4));
		this.mtAuftrag.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 4));
		
		// Same four types as for constant 3, now linked to the placeholder with constant 16.
		this.mtPlanstunden.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 16));
		this.mtTermin.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 16));
		this.mtKosten.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 16));
		this.mtFortschrittsfaktor.createXMeldetypPlatzhalter(this.server.getObjectsByJavaConstant(Platzhalter.class, 16));
		
		// Constant 17 receives the collective flag without any type link here. Constant 16
		// receives it on top of the four links made above.
		Platzhalter platzhalterArbeitspaket = this.server.getObjectsByJavaConstant(Platzhalter.class, 17);
		platzhalterArbeitspaket.setIsSammelmeldungsPlatzhalter(true);
		Platzhalter platzhalterArbeitspaketRessourcen = this.server.getObjectsByJavaConstant(Platzhalter.class, 16);
		platzhalterArbeitspaketRessourcen.setIsSammelmeldungsPlatzhalter(true);
		
	}
	
	/**
	 * Called by main after construction, and again in the error path if construction had
	 * completed.
	 */
	private void closeServer()  {
		this.server.close();
	}

	
	/**
	 * Takes server, port, user and password in that order. Any exception, including a non-numeric
	 * port, is printed and ends the process with -1.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			PlatzhalterFuerMeldetypFreigeben object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				object = new PlatzhalterFuerMeldetypFreigeben(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out.println(PlatzhalterFuerMeldetypFreigeben.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			System.out.println(PlatzhalterFuerMeldetypFreigeben.class
							+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		// Printed after the success path and after the usage message, but not on failure, because
		// the catch block exits first.
		System.out.println("Das Programm '"+PlatzhalterFuerMeldetypFreigeben.class+"' ist beendet.");
		System.exit(0);
	}

}
