/*
 * Edits a parameter's default color palette by its number and offers a button that jumps to that
 * palette's original tree element. setObject binds a PaamBaumelement and registers the panel as a
 * listener on it and on its PaamElement. From then on, changes to parameter_default_farbpalette_id
 * on the PaamElement refresh the field. A committed number is compared with the current palette
 * number. It is written only when it differs, with an undo action pushed before the write and
 * taken back again if the write is refused. removeAllEMPSObjectListener undoes the registrations
 * made in setObject.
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
 * Zum Bearbeiten der Default-Farbpalette eines Parameters (ueber deren Nummer).
 */
public class ParameterDefaultFarbpalettePanel
		extends AbstractDefaultForm
		implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Passed to the jump action so it can move to the original element.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * The element currently shown. It stays null until setObject receives a PaamBaumelement, and
	 * it is not cleared when a different object type arrives.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Despite its name this is a Long text field that holds the palette number, not a panel.
	 */
	private AscTextField<Long> parameterDefaultFarbpalettePanel;
	/**
	 * May stay null; every undo step in this class is then skipped, and the field stays editable
	 * in setEnabled.
	 */
	private UndoStack undoStack;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	public ParameterDefaultFarbpalettePanel(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Two columns, the text field filling the width and a 23-pixel column for the button, in
		// one 23-pixel row, so the button shows as a square next to the field.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 },
				{ 23 } });
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getParameterDefaultFarbpalettePanel(), "0,0");
		add(getZumOriginalSpringenButton(), "1,0");
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... obs) {
		super.setEMPSModulAbbildId(abbildId, obs);
		getParameterDefaultFarbpalettePanel().setEMPSModulAbbildId(abbildId, obs);
	}

	/**
	 * @return the undoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * UndoStack, in den alle Undo-Actions gespeichert werden, die
	 * durch die Aenderungen im AttributePanel entstehen
	 *
	 * @param undoStack
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Fuegt eine neue UndoAction hinzu.
	 */
	private void addToUndoStack() {
		// Both null checks guard this step. The action targets the PaamElement, not the
		// PaamBaumelement, because the palette id attribute lives there; that is also the object
		// attributeChanged listens to for this attribute.
		if (getUndoStack() != null && paamBaumelement != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(
					paamBaumelement.getPaamElement(), "parameter_default_farbpalette_id",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DEFAULT_FARBPALETTE(true))));
		}
	}

	private AscTextField<Long> getParameterDefaultFarbpalettePanel() {
		if (parameterDefaultFarbpalettePanel == null) {
			// Built lazily; the commit listener is attached exactly once, at creation.
			parameterDefaultFarbpalettePanel = new TextFieldBuilderLong(getLauncherInterface(),
					TranslatorTextePaam.getTranslator()).get();
			parameterDefaultFarbpalettePanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterDefaultFarbpalettePanel.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(final AscTextField<Long> textField) {
					// nummer is the number of the palette now set, or null when none is set; a
					// cleared field then equals it and nothing happens.
					Long nummer = null;
					final PaamElement parameterDefaultFarbpalette = paamBaumelement.getParameterDefaultFarbpalette();
					if (parameterDefaultFarbpalette != null) {
						nummer = parameterDefaultFarbpalette.getNummer();
					}

					final Long oldValue = paamBaumelement.getParameterDefaultFarbpalette() != null ? paamBaumelement
							.getParameterDefaultFarbpalette().getNummer() : null;
					// Nur die Aktion ausführen, wenn sich was geändert hat
					if (!ObjectUtils.equals(textField.getValue(), nummer)) {
						// The undo action is pushed before the write, so it is built while the
						// element still holds the previous palette.
						addToUndoStack();
						// The setter reports whether the number was accepted; false means the
						// element kept its old palette.
						final boolean isParameterDefaultFarbpaletteChanged = paamBaumelement
								.setParameterDefaultFarbpaletteNummer(textField.getValue());
						// On refusal the undo action just pushed is removed, so no empty step
						// stays on the stack. The field is reset to the old number and a warning
						// dialog is shown.
						if (!isParameterDefaultFarbpaletteChanged) {
							if (getUndoStack() != null) {
								getUndoStack().removeLastUndoAction();
							}
							textField.setValue(oldValue);
							JOptionPane
									.showMessageDialog(
											ParameterDefaultFarbpalettePanel.this,
											TranslatorTextePaam
													.DEFAULT_FARBPALETTE_KONNTE_NICHT_GESETZT_WERDEN(true),
											TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			});
		}

		return parameterDefaultFarbpalettePanel;
	}

	public void setParameterDefaultFarbpalette(final PaamElement parameterDefaultFarbpalette) {
		Long nummer = null;
		if (parameterDefaultFarbpalette != null) {
			nummer = parameterDefaultFarbpalette.getNummer();
		}

		// Only updates the display; it never writes to the element.
		getParameterDefaultFarbpalettePanel().setValue(nummer);

		// The jump action is disabled first and enabled again only when a palette is set. This
		// keeps the button from pointing to a palette that has since been removed.
		getZumOriginalSpringenAction().setEnabled(false);
		if (parameterDefaultFarbpalette != null) {
			getZumOriginalSpringenAction().setObject(parameterDefaultFarbpalette.getOriginalPaamBaumelement());
			getZumOriginalSpringenAction().setEnabled(true);
		}
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getZumOriginalSpringenAction());
			// The button shows only the action's icon, so it fits the 23-pixel column.
			zumOriginalSpringenButton.setHideActionText(true);
		}

		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			// Created disabled; setParameterDefaultFarbpalette enables it once a palette with an
			// original element is known.
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super
					.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}

		return zumOriginalSpringenAction;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// For any object other than a PaamBaumelement, including null, the panel is only disabled.
		// The previous element and its listeners stay in place.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		// Both registrations are needed: the palette id changes on the PaamElement, and the
		// PaamBaumelement also delivers events.
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		final PaamElement parameterDefaultFarbpalette = paamBaumelement.getParameterDefaultFarbpalette();
		setParameterDefaultFarbpalette(parameterDefaultFarbpalette);

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Null checks allow this to be called before any object was set, or after the PaamElement
		// went away.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute,
			final Object obj) {
		// Only a change of the palette id on the bound element's PaamElement triggers a refresh.
		// The refresh re-reads the palette through the PaamBaumelement, not from the event value.
		if (theObject instanceof PaamElement
				&& ((PaamElement) theObject).equals(paamBaumelement.getPaamElement())
				&& "parameter_default_farbpalette_id".equals(attribute)) {
			setParameterDefaultFarbpalette(paamBaumelement.getParameterDefaultFarbpalette());
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		// An undo stack that refuses changes forces the panel to read-only, whatever the caller
		// asked for; with no undo stack, the requested state is used.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getParameterDefaultFarbpalettePanel().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
