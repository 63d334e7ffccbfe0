/*
 * Builds a popup menu of seven items in a fixed order: two subtree items, a separator, four
 * strategy items, a separator and an export item. The owner attaches the behaviour of each item
 * afterwards through one setter per item. The constructor creates the items empty, so until a
 * setter hands over an action they do nothing of their own. kontextMenue is called by the base
 * class with a click source and position, and it adds the new, duplicate and delete items again
 * each time it runs.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class MseKontextmenuTree extends AbstractKontextMenueEMPS
{
	private static final long serialVersionUID = -1121495387764405664L;

	/**
	 * The two subtree items get no module id, unlike the five strategy items below.
	 */
	private final JMABMenuItem jmiTeilBaumOeffnenAction;
	private final JMABMenuItem jmiTeilBaumSchliessenAction;

	private final JMABMenuItem jmiOpenNewStrategyDialog;
	private final JMABMenuItem jmiDuplicateStrategy;
	private final JMABMenuItem jmiDeleteStrategy;
	private final JMABMenuItem jmiShowReferences;

	private final JMABMenuItem jmiExportStrategieToExcel;

	public MseKontextmenuTree(final ModuleInterface modInterface, final LauncherInterface launcherInterface) {
		super(modInterface.getFrame(), modInterface, launcherInterface);

		jmiTeilBaumOeffnenAction = new JMABMenuItem(launcherInterface);
		jmiTeilBaumSchliessenAction = new JMABMenuItem(launcherInterface);

		jmiOpenNewStrategyDialog = new JMABMenuItem(launcherInterface);
		jmiOpenNewStrategyDialog.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Neue_Strategie_erstellen");
		
		jmiDuplicateStrategy = new JMABMenuItem(launcherInterface);
		jmiDuplicateStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_duplizieren");
		
		jmiDeleteStrategy = new JMABMenuItem(launcherInterface);
		jmiDeleteStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_loeschen");

		jmiShowReferences = new JMABMenuItem(launcherInterface);
		jmiShowReferences.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Referenzen_Anzeigen");

		jmiExportStrategieToExcel = new JMABMenuItem(launcherInterface);
		jmiExportStrategieToExcel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategien_exportieren");

		// The order of these add calls is the order the menu shows; the separators split tree
		// navigation, strategy editing and export.
		add(jmiTeilBaumOeffnenAction);
		add(jmiTeilBaumSchliessenAction);
		add(new JPopupMenu.Separator());
		add(jmiOpenNewStrategyDialog);
		add(jmiDuplicateStrategy);
		add(jmiDeleteStrategy);
		add(jmiShowReferences);
		add(new JPopupMenu.Separator());
		add(jmiExportStrategieToExcel);
	}

	@Override
	protected void kontextMenue(final Object source, final int x, final int y) {
		add(jmiOpenNewStrategyDialog);
		add(jmiDuplicateStrategy);
		add(jmiDeleteStrategy);
	}

	/**
	 * Each setter hands its action to one item through setAction, so the item takes its behaviour
	 * from that action; calling a setter again replaces the earlier action on that item.
	 */
	public void setTeilBaumOeffnenAction(final AbstractAction action) {
		jmiTeilBaumOeffnenAction.setAction(action);
	}
	
	public void setTeilBaumSchliessenAction (final AbstractAction action) {
		jmiTeilBaumSchliessenAction.setAction(action);
	}
	
	public void setOpenNewStrategyDialogAction(final AbstractAction openNewStrategyDialogAction) {
		this.jmiOpenNewStrategyDialog.setAction(openNewStrategyDialogAction);
	}

	public void setDeleteStrategyAction(final AbstractAction deleteStrategyAction) {
		this.jmiDeleteStrategy.setAction(deleteStrategyAction);
	}

	public void setDuplicateStrategyAction(final AbstractAction duplicateStrategyAction) {
		this.jmiDuplicateStrategy.setAction(duplicateStrategyAction);
	}
	
	public void setExportStrategieToExcelAction(final AbstractAction exportStrategieToExcelAction) {
		this.jmiExportStrategieToExcel.setAction(exportStrategieToExcelAction);
	}

	public void setShowReferencesAction(final AbstractAction jmiShowReferencesAction) {
		this.jmiShowReferences.setAction(jmiShowReferencesAction);
	}
}
