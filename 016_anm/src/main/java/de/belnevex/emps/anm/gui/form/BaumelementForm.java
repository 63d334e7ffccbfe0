/*
 * Shows one tree element in a tabbed form, with one tab per aspect: base data, extra data, version
 * management, table view, usage analysis, notes, two document lists, and five parameter views.
 * setObject stores the element, shows or hides tabs according to its flags, and restores the tab
 * last chosen for that element. Only the panel of the selected tab receives the element, through
 * tabOrObjectChanged; the other panels get it when their tab is selected. The shared state is the
 * current element and a map from element key to tab index. While tabs are reconfigured, the form
 * detaches itself as change listener so that no panel is loaded and no selection is saved too
 * early.
 */
package de.belnevex.emps.anm.gui.form;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.VerwendungsanalyseAllgemeinPanel;
import de.belnevex.emps.base.ui.paam.basisFormulare.AllInOneBasisForm;
import de.belnevex.emps.base.ui.paam.basisFormulare.ExklusivParameterBasis;
import de.belnevex.emps.base.ui.paam.basisFormulare.ExklusivParameterKundendaten;
import de.belnevex.emps.base.ui.paam.basisFormulare.KundenAnsichtBasis;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.basisFormulare.ParameterAnsichtBasis;
import de.belnevex.emps.base.ui.paam.basisFormulare.SystemAnsichtBasis;
import de.belnevex.emps.base.ui.paam.tabellarischeDarstellung.TabellarischeDarstellungPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.paam.versionsmanagement.VersionsmanagementPanel;
import de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm.ZusatzdatenPanel;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tab form that is also its own ChangeListener. Each tab switch loads the newly selected panel and
 * records the tab index for the current element.
 */
public class BaumelementForm extends AbstractForm implements ChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Tab positions. The constructor inserts the tabs in this order, so each constant equals its
	 * tab's index. setIconAt, setVisibleAt, the stored indices and tabOrObjectChanged all rely on
	 * that match, so a new tab needs a constant and an insert at the same position.
	 */
	public static final int BASIS = 0;
	public static final int ZUSATZDATEN = 1;
	public static final int VERSION = 2;
	public static final int FUNKTIONSLISTE = 3;
	public static final int VERWENDUNG = 4;
	public static final int ZUSATZINFORMATIONEN = 5;
	public static final int PRM_DOKUMENTE = 6;
	public static final int ANM_DOKUMENTE = 7;
	public static final int PARAMETER_ANSICHT = 8;
	public static final int SYSTEM_ANSICHT = 9;
	public static final int KUNDEN_ANSICHT = 10;
	public static final int EXKLUSIV_PARAMETER_BASIS = 11;
	public static final int EXKLUSIV_PARAMETER_KUNDENDATEN = 12;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element currently shown. It stays null until setObject receives a PaamBaumelement, and a
	 * null or non-matching argument leaves the previous element in place.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Maps the key from getDefaultPaamBaumelementInfoInterface().getKey to the tab index last
	 * selected for that element. With it, switching between elements brings each one back on its
	 * own tab.
	 */
	private final Map<String, Integer> lastSelectedTabMap = new HashMap<String, Integer>();

	private JxTabbedPane jxTabbedPane;

	private AllInOneBasisForm basisPanel;
	private ZusatzdatenPanel zusatzdatenPanel;
	private VersionsmanagementPanel versionsUndVersionshistoriePanel;
	private TabellarischeDarstellungPanel tabellarischeDarstellungPanel;
	private VerwendungsanalyseAllgemeinPanel verwendungsPanel;
	private TabNotizen zusatzinformationenPanel;
	private RegisterkarteDokumente registerkarteDokumente;
	private RegisterkarteDokumente registerkarteZusatzdokumenteDokumente;
	private ParameterAnsichtBasis parameterAnsichtBasis;
	private SystemAnsichtBasis systemAnsichtBasis;
	private KundenAnsichtBasis kundenAnsichtBasis;
	private ExklusivParameterBasis exklusivParameterBasis;
	private ExklusivParameterKundendaten exklusivParameterKundendaten;

	/**
	 * Scroll wrappers for panels that are embedded through a scroller rather than directly.
	 * selectLastSelectedTab must select these wrappers, not the inner panels, because the wrappers
	 * are the tab components.
	 */
	private final JxScrollPane basisScroller;
	private final JxScrollPane parameterAnsichtScroller;
	private final JxScrollPane kundenAnsichtScroller;
	private final JxScrollPane exklusivParameterBasisScroller;
	private final JxScrollPane exklusivParameterKundendatenScroller;

	/**
	 * Builds all tab panels and scrollers and inserts the tabs. The change listener is attached
	 * only after every tab is in place, so the inserts cannot trigger loading or saving.
	 */
	public BaumelementForm(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final PrmAdmileoController prmAdmileoController) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setLayout(new BorderLayout());

		// Titles of the two document tabs, formed from the translated module abbreviations PDM and
		// ANM.
		final String prmDokumente = TranslatorTexteAnm.DOKUMENTE_AUS_DEM_XXX(true, getLauncherInterface().translateModulKuerzel("PDM"));
		final String anmDokumente = TranslatorTexteAnm.DOKUMENTE_AUS_DEM_XXX(true, getLauncherInterface().translateModulKuerzel("ANM"));

		// Creating each scroller calls the lazy getter, so these five panels are built eagerly.
		// Each scroller copies the module image id of the panel it wraps.
		basisScroller = new JxScrollPane(getLauncherInterface(), getBasisPanel());
		basisScroller.setEMPSModulAbbildId(getBasisPanel().getEMPSModulAbbildId());

		parameterAnsichtScroller = new JxScrollPane(getLauncherInterface(), getParameterAnsichtBasis());
		parameterAnsichtScroller.setEMPSModulAbbildId(getParameterAnsichtBasis().getEMPSModulAbbildId());

		kundenAnsichtScroller = new JxScrollPane(getLauncherInterface(), getKundenAnsichtBasis());
		kundenAnsichtScroller.setEMPSModulAbbildId(getKundenAnsichtBasis().getEMPSModulAbbildId());

		exklusivParameterBasisScroller = new JxScrollPane(getLauncherInterface(), getExklusivParameterBasis());
		exklusivParameterBasisScroller.setEMPSModulAbbildId(getExklusivParameterBasis().getEMPSModulAbbildId());

		exklusivParameterKundendatenScroller = new JxScrollPane(getLauncherInterface(), getExklusivParameterKundendaten());
		exklusivParameterKundendatenScroller.setEMPSModulAbbildId(getExklusivParameterKundendaten().getEMPSModulAbbildId());


		// Each insert uses its constant as the position. Because the tabs are inserted in
		// ascending order, the final index of every tab equals its constant.
		getTabbedPane().insertTab(TranslatorTexteAnm.BASIS(true), null, basisScroller, TranslatorTexteAnm.BASIS(true),
				BASIS);
		getTabbedPane().insertTab(TranslatorTexteAnm.ZUSATZDATEN(true), null, getZusatzdatenPanel(),
				TranslatorTexteAnm.ZUSATZDATEN(true), ZUSATZDATEN);
		getTabbedPane().insertTab(TranslatorTexteAnm.VERSIONSMANAGEMENT(true),
				getGraphic().getIconsForPaam().getVersionNormal(), getVersionsUndVersionshistoriePanel(),
				TranslatorTexteAnm.VERSIONSMANAGEMENT(true), VERSION);
		getTabbedPane().insertTab(
				TranslatorTexteAnm.TABELLARISCHE_DARSTELLUNG(true),
				getGraphic().getIconsForAnything().getTable()
						.getIconEdit(), getTabellarischeDarstellungPanel(),
				TranslatorTexteAnm.TABELLARISCHE_DARSTELLUNG_DER_UNTERELEMENTE(true),
				FUNKTIONSLISTE);
		getTabbedPane().insertTab(TranslatorTexteAnm.VERWENDUNGSANALYSE(true),
				getGraphic().getIconsForAnything().getFragezeichen(), getVerwendungsAnalysePanel(),
						TranslatorTexteAnm.VERWENDUNGSANALYSE(true), VERWENDUNG);
		getTabbedPane().insertTab(TranslatorTexteAnm.ZUSATZINFORMATIONEN(getLauncherInterface()),
				getGraphic().getIconsForAnything().getNotice(),
				getZusatzinformationenPanel(), TranslatorTexteAnm.ZUSATZINFORMATIONEN(getLauncherInterface()),
				ZUSATZINFORMATIONEN);
		getTabbedPane().insertTab(prmDokumente,
				RegisterkarteDokumente.getRegisterkartenIcon(getGraphic()), getDokumetenPanel(), prmDokumente,
				PRM_DOKUMENTE);
		getTabbedPane().insertTab(anmDokumente,
				RegisterkarteDokumente.getRegisterkartenIcon(getGraphic()), getZusatzdokumenteDokumentePanel(), anmDokumente,
				ANM_DOKUMENTE);

		// The last five tabs have no tooltip. The two exclusive-parameter tabs reuse the BASIS and
		// KUNDEN_ANSICHT titles and are told apart from those tabs only by their icons and by when
		// they are shown.
		getTabbedPane().insertTab(TranslatorTexteAnm.PARAMETER_ANSICHT(true),
				getGraphic().getIconsForPaam().getParameterPaketierung().getAddImage(getGraphic().getIconsForPaam().getParameter()), parameterAnsichtScroller, null, PARAMETER_ANSICHT);

		getTabbedPane().insertTab(TranslatorTexteAnm.SYSTEM_ANSICHT(true),
				getGraphic().getIconsForPaam().getSystem().getAddImage(getGraphic().getIconsForPaam().getParameter()), getSystemAnsichtBasis(), null, SYSTEM_ANSICHT);

		getTabbedPane().insertTab(TranslatorTexteAnm.KUNDEN_ANSICHT(true),
				getGraphic().getIconsForPaam().getAnlage().getAddImage(getGraphic().getIconsForPaam().getParameter()), kundenAnsichtScroller, null, KUNDEN_ANSICHT);

		getTabbedPane().insertTab(TranslatorTexteAnm.BASIS(true),
				getGraphic().getIconsForPaam().getParameter(), exklusivParameterBasisScroller, null, EXKLUSIV_PARAMETER_BASIS);

		getTabbedPane().insertTab(TranslatorTexteAnm.KUNDEN_ANSICHT(true),
				getGraphic().getIconsForPaam().getAnlage().getAddImage(getGraphic().getIconsForPaam().getParameter()), exklusivParameterKundendatenScroller, null, EXKLUSIV_PARAMETER_KUNDENDATEN);

		add(getTabbedPane(), BorderLayout.CENTER);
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
	 * Creates the tab pane lazily on first access. The constructor and all other methods reach it
	 * only through this getter.
	 */
	private JxTabbedPane getTabbedPane() {
		if (jxTabbedPane == null) {
			jxTabbedPane = new JxTabbedPane(getLauncherInterface());
		}

		return jxTabbedPane;
	}

	/**
	 * Tab switch by the user or by code while the listener is attached. The order matters: the new
	 * tab's panel is loaded first, and then the index is stored under the current element's key.
	 */
	@Override
	public void stateChanged(final ChangeEvent e) {
		tabOrObjectChanged();
		saveSelectedTab();
	}

	/**
	 * Records the selected index for the current element. Before any element has been set there is
	 * no key, so the call returns without doing anything.
	 */
	private void saveSelectedTab() {
		if (paamBaumelement == null) {
			return;
		}

		final String key = getDefaultPaamBaumelementInfoInterface().getKey(paamBaumelement);

		final int selectedIndex = getTabbedPane().getSelectedIndex();

		lastSelectedTabMap.put(key, selectedIndex);
	}

	/**
	 * Hands the current element to the panel of the selected tab only. Example: with tab 2
	 * selected, only the version panel gets setObject, and the other panels keep whatever they
	 * showed before.
	 */
	protected void tabOrObjectChanged() {
		final Integer selectedTabIndex = getTabbedPane().getSelectedIndex();
		if (selectedTabIndex == null) {
			return;
		}

		// Since index and constant match, this chain picks the panel that belongs to the visible
		// tab.
		if (BASIS == selectedTabIndex) {

			getBasisPanel().setObject(paamBaumelement);
		}
		else if (ZUSATZDATEN == selectedTabIndex) {
			getZusatzdatenPanel().setObject(paamBaumelement);
		}
		else if (VERSION == selectedTabIndex) {
			getVersionsUndVersionshistoriePanel().setObject(paamBaumelement);
		}
		else if (FUNKTIONSLISTE == selectedTabIndex && isTabellarischeDarstellungInRegisterkarte()) {
			getTabellarischeDarstellungPanel().setObject(paamBaumelement);
		}
		else if (VERWENDUNG == selectedTabIndex && isVerwendungsanalyseInRegisterkarte()) {
			getVerwendungsAnalysePanel().setObject(paamBaumelement);
		}
		else if (ZUSATZINFORMATIONEN == selectedTabIndex) {
			// The notes and PRM document panels take the element's getPaamElement(), so they are
			// guarded against a null element. The ANM document panel and the view panels get the
			// tree element itself.
			if (paamBaumelement != null) {
				getZusatzinformationenPanel().setPersistentEMPSObject(paamBaumelement.getPaamElement());
			}
		} else if (PRM_DOKUMENTE == selectedTabIndex) {
			if (paamBaumelement != null) {
				getDokumetenPanel().setReferenzobjekt(paamBaumelement.getPaamElement());
			}
		} else if (ANM_DOKUMENTE == selectedTabIndex) {
			getZusatzdokumenteDokumentePanel().setReferenzobjekt(paamBaumelement);
		} else if (PARAMETER_ANSICHT == selectedTabIndex) {
			getParameterAnsichtBasis().setObject(paamBaumelement);
		} else if (SYSTEM_ANSICHT == selectedTabIndex) {
			getSystemAnsichtBasis().setObject(paamBaumelement);
		} else if (KUNDEN_ANSICHT == selectedTabIndex) {
			getKundenAnsichtBasis().setObject(paamBaumelement);
		} else if (EXKLUSIV_PARAMETER_BASIS == selectedTabIndex) {
			getExklusivParameterBasis().setObject(paamBaumelement);
		} else if (EXKLUSIV_PARAMETER_KUNDENDATEN == selectedTabIndex) {
			getExklusivParameterKundendaten().setObject(paamBaumelement);
		}
	}

	/**
	 * Selects the tab stored for the current element. The listener is detached while this happens,
	 * so a restored tab triggers neither a load nor a save.
	 */
	private void selectLastSelectedTab() {
		getTabbedPane().removeChangeListener(this);

		boolean nichtsSelektiert = false;

		final Integer lastSelectedTabIndex = lastSelectedTabMap.get(getDefaultPaamBaumelementInfoInterface().getKey(
				paamBaumelement));

		// Lookup is by component, not index. Tabs held in scrollers are selected through their
		// scroller field, and the others through their panel getter.
		if (lastSelectedTabIndex != null) {
			if (BASIS == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(basisScroller);
			}
			else if (ZUSATZDATEN == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getZusatzdatenPanel());
			}
			else if (VERSION == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getVersionsUndVersionshistoriePanel());
			}
			else if (FUNKTIONSLISTE == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getTabellarischeDarstellungPanel());
			}
			else if (VERWENDUNG == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getVerwendungsAnalysePanel());
			}
			else if (ZUSATZINFORMATIONEN == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getZusatzinformationenPanel());
			} else if (PRM_DOKUMENTE == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getDokumetenPanel());
			} else if (ANM_DOKUMENTE == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getZusatzdokumenteDokumentePanel());
			} else if (PARAMETER_ANSICHT == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(parameterAnsichtScroller);
			} else if (SYSTEM_ANSICHT == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(getSystemAnsichtBasis());
			} else if (KUNDEN_ANSICHT == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(kundenAnsichtScroller);
			} else if (EXKLUSIV_PARAMETER_BASIS == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(exklusivParameterBasisScroller);
			} else if (EXKLUSIV_PARAMETER_KUNDENDATEN == lastSelectedTabIndex) {
				getTabbedPane().setSelectedComponent(exklusivParameterKundendatenScroller);
			} else {
				nichtsSelektiert = true;
			}
		} else {
			nichtsSelektiert = true;
		}

		// The listener is attached again before the fallback, so a selection change in the loop
		// fires stateChanged, which loads the panel and saves the index.
		getTabbedPane().addChangeListener(this);

		// Fallback when no index is stored for this element or the stored one is unknown: select
		// the first visible tab and record it. Example: for a non-exclusive parameter, BASIS (0)
		// is hidden, so index 1 is chosen if extra data exist.
		if (nichtsSelektiert) {
			for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
				if (getTabbedPane().isVisibleAt(i)) {
					getTabbedPane().setSelectedIndex(i);
					saveSelectedTab();
					break;
				}
			}
		}
	}

	/**
	 * Creates the base form lazily and registers its module image ids. Each id is paired with a
	 * ModulabbildArgs.userData number; the numbers are given explicitly and do not follow the
	 * order of the calls. The table view panel takes this form as an argument.
	 */
	public PaamBaumelementBasisKomponentsInitializer getBasisPanel() {
		if (basisPanel == null) {
			basisPanel = new AllInOneBasisForm(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis", ModulabbildArgs.userData(0));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KuerzelNummerNameBeschreibung", ModulabbildArgs.userData(1));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Strukturreferenz", ModulabbildArgs.userData(2));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Ticketreferenz", ModulabbildArgs.userData(3));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_HyperlinkTable", ModulabbildArgs.userData(4));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Lizenz", ModulabbildArgs.userData(5));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Dokumentenname", ModulabbildArgs.userData(26));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_ExterneBemerkung", ModulabbildArgs.userData(6));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_InterneBemerkung", ModulabbildArgs.userData(7));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Alleinstellungsmerkmal", ModulabbildArgs.userData(8));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Gueltigkeit", ModulabbildArgs.userData(9));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Icon", ModulabbildArgs.userData(10));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Testrelevant", ModulabbildArgs.userData(11));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_Produktherkunft", ModulabbildArgs.userData(13));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten", ModulabbildArgs.userData(22));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_Version", ModulabbildArgs.userData(14));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_Status", ModulabbildArgs.userData(16));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_BasisfunktionStandardfunktion", ModulabbildArgs.userData(15));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_Anzahl", ModulabbildArgs.userData(17));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_ProduktLebenszyklus", ModulabbildArgs.userData(18));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_Alternative_Funktion", ModulabbildArgs.userData(19));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_InDemKondextIgnorieren", ModulabbildArgs.userData(20));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_AufgabenSindZuwiesbar", ModulabbildArgs.userData(21));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_FuerKundenSichtbar", ModulabbildArgs.userData(23));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_IsKategorie", ModulabbildArgs.userData(24));
			basisPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_IsUnterelement", ModulabbildArgs.userData(25));
		}

		return basisPanel;
	}

	/**
	 * Extra data panel, created once and tied to the undo stack from the info interface.
	 */
	private ZusatzdatenPanel getZusatzdatenPanel() {
		if (zusatzdatenPanel == null) {
			zusatzdatenPanel = new ZusatzdatenPanel(getLauncherInterface(), getModuleInterface());
			zusatzdatenPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.L_ANM_Zusatzdaten");
			zusatzdatenPanel.setUndoStack(this.getDefaultPaamBaumelementInfoInterface().getUndoStack());
		}

		return zusatzdatenPanel;
	}

	/**
	 * Version management panel, created once and sharing the same undo stack as the extra data
	 * panel.
	 */
	private VersionsmanagementPanel getVersionsUndVersionshistoriePanel() {
		if (versionsUndVersionshistoriePanel == null) {
			versionsUndVersionshistoriePanel = new VersionsmanagementPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			versionsUndVersionshistoriePanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_Versionsmanagement");
			versionsUndVersionshistoriePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());

		}

		return versionsUndVersionshistoriePanel;
	}

	/**
	 * Table view panel, created once. Constructing it calls getBasisPanel, so it refers to the
	 * same base form instance.
	 */
	private TabellarischeDarstellungPanel getTabellarischeDarstellungPanel() {
		if (tabellarischeDarstellungPanel == null) {
			tabellarischeDarstellungPanel = new TabellarischeDarstellungPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), getBasisPanel());
			tabellarischeDarstellungPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Tabellarische_Darstellung");
		}

		return tabellarischeDarstellungPanel;
	}

	/**
	 * Usage analysis panel. start() is called once, right after construction, and never again by
	 * the later calls that return the cached panel.
	 */
	private VerwendungsanalyseAllgemeinPanel getVerwendungsAnalysePanel() {
		if (verwendungsPanel == null) {
			verwendungsPanel = new VerwendungsanalyseAllgemeinPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			verwendungsPanel.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Verwendungsanalyse");
			verwendungsPanel.start();
		}

		return verwendungsPanel;
	}

	/**
	 * PRM document tab, fetched once from the document management client and then cached in its
	 * own field.
	 */
	private RegisterkarteDokumente getDokumetenPanel() {
		if (registerkarteDokumente == null) {
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(), getModuleInterface());
		}
		return registerkarteDokumente;
	}

	/**
	 * Notes panel. The visibility option is registered before the panel is constructed, and the
	 * panel starts disabled until setObject enables it.
	 */
	private TabNotizen getZusatzinformationenPanel() {
		if (zusatzinformationenPanel == null) {
			getLauncherInterface().setVisibilityOption("$TabNotizen_X", "M_ANM.F_ANM_Element.L_ANM_Zusatzinformationen");
			zusatzinformationenPanel = new TabNotizen(getModuleInterface(), getLauncherInterface(), false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PRM);
			zusatzinformationenPanel.setEnabled(false);
		}

		return zusatzinformationenPanel;
	}

	/**
	 * ANM document tab. It is obtained by a separate getRegisterkarteDokumente call and kept in
	 * its own field apart from the PRM document tab.
	 */
	private RegisterkarteDokumente getZusatzdokumenteDokumentePanel() {
		if (registerkarteZusatzdokumenteDokumente == null) {
			registerkarteZusatzdokumenteDokumente = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(), getModuleInterface());
		}
		return registerkarteZusatzdokumenteDokumente;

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

	private KundenAnsichtBasis getKundenAnsichtBasis() {
		if (kundenAnsichtBasis == null) {
			kundenAnsichtBasis = new KundenAnsichtBasis(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return kundenAnsichtBasis;
	}

	private ExklusivParameterBasis getExklusivParameterBasis() {
		if (exklusivParameterBasis == null) {
			exklusivParameterBasis = new ExklusivParameterBasis(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return exklusivParameterBasis;
	}

	private ExklusivParameterKundendaten getExklusivParameterKundendaten() {
		if (exklusivParameterKundendaten == null) {
			exklusivParameterKundendaten = new ExklusivParameterKundendaten(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return exklusivParameterKundendaten;
	}

	/**
	 * Detaches the object listeners of the ten panels listed. Going through the lazy getters
	 * builds any of these panels not yet created; the notes and document panels are not included.
	 */
	public void removeAllEMPSObjectListener() {
		getBasisPanel().removeAllEMPSObjectListener();
		getZusatzdatenPanel().removeAllEMPSObjectListener();
		getVersionsUndVersionshistoriePanel().removeAllEMPSObjectListener();
		getTabellarischeDarstellungPanel().removeAllEMPSObjectListener();
		getVerwendungsAnalysePanel().removeAllEMPSObjectListener();
		getParameterAnsichtBasis().removeAllEMPSObjectListener();
		getSystemAnsichtBasis().removeAllEMPSObjectListener();
		getKundenAnsichtBasis().removeAllEMPSObjectListener();
		getExklusivParameterBasis().removeAllEMPSObjectListener();
		getExklusivParameterKundendaten().removeAllEMPSObjectListener();
	}

	/**
	 * Shows a new element. Tabs are reconfigured with the listener detached, then the stored tab
	 * is restored, and the selected panel is loaded later on the event queue.
	 */
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (object != null && object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			final UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();

			// Detached so that setIconAt and setVisibleAt cannot fire stateChanged. Such an event
			// would load panels and store an index under the new element's key before its tabs are
			// configured.
			getTabbedPane().removeChangeListener(this);

			// The BASIS tab icon reflects the element's type and its category and sub-element
			// flags.
			getTabbedPane().setIconAt(
					BASIS,
					getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(),
							paamBaumelement.getIsUnterelement(), false, false, false));

			// Parameters hide the base tab; their data appear in the parameter view tabs set
			// further down.
			if (paamBaumelement.isParameter()) {
				getTabbedPane().setVisibleAt(BASIS, false);
			}
			else {
				getTabbedPane().setVisibleAt(BASIS, true);
			}

			getTabbedPane().setVisibleAt(ZUSATZDATEN, paamBaumelement.hasZusatzdaten());
			getTabbedPane().setVisibleAt(VERSION, paamBaumelement.hasVersionsmanagement());
			// Versionsmanagement ist nicht anpassbar.
			getVersionsUndVersionshistoriePanel().setEnabled(false);

			// The PRM document tab is visible only when the element supports PRM documents and the
			// panel accepts its getPaamElement().
			getTabbedPane().setVisibleAt(PRM_DOKUMENTE, paamBaumelement.hasPrmDokumente() && getDokumetenPanel().isVisibleFor(paamBaumelement.getPaamElement()));
			// When the undo stack reports the state as not modifiable, the document and note
			// panels are disabled. Otherwise the document panels are enabled again.
			getDokumetenPanel().setEnabled(undoStack == null || undoStack.checkIfModifiable());

			getTabbedPane().setVisibleAt(ANM_DOKUMENTE, paamBaumelement.hasAnmDokumente() && getZusatzdokumenteDokumentePanel().isVisibleFor(paamBaumelement));
			getZusatzdokumenteDokumentePanel().setEnabled(undoStack == null || undoStack.checkIfModifiable());

			getTabbedPane().setVisibleAt(ZUSATZINFORMATIONEN, paamBaumelement.hasZusatzinformationen());
			// Notes can be edited only for an original element. Even then they are turned off when
			// the undo stack reports that no change is allowed.
			getZusatzinformationenPanel().setEnabled(paamBaumelement.isOriginal());
			if (undoStack != null && !undoStack.checkIfModifiable()) {
				getZusatzinformationenPanel().setEnabled(false);
			}

			// Both optional tabs follow the module properties, which are read again on every
			// setObject call.
			if (isTabellarischeDarstellungInRegisterkarte()) {
				getTabbedPane().setVisibleAt(FUNKTIONSLISTE, true);
			} else {
				getTabbedPane().setVisibleAt(FUNKTIONSLISTE, false);
			}

			if (isVerwendungsanalyseInRegisterkarte()) {
				getTabbedPane().setVisibleAt(VERWENDUNG, true);
				// For the usage tab, the question-mark image is combined into the element's own
				// icon.
				final Icon icon = getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(),
						paamBaumelement.getIsUnterelement(), false, false, false).getAddImage(getGraphic().getIconsForAnything().getFragezeichen().getImage());
				getTabbedPane().setIconAt(VERWENDUNG, icon);
			} else {
				getTabbedPane().setVisibleAt(VERWENDUNG, false);
			}

			// All five view tabs are hidden first, then a set is shown. The exclusive-parameter
			// check comes first: an exclusive parameter shows only the two exclusive tabs, and any
			// other parameter shows the three view tabs. Elements that are neither keep all five
			// hidden.
			getTabbedPane().setVisibleAt(PARAMETER_ANSICHT, false);
			getTabbedPane().setVisibleAt(SYSTEM_ANSICHT, false);
			getTabbedPane().setVisibleAt(KUNDEN_ANSICHT, false);
			getTabbedPane().setVisibleAt(EXKLUSIV_PARAMETER_BASIS, false);
			getTabbedPane().setVisibleAt(EXKLUSIV_PARAMETER_KUNDENDATEN, false);
			if (paamBaumelement.getIsExklusivParameter()) {
				getTabbedPane().setVisibleAt(EXKLUSIV_PARAMETER_BASIS, true);
				getTabbedPane().setVisibleAt(EXKLUSIV_PARAMETER_KUNDENDATEN, true);
			} else if (paamBaumelement.isParameter()) {
				getTabbedPane().setVisibleAt(PARAMETER_ANSICHT, true);
				getTabbedPane().setVisibleAt(SYSTEM_ANSICHT, true);
				getTabbedPane().setVisibleAt(KUNDEN_ANSICHT, true);
			}

			getTabbedPane().addChangeListener(this);

			// Restored only after visibility is set, so that the fallback loop in
			// selectLastSelectedTab sees the final set of visible tabs.
			selectLastSelectedTab();

			// Loading is deferred to the event queue, so the selected panel receives the new
			// element after the current event handling is finished. This also covers a restored
			// tab, because the restore fired no change event.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					tabOrObjectChanged();
				}
			});
		}
	}

	/**
	 * Selects a tab by index, which fires stateChanged if the selection changes. A Dokument is
	 * then selected in the matching document tab, and an Aktivitaet in the notes panel whatever
	 * index was given.
	 */
	public void setSelectedTab(final int tabIndex, final PersistentAdmileoObject object) {
		getTabbedPane().setSelectedIndex(tabIndex);
		if (object instanceof Dokument) {
			if (tabIndex == PRM_DOKUMENTE) {
				getDokumetenPanel().selectDokument((Dokument) object);
			} else if (tabIndex == ANM_DOKUMENTE) {
				getZusatzdokumenteDokumentePanel().selectDokument((Dokument) object);
			}
		} else if (object instanceof Aktivitaet) {
			getZusatzinformationenPanel().selectAktivitaet((Aktivitaet) object);
		}
	}

	/**
	 * Reads the module property on each call. Only the value "true" in any letter case gives true;
	 * a missing property falls back to "false".
	 */
	private boolean isVerwendungsanalyseInRegisterkarte() {
		return Boolean.parseBoolean(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("verwendungsanalyseInRegisterkarte", "false"));
	}

	/**
	 * Same rule as the usage flag, applied to the table view tab property.
	 */
	private boolean isTabellarischeDarstellungInRegisterkarte() {
		return Boolean.parseBoolean(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()).getProperty("tabellarischeDarstellungInRegisterkarte", "false"));
	}
}
