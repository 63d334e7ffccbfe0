/*
 * Builds a modal quit dialog with a picture header at the top, a form in the centre and an
 * OK/Abbrechen button panel at the bottom. The constructor assembles everything once, relabels the
 * OK button "Beenden" and installs the no-op AbbrechenAction on the cancel button. The OK
 * behaviour is attached afterwards through setOkButtonAction, since the constructor sets none. The
 * form shows a group of three start options, with the "Reines Bucher-Fenster" option preselected,
 * above a bold confirmation question. The setVisible override re-centres the dialog and focuses OK
 * on each call, but ignores a show request while the dialog is already showing.
 */
package de.belnevex.emps.launcher.reinesBucherfensterUtils;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;

public class SystembeendenAuswahlDialog extends JDialog {

	private static final long serialVersionUID = -4333812659401391817L;
	/**
	 * Kept so that setVisible can centre the dialog on this frame again each time it is shown.
	 */
	private final Frame parentFrame;
	private final LauncherInterface launcherInterface;

	/**
	 * Owns the OK and cancel buttons; the relabelling, the focus requests and both action setters
	 * all go through it, so it is created before anything that uses it.
	 */
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel formular;

	public SystembeendenAuswahlDialog(Frame parentFrame, final LauncherInterface launcherInterface) {
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is hidden.
		super(parentFrame, "Beenden Dialog", true);

		this.launcherInterface = launcherInterface;
		this.parentFrame = parentFrame;

		setLayout(new BorderLayout());
		// This fixed size only holds until pack() at the end of the constructor resizes the dialog
		// to its components' preferred sizes.
		setSize(450, 450);
		// Closing from the title bar only hides the dialog, so the same instance and its widget
		// state can be shown again.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(this.parentFrame);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		setResizable(false);

		// Both flags are true here, whereas the start dialog passes false for the first one.
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPerson()
				.getKey(), new Dimension(500, 70), "Beenden Dialog", JxHintergrundPanel.PICTURE_GREEN), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// One filling column; the rows are preferred-height, a fixed 3.0 gap, then
		// preferred-height, so content goes in rows 0 and 2 and row 1 is only spacing.
		formular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED, 3.0, TableLayout.PREFERRED } }));
		formular.setBorder(BorderFactory.createEmptyBorder());
		// Uses the three-option variant; the cell string "0,0" means column 0, row 0.
		formular.add(getSystemstartAuswahlExtended(), "0,0");
		formular.add(getSpeichernAlsDefault(), "0,2");

		add(formular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.getOkButton().setText("Beenden");
		// Gives the cancel button its translated label; the action itself performs nothing when
		// clicked.
		setAbbrechenButtonAction(new AbbrechenAction(this.launcherInterface));

		// Repeated in setVisible because a focus request only takes effect once the window is
		// showing.
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();

		// Calls super to bypass the override's re-centring, then packs last so the final size
		// reflects every component added above; setVisible later centres using this packed size.
		super.setVisible(false);
		super.pack();
	}

	/**
	 * Two-option variant; the 23/3 rows place the label in row 0 and the buttons in rows 2 and 4.
	 */
	private JMABPanel getSystemstartAuswahl() {
		final double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0 } };
		final JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Auswahl"));

		final JMABLabel label = new JMABLabel(launcherInterface, "   " + launcherInterface.getTranslator().translate(
				"Wie möchten Sie beim nächsten Mal starten?"));

		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate(
				"Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		// "%1s" is a string conversion with minimum width 1, not a positional index; a module name
		// "X" gives "X starten". The translated pattern needs at least one placeholder, or the
		// name is dropped, and more than one throws MissingFormatArgumentException.
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator()
				.translate("%1s starten"), launcherInterface.translateModul("OGM")));
		final ButtonGroup bg = new ButtonGroup();

		// The group lets only one of the options be selected at a time.
		bg.add(rbfButton);
		bg.add(ogmButton);

		systemstartAuswahl.add(label, "0,0");
		systemstartAuswahl.add(rbfButton, "0,2");
		systemstartAuswahl.add(ogmButton, "0,4");

		return systemstartAuswahl;
	}

	/**
	 * Seven rows alternate 23 and 3 pixels, putting the label in row 0 and the three buttons in
	 * rows 2, 4 and 6, for a height of 4×23 + 3×3 = 101 pixels.
	 */
	private JMABPanel getSystemstartAuswahlExtended() {
		final double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0, 3.0, 23.0 } };
		final JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Auswahl"));

		final JMABLabel label = new JMABLabel(launcherInterface, "   " + launcherInterface.getTranslator().translate(
				"Wie möchten Sie beim nächsten Mal starten?"));

		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate(
				"Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator()
				.translate("%1s starten"), launcherInterface.translateModul("OGM")));
		final JMABRadioButton gesamtsystemButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate(
				"Gesamtsystem starten"));
		final ButtonGroup bg = new ButtonGroup();

		bg.add(rbfButton);
		bg.add(ogmButton);
		bg.add(gesamtsystemButton);

		systemstartAuswahl.add(label, "0,0");
		systemstartAuswahl.add(rbfButton, "0,2");
		systemstartAuswahl.add(ogmButton, "0,4");
		systemstartAuswahl.add(gesamtsystemButton, "0,6");

		return systemstartAuswahl;
	}

	/**
	 * Despite its name, the panel holds only the centred, bold quit question.
	 */
	private JMABPanel getSpeichernAlsDefault() {
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.CENTER);

		final JMABPanel speichernAlsDefault = new JMABPanel(launcherInterface, flowLayout);
		speichernAlsDefault.setBorder(BorderFactory.createEmptyBorder());

		final JMABLabel beendenLabel = new JMABLabel(launcherInterface, launcherInterface.getTranslator().translate(
				"<html><b>Wollen Sie admileo wirklich verlassen?</b></html>"));
		speichernAlsDefault.add(beendenLabel);

		return speichernAlsDefault;
	}

	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	/**
	 * Replaces the AbbrechenAction that the constructor installed.
	 */
	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	/**
	 * With visible true while the dialog is already showing, the call returns at once and keeps
	 * its position; every other call re-centres on the parent and requests OK focus before
	 * delegating.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible && super.isVisible()) {
			return;
		}
		setLocationRelativeTo(parentFrame);
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();
		super.setVisible(visible);
	}
}
