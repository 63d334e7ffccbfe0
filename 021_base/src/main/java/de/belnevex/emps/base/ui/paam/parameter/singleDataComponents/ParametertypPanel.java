/*
 * Edits the parametertyp of a PaamBaumelement through an auto-completing combo box whose list is
 * an empty entry followed by every Parametertyp value. setObject binds the element, listens to it
 * alone (not to its PaamElement) and selects its current enum. Committing a different choice
 * records an undo action, when a stack is set, before writing the enum to the element.
 * attributeChanged reselects the box when the element's parametertyp changes elsewhere.
 * setEnabled, like the sibling panels, keeps the box disabled while a set undo stack is not
 * modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;

import java.awt.Window;

public class ParametertypPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	private AscComboBox parametertypCombobox;

	/**
	 * Optional; null disables both undo recording and the modifiable check in setEnabled.
	 */
	private UndoStack undoStack;

	public ParametertypPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.setLayout(new TableLayout(new double[][]{
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED}
			}));
		this.add(getParametertypCombobox(), "0,0");
	}

	public void setEMPSModulAbbildId(final String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getParametertypCombobox().setEMPSModulAbbildId(modulabbildId, args);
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
	 * Runs before setParametertypEnum in the commit listener, while the element still holds its
	 * previous type.
	 */
	private void addToUndoStack()
	{
		if (getUndoStack() != null)
		{
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parametertyp", TranslatorTextePaam.XXX_AENDERN(true,
					TranslatorTextePaam.PARAMETERTYP(true))));
		}
	}

	private AscComboBox getParametertypCombobox()
	{
		// Built once; the constructor calls this first, so the model and commit listener exist
		// exactly once.
		if (parametertypCombobox == null)
		{
			// Items are shown by getName; only the null entry falls through to the model's default
			// display text.
			ListComboBoxModel<Parametertyp> model = new ListComboBoxModel<Parametertyp>(Parametertyp.values()) {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(Parametertyp item)
				{
					if (item != null)
					{
						return item.getName();
					}

					return super.getDisplayStringForItem(item);
				}
			};
			// The null entry at index 0 lets the user clear the type, and setSelectedIndex(0)
			// shows it until setObject selects the element's value.
			model.add(0, null); // null-Eintrag für die Liste
			parametertypCombobox = new AscComboBox(super.getRRMHandler(), model);
			parametertypCombobox.setPrototypeDisplayValue("irgendein Text");
			parametertypCombobox.setCaption(TranslatorTextePdm.PARAMETERTYP(true));
			parametertypCombobox.setSelectedIndex(0);
			parametertypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Reacts to a committed value rather than every selection change, so browsing the list
			// or typing during auto-complete writes nothing until commit.
			parametertypCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox)
				{
					// Stops a commit of the value the element already has from being recorded;
					// choosing the empty entry writes null as the type.
					if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getParametertypEnum()))
					{
						addToUndoStack();
						paamBaumelement.setParametertypEnum((Parametertyp) comboBox.getSelectedItem());
					}
				}
			});
		}
		return parametertypCombobox;
	}

	private void setParametertypCombobox(Parametertyp parametertyp)
	{
		getParametertypCombobox().setSelectedItem(parametertyp);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject)
	{
		// Non-PaamBaumelement input, null included, only disables the panel and keeps any earlier
		// binding.
		if (!(persistentEMPSObject instanceof PaamBaumelement))
		{
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) persistentEMPSObject;
		paamBaumelement.addEMPSObjectListener(this);
		// Selecting the value here does not go through the commit listener, so loading an element
		// records nothing.
		setParametertypCombobox(paamBaumelement.getParametertypEnum());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (paamBaumelement != null)
		{
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value)
	{
		// Compares from the bound element's side, so objects other than the bound element are
		// ignored.
		if (paamBaumelement.equals(theObject))
		{
			if ("parametertyp".equals(attributeName))
			{
				setParametertypCombobox(paamBaumelement.getParametertypEnum());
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
		// Local copy of the field; it holds the same value the getter returns.
		UndoStack undoStack = getUndoStack();

		if (undoStack != null && !undoStack.checkIfModifiable())
		{
			enabled = false;
		}

		getParametertypCombobox().setEnabled(enabled);
		
		super.setEnabled(enabled);
	}
}
