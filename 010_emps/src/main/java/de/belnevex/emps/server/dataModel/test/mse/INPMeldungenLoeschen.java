/*
 * Connects to a DataServer and resolves a fixed set of report types, report data types,
 * priorities, languages and one text type into final fields, then closes the connection. The
 * four-string constructor opens a client instance and hands it to the DataServer constructor,
 * which does every lookup in turn against that one server. main reads host, port, user and
 * password from the command line, builds the object and closes the server right away. On any
 * failure it prints the stack trace, closes the server if the object exists and exits with -1.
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
     * The one connection that every constructor lookup uses; closeServer closes it.
     */
    private final DataServer server;

    /**
     * Holds server-side MeldeTyp objects fetched by Java constant during construction.
     */
    private final MeldeTyp mtZeitdtenfehler;
    private final MeldeTyp mtBuchungserinnerung;
    private final MeldeTyp mtPlanstunden ;
    private final MeldeTyp mtTermin ;
    private final MeldeTyp mtKosten ;
    private final MeldeTyp mtFortschrittsfaktor ;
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
    
    /**
     * Holds static Meldungsdatentyp constants; no server lookup is involved.
     */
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
    
    /**
     * Holds the priorities resolved from the numeric values 1 to 6.
     */
    private final Meldeprioritaet mpEins;
    private final Meldeprioritaet mpZwei;
    private final Meldeprioritaet mpDrei;
    private final Meldeprioritaet mpVier;
    private final Meldeprioritaet mpFuenf;
    private final Meldeprioritaet mpSechs;

    private final Sprachen sDeutsch;
    private final Sprachen sEnglisch;

    private final TextTyp ttMdtx;

    public INPMeldungenLoeschen(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
      this(DataServer.getClientInstance(server, port, user, pwd));
    }

    /**
     * The given server must already be open, because every lookup runs against it here; an
     * exception from any lookup ends construction.
     */
    public INPMeldungenLoeschen(DataServer dataServer) throws IOException, MeisException, InterruptedException {
      this.server = dataServer;

      // Each lookup passes MeldeTyp.class and a MeldeTyp constant; go by the constant, not the
      // field name (mtFortschrittsfaktor, for example, gets PLAN_TERMIN_UEBERWACHUNG).
      this.mtZeitdtenfehler = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ZEITDATENFEHLER);
      this.mtBuchungserinnerung = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
      this.mtPlanstunden = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);
      this.mtTermin = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
      this.mtKosten  = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);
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

      
      // These are plain assignments of static constants, so this block makes no server call.
      this.mdtErsteBuchungserinnerung = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
      this.mdtZweiteBuchungserinnerung = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
      this.mdtDritteBuchungserinnerung = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
      this.mdtZeitdatenfehler = Meldungsdatentyp.ZEITDATENFEHLER;
      this.mdtSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG;
      this.mdtStrukturelement = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
      this.mdtArbeitspaket = Meldungsdatentyp.ARBEITSPAKET;
      this.mdtRessource = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
      this.mdtLaufzeitaenderungen  = Meldungsdatentyp.LAUFZEITAENDERUNG;
      this.mdtStatusaenderungen = Meldungsdatentyp.STATUSAENDERUNG;
      this.mdtPersonEinerRolleGeaendert = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
      this.mdtRolleEinerRolleGeandert = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
      this.mdtAuftragswertGeaendert = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
      this.mdtKundeGeaendert = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
      this.mdtUmbuchungserinnerung = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;
      this.mdtAngelegt = Meldungsdatentyp.ANGELEGT;
      this.mdtGeloescht = Meldungsdatentyp.GELOESCHT;
      this.mdtAdressUndTelefondatenGeaendert = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
     
      
      // getMeldungsmanagement is called again for each priority, and the number passed selects it;
      // for example, mpDrei gets the priority for value 3.
      this.mpEins = server.getMeldungsmanagement().getMeldeprioritaetByValue(1);
      this.mpZwei = server.getMeldungsmanagement().getMeldeprioritaetByValue(2);
      this.mpDrei = server.getMeldungsmanagement().getMeldeprioritaetByValue(3);
      this.mpVier = server.getMeldungsmanagement().getMeldeprioritaetByValue(4);
      this.mpFuenf = server.getMeldungsmanagement().getMeldeprioritaetByValue(5);
      this.mpSechs = server.getMeldungsmanagement().getMeldeprioritaetByValue(6);

      // Languages are looked up by the codes "ger" and "eng", passed to getSpracheByIso2.
      this.sDeutsch = server.getSpracheByIso2("ger");
      this.sEnglisch = server.getSpracheByIso2("eng");
      
      // Resolves the text type with the key "mdtx".
      this.ttMdtx = server.getTextTyp("mdtx");
   
    }

    /**
     * Closes the shared server, so the object must make no server call afterwards.
     */
    private void closeServer() {
      server.close();
    }

    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
      // Runs outside the try block, so a look-and-feel failure is thrown out of main rather than
      // handled below.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      // Needs at least four arguments and ignores any extra ones; a null or shorter array goes to
      // the usage message.
      if (args != null && args.length >= 4) {
        // Declared before the try so the catch block can close the server if construction
        // succeeded; if the constructor threw, this stays null and nothing is closed.
        INPMeldungenLoeschen object = null;
        try {
          String server = args[0];
          // A port that is not a number throws NumberFormatException, which the catch below turns
          // into exit code -1.
          int port = Integer.parseInt(args[1]);
          String user = args[2];
          String pwd = args[3];
          object = new INPMeldungenLoeschen(server, port, user, pwd);
          // Closes the connection straight after construction; main does nothing else with the
          // object.
          object.closeServer();
        }
        catch (Exception e) {
          System.out.println(INPMeldungenLoeschen.class + ": Wegen folgender Exception beendet:");
          e.printStackTrace();

          if (object != null)
            object.closeServer();

          // Exits with -1 here so the exit 0 below is never reached after a failure.
          System.exit(-1);
        }
      }
      else {
        // Lists the expected argument order: server, port, user, password.
        System.out.println(INPMeldungenLoeschen.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
      }

      // Reached after a successful run or a wrong argument count, and both give exit code 0.
      System.exit(0);
    }
  }
