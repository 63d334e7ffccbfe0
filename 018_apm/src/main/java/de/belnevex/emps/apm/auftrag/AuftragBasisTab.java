/*
 * Shows an order's base data in a scrollable ComponentTree with three collapsible sections: the
 * order panel, administrative data (project combo box and internal contact) and the client
 * (company address and external contact). fill binds the tab to an order and its root order,
 * registers as listener on both and pushes the data into every subpanel. attributeChanged then
 * keeps the address panel in step when a company_id attribute changes.
 */
package de.belnevex.emps.apm.auftrag;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.Apm;
import de.belnevex.emps.apm.auftrag.panels.AuftragBasisPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.AdressPanelCompany;
import de.belnevex.emps.projectbase.base.AnsprechpartnerExternPanel;
import de.belnevex.emps.projectbase.base.AnsprechpartnerPanel;
import de.belnevex.emps.projectbase.base.ProjektComboBoxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AuftragBasisTab extends JMABScrollPane implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final AuftragBasisPanel auftragBasisPanel;
	private JPanel panel;

	private final AnsprechpartnerExternPanel ansprechPartnerExternPanel;
	private final AdressPanelCompany adressPanelCompany;
	private final ProjektComboBoxPanel projektComboboxPanel;
	private final AnsprechpartnerPanel ansprechPartnerInternPanel;
	private final Apm apm;
	private SDBeleg beleg;
	private SDBeleg rootSDBeleg;
	private final ComponentTree.ComponentTreeNode auftraggeberNode;
	private final String auftraggeberString;
	private final String kundennummerString;
	private final LauncherInterface launcher;

	public static AuftragBasisTab getInstance(LauncherInterface launcher, Apm apm) {
		return new AuftragBasisTab(launcher, apm);
	}

	private AuftragBasisTab(LauncherInterface launcher, Apm apm) {
		super(launcher);
		this.launcher = launcher;
		this.setEMPSModulAbbildId("$AuftragBasis");
		this.apm = apm;

		final TableLayout tableLayout = new TableLayout(new double[][]{{5, TableLayout.FILL, 5}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});

		auftragBasisPanel = new AuftragBasisPanel(apm, launcher);

		// Two equal half-width columns and one row sized to its content, with 5-pixel gaps.
		final TableLayout tableLayout_2 = new TableLayout(new double[][]{{0.5, 0.5}, {TableLayout.PREFERRED}});
		tableLayout_2.setHGap(5);
		tableLayout_2.setVGap(5);
		final JMABPanel intern = new JMABPanel(launcher, tableLayout_2);
		intern.setBorder(BorderFactory.createTitledBorder(tr("Verwaltungsdaten")));
		projektComboboxPanel = new ProjektComboBoxPanel(launcher, apm);
		ansprechPartnerInternPanel = new AnsprechpartnerPanel(launcher, apm);

		intern.add(projektComboboxPanel, "0,0");
		intern.add(ansprechPartnerInternPanel, "1,0");


		// The address panel spans both rows of column 0 ("0,0, 0,1"). The external contact sits
		// only in row 1, below a fixed 15-pixel row.
		final TableLayout tableLayout_3 = new TableLayout(new double[][]{{0.5, 0.5}, {15, TableLayout.PREFERRED}});
		tableLayout_3.setHGap(5);
		tableLayout_3.setVGap(5);
		final JMABPanel extern = new JMABPanel(launcher, tableLayout_3);
		ansprechPartnerExternPanel = new AnsprechpartnerExternPanel(launcher, apm);
		adressPanelCompany = AdressPanelCompany.getInstance(launcher, apm, false);
		adressPanelCompany.showKLMButton(true);

		extern.add(adressPanelCompany, "0,0, 0,1");
		extern.add(ansprechPartnerExternPanel, "1,1");

		// The tree is keyed by the module name joined with this class's canonical name and is
		// given the launcher's COMPONENTTREE module properties.
		ComponentTree ct = new ComponentTree(launcher, apm.getModuleName() + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(tr("Auftrag"), auftragBasisPanel);
		ct.addNode(tr("Verwaltungsdaten"), intern);
		auftraggeberString = tr("Auftraggeber");
		kundennummerString = tr("Kundennummer");
		// The client node is kept in a field so fill can retitle it with the current customer
		// number.
		auftraggeberNode = ct.addNode(auftraggeberString, extern);

		setViewportView(ct);
	}


	/**
	 * Both arguments must be non-null, since listeners are added to each without a check. The
	 * listeners from the previous call are removed first, so switching orders never leaves the tab
	 * reacting to an old one.
	 */
	public void fill(SDBeleg beleg, SDBeleg rootSDBeleg) {
		if(this.beleg != null) {
			this.beleg.removeEMPSObjectListener(this);
		}
		if(this.rootSDBeleg != null) {
			this.rootSDBeleg.removeEMPSObjectListener(this);
		}

		this.beleg = beleg;
		this.rootSDBeleg = rootSDBeleg;

		this.beleg.addEMPSObjectListener(this);
		this.rootSDBeleg.addEMPSObjectListener(this);

		setEMPSModulAbbildId(getEMPSModulAbbildId());

		ProjektElement elem = beleg.getProjektElement();
		ProjektElement rootElement = elem.getRootElement();
		Company company = beleg.getCompany();
		// Without a company the title shows 0. For example, with the untranslated strings and
		// customer number 4711 the node reads "Auftraggeber - Kundennummer: 4711".
		Long kundennummer = company != null ? company.getKundennummer() : 0;
		auftraggeberNode.setName(String.format("%1s - %2s: %3s", auftraggeberString, kundennummerString, kundennummer));

		auftragBasisPanel.fill(beleg, rootSDBeleg);
		// The second argument tells the combo panel whether this order's element is itself the
		// root of its project.
		projektComboboxPanel.setObjects(elem, elem.equals(rootElement), elem.getProjektTyp(), beleg, false);
		adressPanelCompany.setCompany(beleg.getCompany());
		ansprechPartnerExternPanel.setSDBeleg(beleg, true);
		ansprechPartnerInternPanel.setObject(elem);
		// The internal contact is shown for display only and cannot be edited from this tab.
		ansprechPartnerInternPanel.setEnabled(false);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Both listened objects are SDBeleg instances, so the cast holds. The address panel takes
		// the company of whichever of the two orders reported the change.
		if(attribute.equals("company_id")) {
			adressPanelCompany.setCompany(((SDBeleg)theObject).getCompany());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}
}
