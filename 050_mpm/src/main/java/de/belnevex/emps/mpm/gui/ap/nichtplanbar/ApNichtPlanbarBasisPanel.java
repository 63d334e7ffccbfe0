package de.belnevex.emps.mpm.gui.ap.nichtplanbar;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.ApRessourcenPanel;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

/**
 * Basis tab for a work package that cannot be planned, laid out as a collapsible component tree:
 * the base data and the resources (assignments) of the package.
 */
public class ApNichtPlanbarBasisPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	private final ApNichtPlanbarMain apMain;
	private final ApRessourcenPanel apZuordnungenPanel;

	public ApNichtPlanbarBasisPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		// One column filling the width; only row 1 receives the tree.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));

		apMain = new ApNichtPlanbarMain(launcher, module);
		apZuordnungenPanel = new ApRessourcenPanel();
		// The tree id is built from the class name alone, so every instance of this panel uses the
		// same id.
		ComponentTree ct = new ComponentTree(launcher, "MPM" + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(launcher.getTranslator().translate("Basis"), apMain, true, true);
		ct.addNode(launcher.getTranslator().translate("Ressourcen"), apZuordnungenPanel, true, true);
		add(ct, "0,1");
	}

	/**
	 * Callers can feed data straight to the resources panel through this display.
	 */
	public DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> getApzPanel() {
		return apZuordnungenPanel;
	}

	/** Shows the assignment's own work package and selects the assignment among its resources. */
	public void selectZuordnung(ApBasisDataCollection data, IAbstractAPZuordnung apz) {
		// apz must not be null. The package data has to be loaded into the resources panel before
		// the assignment is selected in it.
		showData(data, apz.getArbeitspaket());
		apZuordnungenPanel.selectZuordnung(apz);
	}

	public void setClear() {
		// Both parts are cleared together, so the base data and the resources never show different
		// packages.
		apMain.setClear();
		apZuordnungenPanel.setClear();
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket elem) {
		apMain.showData(data, elem);
		apZuordnungenPanel.showData(data, elem);
	}
}
