/*
 * Modal dialog that asks how the system should start. It offers two radio buttons, with the first
 * preselected, and a preselected checkbox for saving the choice as default and not showing the
 * dialog again. The OK button is relabelled "Starten". Neither button gets an action here, so
 * callers attach both through setOkButtonAction and setAbbrechenButtonAction before showing the
 * dialog. The overridden setVisible ignores a show request while the dialog is visible and
 * otherwise re-centres the dialog and focuses OK.
 */
package de.belnevex.emps.launcher.reinesBucherfensterUtils;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.images.ui.JxHintergrundPanel;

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

	private final Frame parentFrame;

	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel formular;

	public SystemstartAuswahlDialog(final Frame parentFrame, final LauncherInterface launcherInterface) {
		// true makes the dialog modal, so showing it blocks the caller until it is hidden.
		super(parentFrame, "Systemstartdialog", true);
		this.launcherInterface = launcherInterface;
		this.parentFrame = parentFrame;

		this.setLayout(new BorderLayout());
		this.setSize(450, 450);
		// Closing the window hides the instance instead of disposing it, so it can be shown again.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(this.parentFrame);
		this.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		this.setResizable(false);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog()
						.getDialogPicture(this.launcherInterface.getGraphic().getIconsForPerson().getKey(),
								new Dimension(500, 70), "Systemstartdialog", JxHintergrundPanel.PICTURE_GREEN),
				BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// Rows are the radio panel's preferred height, a 3-pixel gap, and a fixed 50 pixels for
		// the titled checkbox panel.
		formular = new JMABPanel(launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 3.0, 50.0 } }));
		formular.setBorder(BorderFactory.createEmptyBorder());
		formular.add(getSystemstartAuswahl(), "0,0");
		formular.add(getSpeichernAlsDefault(), "0,2");

		this.add(formular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.getOkButton().setText("Starten");
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();
		// Goes through super to skip the override's re-centring during construction. pack then
		// replaces the 450 by 450 size with the preferred size.
		super.setVisible(false);
		super.pack();
	}

	/**
	 * Two radio rows of 23 pixels separated by a 3-pixel gap. The ButtonGroup allows only one
	 * selection, and the first button starts selected.
	 */
	private JMABPanel getSystemstartAuswahl() {
		double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0 } };
		JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Startauswahl"));

		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		// "%1s" is a string with minimum width 1, so the translated module name fills it as is.
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator().translate("%1s starten"),
				launcherInterface.translateModul("OGM")));
		final ButtonGroup bg = new ButtonGroup();
		bg.add(rbfButton);
		bg.add(ogmButton);
		systemstartAuswahl.add(rbfButton, "0,0");
		systemstartAuswahl.add(ogmButton, "0,2");

		return systemstartAuswahl;
	}

	/**
	 * Three-option variant that adds a "Gesamtsystem starten" button in row 4. The layout is
	 * 23-pixel rows with 3-pixel gaps.
	 */
	private JMABPanel getSystemstartAuswahlExtended() {
		double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0 } };
		JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Startauswahl"));

		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator().translate("%1s starten"),
				launcherInterface.translateModul("OGM")));
		final JMABRadioButton gesamtsystemButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Gesamtsystem starten"));
		final ButtonGroup bg = new ButtonGroup();
		bg.add(rbfButton);
		bg.add(ogmButton);
		bg.add(gesamtsystemButton);
		systemstartAuswahl.add(rbfButton, "0,0");
		systemstartAuswahl.add(ogmButton, "0,2");
		systemstartAuswahl.add(gesamtsystemButton, "0,4");

		return systemstartAuswahl;
	}

	/**
	 * A single 23-pixel row holding the checkbox. It starts checked, so pressing OK without
	 * touching it leaves it selected.
	 */
	private JMABPanel getSpeichernAlsDefault() {
		double[][] layoutOrder = { { TableLayout.FILL }, { 23.0 } };
		JMABPanel speichernAlsDefault = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		speichernAlsDefault.setBorder(BorderFactory.createTitledBorder("Standardeinstellung"));
		final JMABCheckBox defaultButton = new JMABCheckBox(launcherInterface, launcherInterface.getTranslator().translate("Als Standardeinstellung speichern und Dialog zukünftig nicht mehr anzeigen"));
		defaultButton.setSelected(true);
		speichernAlsDefault.add(defaultButton, "0,0");

		return speichernAlsDefault;
	}

	/**
	 * Delegates to the button panel, since the constructor attaches no OK behaviour.
	 */
	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	/**
	 * Delegates to the button panel, since the constructor sets no cancel action.
	 */
	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible && super.isVisible()) {
			return;
		}
		this.setLocationRelativeTo(this.parentFrame);
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();
		super.setVisible(visible);
	}
}
