/*
 * Supplies a one-column table of file paths for an InfoFenster. The rows come from the parent
 * object's file list, and each row shows its path.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;

import java.util.List;

/**
 * 
 * TableModel für die Dateien eines InfoFensters.
 *
 */
class DateiTableModel extends JxEmpsTableModel<InfoFensterDatei> {

	private static final long serialVersionUID = -6827755579176766379L;

	public DateiTableModel(Class<InfoFensterDatei> switchClass, IAbstractPersistentEMPSObject parent, LauncherInterface launcherInterface) {
		super(switchClass, parent, launcherInterface);

		Translator translator = getLauncherInterface().getTranslator();
		
		super.addSpalte(
				translator.translate("Pfad"),
				translator.translate("Pfad"),
				String.class
				);
	}
	
	/**
	 * Casts the parent passed to the constructor, so the model only works when that parent is an
	 * InfoFenster. It asks the parent for its file list on each call.
	 */
	protected List<InfoFensterDatei> getData() {
		return ((InfoFenster)getParent()).getAllInfoFensterDateien();
	}
	
	@Override
	protected Object getValue(InfoFensterDatei obj, int col) {
		// Column 0 is the single column added in the constructor; any other index yields null.
		switch (col) {
		case 0:
			return obj.getPfad();
		default:
			break;
		}
		return null;
	}

}
