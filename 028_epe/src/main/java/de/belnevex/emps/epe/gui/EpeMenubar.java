/*
 * Menu bar of the window with three menus: a file menu holding the close item, an action menu and
 * an import/export menu. The action menu offers creating an export, fetching an XML template and
 * deleting an export. Items are created empty and filled by the setters, which EpeGui calls with
 * AbstractActions that supply text, icon and enabled state. The name/description import and
 * auto-export items are created in every case but put into the menu only for administrators or in
 * developer mode.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;

public class EpeMenubar extends AscMenubar {

	private static final long serialVersionUID = 1L;

	/**
	 * Labelled only through setDateiAction; the constructor gives it no text.
	 */
	private final JMABMenu jmDatei;
	private final JMABMenuItem jmiClose;

	private final JMABMenu jmEpeActions;
	private final JMABMenuItem jmiCreateExport;
	private final JMABMenuItem jmiOpenNewXmlVorlageDialog;
	private final JMABMenuItem jmiDeleteExport;

	private final JMABMenu jmImportExport;
	private final JMABMenuItem jmiXmlExport;
	private final JMABMenuItem jmiWikiExport;
	private final JMABMenuItem jmiExcelExport;
	private final JMABMenuItem jmiNameBeschreibungImporter;
	private final JMABMenuItem jmiAutoExportDateiErstellen;

	public EpeMenubar(LauncherInterface launcherInterface) {

		// The base menu bar receives graphics, translator, help, the window menu and the help link
		// of the logged-on person, all taken from the launcher.
		super(launcherInterface, launcherInterface.getGraphic(), launcherInterface.getTranslator(), launcherInterface.getHelp(), launcherInterface.createWindowMenu(), launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());

		jmDatei = new JMABMenu(launcherInterface);
		jmiClose = new JMABMenuItem(launcherInterface);

		jmEpeActions = new JMABMenu(launcherInterface);
		jmEpeActions.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen", new ModulabbildArgs[0]);

		jmiCreateExport 			= new JMABMenuItem(launcherInterface);
		jmiCreateExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_erstellen", new ModulabbildArgs[0]);


		jmiOpenNewXmlVorlageDialog  = new JMABMenuItem(launcherInterface);
		jmiOpenNewXmlVorlageDialog.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Neue_XmlVorlage_holen", new ModulabbildArgs[0]);

		jmiDeleteExport 			= new JMABMenuItem(launcherInterface);
		jmiDeleteExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_loeschen", new ModulabbildArgs[0]);



		// Unlike the other menus, this one gets its label from the translator at once, and it
		// carries the same EMPS id as the action menu.
		jmImportExport 			= new JMABMenu(launcherInterface, launcherInterface.getTranslator().translate("Import/Export"));
		jmImportExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen", new ModulabbildArgs[0]);

		jmiXmlExport 		= new JMABMenuItem(launcherInterface);
		jmiXmlExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_XML_Export", new ModulabbildArgs[0]);

		jmiWikiExport 		= new JMABMenuItem(launcherInterface);
		jmiWikiExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Wiki_Export", new ModulabbildArgs[0]);

		jmiExcelExport 		= new JMABMenuItem(launcherInterface);
		jmiExcelExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Excel_Export", new ModulabbildArgs[0]);

		jmiNameBeschreibungImporter = new JMABMenuItem(launcherInterface);
		jmiNameBeschreibungImporter.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_NameBeschreibung_Import", new ModulabbildArgs[0]);

		// No EMPS id is set on this item, unlike the other entries of the import/export menu.
		jmiAutoExportDateiErstellen = new JMABMenuItem(launcherInterface);



		jmDatei.add(jmiClose);
		this.add(jmDatei);

		jmEpeActions.add(jmiCreateExport);
		jmEpeActions.add(jmiOpenNewXmlVorlageDialog);
		jmEpeActions.add(jmiDeleteExport);
		this.add(jmEpeActions);

		this.add(jmImportExport);
		jmImportExport.add(jmiXmlExport);
		jmImportExport.add(jmiWikiExport);
		jmImportExport.add(jmiExcelExport);
		// Import und Auto-Export nur für Admins oder im Entwicklermodus
		if(launcherInterface.getRechteUser().getIsAdmin() || launcherInterface.getDeveloperMode() ) {
			jmImportExport.add(jmiNameBeschreibungImporter);
			jmImportExport.add(jmiAutoExportDateiErstellen);
		}
	}

	/**
	 * Setting an action on the menu itself gives it the action's name as label, which is how the
	 * file menu gets its text.
	 */
	public void setDateiAction(AbstractAction action){
		jmDatei.setAction(action);
	}

	public void setCloseAction(AbstractAction action){
		jmiClose.setAction(action);
	}

	/**
	 * Same for the action menu, whose label also comes only from the action.
	 */
	public void setEpeAction(AbstractAction action) {
		jmEpeActions.setAction(action);
	}

	public void setOpenNewXmlVorlageAction(AbstractAction action) {
		this.jmiOpenNewXmlVorlageDialog.setAction(action);
	}

	public void setDeleteExportAction(AbstractAction action) {
		this.jmiDeleteExport.setAction(action);
	}

	/**
	 * @param action
	 */
	public void setOpenNewExportDialogAction(AbstractAction action) {
		this.jmiCreateExport.setAction(action);
	}

	/**
	 * @param XmlExportAction
	 */
	public void setXmlExportAction(AbstractAction XmlExportAction) {
		this.jmiXmlExport.setAction(XmlExportAction);
	}

	public void setWikiExportAction(AbstractAction WikiExportAction) {
		this.jmiWikiExport.setAction(WikiExportAction);
	}

	/**
	 * @param ExcelExportAction
	 */
	public void setExcelExportAction(AbstractAction ExcelExportAction) {
		this.jmiExcelExport.setAction(ExcelExportAction);
	}

	public void setNameBeschreibungImporterAction(AbstractAction NameBeschreibungImporterAction) {
		this.jmiNameBeschreibungImporter.setAction(NameBeschreibungImporterAction);
	}

	/**
	 * Action zum Erstellen einer Datei mit allen möglichen Optionen
	 * und deren Beschreibung
	 *
	 * @param AutoExportDateiErstellen
	 */
	public void setAutoExportDateiErstellen(AbstractAction AutoExportDateiErstellen) {
		this.jmiAutoExportDateiErstellen.setAction(AutoExportDateiErstellen);
	}
}
