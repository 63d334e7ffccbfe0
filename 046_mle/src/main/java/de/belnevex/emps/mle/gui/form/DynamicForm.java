/*
 * Builds a read-only-or-editable panel for one persistent object from the category that its class
 * maps to in the BereichContainer. The form has no content until setObject is called. setObject
 * then clears the panel, sets a titled border and a layout, and adds one editor per visible
 * attribute. Each editor is created by the category and bound to the object before it is placed.
 * The category either supplies its own layout manager and constraints, or the form falls back to a
 * one-column TableLayout with two rows per attribute.
 */
package de.belnevex.emps.mle.gui.form;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.gui.form.dynamicComponent.AbstractDynamicComponent;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.LayoutManager;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;

public class DynamicForm extends AbstractForm {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final BereichContainer bereichContainer;
	/**
	 * The object currently shown. It is null after setObject(null), and the panel then has no
	 * children.
	 */
	private IAbstractPersistentEMPSObject object;

	/**
	 * Only stores collaborators; parentWindow and moduleInterface are later handed to the category
	 * when it creates each attribute editor.
	 */
	public DynamicForm(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final BereichContainer bereichContainer)
	{
		super(launcherInterface);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.bereichContainer = bereichContainer;

	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}


	public BereichContainer getBereichContainer() {
		return bereichContainer;
	}


	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Clearing comes first so that editors built for the previous object never stay next to
		// the new ones; for a null object the panel is simply left empty.
		removeAll();

		if (object == null) {
			this.object = null;
			return;
		}

		this.object = object;

		// The category is looked up by the object's concrete runtime class, not by a declared
		// type.
		final AbstractCategory<? extends PersistentEMPSObject> category = getBereichContainer().getAllowedCategoryByType(object.getClass());

		setLayout(null);

		// Title choice: a non-null "freie_texte_name" value wins when the category has that
		// attribute, then the object's name, then the category name alone; e.g. category "Projekt"
		// and name "Alpha" give "Projekt - Alpha".
		if(category.getAttributeList().contains("freie_texte_name") && category.getAttributeValueOfObject("freie_texte_name", object) != null) {
			setBorder(BorderFactory.createTitledBorder( category.getName() + " - " + category.getAttributeValueOfObject("freie_texte_name", object)));
		}else if (getObject().getName() != null) {
			setBorder(BorderFactory.createTitledBorder(category.getName() + " - " + getObject().getName()));
		} else {
			setBorder(BorderFactory.createTitledBorder(category.getName()));
		}

		// A layout manager supplied by the category takes precedence and also switches how
		// components are added further down.
		if (category.getDynamicFormLayoutManager() != null) {
			setLayout(category.getDynamicFormLayoutManager());
		}
		else {
			setLayout(getDefaultLayoutManager(category));
		}

		int index = 0;

		final List<String> attributeList = category.getAttributeList();
		for (final String attribute : attributeList) {

			// Ermitteln, ob die Komponente angezeigt werden soll
			if (!category.isAttributeVisibleAtInformationArea(attribute, object)) {
				continue;
			}

			// The category may return no editor for an attribute; such attributes are skipped and,
			// in the default layout, use up no row index.
			final AbstractDynamicComponent component = category.getAttributeComponent(attribute, getParentWindow(),
					getModuleInterface());

			if (component != null) {
				// The editor is bound to the object before it is added to the panel.
				component.setObject(object);

				if (category.getDynamicFormLayoutManager() != null) {
					// With a category layout, an editor whose attribute has no constraints is
					// created and bound but never added to the panel.
					if (category.getDynamicFormLayoutConstraintsForAttribute(attribute) != null) {
						add(component, category.getDynamicFormLayoutConstraintsForAttribute(attribute));
					}
				} else {
					// Each editor goes to column 0 and row index; index advances by 2 because
					// every odd row is a spacer. For example, the third placed editor lands in row
					// 4. Rows are sized from the full attribute list, so hidden attributes leave
					// unused rows at the bottom.
					add(component, "0," + index);
					index += 2;
				}
			}

		}
	}


	/**
	 * Returns a TableLayout with two rows per attribute: a preferred-height row (-2.0,
	 * TableLayout's PREFERRED) followed by a 3-pixel gap. For example, 3 attributes give the rows
	 * {-2, 3, -2, 3, -2, 3}. A null or empty list gives zero rows.
	 */
	public LayoutManager getDefaultLayoutManager(
			final AbstractCategory<? extends PersistentEMPSObject> category)
	{
		final List<String> attributeList = category.getAttributeList();

		final int elements;

		if (attributeList == null || attributeList.isEmpty()) {
			elements = 0;
		}
		else {
			elements = attributeList.size() * 2;
		}

		final double[] constraint = new double[elements];

		// Je Attribut eine Zeile in bevorzugter Höhe und ein Abstand von 3
		for (int index = 0; index < elements; index++) {
			// index is advanced a second time inside the body, so each pass fills one row pair;
			// elements is always even, so the second write stays in bounds.
			constraint[index] = -2.0;
			index++;
			constraint[index] = 3;
		}

		// A single FILL column makes every editor take the full width of the form.
		return new TableLayout(new double[][] { { TableLayout.FILL }, constraint, });
	}


	public void removeAllEMPSObjectListener() {

	}

}
