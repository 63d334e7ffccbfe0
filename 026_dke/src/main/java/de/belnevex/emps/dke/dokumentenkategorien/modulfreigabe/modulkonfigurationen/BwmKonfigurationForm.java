/*
 * Shows and edits two flags for the BWM module on the object from
 * getDokumentenkategorieModulfreigabe: IsPerson and IsKommunikationsnotiz. getKonfigPanel builds
 * the panel and its two check boxes once, and each box's item listener writes its state into that
 * object. setObject loads the object through the superclass, copies both flags into the boxes and
 * then calls checkVisibility. getKonfigPanel must already have run by then, or the boxes are null.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard.DefaultKonfigurationForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class BwmKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;
	private JMABPanel konfigPanel;
	private JMABCheckBox personCb;
	private JMABCheckBox kommunikationsnotizCb;

	public BwmKonfigurationForm(LauncherInterface launcherInterface) {
		super(launcherInterface, JxTableLayout.PREFERRED);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		super.setObject(object);

		// The title is rebuilt on every call from the translated heading and the translated BWM
		// short name.
		setBorder(BorderFactory.createTitledBorder(translator.translate("Konfiguration") + " ("
				+ launcher.translateModulKuerzel("BWM") + ")"));

		// setSelected fires a box's item listener only when its state actually changes. The
		// listener then writes the value just read back unchanged.
		personCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPerson());
		kommunikationsnotizCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKommunikationsnotiz());

		super.checkVisibility();
	}

	@Override
	protected JMABPanel getKonfigPanel() {

		if (konfigPanel == null) {
			// Rows 1 and 2 take their preferred height between zero-height edges. This matches the
			// "1,1" and "1,2" constraints below, which place the boxes in column 1, rows 1 and 2.
			final JxTableLayout layout = new JxTableLayout(
					new double[][] { { 0, JxTableLayout.FILL, 0 }, { 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0 } });
			konfigPanel = new JMABPanel(launcher, layout) {

				private static final long serialVersionUID = 1L;

				@Override
				public void setEnabled(boolean enabled) {
					// The boxes are switched by hand because Swing does not cascade enabled state.
					// They are assigned only after this panel is created.
					personCb.setEnabled(enabled);
					kommunikationsnotizCb.setEnabled(enabled);
					super.setEnabled(enabled);
				}
			};

			konfigPanel.setBorder(
					BorderFactory.createTitledBorder(translator.translate("Dokumentenkategorie anzeigen bei ...")));
			konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			personCb = new JMABCheckBox(launcher, translator.translate("Personen"));
			personCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");
			personCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			personCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					// SELECTED stores true and every other change stores false. The target object
					// is fetched again on each event.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsPerson(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsPerson(false);
					}
				}
			});
			kommunikationsnotizCb = new JMABCheckBox(launcher, translator.translate("Kommunikationsnotizen"));
			kommunikationsnotizCb
					.setToolTipText(
							"Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kommunikationsnotizen angezeigt werden soll.");
			kommunikationsnotizCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			kommunikationsnotizCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsKommunikationsnotiz(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsKommunikationsnotiz(false);
					}
				}
			});
			konfigPanel.add(personCb, "1,1");
			konfigPanel.add(kommunikationsnotizCb, "1,2");
		}

		return konfigPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only delegates. The item listeners on both check boxes stay attached.
		super.removeAllEMPSObjectListener();
	}
}
