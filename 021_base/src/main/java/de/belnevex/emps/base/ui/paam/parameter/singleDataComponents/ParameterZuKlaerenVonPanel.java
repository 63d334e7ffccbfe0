/*
 * Shows the "zu klären von" type of one PaamBaumelement in a single combo box and writes user
 * changes back to it. setObject must run first: it binds the element, subscribes to its events and
 * loads the current value, because the commit listener and attributeChanged both use the bound
 * element directly. A commit changes the model only when the element is a parameter and the
 * selection differs; the undo entry is pushed before the setter. Model changes flow back through
 * attributeChanged. setEnabled lets a non-modifiable undo stack veto editing.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;

import java.awt.Window;

public class ParameterZuKlaerenVonPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscComboBox parameterZuKlaerenVonTypCombobox;
	private UndoStack undoStack;

	/**
	 * Erzeugt eine neue Instanz von ParameterZuKlaerenVonPanel
	 *
	 * @param owner die Parent-Komponente
	 * @param moduleInterface das Moduleinterface
	 * @param launcherInterface das Launcherinterface
	 */
	public ParameterZuKlaerenVonPanel(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// One column that fills the width and one row of preferred height, so the combo box
		// stretches horizontally and keeps its natural height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));

		// The first call to the lazy getter builds the combo box and its commit listener, so that
		// setup happens exactly once, here in the constructor.
		add(getParameterZuKlaerenVonTypCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		// The same id and args are handed on to the combo box, so it shares the panel's mapping.
		getParameterZuKlaerenVonTypCombobox().setEMPSModulAbbildId(eMPSModulAbbildId, args);
	}

	/**
	 * Gibt die UndoStack zurück
	 *
	 * @return UndoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt die UndoStack
	 *
	 * @param undoStack instanz von UndoStack
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Fügt eine UndoAction auf den Stack
	 */
	private void addToUndoStack() {
		// With no stack set, the commit still changes the element, but nothing can undo it.
		if (getUndoStack() != null) {
			// Built before the setter in the commit listener runs, so the element still holds the
			// old value at this moment. The key is the same one attributeChanged filters on.
			final UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement,
					"parameter_zu_klaeren_von_typ",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ZU_KLAEREN_VON(true)));
			getUndoStack().addUndoAction(undoAction);
		}
	}

	private AscComboBox getParameterZuKlaerenVonTypCombobox() {
		if (parameterZuKlaerenVonTypCombobox == null) {
			// Lists every constant of the enum, in declaration order, as the choices.
			final ListComboBoxModel<ParameterZuKlaerenVonTyp> model = new ListComboBoxModel<ParameterZuKlaerenVonTyp>(ParameterZuKlaerenVonTyp.values()) {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(final ParameterZuKlaerenVonTyp item) {
					// Non-null items show getName(); a null item falls back to the model's default
					// display text.
					if (item != null) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
			};

			parameterZuKlaerenVonTypCombobox =
					new AscComboBox(super.getRRMHandler(), model);
			parameterZuKlaerenVonTypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterZuKlaerenVonTypCombobox.setCaption(TranslatorTextePdm.ZU_KLAEREN_VON(true));
			// Index 0 is the first enum constant. It stays selected until setObject loads the
			// element's real value.
			parameterZuKlaerenVonTypCombobox.setSelectedIndex(0);
			parameterZuKlaerenVonTypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

			parameterZuKlaerenVonTypCombobox.addCommitListener(new ComboBoxCommitListener() {

				public void valueCommited(final AscComboBox comboBox) {
					// Elements that are not parameters ignore the commit, and the combo is not
					// reset to the model value.
					if (paamBaumelement.isParameter()) {
						// Re-committing the value already stored adds no undo entry and calls no
						// setter.
						if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getParameterZuKlaerenVonTypEnum())) {
							addToUndoStack();
							paamBaumelement.setParameterZuKlaerenVonTypEnum((ParameterZuKlaerenVonTyp) comboBox.getSelectedItem());
						}
					}
				}
			});
		}
		return parameterZuKlaerenVonTypCombobox;
	}

	/**
	 * Setzt den ParameterZuKlaerenVonTyp
	 *
	 * @param parameterZuKlaerenVonTyp ParameterZuKlaerenVonTyp
	 */
	private void setParameterZuKlaerenVonTypCombobox(final ParameterZuKlaerenVonTyp parameterZuKlaerenVonTyp) {
		getParameterZuKlaerenVonTypCombobox().setSelectedItem(parameterZuKlaerenVonTyp);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject paramObject) {
		// This also catches null, because instanceof is false for null. The panel is disabled, and
		// any element bound earlier stays in the field.
		if (!(paramObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) paramObject;
		// removeAllEMPSObjectListener undoes this registration, but only for the element bound at
		// the time it is called.
		this.paamBaumelement.addEMPSObjectListener(this);
		setParameterZuKlaerenVonTypCombobox(paamBaumelement.getParameterZuKlaerenVonTypEnum());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObjekt, final String attributKey,
			final Object attributValue) {
		// Events for other objects or other attributes are ignored. Undo, redo and changes made
		// elsewhere all reach the combo through this path.
		if (paamBaumelement.equals(theObjekt) && "parameter_zu_klaeren_von_typ"
				.equals(attributKey)) {
			setParameterZuKlaerenVonTypCombobox(paamBaumelement.getParameterZuKlaerenVonTypEnum());
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObjekt) {
		;
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObjekt) {
		;
	}

	@Override
	public void setEnabled(boolean flag) {
		// A stack that reports itself not modifiable turns any request into false. For example,
		// setObject calls setEnabled(true) with a read-only stack, and the combo ends up disabled.
		// Without a stack the flag passes through unchanged.
		final UndoStack stack = getUndoStack();
		if (stack != null) {
			if (!stack.checkIfModifiable()) {
				flag = false;
			}
		}

		// The combo box is disabled, not just made read-only, and the panel itself gets the same
		// flag.
		getParameterZuKlaerenVonTypCombobox().setEnabled(flag);
		super.setEnabled(flag);
	}
}
