/*
 * Lets the user view and edit the data protection declaration text held in a server configuration
 * entry. The entry is fetched by key, falling back to a default constant. Editing is possible only
 * in developer mode. Every text change is written straight into the configuration object as it
 * happens; there is no separate save step. The constructor builds the editor and then calls
 * showDialog, which lays out, sizes and displays the modeless dialog.
 */
package de.belnevex.emps.launcher.datenschutz;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

public class DataProtectionDialog extends AdmileoDialog {

	private final boolean isDeveloper;

	AdmileoBeschreibungsPanel bsp;

	public DataProtectionDialog(final Window parent, final ModuleInterface moduleInterface,
			final LauncherInterface launcher) {
		super(parent, moduleInterface, launcher);
		// Captured once at construction. Toggling developer mode later does not change the
		// editor's enabled state.
		isDeveloper = launcher.getDeveloperMode();

		bsp = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
		bsp.setEnabled(isDeveloper);
		// Returns the stored entry, or one based on DATENSCHUTZERKLAERUNG_TEXT_DEFAULT when none
		// exists. The local variable is effectively final, so the listener below can capture it.
		Konfiguration konfig = launcher.getDataserver().getKonfig("dsgvo.datenschutzerklaerung.text",
				Konfiguration.DATENSCHUTZERKLAERUNG_TEXT_DEFAULT);
		bsp.setText(konfig.getText());
		bsp.addBeschreibungsEditorListener(new EditorListener() {

			@Override
			public void textChanged(final String text) {
				// Each edit sends the full current text to the configuration immediately. Closing
				// the dialog does not roll anything back.
				konfig.setText(text);
			}
		});
		// The dialog becomes visible before the constructor returns.
		showDialog();
	}

	public void showDialog() {
		setTitle(getTranslator().translate("Datenschutzerkl\u00e4dung"), "");
		setIcon(getGraphic().getIconsForNavigation().getEdit());

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(bsp, BorderLayout.CENTER);

		setSpaceArroundMainPanel(true);

		// pack below uses this preferred size, so the dialog opens at 900 by 900.
		setPreferredSize(new Dimension(900, 900));
		// Modeless, so other windows stay usable while the declaration is open.
		setModalityType(Dialog.ModalityType.MODELESS);

		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		this.removeDefaultButton();

		this.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				// Prints the final text to standard output before hiding and disposing.
				System.out.println(bsp.getText());
				setVisible(false);
				dispose();
			}
		});
		pack();

		setVisible(true);
	}

}
