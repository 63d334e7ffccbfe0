/*
 * Opens a modeless 1024 by 768 preview window with a translated title, centred relative to its
 * parent. Its content panel starts empty with a BorderLayout and is handed out by getPanelContent,
 * so callers can place the preview in it. Below the content sit a separator and a button bar with
 * one close button. The constructor builds the components, translates the button text and tool
 * tip, then puts the whole panel into the window's centre.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class DialogPreview extends JMABDialog {

	private static final long serialVersionUID = 260096412196851093L;
	private final Translator translator;
	private JPanel panelDialog;
	private JPanel panelContent;
	private JSeparator separator1;
	private JPanel buttonBar;
	private JButton buttonSchliessen;

	public DialogPreview(LauncherInterface launcherInterface, Window parent) {
		super(launcherInterface, parent, launcherInterface.getTranslator().translate("Vorschau der ausgewählten Oberflächenvorlage"), Dialog.ModalityType.MODELESS);
		this.translator = launcherInterface.getTranslator();
		initComponents();
		// Uses the German text set in initComponents as the lookup key, so it must follow that
		// call and run only once; a second pass would look up the already translated text.
		translateAllElementsCreatedByJFD();
		setToolTips();
		this.setLayout(new BorderLayout());
		this.setIconImage(launcherInterface.getIconsForModul("ZFE").getImage());
		// The size is set before setLocationRelativeTo, which centres the window using its current
		// size.
		this.setSize(1024, 768);
		this.setLocationRelativeTo(parent);
		this.add(panelDialog, BorderLayout.CENTER);
	}

	private void setToolTips() {
		this.buttonSchliessen.setToolTipText(translator.translate("Schließt die Vorschau"));
	}

	private void translateAllElementsCreatedByJFD() {
		buttonSchliessen.setText(translator.translate(buttonSchliessen.getText()));
	}

	public JPanel getPanelDialog() {
		return panelDialog;
	}

	public JPanel getPanelContent() {
		return panelContent;
	}

	public JPanel getButtonBar() {
		return buttonBar;
	}

	public JButton getButtonSchliessen() {
		return buttonSchliessen;
	}


	public JSeparator getSeparator1() {
		return separator1;
	}

	private void initComponents() {
		panelDialog = new JPanel();
		panelContent = new JPanel();
		separator1 = new JSeparator();
		buttonBar = new JPanel();
		buttonSchliessen = new JButton();

		//======== panelDialog ========
		{
			panelDialog.setBorder(new EmptyBorder(10, 10, 10, 10));
			// Row weights 1.0, 0.0 and 0.0 give all extra height to the content in row 0, while
			// the separator and button bar keep their preferred height; the last entry belongs to
			// an empty trailing row.
			panelDialog.setLayout(new GridBagLayout());
			((GridBagLayout) panelDialog.getLayout()).columnWidths = new int[] { 0, 0 };
			((GridBagLayout) panelDialog.getLayout()).rowHeights = new int[] { 0, 0, 0, 0 };
			((GridBagLayout) panelDialog.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
			((GridBagLayout) panelDialog.getLayout()).rowWeights = new double[] { 1.0, 0.0, 0.0, 1.0E-4 };

			//======== panelContent ========
			{
				panelContent.setLayout(new BorderLayout());
			}
			panelDialog.add(panelContent, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
			panelDialog.add(separator1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				// Column 0 is an empty spacer with weight 1.0 that soaks up the spare width and
				// pushes the button in column 1 to the right edge, where it is at least 80 pixels
				// wide.
				buttonBar.setLayout(new GridBagLayout());
				((GridBagLayout) buttonBar.getLayout()).columnWidths = new int[] { 0, 80 };
				((GridBagLayout) buttonBar.getLayout()).columnWeights = new double[] { 1.0, 0.0 };

				//---- buttonSchliessen ----
				buttonSchliessen.setText("Schließen");
				buttonBar.add(buttonSchliessen, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			panelDialog.add(buttonBar, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
	}
}
