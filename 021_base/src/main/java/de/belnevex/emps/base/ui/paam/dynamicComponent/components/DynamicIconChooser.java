/*
 * Edits one image-valued attribute through a PaamButtonIcon. When the button reports a new image,
 * the listener stores the bytes through the category's constraint-checked setter. If the check
 * fails, the listener queues update to reload the stored image. update clears the button and then
 * sets the stored bytes when present. getValue and setDefaultValueIfPossible read and write the
 * button's image directly.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DynamicIconChooser extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	private final RRMHandler rrmHandler;
	/**
	 * Created lazily with the module frame and the shared listener; the constructor triggers this,
	 * so getModuleInterface() must already return a module there.
	 */
	private PaamButtonIcon paamButtonIcon;
	private final DynamicPaamButtonIconListener dynamicPaamButtonIconListener;

	private class DynamicPaamButtonIconListener implements PaamButtonIconListener {

		@Override
		public void bildChanged(byte[] bild) {
			// The byte array reported by the button is passed unchanged as the new attribute
			// value.
			boolean isUniqueAndPflichtfeldCheckOk = DynamicIconChooser.this.getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), DynamicIconChooser.this.getAttribute(), DynamicIconChooser.this.getObject(), bild);

			if(!isUniqueAndPflichtfeldCheckOk) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						DynamicIconChooser.this.update(DynamicIconChooser.this.getObject());
					}
				});
			}
		}
	}

	public DynamicIconChooser(RRMHandler rrmHandler, Translator translator, final MeisGraphic graphic, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(rrmHandler, translator, graphic, category, attribute, moduleInterface);
		this.rrmHandler = rrmHandler;
		this.dynamicPaamButtonIconListener = new DynamicPaamButtonIconListener();

		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getPaamButtonIcon(), "Center");
	}

	private PaamButtonIcon getPaamButtonIcon() {
		if(paamButtonIcon == null) {
			paamButtonIcon = new PaamButtonIcon(rrmHandler, getTranslator(), getModuleInterface().getFrame(), dynamicPaamButtonIconListener);
			paamButtonIcon.setToolTipText(getToolTipText());
		}
		return paamButtonIcon;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Clearing first means that a null attribute leaves the button empty instead of showing
		// the previously set image.
		getPaamButtonIcon().setObject(null);
		Object attributeValueOfObject = getCategory().getAttributeValueOfObject(getAttribute(), object);
		// Any non-null value is cast to byte[], so a value of another type throws
		// ClassCastException.
		if(attributeValueOfObject != null)
			getPaamButtonIcon().setObject((byte[])attributeValueOfObject);
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return getPaamButtonIcon().getBild();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getPaamButtonIcon();
	}

	@Override
	public void checkPflichtfeld() {
		if(isEditable()) {
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		// Only a byte[] default is applied; a default of any other type is ignored.
		if(attributeDefaultValue instanceof byte[]) {
			getPaamButtonIcon().setObject((byte[])attributeDefaultValue);
		}
	}
}
