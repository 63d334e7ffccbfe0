/*
 * Builds a left-aligned, gapless row of five fixed 23x23 buttons for strategy actions, with a
 * vertical separator before the export button. Each button gets its module-access id when the
 * toolbar is built. Its action arrives later through a setter, which also clears the caption so
 * the button keeps its compact size.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

/**
 * Diese Klasse ist die Toolbar fuer das MSE Modul.
 *
 */
@SuppressWarnings("serial")
public class MseToolbar extends JMABMenuBar {
    private final JMABButton jmbOpenNewStrategyDialog;
    private final JMABButton jmbDuplicateStrategy;
    private final JMABButton jmbDeleteStrategy;
    private final JMABButton jmbShowReferences;
    private final JMABButton jmbExportStrategieToExcel;
    
	public MseToolbar(final RRMHandler rrmHandler) {
		super(rrmHandler);
		
		// Left alignment with zero horizontal and vertical gaps packs the buttons tightly from the
		// left edge of the bar.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		setLayout(flowLayout);

		jmbOpenNewStrategyDialog = new JMABButton(rrmHandler);
		jmbOpenNewStrategyDialog.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Neue_Strategie_erstellen", new ModulabbildArgs[0]);
		// A fixed preferred size keeps every button square no matter what the action later
		// supplies.
		jmbOpenNewStrategyDialog.setPreferredSize(new Dimension(23, 23));
		
		jmbDuplicateStrategy = new JMABButton(rrmHandler);
		jmbDuplicateStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_duplizieren", new ModulabbildArgs[0]);
		jmbDuplicateStrategy.setPreferredSize(new Dimension(23, 23));
		

		jmbDeleteStrategy = new JMABButton(rrmHandler);
		jmbDeleteStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_loeschen", new ModulabbildArgs[0]);
		jmbDeleteStrategy.setPreferredSize(new Dimension(23, 23));
		
		jmbShowReferences = new JMABButton(rrmHandler);
		jmbShowReferences.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Referenzen_Anzeigen", new ModulabbildArgs[0]);
		jmbShowReferences.setPreferredSize(new Dimension(23, 23));
		
		jmbExportStrategieToExcel = new JMABButton(rrmHandler);
		jmbExportStrategieToExcel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategien_exportieren", new ModulabbildArgs[0]);
		jmbExportStrategieToExcel.setPreferredSize(new Dimension(23, 23));
		
		// The add order is the on-screen order; the separator sets export apart from the four
		// editing buttons.
		add(jmbOpenNewStrategyDialog);
		add(jmbDuplicateStrategy);
		add(jmbDeleteStrategy);
		add(jmbShowReferences);
		add(new JSeparator(JSeparator.VERTICAL));
		add(jmbExportStrategieToExcel);
		
	}

	public void setOpenNewStrategyDialogAction(AbstractAction openNewStrategyDialogAction) {
		// setAction copies the action's name into the button text, so the text must be cleared
		// after it; clearing it first would be overwritten.
		jmbOpenNewStrategyDialog.setAction(openNewStrategyDialogAction);
		jmbOpenNewStrategyDialog.setText(null);
	}

	/**
	 * Same order as the other setters: action first, then the caption is removed.
	 */
	public void setDeleteStrategyAction(AbstractAction deleteStrategyAction) {
		jmbDeleteStrategy.setAction(deleteStrategyAction);
		jmbDeleteStrategy.setText(null);
	}
	
	public void setDuplicateStrategyAction(AbstractAction duplicateStrategyAction) {
		jmbDuplicateStrategy.setAction(duplicateStrategyAction);
		jmbDuplicateStrategy.setText(null);
	}

	public void setExportStrategieToExcelAction(AbstractAction exportStrategieToExcelAction) {
		jmbExportStrategieToExcel.setAction(exportStrategieToExcelAction);
		jmbExportStrategieToExcel.setText(null);
	}

	public void setShowReferencesAction(AbstractAction showReferencesAction) {
		jmbShowReferences.setAction(showReferencesAction);
		jmbShowReferences.setText(null);
	}

}
