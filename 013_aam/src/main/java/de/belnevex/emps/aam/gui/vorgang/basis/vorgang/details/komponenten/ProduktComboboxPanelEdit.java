/*
 * Product panel that edits the current query directly. Visibility and the null choice follow the
 * query's own process type. A committed product is written straight into the current query instead
 * of waiting for an update step. The panel registers its module image id, which the base override
 * passes on to both comboboxes.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProduktComboboxPanelEdit extends ProduktComboboxPanel
{
	private static final long serialVersionUID = 3995657016681623065L;

	public ProduktComboboxPanelEdit(DetailPanel panel)
	{
		super(panel);
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_Produkt");

		getComboBoxProductCategory().addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) {
				selectProductCategory((ProjectQueryProductCategory) comboBox.getSelectedItem());
				getDetailPanel().inputComplete(ProduktComboboxPanelEdit.this, isComplete());
			}
		});
		getComboBoxProduct().addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) {
				
				// The product is written as soon as it is committed, which requires a current
				// query to exist.
				getController().getCurrentQuery().setProduct((ProjectQueryProduct) comboBox.getSelectedItem());
			}
		});
				
	}

	@Override
	protected void fillProduktComboboxPanel()
	{
		
		final List<ProjectQueryProductCategory> categories = getAllPossibleProductCategories();
		
		getComboBoxProduct().setEnabled(isEditable());
		getComboBoxProductCategory().setEnabled(isEditable());
		// Unlike the other variants, visibility depends only on the current query's process type.
		setVisible(isVisibleFromCurrentQuery());
		
		getComboBoxModelProductCategory().removeAllElements();
		getComboBoxModelProductCategory().addAll(categories);
		
		if (getProductCategory() != null)
		{
			selectProductCategory(getProductCategory());
		}
		else if (!categories.isEmpty())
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
		result.addAll(getAllPossibleProductsInCategory(category));
	
		// A null entry is added here only when the query's type does not mark the product
		// mandatory. A null that the base list already placed in front, because there is no
		// current product, stays in the list.
		if (!result.contains(null) && !isMandatoryFromCurrentQuery())
		{
			result.add(0, null);
		}
	
		getComboBoxModelProduct().removeAllElements();
		getComboBoxModelProduct().addAll(result);
		
		// Unlike the other variants, no completeness is reported to the detail panel after the
		// reload.
		if (getProduct() != null)
		{
			getComboBoxProduct().setSelectedItem(getProduct());
		}
	}
}
