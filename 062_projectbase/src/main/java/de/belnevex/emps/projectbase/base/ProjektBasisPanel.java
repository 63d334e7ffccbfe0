/*
 * Builds the project base view as a ComponentTree with three nodes. The Basis node holds
 * ProjektBasisPanelAktiv. The Verwaltungsdaten node holds the combo box panel and the internal
 * contact panel. The third node is a card panel that shows either the client's address and contact
 * or an editable internal description. The constructor registers this panel as a display of its
 * ProjektBasisDataCollection, and setProjektElement passes non-null elements to that collection.
 * showData then uses the template flag, the root flag and the project type to set visibility, node
 * titles and card contents.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelCompany;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public class ProjektBasisPanel extends EMPSPanel
		implements DataCollectionDisplay<ProjektBasisDataCollection, ProjektElement> {
	/**
	 * Element from the last showData call, and the object that edits in internBeschreibungsPanel
	 * are written to.
	 */
	private ProjektElement elem;
	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;

	private ProjektComboBoxPanel projektComboboxPanel;
	private AnsprechpartnerPanel ansprechPartnerInternPanel;
	private AnsprechpartnerExternPanel ansprechPartnerExternPanel;
	private AdressPanelCompany adressPanelCompany;
	private JMABPanel internAnsprechpartnerUndComboboxPanel;
	private final String auftraggeberString;
	private final String kundennummerString;
	private AdmileoBeschreibungsPanel internBeschreibungsPanel;
	private JMABPanel externUndBeschreibungsPanel;
	private CardLayout cardLayoutExternUndBeschreibung;
	private static final String EXTERN = "extern";
	private static final String INTERN = "intern";

	private ProjektBasisPanelAktiv projektBasisPanelA;

	private JMABPanel basisDatenPanel;

	private final ProjektBasisDataCollection projektBasisDataCollection;

	private ComponentTree ct;
	private ComponentTree.ComponentTreeNode auftraggeberNode;
	private ComponentTree.ComponentTreeNode basisDatenNode;

	/**
	 * Components and layout are built before the data collection is created and registered, so
	 * every panel that showData touches already exists. The two translated strings are only used
	 * in showData.
	 */
	public ProjektBasisPanel(LauncherInterface launcher, ModuleInterface modInterface,
			PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;

		initComponents();
		initLayout();
		auftraggeberString = tr("Auftraggeber");
		kundennummerString = tr("Kundennummer");

		projektBasisDataCollection = new ProjektBasisDataCollection(this.server);
		this.projektBasisDataCollection.addDataCollectionDisplay(this);
	}

	/**
	 * Width is fixed at 640, and only the height follows the superclass.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(640, super.getPreferredSize().height);
	}

	public void setProjektElement(ProjektElement elem) {
		if (elem != null) {
			this.projektBasisDataCollection.setCurrentElement(elem, elem.getBasisDataMap(), true);
		} else {
			setClear();
		}
	}

	public void setClear() {
	}

	/**
	 * Template elements hide the combo box panel, the admin panel and the card panel. For other
	 * elements, root elements show the admin panel and fill the combo box and internal contact.
	 * Non-root elements hide both the admin panel and the card panel again, even though the lines
	 * before set the card panel visible.
	 */
	@Override
	public void showData(ProjektBasisDataCollection data, ProjektElement elem) {
		this.elem = elem;
		SDBeleg nearestSDBeleg = (SDBeleg) data.getEMPSObject(ProjektBasisDataCollection.Key.NEARESTSDBELEG);
		SDBeleg rootSDBeleg = (SDBeleg) data.getEMPSObject(ProjektBasisDataCollection.Key.ROOTSDBELEG);
		Projekttyp projektTyp = elem.getProjektTyp();
		final boolean elemIsRoot = data.getBool(ProjektBasisDataCollection.Key.ISROOT);

		if (elem.getIsTemplate()) {
			internAnsprechpartnerUndComboboxPanel.setVisible(false);
			projektComboboxPanel.setVisible(false);
			externUndBeschreibungsPanel.setVisible(false);
		} else {
			internBeschreibungsPanel.setVisible(true);
			projektComboboxPanel.setVisible(true);
			externUndBeschreibungsPanel.setVisible(true);
			if (elemIsRoot) {
				internAnsprechpartnerUndComboboxPanel.setVisible(true);
				projektComboboxPanel.setObjects(elem, elemIsRoot, projektTyp, nearestSDBeleg, true);
				ansprechPartnerInternPanel.setObject(elem);
				externUndBeschreibungsPanel.setVisible(true);
			} else {
				internAnsprechpartnerUndComboboxPanel.setVisible(false);
				externUndBeschreibungsPanel.setVisible(false);
			}
		}

		// Only these four types update projektBasisPanelA. For EXT_ZUK and INT_ZUK it keeps
		// whatever it showed before.
		if (projektTyp == Projekttyp.EXT || projektTyp == Projekttyp.INT || projektTyp == Projekttyp.PV
				|| projektTyp == Projekttyp.KST) {
			projektBasisPanelA.update(data, elem);
		}

		// extern = Auftraggeber, intern = erweiterte Beschreibung
		basisDatenNode.setName(ProjektUtils.getTitleString(server, translator, elem, projektTyp));
		// Client data is filled only for a root element with a root SDBeleg. Otherwise the extern
		// card keeps its previous contents and node title. With customer number 4711, the node
		// reads "Auftraggeber - Kundennummer: 4711", using the translated words. Without a
		// company, the number shown is 0.
		if (projektTyp == Projekttyp.EXT || projektTyp == Projekttyp.EXT_ZUK || projektTyp == Projekttyp.PV) {
			cardLayoutExternUndBeschreibung.show(externUndBeschreibungsPanel, EXTERN);

			if (elemIsRoot && rootSDBeleg != null) {
				Company company = rootSDBeleg.getCompany();
				Long kundennummer = company != null ? company.getKundennummer().longValue() : 0L;
				auftraggeberNode.setName(String.format("%1s - %2s: %3s", auftraggeberString, kundennummerString,
						kundennummer));
				externUndBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(""));
				ansprechPartnerExternPanel.setSDBeleg(rootSDBeleg, false);
				adressPanelCompany.setCompany(company);
			}
		} else if (projektTyp == Projekttyp.INT || projektTyp == Projekttyp.KST || projektTyp == Projekttyp.INT_ZUK) {
			auftraggeberNode.setName(tr("erweiterte Beschreibung"));
			cardLayoutExternUndBeschreibung.show(externUndBeschreibungsPanel, INTERN);
			internBeschreibungsPanel.setText(elem.getBeschreibungIntern());
		}
	}

	private void initComponents() {
		// All sub-panels are created here so that initLayout can place them.
		projektBasisPanelA = new ProjektBasisPanelAktiv(launcher, modInterface, planungsZustandButton);
		projektComboboxPanel = new ProjektComboBoxPanel(launcher, modInterface);
		ansprechPartnerInternPanel = new AnsprechpartnerPanel(launcher, modInterface);
		ansprechPartnerExternPanel = new AnsprechpartnerExternPanel(launcher, modInterface);

		adressPanelCompany = AdressPanelCompany.getInstance(launcher, modInterface, false);
		adressPanelCompany.showKLMButton(true);

		internBeschreibungsPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		// Every text change is written straight into the current element's internal description.
		internBeschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

			@Override
			public void textChanged(String beschreibung) {
				elem.setBeschreibungIntern(beschreibung);
			}
		});

		internBeschreibungsPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_erweiterte_beschreibung", new ModulabbildArgs[0]);
	}

	private void initLayout() {
		basisDatenPanel = new JMABPanel(launcher, new BorderLayout());
		basisDatenPanel.add(projektBasisPanelA, BorderLayout.CENTER);

		// The combo box panel and the internal contact panel each take half the width.
		TableLayout tableLayoutInternPanel = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.FILL } });
		tableLayoutInternPanel.setHGap(5);
		tableLayoutInternPanel.setVGap(5);
		internAnsprechpartnerUndComboboxPanel = new JMABPanel(launcher, tableLayoutInternPanel);
		internAnsprechpartnerUndComboboxPanel.setBorder(BorderFactory.createTitledBorder(tr("")));
		internAnsprechpartnerUndComboboxPanel.add(projektComboboxPanel, "0,0");
		internAnsprechpartnerUndComboboxPanel.add(ansprechPartnerInternPanel, "1,0");

		// The address panel spans both rows of the left column. The external contact sits in the
		// second row of the right column, below a first row 15 units high.
		TableLayout tableLayoutExternPanel = new TableLayout(new double[][] { { 0.5, 0.5 }, { 15, TableLayout.FILL } });
		tableLayoutExternPanel.setHGap(5);
		tableLayoutExternPanel.setVGap(5);
		JMABPanel externPanel = new JMABPanel(launcher, tableLayoutExternPanel);
		externPanel.add(adressPanelCompany, "0,0, 0,1");
		externPanel.add(ansprechPartnerExternPanel, "1,1");

		JMABPanel internBeschreibungsLayoutPanel = new JMABPanel(launcher,
				new TableLayout(new double[][] { { 5, TableLayout.FILL, 5 }, { 5, TableLayout.FILL, 5 } }));
		internBeschreibungsLayoutPanel.add(internBeschreibungsPanel, "1,1");

		// The card names EXTERN and INTERN added here are the ones showData passes to show.
		cardLayoutExternUndBeschreibung = new CardLayout();
		externUndBeschreibungsPanel = new JMABPanel(launcher, cardLayoutExternUndBeschreibung);
		externUndBeschreibungsPanel.add(externPanel, EXTERN);
		externUndBeschreibungsPanel.add(internBeschreibungsLayoutPanel, INTERN);

		double[][] sizes = new double[][] { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tableLayoutThis = new TableLayout(sizes);

		setLayout(tableLayoutThis);
		// The tree's identifier is the module name joined with this class's canonical name.
		ct = new ComponentTree(launcher,
				modInterface.getModuleName() + this.getClass().getCanonicalName(),
				launcher.getPropertiesForModule("COMPONENTTREE"));

		// The Basis and Auftraggeber nodes are kept in fields so that showData can rename them.
		basisDatenNode = ct.addNode(tr("Basis"), basisDatenPanel, true, true, 260.0);
		ct.addNode(tr("Verwaltungsdaten"), this.internAnsprechpartnerUndComboboxPanel, true, true);
		auftraggeberNode = ct.addNode(tr("Auftraggeber"), externUndBeschreibungsPanel, true, true);

		add(ct, "0,0");
	}

	public ComponentTree getComponentTree() {
		return ct;
	}
}
