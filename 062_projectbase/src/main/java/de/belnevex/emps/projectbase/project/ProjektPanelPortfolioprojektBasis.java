/*
 * A panel for a portfolio project's base data, built as a scrollable ComponentTree with three
 * nodes: Basis (core data), Verwaltungsdaten (business data) and Auftraggeber (client address and
 * external contact). initialize creates the sub-panels and nodes. update then pushes currentObj
 * into them and shows or hides sections depending on whether the element is the root and whether
 * its project type is external. update and setModulAbbild dereference fields that only initialize
 * assigns, so initialize must have run before either of them.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelCompany;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.base.AnsprechpartnerExternPanel;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.BorderLayout;

/**
 * Basis-Panel für Portfolioprojekte.
 */
public class ProjektPanelPortfolioprojektBasis extends ProjektPanel<ProjektElement> {

	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private ProjektPanelPortfolioprojektKerndaten panelPortfolioprojektKerndaten;
	private ComponentTree.ComponentTreeNode basisDatenNode;
	private ProjektPanelPortfolioprojektGeschaeftsdaten panelPortfolioProjektGeschaeftsDaten;
	private ComponentTree ct;
	private AdressPanelCompany adressPanelCompany;
	private AnsprechpartnerExternPanel ansprechPartnerExternPanel;
	private ComponentTree.ComponentTreeNode auftraggeberNode;
	private final String kundennummerString;
	private final String auftraggeberString;
	private JMABPanel externPanel;


	public ProjektPanelPortfolioprojektBasis(LauncherInterface launcher, ModuleInterface modInterface,
			PlanungsZustandButton planungsZustandButton) {
		super(launcher, modInterface);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;

		auftraggeberString = tr("Auftraggeber");
		kundennummerString = tr("Kundennummer");
	}


	@Override
	protected void update() {
		// The Basis node title is recomputed for every element, because it depends on the element
		// and its project type.
		basisDatenNode.setName(ProjektUtils.getTitleString(server, translator, currentObj, currentObj.getProjektTyp()));

		panelPortfolioprojektKerndaten.setObject(currentObj);

		// Business data is shown only for the root element. For child elements the panel is hidden
		// without receiving the new object.
		if (currentObj.isRoot()) {
			panelPortfolioProjektGeschaeftsDaten.setObject(currentObj);
			panelPortfolioProjektGeschaeftsDaten.setVisible(true);
		} else {
			panelPortfolioProjektGeschaeftsDaten.setVisible(false);
		}

		// The client section exists only for external project types. The data comes from the root
		// SD document.
		if (currentObj.getProjektTyp().isExtern()) {
			SDBeleg rootSDBeleg = currentObj.getRootSDBeleg();
			if (rootSDBeleg != null) {
				Company company = rootSDBeleg.getCompany();
				// Without a company, the customer number falls back to 0. With a company, its
				// Kundennummer must be non-null for longValue to succeed.
				final Long kundennummer = company != null ? company.getKundennummer().longValue() : 0l;
					// The width 1 in each specifier only sets a minimum, so the result reads, for
					// example, "Auftraggeber - Kundennummer: 42".
					auftraggeberNode.setName(String.format("%1s - %2s: %3s", auftraggeberString, kundennummerString,
									kundennummer));
				adressPanelCompany.setCompany(rootSDBeleg.getCompany());
				ansprechPartnerExternPanel.setSDBeleg(rootSDBeleg, false);
			} else {
				auftraggeberNode.setName(tr("Keine Auftraggeberdaten"));
			}
			externPanel.setVisible(true);
		} else {
			externPanel.setVisible(false);
		}
	}


	@Override
	protected void initialize() {
		adressPanelCompany = AdressPanelCompany.getInstance(launcher, modInterface, false);
		adressPanelCompany.showKLMButton(true);
		ansprechPartnerExternPanel = new AnsprechpartnerExternPanel(launcher, modInterface);
		ansprechPartnerExternPanel.setEMPSModulAbbildId("$AdressPanelCompany_X");

		// Two equal columns, each half the width. The rows are a fixed 15 px row and a row that
		// fills the rest of the height.
		final TableLayout tableLayoutExternPanel = new TableLayout(new double[][] { { 0.5, 0.5 }, { 15, TableLayout.FILL} } );
		tableLayoutExternPanel.setHGap(5);
		tableLayoutExternPanel.setVGap(5);

		externPanel = new JMABPanel(launcher, tableLayoutExternPanel);

		// The address panel spans both rows of column 0. The contact panel takes only row 1 of
		// column 1, leaving the 15 px row above it empty.
		externPanel.add(adressPanelCompany, "0,0, 0,1");
		externPanel.add(ansprechPartnerExternPanel, "1,1");

		panelPortfolioprojektKerndaten = new ProjektPanelPortfolioprojektKerndaten(modInterface, launcher, planungsZustandButton);
		// The node reference is kept so that update can rename it for each element. The
		// Auftraggeber node is kept for the same reason.
		basisDatenNode = getComponentTree().insertNode(tr("Basis"), panelPortfolioprojektKerndaten, true, true, -2.0, 0);

		panelPortfolioProjektGeschaeftsDaten = new ProjektPanelPortfolioprojektGeschaeftsdaten(launcher, modInterface);
		getComponentTree().insertNode(tr("Verwaltungsdaten"), panelPortfolioProjektGeschaeftsDaten, true, true, -2.0, 1);

		auftraggeberNode = getComponentTree().insertNode(tr("Auftraggeber"), externPanel, true, true, -2.0, 2);

		// The whole tree sits in a scroll pane in the center, so long content scrolls instead of
		// growing the panel.
		setLayout(new BorderLayout());
		JMABScrollPane scrpane = new JMABScrollPane(launcher, getComponentTree());
		add(scrpane, BorderLayout.CENTER);
	}


	/**
	 * The tree is created lazily on first use. Its identifier concatenates the module name with
	 * this class's canonical name, and its properties come from the module's "COMPONENTTREE"
	 * settings.
	 */
	public ComponentTree getComponentTree() {
		if (this.ct == null) {
			this.ct = new ComponentTree(launcher, modInterface.getModuleName() + this.getClass().getCanonicalName(),launcher.getPropertiesForModule("COMPONENTTREE"));
		}
		return this.ct;
	}


	@Override
	protected void setModulAbbild() {
		// The ids form dot-separated paths, each child panel's id extending this panel's id. The
		// sub-panels referenced here exist only after initialize.
		JMABPanel dummy = new JMABPanel(launcher);

		dummy.setEMPSModulAbbildId("$PortfolioprojektBasis.L_Portfolioprojekt");

		this.setEMPSModulAbbildId("$PortfolioprojektBasis.L_Portfolioprojekt.L_Basis");
		panelPortfolioprojektKerndaten.setEMPSModulAbbildId("$PortfolioprojektBasis.L_Portfolioprojekt.L_Basis.L_Basisdaten");
		panelPortfolioProjektGeschaeftsDaten.setEMPSModulAbbildId("$PortfolioprojektBasis.L_Portfolioprojekt.L_Basis.L_Verwaltungsdaten");
	}

}
