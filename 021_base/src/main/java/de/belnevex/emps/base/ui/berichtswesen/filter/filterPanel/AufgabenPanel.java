/*
 * Filter panel that lets the user narrow a task table and passes the resulting task numbers on as
 * the report criterion. The constructor lays out a narrow label column and a table column and
 * places the table panel, which is created and started once; setBerichtFilter later fills the
 * label column.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.asm.AufgabenTablePanel;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class AufgabenPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = -3406675485865868648L;
	
	private AufgabenTablePanel aufgabenTablePanel;

	public AufgabenPanel(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super
				.translate("Aufgaben filtern")));

		// Column 0 is 23 pixels wide for the information label; column 1 and the single row take
		// the remaining space.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, TableLayout.FILL }, { TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);
		
		super.add(getAufgabenTablePanel(), "1,0");
		
		this.setPreferredSize(new Dimension(500, 400));
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter filter) {
		super.setBerichtFilter(filter);

		// Needs the data-container enum already set, since getInformationLabel reads its path.
		add(super.getInformationLabel(filter), "0,0");
	}
	
	private AufgabenTablePanel getAufgabenTablePanel() {
		if (aufgabenTablePanel == null) {
			aufgabenTablePanel = new AufgabenTablePanel(super.getLauncherInterface(), super.getModuleInterface());
			aufgabenTablePanel.setPreferredSize(new Dimension(500, 400));
			// start is called only here, once, when the table panel is first built.
			aufgabenTablePanel.start();
		}
		
		return aufgabenTablePanel;
	}

	@Override
	public BerichtFilterType getFilterType() {
		return BerichtFilterType.AUFGABEN;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap() {
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();
		// The single entry holds whatever getAllVisibleAufgabenNummern returns at the moment the
		// map is requested.
		map.put(BerichtFilterCriterion.AUFGABEN, getAufgabenTablePanel().getAllVisibleAufgabenNummern());
		return map;
	}
}
