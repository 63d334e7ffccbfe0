/*
 * Builds the module's menu bar. A file menu holds the options and close entries. An edit menu
 * holds add class, add skill, delete, a separator and Excel export. The items are created without
 * actions, and the set*Action methods install them later through setAction, so each item shows
 * nothing useful until its setter has run.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

public class StandardMenuBar extends AscMenubar {

	private final JMABMenu fileMenu;
	private final JMABMenuItem closeItem;

	private final JMABMenu treeMenu;
	private final JMABMenuItem addSkillClassItem;
	private final JMABMenuItem addSkillItem;
	private final JMABMenuItem deleteItem;

	private final JMABMenuItem excelExportItem;

	private final JMABMenuItem optionItem;
	private static String FILE = "Datei";

	public StandardMenuBar(LauncherInterface launcherInterface, MenuBarInterface menuBar, Translator dict ) {
		// The superclass receives the launcher's own graphic, translator, help, window menu and
		// help link. The dict parameter is used only for the two menu titles below.
		super(launcherInterface,launcherInterface.getGraphic(),launcherInterface.getTranslator(),launcherInterface.getHelp(),launcherInterface.createWindowMenu(),launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());
		this.fileMenu = new JMABMenu(launcherInterface,dict.translate(FILE));

		this.optionItem = new JMABMenuItem(launcherInterface);
		optionItem.setEMPSModulAbbildId("M_QFE.L_JPAllgemein");



		// Unlike the other items, the close item gets no EMPSModulAbbildId.
		this.closeItem = new JMABMenuItem(launcherInterface);

		this.treeMenu = new JMABMenu(launcherInterface,dict.translate("Bearbeiten"));

		this.deleteItem = new JMABMenuItem(launcherInterface);
		deleteItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMDelete");

		this.addSkillItem = new JMABMenuItem(launcherInterface);
		addSkillItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkill");

		this.excelExportItem = new JMABMenuItem(launcherInterface);
		excelExportItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMExcelExport");

		this.addSkillClassItem = new JMABMenuItem(launcherInterface);
		addSkillClassItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkillClass");


		// The insertion order defines the visible order: options before close in the file menu.
		this.fileMenu.add(optionItem);

		this.fileMenu.add(closeItem);
		this.add(fileMenu);

		treeMenu.add(addSkillClassItem);
		treeMenu.add(addSkillItem);
		treeMenu.add(deleteItem);

		// The separator sets Excel export apart from the three tree-editing entries above it.
		treeMenu.add(new JSeparator());



		treeMenu.add(excelExportItem);

		this.add(treeMenu);
	}

	public void setCloseAction(AbstractAction action) {
		// setAction takes the text and behaviour from the action, so the item stays blank until
		// this method is called.
		this.closeItem.setAction(action);
	}

	public void setAddSkillClassAction(AbstractAction action) {
		this.addSkillClassItem.setAction(action);
	}

	public void setAddSkillction(AbstractAction action) {
		this.addSkillItem.setAction(action);
	}

	public void setDeleteAction(AbstractAction action) {
		this.deleteItem.setAction(action);
	}

	public void setSettingsAction(AbstractAction action){
		this.optionItem.setAction(action);
	}

	public void setExcelExportAction(AbstractAction action){
		this.excelExportItem.setAction(action);
	}

}
