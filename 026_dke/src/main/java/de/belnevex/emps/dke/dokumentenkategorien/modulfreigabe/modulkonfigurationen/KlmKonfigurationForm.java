/*
 * Builds the settings form that decides at which kinds of business partner a document category is
 * shown for the KLM module: customers, material suppliers, potential customers, FLM suppliers and
 * REM suppliers. getKonfigPanel lazily creates a panel with five check boxes, and each check box
 * writes its flag straight into the superclass's DokumentenkategorieModulfreigabe whenever it is
 * toggled. setObject runs the other way: it loads a new object through the superclass, retitles
 * the form and copies the five stored flags back into the check boxes.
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

public class KlmKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until the first getKonfigPanel call; after that the same panel instance is
	 * returned every time.
	 */
	private JMABPanel konfigPanel;

	/**
	 * The five check boxes are created only inside getKonfigPanel, so they are null until that
	 * method has run; setObject and the panel's setEnabled both dereference them.
	 */
	private JMABCheckBox kundenCb;
	private JMABCheckBox materialLieferantenCb;
	private JMABCheckBox potenzielleKundenCb;
	private JMABCheckBox flmLieferantenCb;
	private JMABCheckBox remLieferantenCb;

	/**
	 * The border is not set here but in setObject, where the module title is rebuilt on each load.
	 */
	public KlmKonfigurationForm(LauncherInterface launcher) {
		super(launcher, TableLayout.PREFERRED);

	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject staticObject) {
		// The superclass call comes first so that getDokumentenkategorieModulfreigabe already
		// returns the new object when the check boxes read their flags below.
		super.setObject(staticObject);
		// The title is rebuilt on every load, e.g. the translated "Konfiguration" plus " (" plus
		// the translated KLM abbreviation plus ")".
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Konfiguration") + " (" + launcher.translateModulKuerzel("KLM") + ")"));

		// setSelected fires an ItemEvent only when the state actually changes, and the listener
		// then writes back the same flag it was just loaded from, so loading leaves the object's
		// values unchanged.
		kundenCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKunden());
		materialLieferantenCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsMaterialLieferanten());
		potenzielleKundenCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPotentielleKunden());
		flmLieferantenCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsFlmLieferanten());
		remLieferantenCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsRemLieferanten());

		// Runs only after all five check boxes mirror the loaded object.
		super.checkVisibility();
	}

	@Override
	protected JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			// Zero-width first and last columns and zero-height first and last rows frame the
			// content, leaving column 1 and rows 1 to 5 for the five check boxes at their
			// preferred height.
			JxTableLayout layout = new JxTableLayout(
					new double[][] { { 0, TableLayout.FILL, 0 },
									 { 0,
										 TableLayout.PREFERRED, 
										 TableLayout.PREFERRED, 
										 TableLayout.PREFERRED, 
										 TableLayout.PREFERRED, 
										 TableLayout.PREFERRED, 
										 0 }});

			// In Swing, setEnabled on a container does not reach its children, so this override
			// forwards the state to each check box before the panel itself.
			konfigPanel = new JMABPanel(launcher, layout) {
				private static final long serialVersionUID = 1L;

				@Override
				public void setEnabled(boolean enabled) {
					kundenCb.setEnabled(enabled);
					materialLieferantenCb.setEnabled(enabled);
					potenzielleKundenCb.setEnabled(enabled);
					flmLieferantenCb.setEnabled(enabled);
					remLieferantenCb.setEnabled(enabled);
					super.setEnabled(enabled);
				}
	        };
			konfigPanel.setBorder(BorderFactory.createTitledBorder(translator
					.translate("Dokumentenkategorie anzeigen bei ...")));
			konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			// Add Kunde
			kundenCb = new JMABCheckBox(launcher, translator.translate("Kunden"));
			kundenCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			kundenCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kunden angezeigt werden soll.");

			// The listener looks up getDokumentenkategorieModulfreigabe on each event, so it
			// writes into whichever object setObject installed last. SELECTED sets true, and every
			// other state change, i.e. DESELECTED, sets false.
			kundenCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsKunden(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsKunden(false);
					}
				}
			});

			// Add Material-Lieferanten
			materialLieferantenCb = new JMABCheckBox(launcher, translator.translate("Material-Lieferanten"));
			
			materialLieferantenCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Material-Lieferanten angezeigt werden soll.");
			materialLieferantenCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			materialLieferantenCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsMaterialLieferanten(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsMaterialLieferanten(false);
					}
				}
			});

			// Add Potenzielle-Kunden
			potenzielleKundenCb = new JMABCheckBox(launcher, translator.translate("Potentielle-Kunden"));
			
			potenzielleKundenCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Potentielle-Kunden angezeigt werden soll.");

			potenzielleKundenCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			
			potenzielleKundenCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsPotentielleKunden(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsPotentielleKunden(false);
					}
				}
			});

			// Add FLM-Lieferanten
			flmLieferantenCb = new JMABCheckBox(launcher, translator.translate("Fremdleistungs-Lieferanten"));
			
			flmLieferantenCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Fremdleistungs-Lieferanten angezeigt werden soll.");

			flmLieferantenCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			flmLieferantenCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsFlmLieferanten(true);
					} else {
						getDokumentenkategorieModulfreigabe().setIsFlmLieferanten(false);
					}
				}
			});
			
			// Add REM-Lieferanten
			remLieferantenCb = new JMABCheckBox(launcher, translator.translate("Res\u00fcmee-Lieferanten"));
			
			remLieferantenCb
					.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Res\u00fcmee-Lieferanten angezeigt werden soll.");

			remLieferantenCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			remLieferantenCb.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsRemLieferanten(true);
						
					} else {
						getDokumentenkategorieModulfreigabe().setIsRemLieferanten(false);
					}
				}
			});


			// The constraint is "column,row", so the boxes stack top to bottom in rows 1 to 5 of
			// column 1, inside the zero-size margins.
			konfigPanel.add(kundenCb, "1,1");
			konfigPanel.add(materialLieferantenCb, "1,2");
			konfigPanel.add(potenzielleKundenCb, "1,3");
			konfigPanel.add(flmLieferantenCb, "1,4");
			konfigPanel.add(remLieferantenCb, "1,5");
			
			
		}
		return konfigPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Adds nothing to the superclass; the item listeners belong to the check boxes and stay
		// attached for the form's lifetime.
		super.removeAllEMPSObjectListener();
	}

}
