// Replacement for the maker's Swing library class de.belnevex.base.ui.table.action.ResetFreezeAction (not available): ends the freezing of table columns.
package de.belnevex.base.ui.table.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;

public class ResetFreezeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final AscTable<?> table;

	public ResetFreezeAction(AscTable<?> table, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(translator == null ? "Fixierung aufheben" : translator.translate("Fixierung aufheben"));
		this.table = table;
		setEnabled(table.isFreezable());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		table.freezeCell(-1, -1);
	}
}
