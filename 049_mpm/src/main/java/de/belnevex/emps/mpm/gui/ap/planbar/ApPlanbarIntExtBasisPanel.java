/*
 * Shows a work package's basis data as a ComponentTree of four sections: overview, description,
 * extended data and resources. showData hands one ApBasisDataCollection to the child panels and
 * renames the overview node. selectZuordnung and selectAP set zuordnungSelektiert before calling
 * showData, and in assignment mode the description and extended sections are hidden and left
 * unfilled. Text typed in the description editor is written straight to the Arbeitspaket currently
 * shown.
 */
package de.belnevex.emps.mpm.gui.ap.planbar;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.ApRessourcenPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public class ApPlanbarIntExtBasisPanel extends JMABPanel
		implements                                DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	private static final long serialVersionUID = -2826364329188767265L;
	private final double minusTwo      = -2.0;
	private final double minusOne      = -1.0;
	private ApPlanbarIntExtMain apMain = null;
	private final ApRessourcenPanel apZuordnungenPanel;
	private Arbeitspaket ap;
	private final ApPlanbarKurzPanel apPlanbarKurzPanel;
	private final ComponentTree.ComponentTreeNode apPlanbarKurzNode;
	private final LauncherInterface launcher;
	private final AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * Read by showData to decide whether the description and extended sections are shown and
	 * filled.
	 */
	private boolean zuordnungSelektiert = false;

	public ApPlanbarIntExtBasisPanel(LauncherInterface launcher)
	{
		super(launcher);
		this.launcher = launcher;
		double[][] sizes = { { minusOne },
				             { 5, minusTwo, 5, minusTwo } };

		this.setLayout(new TableLayout(sizes));
		apPlanbarKurzPanel  = new ApPlanbarKurzPanel(launcher);
		this.beschreibungsPanel = new AdmileoBeschreibungsPanel(Dispatcher.getInstance().getRootFrame(), Dispatcher.getInstance().getMainGui(), launcher);
		this.beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener(){
			@Override
			public void textChanged(String text) {
				// ap is null after setClear, so edits made while the panel is cleared are not
				// stored anywhere.
				if (ap != null) {
					ap.setBeschreibung(text);
				}
			}
		});
		apMain				= new ApPlanbarIntExtMain(launcher);
		apZuordnungenPanel = new ApRessourcenPanel();
		ComponentTree ct = new ComponentTree(launcher, "MPM"+this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		// The node is kept so that showData can rename it to the AP's name, number and title, and
		// setClear can reset it.
		apPlanbarKurzNode = ct.addNode(launcher.getTranslator()
				  .translate("Übersicht"), apPlanbarKurzPanel, true, true);
		ct.addNode(launcher.getTranslator()
				  .translate("Beschreibung"), beschreibungsPanel, true, true);
		ct.addNode(launcher.getTranslator()
				  .translate("Erweitert"), apMain, true, true);
		ct.addNode(launcher.getTranslator()
				  .translate("Ressourcen"), apZuordnungenPanel, true, true);
		// The tree goes into column 0, row 1, between the two 5-unit spacer rows.
		this.add(ct, "0,1");
	}

	public void selectZuordnung(ApBasisDataCollection data, IAbstractAPZuordnung apz)
	{
		// The flag has to be set before showData, which reads it.
		zuordnungSelektiert = true;

		Arbeitspaket arbeitspaket = apz.getArbeitspaket();
		// The AP is taken from the assignment, so the overview and resources sections show the
		// assignment's own work package.
		this.showData(data, arbeitspaket);
		// This runs after showData, so the resources panel already holds this AP's data when the
		// assignment is selected in it.
		apZuordnungenPanel.selectZuordnung(apz);
	}

	public void selectAP(ApBasisDataCollection dataCollection, Arbeitspaket currentAP)
	{
		zuordnungSelektiert = false;
		this.showData(dataCollection, currentAP);

	}

	public DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> getApzPanel() {
		return apZuordnungenPanel;
	}

	/**
	 * Clearing ap first keeps later description edits from reaching the AP shown before.
	 */
	public void setClear()
	{
		ap = null;
		apMain.setClear();
		apPlanbarKurzNode.setName(launcher.getTranslator()
				.translate("Arbeitspaket"));
		apPlanbarKurzPanel.setClear();
		apZuordnungenPanel.setClear();
		this.beschreibungsPanel.setText(null);
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket elem)
	{
		ap = elem;
		apPlanbarKurzNode.setName(data.getString(ApBasisDataCollection.AP_NAME_NUMBER_TITLE_STRING));
		apPlanbarKurzPanel.showData(data, elem);
		apZuordnungenPanel.showData(data, elem);
		// Example: after selectZuordnung the flag is true, so both sections are hidden and keep
		// their old content. After selectAP they are shown again and refilled below.
		this.beschreibungsPanel.setVisible(!zuordnungSelektiert);
		apMain.setVisible(!zuordnungSelektiert);

		if(!zuordnungSelektiert)
		{
			this.beschreibungsPanel.setText(data.getString(ApBasisDataCollection.AP_BESCHREIBUNG));
			apMain.showData(data, elem);
		}

	}
}
