/*
 * Categories that group query products, at most one of them flagged as the default when the flag
 * is set through setIsDefault. The default category also counts as owning every product that has
 * no category, so getAllProducts and removal cover those too. Setting the flag clears it on every
 * current default first. The deletion check refuses the default category.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryProductCategoryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryProductCategory extends AProjectQueryProductCategoryBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getToolTipText() {
		return super.getBeschreibung();
	}

	public List<ProjectQueryProduct> getAllProducts() {

		if (!isServer()) {
			return (List<ProjectQueryProduct>) executeOnServer();
		} else {

			// For the default category, its dependant products and the products with no category
			// are combined; for example, 2 assigned and 3 uncategorized products give 5.
			if (getIsDefault()) {

				List<ProjectQueryProduct> resultList = new ArrayList<>();

				List<ProjectQueryProduct> dependantProducts = getGreedyList(ProjectQueryProduct.class,
						getDependants(ProjectQueryProduct.class));

				List<ProjectQueryProduct> undependantProducts = getAll(ProjectQueryProduct.class,
						"a_project_query_product_category" + "_id" + " IS NULL",
						null);

				resultList.addAll(dependantProducts);
				resultList.addAll(undependantProducts);

				return resultList;
			} else {
				// Any other category returns only the products assigned to it.
				return getGreedyList(ProjectQueryProduct.class, getDependants(ProjectQueryProduct.class));
			}
		}

	}

	@Override
	public void removeFromSystem() {
		// Every listed product loses its category before removal; for the default, this also
		// covers products that already had none.
		for (ProjectQueryProduct product : getAllProducts()) {
			product.setCategory(null);
		}
		super.removeFromSystem();
	}

	@Override
	public DeletionCheckResultEntry checkDeletion() {

		DeletionCheckResultEntry checkDeletion = super.checkDeletion();

		// Adds an error to the superclass result, so the default category can never pass the
		// check.
		if (getIsDefault()) {
			checkDeletion.addChild(new DeletionCheckResultEntryError(this,
					new TranslatableString("Das Standard-Element kann nicht gelöscht werden.")));
		}

		return checkDeletion;
	}

	@Override
	public void setIsDefault(boolean isDefault) {
		if (isDefault) {
			// Clears the flag on every current default, possibly this one, before setting it here;
			// setting false touches only this category.
			LazyList<ProjectQueryProductCategory> all = getAll(ProjectQueryProductCategory.class,
					"is_default = true",
					null);
			for (ProjectQueryProductCategory projectQueryProductCategory : all) {
				projectQueryProductCategory.setIsDefault(false);
			}
		}
		super.setIsDefault(isDefault);
	}

	public ProjectQueryProductCategory getDefault() {
		LazyList<ProjectQueryProductCategory> all = getAll(ProjectQueryProductCategory.class,
				"is_default = true",
				null);

		// Returns the first category flagged as default, or null when none is flagged.
		if (!all.isEmpty()) {
			return all.get(0);
		} else {
			return null;
		}

	}
}
