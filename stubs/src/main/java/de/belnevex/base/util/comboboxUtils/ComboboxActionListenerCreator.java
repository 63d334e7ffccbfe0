// Replacement for the maker's utility library class de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator (not available): makes combo boxes whose choice is written to an object by a type key, and refills them without firing their listeners.
package de.belnevex.base.util.comboboxUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;

public class ComboboxActionListenerCreator {
	private static final ComboboxActionListenerCreator INSTANCE = new ComboboxActionListenerCreator();
	private static volatile Translator translator;

	public static ComboboxActionListenerCreator getInstance() {
		return INSTANCE;
	}

	/** Translates the names of enum values shown in the boxes. */
	public static void setTranslator(Translator translator) {
		ComboboxActionListenerCreator.translator = translator;
	}

	/** A combo box (that can be a required field) that shows its entries by name (empty for no entry). */
	public JMABComboBox createCombobox(RRMHandler rrmHandler) {
		JMABComboBox comboBox = new AscComboBox(rrmHandler);
		comboBox.setRenderer(new ToolTipComboBoxRenderer());
		return comboBox;
	}

	/** Shows an entry by name, with the name also as tool tip (for names too long for the box). */
	public class ToolTipComboBoxRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String text = textOf(value);
			Component c = super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			setToolTipText(value == null ? null : text);
			return c;
		}
	}

	private static String textOf(Object value) {
		if (value == null) {
			return " ";
		}
		Translator t = translator;
		return value instanceof Enum && t != null ? t.translate(value.toString()) : value.toString();
	}

	/** Writes the chosen entry of the box (the event source) to the target under the type key. */
	public ActionListener createComboboxActionListener(final ComboboxActionListenerCreatorInterface target, final Object type) {
		return new SelectionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() instanceof JComboBox) {
					target.setObjectOfSelection(type, ((JComboBox<?>) e.getSource()).getSelectedItem());
				}
			}
		};
	}

	/** A listener made here, which writes to the target that the box showed when it was made. */
	private abstract static class SelectionListener implements ActionListener {
	}

	public void refillCombobox(ComboboxActionListenerCreatorInterface target, Object type, Collection<?> entries, JMABComboBox comboBox,
			ActionListener listener, boolean withEmptyEntry, boolean selectCurrent) {
		refillCombobox(target, type, entries, comboBox, Collections.singletonList(listener), withEmptyEntry, selectCurrent);
	}

	/**
	 * Puts the entries into the box (after an empty entry if asked) and selects the target's
	 * current object for the type key if asked (none without a target); the listeners are detached meanwhile.
	 * The given listeners take the place of those made here for the box's previous target, which would write to it.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void refillCombobox(ComboboxActionListenerCreatorInterface target, Object type, Collection<?> entries, JMABComboBox comboBox,
			Collection<? extends ActionListener> listeners, boolean withEmptyEntry, boolean selectCurrent) {
		for (ActionListener listener : comboBox.getActionListeners()) {
			if (listener instanceof SelectionListener) {
				comboBox.removeActionListener(listener);
			}
		}
		for (ActionListener listener : listeners) {
			comboBox.removeActionListener(listener);
		}
		try {
			comboBox.removeAllItems();
			if (withEmptyEntry) {
				((JComboBox) comboBox).addItem(null);
			}
			if (entries != null) {
				for (Object entry : entries) {
					((JComboBox) comboBox).addItem(entry);
				}
			}
			if (selectCurrent) {
				comboBox.setSelectedItem(target == null ? null : target.getObjectForSelection(type));
			}
		} finally {
			for (ActionListener listener : listeners) {
				comboBox.addActionListener(listener);
			}
		}
	}
}
