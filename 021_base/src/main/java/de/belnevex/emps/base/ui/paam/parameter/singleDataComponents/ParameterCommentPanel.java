/*
 * Edits the free-text parameter comment of a PaamBaumelement in a description editor panel.
 * setObject binds the element, listens to it and to its PaamElement, loads the comment and colours
 * the editor's background. Text changes from the editor are compared with the stored comment; a
 * difference first adds an undo action for "parameter_comment" and then writes the text.
 * attributeChanged reloads the text when "parameter_comment" changes and recolours when
 * "is_parameter_comment" changes. The editor is disabled while the undo stack is not modifiable.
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

import java.awt.Color;
import java.awt.Window;

public class ParameterCommentPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Bound element; null until setObject gets a PaamBaumelement, and read by the editor listener
	 * and setCommentBackground.
	 */
	private PaamBaumelement paamBaumelement;
	private AdmileoBeschreibungsPanel parameterCommentPanel;
	/**
	 * Optional; when null, text edits are written without undo entries.
	 */
	private UndoStack undoStack;

	public ParameterCommentPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// A single cell filling both directions, with 3-pixel gaps, holds the editor.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		this.add(getParameterCommentPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String EMPSModulAbbildId, final ModulabbildArgs... obj) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, obj);
		getParameterCommentPanel().setEMPSModulAbbildId(EMPSModulAbbildId, obj);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Runs before setParameterComment in the editor listener, so the undo action is created while
	 * the old comment is still stored.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_comment",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.COMMENT())));
		}
	}

	/**
	 * Lazily builds the editor with this form's window, module and launcher; the constructor makes
	 * the first call.
	 */
	private AdmileoBeschreibungsPanel getParameterCommentPanel() {
		if (parameterCommentPanel == null) {
			parameterCommentPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			parameterCommentPanel.setCaptionTranslated(TranslatorTextePaam.COMMENT());
			parameterCommentPanel.addBeschreibungsEditorListener(new EditorListener() {

				@Override
				public void textChanged(final String newText) {
					// Text equal to the stored comment, for example text loaded back by
					// setParameterComment, adds no undo entry and writes nothing.
					if (!ObjectUtils.equals(newText, paamBaumelement.getParameterComment())) {
						addToUndoStack();
						paamBaumelement.setParameterComment(newText);
					}
				}
			});
		}
		return parameterCommentPanel;
	}

	public void setParameterComment(final String comment) {
		getParameterCommentPanel().setText(comment);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject obj) {
		// Any other object, null included, only disables the panel.
		if (!(obj instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) obj;
		paamBaumelement.addEMPSObjectListener(this);
		// The panel also listens to the element's PaamElement; getPaamElement must be non-null
		// here, while removeAllEMPSObjectListener checks it.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterComment(paamBaumelement.getParameterComment());
		// Sets the background after the text is loaded, so the editor matches the element's
		// is-parameter-comment flag.
		setCommentBackground();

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
	public void attributeChanged(final IAbstractPersistentEMPSObject obj, final String key, final Object value) {
		// Only events from the bound element are handled; events from the PaamElement do not pass
		// the instanceof check unless it is itself that element.
		if (obj instanceof PaamBaumelement && ((PaamBaumelement) obj).equals(paamBaumelement)) {
			if ("parameter_comment".equals(key)) {
				setParameterComment(paamBaumelement.getParameterComment());
			} else if ("is_parameter_comment".equals(key)) {
				setCommentBackground();
			}
		}

	}

	private void setCommentBackground() {
		if (paamBaumelement != null) {
			// Orange marks an element whose is-parameter-comment flag is set; otherwise the
			// override is cleared with null.
			if (paamBaumelement.getIsParameterComment()) {
				getParameterCommentPanel().setBackgroundOverride(Color.ORANGE);
			} else {
				getParameterCommentPanel().setBackgroundOverride(null);
			}
		}

	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack forces false, so setEnabled(true) still leaves the editor
		// and form disabled.
		if (getUndoStack() != null) {
			if (!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		getParameterCommentPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
