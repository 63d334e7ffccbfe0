/*
 * Read-only, right-aligned text field showing the creation date from the controller's basis data
 * as day-month-year text. Being display-only, it always reports itself complete and unchanged, and
 * update writes nothing back.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.util.Date;

import javax.swing.JTextField;

public class AngelegtAmTextfield extends JxTextField implements IDetailPanelKomponente {

	private final AamController controller;

	public AngelegtAmTextfield(DetailPanel panel) {
		super(panel.getController().getLauncher(),
				panel.getController().tr(AAMFeld.ANGELEGT_AM.getName()),
				panel.getController().getTranslator(),
				30, 0);
		this.controller = panel.getController();
		setEditable(false);
		setToolTipText(panel.getController().tr(AAMFeld.ANGELEGT_AM.getTooltip()));
		setHorizontalAlignment(JTextField.RIGHT);
	}

	@Override
	public void fill() {
		Date angelegtAm = (Date) controller.getBasisData().getObject(9);
		// With a null date the field is set to this empty default, so setText always runs and no
		// earlier date stays visible.
		String angelegtAmStr = "";
		if (angelegtAm != null) {
			angelegtAmStr = FormatUtils.DATE_FORMAT_DMY.format(angelegtAm);
		}
		setText(angelegtAmStr);
	}

	@Override
	public boolean isActivatable() {
		return true;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}
}
