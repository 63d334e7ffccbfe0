/*
 * Shows and edits eight yes/no flags for the AAM module on the object returned by
 * getDokumentenkategorieModulfreigabe. getKonfigPanel builds the panel only once and creates one
 * check box per flag. Each box's item listener writes the box state straight into that object.
 * setObject lets the superclass load the object first, then copies each flag into its box and
 * calls checkVisibility last. The boxes exist only after getKonfigPanel has run, so that method
 * must have been called before setObject, or the box fields are still null.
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

public class AamKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;
	/**
	 * Each box is tied to exactly one setIsVorgangstyp setter. All eight stay null until
	 * getKonfigPanel assigns them.
	 */
	private JMABCheckBox anfrageCb;
	private JMABCheckBox qualitaetCb;
	private JMABCheckBox mehrungCb;
	private JMABCheckBox minderungCb;
	private JMABCheckBox claimCb;
	private JMABCheckBox interneAenderungCb;
	private JMABCheckBox risikoCb;
	private JMABCheckBox chanceCb;
	/**
	 * Cached panel. Null means it has not been built yet, and getKonfigPanel checks exactly this
	 * to build it once.
	 */
	private JMABPanel typPanel;

	public AamKonfigurationForm(LauncherInterface launcherInterface) {
		super(launcherInterface, JxTableLayout.PREFERRED);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		super.setObject(object);

		// The title is rebuilt on every setObject call. It joins the translated heading with the
		// translated short name of the AAM module in parentheses.
		setBorder(BorderFactory.createTitledBorder(translator.translate("Konfiguration") + " ("
				+ launcher.translateModulKuerzel("AAM") + ")"));

		// When setSelected changes a box's state, Swing fires that box's item listener, which
		// writes the value just read back into the same object, so the loaded values stay as they
		// are.
		anfrageCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypAnfrage());
		qualitaetCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypQualitaet());
		mehrungCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypMehrung());
		minderungCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypMinderung());
		claimCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypClaim());
		interneAenderungCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypInterneAenderung());
		risikoCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypRisiko());
		chanceCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsVorgangstypChance());

		super.checkVisibility();
	}

	@Override
	protected JMABPanel getKonfigPanel() {

		if (typPanel == null) {
			// Columns are {0, FILL, 0} and rows are {0, eight PREFERRED, 0}, so the zero-size
			// edges leave column 1 and rows 1 to 8 for content. Constraints read as column,row, so
			// "1,8" puts the last box in column 1, row 8.
			final JxTableLayout layout = new JxTableLayout(
					new double[][] { { 0, JxTableLayout.FILL, 0 }, { 0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
							JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0 } });

			typPanel = new JMABPanel(launcher, layout) {

				private static final long serialVersionUID = 1L;

				@Override
				public void setEnabled(boolean enabled) {
					anfrageCb.setEnabled(enabled);
					qualitaetCb.setEnabled(enabled);
					mehrungCb.setEnabled(enabled);
					minderungCb.setEnabled(enabled);
					claimCb.setEnabled(enabled);
					interneAenderungCb.setEnabled(enabled);
					risikoCb.setEnabled(enabled);
					chanceCb.setEnabled(enabled);
					super.setEnabled(enabled);
				}
			};

			typPanel.setBorder(
					BorderFactory.createTitledBorder(translator.translate("Dokumentenkategorie anzeigen bei ...")));
			typPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			// Every box follows the same steps: a translated label, the same EMPSModulAbbild id
			// and args as the panel, a fixed tooltip, and a listener bound to one setter.
			anfrageCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Anfrage"));
			anfrageCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			anfrageCb.setToolTipText(
					"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Anfrage angezeigt werden soll.");
			anfrageCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					// SELECTED stores true and any other state change stores false. The target
					// object is looked up again on every event, so after setObject loads another
					// object, clicks write into the new one.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypAnfrage(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypAnfrage(false);
					}
				}
			});
			qualitaetCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Qualität"));
			qualitaetCb
					.setToolTipText(
							"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Qualität angezeigt werden soll.");
			qualitaetCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			qualitaetCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypQualitaet(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypQualitaet(false);
					}
				}
			});
			mehrungCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Mehrung"));
			mehrungCb
					.setToolTipText(
							"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Mehrung angezeigt werden soll.");
			mehrungCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			mehrungCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypMehrung(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypMehrung(false);
					}
				}
			});
			minderungCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Minderung"));
			minderungCb
					.setToolTipText(
							"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Minderung angezeigt werden soll.");
			minderungCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			minderungCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypMinderung(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypMinderung(false);
					}
				}
			});
			claimCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Claim"));
			claimCb.setToolTipText(
					"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Claim angezeigt werden soll.");
			claimCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			claimCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypClaim(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypClaim(false);
					}
				}
			});
			interneAenderungCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp interne Änderung"));
			interneAenderungCb
					.setToolTipText(
							"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp interne Änderung angezeigt werden soll.");
			interneAenderungCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			interneAenderungCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypInterneAenderung(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypInterneAenderung(false);
					}
				}
			});
			risikoCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Risiko"));
			risikoCb.setToolTipText(
					"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Risiko angezeigt werden soll.");
			risikoCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			risikoCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypRisiko(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypRisiko(false);
					}
				}
			});
			chanceCb = new JMABCheckBox(launcher, translator.translate("Vorgangstyp Chance"));
			chanceCb.setToolTipText(
					"Setzen Sie diesen Haken, wenn die Dokumentenkategorie beim Vorgangstyp Chance angezeigt werden soll.");
			chanceCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
			chanceCb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypChance(true);
					}
					else {
						getDokumentenkategorieModulfreigabe().setIsVorgangstypChance(false);
					}
				}
			});

			// Row indexes follow the field order and use rows 1 to 8 of the layout above. A ninth
			// box would need one more PREFERRED entry before the trailing 0.
			typPanel.add(anfrageCb, "1,1");
			typPanel.add(qualitaetCb, "1,2");
			typPanel.add(mehrungCb, "1,3");
			typPanel.add(minderungCb, "1,4");
			typPanel.add(claimCb, "1,5");
			typPanel.add(interneAenderungCb, "1,6");
			typPanel.add(risikoCb, "1,7");
			typPanel.add(chanceCb, "1,8");
		}

		return typPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only delegates. The item listeners on the eight check boxes stay registered.
		super.removeAllEMPSObjectListener();
	}
}
