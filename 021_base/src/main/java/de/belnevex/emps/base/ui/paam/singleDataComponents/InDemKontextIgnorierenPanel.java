/*
 * Binds the InDemKontextIgnorieren flag of a PaamBaumelement to one checkbox in a titled form
 * panel. setObject registers this panel as the element's listener and copies the flag into the
 * checkbox, and attributeChanged does the same for the "in_dem_kontext_ignorieren" attribute. User
 * clicks go through the item listener, which records an UndoActionInDemKontextIgnorieren before
 * writing the new value back. Updates from the model leave checkbox and model equal, so they
 * record nothing and write nothing.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionInDemKontextIgnorieren;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class InDemKontextIgnorierenPanel extends AbstractForm implements EMPSObjectListener
{
    private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private PaamBaumelement paamBaumelement;

    private JMABCheckBox inDemKontextIgnorierenCheckbox;
    private UndoStack undoStack;

    public InDemKontextIgnorierenPanel(LauncherInterface launcherInterface) {
    	super(launcherInterface);
        // Assigned before the checkbox is created below, since the checkbox constructor receives
        // it.
        this.launcherInterface = launcherInterface;

        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true)));
        // A single filling column and a fixed 23-pixel row, which matches the checkbox's preferred
        // height of 23.
        setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {23}}));
        add(getInDemKontextIgnorierenCheckbox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String pEmpsModulAbbildId, ModulabbildArgs... args)
    {
    	super.setEMPSModulAbbildId(pEmpsModulAbbildId, args);
        getInDemKontextIgnorierenCheckbox().setEMPSModulAbbildId(pEmpsModulAbbildId, args);
    }

	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Skipped when there is no undo stack; the change is then written without an undo entry.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionInDemKontextIgnorieren(paamBaumelement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true))));
		}
	}

    private JMABCheckBox getInDemKontextIgnorierenCheckbox()
    {
        if (inDemKontextIgnorierenCheckbox == null) {
        	inDemKontextIgnorierenCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true));
        	inDemKontextIgnorierenCheckbox.setPreferredSize(new Dimension(100, 23));
        	inDemKontextIgnorierenCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// Writes only when checkbox and model differ. For example, if the model holds
					// false and the user ticks the box, one undo action is recorded and true is
					// written. When setSelected mirrors a model value, both sides already agree
					// and nothing happens, so model updates do not loop back into the model.
					if (paamBaumelement.getInDemKontextIgnorieren() != inDemKontextIgnorierenCheckbox.isSelected()) {
						addToUndoStack();
						paamBaumelement.setInDemKontextIgnorieren(inDemKontextIgnorierenCheckbox.isSelected());
					}
				}
			});
        }
        return inDemKontextIgnorierenCheckbox;
    }

    /**
     * Moves only the checkbox; any item event this causes is filtered by the comparison in the
     * listener.
     */
    private void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren)
    {
		getInDemKontextIgnorierenCheckbox().setSelected(inDemKontextIgnorieren);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Objects that are not a PaamBaumelement are ignored, and the previous binding stays.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}

		paamBaumelement = (PaamBaumelement)object;
		paamBaumelement.addEMPSObjectListener(this);

    	setInDemKontextIgnorieren(paamBaumelement.getInDemKontextIgnorieren());
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Only the bound element and only the "in_dem_kontext_ignorieren" attribute refresh the
		// checkbox.
		if(paamBaumelement.equals(theObject))
        {
            if("in_dem_kontext_ignorieren".equals(attribute))
            {
            	setInDemKontextIgnorieren(paamBaumelement.getInDemKontextIgnorieren());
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
		// The requested state is applied unchanged; the undo stack is not consulted here.
		getInDemKontextIgnorierenCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
