/*
 * Holds the state behind a calendar range dialog. The constructors store the working-day model,
 * build a Regelwerk from it and run init() to create the OK and Cancel buttons. They then create
 * the KalenderTable dialog, passing this object so the dialog can reach that state. The chosen
 * range lives in startSelection and endSelection, which the setters accept only when the
 * KalenderAuswahlModel allows the date, widening start to the beginning of its day and end to its
 * last second. Cancelling clears both fields and disposes the dialog, so a caller reads null
 * afterwards.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class Kalender implements ActionListener {

	protected MeisGraphic graphic; // fuer getArrowIcons

	/**
	 * Read by the Regelwerk constructor through getWorkingDayModel, so it has to be assigned
	 * before regelwerk is built, as both constructors do.
	 */
	protected WorkingDayModel wdModel = null;

	 /**
	  * The dialog shown by show() and disposed by hide(); both constructors make it a
	  * KalenderTable, and setFrame can replace it.
	  */
	 protected JDialog frame = null;

	protected Icon prevButtonIcon = null;

	protected Icon nextButtonIcon = null;

	protected String invalidStartDateBoxText1 = "Der ausgewählte Bereich muss mindestens\nam";

	protected String invalidStartDateBoxText2 = "beginnen!\n";

	protected String invalidStartDateBoxQuestion = "\nSoll der Anfang des ausgewählten Bereichs\nauf dieses Datum gesetzt werden?";

	protected String invalidEndDateBoxText1 = "Der ausgewählte Bereich muss mindestens\nbis zum";

	protected String invalidEndDateBoxText2 = "gehen!\n";

	protected String invalidEndDateBoxQuestion = "\nSoll das Ende des ausgewählten Bereichs\nauf dieses Datum gesetzt werden?";

	protected String invalidDateBoxTitle = "Ungültige Auswahl";

	public Regelwerk regelwerk = null;

	/**
	 * Decides which dates the two selection setters accept; a rejected date leaves the old
	 * selection in place.
	 */
	protected KalenderAuswahlModel kam = new KalenderAuswahlModel();

	protected KalenderTable table = null;

	protected KalenderTableModel tableModel = null;

	protected int jahr = 2005; // wird in init() auf das aktuelle Jahr gesetzt

	protected Location location = null;

	protected JButton okButton = null;

	protected JButton cancelButton = null;

	protected boolean dragingEndSelection = false;

	protected boolean dragingStartSelection = false;

	/**
	 * Null means no selection, both at the start and after cancel() or the cancel button.
	 */
	protected DateUtil startSelection = null;

	protected DateUtil endSelection = null;

	/**
	 * Scratch calendar shared by both selection setters, which overwrite its time on every call.
	 */
	protected Calendar calendar = Calendar.getInstance();

	protected Format format;
	private final Translator translator;

	public Kalender(Translator tra, MeisGraphic graphic, Colors col,
			WorkingDayModel wdModel, Window window, boolean modal, Format format) {
		this.translator = tra;
		this.wdModel = wdModel;
		this.graphic = graphic;
		if (graphic != null) {
			// Without a graphic both icons stay null.
			prevButtonIcon = graphic.getIconsForNavigation().getArrowRight();
			nextButtonIcon = graphic.getIconsForNavigation().getArrowLeft();
		}

		this.format = format;

		// regelwerk muss auf jeden Fall initialisiert werden
		regelwerk = new Regelwerk(this);
		// init() sets jahr to the current year and creates the buttons with this object as their
		// listener.
		init();

		// A window that is neither a Dialog nor a Frame, or no window at all, gives the dialog no
		// owner.
		if (window instanceof Dialog) {
			frame = new KalenderTable((Dialog) window, modal, this, "Kalender", col, tra);
		} else if (window instanceof Frame) {
			frame = new KalenderTable((Frame) window, modal, this, "Kalender", col, tra);
		} else {
			frame = new KalenderTable((Frame) null, modal, this, "Kalender", col, tra);
		}
		// Closing the window disposes it like hide(), but unlike cancel() it leaves the selections
		// as they were.
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public void setTit(String string) {
		this.frame.setTitle(string);
	}

	/**
	 * Chosen when the owner is statically typed as Dialog; graphic must not be null here, because
	 * its icons are read without a check.
	 */
	public Kalender(Translator tra, MeisGraphic graphic, Colors col,
			WorkingDayModel wdModel, Dialog owner, boolean modal, Format format) {
		this.translator = tra;
		this.wdModel = wdModel;
		this.graphic = graphic;

		prevButtonIcon = graphic.getIconsForNavigation().getArrowRight();
		nextButtonIcon = graphic.getIconsForNavigation().getArrowLeft();

		this.format = format;

		// regelwerk muss auf jeden Fall initialisiert werden
		regelwerk = new Regelwerk(this);
		init();

		frame = new KalenderTable(owner, modal, this, "Kalender", col, tra);
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	protected void init() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		jahr = cal.get(Calendar.YEAR);

		okButton = new JButton(tr("OK"));
		cancelButton = new JButton(tr("Abbrechen"));

		okButton.setActionCommand("ok");
		okButton.setPreferredSize(new Dimension(70, 23));
		cancelButton.setActionCommand("cancel");
		cancelButton.setPreferredSize(new Dimension(70, 23));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	protected int numberOfSelectedRelevantCells() {
		int nr = 0;
		return nr;
	}

	public DateUtil getEndSelection() {
		return endSelection;
	}

	public void setEndSelection(DateUtil endSelection) {
		if (kam.isSelectable(endSelection)) {
			// Example: a date at 14:30 on some day becomes 23:59:59 that day, so a range ending on
			// it covers the whole day.
			calendar.setTime(endSelection);
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			endSelection = new DateUtil(calendar.getTime());
			this.endSelection = endSelection;
		}
	}

	public DateUtil getStartSelection() {
		return startSelection;
	}

	public void setStartSelection(DateUtil startSelection) {
		if (kam.isSelectable(startSelection)) {
			// Mirrors setEndSelection: a date at 14:30 becomes 00:00:00 of the same day.
			calendar.setTime(startSelection);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			startSelection = new DateUtil(calendar.getTime());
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

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		// Only the cancel command is acted on; the OK command causes no action in this method.
		if (action.equals("cancel")) {
			startSelection = null;
			endSelection = null;
			exit();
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

	/**
	 * Unlike cancel(), keeps the current selections, so a caller can still read them after the
	 * dialog is gone.
	 */
	public void exit() {
		hide();
	}

	public void setRegelwerk(Regelwerk regelwerk) {
		this.regelwerk = regelwerk;
	}

	public void show() {
		frame.setVisible(true);
	}

	public void hide() {
		frame.dispose();
	}

	protected void setFrame(JDialog frame) {
		this.frame = frame;
	}

	public KalenderAuswahlModel getKalenderAuswahlModel() {
		return kam;
	}

	public void setKalenderAuswahlModel(KalenderAuswahlModel kam) {
		this.kam = kam;
	}

	public void cancel() {
		startSelection = null;
		endSelection = null;
		hide();
	}

	/**
	 * Without a translator the German text is returned unchanged.
	 */
	protected String tr(String string) {
		if (translator == null)
			return string;
		return translator.translate(string);
	}

	public Translator getTranslator() {
		return this.translator;
	}
}
