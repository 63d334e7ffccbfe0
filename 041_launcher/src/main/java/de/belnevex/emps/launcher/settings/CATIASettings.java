/*
 * Builds a one-row settings panel with a read-only path field and a button that opens a directory
 * chooser. The chosen path is written at once into the Properties object that the launcher returns
 * for the CATIA module, and the field is updated to match; this page has no separate save step.
 */
package de.belnevex.emps.launcher.settings;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.launcher.Settings;

import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Settings page for the CAD connection: the local CATIA workspace into which documents are checked out
 * (property CATIA-Workspace of the module CATIA).
 */
public class CATIASettings extends JMABScrollPane {
	private static final long serialVersionUID = 1L;

	/**
	 * PROPERTY_NAME is the module key for getPropertiesForModule, and WORKSPACE is the key inside
	 * those properties.
	 */
	public static final String PROPERTY_NAME = "CATIA";
	static final String WORKSPACE = "CATIA-Workspace";

	public CATIASettings(final Settings settings, final JFrame gui) {
		super(settings.getLauncher());
		final LauncherInterface launcher = settings.getLauncher();
		final Translator translator = launcher.getTranslator();
		final Properties properties = launcher.getPropertiesForModule(PROPERTY_NAME);

		// The field is read-only, so the stored path changes only through the chooser; an unset
		// property shows as an empty field.
		final JMABTextField textWorkspace = new JMABTextField(launcher, properties.getProperty(WORKSPACE, ""));
		textWorkspace.setEditable(false);
		final JMABButton buttonAuswaehlen = new JMABButton(launcher, "...");
		buttonAuswaehlen.setToolTipText(translator.translate("Verzeichnis ausw\u00e4hlen"));
		buttonAuswaehlen.addActionListener(e -> {
			// An empty field passes null, which opens the chooser in the user's default directory.
			final JFileChooser chooser = new JFileChooser(textWorkspace.getText().isEmpty() ? null : new File(textWorkspace.getText()));
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Cancelling the dialog leaves both the field and the property unchanged.
			if (chooser.showOpenDialog(gui) == JFileChooser.APPROVE_OPTION) {
				final String pfad = chooser.getSelectedFile().getAbsolutePath();
				textWorkspace.setText(pfad);
				properties.setProperty(WORKSPACE, pfad);
			}
		});

		final double p = TableLayout.PREFERRED;
		// The columns are a 3-pixel margin, the label, the text field taking the remaining width,
		// the button and a margin; the rows are a margin, one content row and a margin.
		final TableLayout layout = new TableLayout(new double[][] { { 3, p, TableLayout.FILL, p, 3 }, { 3, p, 3 } });
		layout.setHGap(3);
		layout.setVGap(3);
		final JPanel panel = new JPanel(layout);
		panel.add(new JMABLabel(launcher, translator.translate("CATIA-Workspace")), "1,1");
		panel.add(textWorkspace, "2,1");
		panel.add(buttonAuswaehlen, "3,1");
		setViewportView(panel);
	}
}
