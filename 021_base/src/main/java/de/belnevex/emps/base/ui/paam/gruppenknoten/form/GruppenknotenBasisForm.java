/*
 * Provides a Swing form that edits a PaamGruppenknoten. The form lays out a name and description
 * panel, a two-column grid and a role assignment table. The grid holds validity, usage pattern,
 * location search, company search, own status and undo panels. Every subpanel and search listener
 * is created lazily by its getter, so the constructor, setEMPSModulAbbildId, setObject and the
 * listener callbacks all share one instance of each. setObject binds a node to the subpanels and
 * registers the form on it; the two search listeners write user selections into that node, and
 * attributeChanged pushes company and location changes from the node back into the search panels.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.form;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.singleDataComponents.EigeneStatusVerwendenPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.GueltigkeitsPanel;
import de.belnevex.emps.base.ui.paam.singleDataComponents.UndoAktiviertPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.rollen.TabelleRollenzuweisung;
import de.belnevex.emps.base.ui.search.location.SearchStandortPanel;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.BorderFactory;

/**
 * Pauschale Methode um diese View zu bedienen. Hier wird nur das OBject
 * gesetzt, nutzen Sie den {@link EMPSObjectListener}
 *
 * Bitte beachten Sie die Konventionen der RRM bezüglich der MAB-ID's
 */
public class GruppenknotenBasisForm extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Values expected as the Integer user data of the single ModulabbildArgs passed to
	 * setEMPSModulAbbildId; each of 1 to 8 routes the id to one subpanel, while 0 routes it to all
	 * of them and to the form itself.
	 */
	public static final int MAB_ID_FUER_ALLES = 0;
	public static final int MAB_ID_FUER_BASISDATEN = 1;
	public static final int MAB_ID_FUER_GUELTIGKEIT = 2;
	public static final int MAB_ID_FUER_NUTZUNGSMUSTER = 3;
	public static final int MAB_ID_FUER_RECHTEZUWEISUNG = 4;
	public static final int MAB_ID_FUER_STANDORT = 5;
	public static final int MAB_ID_FUER_KUNDE = 6;
	public static final int MAB_ID_FUER_EIGENE_STATUS = 7;
	public static final int MAB_ID_FUER_UNDO_AKTIVIERT = 8;

	private PaamGruppenknoten paamGruppenknoten;

	private Text_Multilanguage nameBeschreibungsPanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	private TabelleRollenzuweisung rechtezuweisungsPanel;
	private JMABPanel borderPanelForSearchKundePanel;
	private SearchCompanyPanel searchCompanyPanel;
	private EigeneStatusVerwendenPanel eigeneStatusVerwendenPanel;
	private UndoAktiviertPanel undoAktiviertPanel;
	private AbstractSearchPanel<Location> searchStandortPanel;
	/**
	 * Kept as a field because removeSearchKundePanel and removeSearchStandortPanel need the grid
	 * layout after construction to drop cells from it.
	 */
	private final TableLayout componentsTableLayout;
	private NutzungsmusterComboboxPanel nutzungsmusterComboboxPanel;
	/**
	 * Supplies the company roles that the role assignment table may show, read once when that
	 * table is first created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private SearchListener<Company> searchCompanyListener;
	private SearchListener<Location> searchStandortListener;

	public GruppenknotenBasisForm(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Called for its effect with the launcher's translator before the static
		// TranslatorTextePaam text lookups below; its return value is not used.
		TranslatorTextePaam.getInstance(getLauncherInterface().getTranslator());
		// One filling column and three rows: the first two rows take their preferred height, and
		// the third row (the role table) gets all remaining height.
		TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
		layout.setHGap(3);
		layout.setVGap(3);
		setLayout(layout);

		// Basisdaten
		JMABPanel panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.BASISDATEN_DES_GRUPPENKNOTENS(true)));
		panel.add(getNameBeschreibungPanel(), BorderLayout.CENTER);
		add(panel, "0,0");

		// Wirksamkeit
		componentsTableLayout = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		componentsTableLayout.setHGap(3);
		componentsTableLayout.setVGap(3);

		panel = new JMABPanel(getLauncherInterface(), componentsTableLayout);
		panel.add(getGueltigkeitsPanel(),		"0,0");
		panel.add(getNutzungsmusterCombobox(), 	"1,0");
		panel.add(getSearchStandortPanel(), 	"0,1");
		// The company search is added inside its titled wrapper panel, which is why
		// removeSearchKundePanel removes the wrapper and not the search panel itself.
		panel.add(getBorderPanelForSearchKundePanel(), "1,1");
		panel.add(getEigeneStatusVerwendenPanel(), "0,2");
		panel.add(getUndoAktiviertPanel(), 		"1,2");
		add(panel, "0,1");

		// Rechtezuweisung
		add(getRechtezuweisungsPanel(), "0,2");
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public void removeSearchKundePanel() {
		if (componentsTableLayout != null) {
			componentsTableLayout.removeLayoutComponent(getBorderPanelForSearchKundePanel());
		}
	}

	public void removeSearchStandortPanel() {
		if (componentsTableLayout != null) {
			componentsTableLayout.removeLayoutComponent(getSearchStandortPanel());
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// Acts only on exactly one argument carrying Integer user data; any other call skips
		// straight to the final superclass call.
		if (args.length == 1 && args[0].getUserData() instanceof Integer) {
			Integer integer = (Integer) args[0].getUserData();

			// The Integer is unboxed for the comparison, so values are compared, not references.
			if (integer == GruppenknotenBasisForm.MAB_ID_FUER_BASISDATEN) {
				getNameBeschreibungPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_GUELTIGKEIT) {
				getGueltigkeitsPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_NUTZUNGSMUSTER) {
				getNutzungsmusterCombobox().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_RECHTEZUWEISUNG) {
				getRechtezuweisungsPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_STANDORT) {
				getSearchStandortPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_KUNDE) {
				getSearchKundePanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_EIGENE_STATUS) {
				getEigeneStatusVerwendenPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_UNDO_AKTIVIERT) {
				getUndoAktiviertPanel().setEMPSModulAbbildId(id);
			}
			else if (integer == GruppenknotenBasisForm.MAB_ID_FUER_ALLES) {
				getNameBeschreibungPanel().setEMPSModulAbbildId(id);
				getGueltigkeitsPanel().setEMPSModulAbbildId(id);
				getNutzungsmusterCombobox().setEMPSModulAbbildId(id);
				getRechtezuweisungsPanel().setEMPSModulAbbildId(id);
				getSearchStandortPanel().setEMPSModulAbbildId(id);
				getSearchKundePanel().setEMPSModulAbbildId(id);
				getEigeneStatusVerwendenPanel().setEMPSModulAbbildId(id);
				getUndoAktiviertPanel().setEMPSModulAbbildId(id);

				// The only branch that gives the form itself the new id.
				super.setEMPSModulAbbildId(id);
			}
		}

		// Runs on every call and re-applies whatever id the form currently holds, so an unmatched
		// or non-ALLES call leaves the form's own id unchanged.
		super.setEMPSModulAbbildId(getEMPSModulAbbildId());
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungsPanel == null) {
			nameBeschreibungsPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			nameBeschreibungsPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			// Makes the name in the system language a required field.
			nameBeschreibungsPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
		}

		return nameBeschreibungsPanel;
	}

	public GueltigkeitsPanel getGueltigkeitsPanel() {
		if (gueltigkeitsPanel == null) {
			gueltigkeitsPanel = new GueltigkeitsPanel(getLauncherInterface());
		}

		return gueltigkeitsPanel;
	}

	private NutzungsmusterComboboxPanel getNutzungsmusterCombobox() {
		if (nutzungsmusterComboboxPanel == null) {
			nutzungsmusterComboboxPanel = new NutzungsmusterComboboxPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return nutzungsmusterComboboxPanel;
	}

	private JMABPanel getBorderPanelForSearchKundePanel() {
		if (borderPanelForSearchKundePanel == null) {
			borderPanelForSearchKundePanel = new JMABPanel(getRRMHandler(), new BorderLayout());
			borderPanelForSearchKundePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAnm.FIRMA(true)));
			// The id is copied once, when the wrapper is created; a later MAB_ID_FUER_KUNDE call
			// updates only the search panel, not this wrapper.
			borderPanelForSearchKundePanel.setEMPSModulAbbildId(getSearchKundePanel().getEMPSModulAbbildId());
			borderPanelForSearchKundePanel.add(getSearchKundePanel(), BorderLayout.CENTER);
		}

		return borderPanelForSearchKundePanel;
	}

	private SearchCompanyPanel getSearchKundePanel() {
		if (searchCompanyPanel == null) {
			searchCompanyPanel = new SearchCompanyPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());

			// Limits company searches to the own-company and customer types.
			searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.EIGENEFIRMA, Company.TYP.KUNDE));
			searchCompanyPanel.setCaption(null);
			// Registered once here; setObject and attributeChanged detach and reattach this same
			// instance around each programmatic update.
			searchCompanyPanel.addSearchListener(getSearchComapnyListener());
		}

		return searchCompanyPanel;
	}

	private SearchListener<Company> getSearchComapnyListener() {
		if (searchCompanyListener == null) {
			searchCompanyListener = new SearchListener<Company>() {
				@Override
				public void objectChanged(final Company object) {
					// Writes the selected company straight into the bound node, so setObject must
					// have stored a node before any selection happens.
					paamGruppenknoten.setCompany(object);
				}
			};
		}

		return searchCompanyListener;
	}

	private AbstractSearchPanel<Location> getSearchStandortPanel() {
		if (searchStandortPanel == null) {
			searchStandortPanel = new SearchStandortPanel(getModuleInterface().getFrame(), getLauncherInterface(), getModuleInterface(), false, 5);
			// Started before the listener is attached below.
			searchStandortPanel.start();
			searchStandortPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STANDORT(true)), null));
			searchStandortPanel.addSearchListener(getSearchStandortListener());
		}

		return searchStandortPanel;
	}

	private EigeneStatusVerwendenPanel getEigeneStatusVerwendenPanel() {
		if (eigeneStatusVerwendenPanel == null) {
			eigeneStatusVerwendenPanel = new EigeneStatusVerwendenPanel(getLauncherInterface());
		}

		return eigeneStatusVerwendenPanel;
	}

	private UndoAktiviertPanel getUndoAktiviertPanel() {
		if (undoAktiviertPanel == null) {
			undoAktiviertPanel = new UndoAktiviertPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return undoAktiviertPanel;
	}

	private SearchListener<Location> getSearchStandortListener() {
		if (searchStandortListener == null) {
			searchStandortListener = new SearchListener<Location>() {
				@Override
				public void objectChanged(final Location location) {
					// Writes the selected location into the bound node, with the same need for
					// setObject to have run first.
					paamGruppenknoten.setLocation(location);
				}
			};
		}

		return searchStandortListener;
	}

	private TabelleRollenzuweisung getRechtezuweisungsPanel() {
		if (rechtezuweisungsPanel == null) {
			rechtezuweisungsPanel = new TabelleRollenzuweisung(getParentWindow(), getModuleInterface(), getLauncherInterface(), AscWizard.DialogColor.blau, true, false);

			// Copies the roles into a new HashSet, so duplicates in the source collapse.
			rechtezuweisungsPanel.setShowableFirmenrollen(new HashSet<>(getDefaultPaamBaumelementInfoInterface().getFirmenrolleFuerPaamModul()));

			// Only these four person groups are offered in the role table.
			rechtezuweisungsPanel.setPersonengruppen(Arrays.asList(
					Person.PERSONEN_GRUPPE.FLM,
					Person.PERSONEN_GRUPPE.PSM,
					Person.PERSONEN_GRUPPE.KTM,
					Person.PERSONEN_GRUPPE.KLM));
		}

		return rechtezuweisungsPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The null check covers a call before any node was bound by setObject.
		if (paamGruppenknoten != null) {
			paamGruppenknoten.removeEMPSObjectListener(this);
		}

		getGueltigkeitsPanel().removeAllEMPSObjectListener();
		getNutzungsmusterCombobox().removeAllEMPSObjectListener();
		getEigeneStatusVerwendenPanel().removeAllEMPSObjectListener();
		getUndoAktiviertPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Objects of any other type are ignored, and the previously bound node stays in place.
		if (!(object instanceof PaamGruppenknoten)) {
			return;
		}

		paamGruppenknoten = (PaamGruppenknoten) object;
		// Registers the form so that attributeChanged receives this node's company and location
		// changes.
		paamGruppenknoten.addEMPSObjectListener(this);
		getNameBeschreibungPanel().setObject(paamGruppenknoten);
		getGueltigkeitsPanel().setObject(paamGruppenknoten);
		getNutzungsmusterCombobox().setObject(paamGruppenknoten);

		// Kunde
		getSearchKundePanel().removeSearchListener(getSearchComapnyListener());
		getSearchKundePanel().setObject(paamGruppenknoten.getCompany());
		getSearchKundePanel().addSearchListener(getSearchComapnyListener());

		// Standort
		getSearchStandortPanel().removeSearchListener(getSearchStandortListener());
		getSearchStandortPanel().setObject(paamGruppenknoten.getLocation());
		getSearchStandortPanel().addSearchListener(getSearchStandortListener());

		getRechtezuweisungsPanel().setRollenHolder(paamGruppenknoten);

		getEigeneStatusVerwendenPanel().setObject(paamGruppenknoten);
		getUndoAktiviertPanel().setObject(paamGruppenknoten);

		// Standort und Kunde nur bei Gruppenknoten des ANM editierbar
		getSearchKundePanel().setEnabled(false);
		getSearchStandortPanel().setEnabled(false);
		if (isEnabled() && paamGruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm()) {
			getSearchKundePanel().setEnabled(true);
			getSearchStandortPanel().setEnabled(true);
		}

		// UndoAktivieren darf nur an Blätter
		getUndoAktiviertPanel().setVisible(true);
		if (!paamGruppenknoten.isLeaf()) {
			getUndoAktiviertPanel().setVisible(false);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Events for any object other than the bound node are ignored; theObject itself must not
		// be null here.
		if (!theObject.equals(paamGruppenknoten)) {
			return;
		}

		// Only company_id and location_id changes refresh a panel here, using the same detach and
		// reattach order as setObject so the refresh is not written back; other attributes are
		// ignored.
		if ("company_id".equals(attribute)) {
			getSearchKundePanel().removeSearchListener(getSearchComapnyListener());
			getSearchKundePanel().setObject(paamGruppenknoten.getCompany());
			getSearchKundePanel().addSearchListener(getSearchComapnyListener());
		}
		else if ("location_id".equals(attribute)) {
			getSearchStandortPanel().removeSearchListener(getSearchStandortListener());
			getSearchStandortPanel().setObject(paamGruppenknoten.getLocation());
			getSearchStandortPanel().addSearchListener(getSearchStandortListener());
		}
	}

	/**
	 * Creation and deletion events have no effect on this form.
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}
}
