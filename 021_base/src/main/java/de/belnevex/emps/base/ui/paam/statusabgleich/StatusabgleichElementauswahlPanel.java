/*
 * Builds a Swing panel with two side-by-side drop boxes for choosing the two tree elements of a
 * status comparison. The left box holds the Vorlage element and the right box the anzupassend
 * element. A PaamBaumelement dropped on either box is checked, stored through the matching setter,
 * and then both current selections are passed to the shared StatusabgleichPanel through
 * setObjects. A rejected drop shows a message for 2500 ms instead. The subpanels and labels are
 * created lazily and then reused, so the setters always write into the labels that are already in
 * the layout.
 */
package de.belnevex.emps.base.ui.paam.statusabgleich;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

import javax.swing.BorderFactory;

public class StatusabgleichElementauswahlPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Window parentWindow;

	private JMABPanel anzupassendesBaumelementPanel;
	private JMABPanel vorlagenBaumelementPanel;

	private JMABLabel a_SystemLabel;
	private JMABLabel a_ElementLabel;
	private JMABLabel v_SystemLabel;
	private JMABLabel v_ElementLabel;

	/**
	 * Receives the current pair of elements after every accepted drop on either box.
	 */
	private final StatusabgleichPanel statusabgleichPanel;

	/**
	 * Both selections are null until a setter or a drop assigns them, so setObjects can receive
	 * one null side.
	 */
	private PaamBaumelement vorlagenBaumelement;
	private PaamBaumelement anzupassendesBaumelement;


	public StatusabgleichElementauswahlPanel(final Window window, final LauncherInterface launcherInterface, final StatusabgleichPanel statusabgleichPanel) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.statusabgleichPanel = statusabgleichPanel;
		parentWindow = window;

		// Two columns of relative width 0.5 each, so each box takes half the width, and one row of
		// preferred height; the constraint "0,0" means column 0, row 0.
		final double[][] size = {{0.5, 0.5}, {TableLayout.PREFERRED}};
		final TableLayout layout = new TableLayout(size);
		layout.setVGap(3);
		layout.setHGap(3);
		this.setLayout(layout);

		this.add(getVorlagenBaumelementPanel(), 		"0,0");
		this.add(getAnzupassendesBaumelementPanel(), 	"1,0");
	}

	/**
	 * Used as the owner window of the timed rejection message in both drop handlers.
	 */
	public Window getParentWindow() {
		return parentWindow;
	}

	private JMABPanel getAnzupassendesBaumelementPanel() {
		// Created on first call, which is the constructor, so the transfer handler and labels are
		// attached only once.
		if (anzupassendesBaumelementPanel == null) {
			anzupassendesBaumelementPanel = new JMABPanel(launcherInterface);
			final double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			anzupassendesBaumelementPanel.setLayout(tableLayout);
			anzupassendesBaumelementPanel.setBorder(BorderFactory.createTitledBorder(
														TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));

			// The anzupassend side only requires isStatusabgleichErlaubt and, unlike the Vorlage
			// side, accepts elements that are not modifiable.
			anzupassendesBaumelementPanel.setTransferHandler(new SetObjektTransferHandler() {
				private static final long serialVersionUID = 1L;
				@Override
				public void objectDropped(PaamBaumelement paamBaumelement) {
					if (paamBaumelement.isStatusabgleichErlaubt()) {
						setAnzupassendesBaumelement(paamBaumelement);
						// Passes both current selections, so the Vorlage side is still null if
						// nothing has been dropped there yet.
						statusabgleichPanel.setObjects(getVorlagenBaumelement(), getAnzupassendesBaumelement());
					} else {
						TimerDialog.show(getParentWindow(),
								TranslatorTextePaam.DIESES_ELEMENT_KANN_BEIM_STATUSABGLEICH_NICHT_VERWENDET_WERDEN(true),
								2500);
					}
				}
			});

			anzupassendesBaumelementPanel.add(getASystemLabel(), "0,0");
			anzupassendesBaumelementPanel.add(getAElementLabel(), "0,1");
		}
		return anzupassendesBaumelementPanel;
	}


	private JMABLabel getASystemLabel() {
		if (a_SystemLabel == null) {
			a_SystemLabel = new JMABLabel(launcherInterface);
		}
		return a_SystemLabel;
	}

	private JMABLabel getAElementLabel() {
		if (a_ElementLabel == null) {
			a_ElementLabel = new JMABLabel(launcherInterface);
		}
		return a_ElementLabel;
	}

	/**
	 * Same lazy construction as the anzupassend box, with the Vorlage caption and the stricter
	 * drop check.
	 */
	private JMABPanel getVorlagenBaumelementPanel() {
		if (vorlagenBaumelementPanel == null) {
			vorlagenBaumelementPanel = new JMABPanel(launcherInterface);
			final double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
			final TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			vorlagenBaumelementPanel.setLayout(tableLayout);
			vorlagenBaumelementPanel.setBorder(BorderFactory.createTitledBorder(
														TranslatorTextePaam.VORLAGE(true)));

			vorlagenBaumelementPanel.setTransferHandler(new SetObjektTransferHandler() {
				private static final long serialVersionUID = 1L;
				@Override
				public void objectDropped(PaamBaumelement paamBaumelement) {
					// Both conditions must hold: an element that allows status comparison but is
					// not modifiable is rejected with the same message.
					if (paamBaumelement.isStatusabgleichErlaubt() && paamBaumelement.isModifiable()) {
						setVorlagenBaumelement(paamBaumelement);
						statusabgleichPanel.setObjects(getVorlagenBaumelement(), getAnzupassendesBaumelement());
					} else {
						TimerDialog.show(getParentWindow(),
								TranslatorTextePaam.DIESES_ELEMENT_KANN_BEIM_STATUSABGLEICH_NICHT_VERWENDET_WERDEN(true),
								2500);
					}
				}
			});

			vorlagenBaumelementPanel.add(getVSystemLabel(), "0,0");
			vorlagenBaumelementPanel.add(getVElementLabel(), "0,1");
		}
		return vorlagenBaumelementPanel;
	}

	private JMABLabel getVSystemLabel() {
		if (v_SystemLabel == null) {
			v_SystemLabel = new JMABLabel(launcherInterface);
		}
		return v_SystemLabel;
	}

	private JMABLabel getVElementLabel() {
		if (v_ElementLabel == null) {
			v_ElementLabel = new JMABLabel(launcherInterface);
		}
		return v_ElementLabel;
	}


	/**
	 * Stores the element and refreshes both Vorlage labels; it does not notify statusabgleichPanel
	 * itself, so only the drop handler passes the new pair on.
	 */
	public void setVorlagenBaumelement(PaamBaumelement vorlagenBaumelement) {
		this.vorlagenBaumelement = vorlagenBaumelement;
		// Null resets both labels to the placeholder text, with the system caption and the Vorlage
		// caption as the inserted word.
		if (this.vorlagenBaumelement == null) {
			getVSystemLabel().setText(
					TranslatorTextePaam.XXX_KEINE_VORLAGE_GEWAEHLT(true,TranslatorTextePaam.SYSTEM(launcherInterface)));
			getVElementLabel().setText(
					TranslatorTextePaam.XXX_KEINE_VORLAGE_GEWAEHLT(true,TranslatorTextePaam.VORLAGE(true)));
		} else {
			// The system label describes this original system variant, not the dropped element
			// itself; if it is null, only the system label falls back to the placeholder.
			PaamBaumelement wurzelSystemBaumElem = this.vorlagenBaumelement.getSystemvarianteOriginal();

			// Systemlabel setzen
			if (wurzelSystemBaumElem != null) {
				String systemStrukturnummer = wurzelSystemBaumElem.getStrukturnummerFull();
				String systemName = wurzelSystemBaumElem.getName();
				String systemNummer = wurzelSystemBaumElem.getNummer().toString();
				// For a structure number 1.2, name Pumpe and number 17, this shows the bold
				// translated system caption followed by "1.2 Pumpe (17)"; %1s has a minimum width
				// of 1 and so behaves like %s here.
				getVSystemLabel().setText(
										String.format("<html><b>%1s:&nbsp;</b> %2s</html>",
														TranslatorTextePaam.SYSTEM(launcherInterface),
														systemStrukturnummer + " " + systemName + " (" + systemNummer + ")"
										)
				);
			} else {
				getVSystemLabel().setText(
						TranslatorTextePaam.XXX_KEINE_VORLAGE_GEWAEHLT(true,
								TranslatorTextePaam.SYSTEM(launcherInterface)));
			}

			// Elementlabel setzen
			String elementStrukturnummer = this.vorlagenBaumelement.getStrukturnummerFull();
			// A null structure number shows the placeholder even though an element is set;
			// getVorlagenBaumelement still returns it.
			if (elementStrukturnummer != null) {
				String elementName = this.vorlagenBaumelement.getName();
				String elementNummer = this.vorlagenBaumelement.getNummer().toString();
				getVElementLabel().setText(
										String.format("<html><b>%1s:&nbsp;</b> %2s</html>",
														TranslatorTextePaam.VORLAGE(true),
														elementStrukturnummer + " " + elementName + " (" + elementNummer + ")"
										)
				);
			} else {
				getVElementLabel().setText(
						TranslatorTextePaam.XXX_KEINE_VORLAGE_GEWAEHLT(true,TranslatorTextePaam.VORLAGE(true)));
			}
		}
	}

	public PaamBaumelement getVorlagenBaumelement() {
		return vorlagenBaumelement;
	}

	/**
	 * Mirrors setVorlagenBaumelement for the right-hand box, using the anzupassend placeholder and
	 * caption texts; it also does not notify statusabgleichPanel itself.
	 */
	public void setAnzupassendesBaumelement(PaamBaumelement anzupassendesBaumelement) {
		this.anzupassendesBaumelement = anzupassendesBaumelement;
		if (this.anzupassendesBaumelement == null) {
			getASystemLabel().setText(
					TranslatorTextePaam.XXX_KEINE_ANZUPASSENDES_ELEMENT_GEWAEHLT(true,
							TranslatorTextePaam.SYSTEM(launcherInterface)));
			getAElementLabel().setText(
					TranslatorTextePaam.XXX_KEINE_ANZUPASSENDES_ELEMENT_GEWAEHLT(true,
							TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
		} else {
			// As on the Vorlage side, the system label comes from the original system variant, so
			// a missing variant affects only the system label.
			PaamBaumelement wurzelSystemBaumElem = this.anzupassendesBaumelement.getSystemvarianteOriginal();

			// Systemlabel setzen
			if (wurzelSystemBaumElem != null) {
				String systemStrukturnummer = wurzelSystemBaumElem.getStrukturnummerFull();
				String systemName = wurzelSystemBaumElem.getName();
				String systemNummer = wurzelSystemBaumElem.getNummer().toString();
				getASystemLabel().setText(
										String.format("<html><b>%1s:&nbsp;</b> %2s</html>",
														TranslatorTextePaam.SYSTEM(launcherInterface),
														systemStrukturnummer + " " + systemName + " (" + systemNummer + ")"
										)
				);
			} else {
				getASystemLabel().setText(
								TranslatorTextePaam.XXX_KEINE_ANZUPASSENDES_ELEMENT_GEWAEHLT(true,
										TranslatorTextePaam.SYSTEM(launcherInterface)
								)
				);
			}

			// Elementlabel setzen
			String elementStrukturnummer = this.anzupassendesBaumelement.getStrukturnummerFull();
			// The element label falls back to its placeholder when the structure number is null,
			// independent of the system label's outcome.
			if (elementStrukturnummer != null) {
				String elementName = this.anzupassendesBaumelement.getName();
				String elementNummer = this.anzupassendesBaumelement.getNummer().toString();
				getAElementLabel().setText(
										String.format("<html><b>%1s:&nbsp;</b> %2s</html>",
														TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true),
														elementStrukturnummer + " " + elementName + " (" + elementNummer + ")"
										)
				);
			} else {
				getAElementLabel().setText(
								TranslatorTextePaam.XXX_KEINE_ANZUPASSENDES_ELEMENT_GEWAEHLT(true,
										TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)
								)
				);
			}
		}
	}

	public PaamBaumelement getAnzupassendesBaumelement() {
		return anzupassendesBaumelement;
	}
}
