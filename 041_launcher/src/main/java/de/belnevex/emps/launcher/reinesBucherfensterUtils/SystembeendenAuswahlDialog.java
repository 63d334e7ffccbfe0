/*
 * Modal confirmation dialog shown when leaving the application. A header picture sits at the top
 * and an OK/cancel panel at the bottom, with OK relabelled "Beenden". The centre form holds three
 * radio buttons for what to start next time and, below them, the question whether to really leave.
 * The cancel button gets an AbbrechenAction by default; callers attach the exit behaviour through
 * setOkButtonAction. The overridden setVisible re-centres the dialog and focuses OK on each call,
 * but ignores a show request while the dialog is already showing.
 */
package de.belnevex.emps.launcher.reinesBucherfensterUtils;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.images.ui.JxHintergrundPanel;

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

	private final Frame parentFrame;

	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel formular;

	public SystembeendenAuswahlDialog(final Frame parentFrame, final LauncherInterface launcherInterface) {
		// true makes the dialog modal, so a show call blocks the caller until the dialog is
		// hidden.
		super(parentFrame, "Beenden Dialog", true);
		this.launcherInterface = launcherInterface;
		this.parentFrame = parentFrame;

		this.setLayout(new BorderLayout());
		this.setSize(450, 450);
		// Closing the window only hides it, so the same instance can be shown again through
		// setVisible.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(this.parentFrame);
		this.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		this.setResizable(false);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog()
						.getDialogPicture(this.launcherInterface.getGraphic().getIconsForPerson().getKey(),
								new Dimension(500, 70), "Beenden Dialog", JxHintergrundPanel.PICTURE_GREEN),
				BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// TableLayout rows are preferred, 3 pixels, preferred. Constraint "0,0" means column 0,
		// row 0: the radio panel goes in row 0 and the question in row 2, with row 1 as the gap.
		formular = new JMABPanel(launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 3.0, TableLayout.PREFERRED } }));
		formular.setBorder(BorderFactory.createEmptyBorder());
		formular.add(getSystemstartAuswahlExtended(), "0,0");
		formular.add(getSpeichernAlsDefault(), "0,2");

		this.add(formular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.getOkButton().setText("Beenden");
		// Installs the default cancel action. A later call to setAbbrechenButtonAction replaces
		// it.
		setAbbrechenButtonAction(new AbbrechenAction(this.launcherInterface));
		okAbbrechenButtonPanel.getOkButton().requestFocusInWindow();
		// Calls super directly, which bypasses the override's re-centring and focus steps during
		// construction.
		super.setVisible(false);
		// pack sizes the dialog to its components' preferred sizes, replacing the 450 by 450 set
		// above.
		super.pack();
	}

	/**
	 * Two-option variant: a label row and two radio rows, each 23 pixels high with 3-pixel gaps.
	 */
	private JMABPanel getSystemstartAuswahl() {
		double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0 } };
		JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Auswahl"));

		final JMABLabel label = new JMABLabel(launcherInterface, "   " + launcherInterface.getTranslator().translate("Wie möchten Sie beim nächsten Mal starten?"));
		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		// "%1s" is a string with minimum width 1, so the translated module name replaces it whole.
		// If translateModul("OGM") returns "X", the label reads "X starten".
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator().translate("%1s starten"),
				launcherInterface.translateModul("OGM")));
		final ButtonGroup bg = new ButtonGroup();
		bg.add(rbfButton);
		bg.add(ogmButton);
		systemstartAuswahl.add(label, "0,0");
		systemstartAuswahl.add(rbfButton, "0,2");
		systemstartAuswahl.add(ogmButton, "0,4");

		return systemstartAuswahl;
	}

	/**
	 * Rows alternate 23-pixel content and 3-pixel gaps, so the label sits in row 0 and the buttons
	 * in rows 2, 4 and 6. The ButtonGroup keeps at most one selected, and the first button is
	 * preselected.
	 */
	private JMABPanel getSystemstartAuswahlExtended() {
		double[][] layoutOrder = { { TableLayout.FILL }, { 23.0, 3.0, 23.0, 3.0, 23.0, 3.0, 23.0 } };
		JMABPanel systemstartAuswahl = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemstartAuswahl.setBorder(BorderFactory.createTitledBorder("Auswahl"));

		final JMABLabel label = new JMABLabel(launcherInterface, "   " + launcherInterface.getTranslator().translate("Wie möchten Sie beim nächsten Mal starten?"));
		final JMABRadioButton rbfButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Reines Bucher-Fenster starten"));
		rbfButton.setSelected(true);
		final JMABRadioButton ogmButton = new JMABRadioButton(launcherInterface, String.format(launcherInterface.getTranslator().translate("%1s starten"),
				launcherInterface.translateModul("OGM")));
		final JMABRadioButton gesamtsystemButton = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Gesamtsystem starten"));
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
	 * Holds only the bold confirmation question, centred by FlowLayout.
	 */
	private JMABPanel getSpeichernAlsDefault() {
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.CENTER);
		JMABPanel speichernAlsDefault = new JMABPanel(launcherInterface, flowLayout);
		speichernAlsDefault.setBorder(BorderFactory.createEmptyBorder());
		final JMABLabel beendenLabel = new JMABLabel(launcherInterface, launcherInterface.getTranslator().translate("<html><b>Wollen Sie admileo wirklich verlassen?</b></html>"));
		speichernAlsDefault.add(beendenLabel);

		return speichernAlsDefault;
	}

	/**
	 * Delegates to the button panel. Whatever OK should do must be supplied here.
	 */
	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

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
