/*
 * Puts one date entry of the calculation table into a one-cell JTable whose default editor is
 * KalkulationsTableCellEditor, and starts editing. It types a text that is not a date and expects
 * stopCellEditing to refuse, which leaves the table editing.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryDatum;

/** A date cell of the calculation table that holds a typed text which is no date stays in editing. */
class KalkulationsTableCellEditorTest {

	/**
	 * A dynamic proxy implements LauncherInterface: each method returns the zero value of a
	 * primitive return type, or null for object and void return types.
	 */
	private final LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
			new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				// A fresh one-element array of a primitive type holds that type's default, so
				// Array.get yields 0, false or the zero char without naming each type.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	@Test
	void aTextThatIsNoDateKeepsTheDateCellInEditing() {
		// The entry's value supplier returns the current date on each call.
		KalkulationsTableEntryDatum entry = new KalkulationsTableEntryDatum(launcher, null, new GetValue() {
			@Override
			public Object getValue() {
				return new Date();
			}
		});
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { entry } }, new Object[] { "Termin" }));
		// DefaultTableModel reports Object.class for every column, so registering the editor for
		// Object makes it the editor of this cell.
		table.setDefaultEditor(Object.class, new KalkulationsTableCellEditor(launcher));

		assertTrue(table.editCellAt(0, 0));
		((JTextField) table.getEditorComponent()).setText("kein Datum");

		// False means the editor rejected the text and stayed open, which isEditing then confirms.
		assertFalse(table.getCellEditor().stopCellEditing());
		assertTrue(table.isEditing());
	}
}
