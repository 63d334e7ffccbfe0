/*
 * Shows a combobox of parameter packaging templates for the current PaamElement, plus three icon
 * buttons: jump to the original, reset, and adjust formula parameters. setObject binds an element,
 * registers this panel as its listener, reloads the combobox model and selects the element's
 * current template. Committing a combobox entry asks for confirmation, stores the template on the
 * element and copies its parameters in a background worker. Reset removes the parameters and
 * clears the template. attributeChanged, setEnabled and updateEnabled keep the controls' enabled
 * state in line with the undo stack, the element's function-category flag and whether a template
 * exists.
 */
package de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel für das Wählen einer Vorlage
 */
public class ParameterPaketierungsvorlagePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ParameterPaketierungsvorlagePanel.class);


	/**
	 * Handed to the jump-to-original action when that action is first created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Null until setObject receives a PaamElement, and reset to null when it receives anything
	 * else. The handlers and the combobox model read it through getPaamElement().
	 */
	private PaamElement paamElement;

	private AscComboBox parameterPaketierungsvorlageWaehlenCombobox;
	private JMABButtonLesendGleichKeinRecht zuruecksetzenButton;
	private DefaultMabAction zuruecksetzenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht formelparamterDerFormelnAnpassenButton;
	private DefaultMabAction formelparamterDerFormelnAnpassenAction;
	/**
	 * When set and not modifiable, setEnabled forces the whole panel to disabled.
	 */
	private UndoStack undoStack;
	/**
	 * Created lazily. Its item list depends on paamElement, so setObject calls synchronize after
	 * each change of element.
	 */
	private PersistentEMPSObjectComboBoxModel<PaamBaumelement> comboboxModel;

	public ParameterPaketierungsvorlagePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Column 0 fills the remaining width and columns 1 to 3 are 23 px wide for the buttons.
		// The combobox spans both rows ("0,0,0,1"), while the buttons sit only in the 23 px second
		// row.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23, 23, 23 }, { 14, 23 } });
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getParameterPaketierungsvorlageWaehlenCombobox(), "0,0,0,1");
		add(getZumOriginalSpringenButton(), "1,1");
		add(getZuruecksetzenButton(), "2,1");
		add(getFormelparamterDerFormelnAnpassenButton(), "3,1");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... parameter) {
		// The combobox, the reset button and action, and the formula button and action receive the
		// module image id. The jump-to-original button and action are not passed it here.
		super.setEMPSModulAbbildId(empsModulAbbildId, parameter);
		getParameterPaketierungsvorlageWaehlenCombobox().setEMPSModulAbbildId(empsModulAbbildId, parameter);
		getZuruecksetzenButton().setEMPSModulAbbildId(empsModulAbbildId, parameter);
		getZuruecksetzenAction().setEMPSModulAbbildId(empsModulAbbildId, parameter);
		getFormelparamterDerFormelnAnpassenButton().setEMPSModulAbbildId(empsModulAbbildId, parameter);
		getFormelparamterDerFormelnAnpassenAction().setEMPSModulAbbildId(empsModulAbbildId, parameter);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private AscComboBox getParameterPaketierungsvorlageWaehlenCombobox() {
		if (this.parameterPaketierungsvorlageWaehlenCombobox == null) {
			// Lazy getter: the combobox, its listener and its model are created only on the first
			// call.
			this.parameterPaketierungsvorlageWaehlenCombobox = new AscComboBox(getRRMHandler());
			this.parameterPaketierungsvorlageWaehlenCombobox.setCaption(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.PARAMETER_PAKETIERUNGSVORLAGE(true)));
			this.parameterPaketierungsvorlageWaehlenCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					final Object selectedItem = comboBox.getSelectedItem();
					// Anything that is not a PaamBaumelement, including the leading null entry,
					// falls to the else branch and clears the template.
					if (selectedItem instanceof PaamBaumelement) {
						final PaamElement zuKopierendeParameterPaketierung = ((PaamBaumelement) selectedItem).getPaamElement();
						// Captured before the dialog opens so the background worker copies into
						// the element that was bound at commit time.
						PaamElement einfuegenUnterParameterPaketierung = getPaamElement();

						int result = JOptionPane.showConfirmDialog(
								getParentWindow(),
								TranslatorTextePaam.PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN_ERKLAERUNG(true, zuKopierendeParameterPaketierung, einfuegenUnterParameterPaketierung),

								TranslatorTextePaam.FRAGE(true),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.WARNING_MESSAGE);
						// Both "No" and closing the dialog clear the selection and return before
						// the template is touched, so the element and the jump action stay as they
						// were.
						if (result != JOptionPane.YES_OPTION) {
							comboBox.setSelectedItem(null);
							return;
						}

						// The template is stored on the UI thread before the copy starts. If the
						// background copy fails, the exception is only logged and the template
						// stays set.
						getPaamElement().setParameterPaketierungsvorlage(zuKopierendeParameterPaketierung);
						new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), translate("Parameter-Paketierung wird aktualisiert"), getRootPane()) {

							@Override
							protected Void doInBackground() throws Exception {
								try {
									einfuegenUnterParameterPaketierung.getOriginalPaamBaumelement().addParameterVonVorlage(zuKopierendeParameterPaketierung.getOriginalPaamBaumelement());

								} catch (Exception e2) {
									log.error("Caught Exception", e2);
								}
								return null;
							}

						}.start();

					} else {
						getPaamElement().setParameterPaketierungsvorlage(null);
					}
					// Points the jump action at the selected node, or at null when the empty entry
					// was chosen.
					getZumOriginalSpringenAction().setObject(selectedItem);
				}
			});
			// Installed after the listener is added.
			this.parameterPaketierungsvorlageWaehlenCombobox.setModel(getComboboxModel());
		}
		return this.parameterPaketierungsvorlageWaehlenCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamBaumelement> getComboboxModel() {

		if (comboboxModel == null) {
			comboboxModel = new PersistentEMPSObjectComboBoxModel<PaamBaumelement>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamBaumelement> getPersistentEMPSObjects() {
					// The list is available only when the element, its original tree node and that
					// node's last-level group node (queried with true) all exist; otherwise the
					// model gets an empty list.
					if (getPaamElement() != null && getPaamElement().getOriginalPaamBaumelement() != null && getPaamElement().getOriginalPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
						List<PaamBaumelement> list = getPaamElement().getOriginalPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllParameterPaketierungavorlagen(getPaamElement());
						// Inserts a null entry at the front so "no template" can be chosen. This
						// requires the list returned by getAllParameterPaketierungavorlagen to be
						// modifiable.
						list.add(0, null);
						return list;
					} else {
						return Collections.emptyList();
					}

				};

				@Override
				protected String getDisplayStringForItem(PaamBaumelement item) {
					if (item != null) {
						// Built from indentation, number, optional short code and name. For
						// example, indentation "  ", number "3.2", short code "DR" and name
						// "Druck" give "  3.2 DR Druck"; with no short code the result is "  3.2
						// Druck".
						return item.getEinrueckung() + item.getNummer() + " " + ((item.getKurzzeichen() != null) ? item.getKurzzeichen() + " " : "") + item.getName();
					} else {
						return null;
					}

				};
				@Override
				protected String getTooltipForItem(PaamBaumelement item) {
					// Falls back from the inherited tooltip to the display string. An empty result
					// becomes null, so the null entry gets no tooltip.
					String tooltipForItem = super.getTooltipForItem(item);
					if (tooltipForItem == null || tooltipForItem.isEmpty()) {
						tooltipForItem = getDisplayStringForItem(item);
					}
					if (tooltipForItem == null || tooltipForItem.isEmpty()) {
						tooltipForItem = null;
					}
					return tooltipForItem;
				};

			};
		}

		return comboboxModel;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (this.zumOriginalSpringenButton == null) {
			this.zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
			// The button shows only the action's icon.
			this.zumOriginalSpringenButton.setHideActionText(true);
		}
		return this.zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (this.zumOriginalSpringenAction == null) {
			this.zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			// Starts disabled; updateEnabled enables it once the bound element has a template.
			this.zumOriginalSpringenAction.setEnabled(false);
			this.zumOriginalSpringenAction.updateActionDesign();
		}
		return this.zumOriginalSpringenAction;
	}

	private JMABButtonLesendGleichKeinRecht getZuruecksetzenButton() {
		if (this.zuruecksetzenButton == null) {
			this.zuruecksetzenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZuruecksetzenAction());
			this.zuruecksetzenButton.setHideActionText(true);
		}
		return this.zuruecksetzenButton;
	}

	private DefaultMabAction getZuruecksetzenAction() {
		if (this.zuruecksetzenAction == null) {
			this.zuruecksetzenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				// Asks for confirmation. On "Yes" it removes all parameters from the element's
				// original node, then clears the template reference before running the default
				// action handling.
				@Override
				public void actionPerformed(ActionEvent e) {
					int result = JOptionPane.showConfirmDialog(getParentWindow(),
							TranslatorTextePaam.PARAMETER_PAKETIERUNGSVORLAGE_LOESCHEN_ERKLAERUNG(true, getPaamElement()),

							TranslatorTextePaam.FRAGE(true),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					getPaamElement().getOriginalPaamBaumelement().removeFromSystemAllParameter();
					getPaamElement().setParameterPaketierungsvorlage(null);
					super.actionPerformed(e);
				};
			};
			// Disabled until updateEnabled finds that
			// isParameterPaketierungvorlageZuruecksetzenErlaubt holds for the bound element.
			this.zuruecksetzenAction.setEnabled(false);
			this.zuruecksetzenAction.putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getParameterPaketierung().getIconDelete());
			this.zuruecksetzenAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.PARAMETER_PAKETIERUNGSVORLAGE_LOESCHEN_TOOLTIP(true));
		}
		return this.zuruecksetzenAction;
	}

	private JMABButtonLesendGleichKeinRecht getFormelparamterDerFormelnAnpassenButton() {
		if (this.formelparamterDerFormelnAnpassenButton == null) {
			this.formelparamterDerFormelnAnpassenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getFormelparamterDerFormelnAnpassenAction());
			this.formelparamterDerFormelnAnpassenButton.setHideActionText(true);
		}
		return this.formelparamterDerFormelnAnpassenButton;
	}

	private DefaultMabAction getFormelparamterDerFormelnAnpassenAction() {
		if (this.formelparamterDerFormelnAnpassenAction == null) {
			this.formelparamterDerFormelnAnpassenAction = new DefaultMabAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int result = JOptionPane.showConfirmDialog(

							getParentWindow(),
							TranslatorTextePaam.FORMELPARAMTER_DER_FORMELN_ANPASSEN(true),
							TranslatorTextePaam.FRAGE(true),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					// Relies on a PaamBaumelement being selected; a null selection would fail at
					// this cast chain. The button is enabled only while the element has a
					// template, and setObject selects that template's original node.
					final PaamElement parameterPaketierungsparentVorlage = ((PaamBaumelement) getParameterPaketierungsvorlageWaehlenCombobox().getSelectedItem()).getPaamElement();
					final PaamElement parameterPaketierungsparentZiel = getPaamElement();

					getDataServer().getPaamManagement().updateFormelparameterFuerFremdParameterPaketierung(parameterPaketierungsparentVorlage, parameterPaketierungsparentZiel);

					super.actionPerformed(e);
				};
			};
			this.formelparamterDerFormelnAnpassenAction.setEnabled(false);
			this.formelparamterDerFormelnAnpassenAction.putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForFormeleditor().getFormeleditor());
			this.formelparamterDerFormelnAnpassenAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.FORMELPARAMTER_DER_FORMELN_ANPASSEN(true));
		}
		return this.formelparamterDerFormelnAnpassenAction;
	}

	/**
	 * Selects the original tree node of the given template, or clears the selection for null.
	 */
	protected void setParameterPaketierungsvorlage(final PaamElement object) {
		if (object != null) {
			getParameterPaketierungsvorlageWaehlenCombobox().setSelectedItem(object.getOriginalPaamBaumelement());
		} else {
			getParameterPaketierungsvorlageWaehlenCombobox().setSelectedItem(null);
		}
	}

	protected PaamElement getPaamElement() {
		return paamElement;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A null or non-PaamElement object unbinds the panel and disables it.
		if (!(object instanceof PaamElement)) {
			paamElement = null;
			setEnabled(false);
			return;
		}
		paamElement = ((PaamElement) object);
		paamElement.addEMPSObjectListener(this);
		// Reloads the list before selecting, so the template's original node is present in the
		// model when it is selected.
		getComboboxModel().synchronize();
		final PaamElement parameterPaketierungsvorlage = paamElement.getParameterPaketierungsvorlage();
		if (parameterPaketierungsvorlage != null) {
			getParameterPaketierungsvorlageWaehlenCombobox().setSelectedItem(parameterPaketierungsvorlage.getOriginalPaamBaumelement());
			// Keeps the jump action's target in step with the stored template rather than with the
			// user's last commit.
			getZumOriginalSpringenAction().setObject(parameterPaketierungsvorlage.getOriginalPaamBaumelement());
		} else {
			getParameterPaketierungsvorlageWaehlenCombobox().setSelectedItem(null);
			getZumOriginalSpringenAction().setObject(null);
		}
		getZumOriginalSpringenAction().putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));

		// Goes through the overridden setEnabled, so a non-modifiable undo stack can still keep
		// the panel disabled.
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Unregisters from the bound element only if one exists, then releases the model's own
		// listeners.
		if (getPaamElement() != null) {
			getPaamElement().removeEMPSObjectListener(this);
		}
		getComboboxModel().removeAllEMPSObjectListeners();

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Only events for the currently bound element are handled.
		if (getPaamElement().equals(theObject)) {
			if ("parameter_paketierungsvorlage_id".equals(attribute)) {
				// A change of the template id reselects the combobox entry, then reruns setObject,
				// which reloads the list, resets the jump target and recomputes enablement.
				setParameterPaketierungsvorlage(getPaamElement().getParameterPaketierungsvorlage());
				setObject(getPaamElement());
			} else if ("is_funktionskategorie".equals(attribute)) {
				// Changes to the function-category flag or id only recompute which controls are
				// enabled.
				updateEnabled();
			} else if ("funktionskategorie_id".equals(attribute)) {
				updateEnabled();
			}
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void setEnabled(boolean enabled) {
		final UndoStack undoStack = getUndoStack();
		// A non-modifiable undo stack overrides a request to enable.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		// The panel's own state is set first so that isEnabled() inside updateEnabled sees the new
		// value.
		super.setEnabled(enabled);
		updateEnabled();
	}

	private void updateEnabled() {
		// Starts from a disabled reset action and formula button, so every later branch only has
		// to switch them on.
		getZuruecksetzenAction().setEnabled(false);
		getFormelparamterDerFormelnAnpassenButton().setEnabled(false);


		// The jump action and the formula button are switched on only when a template exists. This
		// method does not switch the jump action off again.
		if (paamElement != null && paamElement.getParameterPaketierungsvorlage() != null) {
			getZumOriginalSpringenAction().setEnabled(true);
			getFormelparamterDerFormelnAnpassenButton().setEnabled(true);
		}

		// A disabled panel, no bound element or a function-category element turns off the
		// combobox, reset and formula controls.
		if (getPaamElement()==null || getPaamElement().getIsFunktionskategorie() || !isEnabled()) {
			getParameterPaketierungsvorlageWaehlenCombobox().setEnabled(false);
			getZuruecksetzenAction().setEnabled(false);
			getFormelparamterDerFormelnAnpassenButton().setEnabled(false);
		} else{
			// The combobox is enabled only when no template is set, so the template is changed by
			// resetting first and then choosing again. The formula button keeps the state set
			// above.
			getParameterPaketierungsvorlageWaehlenCombobox().setEnabled(false);
			getZuruecksetzenAction().setEnabled(false);
			if(!getPaamElement().getIsFunktionskategorie() && paamElement.getParameterPaketierungsvorlage()==null){
				getParameterPaketierungsvorlageWaehlenCombobox().setEnabled(true);
			}

			// Reset is allowed only when the bound element permits it.
			if(getPaamElement().isParameterPaketierungvorlageZuruecksetzenErlaubt()){
				getZuruecksetzenAction().setEnabled(true);
			}

		}

	}

}
