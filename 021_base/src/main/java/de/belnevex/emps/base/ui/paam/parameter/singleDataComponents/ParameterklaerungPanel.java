/*
 * Shows and edits the is_parameterklaerung_abb flag of a PaamBaumelement through one check box in
 * a single-cell table layout. setObject binds the element, registers this panel as listener on it
 * and on its PaamElement, and copies the flag into the box. Ticking the box first records an undo
 * action, when a stack is set, and then writes the new value to the element. attributeChanged
 * pushes changes made elsewhere back into the box. setEnabled forces the box off whenever an undo
 * stack is set but reports itself not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ParameterklaerungPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	private JMABCheckBox parameterklaerungCheckbox;

	/**
	 * Optional; while null no undo actions are recorded and setEnabled skips the modifiable check.
	 */
	private UndoStack undoStack;

	public ParameterklaerungPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		TableLayout tableLayout = new TableLayout(new double[][]{
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED}
			});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		this.add(getParameterklaerungCheckbox(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getParameterklaerungCheckbox().setEMPSModulAbbildId(modulabbildId, args);
	}

	public UndoStack getUndoStack()
	{
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStackNeu)
	{
		undoStack = undoStackNeu;
	}

	/**
	 * Called from the item listener before the setter runs, so the action is built while the
	 * element still holds the previous value.
	 */
	private void addToUndoStack()
	{
		if (getUndoStack() != null)
		{
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "is_parameterklaerung_abb", TranslatorTextePaam.XXX_AENDERN(true,
					TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true))));
		}
	}

	private JMABCheckBox getParameterklaerungCheckbox()
	{
		// Created once; the constructor already calls this, so every later call returns the same
		// box with a single listener.
		if (parameterklaerungCheckbox == null)
		{
			parameterklaerungCheckbox = new JMABCheckBox(getLauncherInterface());
			parameterklaerungCheckbox.setText(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true));
			parameterklaerungCheckbox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent e)
				{
					Object source = e.getSource();

					if (source instanceof JMABCheckBox)
					{
						JMABCheckBox checkBox = (JMABCheckBox) source;
						// Filters out events caused by setSelected in setIsParameterklaerung: when
						// the element already holds the box's value, nothing is recorded or
						// written. Example: the element holds true, setObject selects the box, the
						// event compares true with true and is skipped.
						if (!ObjectUtils.equals(checkBox.isSelected(), paamBaumelement.getIsParameterklaerungAbb()))
						{
							addToUndoStack();
							paamBaumelement.setIsParameterklaerungAbb(checkBox.isSelected());
						}
					}
				}
			});
		}
		
		return parameterklaerungCheckbox;
	}

	public void setIsParameterklaerung(boolean isParameterklaerung)
	{
		getParameterklaerungCheckbox().setSelected(isParameterklaerung);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject)
	{
		// Any other object, null included, only disables the panel; the previously bound element
		// and its listener registrations stay in place.
		if (!(persistentEMPSObject instanceof PaamBaumelement))
		{
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) persistentEMPSObject;
		// setObject never removes registrations from an earlier element;
		// removeAllEMPSObjectListener has to be called before rebinding to drop them.
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setIsParameterklaerung(paamBaumelement.getIsParameterklaerungAbb());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		// Null checks let this run before any object was bound, or after the PaamElement is gone.
		if (paamBaumelement != null)
		{
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null)
			{
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value)
	{
		if (theObject instanceof PaamBaumelement)
		{
			PaamBaumelement paamElement = (PaamBaumelement) theObject;
			// Only the flag of the bound element is mirrored; the resulting setSelected goes
			// through the item listener, where the equality check stops it from being recorded
			// again.
			if (paamElement.equals(paamBaumelement) && "is_parameterklaerung_abb".equals(attributeName))
			{
				setIsParameterklaerung(paamBaumelement.getIsParameterklaerungAbb());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// A read-only undo stack wins over the caller. Example: setObject calls setEnabled(true)
		// while checkIfModifiable returns false, so the box stays disabled.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable())
		{
			enabled = false;
		}

		getParameterklaerungCheckbox().setEnabled(enabled);
		
		super.setEnabled(enabled);
	}
}
