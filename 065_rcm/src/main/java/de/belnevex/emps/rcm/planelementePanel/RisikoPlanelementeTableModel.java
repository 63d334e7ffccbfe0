/*
 * Supplies the rows of the plan element table: the risk buffer elements of the current project
 * root, shown in a single column with each element's number and name. Setting the root reloads the
 * data at once through update, and without a root the model serves an empty list.
 */
package de.belnevex.emps.rcm.planelementePanel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.LinkedList;
import java.util.List;

public class RisikoPlanelementeTableModel extends PersistentEMPSObjectListTableModel<ProjektElement> {

	private ProjektElement rootElement;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	public RisikoPlanelementeTableModel(LauncherInterface launcher, ModuleInterface moduleInterface) {
		// launcher must be set before addColumn, because building the column calls tr, which uses
		// the launcher's translator.
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		addColumn(getColumnDelegateName());
	}

	void setRootElement(ProjektElement rootElement) {
		this.rootElement = rootElement;
		update();
	}

	/**
	 * Header and tooltip are translated once when the column is created, not on each repaint.
	 */
	public ColumnDelegate<ProjektElement> getColumnDelegateName() {
		return new ColumnDelegate<ProjektElement>(String.class,
				tr("Projekt"), StringUtils.createToolTip(tr("Projektelement"),
						tr("Nummer und Name")), new ColumnValue<ProjektElement>() {

					@Override
					public Object getValue(ProjektElement e) {
						return e.getNummerUndName();
					}
				});
	}

	public ColumnDelegate<ProjektElement> getColumnDelegatePlankosten() {
		return new ColumnDelegate<ProjektElement>(Double.class,
				tr("Plankosten"),
				StringUtils.createToolTip(tr("Plankosten"),
						tr("Die Plankosten des Projektelements")), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement p) {
						Integer sum = 0;
						return sum;
					}
				});
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	@Override
	protected List<? extends ProjektElement> getData() {
		if (null == rootElement) {
			// A fresh empty list lets update run before setRootElement is first called.
			return new LinkedList<ProjektElement>();
		} else {
			return rootElement.getRisikoPufferElemente();
		}
	}

}
