/*
 * Binds the licence flag of a PaamElement to one checkbox, labelled as requiring an additional
 * licence, in a titled form panel. setObject registers this panel as the element's listener and
 * copies getIsLizenz into the checkbox, and attributeChanged refreshes it when "is_lizenz"
 * changes. A user click records an UndoActionSetDataElement for "is_lizenz" and then calls
 * setIsLizenz, but only when the checkbox and the model disagree. setEnabled lets a non-modifiable
 * undo stack override any request to enable.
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
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class LizenzPanel extends AbstractForm implements EMPSObjectListener
{
    private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;

    private JMABCheckBox lizenzCheckbox;
    private UndoStack undoStack;

    public LizenzPanel(LauncherInterface launcherInterface) {
    	super(launcherInterface);
        // Assigned before getLizenzCheckbox runs below, because the checkbox is constructed with
        // it.
        this.launcherInterface = launcherInterface;

        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.LIZENZ(true)));
        // One filling column and a fixed 23-pixel row, equal to the checkbox's preferred height.
        setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {23}}));
        add(getLizenzCheckbox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(String pEmpsModulAbbildId, ModulabbildArgs... args)
    {
    	super.setEMPSModulAbbildId(pEmpsModulAbbildId, args);
        // Gives the checkbox the same module image id as the panel.
        getLizenzCheckbox().setEMPSModulAbbildId(pEmpsModulAbbildId, args);
    }

	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Skipped when no undo stack is set, so the change is then written without an undo
			// entry. The attribute name matches the one attributeChanged checks.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamElement, "is_lizenz", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LIZENZ(true))));
		}
	}

    private JMABCheckBox getLizenzCheckbox()
    {
        if (lizenzCheckbox == null) {
        	lizenzCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.BENOETIGT_ZUSATZLIZENZ(true));
        	lizenzCheckbox.setPreferredSize(new Dimension(100, 23));
        	lizenzCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// When setLizenz mirrors the model, both values already match, so nothing is
					// recorded or written back. Only a user click that creates a difference, for
					// example ticking the box while the model holds false, records an undo action
					// before writing true.
					if (paamElement.getIsLizenz() != lizenzCheckbox.isSelected()) {
						addToUndoStack();
						paamElement.setIsLizenz(lizenzCheckbox.isSelected());
					}
				}
			});
        }
        return lizenzCheckbox;
    }

    /**
     * Changes only the checkbox; the resulting item event is filtered by the comparison in the
     * listener.
     */
    private void setLizenz(boolean isLizenz)
    {
		getLizenzCheckbox().setSelected(isLizenz);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Objects that are not a PaamElement are ignored, and the panel keeps its previous
		// element.
		if (!(object instanceof PaamElement)) {
			return;
		}

		paamElement = (PaamElement)object;
		paamElement.addEMPSObjectListener(this);
    	setLizenz(paamElement.getIsLizenz());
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
		// Events for other objects or other attributes are ignored.
		if(paamElement.equals(theObject))
        {
            if("is_lizenz".equals(attribute))
            {
            	setLizenz(paamElement.getIsLizenz());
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
		// A non-modifiable undo stack turns a request to enable into false. Without a stack, the
		// requested value passes through unchanged.
		if(undoStack != null) {
			if(!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}

		getLizenzCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
