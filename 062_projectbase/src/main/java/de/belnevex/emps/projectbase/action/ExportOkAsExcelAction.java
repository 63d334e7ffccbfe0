/*
 * Exports the Ordnungsbaum to an Excel file and opens it; the action is enabled whenever an
 * Ordnungsknoten is selected. actionPerformed creates an OrdnungsBaumExcelExport with type 0 and
 * null as its second argument, so selectedOK itself is not passed on. It then calls exportAndOpen
 * with the module frame as the owner.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.ExcelExporte.OrdnungsBaumExcelExport;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExportOkAsExcelAction extends ProjektAbstractAction {

	public ExportOkAsExcelAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Ordnungsbaum exportieren..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getExcel());
	}

	@Override
	protected void doUpdate() {
		setEnabled(selectedOK != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int type = 0;
		OrdnungsBaumExcelExport export = new OrdnungsBaumExcelExport(launcher, null, type);
		export.exportAndOpen(modInterface.getFrame());
	}

}
