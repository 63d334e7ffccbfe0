/*
 * Edits the base data of one PaamAnlage in a two-column grid: name and description, validity,
 * undo/activation state, location and company search, contacts and a role-assignment table.
 * setObject hands the Anlage, or its PaamGruppenknoten, to each sub-panel and registers this panel
 * as object listener on both. attributeChanged then pulls company or location changes from the
 * Gruppenknoten back into the two search panels, while the two search listeners write a picked
 * company or location into the Gruppenknoten. Sub-panels are built lazily by their getters, and
 * removeAllEMPSObjectListener drops this panel's own registrations and asks three sub-panels to
 * drop theirs.
 */
package de.belnevex.emps.anm.gui.form;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.anm.gui.form.komponenten.NameBeschreibungPrmAnlagePanel;
import de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner.AnsprechpartnerPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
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
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.BorderFactory;

public class AnlagenBasisPanel extends AbstractForm
implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * The Anlage being shown. Both search listeners and attributeChanged dereference it, so
	 * setObject must have been called with a PaamAnlage before any of them fires; any other
	 * argument sets it to null.
	 */
	private PaamAnlage paamAnlage;

	private NameBeschreibungPrmAnlagePanel nameBeschreibungPrmAnlagePanel;
	private GueltigkeitsPanel gueltigkeitsPanel;
	private UndoAktiviertPanel undoAktiviertPanel;
	private AnsprechpartnerPanel ansprechpartnerPanel;
	private TabelleRollenzuweisung gruppenknotenRechtezuweisungsPanel;

	private JMABPanel borderPanelForSearchKundePanel;
	private SearchCompanyPanel searchCompanyPanel;
	/**
	 * Created once and reused, so the very same instance can be removed and re-added around each
	 * programmatic update of the company panel.
	 */
	private SearchListener<Company> searchCompanyListener;

	private AbstractSearchPanel<Location> searchStandortPanel;
	/**
	 * Holds a SearchStandortAdapter, kept as one instance for the same remove and re-add pattern
	 * used with the location panel.
	 */
	private SearchListener<Location> searchStandortAdapter;

	public AnlagenBasisPanel(
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel");
		setBorder(BorderFactory.createEmptyBorder());

		// Two equal columns, each half the width. Four rows are sized to their content, and a last
		// row takes the remaining height, which the role table fills.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{0.5, 0.5},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		// Constraints are either column,row or first column,first row,last column,last row:
		// "0,0,1,0" spans both columns of row 0, while "0,1" and "1,1" place validity and undo
		// side by side in row 1.
		add(getNameBeschreibungPanel(),"0,0,1,0");
		add(getGueltigkeitsPanel(),"0,1");
		add(getUndoAktiviertPanel(),"1,1");
		add(getSearchStandortPanel(), "0,2");
		add(getBorderPanelForSearchKundePanel(),"1,2");
		add(getAnsprechpartnerPanel(),"0,3,1,3");
		add(getGruppenknotenRechtezuweisungsPanel(), "0,4,1,4");
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	private GueltigkeitsPanel getGueltigkeitsPanel() {
		if (gueltigkeitsPanel == null) {
			gueltigkeitsPanel = new GueltigkeitsPanel(launcherInterface);
			gueltigkeitsPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_Gueltigkeit");
		}
		return gueltigkeitsPanel;
	}

	private UndoAktiviertPanel getUndoAktiviertPanel() {
		if (undoAktiviertPanel == null) {
			undoAktiviertPanel = new UndoAktiviertPanel(moduleInterface.getFrame(), moduleInterface, launcherInterface);
			undoAktiviertPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_UndoAktiviert");
		}
		return undoAktiviertPanel;
	}


	/**
	 * Wraps the company search in a titled border because its own caption is cleared. The wrapper
	 * copies the search panel's modul id, and calling getSearchKundePanel here is what first
	 * creates that panel.
	 */
	private JMABPanel getBorderPanelForSearchKundePanel() {
		if (borderPanelForSearchKundePanel == null) {
			borderPanelForSearchKundePanel = new JMABPanel(getRRMHandler(), new BorderLayout());
			borderPanelForSearchKundePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAnm.FIRMA(true)));
			borderPanelForSearchKundePanel.setEMPSModulAbbildId(getSearchKundePanel().getEMPSModulAbbildId());
			borderPanelForSearchKundePanel.add(getSearchKundePanel(), BorderLayout.CENTER);
		}
		return borderPanelForSearchKundePanel;
	}

	private SearchCompanyPanel getSearchKundePanel() {
		if (searchCompanyPanel == null) {
			searchCompanyPanel = new SearchCompanyPanel(moduleInterface.getFrame(), launcherInterface, moduleInterface);
			// Limits the company search to the types EIGENEFIRMA and KUNDE.
			searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.EIGENEFIRMA, Company.TYP.KUNDE));
			searchCompanyPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Kunde.L_ANM_KundenSuche");
			searchCompanyPanel.setCaption(null);
			searchCompanyPanel.addSearchListener(getSearchCompanyListener());
		}
		return searchCompanyPanel;
	}

	/**
	 * Writes the picked company into the PaamGruppenknoten of the current Anlage, which must be
	 * non-null whenever a search result arrives.
	 */
	private SearchListener<Company> getSearchCompanyListener() {
		if (searchCompanyListener == null) {
			searchCompanyListener =  new SearchListener<Company>(){
				@Override
				public void objectChanged(Company object) {
					paamAnlage
					.getPaamGruppenknoten()
					.setCompany(object);
				}
			};
		}
		return searchCompanyListener;
	}

	private AbstractSearchPanel<Location> getSearchStandortPanel() {
		if (searchStandortPanel == null) {
			searchStandortPanel = (AbstractSearchPanel<Location>) new SearchStandortPanel(moduleInterface.getFrame(), launcherInterface, moduleInterface, false, 5);
			searchStandortPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Standort.L_ANM_StandortSuche");
			searchStandortPanel.start();
			searchStandortPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STANDORT(true)), null));
			searchStandortPanel.addSearchListener(getSearchStandortListener());
		}
		return searchStandortPanel;
	}


	private SearchListener<Location> getSearchStandortListener() {
		if (searchStandortAdapter == null) {
			searchStandortAdapter = new SearchStandortAdapter();
		}
		return searchStandortAdapter;
	}

	/**
	 * Location counterpart of the company listener: a picked location goes into the current
	 * Anlage's PaamGruppenknoten.
	 */
	private class SearchStandortAdapter implements SearchListener<Location> {
		@Override
		public void objectChanged(Location location) {
			paamAnlage
			.getPaamGruppenknoten()
			.setLocation(location);
		}
	}

	private NameBeschreibungPrmAnlagePanel getNameBeschreibungPanel() {
		if (nameBeschreibungPrmAnlagePanel == null) {
			nameBeschreibungPrmAnlagePanel = new NameBeschreibungPrmAnlagePanel(moduleInterface, launcherInterface);
			nameBeschreibungPrmAnlagePanel.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_NameBeschreibungKuerzel");
		}
		return nameBeschreibungPrmAnlagePanel;
	}

	private AnsprechpartnerPanel getAnsprechpartnerPanel() {
		if (ansprechpartnerPanel == null) {
			ansprechpartnerPanel = new AnsprechpartnerPanel(moduleInterface, launcherInterface);
			ansprechpartnerPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_AnsprechpartnerPanel");
		}
		return ansprechpartnerPanel;
	}

	/**
	 * The table offers only the company roles reported by the PAAM info interface, copied into a
	 * HashSet so duplicates collapse, and only the four listed person groups.
	 */
	private TabelleRollenzuweisung getGruppenknotenRechtezuweisungsPanel() {
		if (gruppenknotenRechtezuweisungsPanel == null) {
			gruppenknotenRechtezuweisungsPanel = new TabelleRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface,AscWizard.DialogColor.blau, true, false);
			gruppenknotenRechtezuweisungsPanel.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_Rechtezuweisung");
			gruppenknotenRechtezuweisungsPanel.setShowableFirmenrollen(new HashSet<>(getDefaultPaamBaumelementInfoInterface().getFirmenrolleFuerPaamModul()));
			gruppenknotenRechtezuweisungsPanel.setPersonengruppen(Arrays.asList(Person.PERSONEN_GRUPPE.FLM, Person.PERSONEN_GRUPPE.PSM, Person.PERSONEN_GRUPPE.KTM, Person.PERSONEN_GRUPPE.KLM));
		}
		return gruppenknotenRechtezuweisungsPanel;
	}

	/**
	 * Detaches this panel from the Anlage and, if present, its PaamGruppenknoten, then delegates
	 * to the name, validity and undo panels. The listeners on the search panels stay registered,
	 * and with no Anlage set the call still reaches the three sub-panels.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAnlage != null) {
			paamAnlage.removeEMPSObjectListener(this);
			if (paamAnlage.getPaamGruppenknoten() != null) {
				paamAnlage.getPaamGruppenknoten().removeEMPSObjectListener(this);
			}
		}
		getNameBeschreibungPanel().removeAllEMPSObjectListener();
		getGueltigkeitsPanel().removeAllEMPSObjectListener();
		getUndoAktiviertPanel().removeAllEMPSObjectListener();
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any argument that is not a PaamAnlage, null included, clears paamAnlage and returns
		// before any sub-panel is touched, so they keep their last content. For a PaamAnlage its
		// Gruppenknoten must be non-null, since it is dereferenced right away.
		if (!(object instanceof PaamAnlage)) {
			paamAnlage = null;
			return;
		}
		paamAnlage = (PaamAnlage) object;
		paamAnlage.addEMPSObjectListener(this);
		paamAnlage.getPaamGruppenknoten().addEMPSObjectListener(this);

		getNameBeschreibungPanel().setObject((PaamAnlage)object);
		getGueltigkeitsPanel().setObject((PaamAnlage)object);
		// The undo panel and the role table work on the Gruppenknoten; the name, validity and
		// contact panels work on the Anlage itself.
		getUndoAktiviertPanel().setObject(paamAnlage.getPaamGruppenknoten());
		// Detaching the listener while the stored company is loaded keeps any objectChanged raised
		// by setObject from writing the same value back into the Gruppenknoten; it is re-attached
		// right after.
		getSearchKundePanel().removeSearchListener(getSearchCompanyListener());
		getSearchKundePanel().setObject(paamAnlage.getPaamGruppenknoten().getCompany());
		getSearchKundePanel().addSearchListener(getSearchCompanyListener());
		// Same detach, load and re-attach order for the location.
		getSearchStandortPanel().removeSearchListener(getSearchStandortListener());
		getSearchStandortPanel().setObject(paamAnlage.getPaamGruppenknoten().getLocation());
		getSearchStandortPanel().addSearchListener(getSearchStandortListener());
		getAnsprechpartnerPanel().setObject((PaamAnlage)object);
		if (paamAnlage != null) {
			getGruppenknotenRechtezuweisungsPanel().setRollenHolder(paamAnlage.getPaamGruppenknoten());
		} else {
			getGruppenknotenRechtezuweisungsPanel().setRollenHolder(null);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only company_id and location_id of a PaamGruppenknoten are handled; every other
		// attribute or object type is ignored. Each branch reloads its search panel with the
		// listener detached, for the same reason as in setObject.
		if (theObject instanceof PaamGruppenknoten) {
			if ("company_id".equals(attribute)) {
				getSearchKundePanel().removeSearchListener(getSearchCompanyListener());
				getSearchKundePanel().setObject(paamAnlage.getPaamGruppenknoten().getCompany());
				getSearchKundePanel().addSearchListener(getSearchCompanyListener());
			} else if ("location_id".equals(attribute)) {
				getSearchStandortPanel().removeSearchListener(getSearchStandortListener());
				getSearchStandortPanel().setObject(paamAnlage.getPaamGruppenknoten().getLocation());
				getSearchStandortPanel().addSearchListener(getSearchStandortListener());
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction here.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
