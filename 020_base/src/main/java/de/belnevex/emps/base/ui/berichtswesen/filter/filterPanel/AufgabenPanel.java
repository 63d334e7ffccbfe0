/*
 * Offers a report filter that limits output to tasks: an AufgabenTablePanel fills the wide column,
 * and the task numbers visible in it are returned as the AUFGABEN criterion. The constructor lays
 * out a 23-pixel label column beside the table, and setBerichtFilter later puts the filter's
 * information label into that narrow column.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.asm.AufgabenTablePanel;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class AufgabenPanel extends AbstractFilterPanel
{
	private static final long serialVersionUID = -3406675485865868648L;
	
	private AufgabenTablePanel aufgabenTablePanel;
	
	public AufgabenPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Aufgaben filtern")));
		
		// Columns are 23 pixels and then all remaining width; the single row fills the height, so
		// the table grows with the panel.
		double[][] size = { { 23, TableLayout.FILL }, { TableLayout.FILL } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        super.add(getAufgabenTablePanel(), "1,0");
        this.setPreferredSize(new Dimension(500, 400));
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	/**
	 * Creates the table once, sizes it and calls start before first use; the constructor makes the
	 * first call, so later calls return the same instance.
	 */
	private AufgabenTablePanel getAufgabenTablePanel() {
		if(aufgabenTablePanel == null) {
			aufgabenTablePanel = new AufgabenTablePanel(getLauncherInterface(), getModuleInterface());
			aufgabenTablePanel.setPreferredSize(new Dimension(500, 400));
			aufgabenTablePanel.start();
		}
		return aufgabenTablePanel;
	}

	@Override
	public FilterType getFilterType() {
		return FilterType.AUFGABEN;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		tmp.put(FilterCriterion.AUFGABEN, getAufgabenTablePanel().getAllVisibleAufgabenNummern());
		return tmp;
	}
}
