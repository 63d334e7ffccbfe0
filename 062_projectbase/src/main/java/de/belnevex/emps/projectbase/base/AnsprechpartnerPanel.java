/*
 * Shows and edits the internal project, commercial and technical contacts of a project element's
 * root, each as a person search panel next to a phone display. Picking a person in a search panel
 * writes it to currentObj at once. update reloads all six children from currentObj through
 * setProjektelement, which also sets enablement, listener and module image ids. The children are
 * created lazily by their getters, so layout, refresh and id setting can run in any order. The
 * setEMPSModulAbbildId override passes each id on to all six children.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TelefonAnzeige;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.List;

public class AnsprechpartnerPanel extends ProjektPanel<ProjektElement> {

	private static final long serialVersionUID = 1L;

	private SearchPersonPanel searchT;
	private SearchPersonPanel searchK;
	private SearchPersonPanel searchP;
	private TelefonAnzeige telK;
	private TelefonAnzeige telT;
	private TelefonAnzeige telP;

	private List<Person.PERSONEN_GRUPPE> personenGruppenIntern;

	public AnsprechpartnerPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher, module);
	}

	@Override
	protected void update() {
		// Nothing happens while no current object is set.
		if (currentObj != null) {
			this.setProjektelement(currentObj, currentObj.isRoot());
		}
	}

	@Override
	protected void initialize() {
		// The columns are split 60/40, and each row takes the height its panel asks for.
		setLayout(new JxTableLayout(new double[][] { { 0.6, 0.4 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		add(getSearchPanelPersonProj(), "0,0");
		add(getTelefonPanelProj(), "1,0");
		add(getSearchPanelPersonKaufm(), "0,1");
		add(getTelefonPanelKaufm(), "1,1");
		add(getSearchPanelPersonTechn(), "0,2");
		add(getTelefonPanelTechn(), "1,2");
	}

	// Projekt Ansprechpartner

	private SearchPersonPanel getSearchPanelPersonProj() {
		// Lazy creation means initialize and setProjektelement both reach the same instance.
		if (searchP == null) {
			searchP = new SearchPersonPanel(modInterface.getFrame(), modInterface, launcher);
			searchP.setCaption(tr("Projekt Ansprechpartner"));
			searchP.setNurAktive(false);
			searchP.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					// The listener reads currentObj when the selection happens, not when the
					// listener was built, and writes to that element rather than to its root.
					currentObj.setProjAnsprechpartner(thePerson);
				}
			});
		}
		return searchP;
	}

	private TelefonAnzeige getTelefonPanelProj() {
		if (telP == null) {
			telP = new TelefonAnzeige(modInterface, launcher);
		}
		return telP;
	}

	// kaufmännischer Ansprechpartner

	private SearchPersonPanel getSearchPanelPersonKaufm() {
		if (searchK == null) {
			searchK = new SearchPersonPanel(modInterface.getFrame(), modInterface, launcher);
			searchK.setCaption(tr("kaufm. Ansprechpartner"));
			searchK.setNurAktive(false);
			searchK.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					// Like the project contact, the commercial contact goes to currentObj, while
					// the display reads the root.
					currentObj.setKaufmAnsprechpartner(thePerson);
				}
			});
		}
		return searchK;
	}

	private TelefonAnzeige getTelefonPanelKaufm() {
		if (telK == null) {
			telK = new TelefonAnzeige(modInterface, launcher);
		}
		return telK;
	}

	// Technischer Ansprechpartner

	private SearchPersonPanel getSearchPanelPersonTechn() {
		if (searchT == null) {
			searchT = new SearchPersonPanel(modInterface.getFrame(), modInterface, launcher);
			searchT.setCaption(tr("tech. Ansprechpartner"));
			searchT.setNurAktive(false);
			searchT.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					currentObj.setTechnAnsprechpartner(thePerson);
				}
			});
		}
		return searchT;
	}

	private TelefonAnzeige getTelefonPanelTechn() {
		if (telT == null) {
			telT = new TelefonAnzeige(modInterface, launcher);
		}
		return telT;
	}

	private void setProjektelement(ProjektElement elem, boolean isRootElem) {
		// A null element leaves the panel unchanged.
		if (elem != null) {
			// A closed element makes everything non-editable and skips setEnabled; otherwise only
			// the root element gets enabled search panels.
			if (elem.isAbgeschlossen()) {
				UiUtils.setEditableAllJComponents(this, false);
			}
			else {
				this.setEnabled(isRootElem);
			}

			ProjektElement rootElem = elem.getRootElement();
			rootElem.addEMPSObjectListener(this);

			// Each row's search panel and phone display receive the same person from the root.
			getSearchPanelPersonProj().setObject(rootElem.getProjAnsprechpartner());
			getTelefonPanelProj().setObject(rootElem.getProjAnsprechpartner());
			getSearchPanelPersonKaufm().setObject(rootElem.getKaufmAnsprechpartner());
			getTelefonPanelKaufm().setObject(rootElem.getKaufmAnsprechpartner());
			getSearchPanelPersonTechn().setObject(rootElem.getTechnAnsprechpartner());
			getTelefonPanelTechn().setObject(rootElem.getTechnAnsprechpartner());

			// KST gets the ProjektKstBasis ids, and EXT, INT and PV get the ProjektBasis ids. Any
			// other type keeps the ids set by an earlier call.
			if (rootElem.getProjektTyp() == Projekttyp.KST) {
				setEMPSModulAbbildIdForProjektBasisKST();
			}
			else if (rootElem.getProjektTyp() == Projekttyp.EXT || rootElem.getProjektTyp() == Projekttyp.INT || rootElem.getProjektTyp() == Projekttyp.PV) {
				setEMPSModulAbbildIdForProjektBasis();
			}
		}
	}

	private List<Person.PERSONEN_GRUPPE> getPersonenGruppenIntern() {
		// Built once with the single group PSM; later calls return the same list.
		if (personenGruppenIntern == null) {
			personenGruppenIntern = new ArrayList<Person.PERSONEN_GRUPPE>();
			personenGruppenIntern.add(Person.PERSONEN_GRUPPE.PSM);
		}
		return personenGruppenIntern;
	}

	@Override
	public void setEnabled(boolean b) {
		getSearchPanelPersonProj().setEnabled(b);
		getSearchPanelPersonKaufm().setEnabled(b);
		getSearchPanelPersonTechn().setEnabled(b);
	}

	@Override
	protected void setModulAbbild() {
	}

	public void setEMPSModulAbbildIdForProjektBasis() {
		// The override below already hands this id to all six children; the explicit calls that
		// follow set the same D_ id on each child, with no separate action id.
		setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getSearchPanelPersonProj().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getTelefonPanelProj().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getSearchPanelPersonKaufm().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getTelefonPanelKaufm().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getSearchPanelPersonTechn().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		getTelefonPanelTechn().setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
	}

	public void setEMPSModulAbbildIdForProjektBasisKST() {
		setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getSearchPanelPersonProj().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getTelefonPanelProj().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getSearchPanelPersonKaufm().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getTelefonPanelKaufm().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getSearchPanelPersonTechn().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		getTelefonPanelTechn().setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getSearchPanelPersonProj().setEMPSModulAbbildId(id, args);
		getTelefonPanelProj().setEMPSModulAbbildId(id, args);
		getSearchPanelPersonKaufm().setEMPSModulAbbildId(id, args);
		getTelefonPanelKaufm().setEMPSModulAbbildId(id, args);
		getSearchPanelPersonTechn().setEMPSModulAbbildId(id, args);
		getTelefonPanelTechn().setEMPSModulAbbildId(id, args);
	}
}
