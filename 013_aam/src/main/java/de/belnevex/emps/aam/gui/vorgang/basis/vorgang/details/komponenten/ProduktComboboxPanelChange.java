/*
 * Product panel that weighs the detail panel's process type against the current query's type. The
 * panel is shown when either type makes the field visible, and it is coloured with the drop colour
 * when only the query's type does. The product list always offers a null entry. On update, the
 * selection is written to the detail panel's record, or null when the panel's type hides the
 * field. changes() reports conflicts between the panel's type and the stored product.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProduktComboboxPanelChange extends ProduktComboboxPanel
{
	private static final long serialVersionUID = 4575838653019094817L;

	public ProduktComboboxPanelChange(DetailPanel panel)
	{
		super(panel);

		getComboBoxProductCategory().addCommitListener(new ComboBoxCommitListener()
		{
			public void valueCommited(AscComboBox comboBox)
			{
				selectProductCategory((ProjectQueryProductCategory) comboBox.getSelectedItem());
				getDetailPanel().inputComplete(ProduktComboboxPanelChange.this, isComplete());
			}
		});

		// The mandatory marking follows the detail panel's process type and is read once, in the
		// constructor.
		getComboBoxProduct().setIsPflichtFeld(isMandatoryFromCurrentPanel());

	}

	@Override
	protected void fillProduktComboboxPanel()
	{
		final List<ProjectQueryProductCategory> categories = getAllPossibleProductCategories();

		getComboBoxProduct().setEnabled(isEditable());
		getComboBoxProductCategory().setEnabled(isEditable());

		// Sichtbar, wenn im Dialog oder im Vorgang sichtbar
		setVisible(isVisibleFromCurrentPanel() || isVisibleFromCurrentQuery()  );

		// wenn nur im Menüplugin sichtbar, anzeigen aber als Wegfall markieren
		if (!isVisibleFromCurrentPanel() && isVisibleFromCurrentQuery())
		{
			getComboBoxProductCategory().setBackground(DetailPanel.FARBE_WEGFALL);
			getComboBoxProduct().setBackground(DetailPanel.FARBE_WEGFALL);
		}


		getComboBoxModelProductCategory().removeAllElements();
		getComboBoxModelProductCategory().addAll(categories);

		if (getProductCategory() != null)
		{
			// The stored product's category wins, otherwise the first sorted category is used;
			// with no categories, the product model is left as it was.
			selectProductCategory(getProductCategory());
		}
		else if (!categories.isEmpty())
		{
			selectProductCategory(categories.get(0));
		}
	}

	private void selectProductCategory(ProjectQueryProductCategory category)
	{
		if (category == null)
			return;

		getComboBoxProductCategory().setSelectedItem(category);

		final List<ProjectQueryProduct> result = new ArrayList<ProjectQueryProduct>();
		result.addAll(getAllPossibleProductsInCategory(category));

		// When there is no current product the base list already starts with null, so null is
		// added only if missing and the list keeps a single null. Example: current P2 in [P1, P2]
		// gives [P2, P1], and this step makes it [null, P2, P1].
		if (!result.contains(null))
			result.add(0, null);

		getComboBoxModelProduct().removeAllElements();
		getComboBoxModelProduct().addAll(result);

		if (getProduct() != null)
			getComboBoxProduct().setSelectedItem(getProduct());

		// Completeness is reported after every reload, so the detail panel learns it even without
		// a user commit.
		getDetailPanel().inputComplete(this, isComplete());
	}

	@Override
	public void update()
	{
		// Only the detail panel's process type decides here, not the query's.
		if (!isVisibleFromCurrentPanel() )
		{
			getDetailPanel().getVorgang().setProduct(null);
		}
		else
		{
			getDetailPanel().getVorgang().setProduct((ProjectQueryProduct) getComboBoxProduct().getSelectedItem());
		}
	}

	@Override
	public boolean changes()
	{
		if (isVisibleFromCurrentQuery() && !isVisibleFromCurrentPanel() && getProduct() != null)
			// wenn die Produktkomponente im Menü sichtbar ist (isVisibleFromCurrentQuery)
			// aber nicht im Dialog selektiert ist (isVisibleFromCurrentPanel) obwohl es gefüllt ist
			return true;
		else if (isMandatoryFromCurrentPanel() && getProduct() == null)
			// wenn der Dialog geändert wurde, indem das Feld als Pflichtfeld markiert wurde aber im Menüplugin kein Wert hinterlegt ist
			return true;
		else
			return false;
	}

	@Override
	public boolean isComplete()
	{
		// wenn es im Dialog sichtbar UND Pflichtfeld ist
		return isVisibleFromCurrentPanel() && isMandatoryFromCurrentPanel() ? getComboBoxProduct().getSelectedItem() != null : true;
	}
}
