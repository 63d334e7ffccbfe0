/*
 * Edits one existing Wiedervorlage in a dialog built on AbstractDialogWiedervorlage. The
 * constructor loads reminder, date, subject, description, person and the two flags from the entry
 * into the inherited editors, then shows the dialog. getPanel lays these editors out and adds a
 * 'done' check box that only this subclass has. takeChanges writes all seven values back onto the
 * same entry.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;

class DialogWiedervorlageBearbeiten extends AbstractDialogWiedervorlage {
	private AscCheckBox checkErledigt;
	
	/**
	 * Entry being edited; takeChanges writes straight into this object.
	 */
	private final Wiedervorlage wiedervorlage;
	
	public DialogWiedervorlageBearbeiten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Wiedervorlage wiedervorlage) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.wiedervorlage = wiedervorlage;
		setTitle(translate("Wiedervorlage bearbeiten"), translate("zu") + " " + wiedervorlage.getObject().getName());
		this.getDatumUhrzeitErinnerung().setTermin(wiedervorlage.getErinnerung());
		this.getDatumUhrzeitTermin().setTermin(wiedervorlage.getTermin());
		this.getTextBetreff().setValue(wiedervorlage.getBetreff());
		this.getEditorBeschreibung().setText(wiedervorlage.getBeschreibung());
		this.getSearchPersonPanel().setObject(wiedervorlage.getPerson_2());
		this.getCheckErledigt().setSelected(wiedervorlage.getErledigt());
		this.getCheckEmailBenachrichtigung().setSelected(wiedervorlage.getEMailBenachrichtigung());
		// Shown only after every editor holds the entry's values.
		setVisible(true);
	}
	
	@Override
	protected JMABPanel getPanel() {
		if (panel == null) {
			panel = new JMABPanel(getLauncherInterface());
			// Two equally wide columns and five rows, of which only the third stretches, so the
			// description editor gets any extra height; subject and description span both columns.
			panel.setLayout(new JxTableLayout(new double[][]{
					{ JxTableLayout.FILL , JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED , JxTableLayout.PREFERRED , JxTableLayout.FILL , JxTableLayout.PREFERRED , JxTableLayout.PREFERRED}
			}));
			panel.add(getDatumUhrzeitErinnerung(), 		"0,0");
			panel.add(getDatumUhrzeitTermin(), 			"1,0");
			panel.add(getTextBetreff(), 				"0,1 1,1");
			panel.add(getEditorBeschreibung(), 			"0,2 1,2");
			panel.add(getSearchPersonPanel(), 			"0,3");
			// The e-mail check box sits in the right column of the person row, with the extra
			// 'l,b' alignment.
			panel.add(getCheckEmailBenachrichtigung(),	"1,3 l,b");
			panel.add(getCheckErledigt(),		 		"0,4");
		}
		return panel;
	}

	AscCheckBox getCheckErledigt() {
		if (checkErledigt == null) {
			checkErledigt = new AscCheckBox(getLauncherInterface(), translate("Erledigt"));
		}
		return checkErledigt;
	}

	@Override
	void takeChanges() {
		wiedervorlage.setErinnerung(this.getDatumUhrzeitErinnerung().getTermin());
		wiedervorlage.setTermin(this.getDatumUhrzeitTermin().getTermin());
		wiedervorlage.setBetreff(this.getTextBetreff().getValue());
		wiedervorlage.setBeschreibung(this.getEditorBeschreibung().getText());
		// The person comes back from the search panel, which the constructor filled from
		// getPerson_2.
		wiedervorlage.setPerson(this.getSearchPersonPanel().getObject());
		wiedervorlage.setEMailBenachrichtigung(this.getCheckEmailBenachrichtigung().isSelected());
		wiedervorlage.setErledigt(this.getCheckErledigt().isSelected());
	}

}
