/*
 * Shows and edits the free-text comment of a PaamBaumelement in one description editor that fills
 * the panel. setObject binds the element, registers this panel as listener on the element and on
 * its PaamElement, then loads the comment text and the background colour. Text typed into the
 * editor goes back to the element, with an undo action pushed first when an undo stack is set.
 * Change notifications from the bound element refresh the text or the background.
 * removeAllEMPSObjectListener removes both listener registrations made by setObject.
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

/**
 * Panel für den Kommentar eines PAAM Parameters
 * Es werden keine Anmerkungen berücksichtigt.
 */
public class ParameterCommentPanel extends AbstractDefaultForm implements EMPSObjectListener
{

	private static final long serialVersionUID = 1L;
	/**
	 * Element being edited; set by setObject and null until the first PaamBaumelement arrives.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Created lazily by getParameterCommentPanel, which also attaches the edit listener once.
	 */
	private AdmileoBeschreibungsPanel parameterCommentPanel;
	/**
	 * Optional; while null, edits are written to the element without any undo entry.
	 */
	private UndoStack undoStack;

	/**
	 * Konstruktor
	 *
	 * @param parentWindow
	 *            Tooltip-Parent
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public ParameterCommentPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		// A single cell that fills in both directions, so the description editor takes the whole
		// panel.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterCommentPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(modulabbildId, args);
		// Forwards the same id and arguments to the inner editor, so it is configured like this
		// form.
		getParameterCommentPanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Der UndoStack für die anderen Komponenten
	 *
	 * @return der UndoStack
	 */
	public UndoStack getUndoStack()
	{
		return undoStack;
	}

	/**
	 * Setzt einen UndoStack für die Komponenten im Panel.
	 *
	 * @param undoStack
	 *            der UndoStack für die Komponenten im Panel
	 */
	public void setUndoStack(final UndoStack undoStack)
	{
		this.undoStack = undoStack;
	}

	/**
	 * Called before the new comment is written, so the undo action is built while the element
	 * still holds the previous text.
	 */
	private void addToUndoStack()
	{
		if (getUndoStack() != null)
		{
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(paamBaumelement, "parameter_comment", TranslatorTextePaam.XXX_AENDERN(
							true, TranslatorTextePaam.COMMENT())));
		}
	}

	/**
	 * Lazy getter; because creation happens only on the first call, the editor listener is
	 * registered exactly once.
	 */
	private AdmileoBeschreibungsPanel getParameterCommentPanel()
	{
		if (parameterCommentPanel == null)
		{
			parameterCommentPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			parameterCommentPanel.setCaptionTranslated(TranslatorTextePaam.COMMENT());
			parameterCommentPanel.addBeschreibungsEditorListener(new EditorListener()
			{
				@Override
				public void textChanged(final String text)
				{
					// Text equal to the stored comment causes neither an undo entry nor a write.
					if (!ObjectUtils.equals(text, paamBaumelement.getParameterComment()))
					{
						addToUndoStack();
						paamBaumelement.setParameterComment(text);
					}
				}
			});
		}
		return parameterCommentPanel;
	}

	/**
	 * Setzt den eigentlichen Parameter-Kommentar (die eigentlichen Daten, ohne Anmerkungen).
	 *
	 * @param parameterComment
	 *            der eigentliche Parameter-Kommentar (die eigentlichen Daten, ohne Anmerkungen)
	 */
	public void setParameterComment(final String parameterComment)
	{
		// Only fills the editor; the element itself is written through the editor listener.
		getParameterCommentPanel().setText(parameterComment);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object)
	{
		// Any object that is not a PaamBaumelement, null included, only disables the panel.
		if (!(object instanceof PaamBaumelement))
		{
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) object;
		// Both registrations are needed here because removeAllEMPSObjectListener removes both.
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setParameterComment(paamBaumelement.getParameterComment());
		setCommentBackground();
		// May still end up disabled when the undo stack reports that it cannot be modified.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		// Does nothing if no element was ever bound.
		if (paamBaumelement != null)
		{
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null)
			{
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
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
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName, final Object value)
	{
		// Handles notifications only for the bound element: "parameter_comment" reloads the text,
		// and "is_parameter_comment" recolours the background.
		if (theObject instanceof PaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if (paamBaumelement.equals(this.paamBaumelement))
			{
				if ("parameter_comment".equals(attributeName))
				{
					setParameterComment(this.paamBaumelement.getParameterComment());
				}
				else if ("is_parameter_comment".equals(attributeName))
				{
					setCommentBackground();
				}
			}
		}
	}

	/**
	 * Orange background when the element's comment flag is set; otherwise the override is cleared
	 * with null.
	 */
	private void setCommentBackground()
	{
		if (paamBaumelement != null)
		{
			if (paamBaumelement.getIsParameterComment())
			{
				getParameterCommentPanel().setBackgroundOverride(Color.ORANGE);
			}
			else
			{
				getParameterCommentPanel().setBackgroundOverride(null);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// A stack whose checkIfModifiable returns false forces the panel to disabled, so
		// setEnabled(true) then disables both the editor and the form.
		if (getUndoStack() != null)
		{
			if (!getUndoStack().checkIfModifiable())
			{
				enabled = false;
			}
		}
		getParameterCommentPanel().setEnabled(enabled);
		// The possibly overridden value goes to both the inner editor and the form itself.
		super.setEnabled(enabled);
	}

}
