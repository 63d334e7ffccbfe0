/*
 * Shows and edits the icon of a PaamElement in a titled form panel. setObject binds the element,
 * registers this panel as its listener and loads either the element's own icon or a default
 * derived from its type into a PaamButtonIcon. attributeChanged repeats that refresh when the
 * "icon" attribute changes. User edits arrive through the button's bildChanged callback, which
 * first records an undo action and then writes the new bytes to the element. setEnabled lets a
 * non-modifiable undo stack override any request to enable.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import javax.swing.BorderFactory;

public class IconPanel extends AbstractForm implements EMPSObjectListener
{
    private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private PaamElement paamElement;
    private PaamButtonIcon iconPanel;
    private UndoStack undoStack;

    public IconPanel(LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
    {
    	super(launcherInterface);

		// Both fields must be assigned before getIconPanel runs below, because it hands
		// launcherInterface to the new PaamButtonIcon.
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ICON(true)));
		// One column that fills the width and one row at its preferred height, so the icon button
		// sits alone in cell "0,0".
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
    	add(getIconPanel(),"0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String pEmpsModulAbbildId, ModulabbildArgs... args)
    {
    	super.setEMPSModulAbbildId(pEmpsModulAbbildId, args);
        // Passes the same id on, so the embedded button gets the same module image id as the
        // panel.
        getIconPanel().setEMPSModulAbbildId(pEmpsModulAbbildId, args);
    }

	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing when no undo stack was set; the edit is then written to the element without an
	 * undo entry.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamElement, "icon", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ICON(true))));
		}
	}

    private PaamButtonIcon getIconPanel()
    {
        // Created on first call; the constructor makes that call, so every later call returns the
        // same instance.
        if (iconPanel == null) {
        	iconPanel = new PaamButtonIcon(launcherInterface, launcherInterface.getTranslator(), this, new PaamButtonIconListener() {
				@Override
				public void bildChanged(byte[] icon) {
					// The undo action is built before setIcon runs, while the element still holds
					// the old icon.
					addToUndoStack();
					paamElement.setIcon(icon);
				}
			});
        }
        return iconPanel;
    }

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Any other object type is ignored, and the panel stays bound to its previous element, if
		// any.
		if (!(object instanceof PaamElement)) {
			return;
		}

		paamElement = (PaamElement) object;
		paamElement.addEMPSObjectListener(this);

    	final byte[] icon = paamElement.getIcon();
    	// With no icon of its own, a default is rendered from the element's type, category flag
    	// and sub-element flag. The delete button is then disabled, because there is no stored
    	// icon to remove.
    	if(icon != null){
    		getIconPanel().setObject(icon);
    		getIconPanel().getDelButton().setEnabled(true);

    	}else{
    		getIconPanel().setObject(defaultPaamBaumelementInfoInterface.getIcon(paamElement.getPaamElementTyp(), paamElement.getIsKategorie(), paamElement.getIsUnterelement(), false, false, false).toByteArray());
    		getIconPanel().getDelButton().setEnabled(false);
    	}
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Events for other objects are ignored. Only the "icon" attribute triggers the same
		// refresh that setObject performs.
		if(paamElement.equals(theObject))
        {
            if("icon".equals(attribute))
            {
            	final byte[] icon = paamElement.getIcon();
            	if(icon != null){
            		getIconPanel().setObject(icon);
            		getIconPanel().getDelButton().setEnabled(true);

            	}else{
            		getIconPanel().setObject(defaultPaamBaumelementInfoInterface.getIcon(paamElement.getPaamElementTyp(), paamElement.getIsKategorie(), paamElement.getIsUnterelement(), false, false, false).toByteArray());
            		getIconPanel().getDelButton().setEnabled(false);
            	}
            }
        }
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{

	}

	@Override
	public void setEnabled(boolean enabled)
	{
		final UndoStack undoStack = getUndoStack();
		// A non-modifiable undo stack forces the panel disabled even when enabled is true. Without
		// a stack, the requested value is used as given.
		if(undoStack != null) {
			if(!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}

		getIconPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
