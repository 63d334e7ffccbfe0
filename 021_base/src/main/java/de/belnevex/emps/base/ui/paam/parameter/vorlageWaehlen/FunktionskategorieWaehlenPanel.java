/*
 * Shows the function category of one PaamElement in a read-only text field, next to three icon
 * buttons: jump to the category's original, choose a category in a dialog, and reset the category.
 * setObject binds the panel to an element and registers it as listener. attributeChanged then
 * reacts to "funktionskategorie_id" and "is_funktionskategorie" by refreshing the text and the
 * button states. Every enable request passes through setEnabled, which applies the undo stack's
 * veto and then updateEnabled, where each action decides separately whether it may be used.
 * Components and actions are built lazily by their getters and cached in fields.
 */
package de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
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
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class FunktionskategorieWaehlenPanel  extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;


	/**
	 * Handed to the jump action and to the choose dialog; set once in the constructor.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;


	/**
	 * Element currently shown; null when setObject received anything that is not a PaamElement,
	 * and the panel listens to it while bound.
	 */
	private PaamElement paamElement;

	private AscTextField<String> funktionskategorieTextField;

	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	private JMABButtonLesendGleichKeinRecht funktionskategorieWaehlenButton;
	private DefaultMabAction funktionskategorieWaehlenAction;

	private JMABButtonLesendGleichKeinRecht zuruecksetzenButton;
	private DefaultMabAction zuruecksetzenAction;

	public FunktionskategorieWaehlenPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;


		// Column 0 fills the width and three 23-pixel columns hold the buttons; the rows are 14
		// and 23 high, so the text field spans both rows ("0,0,0,1") while the buttons sit only in
		// the lower row.
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{TableLayout.FILL, 23,23,23},
				{14, 23}});
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

		this.add(getFunktionskategorieTextField(), "0,0,0,1");
		this.add(getZumOriginalSpringenButton(), "1,1");
		this.add(getFunktionskategorieWaehlenButton(), "2,1");
		this.add(getZuruecksetzenButton(), "3,1");
	}
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getFunktionskategorieTextField().setEMPSModulAbbildId(id, args);

		getFunktionskategorieWaehlenButton().setEMPSModulAbbildId(id, args);
		getFunktionskategorieWaehlenAction().setEMPSModulAbbildId(id, args);

		getZuruecksetzenButton().setEMPSModulAbbildId(id, args);
		getZuruecksetzenAction().setEMPSModulAbbildId(id, args);
	}


	/**
	 * Optional; when set, setEnabled asks it whether editing is allowed at all.
	 */
	private UndoStack undoStack;

	/**
	 * @return den undoStack
	 */
	public UndoStack getUndoStack() {
		return this.undoStack;
	}
	/**
	 * @param undoStack den undoStack, der gesetzt werden soll
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	/**
	 * Records an undo step for the attribute "funktionskategorie_id" of the current element,
	 * captioned like the text field; does nothing when no undo stack is set.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(getPaamElement(), "funktionskategorie_id",
							TranslatorTextePaam.XXX_WAEHLEN(true,TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, getLauncherInterface()))));
		}
	}



	private AscTextField<String> getFunktionskategorieTextField() {
		if (funktionskategorieTextField == null) {
			// Created once; the caption is the translated "choose function category" text.
			funktionskategorieTextField = new TextFieldBuilderText(getRRMHandler(), TranslatorTextePaam.getTranslator())
				.caption(TranslatorTextePaam.XXX_WAEHLEN(true,TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, getLauncherInterface())))
				.get();
		}
		return funktionskategorieTextField;
	}




	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
			// Only the icon is shown; the action text is kept for tooltips.
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}


	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(),
					defaultPaamBaumelementInfoInterface);
			// Starts disabled; updateEnabled switches it on once the bound element has a category.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}


	private JMABButtonLesendGleichKeinRecht getFunktionskategorieWaehlenButton() {
		if (funktionskategorieWaehlenButton == null) {
			funktionskategorieWaehlenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getFunktionskategorieWaehlenAction());
			funktionskategorieWaehlenButton.setHideActionText(true);
		}
		return funktionskategorieWaehlenButton;
	}


	private DefaultMabAction getFunktionskategorieWaehlenAction() {
		if (funktionskategorieWaehlenAction == null) {
			funktionskategorieWaehlenAction = new DefaultMabAction(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog is built around the element's original tree element, so without
					// one the click does nothing.
					if (getPaamElement().getOriginalPaamBaumelement() == null) {
						return;
					}

					final FunktionskategorieWaehlenDialog dialog = new FunktionskategorieWaehlenDialog(getParentWindow(),
							getModuleInterface(), getLauncherInterface(), getPaamElement().getOriginalPaamBaumelement(),
							defaultPaamBaumelementInfoInterface);
					// On OK the dialog's selection becomes the category, and no selection clears
					// it; any other command only closes the dialog. The text field is not set
					// here, so a refresh comes through attributeChanged if the element reports the
					// change.
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(final CommandActions commandAction) {
							if (CommandActions.OK.equals(commandAction)) {
								final PaamBaumelement selectedFunktionskategorie = dialog.getSelectedFunktionskategorie();

								if (selectedFunktionskategorie != null) {
									getPaamElement().setFunktionskategorie(selectedFunktionskategorie.getPaamElement());
								}
								else  {
									getPaamElement().setFunktionskategorie(null);
								}
							}
							dialog.setVisible(false);
							dialog.dispose();
						}});

					dialog.setVisible(true);

					// Runs after setVisible(true) returns, so the base action's handling follows
					// the dialog call.
					super.actionPerformed(e);
				}
			};
			// Icon and tooltip come from the graphic and translator helpers; the enabled state is
			// owned by updateEnabled.
			funktionskategorieWaehlenAction.setEnabled(false);
			funktionskategorieWaehlenAction.putValue(Action.SMALL_ICON,
					super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconAdd());
			funktionskategorieWaehlenAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTextePaam.FUNKTIONS_KATEGORIE_WAEHLEN_TOOLTIP(true));
		}
		return funktionskategorieWaehlenAction;
	}

	private JMABButtonLesendGleichKeinRecht getZuruecksetzenButton() {
		if (zuruecksetzenButton == null) {
			zuruecksetzenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(),
					getZuruecksetzenAction());
			zuruecksetzenButton.setHideActionText(true);
		}
		return zuruecksetzenButton;
	}

	private DefaultMabAction getZuruecksetzenAction() {
		if (zuruecksetzenAction == null) {
			zuruecksetzenAction = new DefaultMabAction(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Any answer other than Yes, including closing the dialog, aborts before
					// anything is changed.
					final int result = JOptionPane.showConfirmDialog(getParentWindow(),
							TranslatorTextePaam.FUNKTIONSKATEGORIE_LOESCHEN_ERKLAERUNG(true,getPaamElement()),
							TranslatorTextePaam.FRAGE(true),
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					// The parameters of the original tree element are removed before the category
					// itself is cleared.
					getPaamElement().getOriginalPaamBaumelement().removeFromSystemAllParameter();
					getPaamElement().setFunktionskategorie(null);

					super.actionPerformed(e);
				}
			};
			zuruecksetzenAction.setEnabled(false);
			zuruecksetzenAction.putValue(Action.SMALL_ICON,
					super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconDelete());
			zuruecksetzenAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTextePaam.FUNKTIONSKATEGORIE_LOESCHEN_TOOLTIP(true));
		}
		return zuruecksetzenAction;
	}


	/**
	 * Builds "number, two spaces, short sign, two spaces, name" and skips null parts; for example
	 * number 12, short sign "FK" and name "Motor" give "12  FK  Motor", while number 12 with
	 * neither gives "12  " with the trailing spaces kept. A null category empties the field.
	 */
	protected void setFunktionskategorie(PaamElement funktionskategorie) {
		if (funktionskategorie != null) {
			String name = funktionskategorie.getNummer() + "  ";
			if (funktionskategorie.getKurzzeichen() != null) {
				name += funktionskategorie.getKurzzeichen() + "  ";
			}
			if (funktionskategorie.getName() != null) {
				name += funktionskategorie.getName();
			}
			getFunktionskategorieTextField().setValue(name);
		} else {
			getFunktionskategorieTextField().setValue(null);
		}
	}

	protected PaamElement getPaamElement() {
		return paamElement;
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Detaches from the previously bound element first, so switching elements never leaves
		// this panel listening to two of them.
		removeAllEMPSObjectListener();
		// A null or foreign object unbinds the panel and disables it.
		if (!(object instanceof PaamElement)) {
			this.paamElement = null;
			this.setEnabled(false);
			return;
		}
		this.paamElement = (PaamElement)object;
		paamElement.addEMPSObjectListener(this);

		final PaamElement funktionskategorie = this.paamElement.getFunktionskategorie();
		setFunktionskategorie(funktionskategorie);

		// The jump action targets the category's original tree element, or nothing when no
		// category is set.
		if (funktionskategorie != null) {
			getZumOriginalSpringenAction().setObject(funktionskategorie.getOriginalPaamBaumelement());
		} else{
			getZumOriginalSpringenAction().setObject(null);
		}
		getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION,
				TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));

		// Even this request still passes the undo stack veto and the per-action checks in
		// setEnabled.
		this.setEnabled(true);
	}

	/**
	 * Removes only the listener from the current element; setObject calls it before it switches
	 * elements, so no earlier element keeps this panel as a listener.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (getPaamElement() != null) {
			getPaamElement().removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object key) {
		// Only events for the bound element count; the call assumes an element is bound.
		if (getPaamElement().equals(theObject)) {
			if ("funktionskategorie_id".equals(attribute)) {
				setFunktionskategorie(getPaamElement().getFunktionskategorie());

				// Rerunning setObject also re-registers the listener and calls setEnabled(true),
				// so the per-action rules in updateEnabled are applied again after a category
				// change.
				setObject(getPaamElement());// um den Original-Springen-Button zu erneuern
			}
			else if ("is_funktionskategorie".equals(attribute)) {
				// ist das Element keine Funktionskategorie, sollen die Actions disabled werden
				if (getPaamElement().getIsFunktionskategorie()) {
					// Both branches go through setEnabled, and updateEnabled checks the same flag
					// again for the choose and reset actions.
					setEnabled(true);
				} else {
					setEnabled(false);
				}
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction here.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// When an undo stack exists and reports the data as not modifiable, the request is forced
		// to false whatever the caller passed.
		final UndoStack undoStack = getUndoStack();
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}

		getFunktionskategorieTextField().setEditable(false); // soll immer disabled aussehen

		// The panel's own state is set before updateEnabled, because updateEnabled reads
		// isEnabled().
		super.setEnabled(enabled);

		updateEnabled();
	}

	/**
	 * Recomputes each action from scratch: jump needs only a set category and ignores the panel's
	 * enabled state, while choose and reset also need an enabled panel and an element that is
	 * itself a function category. Example: an enabled category element that already has a category
	 * and allows reset gives jump on, choose off and reset on.
	 */
	public void updateEnabled() {
		getZumOriginalSpringenAction().setEnabled(false);// nur sinnvoll, wenn eine Funktionskategorie gesetzt ist

		if (getPaamElement() != null && getPaamElement().getFunktionskategorie() != null) {
			getZumOriginalSpringenAction().setEnabled(true);
		}

		if (isEnabled() && getPaamElement() != null && getPaamElement().getIsFunktionskategorie()) {
			// Both are switched off first so that only the checks below can switch them on again.
			getFunktionskategorieWaehlenAction().setEnabled(false);
			getZuruecksetzenAction().setEnabled(false);

			if (getPaamElement().getFunktionskategorie() == null) {
				// Funktionskategorie-auswählen darf nur möglich sein, wenn noch keine gesetzt ist
				getFunktionskategorieWaehlenAction().setEnabled(true);
			}

			// Whether reset is allowed is decided by the element itself, independently of whether
			// a category is currently set.
			if (getPaamElement().isFunktionskategorieZuruecksetzenErlaubt()) {
				getZuruecksetzenAction().setEnabled(true);
			}
		} else {
			// A disabled panel, a missing element or an element that is no function category turns
			// off both editing actions.
			getFunktionskategorieWaehlenAction().setEnabled(false);
			getZuruecksetzenAction().setEnabled(false);
		}
	}

}
