/*
 * Popup menu shared by every export tree: two items for opening and closing a subtree, a
 * separator, and items for creating an export, fetching a new XML template and deleting an export.
 * The items get no action here. EpeTabbedPane passes the actions in later through the setters, and
 * those actions supply each item's text and behaviour.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class EpeKontextmenuTree extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;

	private final JMABMenuItem jmiTeilBaumOeffnenAction;
	private final JMABMenuItem jmiTeilBaumSchliessenAction;
	private final static JPopupMenu.Separator separator = new JPopupMenu.Separator();

	private final JMABMenuItem jmiCreateExport;
	private final JMABMenuItem jmiOpenNewXmlVorlageDialog;
	private final JMABMenuItem jmiDeleteExport;

	public EpeKontextmenuTree(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(),moduleInterface,launcherInterface);

		// The subtree items get no EMPS id, unlike the three export items below.
		jmiTeilBaumOeffnenAction 			= new JMABMenuItem(launcherInterface);
		jmiTeilBaumSchliessenAction 		= new JMABMenuItem(launcherInterface);

		jmiCreateExport 			= new JMABMenuItem(launcherInterface);
		jmiCreateExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_erstellen", new ModulabbildArgs[0]);

		jmiOpenNewXmlVorlageDialog  = new JMABMenuItem(launcherInterface);
		jmiOpenNewXmlVorlageDialog.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Neue_XmlVorlage_holen", new ModulabbildArgs[0]);

		jmiDeleteExport 			= new JMABMenuItem(launcherInterface);
		jmiDeleteExport.setEMPSModulAbbildId("M_EPE.A_EPE_Aktionen.A_JMI_Export_loeschen", new ModulabbildArgs[0]);



		add(jmiTeilBaumOeffnenAction);
		add(jmiTeilBaumSchliessenAction);
		add(separator);
		add(jmiCreateExport);
		add(jmiOpenNewXmlVorlageDialog);
		add(jmiDeleteExport);
	}

	/**
	 * Adding items that are already children moves them to the end of the menu; as they are
	 * already last, the order and the item count stay the same.
	 */
	@Override
	protected void kontextMenue(Object objekt, int x, int y) {
		add(jmiCreateExport);
		add(jmiOpenNewXmlVorlageDialog);
		add(jmiDeleteExport);
	}

	/**
	 * Each setter binds one action to one item; the same action objects are also held by the menu
	 * bar and toolbar, so their enabled state stays in step.
	 */
	public void setTeilBaumOeffnenAction(AbstractAction action) {
		this.jmiTeilBaumOeffnenAction.setAction(action);
	}

	public void setTeilBaumSchliessenAction(AbstractAction action) {
		this.jmiTeilBaumSchliessenAction.setAction(action);
	}

	public void setOpenNewXmlVorlageAction(AbstractAction action) {
		this.jmiOpenNewXmlVorlageDialog.setAction(action);
	}

	public void setDeleteExportAction(AbstractAction action) {
		this.jmiDeleteExport.setAction(action);
	}

	public void setOpenNewExportDialogAction(AbstractAction action) {
		this.jmiCreateExport.setAction(action);
	}

}
