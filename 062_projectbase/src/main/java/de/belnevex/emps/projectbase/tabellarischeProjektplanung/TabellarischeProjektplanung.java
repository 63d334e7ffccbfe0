/*
 * Builds a table-based planner for a project element, opens it in a dialog, and writes the user's
 * edits back through TransactionHelper. create() locks booking for the logged-in person. A
 * SwingWorker then walks the element's planning data depth-first (handleProjektElement,
 * handleArbeitspaket, then the three assignment handlers) and fills a ProjektplanungTableModel
 * with one row per element, work package and assignment, plus placeholder rows when the table is
 * editable. Its done() builds the dialog around that model. Closing the dialog releases the lock
 * and, when saving, compares each row with the domain object behind its hint and executes the
 * collected changes in one call. The anonymous Ressource and Leistungsart factories at the end
 * wrap domain objects so the model can read names, rates and activity choices from them.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.CursorToolkit;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.projectbase.project.PickLeistungsartForTeamZuordnungDialog;
import de.belnevex.emps.projectbase.project.ProjektUtilities;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryArbeitspaket;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryProjektElement;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.EntryZuordnung;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Leistungsart;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.NewAPEntry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.NewRessourceEntry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.ProjektplanungTableModel;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Ressource;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.SearchRessource;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionArbeitspaket;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionProjektElement;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionZuordnung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.transaction.TransactionElement;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse stellt Erstellungs-Methoden fuer den Tabbellarischen-Projektplaner in der verfuegugn.
 *
 *
 */
public class TabellarischeProjektplanung {
	/**
	 * The failures caught in the workers below are logged here before the user is told about them.
	 */
	private static final Logger log = LoggerFactory.getLogger(TabellarischeProjektplanung.class);

	/**
	 * Handelt ein Projektelement ab und dessen untergeordnete Dinge
	 * @param p das Projektelement
	 * @param model das tablemodel
	 * @param translator der uebersetzer
	 * @param planungsStrategie die planungsstrategie
	 */
	private static void handleProjektElement(ProjektplanungDataCollectionProjektElement p, ProjektplanungTableModel model, Translator translator, DLPlanungsStrategie planungsStrategie) {

		// The prognosis argument carries a value only when the element has a manual prognosis;
		// otherwise null is passed. "Geerbt" is the inverse of hasEigeneLaufzeit, so an element
		// without its own runtime is shown with inherited dates.
		EntryProjektElement entryProjektElement = new EntryProjektElement(planungsStrategie,
				p.getTheObject(), // Hint
				p.getName(), // Name
				p.getNummer(), // Nummer
				p.getDatumStart(), // Laufzeit Start
				p.getDatumEnde(), // Laufzeit Ende
				!p.hasEigeneLaufzeit(), // ist Geerbt?
				p.getPlan(), // Plan
				p.getVerplant(), // Verplant
				p.getGeleistet(), // IST
				p.getFertigstellung(), // Fertigstellung
				p.isHLimit(), // Ist HLimit
				p.getErsatzPlanFuehrt(), // Ersatzplan fuehrt
				p.getFirstBuchungstag(), // Erster Buchungstag
				p.getLastBuchungstag(), // Letzte Buchungstag
				p.getMinStartDateByLink(), // ABs Start
				p.getMaxEndDateByLink(),
				p.isRootProjekt(),
				p.hasWiedervorlagen(),
				p.isManuellePrognose() ? p.getPrognostizierterGesamtaufwand() : null,
				p.getPlanKosten(),
				p.getVerplantKosten(),
				p.getGeleistetKosten()
				);
		// The element row is added before its children, so rows come out in pre-order: the
		// element, then each child subtree, then its work packages, then the new-AP placeholder.
		// The save loop depends on this order, because it takes the parent of a new row from the
		// last element or AP row above it.
		model.add(entryProjektElement);

		for (ProjektplanungDataCollectionProjektElement child : p.getChildren()) {
			handleProjektElement(child, model, translator, planungsStrategie);
		}
		for (ProjektplanungDataCollectionArbeitspaket ap : p.getAPs()) {
			handleArbeitspaket(ap, model, translator, planungsStrategie);
		}
		// The placeholder for a new AP is added only when the model is already editable, so a
		// read-only table contains no placeholder rows.
		if (model.isEditable()) {
			model.add(new NewAPEntry(translator));
		}
	}

	/**
	 * Handelt ein arbeitspaket ab, und alle dem zugeordneten ressourcen
	 * @param ap das arbeitpaket
	 * @param model das table model
	 * @param translator der uebersetzer
	 * @param planungsStrategie die planungsstrategie
	 */
	private static void handleArbeitspaket(ProjektplanungDataCollectionArbeitspaket ap, ProjektplanungTableModel model, Translator translator, DLPlanungsStrategie planungsStrategie) {
		Person verantwortlicher = ap.getAPVerantwortlicher();

		// A missing or empty name falls back to the translated word "Arbeitspaket" so the row
		// always has a label. On save, the row's name is compared with the stored name, so this
		// fallback label can be written as the AP's name.
		String apName = ap.getName();
		if(apName == null || apName.isEmpty()) {
			apName = translator.translate("Arbeitspaket");
		}

		// getStatus(APStatus) returns null for a status that matches none of its checks. The
		// responsible person is wrapped by getRessource, which yields null when the AP has no
		// responsible person.
		EntryArbeitspaket entryArbeitspaket = new EntryArbeitspaket(
				planungsStrategie,
				ap.getTheObject(), // Hint
				apName, // Name
				String.valueOf(ap.getNummer()), // Nummer
				getStatus(ap.getStatus()), // Status
				ap.getDatumStart(), // Laufzeit Start
				ap.getDatumEnde(), // Laufzeit Ende
				!ap.hasEigeneLaufzeit(), // ist Geerbt?
				ap.getPlan(), // Plan
				ap.getVerplant(), // Verplant
				ap.getGeleistet(), // IST
				ap.getFertigstellung(), // Fertigstellung
				getRessource(verantwortlicher), // Verantwortlich
				ap.isHLimit(), // Hlimit
				ap.getFirstBuchungstag(), // Erster Buchungstag
				ap.getLastBuchungstag(), // LEtzer Buchungstag
				ap.getMinStartDateByLink(), // ABs Start
				ap.getMaxEndDateByLink(),
				ap.hasWiedervorlagen(),
				ap.isManuellePrognose() ? ap.getPrognostizierterGesamtaufwand() : null,
				ap.getPlanKosten(),
				ap.getVerplantKosten(),
				ap.getGeleistetKosten());
		model.add(entryArbeitspaket);

		// Each assignment is dispatched by kind, checking person first, then team, then skill. An
		// assignment that reports none of the three kinds adds no row.
		for (ProjektplanungDataCollectionZuordnung apz : ap.getZuordnungen()) {
			if (apz.isPerson()) {
				handleMitarbeiterArbeitspaket(apz, model, entryArbeitspaket, planungsStrategie);
			} else if (apz.isTeam()) {
				handleTeamArbeitspaket(apz, model, entryArbeitspaket, planungsStrategie);
			} else if (apz.isSkill()) {
				handleQualifikationsArbeitspaket(apz, model, entryArbeitspaket, planungsStrategie);
			}
		}
		// The new-resource placeholder is offered only on editable tables, and only while the AP
		// is neither resting nor done. Paused or finished APs therefore get no new assignments
		// from here. The AP's status is dereferenced, so it must be set.
		if (model.isEditable()) {
			if(!ap.getStatus().isRuht() && !ap.getStatus().isErledigt()) {
				model.add(new NewRessourceEntry(translator));
			}
		}
	}

	/**
	 * Handelt ein mitarbeiter-zugeordnetes arbeitspaket ab
	 * @param apz AP-Zuordnung
	 * @param model das model
	 * @param parent das parent Ap
	 * @param dlPlanungsStrategie die planungsstrategie
	 */
	private static void handleMitarbeiterArbeitspaket(ProjektplanungDataCollectionZuordnung apz, ProjektplanungTableModel model, EntryArbeitspaket parent, DLPlanungsStrategie dlPlanungsStrategie) {
		Activity la = apz.getActivity();

		// Each activity the assignment may use is wrapped as a Leistungsart so the model can offer
		// it as a choice. The current activity is wrapped separately; if it is null, the wrapper
		// falls back to naming the person's own activity.
		List<Leistungsart> possibleLA = new ArrayList<Leistungsart>();
		for (Activity leistungsart : apz.getPossibleLA()) {
			possibleLA.add(getLeistungsart(leistungsart));
		}
		// Person rows are always bookable and are never skill or team rows. The gender flag is
		// read from the person's salutation, so both the person and the salutation must be
		// present.
		EntryZuordnung entryZuordnung = new EntryZuordnung(
				dlPlanungsStrategie,
				apz.getTheObject(), // Hint
				getRessource(apz.getPerson()), // Ressource
				getStatus(apz.getStatus()), // Status
				apz.getDatumStart(), // Laufzeit Anfang
				apz.getDatumEnde(), // Laufzeit Ende
				!apz.hasEigeneLaufzeit(), // Geerbt
				apz.getPlan(), // Plan
				apz.getGeleistet(), // IST
				apz.getFertigstellung(), // FErtigstellung
				getLeistungsart(la), // Leistungsart
				apz.isHLimit(), // Hlimit
				apz.getFirstBuchungstag(), // Erster Buchungs tag
				apz.getLastBuchungstag(), // Letzter Buchungstag
				apz.getPerson().getSalutation().getIsMale(), // Person isMale?
				false, // Skill?
				false, // Teamzuordnung?
				true, // Buchbar?
				possibleLA,
				apz.getMinStartDateByLink(),
				apz.getMaxEndDateByLink(),
				parent,
				apz.hasWiedervorlagen(),
				apz.isManuellePrognose() ? apz.getPrognostizierterGesamtaufwand() : null,
				apz.getPlanKosten(),
				apz.getIstKostenDL()
				);

		model.add(entryZuordnung);
	}

	/**
	 * erzeugt eine Leistungsart fuer eine la
	 * @param la la
	 * @return liesutngsart
	 */
	private static Leistungsart getLeistungsart(final Activity la) {
		// Wraps an activity, which may be null, as a Leistungsart whose hint is that activity. The
		// save loop writes this hint to a_activity_id, so a null activity is stored as no activity
		// on the assignment.
		return new Leistungsart() {

			@Override
			public Object getHint() {
				return la;
			}

			@Override
			public String getName(Entry entry, final Translator translator) {
				// With no activity of its own, the label comes from the person behind the entry.
				// An APZuordnungPerson hint uses getPerson_2, a Person hint is used directly, and
				// a data-collection assignment uses getPerson. If no person or no valid activity
				// is found, the translated "bei Person" text is returned.
				if (la == null) {
					if (entry != null) {
						Object hint = entry.getHint();
						Person p = null;
						if (hint instanceof APZuordnungPerson) {
							p = ((APZuordnungPerson) hint).getPerson_2();
						} else if (hint instanceof Person) {
							p = (Person) hint;
						} else if (hint instanceof ProjektplanungDataCollectionZuordnung) {
							p = ((ProjektplanungDataCollectionZuordnung) hint).getPerson();
						}

						if (p != null) {
							// The reference date is computed by getTermBorderOrToday from today
							// and the entry's start and end dates. The person's activity valid on
							// that date is shown with a translated "(Person)" suffix.
							DateUtil date = (DateUtil)DateUtil.getTermBorderOrToday(new DateUtil(), new DateUtil(entry.getStartDate().getDatum()), new DateUtil(entry.getEndDate().getDatum()));
							Activity gueltigeLeistungsart = p.getActivity(date);

							if (gueltigeLeistungsart != null) {
								return gueltigeLeistungsart.getName() + " " + translator.translate("(Person)");
							}
						}
					}
					return translator.translate("bei Person");
				}
				// An explicit activity is shown as its toString with " (AP)" appended, so labels
				// show whether the activity comes from the AP or from the person.
				return la.toString() + " (AP)";
			}

			@Override
			public double getStundensatz(final Entry entry) {
				// The rate is resolved from the entry's hint and is always read at today's date. A
				// person-bearing hint uses the captured activity, or the person's activity today
				// if none was captured, and asks for its rate for that person. A team hint follows
				// the branch below. Any other hint, a null entry, or a missing rate yields 0.0.
				Stundensatz stundensatz = null;
				if (entry != null) {
					Object hint = entry.getHint();
					Person p = null;
					Activity theLA = la;

					if (hint instanceof APZuordnungPerson) {
						p = ((APZuordnungPerson) hint).getPerson_2();
					} else if (hint instanceof Person) {
						p = (Person) hint;
					} else if (hint instanceof ProjektplanungDataCollectionZuordnung) {
						p = ((ProjektplanungDataCollectionZuordnung) hint).getPerson();
					}

					if (p != null) {
						if (theLA == null) {
							theLA = p.getActivity(new DateUtil());
						}
						if (theLA != null) {
							stundensatz = theLA.getStundensatzAtDate(new DateUtil(), p);
						}

					} else if (hint instanceof APZuordnungTeam) {
						Team team = ((APZuordnungTeam) hint).getTeam();
						if (theLA == null) {
							// With no captured activity, the activity comes from any team member
							// who has one today; findAny gives no preference among members.
							theLA = team.getPersons().stream().map(person -> person.getActivity(new DateUtil())).filter(a -> a != null).findAny().orElse(null);
						}
						if (theLA != null) {
							// The cost centre is any one of the team's cost-centre links whose
							// activities for today contain the captured la, not theLA chosen
							// above. With no match, c is null and the rate is requested with a
							// null cost centre.
							Costcentre c = team.getAllXTeamCostcentre().stream().filter(x -> x.getCostcentre().getActivities(new DateUtil()).contains(la))
								.findAny().map(XTeamCostcentre::getCostcentre).orElse(null);
							stundensatz = theLA.getStundensatzAtDate(new DateUtil(), c);
						}
					}
				}

				if (stundensatz != null) {
					return stundensatz.getStundensatz();
				}

				// This value is also returned for a null entry, so callers cannot tell "no rate
				// found" apart from a rate of zero.
				return 0.0;
			}

		};
	}

	/**
	 * Handelt einen teamzugeordneten Arbeitspaket ab
	 * @param apz
	 * @param model
	 * @param parent
	 * @param planungsStrategie die planungsstrategie
	 */
	private static void handleTeamArbeitspaket(ProjektplanungDataCollectionZuordnung apz, ProjektplanungTableModel model, EntryArbeitspaket parent, DLPlanungsStrategie planungsStrategie) {
		Activity la = apz.getActivity();

		List<Leistungsart> possibleLA = new ArrayList<Leistungsart>();
		for (Activity leistungsart : apz.getPossibleLA()) {
			possibleLA.add(getLeistungsart(leistungsart));
		}

		// Team rows take bookability from the stored assignment instead of forcing it to true, and
		// they never report a gender. Plan, status and dates are filled the same way as for person
		// rows.
		EntryZuordnung entryZuordnung = new EntryZuordnung(
				planungsStrategie,
				apz.getTheObject(), // Hint
				getRessource(apz.getTeam()), // Ressource
				getStatus(apz.getStatus()), // Status
				apz.getDatumStart(), // Laufzeit Anfang
				apz.getDatumEnde(), // Laufzeit End
				!apz.hasEigeneLaufzeit(), // Geerbt
				apz.getPlan(), // Plan
				apz.getGeleistet(), // IST
				apz.getFertigstellung(), // Fertigstellung
				getLeistungsart(la), // Leistungsart
				apz.isHLimit(), // Hlimit
				apz.getFirstBuchungstag(), // Erster Buchungstag
				apz.getLastBuchungstag(), // Letzter Buchungstag
				false, // Person Male?
				false, // Skills?
				true, // Teamzuordnung?
				apz.isBuchbar(), // buchbar?
				possibleLA,
				apz.getMinStartDateByLink(),
				apz.getMaxEndDateByLink(),
				parent,
				apz.hasWiedervorlagen(),
				apz.isManuellePrognose() ? apz.getPrognostizierterGesamtaufwand() : null,
				apz.getPlanKosten(),
				apz.getIstKostenDL()
				);
		model.add(entryZuordnung);
	}

	/**
	 * Handelt einen skillzugeordneten Arbeitspaket ab
	 * @param apz
	 * @param model
	 * @param parent
	 * @param planungsStrategie die planungsstrategie
	 */
	private static void handleQualifikationsArbeitspaket(ProjektplanungDataCollectionZuordnung apz, ProjektplanungTableModel model, EntryArbeitspaket parent, DLPlanungsStrategie planungsStrategie) {
		// Skill rows never carry an activity. Their Leistungsart therefore labels itself through
		// the person lookup, which succeeds only for the three person-bearing hint types. These
		// rows are not bookable, and they pass null instead of a list of activity choices.
		Activity 	la = null;

		EntryZuordnung entryZuordnung = new EntryZuordnung(
				planungsStrategie,
				apz.getTheObject(), // Hint
				getRessource(apz.getSkillzuordnung()), // Ressource
				getStatus(apz.getStatus()), // Status
				apz.getDatumStart(), // Laufzeit Anfang
				apz.getDatumEnde(), // Laufzeit Ende
				!apz.hasEigeneLaufzeit(), // Geerbt
				apz.getPlan(), // Plan
				apz.getGeleistet(), // IST
				apz.getFertigstellung(), // Fertigstellung
				getLeistungsart(la), // Leistungsart
				apz.isHLimit(), // Hlimit
				apz.getFirstBuchungstag(), // Erster Buchungstag
				apz.getLastBuchungstag(), // Letzter Buchungstag
				false, // Male?
				true, // Skill?
				false, // Team?
				false, // buchbar?
				null, // Moegliche LArten
				apz.getMinStartDateByLink(),
				apz.getMaxEndDateByLink(),
				parent,
				apz.hasWiedervorlagen(),
				apz.isManuellePrognose() ? apz.getPrognostizierterGesamtaufwand() : null,
				apz.getPlanKosten(),
				apz.getIstKostenDL()
				);
		model.add(entryZuordnung);
	}

	/**
	 * Konvertiert ap status zu status
	 * @param status der apstatus
	 * @return der status
	 */
	private static Status.STATUS getStatus(APStatus status) {
		// The checks run in a fixed order and the first true one wins. For example, a status that
		// is both active and done maps to AKTIV. A status for which no check is true maps to null.
		if (status.isAktiv()) {
			return Status.STATUS.AKTIV;
		} else if (status.isErledigt()) {
			return Status.STATUS.ERLEDIGT;
		} else if (status.isNacharbeit()) {
			return Status.STATUS.NACHARBEIT;
		} else if (status.isPlanung()) {
			return Status.STATUS.IN_PLANUNG;
		} else if (status.isRuht()) {
			return Status.STATUS.RUHT;
		}
		return null;
	}

	/**
	 * Konvertiert Status zu APStatus
	 * @param dataServer der dataserver
	 * @param status der status
	 * @return der apstatus
	 */
	private static APStatus getStatus(DataServer dataServer, Status.STATUS status) {
		// Maps each table status to the constant used to look up the stored APStatus. The
		// constants are not in case order: RUHT maps to 4 and NACHARBEIT to 5. A null status makes
		// the switch throw NullPointerException. The initial value 1 only matters for an enum
		// value that no case handles.
		int constant = 1;
		switch (status) {
		case AKTIV: constant = 1; break;
		case ERLEDIGT: constant = 2; break;
		case IN_PLANUNG: constant = 3; break;
		case NACHARBEIT: constant = 5; break;
		case RUHT: constant = 4; break;
		}
		return dataServer.getObjectsByJavaConstant(APStatus.class, constant);
	}
	/**
	 * Oeffnet den tab. projektplaner fuer das uebergeben projektelement
	 * @param parent das uebergeben parent fenster passend zum paramerter "parent"
	 * @param projektElement das projektelement dessen Bearbeitung oder Anzeige
	 * @param launcher der launcher zum holen des dataserver
	 * @param moduleInterface das modulinterface z.B. fuer die suche
	 * @param editable Flag ob die tabelle editierbar sein soll
	 * @param afterSaveAction die Funktion nach dem speichern ausgefuehrt werden soll oder null wenn nicht gespeichert werden kann oder die Speichern funktion nicht benoetigt wird
	 */
	public static void create(JFrame parent, ProjektElement projektElement, LauncherInterface launcher, ModuleInterface moduleInterface, boolean editable, Runnable afterSaveAction) {
		// The frame's content pane carries the wait cursor. The cast throws ClassCastException if
		// the content pane has been replaced by a component that is not a JComponent.
		create(parent, (JComponent)parent.getContentPane(), projektElement, launcher, moduleInterface, editable, afterSaveAction);
	}

	/**
	 * Oeffnet den tab. projektplaner fuer das uebergeben projektelement
	 * @param parent das uebergeben parent fenster passend zum paramerter "parent"
	 * @param projektElement das projektelement dessen Bearbeitung oder Anzeige
	 * @param launcher der launcher zum holen des dataserver
	 * @param moduleInterface das modulinterface z.B. fuer die suche
	 * @param editable Flag ob die tabelle editierbar sein soll
	 * @param afterSaveAction die Funktion nach dem speichern ausgefuehrt werden soll oder null wenn nicht gespeichert werden kann oder die Speichern funktion nicht benoetigt wird
	 */
	public static void create(JDialog parent, ProjektElement projektElement, LauncherInterface launcher, ModuleInterface moduleInterface, boolean editable, Runnable afterSaveAction) {
		// Dialog variant of the same entry point: the given dialog owns the planner and its error
		// messages, and its content pane carries the wait cursor.
		create(parent, (JComponent)parent.getContentPane(), projektElement, launcher, moduleInterface, editable, afterSaveAction);
	}

	/**
	 * Shared implementation: parentWindow owns the planner dialog and the open-failure message,
	 * while parent is used only for the wait cursor. All work runs inside the worker started at
	 * the end of this method.
	 */
	private  static void create(final Window parentWindow, final JComponent parent, final ProjektElement projektElement, final LauncherInterface launcher, final ModuleInterface moduleInterface, final boolean editable, final Runnable afterSaveAction) {
		// This wait cursor is stopped in done(), either after the planner dialog closes or in one
		// of the two catch branches.
		CursorToolkit.startWaitCursor(parent);

		// The booking lock names the logged-in person while the planner is open. It is cleared
		// when the planner closes (before any save) or when opening fails, and set again if saving
		// fails. A login that is not a Person sets no lock.
		if (launcher.getLoginPerson() instanceof Person) {
			projektElement.setBuchungTemporaerGesperrtPerson((Person) launcher.getLoginPerson());
		}

		// doInBackground builds the model and done() builds the window. The searcher's message,
		// search and picker dialogs use guiWindow as their owner; it is null until done() assigns
		// the planner dialog to it.
		SwingWorker<ProjektplanungTableModel, Object> modelBuilder = new SwingWorker<ProjektplanungTableModel, Object>() {

			private Window guiWindow = null;
			@Override
			protected ProjektplanungTableModel doInBackground() throws Exception {
				// The parent's real start and end dates become the model's bounds. For an element
				// without a parent, both bounds stay null.
				ProjektElement parent = projektElement.getParent();
				DateUtil parentStart = null;
				DateUtil parentEnde = null;

				if (parent != null) {
					parentStart = parent.getRealDatumStart();
					parentEnde = parent.getRealDatumEnde();
				}


				SearchRessource searcher = new SearchRessource() {
					// Removes from the element's resource companies each company of which root is
					// a child, and keeps the rest. For example, companies {A, B} with root under A
					// gives [B]. If every company is removed, root alone is returned. With no
					// companies the result is a one-element list holding root, which contains null
					// when root is null. The removal acts on the collection returned by
					// getFirmenFurRessourcen itself.
					protected List<Company> getSuperCompanies(Company root) {
						Collection<Company> companies = projektElement.getFirmenFurRessourcen();
						if (!companies.isEmpty()) {
							Iterator<Company> iter = companies.iterator();

							while (iter.hasNext()) {
								Company company =  iter.next();
								if (root != null && root.isChildFrom(company)) {
									iter.remove();
								}
							}
							EfficientArrayList<Company> ret = new EfficientArrayList<>(companies);

							if (root != null && ret.isEmpty()) {
								ret.add(root);
							}
							return ret;
						}
						return Collections.singletonList(root);
					}

					@Override
					public Ressource getRessource(String pattern, boolean nurBuchungspflichtige) {

						// Lookup order is person by pattern, then team by pattern, then the
						// interactive search dialog. If a matched person is not bookable now or in
						// the future while only bookable persons are wanted, a message is shown
						// and the result is null; teams are not tried in that case.
						OrganisationsElement ressource = launcher.getDataserver().getPersonByPattern(pattern);

						if (ressource != null && nurBuchungspflichtige && ((ressource instanceof Person) && !((Person) ressource).isBuchungspflichtigNowOrInFuture())) {
							SearchOrganisationselement.showNichtBuchungspflichtigMessage(guiWindow, launcher.getTranslator(), ressource);
							ressource = null;
						}
						else if (ressource == null) {
							ressource = launcher.getDataserver().getTeamByPattern(pattern);

							// The search dialog opens when no team matches or the matched team is
							// FLM at the server date. If the dialog returns nothing, a matched FLM
							// team is still the result, and a pattern with no match at all gives
							// null.
							if(ressource == null
									|| ressource.isFLM(launcher.getDataserver().getServerDate())) {

								SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(guiWindow, moduleInterface, launcher);

								SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
								searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);

								SuchePersonKonfig suchePersonKonfig = new SuchePersonKonfig();
								// When only bookable resources are wanted, NichtBuchungspflichtige
								// is switched off in the person search. Otherwise the default
								// SuchePersonKonfig applies.
								if (nurBuchungspflichtige) {
									suchePersonKonfig.setNichtBuchungspflichtige(false);
								}
								searchOrganisationselement.setSuchePersonKonfig(suchePersonKonfig);

								OrganisationsElement organisationsElement = searchOrganisationselement.search(pattern);
								if (organisationsElement != null) {
									ressource = organisationsElement;
								}
							}
						}
						if (ressource != null) {
							return TabellarischeProjektplanung.getRessource(ressource);
						}
						return null;
					}

					@Override
					public Leistungsart getLeistungsart(Ressource ressource, DateUtil startDate, DateUtil endDate) {
						// For a person, the selection rule is looked up from the person's activity
						// at endDate. If the rule's target activity is assigned to the person for
						// startDate to endDate, that activity is used. Otherwise the user is
						// asked: refusing returns null, and agreeing falls through to the
						// null-activity Leistungsart. For a team with rules, a picker dialog
						// decides, and cancelling returns null. All other cases return the
						// null-activity variant.
						if (ressource.getHint() instanceof Person) {
							Person person = (Person) ressource.getHint();

							LeistungsartSelektionsvorschrift selektionsvorschrift = projektElement.getLeistungsartFromSelektionsvorschrift(person.getActivity(endDate));
							if (selektionsvorschrift != null) {
								if (selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, startDate, endDate)) {
									return TabellarischeProjektplanung.getLeistungsart(selektionsvorschrift.getZielLeistungsart());
								}
								else {
									if (!ProjektUtilities.askForStandardLeistungsart(guiWindow, launcher.getTranslator(), person, selektionsvorschrift, startDate, endDate)) {
										return null;
									}
								}
							}
						}
						else if (ressource.getHint() instanceof Team) {
							Team team = (Team) ressource.getHint();

							List<LeistungsartSelektionsvorschrift> vorschriften = projektElement.getLeistungsartSelektionsvorschriftenFor(team);
							if (!vorschriften.isEmpty()) {

								PickLeistungsartForTeamZuordnungDialog dlg = new PickLeistungsartForTeamZuordnungDialog(guiWindow, moduleInterface, launcher, team, vorschriften);
								dlg.setVisible(true);
								if (!dlg.isOK()) {
									return null;
								}
								return TabellarischeProjektplanung.getLeistungsart(dlg.getSelectedLeistungsart());
							}
						}
						return TabellarischeProjektplanung.getLeistungsart(null);
					}

				};

				boolean prognoseEditierbar = launcher.getRechtForOberflaechenElement("m_pjp.f_prognose", null, projektElement).isWriteable();

				DLPlanungsStrategie planungsStrategie = projektElement.getDLPlanungsStrategie();
				// The model receives the searcher, the parent's dates as bounds, and the planning
				// strategy. setEditable must run before handleProjektElement, because the
				// placeholder rows are added only if isEditable() is already true at that point.
				ProjektplanungTableModel tableModel = new ProjektplanungTableModel(
						searcher
						, launcher.getTranslator()
						, parentStart
						, parentEnde
						, false
						, planungsStrategie
						);
				tableModel.setEditable(editable);

				// Loads the whole tree in this one call: the data collection supplies the element
				// with its children, work packages and assignments, and the model holds the
				// resulting rows.
				handleProjektElement(projektElement.getProjektplanungDataCollection(), tableModel, launcher.getTranslator(), planungsStrategie);

				return tableModel;
			}

			@Override
			protected void done() {
				super.done();
				try {
					// The dialog is owned by parentWindow. It is stored in guiWindow before the
					// model is shown, so dialogs opened later by the searcher are owned by the
					// planner.
					final JDialog dlg = new JDialog(parentWindow, launcher.getTranslator().translate("Tabellarische Projektplanung"));
					guiWindow = dlg;
					final TabellarischeProjektplanungGui gui = new TabellarischeProjektplanungGui(
							launcher.getTranslator(),
							launcher.getGraphic(),
							launcher.getColors(),
							get().isEditable(),
							ProjektUtils.getFremdSystemNamePM(launcher.getDataserver())
							);
					// get() returns the model built in doInBackground; an exception thrown there
					// arrives as ExecutionException, so the planner does not open; the catch below
					// stops the wait cursor on parent, clears the booking lock and tells the user.
					gui.setTableModel(get());

					JMenuBar menuBar = new JMenuBar();

					JMenu fileMenu = new JMenu(launcher.getTranslator().translate("Datei"));
					// The only File menu item closes without saving, the same as the window's
					// close button.
					fileMenu.add(new AbstractAction(launcher.getTranslator().translate("Schlie\u00dfen")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							gui.close(false);
						}
					});

					// The listener does all the teardown. It receives the save flag from
					// gui.close; the menu item and the title-bar close button both pass false.
					gui.addCloseListener(new TabellarischeProjektplanungGui.CloseListener() {
						@Override
						public void closing(final boolean save) {
							// Releases the booking lock set in create before anything else; a
							// failed save sets it again, as the planner then stays open.
							projektElement.setBuchungTemporaerGesperrtPerson(null);

							// Window geometry is stored under "PJP.TPP" before the save starts.
							// This is the key read when the planner opens, so the next planner
							// reopens with this size and position.
							WindowState windowState = WindowState.create(dlg);
							windowState.save(launcher.getPropertiesForModule("PJP.TPP"));

							// The planner's wait cursor covers the save; the save worker's done()
							// stops it.
							CursorToolkit.startWaitCursor((JComponent) dlg.getContentPane());

							// The save runs in a second SwingWorker started with execute(), off
							// the event thread. Any exception is kept in saveError and reported in
							// done() instead of propagating.
							SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {

								// Written by doInBackground and read by done(). Null means the
								// save succeeded or that nothing was to be saved.
								private Exception saveError = null;

								@Override
								protected Object doInBackground() throws Exception {
									try {
									// With save false, nothing is written and done() only disposes
									// the dialog.
									if (save) {
										// 		Speichern und so
										TransactionHelper xAction = TransactionHelper.getInstance(launcher.getDataserver());
										Object lastAP = null;
										Long projektElementID = null;
										List<TransactionElement> xActionElements = new ArrayList<TransactionElement>();

										// Deletions are queued first. Each assignment found
										// recursively below the element, and each work package
										// from getArbeitspakete, whose object no longer appears as
										// any row's hint is queued for removal. containsHint scans
										// all rows for every stored object.
										for (IAbstractAPZuordnung ap : projektElement.getAllZuordnungenRekursiv()) {
											if (!containsHint(gui.getTableModel(), ap)) {
												xActionElements.add(xAction.removeFromSystem(ap));
											}
										}
										for (Arbeitspaket ap : projektElement.getArbeitspakete()) {
											if (!containsHint(gui.getTableModel(), ap)) {
												xActionElements.add(xAction.removeFromSystem(ap));
											}
										}

										boolean projektElementHLimit = false;
										boolean apHLimit = false;

										// Rows are then walked in table order, and lastAP and
										// projektElementID carry state from earlier rows. A new AP
										// is attached to the id of the last element row above it.
										// A new assignment is attached to the last AP row above
										// it, whether that AP exists or was just created.
										for (Entry entry : gui.getTableModel()) {
											if (entry instanceof EntryProjektElement) {
												EntryProjektElement projekt = (EntryProjektElement) entry;
												if (projekt.getHint() instanceof ProjektElement) {
													ProjektElement projektElement1 = (ProjektElement) projekt.getHint();
													projektElementID = projektElement1.getId();
													// The plan comparison depends on the model's
													// planning mode. In hours mode, Durations are
													// compared and a missing plan counts as zero.
													// Otherwise the DL plan costs are compared as
													// doubles, and the new value is stored multiplied by
													// 100 and truncated; for example, 1234.567 becomes
													// 123456.
													if (gui.getTableModel().isPlanungStunden()) {
														Duration aktuellerPlan = projektElement1.getPlanStunden();
														Duration neuerPlan = ObjectUtils.coalesce(projekt.getPlan().getStunden(), Duration.ZERO_DURATION);
														if (!aktuellerPlan.equals(neuerPlan)) {
															xActionElements.add(xAction.createObject("planwert", projektElement1.getCreatePlanwertAttributes(neuerPlan.getMinutenAbsolut(), true, false)));
														}
													}
													else {
														double aktuellerPlan = projektElement1.getPlanKostenDL();
														double neuerPlan = (double)ObjectUtils.coalesce(projekt.getPlanKosten().getKosten(), 0.0);
														if (aktuellerPlan != neuerPlan) {
															xActionElements.add(xAction.createObject("planwert", projektElement1.getCreatePlanwertAttributes((long)(neuerPlan * 100), false, false)));
														}
													}
													// The element's stored real dates are compared with
													// the row's dates. An inherited row writes null
													// instead, which clears the element's own runtime.
													if (!ObjectUtils.equals(projektElement1.getRealDatumStart(), projekt.getStartDate().getDatum())) {
														xActionElements.add(xAction.changeAttribute(projektElement1, "laufzeit_start", projekt.getGeerbt().getValue() ? null : projekt.getStartDate().getDatum()));
													}
													if (!ObjectUtils.equals(projektElement1.getRealDatumEnde(), projekt.getEndDate().getDatum())) {
														xActionElements.add(xAction.changeAttribute(projektElement1, "laufzeit_ende", projekt.getGeerbt().getValue() ? null :projekt.getEndDate().getDatum()));
													}
													// The hours-limit flag lives on the element's
													// settings object, so the change targets
													// getSettings() and not the element itself.
													if (projektElement1.isBuchungsBeschraenkungStunden() != projekt.getBuchungsbeschraenkung().getValue()) {
														xActionElements.add(xAction.changeAttribute(projektElement1.getSettings(), "is_planstunden_limit", projekt.getBuchungsbeschraenkung().getValue()));
													}

													handlePrognose(xAction, xActionElements, projekt, projektElement1);
													projektElementHLimit = projekt.getBuchungsbeschraenkung().getValue();
												}
											} else if (entry instanceof EntryArbeitspaket) {
												EntryArbeitspaket ap = (EntryArbeitspaket) entry;
												// The table status is converted to the stored
												// APStatus once per row and used both for changes
												// and for creation.
												APStatus status = getStatus(launcher.getDataserver(), ap.getStatus().getStatus());
												if (ap.getHint() instanceof Arbeitspaket) {
													Arbeitspaket originalAP = (Arbeitspaket) ap.getHint();
													// Each attribute is written only if it differs, so
													// an unchanged row adds nothing to the transaction.
													// The AP type is re-derived from the assignment rows
													// below the AP each time.
													if (!ObjectUtils.equals(originalAP.getName(), ap.getName().toString())) {
														xActionElements.add(xAction.changeAttribute(originalAP, "name", ap.getName().toString()));
													}
													if (!ObjectUtils.equals(originalAP.getTyp(), getAPTypForAP(ap))) {
														xActionElements.add( xAction.changeAttribute(originalAP, "aptyp_id", getAPTypForAP(ap)));
													}
													if (!ObjectUtils.equals(originalAP.getStatus(), status)) {
														xActionElements.add(xAction.changeAttribute(originalAP, "a_apstatus_id", status));
													}
													// Inherited rows compare and store null dates.
													// Switching a row to inherited therefore clears the
													// AP's own runtime, and switching it back stores the
													// dates shown in the row.
													Date laufzeitStart = ap.getGeerbt().getValue() ? null : ap.getStartDate().getDatum();
													Date laufzeitEnde = ap.getGeerbt().getValue() ? null : ap.getEndDate().getDatum();
													if (!ObjectUtils.equals(laufzeitStart, originalAP.getLaufzeitStart())) {
														xActionElements.add(xAction.changeAttribute(originalAP, "laufzeit_start", laufzeitStart));
													}
													if (!ObjectUtils.equals(laufzeitEnde, originalAP.getLaufzeitEnde())) {
														xActionElements.add(xAction.changeAttribute(originalAP, "laufzeit_ende", laufzeitEnde));
													}
													// The number is compared as text: a stored number 7
													// becomes "7", and the row's text is written as it
													// is.
													if (!ObjectUtils.equals(ap.getNummer().getNummer(), String.valueOf(originalAP.getNummer()))) {
														xActionElements.add(xAction.changeAttribute(originalAP, "nummer", ap.getNummer().getNummer()));
													}
													// In hours mode only, a changed plan is stored as a
													// new planwert object instead of an attribute
													// change. The value is minutes times 60000, which
													// gives milliseconds; for example, 90 minutes gives
													// 5400000.
													if (gui.getTableModel().isPlanungStunden() && !ObjectUtils.equals(ap.getPlan().getStunden(), originalAP.getPlanStunden())) {
														Map<String, Object> planData = new HashMap<String, Object>();
														planData.put("arbeitspaket_id", originalAP);
														planData.put("wert", ap.getPlan().getStunden().getMinutenAbsolut() * 60000l);
														planData.put("is_stunden", true);
														planData.put("person_id", launcher.getDataserver().getLoggedOnUser());
														xActionElements.add(xAction.createObject("planwert", planData));
													}

													// The responsible person is compared through the
													// hint of its Ressource, which is the wrapped
													// organisation element. Clearing the responsible
													// person writes a null person_id.
													Object apv = null;
													if (ap.getAPVerantwortlicher().getApVerantwortlicher() != null) {
														apv = ap.getAPVerantwortlicher().getApVerantwortlicher().getHint();
													}
													if (!ObjectUtils.equals(apv, originalAP.getAPVerantwortlicher())) {
														if (apv != null) {
															xActionElements.add(xAction.changeAttribute(originalAP, "person_id", ap.getAPVerantwortlicher().getApVerantwortlicher().getHint()));
														} else {
															xActionElements.add(xAction.changeAttribute(originalAP, "person_id", null));
														}
													}
													boolean oldApHLimit = originalAP.isBuchungsBeschraenkungStunden();

													if (ap.getBuchungsbeschraenkung().getValue() != oldApHLimit) {
														xActionElements.add(xAction.changeAttribute(originalAP.getSettings(), "is_planstunden_limit", ap.getBuchungsbeschraenkung().getValue()));
													}

													apHLimit = ap.getBuchungsbeschraenkung().getValue();

													// Records this AP so that any new assignment rows
													// that follow are created under it.
													lastAP = originalAP;

													handlePrognose(xAction, xActionElements, ap, originalAP);

												} else {
													// A row whose hint is not an Arbeitspaket is a new
													// AP. It is created with name, type, status, number
													// and the element id. Dates are set only for
													// non-inherited rows, and the anfangstermin fields
													// receive the same dates as the runtime.
													Map<String, Object> objectData = new HashMap<String, Object>();
													objectData.put("name", ap.getName().toString());
													objectData.put("aptyp_id" ,getAPTypForAP(ap));
													objectData.put("a_apstatus_id" ,status);
													if (!ap.getGeerbt().getValue()) {
														objectData.put("laufzeit_start", ap.getStartDate().getDatum());
														objectData.put("laufzeit_ende", ap.getEndDate().getDatum());
														objectData.put("anfangstermin_start", ap.getStartDate().getDatum());
														objectData.put("anfangstermin_ende", ap.getEndDate().getDatum());
													}
													objectData.put("nummer", ap.getNummer().getNummer());
													objectData.put("projektelement_id", projektElementID);
													if (ap.getAPVerantwortlicher().getApVerantwortlicher() != null) {
														objectData.put("person_id", ap.getAPVerantwortlicher().getApVerantwortlicher().getHint());
													}
													// The returned TransactionElement is the reference
													// to the new AP. Its plan value, its settings link,
													// and any later assignment rows (through lastAP) all
													// point to it.
													TransactionElement element = xAction.createObject("arbeitspaket", objectData);
													xActionElements.add(element);

													// A plan is written only in hours mode and only for
													// a positive duration; a zero or missing plan
													// creates no planwert.
													if (gui.getTableModel().isPlanungStunden() && ap.getPlan().getStunden() != null && ap.getPlan().getStunden().greaterThan(Duration.ZERO_DURATION)) {
														Map<String, Object> planData = new HashMap<String, Object>();
														planData.put("arbeitspaket_id", element);
														planData.put("wert", ap.getPlan().getStunden().getMinutenAbsolut() * 60000l);
														planData.put("is_stunden", true);
														planData.put("person_id", launcher.getDataserver().getLoggedOnUser());
														xActionElements.add(xAction.createObject("planwert", planData));
													}

													// Each new AP gets its own projekt_settings object
													// holding the hours-limit flag. It is linked through
													// projekt_settings_id in a separate change.
													TransactionElement settings = xAction.createObject("projekt_settings", Collections.singletonMap("is_planstunden_limit", ap.getBuchungsbeschraenkung().getValue()));
													xActionElements.add(settings);
													xActionElements.add(xAction.changeAttribute(element, "projekt_settings_id", settings));
													lastAP = element;

													handlePrognose(xAction, xActionElements, ap, element);

												}
											} else if (entry instanceof EntryZuordnung) {
												EntryZuordnung apz = (EntryZuordnung) entry;
												APStatus status = getStatus(launcher.getDataserver(), apz.getStatus().getStatus());
												if (apz.getHint() instanceof IAbstractAPZuordnung) {
													IAbstractAPZuordnung originalAPZ = (IAbstractAPZuordnung) apz.getHint();
													if (!ObjectUtils.equals(originalAPZ.getAPStatus(), status)) {
														xActionElements.add(xAction.changeAttribute(originalAPZ, "a_apstatus_id", status));
													}
													Date laufzeitStart = apz.getGeerbt().getValue() ? null : apz.getStartDate().getDatum();
													Date laufzeitEnde = apz.getGeerbt().getValue() ? null : apz.getEndDate().getDatum();
													if (!ObjectUtils.equals(laufzeitStart, originalAPZ.getLaufzeitStart())) {
														xActionElements.add(xAction.changeAttribute(originalAPZ, "laufzeit_start", laufzeitStart));
													}
													if (!ObjectUtils.equals(laufzeitEnde, originalAPZ.getLaufzeitEnde())) {
														xActionElements.add(xAction.changeAttribute(originalAPZ, "laufzeit_ende", laufzeitEnde));
													}

													// Bookability exists only on team assignments, so
													// only they compare and write ist_buchbar.
													if (originalAPZ instanceof APZuordnungTeam) {
														if (!ObjectUtils.equals(apz.isBuchbar(), ((APZuordnungTeam) originalAPZ).getIstBuchbar())) {
															xActionElements.add(xAction.changeAttribute(originalAPZ, "ist_buchbar", apz.isBuchbar()));
														}
													}
													// Unlike AP rows, assignment plans are compared in
													// both planning modes. The value is taken directly
													// from getMilliSekundenAbsolut, and the foreign-key
													// column is chosen by the kind of assignment.
													if (!ObjectUtils.equals(apz.getPlan().getStunden(), originalAPZ.getPlanStunden())) {
														Map<String, Object> planData = new HashMap<String, Object>();
														if (originalAPZ instanceof APZuordnungPerson) {
															planData.put("apzuordnung_person_id", originalAPZ);
														} else if (originalAPZ instanceof APZuordnungTeam) {
															planData.put("apzuordnung_team_id", originalAPZ);
														} else if (originalAPZ instanceof APZuordnungSkills) {
															planData.put("apzuordnung_skills_id", originalAPZ);
														}
														planData.put("wert", apz.getPlan().getStunden().getMilliSekundenAbsolut());
														planData.put("is_stunden", true);
														planData.put("person_id", launcher.getDataserver().getLoggedOnUser());
														xActionElements.add(xAction.createObject("planwert", planData));
													}

													// The activity can change only for person and team
													// assignments, which are cast to
													// IAbstractBuchbareAPZuordnung; skill assignments
													// keep their stored activity.
													if (originalAPZ instanceof APZuordnungPerson || originalAPZ instanceof APZuordnungTeam) {
														IAbstractBuchbareAPZuordnung apbz = (IAbstractBuchbareAPZuordnung) originalAPZ;
														if (!ObjectUtils.equals(apbz.getActivity(), apz.getLeistungsart().getLeistungsart().getHint())) {
															xActionElements.add(xAction.changeAttribute(originalAPZ, "a_activity_id", apz.getLeistungsart().getLeistungsart().getHint()));
														}
													}

													boolean oldApHLimit = originalAPZ.isBuchungsBeschraenkungStunden();
													if (apz.getBuchungsbeschraenkung().getValue() != oldApHLimit) {
														xActionElements.add(xAction.changeAttribute(originalAPZ.getSettings(), "is_planstunden_limit", apz.getBuchungsbeschraenkung().getValue()));
													}

													handlePrognose(xAction, xActionElements, apz, originalAPZ);
												} else {
													// New assignment rows always get a status, the AP
													// from lastAP, and the chosen activity; dates are
													// set only for non-inherited rows. A Person hint
													// creates apzuordnung_person, and a Team hint
													// creates apzuordnung_team with its bookability.
													// planSpalte records which foreign key the plan
													// value uses.
													String planSpalte = null;
													TransactionElement createdZuordnung = null;
													Map<String, Object> objectData = new HashMap<String, Object>();
													objectData.put("a_apstatus_id" ,getStatus(launcher.getDataserver(),  apz.getStatus().getStatus()));
													objectData.put("arbeitspaket_id", lastAP);
													objectData.put("a_activity_id", apz.getLeistungsart().getLeistungsart().getHint());
													if (!apz.getGeerbt().getValue()) {
														objectData.put("laufzeit_start", apz.getStartDate().getDatum());
														objectData.put("laufzeit_ende", apz.getEndDate().getDatum());
														objectData.put("anfangstermin_start", apz.getStartDate().getDatum());
														objectData.put("anfangstermin_ende", apz.getEndDate().getDatum());
													}

													if (apz.getHint() instanceof Person) {
														objectData.put("person_id", apz.getHint());
														createdZuordnung = xAction.createObject("apzuordnung_person", objectData);
														xActionElements.add(createdZuordnung);
														planSpalte = "apzuordnung_person_id";
													}
													else if (apz.getHint() instanceof Team) {
														objectData.put("team_id", apz.getHint());
														objectData.put("ist_buchbar", apz.isBuchbar());
														createdZuordnung = xAction.createObject("apzuordnung_team", objectData);
														xActionElements.add(createdZuordnung);
														planSpalte = "apzuordnung_team_id";
													}
													// A plan is written only when a person or team
													// assignment was created and its plan is positive.
													// getStunden() is dereferenced here, so the row's
													// plan must hold a Duration.
													if (planSpalte != null && apz.getPlan().getStunden().greaterThan(Duration.ZERO_DURATION)) {
														Map<String, Object> planData = new HashMap<String, Object>();
														planData.put(planSpalte, createdZuordnung);
														planData.put("wert", apz.getPlan().getStunden().getMinutenAbsolut() * 60000l);
														planData.put("is_stunden", true);
														planData.put("person_id", launcher.getDataserver().getLoggedOnUser());
														xActionElements.add(xAction.createObject("planwert", planData));
													}

													// Like a new AP, each new assignment gets its own
													// settings object with the hours-limit flag, linked
													// through projekt_settings_id.
													TransactionElement settings = xAction.createObject("projekt_settings", Collections.singletonMap("is_planstunden_limit", apz.getBuchungsbeschraenkung().getValue()));
													xActionElements.add(settings);
													xActionElements.add(xAction.changeAttribute(createdZuordnung, "projekt_settings_id", settings));

													handlePrognose(xAction, xActionElements, apz, createdZuordnung);
												}
											}
										}

										// All queued removals, changes and creations go to execute
										// in one list, in the order they were added.
										// afterSaveAction runs only if execute returns normally,
										// and it runs in this background thread.
										xAction.execute(xActionElements);
										if (afterSaveAction != null) {
											afterSaveAction.run();
										}
									}
									} catch (Exception e) {
										// Any exception during the save, including one from
										// afterSaveAction, is logged and kept for done().
										log.error("Caught Exception", e);
										saveError = e;
									}


									return null;
								}

								// For a newly created node, a prognosis is written only when the
								// row is in manual mode, that is, when its prognosis is not
								// computed.
								private void handlePrognose(TransactionHelper xAction,
										List<TransactionElement> xActionElements,
										Entry tppEntry,
										TransactionElement newKnoten) {
									if ((!tppEntry.getPrognoseGerechnet().getValue())){
										createPrognose(xAction, xActionElements, tppEntry, newKnoten);
									}

								}

								public void createPrognose(TransactionHelper xAction,
										List<TransactionElement> xActionElements,
										Entry tppEntry,
										Object newKnoten) {
									// AP rows use arbeitspaket_id. Assignment rows pick the
									// person, team or skill column from their hint, and any other
									// row counts as a project element. An assignment whose hint is
									// none of these puts the node under a null key.
									Map<String, Object> planData = new HashMap<String, Object>();

									String spalte = null;


									if (tppEntry.isAP()) {
										spalte = "arbeitspaket_id";
									}
									else if (tppEntry.isAPZ()) {
										if ((tppEntry.getHint() instanceof Person) || (tppEntry.getHint() instanceof APZuordnungPerson)) {
											spalte = "apzuordnung_person_id";
										}
										else if ((tppEntry.getHint() instanceof Team) || (tppEntry.getHint() instanceof APZuordnungTeam)) {
											spalte = "apzuordnung_team_id";
										}
										else if ((tppEntry.getHint() instanceof Skills) || (tppEntry.getHint() instanceof APZuordnungSkills)) {
											spalte = "apzuordnung_skills_id";
										}
									}
									else {
										spalte = "projektelement_id";
									}

									planData.put(spalte, newKnoten);
									// The value is added only in manual mode. A switch to computed
									// mode therefore writes a prognosis record without a value.
									// Example: a 10-hour prognosis is 600 minutes, stored as
									// 36000000.
									if (!tppEntry.getPrognoseGerechnet().getValue()) {
										planData.put("wert", tppEntry.getProgGesamtaufwand().getStunden().getMinutenAbsolut() * 60000l);
									}
									planData.put("is_stunden", true);
									planData.put("is_prognose", true);
									planData.put("person_id", launcher.getDataserver().getLoggedOnUser());
									xActionElements.add(xAction.createObject("planwert", planData));
								}

								private void handlePrognose(TransactionHelper xAction,
										List<TransactionElement> xActionElements,
										Entry tppEntry,
										ProjektKnoten knoten) {
									// neuGerechnet true means the row's prognosis is computed.
									// Testing it for equality with isManuellePrognose detects a
									// mode change, because the two flags mean opposite things.
									boolean neuGerechnet = tppEntry.getPrognoseGerechnet().getValue();
									Duration neuPrognose = tppEntry.getProgGesamtaufwand().getStunden();

									/**
									 *  Die Prognose wird gespeichert, wenn
									 *  i. der manuelle Modus sich geaendert hat oder
									 *  ii. (im manuellen Modus) der Wert sich geaendert hat
									 */
									if ( (neuGerechnet == knoten.isManuellePrognose()) ||
										((!neuGerechnet) && (!neuPrognose.equals(knoten.getPrognostizierterGesamtaufwand())))
										){
										createPrognose(xAction, xActionElements, tppEntry, knoten);
									}
								}

								// The AP type is read from the assignment rows directly below the
								// AP, up to the first row of another kind: both intern and extern
								// give PLANBAR_EXTERN_INTERN, only extern gives
								// PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG, and otherwise, including
								// no assignments at all, it gives PLANBAR.
								private APTyp getAPTypForAP(EntryArbeitspaket ap) {
									boolean hasExtern = false;
									boolean hasIntern = false;
									APTyp ret = null;

									// indexOf locates the AP row, and the scan stops at the first
									// row after it that is not an assignment. Extern comes from
									// Ressource.isExtern, which among this file's wrappers only a
									// Person-backed one can report as true.
									for (int i = gui.getTableModel().indexOf(ap) + 1; i < gui.getTableModel().size(); ++i) {
										if (gui.getTableModel().get(i) instanceof EntryZuordnung) {
											hasIntern |= !((EntryZuordnung) gui.getTableModel().get(i)).getRessource().isExtern();
											hasExtern |= ((EntryZuordnung) gui.getTableModel().get(i)).getRessource().isExtern();
										} else {
											break;
										}
									}
									if (hasExtern && hasIntern) {
										ret = launcher.getDataserver().getApTypByJavaConstant(APTyp.PLANBAR_EXTERN_INTERN);
									} else if (hasExtern) {
										ret = launcher.getDataserver().getApTypByJavaConstant(APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG);
									} else {
										ret = launcher.getDataserver().getApTypByJavaConstant(APTyp.PLANBAR);
									}
									return ret;
								}

								// Returns at the first row whose hint equals obj according to
								// ObjectUtils.equals. Because it is called once per stored
								// assignment and AP, the cost grows with rows times stored
								// objects.
								private boolean containsHint(List<Entry> entries, Object obj) {
									boolean containsHint = false;
									for (Entry entry : entries) {
										Object hint = entry.getHint();
										if (ObjectUtils.equals(obj, hint)) {
											containsHint = true;
											break;
										}
									}
									return containsHint;
								}
								@Override
								protected void done() {
									super.done();

									// On failure, the lock released at the start of closing is set
									// again, an error is shown, and the dialog stays open with the
									// user's edits. Only a successful save, or a close without
									// saving, disposes it.
									CursorToolkit.stopWaitCursor((JComponent)dlg.getContentPane());
									if (saveError != null) {
										if (launcher.getLoginPerson() instanceof Person) {
											projektElement.setBuchungTemporaerGesperrtPerson((Person) launcher.getLoginPerson());
										}
										JOptionPane.showMessageDialog(dlg, launcher.getTranslator().translate("Die \u00c4nderungen konnten nicht gespeichert werden."), launcher.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
										return;
									}
									dlg.dispose();
								}


							};
							worker.execute();
						}
					});

					// The menu bar holds File followed by the edit menu that the GUI supplies.
					menuBar.add(fileMenu);
					menuBar.add(gui.getEditMenu());

					dlg.setJMenuBar(menuBar);
					// The title-bar close button is routed through gui.close(false).
					// DO_NOTHING_ON_CLOSE stops Swing from hiding the dialog itself, so such
					// closes go through the close listener.
					dlg.addWindowListener(new WindowAdapter() {
						@Override
						public void windowClosing(WindowEvent e) {
							gui.close(false);
						}
					});
					dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
					dlg.setLayout(new BorderLayout());
					dlg.add(gui.getToolBar(), BorderLayout.PAGE_START);
					dlg.add(gui);
					dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
					dlg.pack();
					// setSize after pack replaces the packed size with 800x600. A stored
					// WindowState for "PJP.TPP", when present, then overrides this size and the
					// centred position.
					dlg.setSize(800, 600);
					dlg.setLocationRelativeTo(null); // Zentrieren
					WindowState windowState = WindowState.create(launcher.getPropertiesForModule("PJP.TPP"));
					if (windowState != null) {
						windowState.apply(dlg);
					}
					// The dialog is document-modal, so setVisible blocks until it is hidden. The
					// parent's wait cursor is therefore stopped only after the planner closes.
					dlg.setVisible(true);

					CursorToolkit.stopWaitCursor(parent);
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
					CursorToolkit.stopWaitCursor(parent);
					projektElement.setBuchungTemporaerGesperrtPerson(null);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
					CursorToolkit.stopWaitCursor(parent);
					projektElement.setBuchungTemporaerGesperrtPerson(null);
					JOptionPane.showMessageDialog(parentWindow, launcher.getTranslator().translate("Die tabellarische Projektplanung konnte nicht ge\u00f6ffnet werden."), launcher.getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		// run() executes the worker in the calling thread instead of a worker thread, so
		// doInBackground runs synchronously here. On the event thread, done() follows directly,
		// and create returns only after the modal planner has closed.
		modelBuilder.run();
	}

	/**
	 * Erzeugt eine Ressource fuer eine Organisationselement
	 * @param theOrgaElement das OE
	 * @return die Ressource
	 */
	private static Ressource getRessource(final OrganisationsElement theOrgaElement) {
		if (theOrgaElement == null) {
			return null;
		}
		return new Ressource() {
			@Override
			public String getName() {
				if (theOrgaElement instanceof Team) {
					return ((Team) theOrgaElement).getTeamKurzzeichen() + " " +  theOrgaElement.getName();
				}else{
					return String.valueOf(theOrgaElement);
				}
			}

			@Override
			public boolean isSkill() {
				return false;
			}

			@Override
			public boolean isTeam() {
				return theOrgaElement instanceof Team;
			}

			@Override
			public List<Leistungsart> getPossibleLA(Date parentStart, Date parentEnd) {
				if (theOrgaElement instanceof Person) {
					Person thePerson = (Person) theOrgaElement;
				    List<Leistungsart> ret = new ArrayList<Leistungsart>();
				    for (Activity leistungsart : thePerson.getValidLeistungsarten(parentStart, parentEnd)) {
				    	ret.add(TabellarischeProjektplanung.getLeistungsart(leistungsart));
					}
				    return ret;
				}
				else if (theOrgaElement instanceof Team) {
					 List<Leistungsart> ret = new ArrayList<Leistungsart>();
					    for (Activity leistungsart : ((Team) theOrgaElement).getActivities(new DateUtil(parentEnd))) {
					    	ret.add(TabellarischeProjektplanung.getLeistungsart(leistungsart));
						}
					    return ret;
				}
				return Collections.emptyList()	;
			}

			@Override
			public Object getHint() {
				return theOrgaElement;
			}

			@Override
			public boolean isMale() {
				if (theOrgaElement instanceof Person) {
					return  ((Person) theOrgaElement).getSalutation().getIsMale();
				}
				return false;
			}

			@Override
			public boolean isExtern() {
				if (theOrgaElement instanceof Person) {
					return  ((Person) theOrgaElement).isFLM(((Person) theOrgaElement).getServerDate());
				}
				return false;
			}
		};
	}

	/**
	 * Erzeugt eine Ressource fuer ein Team
	 * @param theTeam das team
	 * @return	die Ressource
	 */
	private static Ressource getRessource(final Team theTeam) {
		// Overload picked by the compiler when the argument's static type is Team. It uses the
		// same name format, but offers no activities, is never extern, and has no gender.
		if (theTeam == null) {
			return null;
		}
		return new Ressource() {
			@Override
			public String getName() {
				return theTeam.getTeamKurzzeichen() + " " +  theTeam.getName();
			}

			@Override
			public boolean isSkill() {
				return false;
			}

			@Override
			public boolean isTeam() {
				return true;
			}

			@Override
			public List<Leistungsart> getPossibleLA(Date parentStart, Date parentEnd) {
				return Collections.emptyList();
			}

			@Override
			public Object getHint() {
				return theTeam;
			}

			@Override
			public boolean isMale() {
				return false;
			}

			@Override
			public boolean isExtern() {
				return false;
			}
		};
	}

	/**
	 * erzeugt eine ressource fuer eine qualifikationszuordnung
	 * @param theQAP die quallizuordnung
	 * @return die ressource
	 */
	private static Ressource getRessource(final APZuordnungSkills theQAP) {
		// Skill assignments are named by their toString and marked as skills. They offer no
		// activity choices, are never extern, and report no gender.
		if (theQAP == null) {
			return null;
		}
		return new Ressource() {

			@Override
			public String getName() {
				return theQAP.toString();
			}

			@Override
			public boolean isSkill() {
				return true;
			}

			@Override
			public boolean isTeam() {
				return false;
			}

			@Override
			public List<Leistungsart> getPossibleLA(Date parentStart, Date parentEnd) {
				return Collections.emptyList();
			}

			@Override
			public Object getHint() {
				return theQAP;
			}

			@Override
			public boolean isMale() {
				return false;
			}

			@Override
			public boolean isExtern() {
				return false;
			}
		};
	}
}
