/*
 * Builds a titled Swing form for one persistent object from the attribute list of its category.
 * setObject clears the panel, picks the title and layout, then asks the category for one component
 * per attribute. It hands each component the object and adds it either with the category's own
 * constraints or at successive even rows of the one-column TableLayout from
 * getDefaultLayoutManager. The window, module and category given to the constructor are reused on
 * every call, so the form can be refilled with another object or emptied by passing null.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.AbstractDynamicComponent;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.awt.LayoutManager;
import java.awt.Window;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

public class DynamicForm extends AbstractForm {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final AbstractCategory<? extends PersistentEMPSObject> category;
	/**
	 * Holds the object last shown; it is null before the first setObject call and after
	 * setObject(null).
	 */
	private IAbstractPersistentEMPSObject object;

	public DynamicForm(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface, AbstractCategory<? extends PersistentEMPSObject> category) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.category = category;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	protected AbstractCategory<? extends  PersistentEMPSObject> getCategory() {
		return category;
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Clearing first means a refill or a null object never leaves the previous object's
		// components on the panel.
		removeAll();
		if(object == null) {
			this.object = null;
			return;
		}

		this.object = object;

		setLayout(null);
		// The title prefers the free-text name, used only when the category lists that attribute
		// and returns a value for it; otherwise it falls back to the object's name, then to the
		// category name alone.
		if(getCategory().getAttributeList().contains(AbstractCategory.FREIE_TEXTE_NAME) && getCategory().getAttributeValueOfObject(AbstractCategory.FREIE_TEXTE_NAME, object) != null) {
			setBorder(BorderFactory.createTitledBorder(getCategory().getName() + " - " + getCategory().getAttributeValueOfObject(AbstractCategory.FREIE_TEXTE_NAME, object)));
		} else {
			if(getObject().getName() != null) {
				setBorder(BorderFactory.createTitledBorder(getCategory().getName() + " - " +  getObject().getName()));
			} else {
				setBorder(BorderFactory.createTitledBorder(getCategory().getName()));
			}
		}

		if(getCategory().getDynamicFormLayoutManager() != null) {
			setLayout(getCategory().getDynamicFormLayoutManager());
		} else {
			setLayout(getDefaultLayoutManager(getCategory()));
		}

		int anzahl = 0;
		for (String attributeName : getCategory().getAttributeList()) {
			AbstractDynamicComponent abstractDynamicComponent = getCategory().getAttributeComponent(attributeName, parentWindow, getModuleInterface());

			// Attributes whose type maps to no component are skipped without advancing the row
			// counter, so the placed components stay packed at the top and the rows reserved for
			// skipped attributes stay empty at the end.
			if(abstractDynamicComponent != null) {
				abstractDynamicComponent.setObject((IAbstractPersistentEMPSObject) (ITextMultilanguage)object);
				if(getCategory().getDynamicFormLayoutManager() != null) {
					add(abstractDynamicComponent, getCategory().getDynamicFormLayoutConstraintsForAttribute(attributeName));
				} else {
					// Components land on the even preferred-height rows, leaving the odd 3-pixel
					// gap rows empty: the first goes to "0,0", the second to "0,2", the third to
					// "0,4".
					add(abstractDynamicComponent, "0," + anzahl);
					anzahl = anzahl + 2;
				}
			}
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * One column fills the width; each attribute gets a row of preferred height and a 3-pixel gap,
	 * so 3 attributes give 6 rows.
	 */
	public LayoutManager getDefaultLayoutManager(AbstractCategory<? extends PersistentEMPSObject> category) {
		List<String> attributListe = null;
		int anzahl = 0;

		if(category.getAttributeList() != null && !category.getAttributeList().isEmpty()) {
			attributListe = category.getAttributeList();
			// A null or empty attribute list gives zero rows.
			anzahl = category.getAttributeList().size() * 2;
		} else {
			attributListe = Collections.emptyList();
		}

		// je Attribut eine Zeile in bevorzugter Hoehe und ein Abstand von 3
		double[] zeilen = new double[anzahl];
		// The array length is always even, so stepping i twice per pass keeps i + 1 in range.
		for (int i = 0; i < zeilen.length; i++) {
			zeilen[i] = TableLayout.PREFERRED;
			i++;
			zeilen[i] = 3;
		}
		// eine Spalte, die den Platz ausfuellt
		double[][] size = new double[][] {
				new double[] {TableLayout.FILL},
				zeilen
		};
		return new TableLayout(size);
	}
}
