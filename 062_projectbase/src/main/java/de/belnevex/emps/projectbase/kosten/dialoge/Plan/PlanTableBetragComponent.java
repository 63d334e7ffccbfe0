/*
 * Builds the cost cell for one plan cost entry, either as an editable number field or as a
 * right-aligned label, plus a tooltip and background explaining how the cost is set. When the
 * holder carries hours and a service type/cost centre is chosen, the cost is computed and shown
 * read-only. Otherwise, when planning is allowed and the component is not a renderer, the user
 * enters it. A committed value must pass the planning-state check and must not exceed the entry's
 * maximum cost; a larger value can instead be capped at the maximum.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.text.ParseException;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editor Komponente für Planwerte
 */
public class PlanTableBetragComponent extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(PlanTableBetragComponent.class);

	public PlanTableBetragComponent(final Window parent, final ModuleInterface modInterface, final LauncherInterface launcher, final Plankosten pk,
			final PlanungsZustandButton planungsZustandButton, final boolean darfGeplantWerden, final boolean isRenderer) {
		super(launcher);
		setLayout(new BorderLayout());

		final Color editableColor = launcher.getColors().getIsUserEditable();
		// For active projects the hour-carrier flag comes from the account element, otherwise from
		// the entry's delivery/service type.
		final boolean aktivesProjekt = pk.getProjektElement().orElseThrow().isAktivesProjekt();
		boolean isStundentraeger;
		if(aktivesProjekt) {
			isStundentraeger = pk.getKontoElement().getIsStundentraeger();
		}
		else {
			isStundentraeger = pk.getXProjektLieferleistungsart().getLieferLeistungsart().getIsStundenTraeger();
		}

		boolean dataEditable = true;
		// For hour carriers, costs are editable only while no service type/cost centre is set,
		// since otherwise they are computed.
		if(isStundentraeger) {
			dataEditable = pk.getXLeistungsartKostenstelle() == null;
		}
		if(!isRenderer && darfGeplantWerden && dataEditable) {
			final AscTextField<Double> textField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
					.format(FormatUtils.DECIMAL_MIT_NKS)
					.rightJustify()
					.get();
			textField.setHorizontalAlignment(JMABLabel.RIGHT);
			textField.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(AscTextField<Double> textField) {

					// Nothing is saved unless the planning-state prompt succeeds. For example,
					// with a maximum of 800, entering 900 opens a yes/no dialog; YES sets both the
					// field and the entry to 800, and NO leaves the entry unchanged while the
					// field keeps showing 900.
					if(planungsZustandButton.askPlanungszustand()) {
						try {
							final double newValue = FormatUtils.DECIMAL_MIT_NKS.parse(textField.getText()).doubleValue();
							final double maxKosten = pk.getMaximumKosten();
							if(newValue <= maxKosten) {
								pk.setKosten(newValue, true);
							}
							else {
								final String errorString = String.format(launcher.getTranslator().translate("<html>Der Wert kann nicht übernommen werden, weil der <br>" +
														"daraus resultierende Wert den zulässigen Planwert <br>" +
														"überschreiten würde.<br>" +
														"Für dieses Element sind Kosten in Höhe von<br>" +
														"<b>%1s %2s</b> möglich.<br><br>" +
														"Diesen Wert übernehmen?</html>"),
														FormatUtils.DECIMAL_MIT_NKS.format(maxKosten),
														pk.getWaehrung());
								final int antwort = UiUtils.showMessageDialog(textField, errorString, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, launcher.getTranslator());
								if(antwort == JOptionPane.YES_OPTION) {
									textField.setValue(maxKosten);
									pk.setKosten(maxKosten, true);
								}
							}
						} catch (ParseException e) {
							log.error("Caught Exception", e);
						}
					}
				}
			});

			// The field starts from getKosten, while the read-only label shows getBetrag.
			textField.setText(FormatUtils.DECIMAL_MIT_NKS.format(pk.getKosten()));
			add(textField, BorderLayout.CENTER);


		}
		else {
			final JMABLabel label = new JMABLabel(launcher);
			label.setHorizontalAlignment(JMABLabel.RIGHT);
			label.setText(FormatUtils.DECIMAL_MIT_NKS.format(pk.getBetrag()));
			add(label, BorderLayout.CENTER);
		}
		// Background and tooltip follow the same split: computed hour-carrier costs are white and,
		// if planning is allowed, explain how to switch to manual entry. Manual costs get the
		// editable colour only when planning is allowed.
		if(isStundentraeger) {
			if(pk.getXLeistungsartKostenstelle() != null) {
				setBackground(Color.WHITE);
				if(darfGeplantWerden) {
					setToolTipText(launcher.getTranslator().translate("<html>Die Kosten werden zur Zeit automatisch aus der Anzahl der Stunden<br>" +
																		"und der gewählten Leistungsart berechnet.<br>" +
																		"Um die Kosten manuell zu vergeben, wählen Sie in der Spalte<br>" +
																		"'LA/Kostenstelle/Stundensatz' bitte \"Berechnet\" aus.</html>"));
				}
			}
			else {
				if(darfGeplantWerden) {
					setToolTipText(launcher.getTranslator().translate("<html>Die Kosten werden zur Zeit manuell vergeben. Alternativ<br>" +
																		"können Sie in der Spalte 'LA/Kostenstelle/Stundensatz' eine Leistungsart<br>" +
																		"auswählen, um die Kosten automatisch berechnen zu lassen.</html>"));
					setBackground(editableColor);
				}
			}
		}
		else {
			setToolTipText(launcher.getTranslator().translate("<html>Vergabe der Plankosten dieses Elements.</html>"));
			if(darfGeplantWerden) {
				setBackground(editableColor);
			}
			else {
				setBackground(Color.white);
			}
		}
	}
}
