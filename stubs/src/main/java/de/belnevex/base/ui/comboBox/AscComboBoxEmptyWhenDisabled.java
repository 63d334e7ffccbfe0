// Replacement for the maker's UI library class de.belnevex.base.ui.comboBox.AscComboBoxEmptyWhenDisabled (not available): an AscComboBox that shows no value while it is disabled; its selection stays.
package de.belnevex.base.ui.comboBox;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import de.belnevex.base.util.rrm.RRMHandler;

public class AscComboBoxEmptyWhenDisabled<T> extends AscComboBox<T> {
	private static final long serialVersionUID = 1L;

	public AscComboBoxEmptyWhenDisabled(RRMHandler rrmHandler, ComboBoxModel<T> model) {
		super(rrmHandler, model);
	}

	@Override
	public void setRenderer(ListCellRenderer<? super T> renderer) {
		if (renderer == null) {
			super.setRenderer(null);
			return;
		}
		super.setRenderer(new ListCellRenderer<T>() {
			@Override
			public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
				// index -1 is the shown value of the closed box
				T shown = index == -1 && !isEnabled() ? null : value;
				return renderer.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
			}
		});
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		repaint();
	}
}
