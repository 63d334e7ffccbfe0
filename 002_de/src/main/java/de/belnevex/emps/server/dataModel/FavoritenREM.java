/*
 * Favourite entry that links an owning person (personId) to a favoured person (favoritenId) and
 * appears in a sortable tree. Display name, sort name and icon key all come from the favoured
 * person. The stored sortCriteria value sets its position among its siblings. Creation is
 * announced only to the owning person.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.FavoritenRemBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FavoritenREM extends FavoritenRemBean implements SortableTreeElement {

	public TranslatableString getKlassenname() {
		return new TranslatableString("Resümee-Favorit");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singleton(getPerson_2());
	}


	public de.belnevex.emps.server.dataModel.Person getPerson_2() {
		return (de.belnevex.emps.server.dataModel.Person) super
				.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}


	public de.belnevex.emps.server.dataModel.Person getFavorite() {
		return (de.belnevex.emps.server.dataModel.Person) super
				.getFavoritenId();
	}

	public void setFavorite(Person person) {
		super.setFavoritenId(person);
	}


	@Override
	public String getName() {
		// The favoured person must be set; if it is null, this call fails with a
		// NullPointerException.
		return getFavorite().getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public int getIndexForSorting() {
		// This getter and setIndexForSorting share the sortCriteria column, so any reordering is
		// stored there.
		return getSortCriteria();
	}

	@Override
	public String getSortName() {
		return getFavorite().getName();
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		// Returns null rather than a list, because a favourite has no sub-elements here.
		return null;
	}

	public void setIndexForSorting(int index) {
		setSortCriteria(index);
	}

	public String getIconkey() {
		return getFavorite().getIconkey();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFavoritenId(
			DeletionCheckResultEntry parent) {
		// Neither this check nor the one for personId blocks deletion of a referenced person
		// because of this favourite.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
