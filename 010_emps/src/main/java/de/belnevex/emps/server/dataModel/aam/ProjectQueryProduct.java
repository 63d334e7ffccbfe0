/*
 * A product that project queries can refer to, optionally assigned to a product category.
 * getCategory falls back to the first category flagged is_default when none is stored, while
 * getCategoryOrNull returns only the stored value. Creation notifies the DataServer and the
 * category that getCategory returns, which can be that default category. Removing a product clears
 * it from the queries that use it and deletes its business-area links before the product itself is
 * removed.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryProductBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryProduct extends AProjectQueryProductBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Uses getCategory, so a product without a category notifies the default category, if one
        // exists.
        return Arrays.asList(super.getDataServer(), getCategory());
    }

    //##################################################################
    // Dependency-Methoden
    //##################################################################

	@Override
	public void removeFromSystem() {

		// Queries that use this product stay in place with their product cleared, while
		// business-area links pointing here are deleted outright.
		List<ProjectQuery> queries = getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "a_project_query_product_id"));
		
		for (ProjectQuery query : queries) {
			query.setProduct(null);
		}
		
		List<XGeschaeftsbereichQueryProduct> xGbs = getLazyList(XGeschaeftsbereichQueryProduct.class, getDependants(XGeschaeftsbereichQueryProduct.class, "a_project_query_product_id"));
		
		for(XGeschaeftsbereichQueryProduct xgb : xGbs) {
        	xgb.removeFromSystem();
        }
		
		
		super.removeFromSystem();
	}
	
	public ProjectQueryProductCategory getCategory() {
		 // On a client the answer comes from the server; on the server a stored category wins,
		 // then the first is_default category, then null when neither exists.
		 if(!isServer()) {
			 return (ProjectQueryProductCategory)executeOnServer();
		 } else {
			ProjectQueryProductCategory category = (ProjectQueryProductCategory) super.getAProjectQueryProductCategoryId();
			if (category != null) {
				return category;
			} else {
				List<ProjectQueryProductCategory> allDefaultCategories = getAll(ProjectQueryProductCategory.class, "is_default IS true", null);
				if(!allDefaultCategories.isEmpty()) {
					return allDefaultCategories.get(0);
				}
				
				return null;
			}
			
		}
	}
	
	
	public ProjectQueryProductCategory getCategoryOrNull() {
		// Returns only the stored category, with no default fallback and no forwarding to the
		// server.
		return (ProjectQueryProductCategory) super.getAProjectQueryProductCategoryId();
	}
	
	public void setCategory(ProjectQueryProductCategory category) {
		super.setAProjectQueryProductCategoryId(category);
	}

    //##################################################################
    // Freie Texte
    //##################################################################

    @Override
    public boolean hasFreieTexte() {
        return true;
    }
    
    @Override
    public String getToolTipText() {
    	return super.getBeschreibung();
    }
    
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductCategoryId(DeletionCheckResultEntry parent) {
		// Deleting the referenced category yields only a warning for this column, not an error.
		return new DeletionCheckResultEntryWarning(this, "a_project_query_product_category_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
    
    
    public ProjectQueryProductCategory getDefaultCategory() {
    	// Takes any one category and asks it for the default through its own query, so the result
    	// does not depend on which category is picked; it is null when no category exists at all.
    	List<ProjectQueryProductCategory> all = getAll(ProjectQueryProductCategory.class);
    	
    	if(!all.isEmpty()) {
    		return all.get(0).getDefault();
    	} else {
    		return null;
    	}
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
