/*
 * Placeholder range panel for a criterion that needs no input: it shows one label, has no border,
 * sets the range type to 0 and is always valid.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import javax.swing.JLabel;

public class EmptyWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = 7514734660493806243L;

	public EmptyWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		double rows[] = { TableLayout.PREFERRED };
		double columns[] = { TableLayout.FILL };
		double layout[][] = { columns, rows };
		setLayout(new TableLayout(layout));
		// Removes the titled border the superclass constructor may have set.
		setBorder(null);
		add(new JLabel(super.getTranslator().translate("Alle untergeordneten Projekte")), "0,0,c,c");
		setWertebereichstyp(0);
	}

	@Override
	public boolean getIsValidInput() {
		// Always true, so listeners never see this panel as incomplete.
		return true;
	}

	@Override
	protected void initPanel() {
	}

}
