/*
 * Looks up eight message type objects on the server by their Java constants and keeps eight
 * message data type constants. It then asks the looked-up types for seventeen standard data
 * objects and stores everything in final fields. All work is done in the constructor; the class
 * has no other methods and no main. The plan, date, cost and PLAN_TERMIN_UEBERWACHUNG types are
 * queried with the second flag both true and false. The basic project, project change, project
 * role and order types are queried only with true.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

/**
 * Lädt die Meldetypen, Meldungsdatentypen und Standarddaten der Objektmeldungen.
 */
public class ObjektmeldungenEinfuegen {

	/**
	 * Client connection from getClientInstance; no method in this class closes it.
	 */
	private final DataServer server;

	// MeldeTyp
	private final MeldeTyp mtPlanstunden;
	private final MeldeTyp mtTermin;
	private final MeldeTyp mtKosten;
	private final MeldeTyp mtFortschrittsfaktor;
	private final MeldeTyp mtBasismeldungenProjekt;
	private final MeldeTyp mtProjektAenderungen;
	private final MeldeTyp mtProjektRollen;
	private final MeldeTyp mtAuftrag;

	// Meldungsdaten
	private final Meldungsdatentyp mdtLaufzeitaenderungen;
	private final Meldungsdatentyp mdtStatusaenderungen;
	private final Meldungsdatentyp mdtPersonEinerRolleGeaendert;
	private final Meldungsdatentyp mdtRolleEinerRolleGeandert;
	private final Meldungsdatentyp mdtAuftragswertGeaendert;
	private final Meldungsdatentyp mdtKundeGeaendert;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;

	// StandardDatenMse
	private final StandardDatenMse sdmPlanstundenKommend;
	private final StandardDatenMse sdmPlanstundenGehend;
	private final StandardDatenMse sdmTerminKommend;
	private final StandardDatenMse sdmTerminGehend;
	private final StandardDatenMse sdmKostenKommend;
	private final StandardDatenMse sdmKostenGehend;
	private final StandardDatenMse sdmFortschrittsfaktorKommend;
	private final StandardDatenMse sdmFortschrittsfaktorGehend;
	private final StandardDatenMse sdmBasismeldungenProjektAngelegt;
	private final StandardDatenMse sdmLaufzeitaederung;
	private final StandardDatenMse sdmStatusaenderung;
	private final StandardDatenMse sdmProjektrollenGeloescht;
	private final StandardDatenMse sdmRolleEinerRolleGeaendert;
	private final StandardDatenMse sdmPersonEinerRolleGeaendert;
	private final StandardDatenMse sdmAuftragAngelegt;
	private final StandardDatenMse sdmAuftragswertGeaendert;
	private final StandardDatenMse sdmAuftragskundeGeaendert;

	/**
	 * Every field is final and assigned exactly once here, and the order matters: the type lookups
	 * must come first because the standard data calls below are made on those objects.
	 */
	public ObjektmeldungenEinfuegen(String server, int port, String user, String pwd) throws IOException, MeisException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);

		// MeldeTyp (Java-Konstanten)
		mtPlanstunden = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.PLAN);
		// Each lookup fetches the server object whose Java constant matches; the Planstunden field
		// is bound to PLAN and the Fortschrittsfaktor field to PLAN_TERMIN_UEBERWACHUNG, since the
		// names and constants differ.
		mtTermin = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.TERMIN);
		mtKosten = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.KOSTEN);
		mtFortschrittsfaktor = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
		mtBasismeldungenProjekt = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.BASISMELDUNGEN_PROJEKT);
		mtProjektAenderungen = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.PROJEKTAENDERUNGEN);
		mtProjektRollen = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.PROJEKTROLLEN);
		mtAuftrag = this.server.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.AUFTRAG);

		// Meldungsdaten
		mdtLaufzeitaenderungen = Meldungsdatentyp.LAUFZEITAENDERUNG;
		// These fields copy enum constants directly, so unlike the types above they need no server
		// call.
		mdtStatusaenderungen = Meldungsdatentyp.STATUSAENDERUNG;
		mdtPersonEinerRolleGeaendert = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
		mdtRolleEinerRolleGeandert = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
		mdtAuftragswertGeaendert = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
		mdtKundeGeaendert = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
		mdtAngelegt = Meldungsdatentyp.ANGELEGT;
		mdtGeloescht = Meldungsdatentyp.GELOESCHT;

		// StandardDaten
		sdmPlanstundenKommend = mtPlanstunden.getStandardDatenMse(null,true,true);
		// Each type is queried with null as first argument and true as third; the second flag is
		// true for the Kommend fields and false for the Gehend fields.
		sdmPlanstundenGehend = mtPlanstunden.getStandardDatenMse(null,false,true);
		sdmTerminKommend = mtTermin.getStandardDatenMse(null,true,true);
		sdmTerminGehend = mtTermin.getStandardDatenMse(null,false,true);
		sdmKostenKommend = mtKosten.getStandardDatenMse(null,true,true);
		sdmKostenGehend = mtKosten.getStandardDatenMse(null,false,true);
		sdmFortschrittsfaktorKommend = mtFortschrittsfaktor.getStandardDatenMse(null,true,true);
		sdmFortschrittsfaktorGehend = mtFortschrittsfaktor.getStandardDatenMse(null,false,true);
		sdmBasismeldungenProjektAngelegt = mtBasismeldungenProjekt.getStandardDatenMse(null,true,true);
		// Laufzeitaederung and Statusaenderung are filled by identical calls on the project change
		// type, each receiving whatever that call returns for the same arguments.
		sdmLaufzeitaederung = mtProjektAenderungen.getStandardDatenMse(null,true,true);
		sdmStatusaenderung = mtProjektAenderungen.getStandardDatenMse(null,true,true);
		// The three project role fields, and below them the three order fields, are likewise each
		// filled by the same call with the same arguments.
		sdmProjektrollenGeloescht = mtProjektRollen.getStandardDatenMse(null,true,true);
		sdmRolleEinerRolleGeaendert = mtProjektRollen.getStandardDatenMse(null,true,true);
		sdmPersonEinerRolleGeaendert = mtProjektRollen.getStandardDatenMse(null,true,true);
		sdmAuftragAngelegt = mtAuftrag.getStandardDatenMse(null,true,true);
		sdmAuftragswertGeaendert = mtAuftrag.getStandardDatenMse(null,true,true);
		sdmAuftragskundeGeaendert = mtAuftrag.getStandardDatenMse(null,true,true);

	}
}
