/*
 * Combo box that offers the locations a project may be placed at and writes the chosen one back to
 * the project element. The constructor loads every location from the data server into the model.
 * update then rebuilds the choice from a sorted set for one of three cases: no node and no
 * element, a node only, or an element only. The element given to update is kept for the commit
 * listener, and while it is null a commit changes nothing.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class ProjektComboboxLocation extends AscComboBox {

	private final Person person;
	/**
	 * Sorted case-insensitively by string id through the comparator, so locations the comparator
	 * treats as equal appear once.
	 */
	private final TreeSet<Location> locList = new TreeSet<Location>(StringIDComparator.getInstanceCaseInsensitiveAscending());
	/**
	 * Filled on the first update with a node and reused on every later call, even for a different
	 * node.
	 */
	HashMap<Ordnungsknoten.KRIT, List<? extends IAbstractPersistentEMPSObject2>> neuProjektKriterien = null;

	private Location elemLoc;

	private final ListComboBoxModel<Location> comboboxModel;

	private ProjektElement elem;

	public ProjektComboboxLocation(LauncherInterface launcher){
		super(launcher);
		setCaption(launcher.getTranslator().translate("Standort"));
		setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		this.person = (Person) launcher.getRechteUser();
		comboboxModel = new ListComboBoxModel<Location>();
		comboboxModel.addAll(launcher.getDataserver().getAllLocations());
		setModel(comboboxModel);
		addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				if(elem != null){
					elem.setLocation((Location)comboBox.getSelectedItem());
				}
			}
		});
	}

	public void update(Ordnungsknoten ok, ProjektElement elem) {
		if(ok != null
				&& elem != null){
			// Exactly one of the two may be given, or neither; for example update(node, element)
			// throws and update(null, element) does not.
			throw new IllegalArgumentException("Ordnungsknoten und Projektelement d\u00fcrfen nicht beide ungleich null sein.");
		}
		this.elem = elem;
		// Clear
		locList.clear();
		elemLoc = null;

		// Kriterien abrufen
		if(ok == null && elem == null){
			// Neues Projekt im oberen Bereich (kein Projektelement)
			locList.addAll(person.getAllLocationsProjekteAnlegen());
		}else{
			if(ok != null){
				if(neuProjektKriterien == null){
					neuProjektKriterien = ok.getNeuProjektKriterien();
				}
				locList.clear();
				locList.addAll((List<Location>) neuProjektKriterien.get(Ordnungsknoten.KRIT.STANDORT));
				List<Location> tempList = person.getAllLocationsProjekteAnlegen();
				locList.retainAll(tempList);
				// When the node's allowed locations and the person's own share nothing, the
				// person's valid location is offered alone.
				if(locList.isEmpty()){
					locList.add(person.getGueltigeLocation());
				}
				comboboxModel.addAll(locList);
			}
			if(elem != null){
				// Aktueller Standort
				elemLoc = elem.getRootElement().getLocation();
				locList.clear();
				locList.addAll(person.getAllLocationsProjekteAnlegen());
				// Keeps the element's current location in the list even when the person may not
				// create projects there, so it can still be selected.
				if(!locList.contains(elemLoc)){
					locList.add(elemLoc);
				}
			}
		}

		// Combobox bestücken
		removeAllItems();
		comboboxModel.addAll(locList);
		if(elemLoc != null){
			setSelectedItem(elemLoc);
		}
	}



}
