/*
 * Edits the local standard additional value of a PaamBaumelement in one text field and keeps the
 * field and the model in step both ways. Binding happens in setObject, which registers this panel
 * on the element and on its PaamElement, fills the field and enables it. A commit whose text
 * differs from getParameterZusatzwertLokalerStandard pushes an undo action and then calls the
 * setter. attributeChanged refreshes the field only for the key
 * "parameter_zusatzwert_lokaler_standard" on the bound element. Editability depends on both the
 * requested flag and whether the shared undo stack can be modified.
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

public class ParameterZusatzwertLokalerStandardPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterZusatzwertLokalerStandardPanel;
	private UndoStack undoStack;

	/**
	 * Erzeugt eine neue Instanz von ParameterZusatzwertLokalerStandardPanel
	 *
	 * @param owner die Parent-Komponente
	 * @param moduleInterface das Moduleinterface
	 * @param launcherInterface das Launcherinterface
	 */
	public ParameterZusatzwertLokalerStandardPanel(final Window owner, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// A single cell that fills horizontally at preferred height, with 3-pixel vertical and
		// horizontal gaps.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		// Calling the lazy getter here creates the field once, and later calls return the same
		// instance.
		add(getParameterZusatzwertLokalerStandardPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		// The panel keeps its own id, and the text field is given the same id and args.
		getParameterZusatzwertLokalerStandardPanel().setEMPSModulAbbildId(eMPSModulAbbildId, args);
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
		// With no stack the change is still applied through the commit listener, only without an
		// undo entry.
		if (getUndoStack() != null) {
			// Runs before setParameterZusatzwertLokalerStandard, so the element still carries the
			// value from before the edit. Its key matches the filter in attributeChanged.
			final UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement,
					"parameter_zusatzwert_lokaler_standard",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true)));
			getUndoStack().addUndoAction(undoAction);
		}
	}

	private AscTextField<String> getParameterZusatzwertLokalerStandardPanel() {
		if (parameterZusatzwertLokalerStandardPanel == null) {
			// The builder receives the launcher and the PAAM translator and sets the caption;
			// get() yields the field, to which width and listener are added next.
			parameterZusatzwertLokalerStandardPanel = new TextFieldBuilderTextWithoutTrim(
					getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
							TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true)).get();
			parameterZusatzwertLokalerStandardPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterZusatzwertLokalerStandardPanel.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(final AscTextField<String> ascTextField) {
					// The field's text is compared with the element's current value. Only a real
					// difference leads to an undo entry and a write.
					if (!ObjectUtils.equals(ascTextField.getValue(),
							paamBaumelement.getParameterZusatzwertLokalerStandard())) {
						addToUndoStack();
						paamBaumelement.setParameterZusatzwertLokalerStandard(ascTextField
								.getValue());
					}
				}
			});
		}

		return parameterZusatzwertLokalerStandardPanel;
	}

	/**
	 * Setzt den lokalen Standard-Zusatzwert
	 *
	 * @param parameterZusatzwertLokalerStandard lokaler Standard-Zusatzwert
	 */
	public void setParameterZusatzwertLokalerStandard(final String parameterZusatzwertLokalerStandard) {
		// Public, so other code can put text into the field directly. That does not touch the
		// element.
		getParameterZusatzwertLokalerStandardPanel().setValue(parameterZusatzwertLokalerStandard);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject paramObject) {
		// Null and other object types both fail this test. The form is then disabled and keeps
		// whatever element it had before.
		if (!(paramObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		this.paamBaumelement = (PaamBaumelement) paramObject;
		// Needed so attributeChanged hears edits made elsewhere, such as undo, and can refresh the
		// field.
		this.paamBaumelement.addEMPSObjectListener(this);

		// getPaamElement() is called without a null check here, whereas
		// removeAllEMPSObjectListener checks it before unsubscribing.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Loads the model value after both subscriptions are in place and before the form is
		// enabled.
		setParameterZusatzwertLokalerStandard(paamBaumelement.getParameterZusatzwertLokalerStandard());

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
		// Only PaamBaumelement events can pass; everything else arriving through the PaamElement
		// subscription is dropped here.
		if (theObjekt instanceof PaamBaumelement) {
			final PaamBaumelement change = (PaamBaumelement) theObjekt;

			// The element is re-read rather than attributValue being used, so the field always
			// shows the getter's result.
			if (change.equals(paamBaumelement) &&
					"parameter_zusatzwert_lokaler_standard".equals(attributKey)) {
				setParameterZusatzwertLokalerStandard(paamBaumelement.getParameterZusatzwertLokalerStandard());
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
		// The undo stack can veto editing: when checkIfModifiable() is false, a request for true
		// still ends up false.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				flag = false;
			}
		}

		// The text stays visible but read-only, since setEditable is used rather than setEnabled.
		getParameterZusatzwertLokalerStandardPanel().setEditable(flag);
		super.setEnabled(flag);
	}
}
