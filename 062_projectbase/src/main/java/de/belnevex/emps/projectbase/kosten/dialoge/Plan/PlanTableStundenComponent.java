/*
 * Builds the hours cell for one Plankosten. When not rendering and planning is allowed, the cell
 * is a decimal text field; otherwise it is a right-aligned label. On commit, the value is written
 * only after planungsZustandButton confirms, with an empty field counted as zero. It is then
 * checked against pk's minimum and maximum hours: a value in range is stored directly, while a
 * value out of range opens a yes/no dialog that offers to clamp it to the violated bound. The
 * background uses the editable color whenever planning is allowed, in both modes.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.Duration;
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

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class PlanTableStundenComponent extends JMABPanel {

	public PlanTableStundenComponent(final Window parent, ModuleInterface modInterface, LauncherInterface launcher, final Plankosten pk, final PlanungsZustandButton planungsZustandButton, boolean darfGeplantWerden, boolean isRenderer) {
		super(launcher);
		setLayout(new BorderLayout());


		final Color editableColor = launcher.getColors().getIsUserEditable();

		// The hours are read once; the cell reflects later changes to pk only when it is built
		// again.
		final Duration stundenAsDuration = pk.getStunden();

		if(!isRenderer && darfGeplantWerden){
			final AscTextField<Double> textField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS).rightJustify().get();
			textField.setValue((Double)stundenAsDuration.getStundenDezimal());
			textField.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(AscTextField<Double> textField) {
					if(planungsZustandButton.askPlanungszustand()){
						Double stundenToSet = textField.getValue();
						// An empty field counts as zero hours, which must still pass the minimum
						// check.
						if(stundenToSet == null){
							stundenToSet = 0.0;
						}
						
						double minStunden = pk.getMinimumStunden().getStundenDezimal();
						double maxStunden = pk.getMaximumStunden().getStundenDezimal();

						// Both bounds are inclusive. Example with min 2.0 and max 10.0: 5.5 is
						// stored, 1.0 opens the minimum dialog, and 12.0 opens the maximum dialog.
						if(minStunden <= stundenToSet && stundenToSet <= maxStunden){
							// 3600000 ms per hour turns the decimal hours into a Duration. The
							// flag is false here and true in the clamped branches below.
							pk.setStunden(new de.belnevex.base.util.Duration(stundenToSet.doubleValue(), 3600000L), false);
						}else {
							if(stundenToSet < minStunden){
								String errorString = String.format(launcher.getTranslator().translate("<html>Der Wert kann nicht übernommen werden, da der Planwert der Stunden<br>bei nicht überbuchbaren Projektelementen minimal die Anzahl der <br>auf AP verplanten oder geleisteten Stunden betragen muss.<br><br>Für dieses Element sind %1s Stunden</b> möglich.<br><br>Diesen Wert übernehmen? </html>"),minStunden);
								int antwort = UiUtils.showMessageDialog(
										textField, 
										errorString,
										JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
								// The YES_NO dialog is compared with OK_OPTION, which has the same
								// value as YES_OPTION, so answering yes clamps. Answering no
								// stores nothing, and the field keeps the typed value.
								if(antwort == JOptionPane.OK_OPTION){
									// The field is reset to the bound so it shows the value that
									// is stored.
									textField.setValue(minStunden);
									stundenToSet = minStunden;
									pk.setStunden(new de.belnevex.base.util.Duration(stundenToSet.doubleValue(), 3600000L), true);
								}
							} else if (stundenToSet > maxStunden){
								String errorString = String.format(launcher.getTranslator().translate("<html>Der Wert kann nicht übernommen werden, weil der <br>daraus resultierende Wert den zulässigen Planwert <br>überschreiten würde.<br><br>Für dieses Element sind %1s Stunden</b> möglich.<br><br>Diesen Wert übernehmen?</html>"),FormatUtils.DECIMAL_MIT_NKS.format(maxStunden));
								int antwort = UiUtils.showMessageDialog(
										textField, 
										errorString,
										JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
								if(antwort == JOptionPane.OK_OPTION){
									textField.setValue(maxStunden);
									stundenToSet = maxStunden;
									pk.setStunden(new de.belnevex.base.util.Duration(stundenToSet.doubleValue(), 3600000L), true);
								}
							}
						}
					}
				}
			});
			add(textField, BorderLayout.CENTER);
		}else{
			final JMABLabel label = new JMABLabel(launcher);
			label.setHorizontalAlignment(JLabel.RIGHT);
			label.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundenAsDuration.getStundenDezimal()));
			add(label, BorderLayout.CENTER);
		}

		// Applies to both the text field and the label.
		if (darfGeplantWerden) {
			setBackground(editableColor);
		}
	}
}
