/*
 * Opens or receives a DataServer and, during construction, resolves a fixed set of message
 * reference data into final fields. It looks up seventeen MeldeTyp objects by their Java
 * constants, copies eighteen Meldungsdatentyp constants, and fetches the Meldeprioritaet objects
 * for the values 1 to 6, two languages and one text type. The main method builds one instance from
 * four command-line arguments and closes its server connection right away. It exits the JVM with 0
 * on success or on bad arguments, and with -1 after an exception.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class INPMeldungenLoeschen
{
	/**
	 * Connection used for every lookup in the constructor; released only through closeServer.
	 */
	private final DataServer server;

	private final MeldeTyp mtZeitdtenfehler;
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

	private final Meldungsdatentyp mdtErsteBuchungserinnerung;
	private final Meldungsdatentyp mdtZweiteBuchungserinnerung;
	private final Meldungsdatentyp mdtDritteBuchungserinnerung;
	private final Meldungsdatentyp mdtZeitdatenfehler;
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
	private final Meldungsdatentyp mdtUmbuchungserinnerung;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldungsdatentyp mdtAdressUndTelefondatenGeaendert;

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
	 * Obtains a client DataServer from getClientInstance and delegates to the other constructor,
	 * so this instance owns the new connection and must close it through closeServer.
	 */
	public INPMeldungenLoeschen(final String server, final int port, final String user, final String pwd) throws IOException, MeisException, InterruptedException
	{
		this(DataServer.getClientInstance (server, port, user, pwd));
	}

	/**
	 * Every lookup runs once, here; an exception from any of them aborts construction, and this
	 * class then never closes the given dataServer.
	 */
	public INPMeldungenLoeschen(final DataServer dataServer) throws IOException, MeisException, InterruptedException
	{
		this.server = dataServer;

		// Each MeldeTyp is fetched from the server by its Java constant; field and constant names
		// do not always match, e.g. mtPlanstunden holds PLAN and mtFortschrittsfaktor holds
		// PLAN_TERMIN_UEBERWACHUNG.
		this.mtZeitdtenfehler = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ZEITDATENFEHLER);
		this.mtBuchungserinnerung = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		this.mtPlanstunden = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);
		this.mtTermin = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
		this.mtKosten = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);
		this.mtFortschrittsfaktor = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
		this.mtBasismeldungenProjekt = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
		this.mtProjektAenderungen = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
		this.mtProjektRollen = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTROLLEN);
		this.mtAuftrag = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
		this.mtUmbuchungserinnerung = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.UMBUCHUNGSERINNERUNG);
		this.mtKunden = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
		this.mtPotentielleKunden = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
		this.mtMaterialLieferanten = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
		this.mtFremdleistungsLieferanten = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
		this.mtResuemeeLieferanten = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
		this.mtKurzfristigeAbwesenheit = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN);

		// Unlike the MeldeTyp fields, these are assigned straight from Meldungsdatentyp constants
		// without any server call.
		this.mdtErsteBuchungserinnerung = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
		this.mdtZweiteBuchungserinnerung = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
		this.mdtDritteBuchungserinnerung = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
		this.mdtZeitdatenfehler = Meldungsdatentyp.ZEITDATENFEHLER;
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
		this.mdtUmbuchungserinnerung = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;
		this.mdtAngelegt =  Meldungsdatentyp.ANGELEGT;
		this.mdtGeloescht =  Meldungsdatentyp.GELOESCHT;
		this.mdtAdressUndTelefondatenGeaendert =  Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;

		// Priorities are looked up by numeric value through the server's Meldungsmanagement, one
		// call for each of the values 1 to 6.
		this.mpEins = server.getMeldungsmanagement().getMeldeprioritaetByValue(1);
		this.mpZwei = server.getMeldungsmanagement().getMeldeprioritaetByValue(2);
		this.mpDrei = server.getMeldungsmanagement().getMeldeprioritaetByValue(3);
		this.mpVier = server.getMeldungsmanagement().getMeldeprioritaetByValue(4);
		this.mpFuenf = server.getMeldungsmanagement().getMeldeprioritaetByValue(5);
		this.mpSechs = server.getMeldungsmanagement().getMeldeprioritaetByValue(6);

		// Both languages and the text type are resolved at the server by the string keys given
		// here.
		this.sDeutsch = server.getSpracheByIso2("ger");
		this.sEnglisch = server.getSpracheByIso2("eng");

		this.ttMdtx = server.getTextTyp("mdtx");

	}

	/**
	 * Closes the held DataServer, including one that was passed in from outside rather than opened
	 * here.
	 */
	private void closeServer() {
		server.close();
	}

	/**
	 * TEST. Anmelden @ EMPS
	 * @param args Muss die 4 Strings server, port, user, pwd enthalten.
	 */
	public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		// Set before the arguments are checked; the reflection and look-and-feel exceptions it can
		// throw are not caught and propagate out of main.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// Null or fewer than four arguments only print the usage line and still end with exit code
		// 0; any further arguments are ignored.
		if(args != null && args.length >= 4)
		{
			INPMeldungenLoeschen object = null;
			try
			{
				final String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below handles
				// with exit code -1.
				final int port = Integer.parseInt(args[1]);
				final String user = args[2];
				final String pwd = args[3];
				object = new INPMeldungenLoeschen(server, port, user, pwd);
				// Construction is the entire run: connecting and all lookups, after which the
				// connection is closed at once.
				object.closeServer();
			}
			catch(final Exception e)
			{
				System.out.println(INPMeldungenLoeschen.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is non-null only when construction succeeded, so a failure inside the
				// constructor exits without calling closeServer.
				if(object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		}
		else
		{
			System.out.println(INPMeldungenLoeschen.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		// Explicit exit ends the JVM even if other threads are still running.
		System.exit(0);
	}
}
