/*
 * Embeds a person search panel as a dynamic form component. The constructor adds the lazily built
 * SearchPersonPanel to a titled BorderLayout. update shows the passed object itself when it is a
 * Person, not a value read through the attribute, and sets editability from the category rule for
 * this attribute and the bound object. getValue hands back whatever person the search panel
 * currently holds.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class DynamicPersonensuche
extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private SearchPersonPanel searchPersonPanel;

	public DynamicPersonensuche(final Window parentWindow, final LauncherInterface launcherInterface, final Translator translator, final MeisGraphic graphic,
			final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute, final ModuleInterface moduleInterface) {
		super(launcherInterface, translator, graphic, category, attribute, moduleInterface);
		// parentWindow and launcherInterface are needed by the lazy getter, so they are assigned
		// before the add call below.
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.setBorder(BorderFactory.createTitledBorder(super.getName()));

		this.setLayout(new BorderLayout(0, 0));
		this.add(getSearchPersonPanel(), BorderLayout.CENTER);
	}

	private SearchPersonPanel getSearchPersonPanel() {
		if (searchPersonPanel == null) {
			searchPersonPanel = new SearchPersonPanel(parentWindow, null, launcherInterface);
		}
		return searchPersonPanel;
	}



	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Cleared first so that a null or non-Person object leaves the panel empty instead of
		// showing the previous person.
		this.getSearchPersonPanel().setObject(null);
		if(object instanceof Person){
			this.getSearchPersonPanel().setObject((Person) object);
		}
		this.getSearchPersonPanel().setEditable(super.getCategory().getAttributeValueIsEditable(super.getAttribute(), super.getObject()));
	}

	@Override
	public Object getValue() {
		return this.getSearchPersonPanel().getObject();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getSearchPersonPanel();
	}

	@Override
	public void checkPflichtfeld() {
		// Mandatory marking is only applied while the component is editable; a read-only panel
		// keeps whatever marking it had.
		if (this.isEditable())
			this.getSearchPersonPanel().setIsPflichtFeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		if (attributeDefaultValue instanceof Person) {
			// Routes the default through update, which shows the person and recomputes
			// editability; nothing is written to the bound object here.
			update((Person) attributeDefaultValue);
		}
	}

}
