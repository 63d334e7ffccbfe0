/*
 * Dialog that asks for a booking comment. A history button can fill the field from earlier
 * comments, and an OK button accepts the entry. The constructor builds, packs, positions and shows
 * the dialog itself. The caller reads the outcome through getKommentar, which reports text only if
 * OK was accepted. For virtual work packages, OK refuses an empty or blank comment.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.ogm.dialog.StundenbuchungKommentarHistory;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DialogPflichtKommentarEingeben extends ParentModalDialog  implements UIKonstanten{
	private static final double P = TableLayout.PREFERRED;
	private static final double F = TableLayout.FILL;
	private static final int GUI_SPACE = 3;

	private JxTextField textStundenbuchungKommentar;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final IAbstractBuchbar buchbar;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Person person;
	private JxButton buttonKommentarHistory;
	private JxButton buttonOk;


	/**
	 * Result pair: the comment is null whenever ok is false.
	 */
	public class KommentarEingabe {
		private final String kommentar;
		private final boolean ok;

		public KommentarEingabe(String kommentar,
				boolean ok) {
			this.kommentar = kommentar;
			this.ok = ok;
		}

		public String getKommentar() {
			return kommentar;
		}

		public boolean isOk() {
			return ok;
		}
	}

	/**
	 * Becomes true only when OK passes validation, so closing the dialog any other way leaves it
	 * false.
	 */
	private boolean ok = false;


	public DialogPflichtKommentarEingeben(ModuleInterface moduleInterface, LauncherInterface launcher, Person person, IAbstractBuchbar buchbar, Window parentWindow) {
		super(parentWindow, true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.person = person;
		this.buchbar = buchbar;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		JPanel panelCenter = new JPanel();
		// Columns are a 3 pixel margin, a 250 pixel text field, a history button at preferred
		// width and a 3 pixel margin. The two rows use preferred height.
		double[][] sizePanelCenter = {{GUI_SPACE, 250, P, GUI_SPACE}, // Columns
				{P, P} // Rows
		};
		TableLayout tableLayoutPanelCenter = new TableLayout(sizePanelCenter);
		tableLayoutPanelCenter.setVGap(GUI_SPACE);
		tableLayoutPanelCenter.setHGap(GUI_SPACE);
		panelCenter.setLayout(tableLayoutPanelCenter);

		panelCenter.add(getTextStundenbuchungKommentar(), "1,0");
		panelCenter.add(getButtonKommentarHistory(), "2,0");


		JPanel panelSouth = new JPanel();
		panelSouth.setLayout(new FlowLayout());
		panelSouth.add(getButtonOk());

		setLayout(new BorderLayout());
		add(panelCenter, BorderLayout.CENTER);
		add(panelSouth, BorderLayout.SOUTH);

		// Pressing Enter triggers the OK button.
		getRootPane().setDefaultButton(getButtonOk().getButton());

		pack();
		setLocationRelativeTo(parentWindow);
		// Shown only after all components are added, packed and placed relative to the parent.
		setVisible(true);
	}

	private JxButton getButtonOk() {
		if (buttonOk == null) {
			buttonOk = new JxButton(launcher, dict.translate("Ok"));
			buttonOk.addClickListener(new ClickListener() {
				@Override
				public void itemClick() {
					String kommentar = textStundenbuchungKommentar.getText();
					// The trim makes whitespace-only input count as empty. Other bookables accept
					// any text, including empty.
					if (buchbar instanceof VirtuellesArbeitspaket && (kommentar == null || kommentar.trim().isEmpty())) {
						JOptionPane.showMessageDialog(DialogPflichtKommentarEingeben.this, dict.translate("Bei Stundenbuchungen auf virtuellen Arbeitspaketen muss ein Kommentar vergeben werden."));
					} else {
						ok = true;
						dispose();
					}
				}
			});
		}
		return buttonOk;
	}

	public JxTextField getTextStundenbuchungKommentar() {
		if (textStundenbuchungKommentar == null) {
			textStundenbuchungKommentar = new JxTextField(launcher, dict.translate("Kommentar"), dict, -1, 0);
			textStundenbuchungKommentar.setToolTipText(dict.translate("Kommentar"));
		}
		return textStundenbuchungKommentar;
	}

	private JxButton getButtonKommentarHistory() {
		if (buttonKommentarHistory == null) {
			buttonKommentarHistory = new JxButton(launcher, graphic
					.getIconsForNavigation().getHistory(), dict, true);
			buttonKommentarHistory.setToolTipText(dict
					.translate("Kommentarhistory"));
			buttonKommentarHistory.addClickListener(new ClickListener() {
				public void itemClick() {
					// Without a bookable, the history button does nothing.
					if (buchbar != null) {
						StundenbuchungKommentarHistory stundenbuchungKommentarHistory = new StundenbuchungKommentarHistory(
								moduleInterface, launcher, buchbar, person,
								getTextStundenbuchungKommentar().getText(),
								DialogPflichtKommentarEingeben.this);
						String textHistory = stundenbuchungKommentarHistory
								.getTextHistory();
						// The current field text is passed to the history dialog. A null result
						// leaves the field unchanged.
						if (textHistory != null) {
							textStundenbuchungKommentar.setText(textHistory);
						}
					}
				}
			});
		}
		return buttonKommentarHistory;
	}

	/**
	 * Returns (null, false) unless OK was accepted; otherwise it returns the field's current text
	 * with true.
	 */
	public KommentarEingabe getKommentar() {
		String kommentar;
		if (ok) {
			kommentar = getTextStundenbuchungKommentar().getText();
		} else {
			kommentar = null;
		}
		return new KommentarEingabe(kommentar, ok);
	}
}
