/*
 * Supplies a two-column table of name and date for the Zeitmarken of the parent Zeitlinie. Headers
 * and tooltips are translated.
 */
package de.belnevex.emps.pjp.gui.zeitlinien;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ZeitmarkenTableModel
extends JxEmpsTableModel<PersistentEMPSObject>
{

	@SuppressWarnings("unchecked")
	public ZeitmarkenTableModel(Class type, PersistentEMPSObject parent, LauncherInterface launcher)
	{
		super(type, parent, launcher);
		
		addSpalte(launcher.getTranslator().translate("Name"), launcher.getTranslator().translate("Name der Marke"), String.class);
		addSpalte(launcher.getTranslator().translate("Datum"), launcher.getTranslator().translate("Datum der Marke"), Date.class);
	}
	
	protected Object getValue(PersistentEMPSObject obj, int col)
	{
		// The cast goes through Object because the row type is PersistentEMPSObject; every row
		// must be a Zeitmarke.
		Zeitmarke zeitmarke = (Zeitmarke)(Object)obj;
		switch(col)
		{
		case 0: return zeitmarke.getName();
		case 1: return zeitmarke.getDate();
		}
		// Any column other than 0 or 1 shows this placeholder.
		return "???";
	}
	
	@SuppressWarnings("unchecked")
	protected List getData()
	{
		// Without a parent the table is empty; otherwise the parent must be a Zeitlinie.
		if(getParent() == null)
		{
			return Collections.EMPTY_LIST;
		}
		return ((Zeitlinie)getParent()).getZeitmarken();
	}
}
