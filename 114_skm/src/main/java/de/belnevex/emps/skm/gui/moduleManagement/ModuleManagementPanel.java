/*
 * Shows the launcher dataserver's module tree inside a scroll pane and, in developer mode, offers
 * an admin user a popup action that exports every module image id to a file. The constructor calls
 * initialize, which pulls in the lazily built chain of scroll pane, tree and tree model. Each
 * getter creates its component only once and returns the cached instance afterwards. Permission
 * checks happen once, when the tree is first built.
 */
package de.belnevex.emps.skm.gui.moduleManagement;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.base.ui.renderer.TreeRendererSystemabbild;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModuleManagementPanel extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(ModuleManagementPanel.class);
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private JScrollPane jScrollPane = null;
	private JEMPSTree jTree = null;
	
	private TreeModel moduleTreeModel;
	private JPopupMenu popupMenu;

	public ModuleManagementPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		initialize();
	}

	/**
	 * The tree is added at BorderLayout.CENTER, so it fills the whole panel beyond the default
	 * 300x200 size.
	 */
	private void initialize() {
		this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        this.add(getJScrollPane(), BorderLayout.CENTER);
		
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTree());
		}
		return jScrollPane;
	}

	/**
	 * The two permission checks use different sources. The tree becomes editable in developer mode
	 * or when the dataserver's rights person is an admin. The popup needs the rights user to be an
	 * admin and developer mode to be on.
	 */
	private JTree getJTree() {
		if (jTree == null) {
			jTree = new JEMPSTree(getModuleTreeModel(), false);
			jTree.setCellRenderer(new TreeRendererSystemabbild(launcher));
			jTree.setEMPSModulAbbildId("M_SKM.L_ModuleManagement");
			if (launcher.getDeveloperMode() || launcher.getDataserver().getRechtePerson().getIsAdmin()) {				
				jTree.setEditable(true);
			}
			if (launcher.getRechteUser().getIsAdmin() && launcher.getDeveloperMode()) {
				jTree.setComponentPopupMenu(getPopupMenu());
			}
		}
		return jTree;
	}
	
	private JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			popupMenu  = new JPopupMenu();
			
			popupMenu.add(new AbstractAction(launcher.getTranslator().translate("ID-File erzeugen")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					
					// Lines are written only when the save dialog is approved and a file is
					// selected. PrintWriter(File) truncates an existing file.
					final JFileChooser fileChooser = new JFileChooser();
					if (fileChooser.showSaveDialog(ModuleManagementPanel.this) == JFileChooser.APPROVE_OPTION) {
						File selectedFile = fileChooser.getSelectedFile();
						if (selectedFile != null) {
							try {
								PrintWriter writer = new PrintWriter(selectedFile);
								List<String> liste = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getAllModulAbbilder();
								// Each entry s becomes one tab-separated line; for example, the
								// entry M_SKM is written as "#define\tM_SKM\tM_SKM".
								for (String s : liste){
									writer.println("#define\t" + s + "\t" + s);
								}
								writer.flush();
								writer.close();
							} catch (IOException ioe) {
								log.error("Caught Exception", ioe);
							}
						}
					}
					
				}
			});
		}
		return popupMenu;
	}

	/**
	 * The model reads from the launcher's dataserver and is shared by the tree through getJTree.
	 */
	private TreeModel getModuleTreeModel() {
		if (moduleTreeModel == null) {
			moduleTreeModel = new TreeModelSystemabbild(launcher.getDataserver(), true, false, launcher);
		}
		return moduleTreeModel;
	}

}
