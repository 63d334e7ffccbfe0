/*
 * Shows a person's skill valuations, one row per SkillsValuation in the list passed in.
 * makeSpalten rebuilds the columns from the current list and person: two dates, then two agreement
 * columns unless keineZustimmungNoetig is set, then one column for each skill of the person.
 * getValueAt maps column indices back onto that layout through the skill list makeSpalten
 * collects. objectDeleted drops valuations of this person that are deleted elsewhere.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.SkillsValuation;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TableModelBewerteteSkills extends JxTableModel<SkillsValuation> implements EMPSObjectListener {

	private Person person;
	private List<SkillsValuation> list;
	private final ISprachen sprache;
	private final boolean keineZustimmungNoetig;

	public TableModelBewerteteSkills(Person person, List<SkillsValuation> li, LauncherInterface lau, boolean keineZustimmungNoetig) {
		super(lau.getTranslator());
		this.keineZustimmungNoetig = keineZustimmungNoetig;
		this.sprache = lau.getLoginPerson().getSprache();
		this.person = person;
		
		if (person != null) {
			person.addEMPSObjectListener(this);
		}
	
		this.list = li;
		dict = lau.getTranslator();
		// Runs after the field initializer for allPersonellSkills, so that list already exists
		// here even though it is declared further down.
		makeSpalten();
	}
	
	public List<SkillsValuation> getData() {
		return list;
	}

	public Object getValueAt(int row, int col) {
		// An empty list yields null for every cell.
		if (list.size() < 1) {
			return null;
		}
		SkillsValuation av = list.get(row);

		if (col == 0) {
			return av.getEnforce();
		} else if (col == 1) {
			return av.getValid();
		} else if (col == 2 && !keineZustimmungNoetig) {
			List vector = new ArrayList();
			vector.add(av.getPersonDate());
			vector.add(av.getAgreementPerson());
			return vector;
		} else if (col == 3 && !keineZustimmungNoetig) {
			List vector = new ArrayList();
			vector.add(av.getBossDate());
			vector.add(av.getAgreementBoss());
			return vector;
		} else if (col >= 4 || (keineZustimmungNoetig && col > 1)) {
			Skills columnSkill = null;
			if (!keineZustimmungNoetig) {
				columnSkill = allPersonellSkills.get(col - 4);
			} else {
				columnSkill = allPersonellSkills.get(col - 2);
			}

			// The first rating for the column's skill that has a non-null rating decides the cell:
			// its name when the value is positive, otherwise dashes.
			for (XSkillsPersonRating element : av.getXSkillsPersonRating()) {
				if (columnSkill.equals(element.getSkills()) 
						&& element.getRating() != null) {
					if (element.getRating().getVal() > 0L) {
						return element.getRating().getName();
					} else {
						return "--";
					}
				}
			}
		}
		return "--";
	}

	public void makeSpalten() {

		// With no list, nothing is rebuilt and the existing columns stay as they are.
		if (list == null) {
			return;
		}

		removeAllSpalten();
		
		addSpalte(dict.translate("Durchgeführt am"), dict.translate("Durchgeführt am"), Date.class);
		addSpalte(dict.translate("Gültig ab"), dict.translate("Gültig ab"), Date.class);
		
		if (!keineZustimmungNoetig) {
			addSpalte(dict.translate("Zustimmung Mitarbeiter"), dict.translate("Zustimmung des Mitarbeiters"), ArrayList.class);
			addSpalte(dict.translate("Zustimmung Vorgesetzter"), dict.translate("Zustimmung des Vorgesetzten"), ArrayList.class);
		}
	
		// Refilled in the same order as the skill columns added below, which getValueAt relies on
		// to find a column's skill.
		allPersonellSkills.clear();

		if (person != null) {
			Iterator<XSkillsPerson> iter = person.getSkills().iterator();
			while (iter.hasNext()) {
				Skills element = iter.next().getSkills();
				// zum spaeteren einlesen sichern
				allPersonellSkills.add(element);

				String name = element.getName();
				// The tooltip shows the skill's parent in bold above the skill itself, so
				// getParent must be non-null.
				String tooltip = "<html><b>" + element.getParent().getName() + "</b><br>" + element.getName() + "</html>";
				addSpalte(name, tooltip, String.class);
			}
		}
	}

	private final List<Skills> allPersonellSkills = new ArrayList<Skills>();

	public void setSkillsValuation(Person thePerson, List<SkillsValuation> skillsvaluation) {
		this.person = thePerson;
		
		if (person != null) {
			person.removeEMPSObjectListener(this);
			person.addEMPSObjectListener(this);
		}
		
		this.list = skillsvaluation;
		makeSpalten();
		fireTableDataChanged();
	}
	
	@Override
	protected Object getValue(SkillsValuation obj, int col) {
		// Returns null; cells are filled by the overridden getValueAt instead.
		return null;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof SkillsValuation) {
			
			SkillsValuation skillsValuation = (SkillsValuation) theObject;
			
			// Only valuations that belong to the shown person are removed, which requires the list
			// to be modifiable.
			if (skillsValuation.getPerson_2().equals(this.person)) {
				getData().remove(skillsValuation);
				this.fireTableDataChanged();
			}
		}
	}
}
