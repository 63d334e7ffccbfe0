/*
 * Read-only text field showing the name of a person taken from the controller's basis data. It
 * always counts as complete and unchanged, and update writes nothing back, so it only ever
 * displays data.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

public class AngelegtVonTextfield extends JxTextField implements
IDetailPanelKomponente {

    private final AamController controller;

    public AngelegtVonTextfield(DetailPanel panel) {
        super(panel.getController().getLauncher(), panel.getController().tr(
                AAMFeld.ANGELEGT_VON.getName()), panel.getController()
                .getTranslator(), 30, 0);

        this.controller = panel.getController();

        setEditable(false);
        setToolTipText(controller.tr(AAMFeld.ANGELEGT_VON.getTooltip()));
    }

    @Override
    public void fill() {
        Person anleger = (Person) controller.getBasisData().getEMPSObject(7);

        // With no stored person the field is set to this empty string, so a previous name does not
        // remain after fill.
        String anlegerStr = "";
        if (anleger != null) {
            anlegerStr = anleger.getName();
        }

        setText(anlegerStr);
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
