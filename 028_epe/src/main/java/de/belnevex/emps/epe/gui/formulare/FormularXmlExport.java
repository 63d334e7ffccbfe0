/*
 * Swing editing form for an XML export definition, laid out as five tabs of panels that share one
 * FormularXmlExportModel. The form registers itself as the listener of every panel, so each user
 * edit goes through a callback here straight into a model setter. Changes flow back through
 * updateFormular: the attribute name picks which panels are reloaded from the model, and any
 * unknown name triggers a full reload. All panel fields are assigned while the constructor builds
 * the tabs, so updateFormular may only run after construction. isNoSaWithSaExport decides whether
 * the panels stay editable after a full reload.
 */
package de.belnevex.emps.epe.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.epe.data.formularModel.FormularXmlExportModel;
import de.belnevex.emps.epe.gui.komponenten.EbenenauswahlPanel;
import de.belnevex.emps.epe.gui.komponenten.ExportAktivierenPanel;
import de.belnevex.emps.epe.gui.komponenten.FilterPanel;
import de.belnevex.emps.epe.gui.komponenten.ModulAktivierenPanel;
import de.belnevex.emps.epe.gui.komponenten.NameBeschreibungMehrsprachig;
import de.belnevex.emps.epe.gui.komponenten.ParameterPanel;
import de.belnevex.emps.epe.gui.komponenten.ProgrammPanel;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;
import de.belnevex.emps.epe.gui.komponenten.ZuweisungsModulspezifischPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.EbenenauswahlPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ExportAktivierenPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ModulAktivierenPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ParameterPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.ProgrammPanelListener;
import de.belnevex.emps.epe.gui.komponenten.listener.RechtePanelInterface;
import de.belnevex.emps.epe.gui.komponenten.listener.ZuweisungsModulspezifischPanelListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;

/**
 * Form class that acts as the callback target for the seven panel listener interfaces it
 * implements; every callback either reads from or writes to the model returned by
 * getFormularModel.
 */
public class FormularXmlExport extends AbstractFormular
implements ExportAktivierenPanelListener, ModulAktivierenPanelListener, ProgrammPanelListener, ParameterPanelListener, RechtePanelInterface, EbenenauswahlPanelListener, ZuweisungsModulspezifischPanelListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Tab indices must match the order of the addTab calls in the constructor (Basis 0,
	 * Konfiguration 1, Rechte 2, Ebenenauswahl 3, Exportzuweisung 4); reordering the tabs without
	 * changing these would enable, disable or select the wrong tab.
	 */
	private static final int TAB_BASIS = 0;
	private static final int TAB_EBENENAUSWAHL = 3;
	private static final int TAB_EXPORTZUWEISUNG = 4;

	private final ModuleInterface moduleInterface;
	private final FormularXmlExportModel formularXmlExportModel;
	private final JMABTabbedPane tabbedPane;

	private NameBeschreibungMehrsprachig nameBeschreibungMehrsprachig;
	private FilterPanel filterPanel;
	/**
	 * Module panel on the Basis tab; the separate modulAktivierenPanel below sits on the
	 * Konfiguration tab, and both are filled from the same module map and report toggles to this
	 * form.
	 */
	private ModulAktivierenPanel modulPanel;
	private ExportAktivierenPanel exportAktivierenPanel;
	private ModulAktivierenPanel modulAktivierenPanel;
	private ProgrammPanel programmPanel;
	private ParameterPanel parameterPanel;
	private RechtePanel rechtePanel;
	private EbenenauswahlPanel ebenenauswahlPanel;
	private ZuweisungsModulspezifischPanel exportzuweisungsPanel;

	private final LauncherInterface launcherInterface;

	public FormularXmlExport(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, FormularXmlExportModel Model, int typ) {
		// The model is handed to the base class too, but this class keeps its own typed reference
		// so getFormularModel can return FormularXmlExportModel without a cast.
		super(launcherInterface, Model);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.formularXmlExportModel = Model;

		this.tabbedPane = new JMABTabbedPane(launcherInterface);
		this.tabbedPane.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export", new ModulabbildArgs[0]);

		// Each tab builder assigns its panel fields as a side effect, so these calls must run
		// before any updateFormular call; the addTab order fixes the index constants above.
		tabbedPane.addTab(launcherInterface.getTranslator().translate("Basis"), getBasisTab());
		tabbedPane.addTab(launcherInterface.getTranslator().translate("Konfiguration"), getKonfigurationTab());
		tabbedPane.addTab(launcherInterface.getTranslator().translate("Rechte"), getRechteTab());
		tabbedPane.addTab(launcherInterface.getTranslator().translate("Ebenenauswahl"), getEbenenauswahlTab());
		tabbedPane.addTab(launcherInterface.getTranslator().translate("Exportzuweisung"), getExportzuweisungTab());

		setLayout(new BorderLayout());
		add(tabbedPane);
	}


	/**
	 * Stacks name/description, filter and callable-module panels in one full-width column, each
	 * row at its preferred height.
	 */
	private java.awt.Component getBasisTab() {

		JMABPanel panel = new JMABPanel(launcherInterface);
		this.nameBeschreibungMehrsprachig = new NameBeschreibungMehrsprachig(moduleInterface, getLauncherInterface(), getLauncherInterface().getTranslator().translate("Export Grundeinstellungen"));
		this.nameBeschreibungMehrsprachig.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		this.filterPanel = new FilterPanel(getLauncherInterface().getTranslator().translate("Filter des Exports"), getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface());
		this.filterPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export", new ModulabbildArgs[0]);

		// This variant takes a title and a false flag, unlike the Konfiguration tab panel, which
		// is built with the shorter constructor.
		this.modulPanel = new ModulAktivierenPanel(this, getLauncherInterface().getTranslator().translate("Der Export ist in folgenden Modulen aufrufbar"), getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface(), false);
		this.modulPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		// First array lists the columns (one that fills the width), second the rows; the
		// constraint "0,1" therefore means column 0, row 1.
		panel.setLayout(new TableLayout( new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }}));
		panel.add(nameBeschreibungMehrsprachig, "0,0");
		panel.add(filterPanel, "0,1");
		panel.add(modulPanel, "0,2");

		return panel;
	}

	/**
	 * Stacks the activation, module, program and parameter panels; the fifth row is a FILL row
	 * that stays empty and absorbs extra height, keeping the four panels at the top.
	 */
	private java.awt.Component getKonfigurationTab() {

		JMABPanel panel = new JMABPanel(launcherInterface);
		this.exportAktivierenPanel = new ExportAktivierenPanel(this, getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface());
		this.exportAktivierenPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		this.modulAktivierenPanel = new ModulAktivierenPanel(this, getLauncherInterface().getGraphic(), getLauncherInterface().getTranslator(), getLauncherInterface());
		this.modulAktivierenPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		this.programmPanel = new ProgrammPanel(this, getLauncherInterface());
		this.programmPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		this.parameterPanel = new ParameterPanel(this, getLauncherInterface().getTranslator(), getLauncherInterface());
		this.parameterPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		panel.setLayout(new TableLayout( new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL }}));
		panel.add(exportAktivierenPanel, "0,0");
		panel.add(modulAktivierenPanel, "0,1");
		panel.add(programmPanel, "0,2");
		panel.add(parameterPanel, "0,3");

		return panel;
	}

	/**
	 * The rights panel is placed inside a scroll pane so its content can scroll when it exceeds
	 * the tab's height.
	 */
	private java.awt.Component getRechteTab() {

		JMABPanel panel = new JMABPanel(launcherInterface);
		this.rechtePanel = new RechtePanel(moduleInterface, getLauncherInterface(), this);
		this.rechtePanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");



		panel.setLayout(new TableLayout( new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED }}));
		panel.add(new JxScrollPane(launcherInterface, rechtePanel), "0,0");

		return panel;
	}

	/**
	 * Single-panel tab for the level range of the export call; updateFormular enables or disables
	 * it by index TAB_EBENENAUSWAHL.
	 */
	private java.awt.Component getEbenenauswahlTab() {

		JMABPanel panel = new JMABPanel(launcherInterface);
		this.ebenenauswahlPanel = new EbenenauswahlPanel(this, this.getLauncherInterface());
		this.ebenenauswahlPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		panel.setLayout(new TableLayout( new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED }}));
		panel.add(ebenenauswahlPanel, "0,0");

		return panel;
	}

	/**
	 * Single-panel tab for module-specific export assignment, enabled or disabled by index
	 * TAB_EXPORTZUWEISUNG.
	 */
	private java.awt.Component getExportzuweisungTab() {

		JMABPanel panel = new JMABPanel(launcherInterface);
		this.exportzuweisungsPanel = new ZuweisungsModulspezifischPanel(this, moduleInterface, getLauncherInterface());
		this.exportzuweisungsPanel.setEMPSModulAbbildId("M_EPE.L_Formular_XML_Export");

		panel.setLayout(new TableLayout( new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED }}));
		panel.add(exportzuweisungsPanel, "0,0");

		return panel;
	}

	@Override
	public FormularXmlExportModel getFormularModel() {
		return formularXmlExportModel;
	}

	/**
	 * Nothing is focused when the user switches to this form.
	 */
	@Override
	public void requestFocusBeiFormularwechsel() {
	}


	/**
	 * Dispatches on the attribute name, compared case-insensitively, so attribute must not be
	 * null. Each branch reads the current values back from the model rather than from object; the
	 * only exception is "objekteinstellung", where object carries the module token.
	 */
	@Override
	public void updateFormular(final PersistentEMPSObject formularObject, final String attribute, Object object) {
		if (attribute.equalsIgnoreCase("xml_dateiname")) {
			nameBeschreibungMehrsprachig.setObject(getFormularModel().getFormularObject());
		}
		else if (attribute.equalsIgnoreCase("is_aktiv")) {
			exportAktivierenPanel.setExportActive(getFormularModel().getIsExportActiv());
		}
		else if (attribute.equalsIgnoreCase("programm")) {
			programmPanel.setProgramm(getFormularModel().getProgramm());
		}
		else if (attribute.equalsIgnoreCase("parameter")) {
			parameterPanel.setParameter(getFormularModel().getParameter());
		}
		else if (attribute.equalsIgnoreCase("rechte")) {
			// Rights are reloaded in this order: the uniform-configuration flag, then the uniform
			// rights, then the modules the panel may show.
			rechtePanel.setIsRechteEinheitlichKonfigurieren(getFormularModel().isRechteEinheitlichKonfigurieren());
			rechtePanel.setEinheitlicheRechte(getFormularModel().getRechte());
			rechtePanel.addAllAllowedModules(getFormularModel().getActiveModules());
		}

		else if (attribute.equalsIgnoreCase("exportaufruf_ebene_status")) {
			// The level tab is usable only while the model reports level selection; if it is
			// switched off while that tab is selected, selection falls back to Basis so the user
			// is not left on a disabled tab.
			if(getFormularModel().isEbenenauswahl()) {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, true);
				ebenenauswahlPanel.setEbenenStatus(getFormularModel().getEbenenStatus());
			} else {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, false);
				if (tabbedPane.getSelectedIndex() == TAB_EBENENAUSWAHL) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
		}
		else if (attribute.equalsIgnoreCase("von_exportaufruf_ebene")) {
			// Level status 0 means a single level, shown from the von value alone; any other
			// status shows the von..bis range. With status 0 and von 2 the panel shows level 2;
			// with status 1, von 1 and bis 3 it shows 1 to 3. The status itself is not reloaded
			// here.
			if(getFormularModel().isEbenenauswahl()) {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, true);
				if(getFormularModel().getEbenenStatus() == 0) {
					ebenenauswahlPanel.setEinzelneEbene(getFormularModel().getVonExportaufrufEbene());
				} else {
					ebenenauswahlPanel.setVonEbene(getFormularModel().getVonExportaufrufEbene());
					ebenenauswahlPanel.setBisEbene(getFormularModel().getBisExportaufrufEbene());
				}
			} else {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, false);
				if (tabbedPane.getSelectedIndex() == TAB_EBENENAUSWAHL) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
		}
		else if (attribute.equalsIgnoreCase("bis_exportaufruf_ebene")) {
			// Same handling as the von branch, so a change to either bound refreshes both bound
			// fields.
			if(getFormularModel().isEbenenauswahl()) {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, true);
				if(getFormularModel().getEbenenStatus() == 0) {
					ebenenauswahlPanel.setEinzelneEbene(getFormularModel().getVonExportaufrufEbene());
				} else {
					ebenenauswahlPanel.setVonEbene(getFormularModel().getVonExportaufrufEbene());
					ebenenauswahlPanel.setBisEbene(getFormularModel().getBisExportaufrufEbene());
				}
			} else {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, false);
				if (tabbedPane.getSelectedIndex() == TAB_EBENENAUSWAHL) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
		}
		else if (attribute.equalsIgnoreCase("moduleinstellung")) {
			// The assignment tab follows the model's object-assignment flag, with the same
			// fallback to Basis as the level tab.
			if(getFormularModel().isObjektzuweiseung()) {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, true);
				exportzuweisungsPanel.setModuleinstellungen(getFormularModel().getModuleinstellung());
			} else {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, false);
				if (tabbedPane.getSelectedIndex() == TAB_EXPORTZUWEISUNG) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
		}
		else if (attribute.equalsIgnoreCase("module")) {
			// A module change affects three places: both module panels, the modules allowed in the
			// rights panel, and the modules offered for export assignment.
			modulPanel.setModule(getFormularModel().getModuleMap());
			modulAktivierenPanel.setModule(getFormularModel().getModuleMap());
			rechtePanel.addAllAllowedModules(getFormularModel().getActiveModules());

			if(getFormularModel().isObjektzuweiseung()) {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, true);
				exportzuweisungsPanel.addAllAllowedModules(getFormularModel().getActiveModules());
			} else {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, false);
				if (tabbedPane.getSelectedIndex() == TAB_EXPORTZUWEISUNG) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
			// Runs whether or not object assignment is active, so the module setting is pushed
			// into the panel even while its tab is disabled.
			exportzuweisungsPanel.setModuleinstellungen(getFormularModel().getModuleinstellung());
		}
		else if (attribute.equalsIgnoreCase("objekteinstellung")) {
			if(getFormularModel().isObjektzuweiseung()) {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, true);
				// object is cast to String and used both to look up the object setting and as the
				// module token; any other non-null type throws ClassCastException.
				exportzuweisungsPanel.setObjekteinstellung(getFormularModel().getObjekteinstellung((String)object), (String)object);
			} else {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, false);
				if (tabbedPane.getSelectedIndex() == TAB_EXPORTZUWEISUNG) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}
		}
		else {
			// Full reload for every other attribute name. Panels are first re-enabled when editing
			// is allowed, then loaded, and the block at the end disables them again when it is
			// not; filterPanel is in neither list, so its enabled state stays as it was.
			if(!isNoSaWithSaExport()) {
				nameBeschreibungMehrsprachig.setEnabled(true);
				modulPanel.setEnabled(true);
				exportAktivierenPanel.setEnabled(true);
				modulAktivierenPanel.setEnabled(true);
				programmPanel.setEnabled(true);
				parameterPanel.setEnabled(true);
				rechtePanel.setEnabled(true);
				ebenenauswahlPanel.setEnabled(true);
				exportzuweisungsPanel.setEnabled(true);
			}

			nameBeschreibungMehrsprachig.setObject(getFormularModel().getFormularObject());
			filterPanel.setFilter(getFormularModel().getFilter());
			modulPanel.setModule(getFormularModel().getModuleMap());
			exportAktivierenPanel.setExportActive(getFormularModel().getIsExportActiv());
			modulAktivierenPanel.setModule(getFormularModel().getModuleMap());
			programmPanel.setPluginFolder(getFormularModel().getIsAscProgramm());
			programmPanel.setProgramm(getFormularModel().getProgramm());
			parameterPanel.setParameter(getFormularModel().getParameter());
			rechtePanel.setIsRechteEinheitlichKonfigurieren(getFormularModel().isRechteEinheitlichKonfigurieren());
			rechtePanel.setEinheitlicheRechte(getFormularModel().getRechte());
			rechtePanel.addAllAllowedModules(getFormularModel().getActiveModules());


			// Unlike the single-attribute branches, the full reload sets the level status and then
			// the single level or range in one pass.
			if(getFormularModel().isEbenenauswahl()) {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, true);
				ebenenauswahlPanel.setEbenenStatus(getFormularModel().getEbenenStatus());

				if(getFormularModel().getEbenenStatus() == 0) {
					ebenenauswahlPanel.setEinzelneEbene(getFormularModel().getVonExportaufrufEbene());
				} else {
					ebenenauswahlPanel.setVonEbene(getFormularModel().getVonExportaufrufEbene());
					ebenenauswahlPanel.setBisEbene(getFormularModel().getBisExportaufrufEbene());
				}
			} else {
				tabbedPane.setEnabledAt(TAB_EBENENAUSWAHL, false);
				if (tabbedPane.getSelectedIndex() ==TAB_EBENENAUSWAHL) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}

			// Allowed modules are set before the module setting, matching the order used in the
			// "module" branch.
			if(getFormularModel().isObjektzuweiseung()) {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, true);
				exportzuweisungsPanel.addAllAllowedModules(getFormularModel().getActiveModules());
				exportzuweisungsPanel.setModuleinstellungen(getFormularModel().getModuleinstellung());
			} else {
				tabbedPane.setEnabledAt(TAB_EXPORTZUWEISUNG, false);
				if (tabbedPane.getSelectedIndex() == TAB_EXPORTZUWEISUNG) {
					tabbedPane.setSelectedIndex(TAB_BASIS);
				}
			}

			// Disabling after loading means the values are still shown, only locked, for a user
			// who may not edit this export.
			if(isNoSaWithSaExport()) {
				nameBeschreibungMehrsprachig.setEnabled(false);
				modulPanel.setEnabled(false);
				exportAktivierenPanel.setEnabled(false);
				modulAktivierenPanel.setEnabled(false);
				programmPanel.setEnabled(false);
				parameterPanel.setEnabled(false);
				rechtePanel.setEnabled(false);
				ebenenauswahlPanel.setEnabled(false);
				exportzuweisungsPanel.setEnabled(false);
			}
		}
	}

	@Override
	public boolean isNoSaWithSaExport() {
		// True only for a user without the system administrator flag looking at an export marked
		// as an SA export, e.g. non-admin plus SA export gives true, admin plus SA export gives
		// false.
		return (!(getFormularModel().isSystemadministrator()) && (getFormularModel().getFormularObject().getIsSaExport()));
	}


	// Listener
	@Override
	public void exportActivChanged(boolean isActive) {
		// User toggled the export's active state; the model stores it directly.
		getFormularModel().setExportActive(isActive);
	}

	@Override
	public void moduleActiveChanged(String moduleToken, boolean isActive) {
		// Module activation from either module panel ends in the same model setter.
		getFormularModel().setModuleActive(moduleToken, isActive);
	}

	@Override
	public boolean getIsModulActive(String moduleToken) {
		return getFormularModel().getIsModuleActive(moduleToken);
	}

	@Override
	public void setMudulActive(String moduleToken, boolean isActive) {
		// Same model call as moduleActiveChanged, reached through a different listener method.
		getFormularModel().setModuleActive(moduleToken, isActive);
	}

	@Override
	public void pluginFolderChanged(boolean isAscPlugin) {
		// The flag chooses between plugin folders for the program; updateFormular passes it back
		// through setPluginFolder.
		getFormularModel().setIsAscProgramm(isAscPlugin);
	}

	@Override
	public void programChanged(String program) {
		getFormularModel().setProgramm(program);
	}

	@Override
	public boolean isNoSaWithNoSaExport() {
		// Counterpart of isNoSaWithSaExport: true when neither the user is a system administrator
		// nor the export is marked as an SA export.
		return !getFormularModel().isSystemadministrator() && !getFormularModel().getFormularObject().getIsSaExport();
	}

	@Override
	public void parameterChanged(String parameter) {
		getFormularModel().setParameter(parameter);

	}

	@Override
	public Window getWindow() {
		// Panels that ask for a window get the module's frame.
		return moduleInterface.getFrame();
	}

	@Override
	public List<Firmenrolle> getFirmenrollen() {
		// Role lists come from the model so the rights panel can offer them for selection.
		return getFormularModel().getFirmenrollen();
	}

	@Override
	public List<Systemrolle> getSystemrollen() {
		return getFormularModel().getSystemrollen();
	}

	@Override
	public void insertRecht(PersistentAdmileoObject selectedRecht) {
		// Variant without a module token; the overloads below pass a module token and delegate to
		// the model's per-module methods.
		getFormularModel().insertRecht(selectedRecht);
	}

	@Override
	public void deleteRecht(List<ZugriffsrechtObject> rechteList) {
		// Removes every right in the list in one model call.
		getFormularModel().deleteRechte(rechteList);
	}


	@Override
	public void setIsRechteEinheitlichKonfigurieren(boolean isRechteEinheitlichKonfigurieren) {
		// Switches between one uniform rights set and rights kept per module token.
		getFormularModel().setIsRechteEinheitlichKonfigurieren(isRechteEinheitlichKonfigurieren);
	}


	@Override
	public List<ZugriffsrechtObject> getRechte(String modulKuerzel) {
		// Rights for one module token, as the model holds them.
		return getFormularModel().getRechte(modulKuerzel);
	}

	@Override
	public void insertRecht(PersistentAdmileoObject rechteList, String modulKuerzel) {
		getFormularModel().insertRecht(rechteList, modulKuerzel);
	}

	@Override
	public void deleteRecht(List<ZugriffsrechtObject> rechteList, String modulKuerzel) {
		getFormularModel().deleteRechte(rechteList, modulKuerzel);
	}

	@Override
	public void setEbenenStatus(int ebenenStatus) {
		// Stores the level mode; status 0 is the single-level case that updateFormular checks for.
		getFormularModel().setExportaufrufEbeneStatus(ebenenStatus);
	}

	@Override
	public void setEinzelneEbene(int zahl) {
		// A single level is stored as a range with equal bounds, e.g. 4 gives von 4 and bis 4,
		// which is why updateFormular can show a single level from the von value alone.
		getFormularModel().setVonExportaufrufEbene(zahl);
		getFormularModel().setBisExportaufrufEbene(zahl);
	}

	@Override
	public void setVonEbene(int zahl) {
		// Sets only the lower bound; the upper bound stays unchanged.
		getFormularModel().setVonExportaufrufEbene(zahl);
	}

	@Override
	public void setBisEbene(int zahl) {
		// Sets only the upper bound; the lower bound stays unchanged.
		getFormularModel().setBisExportaufrufEbene(zahl);
	}

	@Override
	public void moduleinstellungChanged(int moduleinstellung) {
		// The assignment panel reports the module setting as an int and the model stores it
		// unchanged.
		getFormularModel().setModuleinstellung(moduleinstellung);
	}


	@Override
	public void objekteinstellungChanged(int objekteinstellung, String modulKuerzel) {
		// The setting is stored per module token, matching the token-based lookup in
		// getObjekteinstellung.
		getFormularModel().setObjekteinstellung(objekteinstellung, modulKuerzel);
	}


	@Override
	public int getObjekteinstellung(String modulKuerzel) {
		// Lets the assignment panel read the stored setting for a module token.
		return getFormularModel().getObjekteinstellung(modulKuerzel);
	}


	@Override
	public XmlExportmodul getXmlExportmodul(String modulKuerzel) {
		// Lets the assignment panel look up the export module entry for a module token.
		return getFormularModel().getXmlExportmodul(modulKuerzel);
	}


	@Override
	public boolean isRekursiverExporttyp() {
		// The assignment panel reads the recursive export type flag from the model through this
		// call.
		return getFormularModel().isRekursiverExporttyp();
	}


}
