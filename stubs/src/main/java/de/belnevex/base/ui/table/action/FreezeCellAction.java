// Replacement for the maker's Swing library class de.belnevex.base.ui.table.action.FreezeCellAction (not available): keeps the columns left of the selected cell in view while scrolling sideways.
package de.belnevex.base.ui.table.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;

public class FreezeCellAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final AscTable<?> table;

	public FreezeCellAction(AscTable<?> table, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(translator == null ? "Fixieren" : translator.translate("Fixieren"));
		this.table = table;
		setEnabled(table.isFreezable());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		table.freezeCell(table.getSelectedRow(), table.getSelectedColumn());
	}
}
