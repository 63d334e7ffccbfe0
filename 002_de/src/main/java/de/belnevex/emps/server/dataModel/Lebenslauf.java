/*
 * A CV period of a person holds a from/to date range, a sort criterion and free texts in several
 * languages. The display and sort names are built from the formatted dates. Sorting uses the start
 * date if present, otherwise the stored sort criterion. Removal first deletes all free texts.
 * Creation notices and logging go to the person.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Die Klasse kapselt einen Lebenslauf
 * 
 * 
 */
public class Lebenslauf extends de.belnevex.emps.server.dataModel.beans.LebenslaufBean implements de.belnevex.base.ui.SortableTreeElement,ITextMultilanguage {
	
	/**
	* Liefert den Klassennamen des Lebenslaufs
	*
	* @return übersetzbarer Klassenname
	*/
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Lebenslauf", new Object[0]);
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced only to the owning person.
		return Collections.singleton(getPerson_2());
	}
	
	@Override
	public void removeFromSystem(){
		
		// The raw cast turns the bean's list into a list of FreieTexte. Each text is removed
		// before the CV period itself.
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for(FreieTexte element :freieTexte){
			element.removeFromSystem();
		}
		super.removeFromSystem();
	}
	
	public List<Sprachen> getSprachen(){
		List<Sprachen> list = new ArrayList<>();
		
		// The TreeSet drops duplicate languages and orders them by their natural order. Texts in
		// de, en and de give two entries.
		TreeSet<Sprachen> ts = new TreeSet<>();
		
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for(FreieTexte ft : freieTexte){
			ts.add(ft.getSprache());
		}
		list.addAll(ts);
		return list;
	}
	
	
	public de.belnevex.emps.server.dataModel.Person getPerson_2() {
		return (de.belnevex.emps.server.dataModel.Person) getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	/**
	 * A single medium-style date format for the default locale, shared by all instances.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	
	@Override
	public String getName() {
		// Missing dates leave their side empty. With only a start date the name is "date - ", and
		// with no dates at all it is " - ".
		String str = "";
		if (getVon() != null) {
			str += df.format(getVon());
		}
		str += " - ";
		if (getBis() != null) {
			str += df.format(getBis());
		}
		return str;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public int getIndexForSorting() {
		if (getVon() != null) {
			// The start date is reduced to whole days since the epoch, which fits into an int
			// and keeps the chronological order.
			return (int) Math.floorDiv(getVon().getTime(), 86400000L);
		}
		else if (getSortCriteria() != null) {
			// Used only when no start date exists. Otherwise the date-based index wins, even if a
			// criterion was stored.
			return getSortCriteria();
		} else {
			return 0;
		}
	}

	@Override
	public String getSortName() {
		return getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		return null;
	}

	public void setIndexForSorting(int index) {
		// The value is stored as the sort criterion, which getIndexForSorting reads back only
		// while the start date is null.
		setSortCriteria(index);
	}

	public FreieTexte getFreieTexteByArt(de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp zugehoerigkeit,Sprachen sprache){
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
	
		// Returns the first text whose type and language both match. If none matches, null is
		// returned.
		for (FreieTexte freierTexte : freieTexte) {
			if (zugehoerigkeit.equals(freierTexte.getZugehoerigkeitEnum()) && freierTexte.getSprache().equals(sprache)) {
				return freierTexte;
			}
		}
		
		return null;
	}
	
	public String getIconkey() {
		return "lebenslauf";
	}

	public FreieTexte.FreieTexteTyp getZugehoerigkeitEnum(){
		// Maps the stored type string to the enum. An unknown string makes valueOf throw
		// IllegalArgumentException.
		return FreieTexte.FreieTexteTyp.valueOf(super.getArt());
	}

	@Override
	public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
		// The person column never blocks deletion here.
		return new de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged on the owning person.
		return Arrays.asList(getPerson_2());
	}

}
