/*
 * Represents a product for project queries, which belongs to a category or, when none is set,
 * falls back to the first category flagged as default. Removal clears the product from all queries
 * that use it and removes its business-area links before removing itself. getCategory applies the
 * fallback, while getCategoryOrNull returns only the stored reference.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryProductBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryProduct extends AProjectQueryProductBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Notifies the data server and the effective category, which may be the default one.
		return Arrays.asList(super.getDataServer(), getCategory());
	}

	@Override
	public void removeFromSystem()
	{
		List<ProjectQuery> queries = getLazyList(ProjectQuery.class,
				getDependants(ProjectQuery.class, "a_project_query_product_id"));

		for (ProjectQuery query : queries)
		{
			// The queries themselves remain; they only lose their product.
			query.setProduct(null);
		}

		List<XGeschaeftsbereichQueryProduct> xGbs = getLazyList(
				XGeschaeftsbereichQueryProduct.class,
				getDependants(
						XGeschaeftsbereichQueryProduct.class,
						"a_project_query_product_id"));

		for (XGeschaeftsbereichQueryProduct xgb : xGbs)
		{
			// Business-area links are removed entirely, not just detached.
			xgb.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public ProjectQueryProductCategory getCategory()
	{
		if (!isServer())
		{
			return executeOnServer();
		}
		else
		{
			// The product's own category comes first; otherwise the first category with is_default
			// set is used, and null is returned if there is none.
			ProjectQueryProductCategory category = super
					.getAProjectQueryProductCategoryId();
			if (category != null)
			{
				return category;
			}
			else
			{
				List<ProjectQueryProductCategory> allDefaultCategories = getAll(
						ProjectQueryProductCategory.class,
						"is_default IS true",
						null);
				if (!allDefaultCategories.isEmpty())
				{
					return allDefaultCategories.get(0);
				}
				else
				{
					return null;
				}
			}
		}
	}

	public ProjectQueryProductCategory getCategoryOrNull()
	{
		// No fallback and no forwarding to the server.
		return (ProjectQueryProductCategory)super.getAProjectQueryProductCategoryId();
	}

	public void setCategory(ProjectQueryProductCategory category)
	{
		super.setAProjectQueryProductCategoryId(category);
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
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductCategoryId(DeletionCheckResultEntry parent)
	{
			// Deleting the referenced category gives a warning rather than an error.
			return new DeletionCheckResultEntryWarning(this, "a_project_query_product_category_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++ Benutzerdefinierte Methoden + Konstanten
	 */

	public ProjectQueryProductCategory getDefaultCategory()
	{
		// Takes the first category and asks it for the default, which searches all categories, so
		// the result does not depend on which one is first; with no categories at all it returns
		// null.
		List<ProjectQueryProductCategory> all = getAll(ProjectQueryProductCategory.class);
		if (!all.isEmpty())
		{
			return all.get(0).getDefault();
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
