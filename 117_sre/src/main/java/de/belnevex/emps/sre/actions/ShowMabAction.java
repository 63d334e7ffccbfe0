/*
 * Shows a module-image XML file chosen by the user. A file chooser opens in the last used folder,
 * which is kept in user Preferences under "defPath". On approval, the folder is stored and the
 * file is passed to ShowModulabbildExtended.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ShowModulabbildExtended;
import de.belnevex.emps.server.base.utilities.ShowModulabbild;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ShowMabAction extends AbstractAction {
	private static final long serialVersionUID = -3709925876949809610L;

	private final LauncherInterface launcherInterface;

	public ShowMabAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.SHOW_MODULABBILD(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		File selectedFile = null;

		// The preferences node belongs to ShowModulabbild's package, not this action's. The
		// working directory from user.dir is used until a path has been saved.
		Preferences prefs = Preferences.userNodeForPackage(ShowModulabbild.class);
		String pref = prefs.get("defPath", System.getProperty("user.dir"));
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(pref));

		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				// Directories stay visible so the user can navigate. Files are matched
				// case-insensitively, so "A.XML" is accepted as well as "a.xml".
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
			}

			@Override
			public String getDescription() {

				return launcherInterface.getTranslator().translate("Modulabbild (*.xml)");
			}
		});

		// The selected file is only taken when the dialog is approved; on cancel nothing
		// happens.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			selectedFile = fileChooser.getSelectedFile();
		}

		if (selectedFile != null) {
			// Saves the chosen file's parent folder, so the next dialog opens there.
			prefs.put("defPath", selectedFile.getParent()); 
			new ShowModulabbildExtended(this.launcherInterface, selectedFile, false);
		}
	}
}
