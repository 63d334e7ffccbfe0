/*
 * A form with one text editor that shows and edits the limitation text of a single
 * PaamBaumelement. setObject binds the element, listens on it and on its PaamElement, loads the
 * text and enables the form. Each textChanged callback from the editor is compared with the stored
 * text; only a different value records an undo action and is written to the element.
 * attributeChanged pushes external changes of the same attribute back into the editor, and
 * setEnabled disables the editor whenever the undo stack refuses modification.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterLimitationPanel extends AbstractDefaultForm
		implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setObject accepts a PaamBaumelement; other object types leave it unchanged.
	 */
	private PaamBaumelement paamBaumelement;
    /**
     * The editor is created once, on first access through its getter.
     */
    private AdmileoBeschreibungsPanel parameterLimitationPanel;
	/**
	 * If it is null, text changes are saved without undo entries.
	 */
	private UndoStack undoStack;

	public ParameterLimitationPanel(Window parent, ModuleInterface modInterface, LauncherInterface launcher) {
		super(parent, modInterface, launcher);

        // one filled cell
        TableLayout layout = new TableLayout(new double[][]{
                { TableLayout.FILL },
                { TableLayout.FILL }
        });
        layout.setVGap(3);
        layout.setHGap(3);
        setLayout(layout);

        add(getParameterLimitationPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... argsArr) {
		super.setEMPSModulAbbildId(key, argsArr);

        getParameterLimitationPanel().setEMPSModulAbbildId(key, argsArr);
	}

	/**
	 * @return the undoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * @param undoStack the undoStack to set
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if (getUndoStack() != null) {
			// The attribute name must stay the same as the one handled in attributeChanged.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_limitation", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LIMITATION())));
		}
	}

    private AdmileoBeschreibungsPanel getParameterLimitationPanel() {
        if (parameterLimitationPanel == null) {
            parameterLimitationPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
            parameterLimitationPanel.setCaptionTranslated(TranslatorTextePaam.LIMITATION());
            parameterLimitationPanel.addBeschreibungsEditorListener(new EditorListener() {

                @Override
                public void textChanged(String text) {
                    // Text set through setParameterLimitation equals the stored value, so it
                    // produces no undo entry and no write. The listener assumes an element is
                    // already bound.
                    if (!ObjectUtils.equals(text,
                            paamBaumelement.getParameterLimitation())) {
                        // Recorded before the setter, while the element still holds the old text.
                        addToUndoStack();
                        paamBaumelement.setParameterLimitation(text);
                    }
                }
            });
        }
        return parameterLimitationPanel;
    }

    public void setParameterLimitation(String parameterLimitation) {
        getParameterLimitationPanel().setText(parameterLimitation);
    }

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or another type only disables the form; the earlier binding and listeners remain.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterLimitation(paamBaumelement.getParameterLimitation());

		// The text is loaded before enabling.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Nothing has to be removed if no element was ever bound.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Creation and deletion events are not used by this form.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject object) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject object) {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			if (paamBaumelement.equals(this.paamBaumelement)) {
				// Other attributes of the bound element leave the editor untouched.
				if ("parameter_limitation".equals(attribute)) {
                    setParameterLimitation(this.paamBaumelement.getParameterLimitation());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that is not modifiable overrides the requested state, so the editor and the form
		// are both disabled.
		if ((getUndoStack() != null) && (!getUndoStack().checkIfModifiable())) {
			enabled = false;
		}

		getParameterLimitationPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
