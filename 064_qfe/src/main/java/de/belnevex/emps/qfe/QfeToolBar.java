/*
 * Builds a left-aligned row of five fixed 23x23 buttons: settings, add skill class, add skill,
 * delete and Excel export. Each button carries a module image id, and its action is attached later
 * through the setters.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;

public class QfeToolBar extends JMABMenuBar {

	private static final long serialVersionUID = -5906700201425431091L;
	private final JMABButton addSkillClassItem;
	private final JMABButton addSkillItem;
	private final JMABButton deleteItem;
	private final JMABButton settingsItem;
	private final JMABButton excelExportAction;

	public QfeToolBar(RRMHandler rrmHandler) {
		super(rrmHandler);
		// Zero gaps put the buttons flush against one another and against the bar's edges.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		deleteItem = new JMABButton(rrmHandler);
		deleteItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMDelete", new ModulabbildArgs[] {});
		deleteItem.setPreferredSize(new Dimension(23, 23));
		addSkillItem = new JMABButton(rrmHandler);
		addSkillItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkill", new ModulabbildArgs[] {});
		addSkillItem.setPreferredSize(new Dimension(23, 23));
		addSkillClassItem = new JMABButton(rrmHandler);
		addSkillClassItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkillClass", new ModulabbildArgs[] {});
		addSkillClassItem.setPreferredSize(new Dimension(23, 23));
		settingsItem = new JMABButton(rrmHandler);
		// The settings button uses the same module image id as the general root form.
		settingsItem.setEMPSModulAbbildId("M_QFE.L_JPAllgemein", new ModulabbildArgs[] {});
		settingsItem.setPreferredSize(new Dimension(23, 23));
		excelExportAction  = new JMABButton(rrmHandler);
		excelExportAction.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMExcelExport", new ModulabbildArgs[] {});
		excelExportAction.setPreferredSize(new Dimension(23, 23));

        // The order of these calls sets the left-to-right order, which differs from the order the
        // buttons were created in.
        add ( settingsItem );
        add ( addSkillClassItem );
        add ( addSkillItem );
        add ( deleteItem );
        add ( excelExportAction );

	}

	/**
	 * setText(null) must come after setAction, because setAction copies the action's name onto the
	 * button; each setter below does the same.
	 */
	public void setAddSkillClassAction(AbstractAction action) {
		addSkillClassItem.setAction(action);
		addSkillClassItem.setText(null);
	}

	public void setAddSkillAction(AbstractAction action) {
		addSkillItem.setAction(action);
		addSkillItem.setText(null);
	}

	public void setDeleteAction(AbstractAction action) {
		deleteItem.setAction(action);
		deleteItem.setText(null);
	}

	public void setSettingsAction(AbstractAction action) {
		settingsItem.setAction(action);
		settingsItem.setText(null);
	}

	public void setExcelExportAction(AbstractAction action) {
		excelExportAction.setAction(action);
		excelExportAction.setText(null);
	}

}
