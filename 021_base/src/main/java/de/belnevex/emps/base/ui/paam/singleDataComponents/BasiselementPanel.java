package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsBasisfunktionContainer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel zum Setzen eines PAAM Baumelements als Basiselement oder nicht.
 *
 *
 */
public class BasiselementPanel extends AbstractForm
		implements
			EMPSObjectListener {

	/**
	 * Standard serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Used only to log interruptions while waiting for the Standardfunktion flag.
	 */
	private final static Logger log = LoggerFactory.getLogger(BasiselementPanel.class);

	/**
	 * LauncherInterface.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * PaamBaumelement des Objekts.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Basisfunktion Checkbox.
	 */
	private JMABCheckBox basisfunktionCheckbox;

	/**
	 * UndoStack.
	 */
	private UndoStack undoStack;

	/**
	 * @param launcherInterface
	 *            LauncherInterface
	 */
	public BasiselementPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.BASISELEMENT(true)));
		// One column that fills the width and one row fixed at 23 pixels.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 23 } }));
		add(getBasisfunktionCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getBasisfunktionCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Gibt den {@link UndoStack} zurück.
	 *
	 * @return {@link UndoStack}
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den {@link UndoStack}.
	 *
	 * @param undoStack
	 *            {@link UndoStack}
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Erzeugt ein undoAction Element und fügt es dem Undo Stack hinzu.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionIsBasisfunktionContainer(paamBaumelement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.BASISELEMENT(true))));
		}
	}

	/**
	 * Gibt die Checkbox zurück.
	 *
	 * @return Checkbox
	 */
	private JMABCheckBox getBasisfunktionCheckbox() {
		if (basisfunktionCheckbox == null) {
			basisfunktionCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.BASISELEMENT(true));
			basisfunktionCheckbox.setPreferredSize(new Dimension(100, 23));

			// Fires both for user clicks and for setSelected from setObject or attributeChanged.
			// This listener dereferences paamBaumelement without a null check, so setObject must
			// run first.
			basisfunktionCheckbox.addItemListener(new ItemListener() {

				// Once set to true by the timer, this flag stays true for the lifetime of the
				// listener.
				private boolean canceled = false;

				@Override
				public void itemStateChanged(final ItemEvent e) {

					// Wenn im Objekt Modell nicht der gleiche Wert steht wie in
					// der MachCB muss in den Stack was reingemacht werden und
					// auch das Objektmodell aktualisiert werden.
					if (paamBaumelement.getIsBasisfunktion() != basisfunktionCheckbox.isSelected()) {
						// Recorded before either flag is changed, so the undo entry captures the
						// state from before the change.
						addToUndoStack();
						// Selecting Basiselement also requires Standardfunktion; it is set first
						// if it is missing.
						if (basisfunktionCheckbox.isSelected()) {
							if (!paamBaumelement.getIsStandardfunktion()) {
								paamBaumelement.setIsStandardfunktion(true);
							}
							// Caps the wait below at 10000 ms. With 100 ms steps, that is at most
							// about 100 checks.
							Timer timer = new Timer(10000, new ActionListener() {

								@Override
								public void actionPerformed(ActionEvent e) {
									canceled = true;
								}
							});
							timer.start();
							final long deadline = System.currentTimeMillis() + 10000;
							// Loops until the model reports Standardfunktion as true, the timer
							// sets canceled or 10000 ms have passed. After the timeout,
							// Basisfunktion is still set.
							while (!paamBaumelement.getIsStandardfunktion() && !canceled
									&& System.currentTimeMillis() < deadline) {
								try {
									// in 100ms-Schritten warten, bis die Standardfunktion gesetzt ist
									Thread.sleep(100);
								} catch (InterruptedException e1) {
									// An interrupt is only logged and the loop continues polling.
									log.error("Caught Exception", e1);
								}
							}
						}
						// Writes the checkbox state to the model for both selecting and
						// deselecting. Deselecting leaves Standardfunktion unchanged.
						paamBaumelement.setIsBasisfunktion(basisfunktionCheckbox.isSelected());
					}
				}
			});
		}
		return basisfunktionCheckbox;
	}

	/**
	 * Setzt die ausgewählte Checkbox.
	 *
	 * @param isBasisfunktion
	 *            Attribut is_basisfunktion
	 */
	private void setBasisfunktion(final boolean isBasisfunktion) {
		getBasisfunktionCheckbox().setSelected(isBasisfunktion);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// The value equals the model, so the listener adds no undo entry here.
		setBasisfunktion(paamBaumelement.getIsBasisfunktion());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object oldValue) {
		// Only the is_basisfunktion attribute of the displayed element refreshes the box.
		if (paamBaumelement.equals(theObject) && "is_basisfunktion".equals(key)) {
			setBasisfunktion(paamBaumelement.getIsBasisfunktion());
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// nicht benötigt
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// nicht benötigt
	}

	@Override
	public void setEnabled(final boolean enabled) {
		getBasisfunktionCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
