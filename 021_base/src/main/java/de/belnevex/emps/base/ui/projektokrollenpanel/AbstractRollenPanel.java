package de.belnevex.emps.base.ui.projektokrollenpanel;

import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.List;

import javax.swing.JTable;

/**
 * Lets callers reach a role table and its selected assignments without depending on a concrete
 * panel.
 */
public interface AbstractRollenPanel {

	List<Rollenzuweisung> getSelectedRollen();

	JTable getRollenTable();

}
