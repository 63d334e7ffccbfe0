/*
 * Renders a FormattedBoolean holding TRUE, with no colours, through JxTableRenderer into a
 * one-cell table. It expects a panel whose first child is a selected check box.
 */
package de.belnevex.emps.base.ui.renderer;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

class JxTableRendererTest {

	/** A yes/no column whose cells carry colours shows a ticked checkbox, not an empty label. */
	@Test
	void aFormattedBooleanShowsItsCheckbox() {
		JxTableRenderer renderer = new JxTableRenderer(new TestLauncherInterface());

		// Not selected, no focus, row 0 and column 0; the two nulls leave the formatted value
		// without colours.
		Component component = renderer.getTableCellRendererComponent(new JTable(1, 1),
				new FormattedBoolean(Boolean.TRUE, null, null), false, false, 0, 0);

		// assertInstanceOf checks the type and returns the component already cast to JPanel.
		JPanel panel = assertInstanceOf(JPanel.class, component);
		assertTrue(((JCheckBox) panel.getComponent(0)).isSelected());
	}
}
