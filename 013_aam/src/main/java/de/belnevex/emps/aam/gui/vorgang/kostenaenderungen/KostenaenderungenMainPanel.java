/*
 * Stacks three sub-panels (UebersichtPanel, PrognosePanel, VerkaufspreisPanel) in one column of a
 * table layout inside a scroll pane, and each getter creates its component on first call. The
 * constructor's setEMPSModulAbbildId call already builds the whole tree through the override, and
 * init then places the scroll pane in the center. fill() refreshes every sub-panel and shows or
 * hides the sales price row depending on the current query's type.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.awt.BorderLayout;

public class KostenaenderungenMainPanel extends JMABPanel {

	private final AamController controller;

	private JMABScrollPane scrollPane;
	private JMABPanel mainPanel;
	private UebersichtPanel uebersichtPanel;
	private VerkaufspreisPanel preisAuftragPanel;
	private TableLayout tableLayout;
	private PrognosePanel prognosePanel;

	public KostenaenderungenMainPanel(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		// controller must be assigned before this call, because the overridden
		// setEMPSModulAbbildId reaches getMainPanel, which builds the sub-panels and tableLayout
		// from controller.
		setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen");
		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		this.add(getScrollPane(), BorderLayout.CENTER);
	}

	private JMABScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JMABScrollPane(controller.getLauncher(), getMainPanel());
		}
		return scrollPane;
	}

	private JMABPanel getMainPanel() {
		if (mainPanel == null) {
			// Row 3 holds the sales price panel; fill() switches its height between preferred size
			// and 0 (hidden), so the row order must stay as placed below.
			tableLayout = new JxTableLayout(new double[][] {
					{0, TableLayout.FILL, 0 },							//Spalte
					{0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0 } 					//Zeile
			});
			// The zero-size first and last rows and columns act as margins; the overview sits in
			// the FILL row 1 and grows with the panel, while the forecast and price rows keep
			// their preferred height.
			mainPanel = new JMABPanel(controller.getLauncher(), tableLayout);
			mainPanel.add(getUebersichtPanel(), "1,1");
			mainPanel.add(getPrognosePanel(), "1,2");
			mainPanel.add(getPreisAuftragPanel(), "1,3");
		}
		return mainPanel;
	}

	private PrognosePanel getPrognosePanel() {
		if (prognosePanel == null) {
			prognosePanel = new PrognosePanel(controller);
		}
		return prognosePanel;
	}

	private VerkaufspreisPanel getPreisAuftragPanel() {
		if (preisAuftragPanel == null) {
			preisAuftragPanel = new VerkaufspreisPanel(controller);

		}
		return preisAuftragPanel;
	}

	private UebersichtPanel getUebersichtPanel() {
		if (uebersichtPanel == null) {
			uebersichtPanel = new UebersichtPanel(controller);
		}
		return uebersichtPanel;
	}
	/**
	 * Relies on tableLayout being set, which the constructor guarantees by reaching getMainPanel
	 * through setEMPSModulAbbildId. When getBasisData() returns null, row 3 keeps its previous
	 * height and the price panel is not refilled, but the overview and forecast are still filled.
	 */
	public void fill() {
		getUebersichtPanel().fill();
		ProjectQueryBasisDataCollection basisData = controller.getBasisData();
		if (basisData != null) {
			ProjectQuery currentQuery = (ProjectQuery) basisData.getEMPSObject(18);
			// A Claim, Minderung or Mehrung type shows row 3 at preferred height; any other type,
			// or a null query, sets the row to 0 so the price panel is hidden but is still filled
			// below.
			if (currentQuery != null && (currentQuery.getType().isClaim() || currentQuery.getType().isMinderung() || currentQuery.getType().isMehrung())) {
				tableLayout.setRow(3, TableLayout.PREFERRED);
			} else {
				tableLayout.setRow(3, 0);
			}
			getPreisAuftragPanel().fill();
		}
		getPrognosePanel().fill();
	}

	/**
	 * Forwards the same id and arguments to the inner panel and the scroll pane, so this call also
	 * builds them if they do not exist yet.
	 */
	@Override
	public void setEMPSModulAbbildId(String modulabbildId,
			ModulabbildArgs... values) {
		super.setEMPSModulAbbildId(modulabbildId, values);
		getMainPanel().setEMPSModulAbbildId(modulabbildId, values);
		getScrollPane().setEMPSModulAbbildId(modulabbildId, values);
	}

}
