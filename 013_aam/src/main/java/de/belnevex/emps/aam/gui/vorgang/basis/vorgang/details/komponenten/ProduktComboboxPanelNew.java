/*
 * Product panel for a new record, offering only the products of the business area without
 * injecting the current product. Its visibility and mandatory marking follow the detail panel's
 * process type, and on fill the first category is chosen. The product list always starts with a
 * null entry, and no product is selected explicitly.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProduktComboboxPanelNew extends ProduktComboboxPanel
{
	private static final long serialVersionUID = -7462851207824729286L;

	public ProduktComboboxPanelNew(DetailPanel panel) {
		super(panel);

		getComboBoxProductCategory().addCommitListener(new ComboBoxCommitListener()
		{
			public void valueCommited(AscComboBox comboBox)
			{
				selectProductCategory((ProjectQueryProductCategory) comboBox.getSelectedItem());
				getDetailPanel().inputComplete(ProduktComboboxPanelNew.this, isComplete());
			}
		});

		getComboBoxProduct().setIsPflichtFeld(isMandatoryFromCurrentPanel());
			
	}

	@Override
	protected void fillProduktComboboxPanel()
	{
		final List<ProjectQueryProductCategory> categories = getAllPossibleProductCategories();
		// Only the detail panel's type decides visibility here, and the enabled state of the boxes
		// is not set at all.
		setVisible(isVisibleFromCurrentPanel());

		getComboBoxModelProductCategory().removeAllElements();
		getComboBoxModelProductCategory().addAll(categories);

		if(!categories.isEmpty())
		{
			selectProductCategory(categories.get(0));
		}
	}
	
	private void selectProductCategory(ProjectQueryProductCategory category)
	{
		if(category == null)
			return;
		
		getComboBoxProductCategory().setSelectedItem(category);
		
		final List<ProjectQueryProduct> result = new ArrayList<ProjectQueryProduct>();
		// Null is put in front unconditionally; the base method adds no current product for this
		// class, so the list is [null, P1, P2, ...] with a single null.
		result.add(null);
		result.addAll(getAllPossibleProductsInCategory(category));
	
		getComboBoxModelProduct().removeAllElements();
		getComboBoxModelProduct().addAll(result);
	}
	
	@Override
	public boolean isComplete()
	{
		// A product is required only when the detail panel's type makes the field both visible and
		// mandatory.
		return ( isVisibleFromCurrentPanel() && isMandatoryFromCurrentPanel() ) ? getComboBoxProduct().getSelectedItem() != null : true;
	}
}
