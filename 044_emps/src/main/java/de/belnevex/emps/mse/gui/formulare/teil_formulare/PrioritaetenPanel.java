/*
 * Titled panel for choosing the priority of a message type: one combo box for incoming
 * ("kommende") messages and, unless the panel is restricted to incoming only, a second one for
 * outgoing ("gehende") messages. Each combo box has an item listener that passes its current
 * selection to every registered PrioritaetenPanelListener, together with a code: 0 for incoming
 * and 1 for outgoing. The incoming-only flag decides two things: the text of the first label, and
 * whether both columns are shown or the incoming pair spans the full width.
 * setNurKommendePrioritaet rebuilds that arrangement later.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.PrioritaetenPanelListener;
import de.belnevex.emps.mse.utils.PrioritaetComboboxEditor;
import de.belnevex.emps.mse.utils.PrioritaetComboboxRenderer;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class PrioritaetenPanel extends JMABPanel {
	private static final long serialVersionUID = 70649101357621738L;

	/**
	 * Kept so that setNurKommendePrioritaet can create a new incoming label after construction.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Not final, because setNurKommendePrioritaet replaces this label with one whose text matches
	 * the chosen mode.
	 */
	private JxLabel labelKommendePrio;
	private final JxLabel labelGehendePrio;
	private final JxComboBox<Meldeprioritaet> kommendePrioritaet;
	private final JxComboBox<Meldeprioritaet> gehendePrioritaet;

	/**
	 * Called in registration order by both combo box listeners; duplicates are not filtered, so a
	 * listener added twice is called twice per event.
	 */
	private final List<PrioritaetenPanelListener> prioListenerList;

	/**
	 * Prioritaeten Panel
	 *
	 * @param launcherInterface
	 * @param nurKommendePrioritaet<BR>
	 *            hier koennen wir die moeglichkeit setzen, dass nur kommende
	 *            Meldungen unterstuetzt werden
	 */
	public PrioritaetenPanel(LauncherInterface launcherInterface, boolean nurKommendePrioritaet) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		prioListenerList = new LinkedList<PrioritaetenPanelListener>();

		// Two equal-width FILL columns separated by a 3-pixel gap, and two 23-pixel rows separated
		// by a 3-pixel gap: row 0 holds the labels and row 2 holds the combo boxes.
		double size[][] = { { TableLayout.FILL, 3, TableLayout.FILL }, { 23, 3, 23 } };
		this.setLayout(new TableLayout(size));
		// The cast on the following line holds because createTitledBorder returns a TitledBorder.
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.PRIORITAETEN_FUER_DEN_MELDETYP(true)));
		((TitledBorder) this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		// In incoming-only mode the label says the priority applies to these messages in general,
		// rather than to incoming ones.
		if (!nurKommendePrioritaet) {
		labelKommendePrio = new JxLabel(launcherInterface, TranslatorTexteMse.PRIORITAET_FUER_KOMMENDE_MELDUNGEN(true));
		} else {
			labelKommendePrio = new JxLabel(launcherInterface, TranslatorTexteMse.PRIORITAET_FUER_DIESE_MELDUNGEN(true));
		}

		kommendePrioritaet = new JxComboBox<Meldeprioritaet>(this.launcherInterface, Meldeprioritaet.class,
				"getName", "value", false, null);
		kommendePrioritaet.setRenderer(new PrioritaetComboboxRenderer(this.launcherInterface));
		kommendePrioritaet.setEditor(new PrioritaetComboboxEditor(this.launcherInterface));
		// The event's state change is not checked, so every item event, whether selected or
		// deselected, passes the combo's current selection to the listeners with code 0.
		kommendePrioritaet.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				for (PrioritaetenPanelListener l : prioListenerList) {
					// 0= Prioritaet kommend
					l.prioritaetChanged(kommendePrioritaet.getSelectedItem(), 0);
				}
			}
		});

		// The outgoing label and combo box are always built, even in incoming-only mode, so that
		// setNurKommendePrioritaet can add them again later and setEnabled can still address them.
		labelGehendePrio = new JxLabel(launcherInterface, TranslatorTexteMse.PRIORITAET_FUER_GEHENDE_MELDUNGEN(true));

		gehendePrioritaet = new JxComboBox<Meldeprioritaet>(this.launcherInterface, Meldeprioritaet.class,
				"getValue", "value", false, null);
		gehendePrioritaet.setRenderer(new PrioritaetComboboxRenderer(this.launcherInterface));
		gehendePrioritaet.setEditor(new PrioritaetComboboxEditor(this.launcherInterface));
		// Same forwarding as for the incoming box, but with code 1.
		gehendePrioritaet.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				for (PrioritaetenPanelListener l : prioListenerList) {
					// 1= Prioritaet Gehend
					l.prioritaetChanged(gehendePrioritaet.getSelectedItem(), 1);
				}
			}
		});
		if (!nurKommendePrioritaet) {
			add(labelKommendePrio, "0,0");
			add(kommendePrioritaet, "0,2");
			add(labelGehendePrio, "2,0");
			add(gehendePrioritaet, "2,2");
		}else {
			// Constraints read "col1,row1,col2,row2", so the incoming pair spans columns 0 to 2,
			// covering the gap and the otherwise empty second column.
			add(labelKommendePrio, "0,0,2,0");
			add(kommendePrioritaet, "0,2,2,2");
		}
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... argsArray) {
		labelKommendePrio.setEMPSModulAbbildId(EMPSModulAbbildId);
		gehendePrioritaet.setEMPSModulAbbildId(EMPSModulAbbildId);
		labelGehendePrio.setEMPSModulAbbildId(EMPSModulAbbildId);
		kommendePrioritaet.setEMPSModulAbbildId(EMPSModulAbbildId);
		super.setEMPSModulAbbildId(EMPSModulAbbildId, argsArray);
	}

	/**
	 * Uebergibt dem PrioritaetenPanel ein String der als Label fungiert<br>
	 * Standard waere:'Prioritaet fuer den Meldetyp'
	 *
	 * @param label
	 */
	public void setMainLabelPrioritaeten(String label) {
		// Replaces the whole border, so the bold title font must be set again on the new
		// TitledBorder.
		this.setBorder(BorderFactory.createTitledBorder(label));
		((TitledBorder) this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
	}

	/**
	 * Wird aktiviert wenn die Prioritaet gesetzt wird.<br>
	 * 0= kommende Meldung<br>
	 * 1= gehende Meldung<br>
	 *
	 * @param listener
	 */
	public void addPrioritaetenPanelListener(PrioritaetenPanelListener listener) {
		this.prioListenerList.add(listener);
	}

	/**
	 * Entfernt einen Listener, der ausgeloest wird wenn Prioritaet gesetzt
	 * wird<br>
	 * 0= kommende Meldung<br>
	 * 1= gehende Meldung<br>
	 *
	 * @param listener
	 */
	public void removePrioritaetenPanelListener(PrioritaetenPanelListener listener) {
		// If the listener was added more than once, only its first occurrence is removed.
		this.prioListenerList.remove(listener);
	}

	/**
	 * Setzt die Prio fuer die 'kommende Meldung'
	 *
	 * @param prioritaetKommend
	 */
	public void setPrioritaetKommend(Meldeprioritaet prioritaetKommend) {
		this.kommendePrioritaet.setSelectedItem(prioritaetKommend);
	}

	/**
	 * Setzt die Prio fuer die 'gehende Meldung'
	 *
	 * @param prioritaetGehend
	 */
	public void setPrioritaetGehend(Meldeprioritaet prioritaetGehend) {
		this.gehendePrioritaet.setSelectedItem(prioritaetGehend);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The labels keep their state; only the two combo boxes and the panel itself change.
		kommendePrioritaet.setEnabled(enabled);
		gehendePrioritaet.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Nur die kommende Prioritaet
	 */
	public void setNurKommendePrioritaet(boolean nurKommendePrioritaet) {
		// Clears all children, including the unchanged outgoing components, and then re-adds them
		// in the layout for the chosen mode; the combo boxes and their listeners are kept.
		this.removeAll();

		if (!nurKommendePrioritaet) {
		labelKommendePrio = new JxLabel(launcherInterface, TranslatorTexteMse.PRIORITAET_FUER_KOMMENDE_MELDUNGEN(true));
		} else {
			labelKommendePrio = new JxLabel(launcherInterface, TranslatorTexteMse.PRIORITAET_FUER_DIESE_MELDUNGEN(true));
		}
		if (!nurKommendePrioritaet) {
			add(labelKommendePrio, "0,0");
			add(kommendePrioritaet, "0,2");
			add(labelGehendePrio, "2,0");
			add(gehendePrioritaet, "2,2");
		}else {
			add(labelKommendePrio, "0,0,2,0");
			add(kommendePrioritaet, "0,2,2,2");
		}

		// Marks the layout as stale so that the new arrangement is applied on the next validation.
		invalidate();
	}
}
