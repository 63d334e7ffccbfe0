/*
 * A form with one text field that shows and edits the default additional value
 * (getParameterZusatzwertDefault) of a PaamBaumelement. setObject binds the element, subscribes to
 * it and to its PaamElement, copies the value into the field and enables the form. When the user
 * commits a different text, an undo action is stacked first and then the element's setter runs.
 * Change events for the same attribute key copy the model value back into the field. The commit
 * listener works on the bound element, so setObject has to come before any commit.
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

public class ParameterZusatzwertDefaultPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterZusatzwertDefaultPanel;
	private UndoStack undoStack;

	/**
	 * Erzeugt eine neue Instanz von ParameterZusatzwertDefaultPanel
	 *
	 * @param owner die Parent-Komponente
	 * @param moduleInterface das Moduleinterface
	 * @param launcherInterface das Launcherinterface
	 */
	public ParameterZusatzwertDefaultPanel(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// One column that fills the width and one row of preferred height, with 3-pixel gaps in
		// both directions around the text field.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		add(getParameterZusatzwertDefaultPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		// The text field receives the same id and args as the panel.
		getParameterZusatzwertDefaultPanel().setEMPSModulAbbildId(eMPSModulAbbildId, args);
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
		// Skipped when no stack has been set; the edit is still written to the element, it just
		// cannot be undone.
		if (getUndoStack() != null) {
			// Created while the element still holds the pre-edit value. The key
			// "parameter_zusatzwert_default" is the one attributeChanged reacts to.
			final UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement,
					"parameter_zusatzwert_default",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DEFAULT_ZUSATZWERT(true)));
			getUndoStack().addUndoAction(undoAction);
		}
	}

	private AscTextField<String> getParameterZusatzwertDefaultPanel() {
		if (parameterZusatzwertDefaultPanel == null) {
			// The builder sets the caption text; get() returns the finished field, which is then
			// sized and given the commit listener.
			parameterZusatzwertDefaultPanel = new TextFieldBuilderTextWithoutTrim(
					getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
							TranslatorTextePaam.DEFAULT_ZUSATZWERT(true)).get();
			// The width in columns comes from the COLUMNS_FOR_TEXTFIELD constant, which this class
			// does not declare.
			parameterZusatzwertDefaultPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterZusatzwertDefaultPanel.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(final AscTextField<String> ascTextField) {
					// Committing text equal to the stored value does nothing, so repeated commits
					// do not pile up undo entries.
					if (!ObjectUtils.equals(ascTextField.getValue(),
							paamBaumelement.getParameterZusatzwertDefault())) {
						addToUndoStack();
						paamBaumelement.setParameterZusatzwertDefault(ascTextField.getValue());
					}
				}
			});
		}

		return parameterZusatzwertDefaultPanel;
	}

	/**
	 * Setzt den ParameterZusatzwert Default
	 *
	 * @param parameterZusatzwertDefault ParameterZusatzwertDefault
	 */
	public void setParameterZusatzwertDefault(final String parameterZusatzwertDefault) {
		// Only changes what the field displays; the element is written only through the commit
		// listener.
		getParameterZusatzwertDefaultPanel().setValue(parameterZusatzwertDefault);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject paramObject) {
		// Any object that is not a PaamBaumelement, null included, just disables the form and
		// leaves the earlier binding in place.
		if (!(paramObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement) paramObject;
		this.paamBaumelement.addEMPSObjectListener(this);

		// The panel also subscribes to the PaamElement. attributeChanged still acts only on events
		// whose object is a PaamBaumelement equal to the bound one.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterZusatzwertDefault(paamBaumelement.getParameterZusatzwertDefault());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			// The PaamElement is checked for null before it is unsubscribed; the element itself
			// was already unsubscribed above.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObjekt, final String attributKey,
			final Object attributValue) {
		// The instanceof check lets events from the PaamElement subscription, or any other type,
		// fall through without effect.
		if (theObjekt instanceof PaamBaumelement) {
			final PaamBaumelement change = (PaamBaumelement) theObjekt;

			if (change.equals(paamBaumelement) &&
					"parameter_zusatzwert_default".equals(attributKey)) {
				setParameterZusatzwertDefault(paamBaumelement.getParameterZusatzwertDefault());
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
		// A non-modifiable stack forces false. With no stack, the requested flag is used as given.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				flag = false;
			}
		}

		// The field is made read-only with setEditable rather than disabled; the whole form then
		// gets the same flag.
		getParameterZusatzwertDefaultPanel().setEditable(flag);
		super.setEnabled(flag);
	}
}
