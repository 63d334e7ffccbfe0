/*
 * Builds one settings form shared by the OGM, PSM and FLM modules, which chooses whether a
 * document category is shown on companies, teams or persons. getKonfigPanel lazily creates a panel
 * with three check boxes, and each check box writes its flag into the superclass's
 * DokumentenkategorieModulfreigabe whenever it is toggled. setObject loads a new object through
 * the superclass, sets the title from that object's module abbreviation and copies the three
 * stored flags back into the check boxes.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard.DefaultKonfigurationForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class OgmKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;

	private JMABPanel konfigPanel;

	/**
	 * Created only inside getKonfigPanel, so they are null until it has run; setObject and the
	 * panel's setEnabled dereference them.
	 */
	private JMABCheckBox firmaCb;
	private JMABCheckBox teamCb;
	private JMABCheckBox personCb;

	public OgmKonfigurationForm(LauncherInterface launcher) {
		super(launcher, TableLayout.PREFERRED);

	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject staticObject) {
		super.setObject(staticObject);
		// The title follows the loaded object's module, e.g. "PSM" gives the translated
		// "Konfiguration" plus " (" plus the translated PSM abbreviation plus ")". Any other
		// abbreviation, or null, matches none of the branches and leaves the previous border in
		// place.
		if ("OGM".equals(super.getDokumentenkategorieModulfreigabe().getModulKuerzel())) {
		this.setBorder(BorderFactory.createTitledBorder(
					translator.translate("Konfiguration") + " (" + launcher.translateModulKuerzel("OGM") + ")"));
		} else if ("PSM".equals(super.getDokumentenkategorieModulfreigabe().getModulKuerzel())) {
			this.setBorder(BorderFactory.createTitledBorder(
					translator.translate("Konfiguration") + " (" + launcher.translateModulKuerzel("PSM") + ")"));
		} else if ("FLM".equals(super.getDokumentenkategorieModulfreigabe().getModulKuerzel())) {
			this.setBorder(BorderFactory.createTitledBorder(
					translator.translate("Konfiguration") + " (" + launcher.translateModulKuerzel("FLM") + ")"));
		}

		// setSelected fires an ItemEvent only on a real change, and the listener then writes back
		// the same flag that was just read, so loading leaves the object unchanged.
		firmaCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsFirma());
		teamCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsTeam());
		personCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPerson());

		// Runs only after the check boxes mirror the loaded object.
		super.checkVisibility();
	}

	@Override
	protected JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			// Zero-size outer rows and columns frame the content, leaving column 1 and rows 1 to 3
			// for the three check boxes.
			konfigPanel = new JMABPanel(launcher, new JxTableLayout(
					new double[][] { 
							{ 0, TableLayout.FILL, 0 },
							{ 0,
								TableLayout.PREFERRED, 
								TableLayout.PREFERRED, 
								TableLayout.PREFERRED, 
								0 }})) {

						private static final long serialVersionUID = 1L;

						// Swing's setEnabled on a container does not reach its children, so the
						// state is forwarded to each check box explicitly.
						@Override
						public void setEnabled(boolean enabled) {
							firmaCb.setEnabled(enabled);
							teamCb.setEnabled(enabled);
							personCb.setEnabled(enabled);
							super.setEnabled(enabled);
						}
			};
			konfigPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Dokumentenkategorie anzeigen bei ...")));
			konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			// Add Firma
			firmaCb = new JMABCheckBox(launcher, translator.translate("Firmen"));
			firmaCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			firmaCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Firmen angezeigt werden soll.");

			// The current DokumentenkategorieModulfreigabe is looked up on each event, so edits go
			// to the object from the latest setObject. SELECTED stores true, and DESELECTED stores
			// false.
			firmaCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsFirma(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsFirma(false);
					}
				}
			});

			// Add Team
			teamCb = new JMABCheckBox(launcher, translator.translate("Teams"));
			
			teamCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Teams angezeigt werden soll.");
			teamCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			teamCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsTeam(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsTeam(false);
					}
				}
			});

			// Add Person
			personCb = new JMABCheckBox(launcher, translator.translate("Personen"));
			
			personCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");

			personCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			
			personCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsPerson(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsPerson(false);
					}
				}
			});
			
			// The constraint is "column,row", so Firmen, Teams and Personen stack top to bottom in
			// rows 1 to 3.
			konfigPanel.add(firmaCb, "1,1");
			konfigPanel.add(teamCb, "1,2");
			konfigPanel.add(personCb, "1,3");
		}
		return konfigPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Adds nothing to the superclass; the check box listeners stay attached for the form's
		// lifetime.
		super.removeAllEMPSObjectListener();
	}

}
