package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

/**
 * The editor of one attribute of the objects of a category in a dynamic form. It is named and explained by the
 * category, shows the attribute of the object set with {@link #setObject}, and follows changes of that attribute.
 * Without an object (creation dialog) it collects a value for a new object.
 */
public abstract class AbstractDynamicComponent extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private final MeisGraphic graphic;
	private final AbstractCategory<? extends PersistentEMPSObject> category;
	private final String attribute;
	private final ModuleInterface moduleInterface;
	private IAbstractPersistentEMPSObject object;

	public AbstractDynamicComponent(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(rrmHandler);
		this.translator = translator;
		this.graphic = graphic;
		this.category = category;
		this.attribute = attribute;
		this.moduleInterface = moduleInterface;
		setName(category.getAttributeName(attribute));
		setToolTipText(category.getAttributeBeschreibung(attribute));
	}

	/**
	 * Shows the attribute of the object.
	 */
	protected abstract void update(IAbstractPersistentEMPSObject object);

	/**
	 * The value entered, e.g. for creating an object.
	 */
	public abstract Object getValue();

	/**
	 * The component whose rights follow the Modulabbild id of this editor.
	 */
	public abstract MabInterface getMabRegisterableComponent();

	/**
	 * Marks the editor as mandatory if the category requires the attribute.
	 */
	public abstract void checkPflichtfeld();

	public abstract void setDefaultValueIfPossible();

	/**
	 * Fills the choices of list editors; the others have none.
	 */
	public void fillList() {
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		if (this.object != null) {
			this.object.removeEMPSObjectListener(this);
		}
		this.object = object;
		if (object != null) {
			object.addEMPSObjectListener(this);
		}
		update(object);
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * Editable when the rights allow writing and, for an object, the category lets its attribute be changed.
	 */
	public boolean isEditable() {
		if (!getReadWriteState().isWriteable()) {
			return false;
		}
		return object == null || category.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		final MabInterface component = getMabRegisterableComponent();
		if (component != null && component != this) {
			component.setEMPSModulAbbildId(id, args);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String changedAttribute, Object value) {
		if (theObject != null && theObject.equals(object) && attribute.equals(changedAttribute)) {
			update(theObject);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject != null && theObject.equals(object)) {
			setObject(null);
		}
	}

	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return category;
	}

	public String getAttribute() {
		return attribute;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}
}
