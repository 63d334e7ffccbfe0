/*
 * A business area combo box whose items are rebuilt by each update call. Items come from the
 * current rights user's areas for creating projects. An ordering node's criteria narrow them, and
 * a project element adds its own current area. Committing a selection writes it into the element
 * from the last update, if any.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class ProjektComboboxGB extends AscComboBox {
	private final Person person;
	/**
	 * Sorted case-insensitively by string ID, and duplicates under that comparator are dropped. It
	 * is cleared at the start of every update.
	 */
	private final TreeSet<Geschaeftsbereich> gbList = new TreeSet<Geschaeftsbereich>(StringIDComparator.getInstanceCaseInsensitiveAscending());
	/**
	 * Filled from the first ordering node passed to update. Later nodes reuse those cached
	 * criteria.
	 */
	HashMap<Ordnungsknoten.KRIT, List<? extends IAbstractPersistentEMPSObject2>> neuProjektKriterien = null;

	private Geschaeftsbereich elemGB;

	private final ListComboBoxModel<Geschaeftsbereich> comboboxModel;
	
	private ProjektElement elem;

	public ProjektComboboxGB(LauncherInterface launcher) {
		super(launcher);
		setCaption(launcher.getTranslator().translate("Gesch\u00e4ftsbereich"));
		setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		person = (Person) launcher.getRechteUser();

		comboboxModel = new ListComboBoxModel<Geschaeftsbereich>();
		comboboxModel.addAll(launcher.getDataserver().getPM().getAllGeschaeftsbereiche());
		setModel(comboboxModel);
		
		addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) 
			{
				if(elem != null)
					elem.setGeschaeftsbereich((Geschaeftsbereich) comboBox.getSelectedItem());
			}
		});
	}

	/**
	 * At most one of ok and elem may be non-null. With neither, the box lists the user's areas.
	 * With a node, it lists that node's areas that the user may also use. With an element, it
	 * lists the user's areas plus the element's current one, which is then preselected.
	 */
	public void update(
			final Ordnungsknoten ok, ProjektElement elem)
	{
		this.elem = elem;
		
		if(ok != null && elem != null)
		{
			throw new IllegalArgumentException("Ordnungsknoten und Projektelement d\u00fcrfen nicht beide ungleich null sein.");
		}
		
		gbList.clear();
		elemGB = null;

		List<Geschaeftsbereich> tempList;
		if (ok == null && elem == null) 
		{
			tempList = person.getAllGBProjekteAnlegen();
			gbList.addAll(tempList);
		}
		else 
		{
			if (ok != null) 
			{
				if (neuProjektKriterien == null) {
					neuProjektKriterien = ok
							.getNeuProjektKriterien();
				}
				
				gbList.clear();

				gbList.addAll((List<Geschaeftsbereich>) neuProjektKriterien
						.get(Ordnungsknoten.KRIT.GESCHAEFTSBEREICH));

				tempList = person.getAllGBProjekteAnlegen();
				gbList.retainAll(tempList);
				comboboxModel.addAll(gbList);
			}

			if (elem != null) 
			{
				elemGB = elem.getGeschaeftsbereich();

				gbList.clear();

				tempList = person.getAllGBProjekteAnlegen();

				gbList.addAll(tempList);

				// den aktuellen Geschaeftsbereich des Elements immer anbieten
				if (!gbList.contains(elemGB)) {
					gbList.add(elemGB);
				}
			}
		}
		
		// Clearing before reloading keeps items from piling up across repeated update calls.
		removeAllItems();
		
		comboboxModel.addAll(gbList);

		// elemGB is only set in the element case, so the other cases leave the selection to the
		// box.
		if (elemGB != null) {
			this.setSelectedItem(elemGB);
		}

	}
}
