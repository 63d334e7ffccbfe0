/*
 * Edits, by its number, which PaamElement serves as colour palette for the default parameter
 * values of a PaamBaumelement. A Long text field holds the number, and a button next to it jumps
 * to the palette's original element. setObject binds the element, registers this panel on the
 * element and on its PaamElement, and loads the field and the jump action. Committing a different
 * number first pushes an undo action on the PaamElement attribute
 * "parameter_default_farbpalette_id" and then asks the element to switch by number. If the element
 * refuses, that undo entry is removed, the previous number returns to the field and a warning
 * dialog is shown. Notifications of that attribute from the bound PaamElement reload the field and
 * the jump target. The undo stack is optional, and a stack that cannot be modified makes the field
 * read-only.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Panel für die Einstellung der Farbpalette, die für die (Default-)Parameterwerte verwendet werden soll.
 */
public class ParameterDefaultFarbpalettePanel extends AbstractDefaultForm implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Given to the jump action when it is created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Set by setObject; stays null until a PaamBaumelement is bound.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * A Long text field holding the palette number, created lazily together with its commit
	 * listener.
	 */
	private AscTextField<Long> parameterDefaultFarbpalettePanel;
	/**
	 * Optional; while null, commits change the element without undo entries.
	 */
	private UndoStack undoStack;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	/**
	 * Created lazily and disabled until a palette is shown.
	 */
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	/**
	 * Konstruktor
	 *
	 * @param parentWindow
	 *            Tooltip-Parent
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param defaultPaamBaumelementInfoInterface
	 */
	public ParameterDefaultFarbpalettePanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Two columns, one filling for the text field and one of 23 for the button, in a single
		// row 23 high.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23.0 },
				{ 23 } });
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterDefaultFarbpalettePanel(), "0,0");
		add(getZumOriginalSpringenButton(), "1,0");
	}

	/**
	 * @return DefaultPaamBaumelementInfoInterface
	 */
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface()
	{
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(modulabbildId, args);
		getParameterDefaultFarbpalettePanel().setEMPSModulAbbildId(modulabbildId, args);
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
	 * The action targets the PaamElement, because that is where the palette id attribute lives and
	 * where attributeChanged listens for it.
	 */
	private void addToUndoStack()
	{
		if (getUndoStack() != null && paamBaumelement != null)
		{
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(paamBaumelement.getPaamElement(), "parameter_default_farbpalette_id", TranslatorTextePaam
							.XXX_AENDERN(true, TranslatorTextePaam.DEFAULT_FARBPALETTE(true))));
		}
	}

	private AscTextField<Long> getParameterDefaultFarbpalettePanel()
	{
		if (parameterDefaultFarbpalettePanel == null)
		{
			// COLUMNS_FOR_TEXTFIELD comes from the superclass.
			parameterDefaultFarbpalettePanel = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTextePaam.getTranslator()).get();
			parameterDefaultFarbpalettePanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterDefaultFarbpalettePanel.addCommitListener(new CommitListener<Long>()
			{
				@Override
				public void valueCommited(final AscTextField<Long> textFieldLong)
				{
					// Both nummer and oldValue hold the current palette number, or null when there
					// is none. nummer is compared with the committed value, and oldValue is put
					// back into the field if the change is refused.
					Long nummer = null;
					final PaamElement parameterDefaultFarbpalette = paamBaumelement.getParameterDefaultFarbpalette();
					if (parameterDefaultFarbpalette != null)
					{
						nummer = parameterDefaultFarbpalette.getNummer();
					}
					final Long oldValue = paamBaumelement.getParameterDefaultFarbpalette() != null ? Long.valueOf(paamBaumelement.getParameterDefaultFarbpalette().getNummer())
							: null;
					// Example: the stored palette has number 5. Committing 5 does nothing.
					// Committing 7 pushes an undo action and tries to set palette 7.
					if (!ObjectUtils.equals(textFieldLong.getValue(), nummer))
					{
						addToUndoStack();
						// The setter returns whether the palette actually changed; false means the
						// number was not accepted.
						final boolean isParameterDefaultFarbpaletteChanged = paamBaumelement.setParameterDefaultFarbpaletteNummer(textFieldLong.getValue());
						if (!isParameterDefaultFarbpaletteChanged)
						{
							if (getUndoStack() != null)
							{
								// Removes the action that addToUndoStack just pushed, so the stack
								// holds no entry for a change that did not happen.
								getUndoStack().removeLastUndoAction();
							}
							// Puts the previous number back, or an empty value when there was no
							// palette.
							textFieldLong.setValue(oldValue);

							// A modal warning dialog with this panel as its parent.
							JOptionPane.showMessageDialog(ParameterDefaultFarbpalettePanel.this,
									TranslatorTextePaam.DEFAULT_FARBPALETTE_KONNTE_NICHT_GESETZT_WERDEN(true),
									TranslatorTextePaam.WARNUNG(true),
									JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			});
		}
		return parameterDefaultFarbpalettePanel;
	}

	/**
	 * Setzt die {@link PaamElement}-Farbpalette.
	 *
	 * @param parameterDefaultFarbpalette
	 *            die {@link PaamElement}-Farbpalette
	 */
	public void setParameterDefaultFarbpalette(final PaamElement parameterDefaultFarbpalette)
	{
		// A null palette leaves the field empty and the jump action disabled.
		Long nummer = null;
		if (parameterDefaultFarbpalette != null)
		{
			nummer = parameterDefaultFarbpalette.getNummer();
		}
		getParameterDefaultFarbpalettePanel().setValue(nummer);

		// Setzen des ZumOriginalSpringen-Objekts
		getZumOriginalSpringenAction().setEnabled(false);
		if (parameterDefaultFarbpalette != null)
		{
			getZumOriginalSpringenAction().setObject(parameterDefaultFarbpalette.getOriginalPaamBaumelement());
			getZumOriginalSpringenAction().setEnabled(true);
		}
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton()
	{
		if (zumOriginalSpringenButton == null)
		{
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
			// The button shows no action text.
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction()
	{
		if (zumOriginalSpringenAction == null)
		{
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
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
		paamBaumelement.addEMPSObjectListener(this);
		// Needed because the palette id notifications that attributeChanged handles come from the
		// PaamElement.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		final PaamElement parameterDefaultFarbpalette = paamBaumelement.getParameterDefaultFarbpalette();
		setParameterDefaultFarbpalette(parameterDefaultFarbpalette);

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
		// Reacts only to "parameter_default_farbpalette_id" changes on the PaamElement of the
		// bound element, and reloads both the field and the jump target.
		if (theObject instanceof PaamElement)
		{
			final PaamElement paamElement = (PaamElement) theObject;
			if (paamElement.equals(paamBaumelement.getPaamElement()))
			{
				if ("parameter_default_farbpalette_id".equals(attributeName))
				{
					setParameterDefaultFarbpalette(paamBaumelement.getParameterDefaultFarbpalette());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// A stack whose checkIfModifiable returns false forces the value to false. The field is
		// then made non-editable rather than disabled, and the jump button is not touched here.
		if (getUndoStack() != null)
		{
			if (!getUndoStack().checkIfModifiable())
			{
				enabled = false;
			}
		}
		getParameterDefaultFarbpalettePanel().setEditable(enabled);
		super.setEnabled(enabled);
	}

}
