/*
 * Builds a modal start-choice dialog: a picture header, a form with two radio options ("Reines
 * Bucher-Fenster", preselected, and the OGM module), a preselected checkbox to save the choice as
 * default, and an OK button relabelled "Starten". Unlike the quit dialog, the constructor installs
 * no action on either button, so both come from setOkButtonAction and setAbbrechenButtonAction.
 * The setVisible override re-centres the dialog and focuses OK on each call, but ignores a show
 * request while the dialog is already showing.
 */
package de.belnevex.emps.launcher.reinesBucherfensterUtils;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;

public class SystemstartAuswahlDialog extends JDialog {

	private static final long serialVersionUID = -4333812659401391817L;
	/**
	 * Kept so that setVisible can centre the dialog on this frame again each time it is shown.
	 */
	private final Frame parentFrame;
	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel formular;

	public SystemstartAuswahlDialog(Frame parentFrame, final LauncherInterface launcherInterface) {
		// Modal: setVisible(true) blocks the caller until the dialog is hidden.
		super(parentFrame, "Systemstartdialog", true);

		this.launcherInterface = launcherInterface;
		this.parentFrame = parentFrame;

		setLayout(new BorderLayout());
		// Replaced by pack() at the end of the constructor, which sizes the dialog from its
		// components' preferred sizes.
		setSize(450, 450);
		// Closing from the title bar only hides the dialog, so the instance can be shown again
		// with its selections intact.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(this.parentFrame);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		setResizable(false);

		// The first flag is false here, where the quit dialog passes true.
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPerson()
				.getKey(), new Dimension(500, 70), "Systemstartdialog", JxHintergrundPanel.PICTURE_GREEN), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// The third row is a fixed 50 pixels, tall enough for the titled checkbox panel whose own
		// single row is 23 pixels plus its border.
		formular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 3.0, 50 } }));
		formular.setBorder(BorderFactory.createEmptyBorder());
		// Uses the two-option variant in row 0; the checkbox panel goes in row 2, after the 3.0
		// gap.
		formular.add(getSystemstartAuswahl(), "0,0");
		formular.add(getSpeichernAlsDefault(), "0,2");

		add(formular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.getOkButton().setText("Starten");

		// Repeated in setVisible, since a focus request only takes effect once the window is
		// showing.
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();

		// Calls super to skip the override's re-centring, and packs last so the size reflects all
		// components added above.
		super.setVisible(false);
		super.pack();
	}

	private JMABPanel getSystemstartAuswahl() {
		// Three rows: the buttons sit in rows 0 and 2 with a 3-pixel gap between them.
		final double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0 } };
		final JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Startauswahl"));

		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate(
				"Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		// "%1s" is a minimum-width-1 string conversion, so a module name "X" yields "X starten";
		// the translated pattern needs at least one placeholder, or the name is dropped.
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator()
				.translate("%1s starten"), launcherInterface.translateModul("OGM")));
		final ButtonGroup bg = new ButtonGroup();

		bg.add(rbfButton);
		bg.add(ogmButton);

		systemstartAuswahl.add(rbfButton, "0,0");
		systemstartAuswahl.add(ogmButton, "0,2");

		return systemstartAuswahl;
	}

	/**
	 * Three-option variant: five rows, with the buttons in rows 0, 2 and 4, for a height of 3×23 +
	 * 2×3 = 75 pixels.
	 */
	private JMABPanel getSystemstartAuswahlExtended() {
		final double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0 } };
		final JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Startauswahl"));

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

		systemstartAuswahl.add(rbfButton, "0,0");
		systemstartAuswahl.add(ogmButton, "0,2");
		systemstartAuswahl.add(gesamtsystemButton, "0,4");

		return systemstartAuswahl;
	}

	private JMABPanel getSpeichernAlsDefault() {
		// A single 23-pixel row inside a titled border holds the checkbox.
		final double[][] layoutOrder = { { TableLayout.FILL }, { 23.0 } };
		final JMABPanel speichernAlsDefault = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		speichernAlsDefault.setBorder(BorderFactory.createTitledBorder("Standardeinstellung"));

		final JMABCheckBox defaultButton = new JMABCheckBox(launcherInterface, launcherInterface.getTranslator().translate(
				"Als Standardeinstellung speichern und Dialog zukünftig nicht mehr anzeigen"));
		// Checked by default, so unless the user clears it the dialog's state means saving the
		// choice.
		defaultButton.setSelected(true);

		speichernAlsDefault.add(defaultButton, "0,0");

		return speichernAlsDefault;
	}

	/**
	 * The constructor sets no OK action, so the button has no behaviour until this is called.
	 */
	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	/**
	 * The cancel button likewise has no action until this is called.
	 */
	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	@Override
	public void setVisible(boolean visible) {
		// With visible true while the dialog is already showing, the call returns at once and
		// keeps its position; every other call re-centres on the parent and requests OK focus
		// before delegating.
		if (visible && super.isVisible()) {
			return;
		}
		setLocationRelativeTo(parentFrame);
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();
		super.setVisible(visible);
	}
}
