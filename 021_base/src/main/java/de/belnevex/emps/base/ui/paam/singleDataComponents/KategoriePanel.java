/*
 * Binds the category flag of a PaamElement to one checkbox in a titled form panel. setObject
 * registers this panel as the element's listener and copies the flag into the checkbox, and
 * attributeChanged refreshes it for the "is_kategorie" attribute. A user click records an
 * UndoActionSetDataElement for "is_kategorie" and then calls setIsKategorie, but only when the
 * checkbox differs from the model. setEnabled grants editing only with a modifiable or absent undo
 * stack and, in addition, an administrator login or developer mode.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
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

public class KategoriePanel extends AbstractForm implements EMPSObjectListener
{
    private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private PaamElement paamElement;

    private JMABCheckBox kategorieCheckbox;
    private UndoStack undoStack;

    public KategoriePanel(LauncherInterface launcherInterface)
    {
    	super(launcherInterface);
        // Assigned before the checkbox is built below. setEnabled also reads it for the login
        // person and the developer mode.
        this.launcherInterface = launcherInterface;
        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.KATEGORIE(true)));
        // One filling column and a fixed 23-pixel row, matching the checkbox's preferred height of
        // 23.
        setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {23}}));
        add(getKategorieCheckbox(), "0,0");
    }

	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			// Without an undo stack this is skipped and the change is written with no undo entry.
			// The attribute name is the same one attributeChanged listens for.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamElement, "is_kategorie", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KATEGORIE(true))));
		}
	}

    private JMABCheckBox getKategorieCheckbox()
    {
        if (kategorieCheckbox == null) {
        	kategorieCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.IST_DIESES_ELEMENT_EINE_KATEGORIE(true));
        	kategorieCheckbox.setPreferredSize(new Dimension(100, 23));
        	kategorieCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// Comparing model and checkbox keeps programmatic setKategorie calls from
					// recording undo entries or writing back. Only a real difference, for example
					// the model holding false and the box ticked, records an undo action and then
					// writes true.
					if (paamElement.getIsKategorie() != kategorieCheckbox.isSelected()) {
						addToUndoStack();
						paamElement.setIsKategorie(kategorieCheckbox.isSelected());
					}
				}
			});
        }
        return kategorieCheckbox;
    }

    public void setKategorie(boolean isKategorie)
    {
		getKategorieCheckbox().setSelected(isKategorie);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Other object types are ignored, and the earlier binding remains.
		if (!(object instanceof PaamElement)) {
			return;
		}

		paamElement = (PaamElement)object;
		paamElement.addEMPSObjectListener(this);

    	setKategorie(paamElement.getIsKategorie());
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
		if(paamElement.equals(theObject))
        {
            if("is_kategorie".equals(attribute))
            {
            	setKategorie(paamElement.getIsKategorie());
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
		// For example, an administrator with no undo stack keeps enabled as requested. A
		// non-administrator outside developer mode is always disabled. A non-modifiable stack
		// disables everyone, and the role check is then skipped because the result is already
		// false.
		if(undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		} else if(!launcherInterface.getLoginPerson().isAdministrator() && !launcherInterface.getDeveloperMode()) {
			// only administrators or the developer mode may change the category flag
			enabled = false;
		}

		getKategorieCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
