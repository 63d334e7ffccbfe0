/*
 * Puts an overview of actions above and the detail editor of the selected action below, in a
 * vertical split whose panels all share the controller's launcher. The detail panel runs in
 * TYP_AKTION_BEARBEITEN mode, so edits there change the action directly. selectAktion passes an
 * action down to it, and fill reloads the overview. The module image id set here reaches the
 * children with ".D_uebersicht" and ".D_detail" appended.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

import javax.swing.JSplitPane;

/**
 * 
 * Übersicht & Aktion bearbeiten & Aktion abschliessen
 * 
 */
public class AktionenMainPanel extends JMABPanel {

	private final AamController controller;
	private UebersichtPanel uebersichtPanel;
	private AktionDetailPanel detailPanel;

	private JSplitPane splitPane;

	public AktionenMainPanel(AamController controller) {
		super(controller.getLauncher());

		this.controller = controller;
		// The controller must be assigned first, because the overridden setEMPSModulAbbildId
		// creates both child panels through it; the call runs before init, so init finds the
		// children already built.
		this.setEMPSModulAbbildId("$Vorgang.L_Aktionen");
		init();

	}

	private void init() {

		TableLayout tableLayout = new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		this.setLayout(tableLayout);

		splitPane = new AscSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		// Zero-size margins around a single fill cell holding the overview.
		JMABPanel topPanel = new JMABPanel(controller.getLauncher(), new JxTableLayout(new double[][] {
				{ 0, TableLayout.FILL, 0 },
				{ 0, TableLayout.FILL, 0 } }));
		topPanel.add(getUebersichtPanel(), "1,1");
		splitPane.setTopComponent(topPanel);

		// The detail form is wrapped in a scroll pane, which becomes the lower half of the split.
		JMABScrollPane scrollPane = new JMABScrollPane(controller.getLauncher(), getDetailPanel());

		JMABPanel bottomPanel = new JMABPanel(controller.getLauncher(), new JxTableLayout(new double[][] {
				{ 0, TableLayout.FILL, 0 },
				{ 0, TableLayout.PREFERRED, 0 } }));
		bottomPanel.add(scrollPane, "1,1");
		splitPane.setBottomComponent(scrollPane);

		// Extra height is split evenly between overview and detail when the split pane grows or
		// shrinks.
		splitPane.setResizeWeight(0.5);

		this.add(splitPane, "0,0");
	}

	private UebersichtPanel getUebersichtPanel() {
		if (uebersichtPanel == null) {
			// The overview receives this panel as well as the controller.
			uebersichtPanel = new UebersichtPanel(controller, this);
		}
		return uebersichtPanel;
	}

	private AktionDetailPanel getDetailPanel() {
		if (detailPanel == null) {
			detailPanel = new AktionDetailPanel(controller.getGui(), controller.getLauncher(), controller.getAam(),
					AktionDetailPanel.PanelTyp.TYP_AKTION_BEARBEITEN);
			detailPanel.setEMPSModulAbbildId("$Vorgang.L_Aktionen.D_detail");
		}
		return detailPanel;
	}

	public void fill() {
		getUebersichtPanel().fill();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getUebersichtPanel().setEMPSModulAbbildId(id + ".D_uebersicht", args);

		/*************************************************************************
		 ** Vorgang.L_Aktionen.D_detail **
		 **************************************************************************/
		getDetailPanel().setEMPSModulAbbildId(id + ".D_detail", args);

	}

	/**
	 * A null action clears the detail form rather than leaving old values shown.
	 */
	public void selectAktion(ProjectQueryAktion aktion) {
		getDetailPanel().setAktion(aktion);
	}

}
