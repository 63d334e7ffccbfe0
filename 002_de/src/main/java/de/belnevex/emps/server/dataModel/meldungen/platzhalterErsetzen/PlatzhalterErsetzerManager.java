/*
 * Turns message templates into finished text by replacing placeholder codes such as "%1$s" with
 * values produced by replacer objects, one per placeholder. The constructor fills a single map
 * from each Platzhalter, looked up by its code in the server's Meldungsmanagement, to its
 * replacer, and every other method reads only that map. The body and subject methods, in an object
 * variant and a person variant, each pick a template in a resolved language. When the template is
 * empty they fall back to a lazily built online translator or a fixed notice, then walk the
 * message type's placeholder list and substitute each code found in the text. Two further methods
 * ask the same replacers to create XMeldungPlatzhalter records for a Meldung and log every
 * placeholder that yields none.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer.BeantragtFuerErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer.BemerkungErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer.FaktorErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer.VertretungErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.aenderungsManagementErsetzer.AemPlatzhalterErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.AdminTextErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.AlleEmpfaengerErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.AnzahlMeldungenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.AusloeserErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.EinfacheAnredeErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.EndDatumErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.KompletteAnredeErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.KundennummerErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.NachnameErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.NameDesBetroffenenObjektsEesetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.NameRootobjectErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.ObjektmeldungErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.PlatzhalterDatumErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.StartDatumErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer.VornameErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.DatumDesArbeitszeitkonfliktsErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.ErsteStempelZeitDesTagesErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.IstStundenAmTagErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.IstStundenInDerWocheErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.JahrDesArbeitszeitkonfliktsErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.KernzeitGehenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.KernzeitKommenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.LetzteStempelZeitDesTagesErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.MaximalErlaubteArbeitszeitAmTagErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.MaximalErlaubteArbeitszeitInDerWocheErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.MindestArbeitszeitAmTagErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte.StartEndDatumDerWocheDesArbeitszeitkonfliktsErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitsynchronisierungAdmAdmileo.DatumDerSynchronisation;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.buchungserinnerungsErsetzer.BuchungserinnerungUeberpruefterZeitraumErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.buchungserinnerungsErsetzer.NichtVerbuchteStundenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.istWertErsetzer.IstWertErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.AdressdatenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.AlteLaufzeitErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.AlterStatusErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.ArbeitspaketverantwortlicherErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.AuftragskundeErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.AuftragswertErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.FirmenrolleDerProjektrolleErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.NeueAdressUndTelefondatenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.NeueLaufzeitErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.NeuerStatusErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.PersonDerProjektrolleErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.ProjektnummerErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.TypDerAdresseErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.UmbuchungsressourcenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigeAdressUndTelefondatenErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigeFirmenrolleDerProjektrolleErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigePersonDerProjektrolleErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigerAuftragskundeErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigerAuftragskundennummerErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer.VorherigerAuftragswertErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollWertErsetzer.SollWertErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollzeitausnahme.DatumDerSollzeitausnahmeErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollzeitausnahme.NeueSollzeitErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.workflowErsetzer.WorkflowPlatzhalterErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.zeitdatenfehler.FehlerartErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.zeitdatenfehler.FehlerdatumErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verwaltet die einzelnen Ersetzer für die Platzhalter & erzeugt die entsprechenden XMeldungPlatzhalter<br>
 *
 * <b>Die Mappings muessen hier eingefuegt werden (todo: Automatisieren)!!!!</b>
 *
 */
public class PlatzhalterErsetzerManager {
	/**
	 * Shared by all instances; used only to report unmapped placeholders and failed
	 * XMeldungPlatzhalter creation in the person generators and the two create methods.
	 */
	final private static Logger log = LoggerFactory.getLogger(PlatzhalterErsetzerManager.class);

	/**
	 * Supplies the Meldungsmanagement used for code lookups, the logged-on user and system
	 * language used by getSprache, and language objects resolved by ISO code. It is also handed to
	 * every replacer.
	 */
	final private DataServer server;
	/**
	 * Holds one replacer instance per placeholder and is filled only in the constructor. Looking
	 * up a placeholder that was never put here returns null, and every caller below treats that as
	 * "skip this placeholder". Because HashMap.put replaces the value for an equal key,
	 * registering the same code twice would keep only the later replacer.
	 */
	final private Map<Platzhalter, AbstractErsetzer> platzhalterErsetzerMap = new HashMap<>();
	/**
	 * Stays null until a template or subject turns out to be empty; getOnlineTranslator then
	 * creates it once and reuses it for the life of this manager.
	 */
	private Translator onlineTranslator;

	/**
	 * All registration happens once, here. A placeholder that should be filled needs a line below.
	 * Without one, every generate method leaves its code in the text unchanged, the person
	 * generators skip it silently, and the create methods log it as missing.
	 */
	public PlatzhalterErsetzerManager(DataServer server) {
		this.server = server;
		// Ersetzer hier eintragen:
		final Meldungsmanagement meldungsmanagement = this.server.getMeldungsmanagement();
		// Each line resolves the code twice: once for the map key and once for the replacer's
		// constructor, so each replacer knows which placeholder it serves. This matters for
		// WorkflowPlatzhalterErsetzer and AemPlatzhalterErsetzer below. Each is registered under
		// many codes as separate instances and can only tell them apart by the Platzhalter it was
		// given.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%1$s"), new NameRootobjectErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%1$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%2$s"), new KompletteAnredeErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%2$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%3$s"), new NameDesBetroffenenObjektsEesetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%3$s")));
		// ObjektmeldungErsetzer is the only replacer handed this manager itself, so it can reach
		// other replacers through getErsetzer. It gets the reference while the constructor is
		// still running, when only the three entries above are in the map. The remaining entries
		// become visible through the same reference once construction has finished.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%4$s"), new ObjektmeldungErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%4$s"), this));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%5$s"), new AdressdatenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%5$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%6$s"), new AusloeserErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%6$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%9$s"), new PlatzhalterDatumErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%9$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%11$s"), new BuchungserinnerungUeberpruefterZeitraumErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%11$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%12$s"), new NichtVerbuchteStundenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%12$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%13$s"), new VornameErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%13$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%14$s"), new NachnameErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%14$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%15$s"), new EinfacheAnredeErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%15$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%16$s"), new AlleEmpfaengerErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%16$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%17$s"), new ProjektnummerErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%17$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%18$s"), new KundennummerErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%18$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%19$s"), new VorherigerAuftragskundennummerErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%19$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%45$s"), new AlteLaufzeitErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%45$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%46$s"), new NeueLaufzeitErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%46$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%47$s"), new AlterStatusErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%47$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%48$s"), new NeuerStatusErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%48$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%49$s"), new PersonDerProjektrolleErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%49$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%50$s"), new FirmenrolleDerProjektrolleErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%50$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%51$s"), new VorherigePersonDerProjektrolleErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%51$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%52$s"), new VorherigeFirmenrolleDerProjektrolleErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%52$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%53$s"), new AuftragswertErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%53$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%54$s"), new VorherigerAuftragswertErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%54$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%55$s"), new AuftragskundeErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%55$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%56$s"), new VorherigerAuftragskundeErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%56$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%23$s"), new ArbeitspaketverantwortlicherErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%23$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%78$s"), new VorherigeAdressUndTelefondatenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%78$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%79$s"), new NeueAdressUndTelefondatenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%79$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%80$s"), new TypDerAdresseErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%80$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%98$s"), new UmbuchungsressourcenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%98$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%70$s"), new FehlerartErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%70$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%71$s"), new FehlerdatumErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%71$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%72$s"), new StartDatumErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%72$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%73$s"), new EndDatumErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%73$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%74$s"), new BeantragtFuerErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%74$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%75$s"), new FaktorErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%75$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%76$s"), new BemerkungErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%76$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%77$s"), new VertretungErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%77$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%10$s"), new AnzahlMeldungenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%10$s")));
		// IstWertErsetzer and SollWertErsetzer are obtained through static create methods instead
		// of constructors, and the results are stored like any other replacer. This line passes
		// the constructor parameter server rather than this.server, which is the same object,
		// since the field was assigned from it at the start of the constructor.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%8$s"), IstWertErsetzer.create(server, meldungsmanagement.getPlatzhalterByKuerzel("%8$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%7$s"), SollWertErsetzer.create(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%7$s")));
		// Eighteen codes, %20$s through %38$s except %23$s, each get their own
		// WorkflowPlatzhalterErsetzer instance bound to the matching Platzhalter. %23$s belongs to
		// ArbeitspaketverantwortlicherErsetzer above.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%20$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%20$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%38$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%38$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%22$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%22$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%26$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%26$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%25$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%25$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%24$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%24$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%21$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%21$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%27$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%27$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%28$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%28$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%31$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%31$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%37$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%37$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%35$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%35$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%30$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%30$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%29$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%29$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%36$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%36$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%33$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%33$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%32$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%32$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%34$s"), new WorkflowPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%34$s")));
		// Nineteen codes, %39$s to %44$s, %57$s to %68$s and %97$s, each receive a separate
		// AemPlatzhalterErsetzer bound to its own Platzhalter.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%43$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%43$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%42$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%42$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%44$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%44$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%40$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%40$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%39$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%39$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%41$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%41$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%57$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%57$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%58$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%58$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%59$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%59$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%60$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%60$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%61$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%61$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%62$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%62$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%63$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%63$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%64$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%64$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%65$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%65$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%66$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%66$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%67$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%67$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%68$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%68$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%97$s"), new AemPlatzhalterErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%97$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%69$s"), new AdminTextErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%69$s")));
		// The replacers from the arbeitszeitkonflikte package cover %81$s to %90$s and %94$s to
		// %96$s. The codes %91$s to %93$s that follow come from the sollzeitausnahme and
		// synchronisation packages.
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%81$s"), new IstStundenAmTagErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%81$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%82$s"), new MaximalErlaubteArbeitszeitAmTagErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%82$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%83$s"), new MindestArbeitszeitAmTagErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%83$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%84$s"), new ErsteStempelZeitDesTagesErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%84$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%85$s"), new LetzteStempelZeitDesTagesErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%85$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%86$s"), new KernzeitKommenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%86$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%87$s"), new KernzeitGehenErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%87$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%88$s"), new IstStundenInDerWocheErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%88$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%89$s"), new MaximalErlaubteArbeitszeitInDerWocheErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%89$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%90$s"), new DatumDesArbeitszeitkonfliktsErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%90$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%94$s"), new JahrDesArbeitszeitkonfliktsErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%94$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%95$s"), new KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%95$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%96$s"), new StartEndDatumDerWocheDesArbeitszeitkonfliktsErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%96$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%91$s"), new DatumDerSollzeitausnahmeErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%91$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%92$s"), new NeueSollzeitErsetzer(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%92$s")));
		this.platzhalterErsetzerMap.put(meldungsmanagement.getPlatzhalterByKuerzel("%93$s"), new DatumDerSynchronisation(this.server, meldungsmanagement.getPlatzhalterByKuerzel("%93$s")));
	}

	/**
	 * A plain map lookup, so it depends on Platzhalter equality and hashCode. The argument must
	 * equal the object stored at construction, such as one from the same Meldungsmanagement. The
	 * result is null for unregistered placeholders, and callers must check for that.
	 */
	public AbstractErsetzer getErsetzer(Platzhalter platzhalter) {
		return this.platzhalterErsetzerMap.get(platzhalter);
	}

	/**
	 * Resolves the code through Meldungsmanagement on every call, then does the same map lookup.
	 * The result is null when no registered placeholder equals the one the code resolves to.
	 */
	public AbstractErsetzer getErsetzer(String platzhalterKuerzel) {
		return this.platzhalterErsetzerMap.get(this.server.getMeldungsmanagement().getPlatzhalterByKuerzel(platzhalterKuerzel));
	}

	/**
	 * @param translator
	 * 			übersetzer
	 */
	public String generateObjectMessage(Meldung meldung, Translator translator) throws NullPointerException {
	    // Convenience form with no override Texte and no person. The Meldung's own texts are read
	    // in the language from getSprache(), and this call sets no person on the replacers.
	    return this.generateObjectMessage(meldung, null, translator, null);
	}

	/**
	 * @param texte
	 * 				falls {@code null} wird der Texte-Eintrag aus der Meldung verwendet, ansonsten wird der hier
	 * 				übergebene Texte verwendet
	 * @param translator
	 * 			übersetzer
	 * @param person
	 * 			Person, die an die Ersetzer übergeben wird
	 */
	public String generateObjectMessage(Meldung meldung, Texte texte, Translator translator, Person person) throws NullPointerException {
		// Even this early return needs a non-null translator, because the notice itself is
		// translated.
		if (meldung == null) {
			return translator.translate("Die Meldung konnte nicht erstellt werden.");
		}
		final MeldeTyp meldeTyp = meldung.getMeldeTyp();
		String meldungsText = null;
		// An explicit Texte is read in the translator's own language, resolved with
		// getSpracheByIso2, but only when a translator reporting a language is present. Otherwise
		// the Meldung's Texte, or the explicit one if given, is read in getSprache(). The
		// no-argument getSprache() is used, so the person passed in reaches only the replacers,
		// not the language choice. Example: a given Texte plus a translator reporting language
		// code X yields texte.getText(server.getSpracheByIso2(X)).
		if ((translator != null) && (translator.getSprache() != null) && (texte != null)) {
			meldungsText = texte.getText(this.server.getSpracheByIso2(translator.getSprache()));
		} else if (texte == null) {
			meldungsText = meldung.getTexte().getText(getSprache());
		} else {
			meldungsText = texte.getText(getSprache());
		}

		// A null or empty template is replaced by an online translation of the German text, or
		// else by a translated fixed notice. In the first case the local translator variable is
		// switched to the online translator. Every replacer called in the loop below then receives
		// that translator instead of the caller's.
		if ((meldungsText == null) || meldungsText.equals("")) {
			if (getOnlineTranslator() != null) {
				translator = getOnlineTranslator();
				// Translates from the same Texte the template came from: the explicit one if
				// given, else the Meldung's own.
				meldungsText = translator.translate((texte != null ? texte : meldung.getTexte()).getGer());
			} else {
				meldungsText = translator.translate("Der Text kann leider nicht angezeigt werden.");
			}
		}


		// Only the type's object placeholders are considered, so person and collective-message
		// codes in the text are left as written.
		final List<Platzhalter> platzhalterList = meldeTyp.getObjektPlatzhalter();

		// The list order decides the substitution order. Each replacement is inserted before later
		// codes are checked. If a replacement value contains a code that appears later in the
		// list, that code is replaced as well.
		for (final Iterator<Platzhalter> iterator = platzhalterList.iterator(); iterator.hasNext();) {
			final Platzhalter platzhalter = iterator.next();
			final String platzhlaterKuerzel = platzhalter.getKuerzel();
			// contains and replace match the code literally, not as a regex or format pattern, so
			// the "$" needs no escaping. The trailing "$s" keeps codes apart: "%1$s" does not
			// occur inside "%11$s", because the character after "%1" there is "1", not "$".
			if (meldungsText.contains(platzhlaterKuerzel)) {
				final AbstractErsetzer ersetzer = this.getErsetzer(platzhalter);
				// A code without a registered replacer stays in the output exactly as it appears
				// in the template.
				if (ersetzer == null) {
					continue;
				}
				// The person is handed to the replacer instance held in the map, and all later
				// calls for that placeholder use that same instance. When person is null, nothing
				// is set here.
				if (person != null) {
					ersetzer.setPerson(person);
				}
				// In this object variant the replacer is called with the Meldung itself; the
				// person variants call it with the XMeldungPerson instead.
				final String replacement = ersetzer.makePlatzhalterMeldung(meldung, translator);
				// A null value leaves the code visible in the text rather than inserting "null".
				if (replacement == null) {
					continue;
				}
				// String.replace substitutes every occurrence at once, so a code that appears
				// several times is resolved with a single replacer call.
				meldungsText = meldungsText.replace(platzhlaterKuerzel, replacement);
			}
		}
		return meldungsText;
	}


	/**
	 * Subject counterpart of the two-argument generateObjectMessage. It always reads the Meldung's
	 * subject Texte in getSprache() and never sets a person on the replacers.
	 */
	public String generateObjectMessageBetreff(Meldung meldung, Translator translator) {
		if (meldung == null) {
			return translator.translate("Die Meldung konnte nicht erstellt werden.");
		}
		final MeldeTyp meldeTyp = meldung.getMeldeTyp();
		String meldungsBetreff = null;
		// A Meldung without subject texts yields an empty subject, not a notice; this check runs
		// before any language is resolved.
		if (meldung.getTexteBetreff() == null) {
			return "";
		}
		meldungsBetreff = meldung.getTexteBetreff().getText(getSprache());

		// Same fallback as for the body: an online translation of the German subject, with that
		// translator then passed to the replacers, or else a translated fixed notice.
		if ((meldungsBetreff == null) || meldungsBetreff.equals("")) {
			if (getOnlineTranslator() != null) {
				translator = getOnlineTranslator();
				meldungsBetreff = translator.translate(meldung.getTexteBetreff().getGer());
			} else {
				meldungsBetreff = translator.translate("Der Betreff kann leider nicht angezeigt werden.");
			}
		}

		final List<Platzhalter> platzhalterList = meldeTyp.getObjektPlatzhalter();
		for (final Iterator<Platzhalter> iterator = platzhalterList.iterator(); iterator.hasNext();) {
			final Platzhalter platzhalter = iterator.next();
			final String platzhlaterKuerzel = platzhalter.getKuerzel();
			if (meldungsBetreff.contains(platzhlaterKuerzel)) {
				// getErsetzer is called twice, once for the null check and once for the call; both
				// times it returns the same map entry.
				if (this.getErsetzer(platzhalter) == null) {
					continue;
				}
				final String replacement = this.getErsetzer(platzhalter).makePlatzhalterMeldung(meldung, translator);
				if (replacement == null) {
					continue;
				}
				meldungsBetreff = meldungsBetreff.replace(platzhlaterKuerzel, replacement);
			}
		}
		return meldungsBetreff;

	}

	/**
	 * Delegates with no person, so the language follows the logged-on user, then the system
	 * language, then "ger".
	 */
	public String generatePersonMessage(XMeldungPerson xMeldungPerson, Translator translator) {
		return this.generatePersonMessage(xMeldungPerson, translator, null);
	}

	/**
	 * Unlike the object variant, a missing Meldung gives null here rather than a translated
	 * notice, so no translator is needed in that case.
	 */
	public String generatePersonMessage(XMeldungPerson xMeldungPerson, Translator translator, Person person) {
		final Meldung meldung = xMeldungPerson.getMeldung();
		String meldungsText = null;
		List<Platzhalter> platzhalterList = null;

		if (meldung == null) {
			return null;
		} else if (meldung.getSammelmeldung()) {
			platzhalterList = meldung.getMeldeTyp().getSammelmeldungsPlatzhalter();
		} else {
			platzhalterList = meldung.getMeldeTyp().getPersonPlatzhalter();

			final PersistentEMPSObject zuordnung = meldung.getMeldeZuordnung();

			if (zuordnung instanceof Workflow) {
				final Workflow workflow = (Workflow) zuordnung;
				// Workflow placeholders are appended after the type's person placeholders, so they
				// are substituted after them in the loop below.
				platzhalterList.addAll(workflow.getPlatzhalter());
			}
		}
		// Unlike the object variant, the language follows the given person first.
		// getSprache(person) falls back to the logged-on user, the system language and "ger" only
		// when needed.
		meldungsText = meldung.getTexte().getText(getSprache(person));
		// Handles an empty template as the object variant does: an online translation of the
		// German text of the Meldung's Texte, or else a translated notice.
		if ((meldungsText == null) || meldungsText.equals("")) {
			if (getOnlineTranslator() != null) {
				translator = getOnlineTranslator();
				meldungsText = translator.translate(meldung.getTexte().getGer());
			} else {
				meldungsText = translator.translate("Der Text kann leider nicht angezeigt werden.");
			}
		}
		for (final Iterator<Platzhalter> iterator = platzhalterList.iterator(); iterator.hasNext();) {
			final Platzhalter platzhalter = iterator.next();
			final String platzhlaterKuerzel = platzhalter.getKuerzel();
			// A code is substituted only when it occurs in the text and has a registered replacer;
			// otherwise it stays in the text as written.
			if (meldungsText.contains(platzhlaterKuerzel) && (this.getErsetzer(platzhalter) != null)) {
				if (this.getErsetzer(platzhalter) == null) {
					log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tDer Platzhalter wurde noch nicht im PlatzhalterErsetzerManager eingefuegt!!! Platzhalter: {}", platzhalter.getKuerzel());
					continue;
				}
				// Replacers are called with the XMeldungPerson. This method's person argument is
				// never passed to them and serves only to pick the language.
				final String replacement = this.getErsetzer(platzhalter).makePlatzhalterMeldung(xMeldungPerson, translator);
				if (replacement == null) {
					continue;
				}
				// Replaces every occurrence of this code; a null replacement above leaves the code
				// in place instead.
				meldungsText = meldungsText.replace(platzhlaterKuerzel, replacement);
			}
		}
		return meldungsText;
	}

	/**
	 * Delegates with no person, so the subject language follows the logged-on user, then the
	 * system language, then "ger".
	 */
	public String generatePersonMessageBetreff(XMeldungPerson xMeldungPerson, Translator translator) {
		return this.generatePersonMessageBetreff(xMeldungPerson, translator, null);
	}

	/**
	 * Subject counterpart of generatePersonMessage, with the same placeholder selection, the same
	 * language choice by person and the same XMeldungPerson replacer calls, applied to the subject
	 * texts.
	 */
	public String generatePersonMessageBetreff(XMeldungPerson xMeldungPerson, Translator translator, Person person) {
		final Meldung meldung = xMeldungPerson.getMeldung();
		String meldungsBetreff = null;
		List<Platzhalter> platzhalterList = null;
		if (meldung.getSammelmeldung()) {
			platzhalterList = meldung.getMeldeTyp().getSammelmeldungsPlatzhalter();
		} else {
			platzhalterList = meldung.getMeldeTyp().getPersonPlatzhalter();

			final PersistentEMPSObject zuordnung = meldung.getMeldeZuordnung();

			if (zuordnung instanceof Workflow) {
				final Workflow workflow = (Workflow) zuordnung;
				platzhalterList.addAll(workflow.getPlatzhalter());
			}
		}
		// Without subject texts the result is an empty string; the placeholder list has already
		// been assembled at this point.
		if ((meldung.getTexteBetreff()) == null) {
			return "";
		}
		meldungsBetreff = meldung.getTexteBetreff().getText(getSprache(person));
		// Same fallback as the body: an online translation of the German subject, switching the
		// translator handed to the replacers, or else a translated notice.
		if ((meldungsBetreff == null) || meldungsBetreff.equals("")) {
			if (getOnlineTranslator() != null) {
				translator = getOnlineTranslator();
				meldungsBetreff = translator.translate(meldung.getTexteBetreff().getGer());
			} else {
				meldungsBetreff = translator.translate("Der Betreff kann leider nicht angezeigt werden.");
			}
		}
		for (final Iterator<Platzhalter> iterator = platzhalterList.iterator(); iterator.hasNext();) {
			final Platzhalter platzhalter = iterator.next();
			final String platzhlaterKuerzel = platzhalter.getKuerzel();
			// Only codes present in the subject and backed by a registered replacer are replaced,
			// each everywhere it occurs, in list order.
			if (meldungsBetreff.contains(platzhlaterKuerzel) && (this.getErsetzer(platzhalter) != null)) {
				if (this.getErsetzer(platzhalter) == null) {
					log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tDer Platzhalter wurde noch nicht im PlatzhalterErsetzerManager eingefuegt!!! Platzhalter: {}", platzhalter.getKuerzel());
					continue;
				}
				final String replacement = this.getErsetzer(platzhalter).makePlatzhalterMeldung(xMeldungPerson, translator);
				if (replacement == null) {
					continue;
				}
				meldungsBetreff = meldungsBetreff.replace(platzhlaterKuerzel, replacement);
			}
		}
		return meldungsBetreff;
	}

	/**
	 * Lässt für jeden Objekt-Platzhalter des Meldetyps den zugehörigen Ersetzer einen XMeldungPlatzhalter anlegen.
	 * Fehlende Ersetzer und nicht erzeugte XMeldungPlatzhalter werden protokolliert.
	 *
	 * @param meldung
	 */
	public void createAllXMeldungObjektPlatzhalter(Meldung meldung) {
		// Each object placeholder of the type is handled independently. A missing replacer, an
		// exception or a null result is logged and the loop moves on, so one failing placeholder
		// does not stop the rest.
		final List<Platzhalter> objektPlatzhalterList = meldung.getMeldeTyp().getObjektPlatzhalter();
		for (final Platzhalter platzhalter : objektPlatzhalterList) {

			if (this.getErsetzer(platzhalter) == null) {
				log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tDer Platzhalter wurde noch nicht im PlatzhalterErsetzerManager eingefuegt!!! Platzhalter: {}", platzhalter.getKuerzel());
				continue;
			}
			XMeldungPlatzhalter xmp = null;
			try {
				// The created object is only checked for null; this method neither keeps it nor
				// returns it.
				xmp = this.getErsetzer(platzhalter).createXMeldungPlatzhalter(meldung);
			} catch (final Exception e) {
				// Only the exception message is logged, not the stack trace. xmp stays null, so
				// the null report below is logged as well.
				log.error(e.getMessage());
			}
			if (xmp == null) {
				// Reports the code, the placeholder name and the Meldung's string form on separate
				// log lines.
				log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tObjekt-Meldung: Das angeblich erstellte XMeldungPlatzhalter-Objekt ist null. Es wurde also nicht erzeugt. Fataler Fehler!");
				log.error("\tkuerzel: {} ... beschreibung: {}", platzhalter.getKuerzel(), platzhalter.getName());
				log.error("\t{}", meldung);
			}

		}
	}

	/**
	 * Lässt für jeden Personen- bzw. Sammelmeldungs-Platzhalter des Meldetyps den zugehörigen Ersetzer einen XMeldungPlatzhalter anlegen.
	 * Fehlende Ersetzer und nicht erzeugte XMeldungPlatzhalter werden protokolliert.
	 *
	 * @param meldung
	 */
	public void createAllXMeldungPersonPlatzhalter(Meldung meldung) {
		// Collective messages use the collective placeholders and all others the person
		// placeholders. Unlike generatePersonMessage, a Workflow assignment adds no placeholders
		// here.
		List<Platzhalter> platzhalterList = null;

		if (meldung.getSammelmeldung()) {
			platzhalterList = meldung.getMeldeTyp().getSammelmeldungsPlatzhalter();
		} else {
			platzhalterList = meldung.getMeldeTyp().getPersonPlatzhalter();
		}

		for (final Platzhalter platzhalter : platzhalterList) {
			if (this.getErsetzer(platzhalter) == null) {
				log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tDer Platzhalter wurde noch nicht im PlatzhalterErsetzerManager eingefuegt!!! Platzhalter: {}", platzhalter.getKuerzel());
				continue;
			}
			XMeldungPlatzhalter xmp = null;
			try {
				// As in the object variant, an exception here is logged by message only and leads
				// to the null report below.
				xmp = this.getErsetzer(platzhalter).createXMeldungPlatzhalter(meldung);
			} catch (final Exception e) {
				log.error(e.getMessage());
			}
			if (xmp == null) {
				log.error("NullPointerException im PlatzhlterErsetzerManager:\n\tPersonen-Meldung: Das angeblich erstellte XMeldungPlatzhalter-Objekt ist null. Es wurde also nicht erzeugt. Fataler Fehler!");
				log.error("\tkuerzel: {} ... beschreibung: {}", platzhalter.getKuerzel(), platzhalter.getName());
				log.error("\t{}", meldung);
			}
		}
	}

	/**
	 * Language without a person: the logged-on user's, then the system language, then the language
	 * for "ger".
	 */
	private ISprachen getSprache() {
		return getSprache(null);
	}

	/**
	 * Precedence is the given person's language, then the logged-on user's (only when no person is
	 * given), then the system language, then getSpracheByIso2("ger"). A person whose language is
	 * null does not fall back to the logged-on user. With person P having no language and user U
	 * set to some language, the result is the system language, or "ger" if that is null too.
	 */
	private ISprachen getSprache(Person person) {
		ISprachen sprache = null;
		final Person loggedOnUser = this.server.getLoggedOnUser();
		if (person != null) {
			sprache = person.getSprache();
		} else if (loggedOnUser != null) {
			sprache = loggedOnUser.getSprache();
		}
		if (sprache == null) {
			sprache = this.server.getSystemSprache();// systemeinstellungen holen
		}
		if (sprache == null) {
			sprache = this.server.getSpracheByIso2("ger");// fallback GER
		}

		return sprache;
	}

	/**
	 * Built once, in the system language or, if none is set, in the language for "ger". The
	 * language is fixed at creation, so a later change of the system language does not affect the
	 * cached instance. Every caller checks this result for null before switching to it.
	 */
	private Translator getOnlineTranslator() {
		if (this.onlineTranslator == null) {
			if (this.server.getSystemSprache() != null) {
				this.onlineTranslator = new OnlineTranslator(this.server, this.server.getSystemSprache());
			} else {
				this.onlineTranslator = new OnlineTranslator(this.server, this.server.getSpracheByIso2("ger"));
			}
		}
		return this.onlineTranslator;
	}
}
