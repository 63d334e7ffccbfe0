/*
 * Hosts one fixed set of tabs for three kinds of tree selection: project elements, SD documents
 * (SDBeleg) and order nodes (AuftragKnoten). The constructor adds eleven tabs in the order of the
 * TAB enum, and the rest of the code uses each enum ordinal as a tab index. update(Object) stores
 * the selected object, shows only the tabs for its type, restores or remembers the selected tab
 * for that type, and then fills only the tab that is currently selected. A change listener calls
 * update again with the stored object whenever the selection changes, so each tab is filled only
 * when it is opened. The fireStateChanges flag keeps that listener quiet while the tabs are being
 * added.
 */
package de.belnevex.emps.apm.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.apm.ApmGui;
import de.belnevex.emps.apm.auftrag.AuftragBasisTab;
import de.belnevex.emps.apm.auftrag.AuftragBuchungsTab;
import de.belnevex.emps.apm.auftrag.AuftragErgAngTab;
import de.belnevex.emps.apm.auftrag.panels.AuftragKnotenBasisPanel;
import de.belnevex.emps.apm.auftrag.panels.AuftragKnotenBuchungenPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.base.ProjektBasisTabPanel;
import de.belnevex.emps.projectbase.buchung.gui.ProjektBuchungsTab;
import de.belnevex.emps.projectbase.ergebnis.ProjekErgebnisTab;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.ProjektKostenTabWithDiagramm;
import de.belnevex.emps.projectbase.kosten.registerkarte.RkKostenPresenter;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ApmTabbedPane extends JxTabbedPane {

	/**
	 * Constants must stay in the same order as the addTab calls in the constructor, because
	 * ordinal() is used as the tab index everywhere, e.g. SDBELEGBASIS is index 5 and DOKUMENTE is
	 * index 10.
	 */
	public static enum TAB {
		PROJEKTBASIS, PROJEKTKOSTEN, PROJEKTKOSTEN_NEU, PROJEKTBUCHUNG, PROJEKTERGEBNIS, SDBELEGBASIS, SDBELEGBUCHUNG, SDBELEGERGANG, AUFTRAGKNOTENBASIS, AUFTRAGKNOTENBUCHUNG, DOKUMENTE
	}

	/**
	 * Kind of object now shown; it decides which tab group is visible and which remembered index
	 * applies.
	 */
	public static enum OBJECTTYPE {
		PROJEKT, SDBELEG, AUFTRAGKNOTEN
	}
	private final ProjektBasisTabPanel projektBasisTabPanel;
	private final ProjektKostenTabWithDiagramm projektKostenTab;
	private final ProjekErgebnisTab projektErgebnisTab;
	private final JxImageIcon iNichtPlanbar;
	private final ControlIcon iPlanbar;
	/**
	 * While false, the change listener ignores tab selection events.
	 */
	private boolean fireStateChanges;
	/**
	 * After update at most one of elem, beleg and auftragKnoten is non-null; the listener uses the
	 * one that matches currentObjectType.
	 */
	private ProjektElement elem;
	private final MeisGraphic graphic;
	private final Translator translator;
	private final AuftragBasisTab auftragBasisTabPanel;
	private SDBeleg beleg;
	private ProjektTree.AuftragKnoten auftragKnoten;
	private OBJECTTYPE currentObjectType = OBJECTTYPE.PROJEKT;
	/**
	 * Last selected tab index per object type, starting at the first tab of each group (0, 5 and
	 * 8), restored by changeIndex when the type switches.
	 */
	private int mnemonicedProjektIndex = TAB.PROJEKTBASIS.ordinal();
	private int mnemonicedAuftragIndex = TAB.SDBELEGBASIS.ordinal();
	private int mnemonicedAuftragKnotenIndex = TAB.AUFTRAGKNOTENBASIS.ordinal();
	private final AuftragErgAngTab auftragErgAngTab;
	private final ProjektBuchungsTab projektBuchungTab;
	private final AuftragBuchungsTab auftragBuchungTab;
	/**
	 * Read once from the element the module opens with; when true, the booking and result tabs
	 * stay hidden and the first tab gets the template icon.
	 */
	private final boolean isTemplate;
	private final JxImageIcon iTermplate;
	private final RegisterkarteDokumente dokumentenTab;
	private final AuftragKnotenBasisPanel auftragKnotenBasisTab;
	private final AuftragKnotenBuchungenPanel auftragKnotenBuchungTab;
	private final LauncherInterface launcher;
	private final ApmGui apmGui;

	/**
	 * Created on first use by getRkKostenPresenter.
	 */
	private RkKostenPresenter rkKostenPresenter;

	public ProjektBuchungsTab getProjektBuchungstab() {
		return projektBuchungTab;
	}

	public AuftragBuchungsTab getAuftragBuchungstab() {
		return auftragBuchungTab;
	}

	public ApmTabbedPane(LauncherInterface launcher, ApmGui apmGui, KostenViewParameter kostenViewParameter) {
		super(launcher);
		this.launcher = launcher;
		this.apmGui = apmGui;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();

		this.isTemplate = apmGui.getApm().getElemToOpenWith().getIsTemplate();

		launcher.setVisibilityOption("$ModulA", "M_APM");

		this.iPlanbar = new ControlIcon(-1, -1, -1);
		this.iNichtPlanbar = graphic.getIconsForProject().getProjectBraun();
		this.iTermplate = graphic.getIconsForProject().getTemplateEditor();

		// Any selection change re-runs update with the stored object, which fills the newly
		// selected tab and lets changeIndex record the new index for the current type.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (fireStateChanges) {

					switch (currentObjectType) {
					case PROJEKT:

						if (elem != null) {
							update(elem);
						}
						break;
					case SDBELEG:
						if (beleg != null) {
							update(beleg);
						}
						break;
						
					case AUFTRAGKNOTEN:
						if(auftragKnoten != null) {
							update(auftragKnoten);
						}
						break;
						
					default:
						break;
					}
				}
			}
		});

		// Adding tabs can change the selection; with the flag off no update runs before all tab
		// fields are assigned.
		fireStateChanges = false;

		//Erster Reiter
		projektBasisTabPanel = new ProjektBasisTabPanel(launcher, apmGui.getApm(), apmGui.getPlanungszustandButton(), false, false);
		addTab(translator.translate("Basis"), graphic.getIconsForProject().getProjectBraun(), projektBasisTabPanel, false);

		projektKostenTab = new ProjektKostenTabWithDiagramm(launcher, apmGui.getApm(), apmGui.getPlanungszustandButton(), 500);
		addTab(translator.translate("Kosten"), graphic.getIconsForAnything().getCoins(), projektKostenTab, false);
		setToolTipTextAt(TAB.PROJEKTKOSTEN.ordinal(), translator.translate("Kosten/Stunden"));
		// getRkKostenPresenter creates the presenter here, during construction, so its view can be
		// added as the PROJEKTKOSTEN_NEU tab.
		addTab(translator.translate("Kosten"), graphic.getIconsForAnything().getCoins(), getRkKostenPresenter().getView(), false);

		projektBuchungTab = ProjektBuchungsTab.getInstance(launcher, apmGui.getApm());
		addTab(translator.translate("Buchungen"), graphic.getIconByName("bestellungabgeschlossen"), projektBuchungTab, false);

		projektErgebnisTab = ProjekErgebnisTab.getInstance(launcher, apmGui.getApm(), apmGui.getPlanungszustandButton());
		addTab(translator.translate("Ergebnis"), graphic.getIconsForAnything().getCoins(), projektErgebnisTab, false);

		auftragBasisTabPanel = AuftragBasisTab.getInstance(launcher, apmGui.getApm());
		addTab(translator.translate("Basis"), graphic.getIconsForProject().getContract(), auftragBasisTabPanel, false);

		auftragBuchungTab = AuftragBuchungsTab.getInstance(launcher, apmGui.getApm());
		addTab(translator.translate("Buchungen"), graphic.getIconByName("eigenerechnungabgeschlossen"), auftragBuchungTab, false);

		auftragErgAngTab = AuftragErgAngTab.getInstance(apmGui.getApm(), launcher);
		addTab(translator.translate("Ergänzende Angaben"), graphic.getIconsForAnything().getFolder(), auftragErgAngTab, false);

		auftragKnotenBasisTab = new AuftragKnotenBasisPanel(apmGui.getApm(), launcher);
		addTab(translator.translate("Basis"), graphic.getIconsForProject().getContract(), auftragKnotenBasisTab, false);
		
		auftragKnotenBuchungTab = new AuftragKnotenBuchungenPanel(apmGui.getApm(), launcher);
		addTab(translator.translate("Buchungen"), graphic.getIconsForAnything().getCoins(), auftragKnotenBuchungTab, false);

		// From here on the listener is active, but all three object fields are still null, so it
		// does nothing until the first update.
		fireStateChanges = true;

		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, apmGui.getApm());

		addTab(
				translator.translate(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(graphic),
				dokumentenTab,
				false);
		fireStateChanges = true;
	}

	/**
	 * Clears all three stored objects first, so only the branch taken leaves one set. A null
	 * argument leaves visibility unchanged and, because the type is unchanged, changeIndex only
	 * stores the current index. Unknown types also leave all fields null.
	 */
	public void update(Object object) {
		elem = null;
		beleg = null;
		auftragKnoten = null;

		if (object == null) {
			handleVisibility(null);
			changeIndex(currentObjectType);
		} else if (object instanceof ProjektElement) {
			// elem must be assigned before handleVisibility, which asks the documents tab whether
			// it is visible for elem.
			elem = (ProjektElement) object;
			handleVisibility(OBJECTTYPE.PROJEKT);

			changeIndex(OBJECTTYPE.PROJEKT);

			ProjektElement rootElement = elem.getRootElement();

			// Only the selected tab is filled; the others are filled by the listener when the user
			// selects them.
			if (getSelectedIndex() == TAB.PROJEKTBASIS.ordinal()) {
				projektBasisTabPanel.getProjektBasisPanel().setProjektElement(elem);
			}

			if (getSelectedIndex() == TAB.PROJEKTKOSTEN.ordinal()) {
				projektKostenTab.fill(elem);
			}

			if (getSelectedIndex() == TAB.PROJEKTKOSTEN_NEU.ordinal()) {
				getRkKostenPresenter().setCurrentProjektElement(elem);
			}

			if (!isTemplate) {
				// The icon at index 0 follows the root element's plannable flag, not the selected
				// child's.
				if (rootElement.getIsplanbar()) {
					setIconAt(0, iPlanbar);
				} else if (!rootElement.getIsplanbar()) {
					setIconAt(0, iNichtPlanbar);
				}

				// The result tab is enabled only for the root; if a child is chosen while that tab
				// is open, the selection moves to the basis tab, which fires the listener for the
				// same elem.
				if (elem.isRoot()) {
					setEnabledAt(TAB.PROJEKTERGEBNIS.ordinal(), true);
				} else {
					setEnabledAt(TAB.PROJEKTERGEBNIS.ordinal(), false);
					if (getSelectedIndex() == TAB.PROJEKTERGEBNIS.ordinal()) {
						setSelectedIndex(TAB.PROJEKTBASIS.ordinal());
					}
				}

				if (getSelectedIndex() == TAB.PROJEKTBUCHUNG.ordinal()) {
					projektBuchungTab.update(elem, elem.getRootElement());
				}

				if (getSelectedIndex() == TAB.PROJEKTERGEBNIS.ordinal()) {
					projektErgebnisTab.update(elem,
							rootElement.getWaehrung());
				}
			} else {
				setIconAt(0, iTermplate);
			}

			if (getSelectedIndex() == TAB.DOKUMENTE.ordinal()) {
				dokumentenTab.setReferenzobjekt((ProjektElement) object);
			}
		} else if (object instanceof SDBeleg) {
			beleg = (SDBeleg) object;
			handleVisibility(OBJECTTYPE.SDBELEG);

			changeIndex(OBJECTTYPE.SDBELEG);

			// Stores the selection that changeIndex has just chosen or kept for SD documents.
			mnemonicedAuftragIndex = getSelectedIndex();

			SDBeleg rootSDBeleg = beleg.getRootSDBeleg();
			if (getSelectedIndex() == TAB.SDBELEGBASIS.ordinal()) {
				auftragBasisTabPanel.fill(beleg, rootSDBeleg);
			}

			if (getSelectedIndex() == TAB.SDBELEGBUCHUNG.ordinal()) {
				auftragBuchungTab.fill(beleg);
			}

			if (getSelectedIndex() == TAB.SDBELEGERGANG.ordinal()) {
				auftragErgAngTab.setSDBeleg(beleg);
			}

			if (getSelectedIndex() == TAB.DOKUMENTE.ordinal()) {
				dokumentenTab.setReferenzobjekt((SDBeleg) object);
			}
		} else if(object instanceof ProjektTree.AuftragKnoten) {
			// auftragKnoten is assigned only after changeIndex, so a listener event fired by its
			// setSelectedIndex finds no stored object and does nothing.
			handleVisibility(OBJECTTYPE.AUFTRAGKNOTEN);

			changeIndex(OBJECTTYPE.AUFTRAGKNOTEN);

			mnemonicedAuftragKnotenIndex = getSelectedIndex();

			auftragKnoten = (ProjektTree.AuftragKnoten) object;

			if (getSelectedIndex() == TAB.AUFTRAGKNOTENBASIS.ordinal()) {
				auftragKnotenBasisTab.setAuftragKnoten(auftragKnoten);
			}

			if (getSelectedIndex() == TAB.AUFTRAGKNOTENBUCHUNG.ordinal()) {
				auftragKnotenBuchungTab.setAuftragKnoten(auftragKnoten);
			}
			
		}
	}

	/**
	 * On a type switch, selects the index remembered for the new type and makes that type current;
	 * on the same type, stores the current selection as that type's index. Example: the user opens
	 * Buchungen (3) on a project, so the listener stores 3; selecting an SD document selects 5;
	 * selecting a project again restores 3.
	 */
	private void changeIndex(OBJECTTYPE objectType) {
		if (objectType != currentObjectType) {
			switch (objectType) {
			case PROJEKT:
				setSelectedIndex(mnemonicedProjektIndex);
				break;
			case SDBELEG:
				setSelectedIndex(mnemonicedAuftragIndex);
				break;
			case AUFTRAGKNOTEN:
				setSelectedIndex(mnemonicedAuftragKnotenIndex);
				break;
			default:
				break;
			}
			currentObjectType = objectType;
		} else {
			switch (objectType) {
			case PROJEKT:
				mnemonicedProjektIndex = getSelectedIndex();
				break;
			case SDBELEG:
				mnemonicedAuftragIndex = getSelectedIndex();
				break;
			case AUFTRAGKNOTEN:
				mnemonicedAuftragKnotenIndex = getSelectedIndex();
			default:
				break;
			}
		}
	}

	/**
	 * Shows only the tab group of the given type and leaves visibility unchanged for null. The
	 * stored object must already be set, since the documents tab's visibility is decided from it;
	 * for order nodes the documents tab is always hidden.
	 */
	private void handleVisibility(OBJECTTYPE objectType) {
		if (objectType == null) {
			// TODO hier mglw. n bischen mehr Feingefühl am Werk lassen
		} else {
			switch (objectType) {
			case PROJEKT:
				setVisibleAt(TAB.PROJEKTBASIS.ordinal(), true);
				setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), true);
				setVisibleAt(TAB.PROJEKTKOSTEN_NEU.ordinal(), true);
				// Template projects have no booking or result tabs.
				setVisibleAt(TAB.PROJEKTBUCHUNG.ordinal(), !isTemplate);
				setVisibleAt(TAB.PROJEKTERGEBNIS.ordinal(), !isTemplate);
				setVisibleAt(TAB.SDBELEGBASIS.ordinal(), false);
				setVisibleAt(TAB.SDBELEGBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.SDBELEGERGANG.ordinal(), false);
				setVisibleAt(TAB.AUFTRAGKNOTENBASIS.ordinal(), false);
				setVisibleAt(TAB.AUFTRAGKNOTENBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.DOKUMENTE.ordinal(), getDokumentenTab().isVisibleFor(elem));
				break;
			case SDBELEG:
				setVisibleAt(TAB.PROJEKTBASIS.ordinal(), false);
				setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), false);
				setVisibleAt(TAB.PROJEKTKOSTEN_NEU.ordinal(), false);
				setVisibleAt(TAB.PROJEKTBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.PROJEKTERGEBNIS.ordinal(), false);
				setVisibleAt(TAB.SDBELEGBASIS.ordinal(), true);
				setVisibleAt(TAB.SDBELEGBUCHUNG.ordinal(), true);
				setVisibleAt(TAB.SDBELEGERGANG.ordinal(), true);
				setVisibleAt(TAB.AUFTRAGKNOTENBASIS.ordinal(), false);
				setVisibleAt(TAB.AUFTRAGKNOTENBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.DOKUMENTE.ordinal(), getDokumentenTab().isVisibleFor(beleg));
				break;
			case AUFTRAGKNOTEN:
				setVisibleAt(TAB.PROJEKTBASIS.ordinal(), false);
				setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), false);
				setVisibleAt(TAB.PROJEKTKOSTEN_NEU.ordinal(), false);
				setVisibleAt(TAB.PROJEKTBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.PROJEKTERGEBNIS.ordinal(), false);
				setVisibleAt(TAB.SDBELEGBASIS.ordinal(), false);
				setVisibleAt(TAB.SDBELEGBUCHUNG.ordinal(), false);
				setVisibleAt(TAB.SDBELEGERGANG.ordinal(), false);
				setVisibleAt(TAB.AUFTRAGKNOTENBASIS.ordinal(), true);
				setVisibleAt(TAB.AUFTRAGKNOTENBUCHUNG.ordinal(), true);
				setVisibleAt(TAB.DOKUMENTE.ordinal(), false);
			default:
				break;
			}
		}
	}

	public RegisterkarteDokumente getDokumentenTab() {
		return dokumentenTab;
	}

	/**
	 * Component tree of the project basis panel.
	 */
	public ComponentTree getCT() {
		return projektBasisTabPanel.getProjektBasisPanel().getComponentTree();
	}

	/**
	 * Built on the first call, which happens in the constructor; that first call also registers
	 * the visibility option for the new cost tab.
	 */
	private RkKostenPresenter getRkKostenPresenter() {
		if (rkKostenPresenter == null) {
			rkKostenPresenter = new RkKostenPresenter(launcher, apmGui.getApm(), apmGui.getPlanungszustandButton());
			launcher.setVisibilityOption("$ProjektKostenNeu", "M_APM.L_Projekt.L_KostenNeu");
		}

		return rkKostenPresenter;
	}
}
