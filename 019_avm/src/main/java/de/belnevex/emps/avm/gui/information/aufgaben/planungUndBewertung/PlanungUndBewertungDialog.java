/*
 * Dialog for entering or editing an hour booking, with a required duration spinner in a fixed top
 * row and a scrollable comment pane filling the rest. setObject either loads a Stundenbuchung's
 * working time and comment or resets both fields to empty and zero. Every duration change calls
 * updateOkButton, so OK is enabled only while the entered minutes are non-zero. Callers read the
 * entered values back through getMinuten and getKommentar.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;

public class PlanungUndBewertungDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private Stundenbuchung stundenbuchung;
	private JMABTextPane kommentarPanel;
	private JxDurationSpinnerPanel stundenBuchenTextField;

	public PlanungUndBewertungDialog(Window mainFrame, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(mainFrame, moduleInterface, launcherInterface);
		this.setIcon(getLauncherInterface().getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		this.setTitle(TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.BUCHUNG(true)));
		getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BUCHUNG(true)));
		// One column spans the full width; the first row is fixed at 37 pixels for the spinner,
		// and the second row takes the remaining height for the comment.
		double[][] sizes = { { TableLayout.FILL }, { 37, TableLayout.FILL } };
		TableLayout layout = new TableLayout(sizes);
		layout.setHGap(3);
		layout.setVGap(3);
		getMainPanel().setLayout(layout);
		getMainPanel().add(getStundenBuchenTextField(), "0,0");
		getMainPanel().add(new JMABScrollPane(getRRMHandler(), getKommentarPanel()), "0,1");
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// pack lays out the components first, then setSize overrides the packed size with a fixed
		// 400 by 350 window.
		super.pack();
		super.setSize(new Dimension(400, 350));
	}

	/**
	 * Created lazily and cached, so the constructor, setObject and getKommentar all work on the
	 * same text pane.
	 */
	private JMABTextPane getKommentarPanel() {
		if (kommentarPanel == null) {
			kommentarPanel = new JMABTextPane(getRRMHandler());
		}
		return kommentarPanel;
	}

	/**
	 * Created lazily so the listener below is registered only once, no matter how often the getter
	 * is called.
	 */
	private JxDurationSpinnerPanel getStundenBuchenTextField() {
		if (stundenBuchenTextField == null) {
			stundenBuchenTextField = new JxDurationSpinnerPanel(TranslatorTexteAsm.STUNDEN(true), getLauncherInterface(), getLauncherInterface().getTranslator(), getLauncherInterface().getGraphic());
			stundenBuchenTextField.setIsPflichtFeld(true);
			stundenBuchenTextField.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					updateOkButton();
				}
			});
		}
		return stundenBuchenTextField;
	}

	@Override
	public void setObject(Object object) {
		// A null argument also lands here, because instanceof is false for null, and the dialog is
		// reset to a blank booking.
		if (!(object instanceof Stundenbuchung)) {
			stundenbuchung = null;
			getKommentarPanel().setText(null);
			getStundenBuchenTextField().setDuration(Duration.ZERO_DURATION);
			// With zero duration, getMinuten returns 0, so this disables OK until the user enters
			// a time.
			updateOkButton();
		}else{
			stundenbuchung = (Stundenbuchung) object;
			getStundenBuchenTextField().setDuration(stundenbuchung.getArbeitszeit());
			getKommentarPanel().setText(stundenbuchung.getKommentar());
			updateOkButton();
			// Moves the caret back to the start after setText, so a long comment is shown from its
			// beginning.
			getKommentarPanel().setCaretPosition(0);
		}
	}

	public void updateOkButton() {
		if (getMinuten() == 0) {
			super.setEnabledByCommand(CommandActions.OK, false);
		} else {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public String getKommentar() {
		return getKommentarPanel().getText();
	}

	/**
	 * Returns 0 when the spinner holds no duration, which updateOkButton treats the same as an
	 * empty booking.
	 */
	public int getMinuten() {
		Duration value = getStundenBuchenTextField().getDuration();
		if (value != null) {
			return (int) value.getMinutenAbsolut();
		}
		return 0;
	}

}
