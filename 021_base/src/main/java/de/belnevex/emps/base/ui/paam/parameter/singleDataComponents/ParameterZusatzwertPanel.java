/*
 * Binds one text field to the additional value (getParameterZusatzwert) of a PaamBaumelement.
 * setObject has to bind an element before the field is committed, because the commit listener
 * reads and writes that element without a null check. A commit with changed text records an undo
 * action on the optional UndoStack, then calls the setter. Later changes to the same key are
 * copied back into the field through attributeChanged. Whether the field is editable follows
 * setEnabled, which an unmodifiable undo stack overrides to false.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderTextWithoutTrim;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

public class ParameterZusatzwertPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterZusatzwertPanel;
	private UndoStack undoStack;

	/**
	 * Erzeugt eine neue Instanz von ParameterZusatzwertPanel
	 *
	 * @param owner die Parent-Komponente
	 * @param moduleInterface das Moduleinterface
	 * @param launcherInterface das Launcherinterface
	 */
	public ParameterZusatzwertPanel(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// Layout of one filling column and one preferred-height row, separated by 3-pixel gaps.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		// This is the first getter call, so the text field and its commit listener are created
		// here.
		add(getParameterZusatzwertPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		// The panel's module id and args are passed on unchanged to the text field.
		getParameterZusatzwertPanel().setEMPSModulAbbildId(eMPSModulAbbildId, args);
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
		// An absent stack skips only the undo record; the setter in the commit listener runs
		// either way.
		if (getUndoStack() != null) {
			// Uses the key "parameter_zusatzwert", the same key attributeChanged reacts to.
			// Building it before the write means it is created while the old value is still
			// stored.
			final UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement,
					"parameter_zusatzwert",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ZUSATZWERT(true)));
			getUndoStack().addUndoAction(undoAction);
		}
	}

	private AscTextField<String> getParameterZusatzwertPanel() {
		if (parameterZusatzwertPanel == null) {
			// The field comes from a builder that sets the translated caption before get() returns
			// it.
			parameterZusatzwertPanel = new TextFieldBuilderTextWithoutTrim(
					getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
							TranslatorTextePaam.ZUSATZWERT(true)).get();
			parameterZusatzwertPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterZusatzwertPanel.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(final AscTextField<String> ascTextField) {
					// When the entered text already equals the stored value, neither the undo
					// stack nor the element is touched.
					if (!ObjectUtils.equals(ascTextField.getValue(),
							paamBaumelement.getParameterZusatzwert())) {
						addToUndoStack();
						paamBaumelement.setParameterZusatzwert(ascTextField.getValue());
					}
				}
			});
		}

		return parameterZusatzwertPanel;
	}

	/**
	 * Setzt den Zusatzwert
	 *
	 * @param parameterZusatzwert Zusatzwert
	 */
	public void setParameterZusatzwert(final String parameterZusatzwert) {
		// Writes only to the field's display; the element changes only through a user commit.
		getParameterZusatzwertPanel().setValue(parameterZusatzwert);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject paramObject) {
		// Null, or an object that is not a PaamBaumelement, disables the form without changing the
		// current binding.
		if (!(paramObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement) paramObject;
		this.paamBaumelement.addEMPSObjectListener(this);

		// Registered in addition to the element itself, and removed again in
		// removeAllEMPSObjectListener when not null.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Loads the stored value into the field before setEnabled(true) is called.
		setParameterZusatzwert(paamBaumelement.getParameterZusatzwert());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObjekt, final String attributKey,
			final Object attributValue) {
		// Anything that is not a PaamBaumelement is ignored, so events from the PaamElement
		// registration cause no refresh.
		if (theObjekt instanceof PaamBaumelement) {
			final PaamBaumelement change = (PaamBaumelement) theObjekt;

			if (change.equals(paamBaumelement) &&
					"parameter_zusatzwert".equals(attributKey)) {
				// The value is re-read from the bound element, so the field mirrors the getter
				// even after an undo.
				setParameterZusatzwert(paamBaumelement.getParameterZusatzwert());
			}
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
		// With a stack present whose checkIfModifiable() is false, the field becomes read-only
		// even when true was asked for.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				flag = false;
			}
		}

		// setEditable keeps the text selectable and readable while blocking input.
		getParameterZusatzwertPanel().setEditable(flag);
		super.setEnabled(flag);
	}
}
