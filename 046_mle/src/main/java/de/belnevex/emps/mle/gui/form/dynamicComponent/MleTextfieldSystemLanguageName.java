/*
 * Shows a multilanguage text component inside a titled border and binds it to one attribute of the
 * category's object. getTextfield creates that component lazily, so the constructor, update and
 * checkPflichtfeld all work on the same instance. update sets the free-text type from the
 * category, hands over the object, applies the editable state and then reapplies the Pflichtfeld
 * rule.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class MleTextfieldSystemLanguageName extends AbstractDynamicComponent {
    private static final long serialVersionUID = 1L;
    private final Window parentWindow;
    private final LauncherInterface launcherInterface;
    private Text_Multilanguage textfield;

    public MleTextfieldSystemLanguageName(Window parentWindow, LauncherInterface launcherInterface, final AbstractCategory<? extends PersistentEMPSObject> category, final String attribute) {
        super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);

        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        
		// The border title is read from super.getName(), so it shows whatever name the super
		// constructor has already set up.
		this.setBorder(BorderFactory.createTitledBorder(super.getName()));
		this.setLayout(new BorderLayout(0, 0));
		this.add(getTextfield(), BorderLayout.CENTER);
	}
	
	private Text_Multilanguage getTextfield() {
		if (this.textfield == null) {		    
			this.textfield = new Text_Multilanguage(
			        launcherInterface, 
			        parentWindow,
			        Mle.getInstance(), 
			        true, 
			        false);
			this.textfield.setFehlendeFreieTexteKreieren(true);
			// The number of languages allowed comes from the dataserver's getSprachenFreigegeben
			// value at creation time, not at each update.
			this.textfield.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			this.textfield.setToolTipText(super.getName(), super.getToolTipText());
		}
		return this.textfield;
	}

    @Override
    protected void update(final IAbstractPersistentEMPSObject object) {
        getTextfield().setFreierTexteTyp(super.getCategory().getAttributeFreiTexteTyp(super.getAttribute(), object));
        // The cast requires update to receive a PersistentAdmileoObject; any other object type
        // throws ClassCastException here.
        getTextfield().setObject((PersistentAdmileoObject)object);
        getTextfield().setEnabled(super.isEditable());
        
        // Runs on every update, after setEnabled, so the Pflichtfeld state is refreshed whenever
        // the bound object changes.
        checkPflichtfeld ();
    }
	
	/**
	 * Always returns null, whatever the text component holds.
	 */
	public Object getValue() {
		return null;
	}

    /**
     * Hands out the same lazily created component that the panel displays, creating it first if
     * needed.
     */
    public MabInterface getMabRegisterableComponent() {
        return getTextfield();
    }

    public void setDefaultValueIfPossible() {}

    @Override
    public void checkPflichtfeld() {
        // Only an editable field gets the Pflichtfeld flag; when not editable, the component keeps
        // whatever flag it had before.
        if(super.isEditable()) {
            this.getTextfield().setIsNameOfSystemspracheToPflichtfeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()), true);
        }
    }
}
