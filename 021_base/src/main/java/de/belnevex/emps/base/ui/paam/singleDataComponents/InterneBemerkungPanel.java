/*
 * Embeds a Text_Multilanguage editor for the internal remark of a PaamElement in a titled form
 * panel. The panel mostly forwards: the undo stack, the module image id and the bound element all
 * go to the embedded editor, which is set to the FreieTexte type INTERNE_BEMERKUNG. setObject
 * enables the panel only for a PaamElement, and setEnabled lets a non-modifiable undo stack
 * override enabling.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class InterneBemerkungPanel extends AbstractForm
{
    private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

    private Text_Multilanguage interneBemerkungPanel;
    private UndoStack undoStack;

    public InterneBemerkungPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface)
    {
    	super(launcherInterface);

		// Both fields are set before getInterneBemerkungPanel runs, since the editor is built from
		// launcherInterface and moduleInterface.getFrame().
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.INTERNE_BEMERKUNG(this.launcherInterface)));
		setLayout(new BorderLayout());
    	add(getInterneBemerkungPanel());
    }

	public UndoStack getUndoStack() {
		return this.undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// This forwarding is needed because the editor is created in the constructor while
		// undoStack is still null, so its first setUndoStack call passes null.
		getInterneBemerkungPanel().setUndoStack(this.undoStack);
	}

	@Override
	public void setEMPSModulAbbildId(String pEmpsModulAbbildId, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(pEmpsModulAbbildId, args);
		getInterneBemerkungPanel().setEMPSModulAbbildId(pEmpsModulAbbildId, args);
	}

    protected Text_Multilanguage getInterneBemerkungPanel()
    {
        if (interneBemerkungPanel == null) {
        	interneBemerkungPanel = new Text_Multilanguage(launcherInterface, moduleInterface.getFrame(), moduleInterface, false, true);
        	interneBemerkungPanel.setUndoStack(getUndoStack());
        	interneBemerkungPanel.setUndoStackNameExtention(TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface));
        	interneBemerkungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG);
        }
        return interneBemerkungPanel;
    }

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		if (!(object instanceof PaamElement)) {
			// A non-PaamElement disables the panel but leaves the editor's earlier content as it
			// was.
			setEnabled(false);
			return;
		} else {
			getInterneBemerkungPanel().setObject((PaamElement)object);
			// This can still end disabled, because setEnabled turns true into false when the undo
			// stack is not modifiable.
			setEnabled(true);
		}
	}

	/**
	 * Empty, because this panel itself registers no listener on the element.
	 */
	@Override
	public void removeAllEMPSObjectListener()
	{

	}

	@Override
	public void setEnabled(boolean enabled)
	{
		final UndoStack undoStack = getUndoStack();
		// Without an undo stack, the requested state reaches the editor and the panel unchanged.
		if(undoStack != null) {
			if(!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}

		getInterneBemerkungPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
