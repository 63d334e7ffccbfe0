/*
 * Represents a product category for project queries, of which setIsDefault lets only one be the
 * default. The default category reports its own products plus every product without a category,
 * which matches the fallback products use. Removal detaches every reported product, and
 * checkDeletion adds an error when the default category is deleted.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryProductCategoryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryProductCategory extends AProjectQueryProductCategoryBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	@Override
	public String getToolTipText()
	{
		return super.getBeschreibung();
	}

	public List<ProjectQueryProduct> getAllProducts()
	{
		if (!isServer())
		{
			return executeOnServer();
		}
		else
		{
			// For example, a default category with 2 own products and 3 uncategorized ones returns
			// 5, with its own products first.
			if (getIsDefault())
			{
				List<ProjectQueryProduct> resultList = new ArrayList<ProjectQueryProduct>();

				List<ProjectQueryProduct> dependantProducts = getGreedyList(
						ProjectQueryProduct.class,
						getDependants(ProjectQueryProduct.class));

				List<ProjectQueryProduct> undependantProducts = getAll(
						ProjectQueryProduct.class,
						"a_project_query_product_category_id IS NULL",
						null);

				resultList.addAll(dependantProducts);
				resultList.addAll(undependantProducts);

				return resultList;
			}
			else
			{
				return getGreedyList(
						ProjectQueryProduct.class,
						getDependants(ProjectQueryProduct.class));
			}
		}
	}

	@Override
	public void removeFromSystem()
	{
		// For the default category this includes uncategorized products, whose category is already
		// null.
		for (ProjectQueryProduct product : getAllProducts())
		{
			product.setCategory(null);
		}
		super.removeFromSystem();
	}

	@Override
	public DeletionCheckResultEntry checkDeletion()
	{
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();
		if (this.getIsDefault())
		{
			// The error is added to the result from the superclass, so the other checks are still
			// collected while deletion of the default stays blocked.
			checkDeletion.addChild(new DeletionCheckResultEntryError(
					this,
					new TranslatableString("Das Standard-Element kann nicht gelöscht werden.", new Object[0])));
		}
		return checkDeletion;
	}
	
	@Override
	public void setIsDefault(boolean isDefault)
	{
		// Every current default is first set to false, and that call skips the search, which keeps
		// the loop from recursing. This category is cleared too if it is already default, then set
		// again below.
		if (isDefault)
		{
			LazyList<ProjectQueryProductCategory> all = getAll(
					ProjectQueryProductCategory.class,
					"is_default = true",
					null);
			for (ProjectQueryProductCategory projectQueryProductCategory : all)
			{
				projectQueryProductCategory.setIsDefault(false);
			}
		}
		super.setIsDefault(isDefault);
	}

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++ Benutzerdefinierte Methoden + Konstanten
	 */

	public ProjectQueryProductCategory getDefault()
	{
		// Returns the first category with is_default set, whichever instance it is called on, or
		// null if there is none.
		LazyList<ProjectQueryProductCategory> all = getAll(
				ProjectQueryProductCategory.class,
				"is_default = true",
				null);
		if (!all.isEmpty())
		{
			return all.get(0);
		}
		return null;
	}

	/*
	 * ++ ENDE Benutzerdefinierte Methoden --
	 * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 */

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
