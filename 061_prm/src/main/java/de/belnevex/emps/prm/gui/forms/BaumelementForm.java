/*
 * Shows one tree element in a tabbed Swing form with ten tabs: basis data, versions, a table view,
 * usage analysis, notes, documents, two parameter views, a packaging basis view and a CAD viewer.
 * setObject stores the element, sets which tabs are visible, enabled and iconed, restores the tab
 * last used for that element, and then loads the element into the selected tab later on the event
 * thread. After that, each tab switch goes through stateChanged, which loads the element into the
 * newly selected panel and records the index per element key. The form suppresses its own change
 * listener while it rearranges tabs, so only a deliberate selection loads and records anything.
 */
package de.belnevex.emps.prm.gui.forms;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.catia.cadViewer.panels.ViewerRegisterkarte;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.VerwendungsanalyseAllgemeinPanel;
import de.belnevex.emps.base.ui.paam.basisFormulare.AllInOneBasisForm;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.basisFormulare.ParameterAnsichtBasis;
import de.belnevex.emps.base.ui.paam.basisFormulare.ParameterPaketierungBasis;
import de.belnevex.emps.base.ui.paam.basisFormulare.SystemAnsichtBasis;
import de.belnevex.emps.base.ui.paam.tabellarischeDarstellung.TabellarischeDarstellungPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.base.ui.paam.versionsmanagement.VersionsmanagementPanel;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the change listener of its own tab pane; all panels are kept in fields and built through
 * lazy getters, and the constructor calls every getter, so each panel exists once the form is
 * constructed.
 */
public class BaumelementForm extends AbstractForm implements ChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Tab indexes used for insertTab, setVisibleAt and setIconAt; tabOrObjectChanged and
	 * selectLastSelectedTab compare against the literals 0 to 9 instead, so a new order must be
	 * changed in all three places together.
	 */
	public static final int BASIS = 0;
	public static final int VERSION = 1;
	public static final int FUNKTIONSLISTE = 2;
	public static final int VERWENDUNG = 3;
	public static final int ZUSATZINFORMATIONEN = 4;
	public static final int DOKUMENTE = 5;
	public static final int PARAMETER_ANSICHT = 6;
	public static final int SYSTEM_ANSICHT = 7;
	public static final int PARAMETER_PAKETIERUNG_BASIS = 8;
	public static final int CAD_VIEWER = 9;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private PaamBaumelement paamBaumelement;
	/**
	 * Maps the key that DefaultPaamBaumelementInfoInterface.getKey returns for an element to the
	 * tab index selected last for it; it can hold -1 if a change event fires with no tab selected.
	 */
	private final Map<String, Integer> lastSelectedTabMap;
	private JxTabbedPane jxTabbedPane;
	private AllInOneBasisForm basisPanel;
	private VersionsmanagementPanel versionsUndVersionshistoriePanel;
	private TabellarischeDarstellungPanel tabellarischeDarstellungPanel;
	private RegisterkarteDokumente registerkarteDokumente;
	private TabNotizen zusatzinformationenPanel;
	private VerwendungsanalyseAllgemeinPanel verwendungsPanel;
	private ParameterAnsichtBasis parameterAnsichtBasis;
	private SystemAnsichtBasis systemAnsichtBasis;
	private ParameterPaketierungBasis parameterPaketierungBasis;
	private ViewerCollection viewerCollection;
	
	/**
	 * These three panels are added to the tab pane through these wrappers, so
	 * selectLastSelectedTab must select the wrapper, not the inner panel.
	 */
	private final JxScrollPane basisScroller;
	private final JxScrollPane parameterAnsichtScroller;
	private final JxScrollPane parameterPaketierungBasisScroller;

	/**
	 * Builds all tabs in constant order and registers the listener last, so inserting tabs does
	 * not push a still-missing element into any panel.
	 */
	public BaumelementForm(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.lastSelectedTabMap = new HashMap<>();
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.setLayout(new BorderLayout());

		// Each scroller takes the module image id of the panel it wraps, so the tab component
		// carries the same id as its content.
		basisScroller = new JxScrollPane(getLauncherInterface(), getBasisPanel());
		basisScroller.setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId(), new ModulabbildArgs[0]);

		parameterAnsichtScroller = new JxScrollPane(getLauncherInterface(), getParameterAnsichtBasis());
		parameterAnsichtScroller.setEMPSModulAbbildId(getParameterAnsichtBasis().getEMPSModulAbbildId(), new ModulabbildArgs[0]);

		parameterPaketierungBasisScroller = new JxScrollPane(getLauncherInterface(), getParameterPaketierungBasis());
		parameterPaketierungBasisScroller.setEMPSModulAbbildId(getParameterPaketierungBasis().getEMPSModulAbbildId(), new ModulabbildArgs[0]);

		// Tabs are inserted at their constant index in ascending order, so each insert lands at
		// the end and the final position matches the constant.
		getTabbedPane().insertTab(TranslatorTextePdm.BASIS(true), null, basisScroller, TranslatorTextePdm.BASIS(true), BASIS);
		getTabbedPane().insertTab(TranslatorTextePdm.VERSIONSMANAGEMENT(true), getGraphic().getIconsForPaam().getVersionNormal(), getVersionsUndVersionshistoriePanel(), TranslatorTextePdm.VERSIONSMANAGEMENT(true), VERSION);
		getTabbedPane().insertTab(TranslatorTextePdm.TABELLARISCHE_DARSTELLUNG(true), getGraphic().getIconsForAnything().getTable().getIconEdit(), getTabellarischeDarstellungPanel(), TranslatorTextePdm.TABELLARISCHE_DARSTELLUNG_DER_UNTERELEMENTE(true), FUNKTIONSLISTE);
		getTabbedPane().insertTab(TranslatorTextePdm.VERWENDUNGSANALYSE(true), getGraphic().getIconsForAnything().getFragezeichen(), getVerwendungsAnalysePanel(), TranslatorTextePdm.VERWENDUNGSANALYSE(true), VERWENDUNG);
		getTabbedPane().insertTab(TranslatorTextePdm.ZUSATZINFORMATIONEN(getLauncherInterface()), getGraphic().getIconsForAnything().getNotice(), getZusatzinformationenPanel(), TranslatorTextePdm.ZUSATZINFORMATIONEN(getLauncherInterface()), ZUSATZINFORMATIONEN);
		getTabbedPane().insertTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(getLauncherInterface().getGraphic()), getDokumetenPanel(), RegisterkarteDokumente.getRegisterkartenname(), DOKUMENTE);
		// Tabs 6 to 8 are inserted with a null tooltip, unlike the tabs before them.
		getTabbedPane().insertTab(TranslatorTexteAnm.PARAMETER_ANSICHT(true),
				getGraphic().getIconsForPaam().getParameterPaketierung().getAddImage(getGraphic().getIconsForPaam().getParameter()),
				parameterAnsichtScroller, null,
				PARAMETER_ANSICHT);
		getTabbedPane().insertTab(TranslatorTexteAnm.SYSTEM_ANSICHT(true),
				getGraphic().getIconsForPaam().getSystem().getAddImage(getGraphic().getIconsForPaam().getParameter()),
				getSystemAnsichtBasis(), null,
				SYSTEM_ANSICHT);
		getTabbedPane().insertTab(TranslatorTexteAnm.BASIS(true),
				getGraphic().getIconsForPaam().getParameterPaketierung(),
				parameterPaketierungBasisScroller, null,
				PARAMETER_PAKETIERUNG_BASIS);
		
		// This call also creates viewerCollection, which tabOrObjectChanged uses directly for tab
		// 9 without a null check.
		getTabbedPane().insertTab(ViewerRegisterkarte.getRegisterkartenname(), ViewerRegisterkarte.getRegisterkartenIcon(getLauncherInterface().getGraphic()), getViewerRegisterkarte(), ViewerRegisterkarte.getRegisterkartenname(), CAD_VIEWER);
		
		add(getTabbedPane(), BorderLayout.CENTER);

		// From here on, every selection change in the tab pane reaches stateChanged.
		getTabbedPane().addChangeListener(this);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public MeisGraphic getGraphic() {
		return getLauncherInterface().getGraphic();
	}

	/**
	 * Lazily created on first use; in practice the constructor's first insertTab call creates it.
	 */
	private JxTabbedPane getTabbedPane() {
		if (jxTabbedPane == null) {
			jxTabbedPane = new JxTabbedPane(getLauncherInterface());
		}
		return jxTabbedPane;
	}

	/**
	 * Loads the element into the new tab before recording the index, so the map only ever holds
	 * the index of a tab that has just been shown.
	 */
	@Override
	public void stateChanged(final ChangeEvent e) {
		tabOrObjectChanged();
		saveSelectedTab();
	}

	/**
	 * Stores the current index even if it is -1; a later lookup of -1 falls into the fallback
	 * branch of selectLastSelectedTab.
	 */
	private void saveSelectedTab() {
		final String key = getDefaultPaamBaumelementInfoInterface().getKey(paamBaumelement);
		final int selectedIndex = getTabbedPane().getSelectedIndex();
		lastSelectedTabMap.put(key, selectedIndex);
	}

	/**
	 * Pushes the current element into the panel of the selected tab only; other panels keep their
	 * old content until their tab is selected. With no tab selected (index -1) no branch matches
	 * and nothing happens.
	 */
	@SuppressWarnings("boxing")
	private void tabOrObjectChanged() {
		final Integer selectedTabIndex = getTabbedPane().getSelectedIndex();
		if (selectedTabIndex == null) {
			return;
		}
		if (0 == selectedTabIndex) {
			getBasisPanel().setObject(paamBaumelement);
		}
		else if (1 == selectedTabIndex) {
			getVersionsUndVersionshistoriePanel().setObject(paamBaumelement);
		}
		else if (2 == selectedTabIndex && isTabellarischeDarstellungInRegisterkarte()) {
			getTabellarischeDarstellungPanel().setObject(paamBaumelement);
		}
		else if (3 == selectedTabIndex && isVerwendungsanalyseInRegisterkarte()) {
			getVerwendungsAnalysePanel().setObject(paamBaumelement);
		}
		else if (4 == selectedTabIndex) {
			// Notes and documents receive the element's PaamElement, not the tree element itself.
			getZusatzinformationenPanel().setPersistentEMPSObject(paamBaumelement.getPaamElement());
		}
		else if (5 == selectedTabIndex) {
			getDokumetenPanel().setReferenzobjekt(paamBaumelement.getPaamElement());
		}
		else if (6 == selectedTabIndex) {
			getParameterAnsichtBasis().setObject(paamBaumelement);
		}
		else if (7 == selectedTabIndex) {
			getSystemAnsichtBasis().setObject(paamBaumelement);
		}
		else if (8 == selectedTabIndex) {
			getParameterPaketierungBasis().setObject(paamBaumelement);
		}
		else if (9 == selectedTabIndex) {
			viewerCollection.setPaamBaumelement(paamBaumelement);
		}
	}

	/**
	 * Restores the tab last used for the current element's key without firing change events, so
	 * nothing is loaded or recorded while selecting. Loading the element is left to the deferred
	 * call that setObject schedules.
	 */
	@SuppressWarnings("boxing")
	private void selectLastSelectedTab() {
		getTabbedPane().removeChangeListener(this);
		boolean nichtsSelektiert = false;
		// A key never seen before yields null here and leads to the fallback below.
		final Integer lastSelectedTabIndex = lastSelectedTabMap.get(getDefaultPaamBaumelementInfoInterface().getKey(paamBaumelement));
		if (lastSelectedTabIndex != null) {
			if (0 == lastSelectedTabIndex) {
				// Selects by component, not by index, and uses the scroll wrappers for tabs 0, 6
				// and 8 because those are the components held by the tab pane.
				getTabbedPane().setSelectedComponent(basisScroller);
			}
			else if (1 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getVersionsUndVersionshistoriePanel());
			}
			else if (2 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getTabellarischeDarstellungPanel());
			}
			else if (3 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getVerwendungsAnalysePanel());
			}
			else if (4 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getZusatzinformationenPanel());
			}
			else if (5 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getDokumetenPanel());
			}
			else if (6 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(parameterAnsichtScroller);
			}
			else if (7 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getSystemAnsichtBasis());
			}
			else if (8 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(parameterPaketierungBasisScroller);
			}
			else if (9 == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getViewerRegisterkarte());
			}
			else {
				nichtsSelektiert = true;
			}
		}
		else {
			nichtsSelektiert = true;
		}

		// The listener is added again before the fallback, so the fallback selection below loads
		// the element through stateChanged.
		getTabbedPane().addChangeListener(this);

		// With no usable stored index, picks the first tab that isVisibleAt reports as visible.
		// For example, a packaging element has tab 0 hidden, so tab 1 is chosen if the element has
		// version management.
		if (nichtsSelektiert) {
			for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
				if (getTabbedPane().isVisibleAt(i)) {
					getTabbedPane().setSelectedIndex(i);
					// Records the choice directly as well, so the map gets an entry even when the
					// index did not change and no change event was fired.
					saveSelectedTab();
					return;
				}
			}
		}
	}

	/**
	 * Creates the basis form once and gives it a module image id for itself and for each of its
	 * sections. Each id has its own userData number, and the numbers do not follow the listing
	 * order: 26 comes after 5, and 12 is not used.
	 */
	public PaamBaumelementBasisKomponentsInitializer getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new AllInOneBasisForm(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis", new ModulabbildArgs[] {ModulabbildArgs.userData(0)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KuerzelNummerNameBeschreibung", new ModulabbildArgs[] {ModulabbildArgs.userData(1)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Strukturreferenz", new ModulabbildArgs[] {ModulabbildArgs.userData(2)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Ticketreferenz", new ModulabbildArgs[] {ModulabbildArgs.userData(3)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_HyperlinkTable", new ModulabbildArgs[] {ModulabbildArgs.userData(4)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Lizenz", new ModulabbildArgs[] {ModulabbildArgs.userData(5)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Dokumentenname", new ModulabbildArgs[] {ModulabbildArgs.userData(26)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_ExterneBemerkung", new ModulabbildArgs[] {ModulabbildArgs.userData(6)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_InterneBemerkung", new ModulabbildArgs[] {ModulabbildArgs.userData(7)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Alleinstellungsmerkmal", new ModulabbildArgs[] {ModulabbildArgs.userData(8)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Gueltigkeit", new ModulabbildArgs[] {ModulabbildArgs.userData(9)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Icon", new ModulabbildArgs[] {ModulabbildArgs.userData(10)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Testrelevant", new ModulabbildArgs[] {ModulabbildArgs.userData(11)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_Produktherkunft", new ModulabbildArgs[] {ModulabbildArgs.userData(13)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten", new ModulabbildArgs[] {ModulabbildArgs.userData(22)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Version", new ModulabbildArgs[] {ModulabbildArgs.userData(14)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Status", new ModulabbildArgs[] {ModulabbildArgs.userData(16)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_BasisfunktionStandardfunktion", new ModulabbildArgs[] {ModulabbildArgs.userData(15)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl", new ModulabbildArgs[] {ModulabbildArgs.userData(17)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_ProduktLebenszyklus", new ModulabbildArgs[] {ModulabbildArgs.userData(18)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Alternative_Funktion", new ModulabbildArgs[] {ModulabbildArgs.userData(19)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_InDemKondextIgnorieren", new ModulabbildArgs[] {ModulabbildArgs.userData(20)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_AufgabenSindZuwiesbar", new ModulabbildArgs[] {ModulabbildArgs.userData(21)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar", new ModulabbildArgs[] {ModulabbildArgs.userData(23)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_IsKategorie", new ModulabbildArgs[] {ModulabbildArgs.userData(24)});
			basisPanel.setEMPSModulAbbildId("M_PRM.$Produkt.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_IsUnterelement", new ModulabbildArgs[] {ModulabbildArgs.userData(25)});
		}
		return basisPanel;
	}

	/**
	 * The panel gets the undo stack that the info interface returns when the panel is first
	 * created; later changes to that stack reference are not picked up here.
	 */
	private VersionsmanagementPanel getVersionsUndVersionshistoriePanel() {
		if (versionsUndVersionshistoriePanel == null) {
			versionsUndVersionshistoriePanel = new VersionsmanagementPanel(getModuleInterface().getFrame(),
					getModuleInterface(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface());
			versionsUndVersionshistoriePanel
					.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_Versionsmanagement",
							new ModulabbildArgs[0]);
			versionsUndVersionshistoriePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}
		return versionsUndVersionshistoriePanel;
	}

	/**
	 * Receives the basis panel as well, so the basis panel is created first if it does not yet
	 * exist.
	 */
	private TabellarischeDarstellungPanel getTabellarischeDarstellungPanel() {
		if (tabellarischeDarstellungPanel == null) {
			tabellarischeDarstellungPanel = new TabellarischeDarstellungPanel(getModuleInterface().getFrame(),
					getModuleInterface(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface(), getBasisPanel());
			tabellarischeDarstellungPanel.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Tabellarische_Darstellung", new ModulabbildArgs[0]);
		}
		return tabellarischeDarstellungPanel;
	}

	private TabNotizen getZusatzinformationenPanel() {
		if (zusatzinformationenPanel == null) {
			zusatzinformationenPanel = new TabNotizen(getModuleInterface(), getLauncherInterface(), false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PRM);
		}
		return zusatzinformationenPanel;
	}

	/**
	 * The documents tab component comes from the document management client for this launcher
	 * rather than being built here.
	 */
	private RegisterkarteDokumente getDokumetenPanel() {
		if (registerkarteDokumente == null) {
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(), getModuleInterface());
		}
		return registerkarteDokumente;
	}

	/**
	 * The viewer collection and its tab are created only once, but the module image id is set
	 * again on every call, including the call from selectLastSelectedTab.
	 */
	private ViewerRegisterkarte getViewerRegisterkarte() {
		if(viewerCollection == null){
			viewerCollection = ViewerCollection.getInstance(launcherInterface, moduleInterface);
			viewerCollection.newViewerInRegisterkarte();
		}
		
		viewerCollection.getRegisterkarte().setEMPSModulAbbildId("M_PRM.F_PRM_CAD", new ModulabbildArgs[0]);
		
		return viewerCollection.getRegisterkarte();
	}

	/**
	 * start is called only once, right after the panel is created.
	 */
	private VerwendungsanalyseAllgemeinPanel getVerwendungsAnalysePanel() {
		if (verwendungsPanel == null) {
			verwendungsPanel = new VerwendungsanalyseAllgemeinPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			verwendungsPanel.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Verwendungsanalyse", new ModulabbildArgs[0]);
			verwendungsPanel.start();
		}
		return verwendungsPanel;
	}

	private ParameterAnsichtBasis getParameterAnsichtBasis() {
		if (parameterAnsichtBasis == null) {
			parameterAnsichtBasis = new ParameterAnsichtBasis(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return parameterAnsichtBasis;
	}

	private SystemAnsichtBasis getSystemAnsichtBasis() {
		if (systemAnsichtBasis == null) {
			systemAnsichtBasis = new SystemAnsichtBasis(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return systemAnsichtBasis;
	}

	private ParameterPaketierungBasis getParameterPaketierungBasis() {
		if (parameterPaketierungBasis == null) {
			parameterPaketierungBasis = new ParameterPaketierungBasis(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return parameterPaketierungBasis;
	}

	/**
	 * Covers seven panels; the notes panel, the documents panel and the CAD viewer are left as
	 * they are.
	 */
	public void removeAllEMPSObjectListener() {
		getBasisPanel().removeAllEMPSObjectListener();
		getVersionsUndVersionshistoriePanel().removeAllEMPSObjectListener();
		getTabellarischeDarstellungPanel().removeAllEMPSObjectListener();
		getVerwendungsAnalysePanel().removeAllEMPSObjectListener();
		getParameterAnsichtBasis().removeAllEMPSObjectListener();
		getSystemAnsichtBasis().removeAllEMPSObjectListener();
		getParameterPaketierungBasis().removeAllEMPSObjectListener();
	}

	/**
	 * Anything other than a non-null PaamBaumelement is ignored, and the form keeps showing the
	 * previous element.
	 */
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (object == null || object instanceof PaamBaumelement == false) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) object;

		final UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();

		// Decides whether the version, documents and notes panels may be edited: the element must
		// be original, and the element type selected in the info interface must be neither
		// PARAMETER nor PARAMETER_PAKETIERUNG.
		boolean original = paamBaumelement.isOriginal() && !PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) && !PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp());

		// The listener is off while tabs are shown or hidden, so hiding the selected tab does not
		// load or record anything for the new element.
		getTabbedPane().removeChangeListener(this);

		// The basis tab icon shows the element's own type, category and sub-element flags.
		getTabbedPane().setIconAt(BASIS, getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false));
		
		// Uses isParameterPaketierungPaamElementTyp here, while tab 8 below uses
		// isParameterPaketierung; the two checks are separate calls.
		if (!paamBaumelement.isParameterPaketierungPaamElementTyp()) {
			getTabbedPane().setVisibleAt(BASIS, true);
		} else {
			getTabbedPane().setVisibleAt(BASIS, false);
		}
		getTabbedPane().setVisibleAt(VERSION, paamBaumelement.hasVersionsmanagement());
		getVersionsUndVersionshistoriePanel().setEnabled(original);

		getTabbedPane().setVisibleAt(DOKUMENTE, paamBaumelement.hasPrmDokumente() && getDokumetenPanel().isVisibleFor(paamBaumelement.getPaamElement()));
		getDokumetenPanel().setEnabled(original);
		// A non-null undo stack that is not modifiable disables documents and notes even for an
		// original element; a null stack leaves the original flag alone.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			getDokumetenPanel().setEnabled(false);
		}

		getTabbedPane().setVisibleAt(ZUSATZINFORMATIONEN, paamBaumelement.hasZusatzinformationen());
		getZusatzinformationenPanel().setEnabled(original);
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			getZusatzinformationenPanel().setEnabled(false);
		}

		// Tabs 2 and 3 are shown or hidden from module properties read again on each call, so a
		// changed property takes effect on the next setObject.
		if (isTabellarischeDarstellungInRegisterkarte()) {
			getTabbedPane().setVisibleAt(FUNKTIONSLISTE, true);
		}
		else {
			getTabbedPane().setVisibleAt(FUNKTIONSLISTE, false);
		}

		if (isVerwendungsanalyseInRegisterkarte()) {
			getTabbedPane().setVisibleAt(VERWENDUNG, true);
			// The usage tab shows the element's type icon with the question-mark icon added on
			// top.
			final Icon icon = getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getAddImage(getGraphic().getIconsForAnything().getFragezeichen().getImage());
			getTabbedPane().setIconAt(VERWENDUNG, icon);
		}
		else {
			getTabbedPane().setVisibleAt(VERWENDUNG, false);
		}

		// Both parameter tabs appear only for parameters, and the system view only when the
		// parameter is not original.
		if (!paamBaumelement.isParameter()) {
			getTabbedPane().setVisibleAt(PARAMETER_ANSICHT, false);
			getTabbedPane().setVisibleAt(SYSTEM_ANSICHT, false);
		}
		else {
			getTabbedPane().setVisibleAt(PARAMETER_ANSICHT, true);
			getTabbedPane().setVisibleAt(SYSTEM_ANSICHT, !paamBaumelement.isOriginal());
		}

		if (paamBaumelement.isParameterPaketierung()) {
			getTabbedPane().setVisibleAt(PARAMETER_PAKETIERUNG_BASIS, true);
		} else {
			getTabbedPane().setVisibleAt(PARAMETER_PAKETIERUNG_BASIS, false);
		}
		
		// The CAD tab is hidden first and shown again only when the rights management reports the
		// CAD function as active.
		getTabbedPane().setVisibleAt(CAD_VIEWER, false);

		if(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().isFunctionCadActive()){
			getTabbedPane().setVisibleAt(CAD_VIEWER, true);
		}
		
		getTabbedPane().addChangeListener(this);

		// Runs with the listener attached; it removes and re-adds the listener itself.
		selectLastSelectedTab();


		// Deferred to the event queue, so the element is loaded into whichever tab ends up
		// selected after all updates above. For example, if key K was last shown on tab 5, the
		// restore selects the documents panel silently, and this call then passes the PaamElement
		// to setReferenzobjekt.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				tabOrObjectChanged();
			}
		});
	}

	/**
	 * Changing the index fires stateChanged, which loads and records the tab. A Dokument or
	 * Aktivitaet is then selected in its panel; other object types only switch the tab.
	 */
	public void setSelectedTab(final int tabIndex, final PersistentAdmileoObject object) {
		getTabbedPane().setSelectedIndex(tabIndex);
		if (object instanceof Dokument) {
			getDokumetenPanel().selectDokument((Dokument) object);
		}
		else if (object instanceof Aktivitaet) {
			getZusatzinformationenPanel().selectAktivitaet((Aktivitaet) object);
		}
	}
	
	/**
	 * Reads the module's properties on each call; only the text "true", in any case, turns the
	 * option on, and a missing key counts as false.
	 */
	@SuppressWarnings("boxing")
	private boolean isVerwendungsanalyseInRegisterkarte() {
		return Boolean.parseBoolean(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("verwendungsanalyseInRegisterkarte", "false"));
	}

	@SuppressWarnings("boxing")
	private boolean isTabellarischeDarstellungInRegisterkarte() {
		return Boolean.parseBoolean(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("tabellarischeDarstellungInRegisterkarte", "false"));
	}
}
