/*
 * Models one CV entry of a person: a date range from von to bis, with free texts in several
 * languages, shown as an element of a sortable tree. Its name, tooltip and sort name are the
 * formatted range, and it sorts by the day of its start date or else by a stored sort criterion.
 * Creation is announced to the owning person, and removal deletes the free texts first.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.LebenslaufBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class Lebenslauf extends LebenslaufBean implements SortableTreeElement, ITextMultilanguage {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Lebenslauf");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singleton(getPerson_2());
	}

	@Override
	public void removeFromSystem() {
		// Free texts are removed before super.removeFromSystem deletes the entry itself.
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for (FreieTexte element : freieTexte) {
			element.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public List<Sprachen> getSprachen() {
		List<Sprachen> list = new ArrayList<Sprachen>();
		// The TreeSet drops duplicate languages and keeps their natural order, so three texts in
		// two languages give a list of two.
		TreeSet<Sprachen> ts = new TreeSet<Sprachen>();

		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for (FreieTexte ft : freieTexte) {
			ts.add(ft.getSprache());
		}
		list.addAll(ts);
		return list;
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	/**
	 * Medium date style of the default locale, shared by all instances.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	@Override
	public String getName() {
		// A missing date leaves its side blank: with only von set the name is "<von> - ", and with
		// neither it is " - ".
		String name = "";
		if (getVon() != null) {
			name += df.format(getVon());
		}

		name += " - ";
		if (getBis() != null) {
			name += df.format(getBis());
		}

		return name;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public int getIndexForSorting() {
		// For example, a start time of 172,800,000 ms gives index 2.
		if (getVon() != null) {
			// Whole days since the epoch fit in an int and keep the order of dates.
			return (int) TimeUnit.MILLISECONDS.toDays(getVon().getTime());
		}

		// Without von the stored sort criterion is used, and 0 when that is unset too.
		if (getSortCriteria() != null) {
			return getSortCriteria();
		}

		return 0;
	}

	@Override
	public String getSortName() {
		return getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		return null;
	}

	public void setIndexForSorting(int index) {
		setSortCriteria(index);
	}

	public FreieTexte getFreieTexteByArt(FreieTexte.FreieTexteTyp zugehoerigkeit, Sprachen sprache) {
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for(FreieTexte freierTexte : freieTexte) {
			// Returns the first text matching both type and language, or null when none matches.
			if(zugehoerigkeit.equals(freierTexte.getZugehoerigkeitEnum()) && freierTexte.getSprache().equals(sprache)) {
				return freierTexte;
			}
		}

		return null;
	}

	public String getIconkey() {
		return "lebenslauf";
	}

	public FreieTexte.FreieTexteTyp getZugehoerigkeitEnum() {
		// An art string that names no FreieTexteTyp constant makes valueOf throw
		// IllegalArgumentException.
		return FreieTexte.FreieTexteTyp.valueOf(super.getArt());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
