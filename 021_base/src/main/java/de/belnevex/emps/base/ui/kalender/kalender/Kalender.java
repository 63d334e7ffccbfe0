/*
 * Holds the state of a date-range picker: the chosen start and end days, the year shown, the
 * limits kept in a KalenderAuswahlModel and the OK and Cancel buttons. It also owns the
 * KalenderTable dialog that shows them. Construction builds a Regelwerk bound to this object, runs
 * init and then creates the dialog, which reads the year and registers itself back through
 * setTable. The selection setters pass each date through the selection model and widen it to the
 * whole day, so a start holds 00:00:00 and an end holds 23:59:59. Cancelling clears both ends and
 * disposes the dialog, and callers read the result through getStartSelection and getEndSelection.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Hauptklasse
 *
 *
 */
public class Kalender implements ActionListener {

	// Icons
	protected MeisGraphic graphic;
	/**
	 * Stored and handed out unchanged through getWorkingDayModel; this class does not consult it
	 * itself.
	 */
	protected WorkingDayModel wdModel;

	//Protected
	protected JDialog frame = null;
	/**
	 * Both icons stay null when the Window constructor gets no graphic.
	 */
	protected Icon prevButtonIcon = null;
	protected Icon nextButtonIcon = null;

	/* Anpassungen: Strings */
	protected String invalidStartDateBoxText1 = "Der ausgewählte Bereich muss mindestens\nam";
	protected String invalidStartDateBoxText2 = "beginnen!\n";
	protected String invalidStartDateBoxQuestion = "\nSoll der Anfang des ausgewählten Bereichs\nauf dieses Datum gesetzt werden?";
	protected String invalidEndDateBoxText1 = "Der ausgewählte Bereich muss mindestens\nbis zum";
	protected String invalidEndDateBoxText2 = "gehen!\n";
	protected String invalidEndDateBoxQuestion = "\nSoll das Ende des ausgewählten Bereichs\nauf dieses Datum gesetzt werden?";
	protected String invalidDateBoxTitle = "Ungültige Auswahl";

	/* Public */

	// Regelwerk
	public Regelwerk regelwerk = null;

	// Auswahl-Limits:
	protected KalenderAuswahlModel kam = new KalenderAuswahlModel();

	// Wichtige GUI-Objekte
	protected KalenderTable table = null;
	protected KalenderTableModel tableModel = null;

	// Allgemein
	protected int jahr = 2005;
	protected Location location = null;
	protected JButton okButton = null;
	protected JButton cancelButton = null;

	// Selektion
	protected boolean dragingEndSelection = false;
	protected boolean dragingStartSelection = false;

	/**
	 * Both are null until a selectable date is set and become null again on cancel; a start holds
	 * 00:00:00 of its day and an end holds 23:59:59.
	 */
	protected DateUtil startSelection = null;
	protected DateUtil endSelection = null;

	// Calendar
	protected java.util.Calendar calendar = java.util.Calendar.getInstance();

	protected Format format;

	private final Translator translator;

	/* Konstruktor */

	public Kalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Window window, boolean modal, Format format) {
		this.translator = tra;

		this.wdModel = wdModel;
		this.graphic = graphic;

		// Icons
		if(graphic != null) {
			// Without a graphic the guard leaves both navigation icons null, so this constructor
			// also accepts a null graphic.
			this.prevButtonIcon = graphic.getIconsForNavigation().getArrowRight();
			this.nextButtonIcon = graphic.getIconsForNavigation().getArrowLeft();
		}

		this.format = format;

		// Regelwerk
		this.regelwerk = new Regelwerk(this);

		// Initialisierung
		this.init();

		// und los..
		// A window that is neither a Dialog nor a Frame, or no window at all, gives the dialog no
		// owner.
		if(window instanceof Dialog) {
			// KalenderTable reads getJahr and calls setTable while it is being built, so init must
			// already have set jahr before any of these branches runs.
			this.frame = new KalenderTable((Dialog)window, modal, this, "Kalender", col, tra);
		}
		else if(window instanceof Frame) {
			this.frame = new KalenderTable((Frame)window, modal, this, "Kalender", col, tra);
		}
		else {
			this.frame = new KalenderTable((Frame)null, modal, this, "Kalender", col, tra);
		}

		// Closing by the window button also reaches the dialog's windowClosing handler, which
		// calls cancel and so clears the selection.
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	}

	/**
	 * Replaces the title that the dialog sets at construction, which is its name followed by the
	 * year.
	 */
	public void setTit(String title) {
		this.frame.setTitle(title);
	}

	/**
	 * Overload resolution picks this constructor whenever the owner's static type is Dialog;
	 * unlike the Window constructor, it needs a non-null graphic because the icons are read
	 * without a check.
	 */
	public Kalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Dialog window, boolean modal, Format format) {
		this.translator = tra;

		this.wdModel = wdModel;
		this.graphic = graphic;

		// Icons
		this.prevButtonIcon = graphic.getIconsForNavigation().getArrowRight();
		this.nextButtonIcon = graphic.getIconsForNavigation().getArrowLeft();

		this.format = format;

		// Regelwerk
		this.regelwerk = new Regelwerk(this);

		// Initialisierung
		this.init();

		// und los..
		this.frame = new KalenderTable(window,modal, this, "Kalender", col, tra);

		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	}



	/* Initialisierung */

	protected void init() {
		// The current year replaces the field default and becomes the year the dialog shows.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(new Date());

		this.jahr = cal.get(java.util.Calendar.YEAR);

		okButton = new JButton(tr("OK"));
		cancelButton = new JButton(tr("Abbrechen"));

		// actionPerformed dispatches on the action command, not on the label, so translating the
		// label does not affect which branch runs.
		okButton.setActionCommand("ok");
		okButton.setPreferredSize(new Dimension(70,23));

		cancelButton.setActionCommand("cancel");
		cancelButton.setPreferredSize(new Dimension(70,23));

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	/* Selektion */

	protected int numberOfSelectedRelevantCells(){
		return 0;
	}

	/* Getter/Setter */

	public DateUtil getEndSelection() {
		return endSelection;
	}

	/**
	 * A date that the selection model rejects is ignored and the previous end is kept. An accepted
	 * date moves to 23:59:59 of its day, so a date at 14:30 is stored as the same day at 23:59:59,
	 * and a cell tested at noon on that day still counts as selected.
	 */
	public void setEndSelection(DateUtil endSelection) {
		if(kam.isSelectable(endSelection)) {
			this.calendar.setTime(endSelection);
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
			this.calendar.set(java.util.Calendar.MINUTE, 59);
			this.calendar.set(java.util.Calendar.SECOND, 59);

			endSelection = new DateUtil(this.calendar.getTime());

			this.endSelection = endSelection;
		}
	}

	public DateUtil getStartSelection() {
		return startSelection;
	}

	/**
	 * Same rule as setEndSelection, except that an accepted date moves to 00:00:00 of its day.
	 */
	public void setStartSelection(DateUtil startSelection) {
		if(kam.isSelectable(startSelection)) {
			this.calendar.setTime(startSelection);
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
			this.calendar.set(java.util.Calendar.MINUTE, 0);
			this.calendar.set(java.util.Calendar.SECOND, 0);

			startSelection = new DateUtil(this.calendar.getTime());

			this.startSelection = startSelection;
		}
	}


	public KalenderTable getTable() {
		return table;
	}

	public void setTable(KalenderTable table) {
		this.table = table;
	}

	public KalenderTableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(KalenderTableModel tableModel) {
		this.tableModel = tableModel;
	}

	public int getJahr() {
		return jahr;
	}

	public void setJahr(int jahr) {
		this.jahr = jahr;
	}

	public Location getLocation() {
		return location;
	}

	/* EventhandLerin */
	public void actionPerformed(ActionEvent e) {
		// Only the cancel command is handled here: it clears both ends just as cancel does and
		// then disposes the dialog through exit.
		String action = e.getActionCommand();
		if(action.equals("cancel")) {
			this.startSelection = null;
			this.endSelection = null;

			this.exit();
		}
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public boolean isDragingEndSelection() {
		return dragingEndSelection;
	}

	public void setDragingEndSelection(boolean dragingEndSelection) {
		this.dragingEndSelection = dragingEndSelection;
	}

	public boolean isDragingStartSelection() {
		return dragingStartSelection;
	}

	public void setDragingStartSelection(boolean dragingStartSelection) {
		this.dragingStartSelection = dragingStartSelection;
	}


	public WorkingDayModel getWorkingDayModel() {
		return wdModel;
	}



	/* Darstellung */
	public void exit() {
		// Goes through hide, so the dialog is disposed rather than only made invisible; unlike
		// cancel, the selection is left as it is.
		hide();
	}

	public void setRegelwerk(Regelwerk regelwerk) {
		this.regelwerk = regelwerk;
	}

	public void show() {
		this.frame.setVisible(true);
	}

	public void hide() {
		// dispose releases the dialog's native resources; a later call to show makes it visible
		// again.
		this.frame.dispose();
	}

	protected void setFrame(JDialog frame) {
		this.frame = frame;
	}

	/* Auswahlgrenzen */

	public KalenderAuswahlModel getKalenderAuswahlModel() {
		return this.kam;
	}

	/**
	 * Replacing the model does not recheck a selection that is already set.
	 */
	public void setKalenderAuswahlModel(KalenderAuswahlModel kam) {
		this.kam = kam;
	}

	/* Utilities */
	public void cancel() {
		// Both ends are cleared before hiding, so a caller blocked on a modal show sees null for
		// both after a cancel.
		this.startSelection = null;
		this.endSelection = null;
		this.hide();
	}

	protected String tr(String text){
		// With no translator the text comes back unchanged, so the labels fall back to the source
		// strings.
		if(this.translator == null){
			return text;
		}
		return this.translator.translate(text);
	}

	/**
	 * liefert den Translator, der von aussen hereingereicht wurde.
	 */
	public Translator getTranslator(){
		return translator;
	}

}
