/*
 * Base dialog for creating an element under the selected project node, with a start date chosen by
 * three radio buttons. The options are the server's current date, the node's own real start, or a
 * user date limited to the node's real start and end. The radio choice is restored from the PJP
 * module property NEW_AP_SELECTION and written back there on OK. Subclasses add their own fields
 * to the element panel and supply the border title and isOKEnabled. checkEnabled combines the
 * subclass check with the date rule and is rerun on every input change. getStartDate reads the
 * final choice.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.panels.CreateElementPanel;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;

import javax.swing.border.TitledBorder;

public abstract class AbstractNewElementDialog extends AdmileoDialog {

	/**
	 * Module property key under which the last radio choice is stored as "0", "1" or "2".
	 */
	private static final String	SELECTION_KEY	= "NEW_AP_SELECTION";
	private final Translator	translator;

	private final CreateElementPanel createElementPanel;
	private final AscSingleDatePanel datePanel;

	public AbstractNewElementDialog(final PJPGui pjpGui) {
		super(pjpGui, pjpGui.getPJP(), pjpGui.getLauncher());
		this.translator = pjpGui.getTranslator();

		createElementPanel = new CreateElementPanel();
		createElementPanel.getStartDatePanelBorder().setTitle(tr("Start-Datum"));
		// getSearchTitle is abstract and called during construction, before subclass fields are
		// set; the overrides shown only call tr, which works because translator was assigned just
		// above. A null title puts a one-character placeholder on the border instead.
		if (getSearchTitle() != null) {
			((TitledBorder) createElementPanel.getElementPanelBorder()).setTitle(getSearchTitle());
		}
		else {
			((TitledBorder) createElementPanel.getElementPanelBorder()).setTitle("\0");
		}
		((TitledBorder) createElementPanel.getFirmaPanelBorder()).setTitle(tr("Firma"));

		// The "today" option is enabled only when DateUtil.between places the server date within
		// the node's real start and end.
		createElementPanel.getRadioToday().setEnabled(
				DateUtil.between(pjpGui.getLauncher().getDataserver().getServerDate(),
				pjpGui.getSelectedKnoten().getRealDatumStart(), pjpGui.getSelectedKnoten().getRealDatumEnde()));

		String selectionKey = pjpGui.getLauncher().getPropertiesForModule("PJP").getProperty(SELECTION_KEY);
		if (selectionKey == null)
			selectionKey = "0";
		// A missing or "0" value selects today, falling back to the parent option when today is
		// disabled. "1" selects the parent option, and any other value selects the user-defined
		// date.
		if (selectionKey.equals("0")) {
			if (createElementPanel.getRadioToday().isEnabled())
				createElementPanel.getRadioToday().setSelected(true);
			else
				createElementPanel.getRadioParent().setSelected(true);
		}
		else if (selectionKey.equals("1")) {
			createElementPanel.getRadioParent().setSelected(true);
		}
		else {
			createElementPanel.getRadioUser().setSelected(true);
		}

		this.addDoActionListenerList(new DoActionListener() { // Aktion bei nciht abbrechen --> default einstellungen speichern
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					// Mirrors the mapping read above: parent is stored as 1, user-defined as 2,
					// otherwise 0. A stored 0 therefore goes through the same "today if enabled"
					// fallback on the next opening.
					String selection = "0";
					if (createElementPanel.getRadioParent().isSelected()) {
						selection = "1";
					}
					else if (createElementPanel.getRadioUser().isSelected()) {
						selection = "2";
					}
					pjpGui.getLauncher().getPropertiesForModule("PJP").setProperty(SELECTION_KEY, selection);
				}
			}
		});

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(createElementPanel);

		createElementPanel.getRadioToday().setText(String.format(tr("Heutiger Tag (%s)"), DateFormat.getDateInstance().format(pjpGui.getLauncher().getDataserver().getServerDate())));
		createElementPanel.getRadioParent().setText(String.format(tr("Wie Projektstrukturelement (%s)"), DateFormat.getDateInstance().format(pjpGui.getSelectedKnoten().getRealDatumStart())));
		createElementPanel.getRadioUser().setText(tr("Benutzerdefiniert"));

		datePanel = new AscSingleDatePanel(getRRMHandler(), getTranslator(), getGraphic(), pjpGui.getLauncher().getColors());
		// The user date is limited to the node's real range and starts at its minimum, the node's
		// real start.
		datePanel.setMinValue(pjpGui.getSelectedKnoten().getRealDatumStart());
		datePanel.setMaxValue(pjpGui.getSelectedKnoten().getRealDatumEnde());
		datePanel.setDate(datePanel.getMinValue());
		createElementPanel.getUserDatePanel().add(datePanel);

		// These listeners are added only after the initial radio selection and date are set, so
		// construction itself never triggers checkEnabled.
		ItemListener itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Verändert sich die Auswahl, Muss neu geprüft werden ob der OK Button disabled sein soll.
				checkEnabled();
			}
		};
		createElementPanel.getRadioParent().addItemListener(itemListener);
		createElementPanel.getRadioToday().addItemListener(itemListener);
		createElementPanel.getRadioUser().addItemListener(itemListener);

		datePanel.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil day) {
				// Wird das Datum verändert, muss ebenfalls ein Neu Überprüfen stattfinden
				checkEnabled();
			}
		});
	}

	abstract protected String getSearchTitle();

	protected String tr(String string) {
		return translator.translate(string);
	}


	/**
	 * Returns null when the parent option is selected and the server date for "today". For a
	 * user-defined date it returns the date panel's value, which may itself be null.
	 */
	public DateUtil getStartDate() {
		if (createElementPanel.getRadioParent().isSelected())
			return null;
		if (createElementPanel.getRadioToday().isSelected())
			return this.getLauncherInterface().getDataserver().getServerDate();
		return datePanel.getDate();
	}

	protected abstract boolean isOKEnabled();

	/**
	 * Example: with the user option selected and no date set, isDateFieldFilled is false, so OK
	 * stays disabled whatever the subclass reports. Switching to the parent option re-enables OK
	 * and disables the date panel and its mandatory marking.
	 */
	protected void checkEnabled() {
		/*
		 * Erzeugt ein Arbeitspaket / Zuordnung:
		 * ---> Wenn "Benutzerdefiniert" AUSGEWÄHLT: Nur "OK", wenn Datumsfeld gefüllt ist
		 * ---> Firmen / Projekt - Teamabhängig
		 */

		final boolean isDateFieldFilled = (!createElementPanel.getRadioUser().isSelected() || datePanel.getDate() != null);
		this.setEnabledByCommand(CommandActions.OK, isOKEnabled() && isDateFieldFilled);
		datePanel.setEnabled(createElementPanel.getRadioUser().isSelected());
		datePanel.setIsPflichtFeld(createElementPanel.getRadioUser().isSelected());
	}

	/**
	 * Subclasses use this to place their search or input fields into the element and company
	 * sub-panels.
	 */
	protected CreateElementPanel getCreateElementPanel() {
		return createElementPanel;
	}

}
