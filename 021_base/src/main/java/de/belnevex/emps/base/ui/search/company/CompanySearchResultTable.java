/*
 * Shows company search hits in a single-selection table backed by CompanySearchResultTableModel
 * and gives the rows under one column a tooltip.
 */
package de.belnevex.emps.base.ui.search.company;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;

public class CompanySearchResultTable extends JxTable<CompanySearchDataCollection> {

	private final CompanySearchResultTableModel tableModel;

	public CompanySearchResultTable(LauncherInterface launcher,
			final CompanySearchResultTableModel tableModel) {
		super(launcher, tableModel, false, "companysearch");
		this.tableModel = tableModel;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setPreferredScrollableViewportSize(new Dimension(400, 300));
	}

	@Override
	public String getToolTipText() {
		// getMousePosition returns null when the mouse is outside the table, and then
		// columnAtPoint throws; the catch turns that and any other failure into no tooltip. The
		// view row is mapped to a model row because sorting and filtering change the row order.
		try {
			if(columnAtPoint(getMousePosition()) == 2){ //ToolTip für die Adresse
				CompanySearchDataCollection csdc = tableModel.getData().get(convertRowIndexToModel(rowAtPoint(getMousePosition())));
				return csdc.getString(CompanySearchDataCollection.Data.ADRESSTOOLTIPTEXT);
			}
		} catch (Exception e) {
		}

		return null;
	}

}
