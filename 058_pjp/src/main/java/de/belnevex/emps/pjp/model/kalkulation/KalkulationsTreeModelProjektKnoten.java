/*
 * Builds the rows of a calculation tree for one project node: its run time (Laufzeit), its
 * forecast (Prognose), its booking limits and its links to history and booking dialogs. Subclasses
 * supply the node through getProjektKnoten() and decide through showKosten() whether cost columns
 * apply. Each row is a KTEntry of callback values that read the node when shown and, when edited,
 * call a setter here. Those setters check the GUI's undo stack, validate the input, change the
 * node and push an undo action. Forecast and plan values go through createPlanwert, which turns an
 * IllegalPlanException into an error dialog.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.base.util.termine.TerminChecker;
import de.belnevex.emps.base.util.termine.TerminCheckerError;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.base.dialog.PlanwertHistoryDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungStukturTyp;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Holds the launcher and GUI given at construction and reads every other piece of state from the
 * node that getProjektKnoten() returns at the moment of the call, so callbacks always see the
 * node's current values.
 */
public abstract class KalkulationsTreeModelProjektKnoten extends KalkulationsTreeModel {

	/**
	 * Deferred creation of a Planwert, so that createPlanwert can run it inside its undo-stack
	 * check and catch the IllegalPlanException it may throw.
	 */
	interface PlanwertCreator {
		Planwert create() throws IllegalPlanException;
	}
	
	/**
	 * Source of the undo stack, the TerminController, the PJP object and the parent component for
	 * every dialog shown here.
	 */
	private final PJPGui gui;
	/**
	 * Supplies the translator, the dataserver passed to the node's setters, icons and status
	 * colours.
	 */
	private final LauncherInterface launcher;

	public KalkulationsTreeModelProjektKnoten(LauncherInterface launcher, PJPGui gui) {
		this.launcher = launcher;
		this.gui = gui;
	}
	
	/**
	 * Passes the text through the launcher's translator, so every label and message built here is
	 * shown in the user's language.
	 */
	protected String tr(String string) {
		return launcher.getTranslator().translate(string);
	}
	
	protected abstract ProjektKnoten getProjektKnoten();
	
	protected LauncherInterface getLauncher() {
		return launcher;
	}
	
	protected PJPGui getGui() {
		return gui;
	}
	
	/**
	 * Adds the run-time block: an "inherits dates" checkbox, editable start and end dates, and
	 * read-only working-day and calendar-day counts.
	 */
	protected void addLaufzeitSubject() {
		KTSubject laufzeit = new KTSubject(launcher, tr("Laufzeit"), true);
		laufzeit.setEMPSModulAbbildId("M_PJP.D_GanttRaster");
		addSubject(laufzeit);
		// The checkbox shows true when the node has no own run time, but it can only be edited
		// while the node has its own run time and is not the root. So the only change a user can
		// make here is from own dates to inherited dates.
		addEntry(laufzeit, new KTEntry(tr("Erbt Termine"),
				new KTValueCallbackEditable<>(() -> !getProjektKnoten().hasEigeneLaufzeit(), 
						(value) -> useEigeneLaufzeit(value), 
						() -> (isLaufzeitEditable() && getProjektKnoten().hasEigeneLaufzeit() && !isRootElement()), Boolean.class)));
		// Start and end are both editable only while the TerminController allows changes to this
		// node. Edits go through setStartDatum and setEndeDatum, which check the dates before
		// applying them.
		addEntry(laufzeit, new KTEntry(tr("Start- / Endtermin"), 
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getRealDatumStart(), (value) -> setStartDatum(value), () -> isLaufzeitEditable(), DateUtil.class),
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getRealDatumEnde(), (value) -> setEndeDatum(value), () -> isLaufzeitEditable(), DateUtil.class)));
		addEntry(laufzeit, new KTEntry(tr("Arbeits- / Kalendertage"), 
				new KTValueCallback(() -> getProjektKnoten().getLaufzeitArbeitstage()), 
				new KTValueCallback(() -> getProjektKnoten().getLaufzeitKalendertage())));
	}
	
	/**
	 * Compares references, so this is true only when the node is the very object its
	 * getRootElement() returns.
	 */
	private boolean isRootElement() {
		return getProjektKnoten() == getProjektKnoten().getRootElement(); 
	}
	
	/**
	 * Adds the forecast block, in which each effort row shows hours in one column and service
	 * costs in the other. Editing either column produces a new forecast Planwert.
	 */
	protected void addPrognoseSubject() {
		KTSubject prognose = new KTSubject(launcher, tr("Prognose"), false);
		prognose.setEMPSModulAbbildId("M_PJP.F_Prognose");
		addSubject(prognose);
		
		// The checkbox shows whether the forecast follows the plan. It is editable only while the
		// forecast is editable and the node is already in manual mode.
		addEntry(prognose, new KTEntry(tr("Prognose gemäß Plan"), 
				new KTValueCallbackEditable<>(() -> getProjektKnoten().isPrognoseLautPlan(), 
						(value) -> setManuellePrognose(value), 
						() -> (getProjektKnoten().isPrognoseDLEditable() && getProjektKnoten().isManuellePrognose()), Boolean.class)));
		
		addEntry(prognose, new KTEntry(tr("Stundensatz für Prognose"),
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getStundensatzForPrognose(), (value) -> getProjektKnoten().setStundensatzFuerPrognose(value), () -> getProjektKnoten().isPrognoseDLEditable(), Double.class),
				new KTValueCallbackEditable<>(() -> getProjektKnoten().isAutoStundensatzForPrognose(), (value) -> getProjektKnoten().setAutoStundensatzForPrognose(value), () -> getProjektKnoten().isPrognoseDLEditable(), Boolean.class, tr("Automatisch berechnet"))));

		addEntry(prognose, new KTEntry("", 
				new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
				new KTValueString(String.format("<html><b>%s</b></html>",tr("Dienstleistungs-Kosten (€)")))
				));

		// The four cost cells start as one shared empty string value. The following lines replace
		// each of them with its own editable callback.
		KTValue gesamtKosten = new KTValueString("");
		KTValue mehrKosten = gesamtKosten;
		KTValue restKosten = gesamtKosten;
		KTValue fertigstellungKosten = gesamtKosten;
		
		gesamtKosten = new KTValueCallbackEditable<Double>( () -> getPrognostizierterGesamtaufwandKosten(), (value) -> setPrognostizierterGesamtAufwandKosten(value), () -> isKostenPrognoseEditable(), Double.class) ;
		mehrKosten = new KTValueCallbackEditable<Double>(() -> getPrognostizierterMehraufwandKosten(), (value) -> setPrognostizierterMehrAufwandKosten(value), () -> isKostenPrognoseEditable(), Double.class); 
		restKosten = new KTValueCallbackEditable<Double>(() -> getPrognostizierterRestaufwandKosten(), (value) -> setPrognostizierterRestaufwandKosten(value), () -> isKostenPrognoseEditable(), Double.class); 
		// The stored degree of completion is on a 0–100 scale, and PercentValue holds a fraction.
		// For example, 40 is shown as PercentValue(0.4). Typed input is passed through
		// transformPercentValue.
		fertigstellungKosten = new KTValueCallbackEditable<PercentValue>(() -> new PercentValue(getPrognostizierterFertigstellungsgradKosten() / 100), (value) -> setPrognostizierterFertigstellungsgradKosten(value), () -> isKostenPrognoseEditable(), PercentValue.class, value -> transformPercentValue(value));
	
		addEntry(prognose, new KTEntry(tr("Progn. Gesamtaufwand"), 
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getPrognostizierterGesamtaufwand(), (value) -> setPrognostizierterGesamtAufwandStunden(value), () -> isStundenPrognoseEditable(), Duration.class),
				gesamtKosten,
				new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(), () -> showPrognoseHistory())));
		addEntry(prognose, new KTEntry(tr("Progn. Mehraufwand"), 
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getPrognostizierterMehraufwand(), (value) -> setPrognostizierterMehraufwandStunden(value), () -> isStundenPrognoseEditable(), Duration.class),
				mehrKosten));
		addEntry(prognose, new KTEntry(tr("Progn. Restaufwand"), 
				new KTValueCallbackEditable<>(() -> getProjektKnoten().getPrognostizierterRestaufwand(), (value) -> setPrognostizierterRestaufwandStunden(value), () -> isStundenPrognoseEditable(), Duration.class),
				restKosten));
		addEntry(prognose, new KTEntry(tr("Progn. Fertigstellungsgrad"), 
				new KTValueCallbackEditable<>(() -> new PercentValue(getProjektKnoten().getPrognostizierterFertigstellungsgrad() / 100), (value) -> setPrognostizierterFertigstellungsgradStunden(value), () -> isStundenPrognoseEditable(), PercentValue.class, value -> transformPercentValue(value)), 
				fertigstellungKosten));
				
		// Visibility is decided once, when the block is built, from the project element of the GUI
		// rather than from this node.
		prognose.setVisible( getGui().getProjektElement().isPlanbar() );
	}
	
	protected boolean createPlan(PlanwertCreator c, String kommentar) {
		return createPlanwert(c, tr("Plan ändern"), kommentar);
	}

	protected boolean createPrognose(PlanwertCreator c, String kommentar) {
		return createPlanwert(c, tr("Prognose ändern"), kommentar);
	}
	
	/**
	 * Runs the creator only when there is no undo stack or the stack allows changes. It attaches
	 * the comment and records the new Planwert under the given name. The method returns true both
	 * after success and when the stack refuses changes; it returns false only after an
	 * IllegalPlanException has been reported to the user.
	 */
	protected boolean createPlanwert(PlanwertCreator c, String name, String kommentar) {
		if ( getGui().getUndoStack()==null || getGui().getUndoStack().checkIfModifiable()) {
			try {
				Planwert prognose = c.create();
				prognose.setKommentar(kommentar);
				getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(prognose, name));
			}
			catch(IllegalPlanException e) {
				String message = e.getMessage();
				String targetValueAsString = e.getTargetValue().toString();
				if (e.getTargetValue() instanceof Double) {
					// A Double limit is shown with exactly two decimals in the default locale, for
					// example 12.5 becomes 12.50 in an English locale. Other limit types keep
					// their toString().
					NumberFormat format = NumberFormat.getNumberInstance();
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					targetValueAsString = format.format(e.getTargetValue());
				}
				
				// Each known reason gets a message that names the limit twice. Any other reason
				// keeps the exception's own message.
				switch (e.getReason()) {
				case GROESSER_ALS_VERFUEGBAR:
					message = String.format(tr("<html>Die eingegebenen Planstunden überschreiten den für die Planung verfügbaren<br>Wert in Höhe von <b>%1$s</b>. Bitte geben Sie einen Wert kleiner oder gleich <b>%1$s</b> ein.</html>"),targetValueAsString);
					break;
				case KLEINER_ALS_IST:
					message = String.format(tr("<html>Die eingegebenen Planstunden überschreiten den bereits verbuchten Ist-Wert<br>in Höhe von <b>%1$s</b>. Bitte geben Sie einen Wert größer oder gleich <b>%1$s</b> ein.</html>"), targetValueAsString);
					break;
				case KLEINER_ALS_VERPLANT:
					message = String.format(tr("<html>Die eingegebenen Planstunden überschreiten den bereits auf untergeordneten <br>Elementen verplanten Wert in Höhe von <b>%1$s</b>. Bitte geben Sie einen Wert kleiner oder gleich <b>%1$s</b> ein.</html>"), targetValueAsString);
					break;
				default:
					break;
				}		
				
				JOptionPane.showMessageDialog(getGui(), message, tr("Fehler"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Does nothing when the value is null or equals the stored degree divided by 100. Otherwise
	 * the fraction from the PercentValue is passed on as a new forecast.
	 */
	private void setPrognostizierterFertigstellungsgradStunden(PercentValue value) {
		if (value != null && !ObjectUtils.equals(getProjektKnoten().getPrognostizierterFertigstellungsgrad() / 100, value.getValue())) {
			createPrognose(() -> getProjektKnoten().setPrognostizierterFertigstellungsgrad(getLauncher().getDataserver(), value.getValue()), null);
		}
	}

	/**
	 * Creates a forecast only when the new remaining effort differs from the current one. This
	 * avoids an empty undo entry when the value is unchanged.
	 */
	private void setPrognostizierterRestaufwandStunden(Duration value) {
		if (!ObjectUtils.equals(getProjektKnoten().getPrognostizierterRestaufwand(), value)) {
			createPrognose(() -> getProjektKnoten().setPrognostizierterRestaufwand(getLauncher().getDataserver(), value), null);
		}
	}

	private void setPrognostizierterMehraufwandStunden(Duration value) {
		if (!ObjectUtils.equals(getProjektKnoten().getPrognostizierterMehraufwand(), value)) {
			createPrognose(() -> getProjektKnoten().setPrognostizierterMehraufwand(getLauncher().getDataserver(), value), null);
		}
	}

	private void setPrognostizierterGesamtAufwandStunden(Duration value) {
		if (!ObjectUtils.equals(getProjektKnoten().getPrognostizierterGesamtaufwand(), value)) {
			createPrognose(() -> getProjektKnoten().setPrognostizierterGesamtAufwand(getLauncher().getDataserver(), value), null);
		}
	}

	/**
	 * The checkbox means "follow the plan", so it is inverted before it is passed to
	 * setManuellePrognose. Ticking it turns manual mode off.
	 */
	private void setManuellePrognose(boolean value) {
		if (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()) {
			Planwert prognose = getProjektKnoten().setManuellePrognose(getLauncher().getDataserver(), !value);
			getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(prognose, tr("Prognose ändern")));
		}
	}
	
	/**
	 * Turns a completion percentage into a total cost as the actual cost divided by the fraction.
	 * For example, 400 € spent at 0.4 gives a total of 1000 €. A value of zero is skipped because
	 * it would divide by zero.
	 */
	protected void setPrognostizierterFertigstellungsgradKosten(PercentValue value) {
		if (value != null && value.getValue() != 0) { 
			setPrognostizierterGesamtAufwandKosten(getProjektKnoten().getIstKostenDL() / value.getValue());
		}
	}

	/**
	 * Treats the remaining cost as what is still to come, so the total is the remaining cost plus
	 * the actual cost. For example, 600 € remaining plus 400 € spent gives 1000 €.
	 */
	protected void setPrognostizierterRestaufwandKosten(Double value) {
		if (value != null) {
			setPrognostizierterGesamtAufwandKosten(value + getProjektKnoten().getIstKostenDL());
		}
	}

	/**
	 * Treats the extra cost as the amount above plan, so the total is the extra cost plus the
	 * planned service cost. For example, 200 € extra on 800 € planned gives 1000 €.
	 */
	protected void setPrognostizierterMehrAufwandKosten(Double value) {
		if (value != null) {
			setPrognostizierterGesamtAufwandKosten(value + getProjektKnoten().getPlanKostenDL());
		}
	}

	/**
	 * Cost forecasts are stored as effort. The cost is divided by the forecast hourly rate, and
	 * the factor 60*60*1000 turns those hours into milliseconds. For example, 1500 € at 75 €/h
	 * gives 20 h, or 72,000,000 ms.
	 */
	protected void setPrognostizierterGesamtAufwandKosten(Double value) {
		if (value != null && (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable())) {
			Planwert planwert = getProjektKnoten().setPrognostizierterGesamtAufwand(
					getLauncher().getDataserver(),
					new Duration(value * 60 * 60 * 1000 / getProjektKnoten().getStundensatzForPrognose(), 1l));
			getGui().getUndoStack().addUndoAction(new UndoActionCreateObject(planwert, tr("Prognose ändern")));
		}
	}

	protected boolean isStundenPrognoseEditable() {
		return getProjektKnoten().isPrognoseDLEditable();
	}
	
	protected boolean isKostenPrognoseEditable() {
		return getProjektKnoten().isPrognoseDLEditable() ;
	}

	protected Double getPrognostizierterFertigstellungsgradKosten() {
		return getProjektKnoten().getPrognostizierterFertigstellungsgradDLKosten() ;
	}

	protected Double getPrognostizierterGesamtaufwandKosten() {
		return getProjektKnoten().getPrognostizierterGesamtaufwandDLKosten();
	}

	protected Double getPrognostizierterRestaufwandKosten() {
		return getProjektKnoten().getPrognostizierterRestaufwandDLKosten();
	}

	protected Double getPrognostizierterMehraufwandKosten() {
		return getProjektKnoten().getPrognostizierterMehraufwandDLKosten();
	}
	
	/**
	 * Groups undo records for the start and end columns into one container, so that a single undo
	 * step covers both dates. Every node type uses the same two column names.
	 */
	private void addLaufzeitUndoAction(String actionName) {
		String startSpalte;
		String endeSpalte;
		
		if (getProjektKnoten() instanceof ProjektElement) {
			startSpalte = "laufzeit_start";
			endeSpalte = "laufzeit_ende";
		}
		else if (getProjektKnoten() instanceof Arbeitspaket) {
			startSpalte = "laufzeit_start";
			endeSpalte = "laufzeit_ende";
		}
		else if (getProjektKnoten() instanceof APZuordnungTeam) {
			startSpalte = "laufzeit_start";
			endeSpalte = "laufzeit_ende";
		}
		else {
			startSpalte = "laufzeit_start";
			endeSpalte  = "laufzeit_ende";
		}
			
		UndoActionSetDataElement undo1 = new UndoActionSetDataElement((IUndoable) getProjektKnoten(), startSpalte);
		UndoActionSetDataElement undo2 = new UndoActionSetDataElement((IUndoable) getProjektKnoten(), endeSpalte);

		UndoActionContainer action = new UndoActionContainer(actionName);
		action.addAllUndoActions(new UndoAction[] {undo1, undo2});
		
		getGui().getUndoStack().addUndoAction(action);
	}
	
	/**
	 * A value of true clears the node's own run time, so that it inherits its dates again. A value
	 * of false copies the current effective dates into the node as its own run time.
	 */
	private void useEigeneLaufzeit(boolean value) {
		if (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()) {
			addLaufzeitUndoAction(tr("Laufzeit vererbt"));
			
			if (value) {
				getProjektKnoten().setLaufzeit(null, null);
			}
			else {
				getProjektKnoten().setLaufzeit(getProjektKnoten().getRealDatumStart(), getProjektKnoten().getRealDatumEnde());
			}
		}		
	}
	
	/**
	 * Ignores null and unchanged dates. It gathers every bound the TerminController knows for this
	 * node, and TerminChecker returns either an error or null.
	 */
	private void setStartDatum(DateUtil startDatum) {
		if (startDatum != null && !DateUtil.equals(startDatum, getProjektKnoten().getRealDatumStart())) {
			TerminController c = getTerminController();
			TerminController.Link maxEndPufferzeit = c.getMaxEndPufferzeit(getProjektKnoten());
			GanttModel.LinkInfo maxStartPufferLink = null;
			
			// Only the date of the buffer link is used; the -1 arguments carry no link indices.
			if (maxEndPufferzeit != null) {
				maxStartPufferLink = new GanttModel.LinkInfo(maxEndPufferzeit.getDate(), -1, -1);
			}
			
			TerminCheckerError error = new TerminChecker(getLauncher().getTranslator()).checkStartVeraenderung(startDatum, 
					getProjektKnoten().getRealDatumEnde(),
					c.getMinEndDate(getProjektKnoten(), false), c.getMinStartDate(getProjektKnoten()),
					c.getMinStartDateUnterbrechung(getProjektKnoten()), c.getMaxStartDateUnterbrechung(getProjektKnoten()), 
					c.getMinEndDateUnterbrechung(getProjektKnoten()),
					c.getMaxStartDate(getProjektKnoten(), false), c.getMaxStartZeitlinie(getProjektKnoten()), 
					c.getMaxStartDate(getProjektKnoten(), true), 
					c.getTopMostMinStart(getProjektKnoten()), 
					c.getMinEndDate(getProjektKnoten(), true), c.getMaxEndDate(getProjektKnoten()), c.getMinEndZeitlinie(getProjektKnoten()),
					c.getMaxEndDateUnterbrechung(getProjektKnoten()), c.getMaxEndDateUnterbrechung(getProjektKnoten()), 
					maxStartPufferLink);
			
			// The date is applied through the TerminController and then recorded for undo, and
			// this happens only when the checker found no conflict.
			if (error == null) {
				if (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()) {
					gui.getTerminController().setStartDate(getProjektKnoten(), startDatum);
					
					addLaufzeitUndoAction(tr("Startdatum geändert" ));	
				}
			}
			else {
				// Anzeige eines Fehlerdialogs
				JOptionPane.showMessageDialog(getGui(), error.getErrorMessage(), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Works like setStartDatum for the end date. Both the latest and the earliest end-buffer dates
	 * are wrapped as LinkInfo when they exist, and they are passed to checkEndeVeraenderung.
	 */
	private void setEndeDatum(DateUtil endeDatum) {
		if (endeDatum != null && !DateUtil.equals(endeDatum, getProjektKnoten().getRealDatumEnde())) {
			TerminController c = getTerminController();
			GanttModel.LinkInfo maxEndPufferLink = null;
			TerminController.Link l = c.getMaxEndPufferzeit(getProjektKnoten());
			if (l != null) {
				maxEndPufferLink = new GanttModel.LinkInfo(l.getDate(), -1, -1);
			}
			
			GanttModel.LinkInfo minEndPufferLink = null;
			l = c.getMinEndPufferzeit(getProjektKnoten());
			if (l != null) {
				minEndPufferLink = new GanttModel.LinkInfo(l.getDate(), -1, -1);
			}
			
			TerminCheckerError error = new TerminChecker(getLauncher().getTranslator()).checkEndeVeraenderung(endeDatum, 
					getProjektKnoten().getRealDatumStart(), 
					c.getMinEndDate(getProjektKnoten(), false), c.getMinEndDate(getProjektKnoten(), true),
					c.getMaxEndDate(getProjektKnoten()), c.getMaxEndDateUnterbrechung(getProjektKnoten()),
					c.getMinEndDateUnterbrechung(getProjektKnoten()),
					c.getMinEndZeitlinie(getProjektKnoten()), c.getMaxEndDateZeitlinie(getProjektKnoten(), false),
					maxEndPufferLink, minEndPufferLink);
			
			
			if (error == null) {
				if (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()) {
					gui.getTerminController().setEndDate(getProjektKnoten(), endeDatum);
					
					addLaufzeitUndoAction(tr("Endedatum geändert"));
				}
			}
			else {
				// Anzeige eines Fehlerdialogs
				JOptionPane.showMessageDialog(getGui(), error.getErrorMessage(), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private TerminController getTerminController() {
		return getGui().getTerminController();
	}
	
	/**
	 * Decides both whether the date fields can be edited and whether the "inherits dates" checkbox
	 * can be edited.
	 */
	private boolean isLaufzeitEditable() {
		return gui.getTerminController().canModifiyElement(getProjektKnoten());
	}
	
	/**
	 * Colours each status entry in the combo box with the colour the launcher assigns to that
	 * status.
	 */
	protected ListComboBoxModel<APStatus> createAPStatusComboBoxModel(List<APStatus> status) {
		return new ListComboBoxModel<APStatus>(status) {
			@Override
			protected Color getBackgroundColorForItem(APStatus item) {
				return KalkulationsTreeModelProjektKnoten.this.getLauncher().getColorForStatus(item);
			}
		};
	}
	
	/**
	 * Accepts a PercentValue unchanged and reads any other Number as a value from 0 to 100, so 25
	 * becomes PercentValue(0.25). Any other input, including null, gives null.
	 */
	protected PercentValue transformPercentValue( Object value) {
		if( value instanceof PercentValue)
			return (PercentValue)value;

		if( value instanceof Number)
			return new PercentValue( ((Number)value).doubleValue() / 100);
		
		return null;
	}
	
	protected abstract boolean showKosten();


	/**
	 * Opens the same history dialog as showPrognoseHistory, but with the flag false, so it shows
	 * plan values instead of forecast values.
	 */
	protected void showPlanHistory() {
		new PlanwertHistoryDialog(getGui(), getProjektKnoten(), false, launcher, getGui().getPJP(), getGui().getUndoStack(), getGui().getSelectObjectFunction()).show();
	}
	
	protected void showPrognoseHistory() {
		new PlanwertHistoryDialog(getGui(), getProjektKnoten(), true, launcher, getGui().getPJP(), getGui().getUndoStack(), getGui().getSelectObjectFunction()).show();
	}

	
	/**
	 * Adds a booking-limit row with an hours checkbox, a cost checkbox and an edit button. A
	 * checkbox reads null, and is not editable, when its kind is not requested; the cost column
	 * also needs showKosten().
	 */
	protected KTEntry addBuchungsbeschraenkung(KTSubject planIst, boolean withKosten, boolean withStunden) {
		KTEntry entry = new KTEntry(tr("Buchungsbeschränkung"), 
				new KTValueCallbackEditable<Boolean>(() -> withStunden ? isStundenlimit(): null, (value) -> setStundenlimit(value), () -> withStunden, Boolean.class) , 
				new KTValueCallbackEditable<Boolean>(() -> showKosten() && withKosten ? isKostenlimit(): null, (value) -> setKostenlimit(value), () -> withKosten && showKosten(), Boolean.class) , 
				new KTValueAction(launcher.getGraphic().getIconsForNavigation().getEdit(), () -> {
					ProjektUeberwachungStukturTyp type = ProjektUeberwachungStukturTyp.determineTypeFor(getProjektKnoten());
					// The handler takes four HIDDEN and three WRITEABLE states. This restricts the
					// properties dialog to the booking-limit settings of the node's structure
					// type.
					ProjektUeberwachungHandler handler = new ProjektUeberwachungHandler(type, ReadWriteState.HIDDEN, 
							ReadWriteState.HIDDEN, ReadWriteState.HIDDEN, ReadWriteState.HIDDEN, ReadWriteState.WRITEABLE, 
							ReadWriteState.WRITEABLE, ReadWriteState.WRITEABLE);

					PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, getGui().getPJP(), getGui(), getProjektKnoten(), handler, true, launcher.getTranslator().translate("Buchungsbeschränkung konfigurieren"));
					// The action is started directly, without a real event, to open the dialog at
					// once.
					editAction.actionPerformed(null);
				}));
		addEntry(planIst, entry);
		return entry;
	}
	
	/**
	 * Only nodes that are ProjektSettingsHolder carry booking limits, so any other node reads as
	 * having no limit.
	 */
	protected boolean isStundenlimit() {
		if (getProjektKnoten() instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder holder = (ProjektSettingsHolder)getProjektKnoten();
			return holder.isBuchungsBeschraenkungStunden();
		}
		return false;
	}
	
	/**
	 * Turning the limit off is always allowed. Turning it on is applied directly while hours
	 * remain to be booked; if none remain, it is applied only after the user confirms the warning.
	 * A null value is stored as false.
	 */
	protected void setStundenlimit(Boolean value) {
		if (!value 
				|| getProjektKnoten().getNochZuLeistenStunden().greaterThan(Duration.ZERO_DURATION) 
				|| showWarnungDialogStunden(getProjektKnoten().getPlanStunden())) {
			if (getProjektKnoten() instanceof ProjektSettingsHolder) {
				ProjektSettingsHolder holder = (ProjektSettingsHolder)getProjektKnoten();
				holder.setBuchungsBeschraenkungStunden(value == null ? false : value);
			}
		}
	}
	
	protected boolean isKostenlimit() {
		if (getProjektKnoten() instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder holder = (ProjektSettingsHolder)getProjektKnoten();
			return holder.isBuchungsBeschraenkungKosten();
		}
		return false;
	}	

	/**
	 * Follows the same rule as setStundenlimit, using the remaining service cost instead of the
	 * remaining hours. A remaining cost of 0.0 or less triggers the warning.
	 */
	protected void setKostenlimit(Boolean value) {
		if (!value 
				|| getProjektKnoten().getNochZuLeistenKostenDL() > 0.0d 
				|| showWarnungDialogKosten(getProjektKnoten().getPlanKostenDL())) {
			if (getProjektKnoten() instanceof ProjektSettingsHolder) {
				ProjektSettingsHolder holder = (ProjektSettingsHolder)getProjektKnoten();
				holder.setBuchungsBeschraenkungKosten(value == null ? false : value);
			}
		}
	}

	/**
	 * Formats the planned cost with exactly two decimals in the default locale and adds a euro
	 * sign.
	 */
	private boolean showWarnungDialogKosten(Double kosten) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		return showWarnungDialog( format.format(kosten) +" €");  
	}

	private boolean showWarnungDialogStunden(Duration stunden) {
		DurationFormat format = DurationFormat.getInstance(1);
		return showWarnungDialog(format.format(stunden));  
	}
	
	/**
	 * Returns true only when the user presses OK. Cancel or closing the dialog leaves the limit
	 * unchanged.
	 */
	private boolean showWarnungDialog(String planWert) {
		String message = String.format(tr("<html><b>Hinweis: </b>Der Planwert in Höhe von <b>%s</b> für dieses Element ist bereits erreicht.<br>Das Aktivieren der Buchungsbeschränkung verhindert daher jede weitere Stundenbuchung auf dieses Element.</html>"), planWert);
		String title = tr("Warnung");
		
		return JOptionPane.showConfirmDialog(getGui(), message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
	}
	

	/**
	 * Builds the action that opens the bookings dialog for this node.
	 */
	protected KTValue getShowBuchungenAction() {
		return new KTValueAction(launcher.getGraphic().getIconsForPerson().getTimeBooking(), () -> ApBuchungenDialog.showBuchungenFuerProjektKnoten(getLauncher(), getGui().getPJP(), getGui(), getProjektKnoten(), true));
	}
	
	/**
	 * The planning method always comes from the root element, so every node in the same tree shows
	 * the same method.
	 */
	protected String getPlanungsmethodeStr() {
		return getProjektKnoten().getRootElement().getDLPlanungsStrategie().getName(launcher.getTranslator());
	}
	
	/**
	 * Builds an HTML tooltip with the method's name in bold above its description, wrapped at a
	 * width of 400.
	 */
	protected String getPlanungsmethodeTooltipStr() {
		return String.format("<html><b>%s</b><div width=400><p>%s</p></div></html>", 
				getProjektKnoten().getRootElement().getDLPlanungsStrategie().getName(launcher.getTranslator()),
				getProjektKnoten().getRootElement().getDLPlanungsStrategie().getDescription(launcher.getTranslator()));
	}
	
}
