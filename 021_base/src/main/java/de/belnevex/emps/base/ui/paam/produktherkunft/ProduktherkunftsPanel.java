/*
 * Edits the product-origin flags of the tree element's element, together with a table panel, and
 * keeps the controls and the element in step both ways. Two radio buttons choose between necessary
 * and optional. That choice decides which trio can be edited: three grouped radio buttons (exactly
 * one origin) or three independent checkboxes (any origins). setObject loads the element's seven
 * flags into the controls and registers this panel as its listener. Item listeners write user
 * changes back to the element, pushing an undo container first, and attributeChanged copies
 * changes made elsewhere back into the controls. After each change, the enabled state of the trios
 * and of the table panel is recomputed.
 */
package de.belnevex.emps.base.ui.paam.produktherkunft;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

/**
 * Both write paths stay loop-free because every listener compares the control with the element
 * before writing. Selecting a control to match the element therefore fires an item event but
 * changes nothing.
 */
public class ProduktherkunftsPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Holds the element being edited, taken from the last tree element passed to setObject. It
	 * stays null until then, so the null-checking paths do nothing before the first load.
	 */
	private PaamElement paamElement;

	private JMABRadioButton eigenMussRadioButton;
	private JMABRadioButton fremdMussRadioButton;
	private JMABRadioButton beistellMussRadioButton;
	private JMABCheckBox eigenKannCheckBox;
	private JMABCheckBox fremdKannCheckBox;
	private JMABCheckBox beistellKannCheckBox;
	private JMABRadioButton notwendigRadioButton;
	private JMABRadioButton optionalRadioButton;
	/**
	 * Kept as a field, unlike the group for necessary and optional, because setObject must clear
	 * it. Calling setSelected(false) on a grouped radio button cannot deselect it, so clearing the
	 * group is the only way to show that no origin is chosen.
	 */
	private ButtonGroup mussButtonGroup;

	private ProduktherkunftsTablePanel produktherkunftsTablePanel;

	/**
	 * Shared with the table panel through setUndoStack. When null, addToUndoStack records nothing,
	 * and setEnabled applies no modifiable check.
	 */
	private UndoStack undoStack;

	public ProduktherkunftsPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		// One preferred-width column with three 23-pixel rows, one row per origin, matching the
		// checkbox panel built next so the two trios line up row by row.
		TableLayout tl = new TableLayout(new double[][] { { TableLayout.PREFERRED }, { 23, 23, 23 } });
		JMABPanel radioButtonPanel = new JMABPanel(this.launcherInterface, tl);
		tl.setVGap(3);
		tl.setHGap(3);
		radioButtonPanel.setBorder(BorderFactory.createEtchedBorder());
		radioButtonPanel.add(getEigenMussRadioButton(), "0, 0");
		radioButtonPanel.add(getFremdMussRadioButton(), "0, 1");
		radioButtonPanel.add(getBeistellMussRadioButton(), "0, 2");

		tl = new TableLayout(new double[][] { { TableLayout.PREFERRED }, { 23, 23, 23 } });
		JMABPanel checkboxPanel = new JMABPanel(this.launcherInterface, tl);
		tl.setVGap(3);
		tl.setHGap(3);
		checkboxPanel.setBorder(BorderFactory.createEtchedBorder());

		checkboxPanel.add(getEigenKannCheckBox(), "0, 0");
		checkboxPanel.add(getFremdKannCheckBox(), "0, 1");
		checkboxPanel.add(getBeistellKannCheckBox(), "0, 2");

		// Two equal columns put necessary and optional side by side in a single row.
		tl = new TableLayout(new double[][] { {0.5, 0.5 }, { TableLayout.PREFERRED } });
		JMABPanel notwendigOptionalPanel = new JMABPanel(this.launcherInterface,tl );
		notwendigOptionalPanel.setBorder(BorderFactory.createEtchedBorder());
		tl.setVGap(3);
		tl.setHGap(3);
		notwendigOptionalPanel.add(getNotwendigRadioButton(), "0,0");
		notwendigOptionalPanel.add(getOptionalRadioButton(), "1,0");
		// Grouping these two makes them mutually exclusive. Swing then fires DESELECTED on the old
		// button before SELECTED on the new one, which is why both listeners act only on SELECTED.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getNotwendigRadioButton());
		bg.add(getOptionalRadioButton());


		// Das Panel enthält das muss/kann-Panel und das Herkunftspanel
		tl = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED, TableLayout.FILL } });
		JMABPanel allPanel = new JMABPanel(this.launcherInterface, tl);
		allPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.HERKUNFT(true))));
		tl.setVGap(3);
		tl.setHGap(3);
		// The cell "0,0,1,0" spans both columns of the top row; below it the must-trio fills the
		// left half and the may-trio the right half.
		allPanel.add(notwendigOptionalPanel, "0,0,1,0");
		allPanel.add(radioButtonPanel, "0,1");
		allPanel.add(checkboxPanel, "1,1");

		// Only the must-trio is grouped; the may-checkboxes stay independent, so several origins
		// can be ticked while the element is optional.
		bg = new ButtonGroup();
		mussButtonGroup = bg;
		bg.add(getEigenMussRadioButton());
		bg.add(getFremdMussRadioButton());
		bg.add(getBeistellMussRadioButton());

		// The outer layout gives 40 percent of the width to the selection panel and 60 percent to
		// the table panel, in a single row 220 pixels high.
		tl = new TableLayout(new double[][] { { .4, .6 }, { 220 } });
		tl.setVGap(3);
		tl.setHGap(3);
		setLayout(tl);

		add(allPanel, "0, 0");
		add(getProduktherkunftsTablePanel(), "1, 0");
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Forwards the same stack to the table panel, so edits made in either one land on one shared
	 * undo history.
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		getProduktherkunftsTablePanel().setUndoStack(undoStack);
	}

	/**
	 * Builds one undo container that holds a set-data action for each of the seven flag
	 * attributes, whichever flag is about to change. The parameters are not read. Callers invoke
	 * it before the element's setter runs, so the actions are created while the element still
	 * holds the old values.
	 */
	private void addToUndoStack(final boolean create, final boolean delete, final PersistentEMPSObject object) {
		if (getUndoStack() != null) {
			UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.HERKUNFT(true)));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_optionales_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.NOTWENDIG(true) + "/"
					+ TranslatorTextePaam.OPTIONAL7ALTERNATIV(true))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_eigenes_muss_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.EIGENES_PRODUKT(true, launcherInterface))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_eigenes_kann_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.EIGENES_PRODUKT(true, launcherInterface))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_fremdes_muss_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FREMDES_PRODUKT(true, launcherInterface))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_fremdes_kann_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FREMDES_PRODUKT(true, launcherInterface))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_beistell_muss_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.BEIGESTELLTES_PRODUKT(true, launcherInterface))));
			undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(paamElement, "is_beistell_kann_produkt", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.BEIGESTELLTES_PRODUKT(true, launcherInterface))));

			// Pushes the whole container as one step, so a single undo covers all seven flags
			// together.
			getUndoStack().addUndoAction(undoActionContainerFinally);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(abbildId, args);

		getEigenMussRadioButton().setEMPSModulAbbildId(abbildId, args);
		getEigenKannCheckBox().setEMPSModulAbbildId(abbildId, args);
		getFremdMussRadioButton().setEMPSModulAbbildId(abbildId, args);
		getFremdKannCheckBox().setEMPSModulAbbildId(abbildId, args);
		getBeistellMussRadioButton().setEMPSModulAbbildId(abbildId, args);
		getBeistellKannCheckBox().setEMPSModulAbbildId(abbildId, args);
		getProduktherkunftsTablePanel().setEMPSModulAbbildId(abbildId, args);
		getNotwendigRadioButton().setEMPSModulAbbildId(abbildId, args);
		getOptionalRadioButton().setEMPSModulAbbildId(abbildId, args);
	}

	/**
	 * Lazily created like every control getter here. The constructor calls each getter, so all
	 * controls exist once construction finishes.
	 */
	private JMABRadioButton getNotwendigRadioButton() {
		if (notwendigRadioButton == null) {
			notwendigRadioButton = new JMABRadioButton(launcherInterface, TranslatorTextePaam.NOTWENDIG(true));
			notwendigRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The deselect event of the other radio in the group is ignored for the write,
					// but it still refreshes the enabled state.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setIsOptionalesProdukt(false);
					}
					updateButtonVisibility();
					updateTableVisibility();

				}
			});
		}
		return notwendigRadioButton;
	}

	private JMABRadioButton getOptionalRadioButton() {
		if (optionalRadioButton == null) {
			optionalRadioButton = new JMABRadioButton(launcherInterface, TranslatorTextePaam.OPTIONAL7ALTERNATIV(true));
			optionalRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setIsOptionalesProdukt(true);
					}
					updateButtonVisibility();
					updateTableVisibility();

				}
			});
		}
		return optionalRadioButton;
	}

	/**
	 * Writes only when the value really differs. When setObject or attributeChanged selects the
	 * button that already matches the element, no undo entry is pushed and no write happens.
	 */
	protected void setIsOptionalesProdukt(boolean val) {
		if (paamElement != null && paamElement.getIsOptionalesProdukt() != val) {
			addToUndoStack(false, false, null);
			paamElement.setIsOptionalesProdukt(val);
		}
	}

	/**
	 * The listener reads paamElement directly. It relies on setObject having run before the user
	 * can click.
	 */
	private JMABRadioButton getEigenMussRadioButton() {
		if (eigenMussRadioButton == null) {
			eigenMussRadioButton = new JMABRadioButton(launcherInterface, TranslatorTextePaam.EIGENES_PRODUKT(true, launcherInterface));
			eigenMussRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABRadioButton) {
						JMABRadioButton checkBox = (JMABRadioButton) e.getSource();
						// Skips the write when the button already matches the element, which is
						// the case while setObject or attributeChanged is syncing the controls.
						if (checkBox.isSelected() != paamElement.getIsEigenesMussProdukt()) {
							// Undo is recorded only on deselection. When the user switches from
							// one origin to another, the group fires DESELECTED on the old button
							// first. The snapshot is therefore taken before either flag is
							// written, and one switch yields one undo entry.
							if (!checkBox.isSelected()) {
								addToUndoStack(false, false, null);
							}
							paamElement.setIsEigenesMussProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return eigenMussRadioButton;
	}

	private JMABRadioButton getFremdMussRadioButton() {
		if (fremdMussRadioButton == null) {
			fremdMussRadioButton = new JMABRadioButton(launcherInterface, TranslatorTextePaam.FREMDES_PRODUKT(true, launcherInterface));
			fremdMussRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABRadioButton) {
						JMABRadioButton checkBox = (JMABRadioButton) e.getSource();
						if (checkBox.isSelected() != paamElement.getIsFremdesMussProdukt()) {
							if (!checkBox.isSelected()) {
								addToUndoStack(false, false, null);
							}
							paamElement.setIsFremdesMussProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return fremdMussRadioButton;
	}

	private JMABRadioButton getBeistellMussRadioButton() {
		if (beistellMussRadioButton == null) {
			beistellMussRadioButton = new JMABRadioButton(launcherInterface, TranslatorTextePaam.BEIGESTELLTES_PRODUKT(true, launcherInterface));
			beistellMussRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABRadioButton) {
						JMABRadioButton checkBox = (JMABRadioButton) e.getSource();
						if (checkBox.isSelected() != paamElement.getIsBeistellMussProdukt()) {
							if (!checkBox.isSelected()) {
								addToUndoStack(false, false, null);
							}
							paamElement.setIsBeistellMussProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return beistellMussRadioButton;
	}

	/**
	 * Unlike the must-trio, each checkbox toggles on its own, so both ticking and unticking push
	 * an undo container before writing.
	 */
	private JMABCheckBox getEigenKannCheckBox() {
		if (eigenKannCheckBox == null) {
			eigenKannCheckBox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.EIGENES_PRODUKT(true, launcherInterface));
			eigenKannCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox) e.getSource();
						if (checkBox.isSelected() != paamElement.getIsEigenesKannProdukt()) {
							addToUndoStack(false, false, null);
							paamElement.setIsEigenesKannProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return eigenKannCheckBox;
	}

	private JMABCheckBox getFremdKannCheckBox() {
		if (fremdKannCheckBox == null) {
			fremdKannCheckBox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.FREMDES_PRODUKT(true, launcherInterface));
			fremdKannCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox) e.getSource();
						if (checkBox.isSelected() != paamElement.getIsFremdesKannProdukt()) {
							addToUndoStack(false, false, null);

							paamElement.setIsFremdesKannProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return fremdKannCheckBox;
	}

	private JMABCheckBox getBeistellKannCheckBox() {
		if (beistellKannCheckBox == null) {
			beistellKannCheckBox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.BEIGESTELLTES_PRODUKT(true, launcherInterface));
			beistellKannCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getSource() instanceof JMABCheckBox) {
						JMABCheckBox checkBox = (JMABCheckBox) e.getSource();
						if (checkBox.isSelected() != paamElement.getIsBeistellKannProdukt()) {
							addToUndoStack(false, false, null);
							paamElement.setIsBeistellKannProdukt(checkBox.isSelected());

							updateButtonVisibility();
							updateTableVisibility();
						}
					}
				}
			});
		}
		return beistellKannCheckBox;
	}

	/**
	 * The table panel is created once and shares the module and launcher interfaces passed to this
	 * panel's constructor.
	 */
	private ProduktherkunftsTablePanel getProduktherkunftsTablePanel() {
		if (produktherkunftsTablePanel == null) {
			produktherkunftsTablePanel = new ProduktherkunftsTablePanel(moduleInterface, launcherInterface);
		}
		return produktherkunftsTablePanel;
	}

	/**
	 * Objects that are not tree elements are ignored, leaving the current element and controls
	 * unchanged.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			return;
		}

		this.paamElement = ((PaamBaumelement) object).getPaamElement();
		// Registers this panel so that attributeChanged receives later changes to the element's
		// flags.
		paamElement.addEMPSObjectListener(this);

		// Each setter fires the control's item listener. Because the control now equals the
		// element, the listener's comparison skips both the undo entry and the write.
		setEigenesKannProdukt(paamElement.getIsEigenesKannProdukt());
		setEigenesMussProdukt(paamElement.getIsEigenesMussProdukt());

		setFremdesKannProdukt(paamElement.getIsFremdesKannProdukt());
		setFremdesMussProdukt(paamElement.getIsFremdesMussProdukt());

		setBeistellKannProdukt(paamElement.getIsBeistellKannProdukt());
		setBeistellMussProdukt(paamElement.getIsBeistellMussProdukt());
		// Needed when the newly loaded element has no must-origin. For example, if the previous
		// element was own-must, setEigenesMussProdukt(false) cannot deselect that grouped button,
		// and without this call it would stay selected.
		if (!paamElement.getIsEigenesMussProdukt() && !paamElement.getIsFremdesMussProdukt() && !paamElement.getIsBeistellMussProdukt()) {
			mussButtonGroup.clearSelection();
		}

		// Both calls are made so that one button ends selected either way; for an optional
		// element, setOptional(true) selects the optional button and the group deselects the
		// necessary one.
		setNotwendig(!paamElement.getIsOptionalesProdukt());
		setOptional(paamElement.getIsOptionalesProdukt());

		getProduktherkunftsTablePanel().setObject(paamElement);
		// The listeners may skip their refresh while loading, so both enabled states are refreshed
		// here.
		updateButtonVisibility();
		updateTableVisibility();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing before the first setObject. Otherwise it also asks the table panel to drop
		// its own listeners.
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
			getProduktherkunftsTablePanel().removeAllEMPSObjectListener();
		}
	}

	/**
	 * Despite the name, this switches enabled state, not visibility. It first disables all six
	 * origin controls, then enables one trio only while the panel itself is enabled. Example: with
	 * the panel enabled and necessary selected, the three radio buttons become editable and the
	 * checkboxes stay disabled. With neither necessary nor optional selected, the else branch
	 * enables the checkboxes.
	 */
	private void updateButtonVisibility() {
		getEigenMussRadioButton().setEnabled(false);
		getFremdMussRadioButton().setEnabled(false);
		getBeistellMussRadioButton().setEnabled(false);
		getEigenKannCheckBox().setEnabled(false);
		getFremdKannCheckBox().setEnabled(false);
		getBeistellKannCheckBox().setEnabled(false);

		if (isEnabled()) {
			if (getNotwendigRadioButton().isSelected()) {
				getEigenMussRadioButton().setEnabled(true);
				getFremdMussRadioButton().setEnabled(true);
				getBeistellMussRadioButton().setEnabled(true);
			} else {
				getEigenKannCheckBox().setEnabled(true);
				getFremdKannCheckBox().setEnabled(true);
				getBeistellKannCheckBox().setEnabled(true);
			}
		}
	}

	/**
	 * The table panel becomes editable only for a foreign origin that matches the current mode.
	 * For example, foreign-must ticked with necessary selected enables it. Foreign-may ticked
	 * while necessary is selected leaves it disabled, because the checkbox does not count in that
	 * mode.
	 */
	private void updateTableVisibility() {
		getProduktherkunftsTablePanel().setEnabled(false);
		if (isEnabled() && ((getFremdMussRadioButton().isSelected() && getNotwendigRadioButton().isSelected()) || (getFremdKannCheckBox().isSelected() && getOptionalRadioButton().isSelected()))) {
			getProduktherkunftsTablePanel().setEnabled(true);
		}
	}

	private void setEigenesKannProdukt(boolean aktiv) {
		getEigenKannCheckBox().setSelected(aktiv);
	}

	private void setEigenesMussProdukt(boolean aktiv) {
		getEigenMussRadioButton().setSelected(aktiv);
	}

	private void setFremdesKannProdukt(boolean aktiv) {
		getFremdKannCheckBox().setSelected(aktiv);
	}

	private void setFremdesMussProdukt(boolean aktiv) {
		getFremdMussRadioButton().setSelected(aktiv);
	}

	private void setBeistellKannProdukt(boolean aktiv) {
		getBeistellKannCheckBox().setSelected(aktiv);
	}

	private void setBeistellMussProdukt(boolean aktiv) {
		getBeistellMussRadioButton().setSelected(aktiv);
	}

	private void setOptional(boolean optional) {
		getOptionalRadioButton().setSelected(optional);
	}

	private void setNotwendig(boolean notwendig) {
		getNotwendigRadioButton().setSelected(notwendig);
	}

	/**
	 * Mirrors flag changes made elsewhere, such as by an undo, back into the matching control;
	 * attribute names not listed here are ignored. The item listener then fired finds control and
	 * element equal and writes nothing.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		if (paamElement.equals(theObject)) {
			if ("is_eigenes_kann_produkt".equals(attributeName)) {
				setEigenesKannProdukt(paamElement.getIsEigenesKannProdukt());
			} else if ("is_eigenes_muss_produkt".equals(attributeName)) {
				setEigenesMussProdukt(paamElement.getIsEigenesMussProdukt());
			} else if ("is_fremdes_kann_produkt".equals(attributeName)) {
				setFremdesKannProdukt(paamElement.getIsFremdesKannProdukt());
			} else if ("is_fremdes_muss_produkt".equals(attributeName)) {
				setFremdesMussProdukt(paamElement.getIsFremdesMussProdukt());
			} else if ("is_beistell_kann_produkt".equals(attributeName)) {
				setBeistellKannProdukt(paamElement.getIsBeistellKannProdukt());
			} else if ("is_beistell_muss_produkt".equals(attributeName)) {
				setBeistellMussProdukt(paamElement.getIsBeistellMussProdukt());
			} else if ("is_optionales_produkt".equals(attributeName)) {
				// Both buttons are set because a grouped button cannot be deselected directly;
				// selecting its partner is what clears it.
				setOptional(paamElement.getIsOptionalesProdukt());
				setNotwendig(!paamElement.getIsOptionalesProdukt());
			}
		}
	}

	/**
	 * Creation and deletion events need no handling here; this panel reacts only to attribute
	 * changes on its element.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Enables all controls, then narrows them down again through the two update methods.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getUndoStack();
		if (undoStack != null) {
			// When the undo stack reports that it cannot be modified, the panel is forced to
			// read-only whatever the caller asked for.
			if (!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}
		getNotwendigRadioButton().setEnabled(enabled);
		getOptionalRadioButton().setEnabled(enabled);
		getEigenKannCheckBox().setEnabled(enabled);
		getEigenMussRadioButton().setEnabled(enabled);
		getFremdKannCheckBox().setEnabled(enabled);
		getFremdMussRadioButton().setEnabled(enabled);
		getBeistellKannCheckBox().setEnabled(enabled);
		getBeistellMussRadioButton().setEnabled(enabled);
		getProduktherkunftsTablePanel().setEnabled(enabled);
		// Must run before the two update calls, since both read isEnabled() to decide which trio
		// and whether the table stay editable.
		super.setEnabled(enabled);
		updateButtonVisibility();
		updateTableVisibility();
	}
}
