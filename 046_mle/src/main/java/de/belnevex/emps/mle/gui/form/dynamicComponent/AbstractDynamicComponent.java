/*
 * Base panel for one form field that shows and edits a single attribute of a persistent object.
 * The field's label and tooltip come from the category for that attribute. setObject swaps the
 * bound object, moves this panel's listener registration from the old object to the new one, and
 * calls the subclass update to load the value. Later change events for the same object, on this
 * attribute or on freieTexte, run update again. Subclasses supply the widget, the value read-back,
 * the mandatory marking and the default values.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

public abstract class AbstractDynamicComponent extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private final Translator translator;

	private final MeisGraphic graphic;

	private final AbstractCategory<? extends PersistentEMPSObject> category;

	private final String attribute;

	/**
	 * The bound object; it is null until setObject is called, and setObject(null) unbinds it
	 * again.
	 */
	private IAbstractPersistentEMPSObject object;

	public AbstractDynamicComponent(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(rrmHandler);
		this.translator = translator;
		this.graphic = graphic;
		this.category = category;
		this.attribute = attribute;
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return category;
	}

	public String getAttribute() {
		return attribute;
	}

	@Override
	public String toString() { return getName(); }

	@Override
	public String getName() {
		// The name is looked up in the category by attribute key, so getName, toString and the
		// subclasses' titled borders all show the category's attribute name.
		return getCategory().getAttributeName(getAttribute());
	}

	@Override
	public String getToolTipText() {
		return getCategory().getAttributeBeschreibung(getAttribute());
	}

	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * The old object is unregistered before the field is replaced, otherwise its events would keep
	 * reaching this panel. update runs before the new registration is added. Passing null still
	 * calls update, with null.
	 */
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(this.object != null) {
			this.object.removeEMPSObjectListener(this);
		}

		this.object = object;
		update(this.object);

		if(this.object != null) {
			this.object.addEMPSObjectListener(this);
		}

		// The register id is the category id plus a fixed suffix, so category id X gives
		// X.D_MLE_Formulardatenfelder. It is set only when both the widget and the category id are
		// non-null.
		if(getMabRegisterableComponent() != null && getCategory().getEMPSModulAbbildId() != null) {
			getMabRegisterableComponent().setEMPSModulAbbildId(getCategory().getEMPSModulAbbildId() + ".D_MLE_Formulardatenfelder");
		}
	}

	public abstract Object getValue();

	protected boolean isEditable() {
		// Editability is asked per bound object, so before setObject it is evaluated with a null
		// object.
		return getCategory().getAttributeValueIsEditable(getAttribute(), getObject());
	}

	protected abstract void update(IAbstractPersistentEMPSObject object);

	public void fillList() {
	}

	public abstract MabInterface getMabRegisterableComponent();

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object added) {
		// Events for other objects are ignored; a null event object never matches.
		if(theObject != null && theObject.equals(getObject())) {

			if(attribute != null && attribute.equals(getAttribute())) {
				update(theObject);
			}

			// A freieTexte change refreshes regardless of this field's own attribute; if the
			// field's attribute is freieTexte itself, update runs twice for one event.
			if(attribute != null && attribute.equals("freieTexte")) { //$NON-NLS-1$
				update(theObject);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	public abstract void checkPflichtfeld();

	public abstract void setDefaultValueIfPossible();
}
