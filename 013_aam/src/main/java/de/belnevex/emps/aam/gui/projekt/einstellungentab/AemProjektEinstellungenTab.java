/*
 * Shows the project settings as a titled, scrollable panel that stacks a planned-cost store panel
 * above a workflow settings panel. Each child component is created lazily by its getter, so
 * whichever call comes first builds it. fill() then refreshes the store panel and hands the
 * controller's reference project to the workflow panel.
 */
package de.belnevex.emps.aam.gui.projekt.einstellungentab;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.aam.wfeinstellungen.WorkflowsEinstellungenPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class AemProjektEinstellungenTab extends JMABPanel {

	private static final long serialVersionUID = 5085426881265208025L;
	private final AamController ctr;
	private PlankostenspeicherPanel plankostenspeicherPanel;
	private WorkflowsEinstellungenPanel wfsPanel;

	private JMABScrollPane mainSp;
	private JMABPanel mainPanel;
	
    public AemProjektEinstellungenTab(AamController ctr) {
		super(ctr.getLauncher());
		// ctr must be assigned before the module id call below, because the overriding setter
		// builds the scroll pane and main panel, and their getters read ctr.
		this.ctr = ctr;
		setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen");
		init();
    }

	private void init() {
		setBorder(BorderFactory.createTitledBorder("Einstellungen"));
		setLayout(new BorderLayout());
		add(getMainSp(), BorderLayout.CENTER);
	}

	private JMABScrollPane getMainSp() {
		if (mainSp == null) {
			mainSp = new JMABScrollPane(ctr.getLauncher(), getMainPanel());
		}

		return mainSp;
	}

	private JMABPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JMABPanel(ctr.getLauncher());
			// Columns are a 10 px margin, the filled content and a 10 px margin; rows alternate
			// margins with two preferred-size rows separated by 5 px.
			mainPanel.setLayout(new TableLayout(new double[][] {
					{10, TableLayout.FILL, 10 },
					{10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10 }}));
			// Cell "1,1" is the first preferred row (store panel) and "1,3" the second (workflow
			// panel); row 2 is the 5 px gap.
			mainPanel.add(getPlankostenspeicherPanel(), "1,1");
			mainPanel.add(getWfsPanel(), "1,3");
		}

		return mainPanel;
	}

	private WorkflowsEinstellungenPanel getWfsPanel() {
		if (wfsPanel == null) {
			wfsPanel = new WorkflowsEinstellungenPanel(ctr.getLauncher(), ctr.getAam());
			// The workflow panel gets its own, more specific module id, since the override below
			// does not pass the tab's id down to it.
			wfsPanel.setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen.D_Workflows");
		}

		return wfsPanel;
	}

	public void fill() {
		getPlankostenspeicherPanel().fill();
		getWfsPanel().setProjektSettingsHolder(ctr.getReferenzProjekt());
	}

	private PlankostenspeicherPanel getPlankostenspeicherPanel() {
		if (plankostenspeicherPanel == null) {
			plankostenspeicherPanel = new PlankostenspeicherPanel(ctr);
		}

		return plankostenspeicherPanel;
	}

	@Override
	public void setEMPSModulAbbildId(String modulNamePunktDELString, ModulabbildArgs... args) {
		// Passes the same id to the scroll pane and main panel, creating them if needed, so all
		// three wrappers share it.
		super.setEMPSModulAbbildId(modulNamePunktDELString, args);
		getMainSp().setEMPSModulAbbildId(modulNamePunktDELString, args);
		getMainPanel().setEMPSModulAbbildId(modulNamePunktDELString, args);
	}
}
