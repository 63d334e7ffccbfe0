/*
 * Shows a modal dialog in which the open Kostenaenderung entries of a ProjectQuery can be
 * released, with a table of changes and a running cost sum on top and a Prognose table below. The
 * Kostenaenderung table model is the shared hub: its change events refresh the Prognose model,
 * clear the "Alle freigeben" box and toggle the OK button, and property changes on its rows
 * recompute the sum. Selecting a row in the upper table selects the matching Prognose entries. On
 * OK the code first checks for Ausgleichsbuchungen, then asks for confirmation if the Prognose has
 * errors, and only then calls setFreigegeben with the login person on each released change and
 * closes.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.AddAusgleichsbuchungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.TableKontextmenue;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.aam.meldeaktionen.AamAktionKostenPlanaenderungenFreigebenMeldeaktion;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Built by one of two constructors; the chosen one decides whether controller or meldeAktion is
 * set, and several builders branch on meldeAktion being non-null.
 */
public class FreigabeKostenaenderungDialog extends JDialog implements UIKonstanten {

	private final LauncherInterface launcher;
	/**
	 * Set only by the controller-based constructor; stays null when the dialog is opened from a
	 * Meldeaktion.
	 */
	private AamController controller;
	private final JFrame parentFrame;
	private final ProjectQuery query;
	private OkAbbrButtonPanel buttonsPanel;
	private JPanel middlePanel;
	private AscTable<VirtualKostenaenderung> tableKostenaenderungen;
	private TableModelFreigabeKostenaenderungen tableModelPlanaenderung;
	private JMABCheckBox alleFreigebenCb;
	private AscTable<FreigabePrognoseEntry> planwerteTable;
	private TableModelFreigabePrognose tableModelPlanwerte;
	private AscSplitPane middleSplitPane;
	/**
	 * Set only by the Meldeaktion-based constructor; when null, the dialog assumes controller is
	 * available (context menu, Prognose model).
	 */
	private AamAktionKostenPlanaenderungenFreigebenMeldeaktion meldeAktion;
	protected FreigabePrognoseEntry selectedSummenZeile;
	/**
	 * Created lazily by getTextFieldSumme; its value is rewritten from scratch on every row
	 * property change.
	 */
	private AscTextField<Double> textFieldSumme = null;

	/**
	 * Fields used by init (launcher, query, controller) must be assigned before init runs, since
	 * init builds every component and then shows the dialog.
	 */
	public FreigabeKostenaenderungDialog(AamController cont, ProjectQuery query) {
		super(cont.getGui());
		this.controller = cont;
		this.query = query;
		// Modality must be set before init, because init ends with setVisible(true); for a modal
		// dialog that call blocks, so the constructor returns only after the dialog is closed.
		super.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		parentFrame = cont.getGui();
		launcher = cont.getLauncher();
		init();
	}

	/**
	 * Variant used by a Meldeaktion: the parent frame and query come from the action, and
	 * controller remains null.
	 */
	public FreigabeKostenaenderungDialog(LauncherInterface launcher, AamAktionKostenPlanaenderungenFreigebenMeldeaktion aktion) {
		super(aktion.getParentFrame());
		this.launcher = launcher;
		super.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		parentFrame = aktion.getParentFrame();
		query = aktion.getQuery();
		meldeAktion = aktion;
		init();
	}

	/**
	 * Relies on launcher already being set, so it is only usable after the constructor has
	 * assigned launcher.
	 */
	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

	/**
	 * Lays out a header picture, the middle panel (which takes the remaining height) and the
	 * button row, then sizes, positions and shows the dialog.
	 */
	private void init() {
		super.setTitle(tr("Kostenänderung freigeben"));
		JPanel mainpanel = new JPanel(new JxTableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, 0}}));
		String tmpText = tr("Kostenänderung freigeben");

		JxImageIcon icon = launcher.getGraphic().getIconsForAnything().getEmpty();
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), tmpText, JxHintergrundPanel.PICTURE_RED);

		mainpanel.add(topPanel, "0,0");

		mainpanel.add(getMiddlePanel() , "0,1");
		mainpanel.add(getOkAbbrButtonPanel(), "0,2");

		setContentPane(mainpanel);
		setSize(new Dimension(800,800));
		// Places the split divider 300 pixels from the top, giving the Kostenaenderung part that
		// height inside the 800-pixel dialog.
		getMiddleSplitPane().setDividerLocation(300);
		setLocationRelativeTo(parentFrame);
		// Must stay last: with the modality set earlier this call blocks until close() hides the
		// dialog.
		setVisible(true);
	}

	/**
	 * OK starts disabled; the Kostenaenderung model listener enables it whenever at least one
	 * change is released.
	 */
	private OkAbbrButtonPanel getOkAbbrButtonPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new OkAbbrButtonPanel(true);
			buttonsPanel.getOKButton().setEnabled(false);
			buttonsPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A false result means the user declined to continue with unbalanced changes,
					// so nothing is released and the dialog stays open.
					if (checkForAusgeglicheneBuchungen()) {
						List<Kostenaenderung> freigegebeneKostenaenderungen = getTableModelKostenaenderungen().getFreigegebeneKostenaenderungen();
						// The released list is captured before the confirmation so the same set is
						// applied if the user agrees.
						if (getTableModelPrognose().hasErrors()) {
							String msgTop = tr("<html><h3>Probleme durch Freigaben</h3>Bei folgenden Projekt-Konto-Kombinationen kommt es zu Problemen:");
							String msgBottom = tr("<html><b>Sollen die Freigaben trotzdem durchgeführt werden?</b></html>");
							StringBuffer msgCenter = new StringBuffer("<html><ul>");
							for (FreigabePrognoseEntry entry : getTableModelPrognose().getEntriesWithErrors()) {
								String prjStr = entry.getProjektelement().getProjektNummerFull() + " " + entry.getProjektelement().getName();
								String ktoStr = entry.getKonto().getNummerUndName();
								msgCenter.append("<li>");
								msgCenter.append("<strong>" + tr("Projekt") + ":</strong> " + prjStr + " <strong>" + tr("Konto") + ":</strong> " + ktoStr);
								msgCenter.append("<ul>" + getStringForPrognoseStatus(entry.getPrognoseStatus()) + "</ul>");
								msgCenter.append("</li>");
							}
							msgCenter.append("</ul></html>");
							JLabel labelTop = new JLabel(msgTop);
							JLabel labelCenter = new JLabel(msgCenter.toString());
							JLabel labelBottom = new JLabel(msgBottom);

							JxScrollPane scrollPane = new JxScrollPane(launcher, labelCenter);
							scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
							scrollPane.setBorder(null);
							// The scroll pane is as tall as the HTML label but capped at 200
							// pixels; e.g. a 120-pixel label gets 120, a 450-pixel label gets 200
							// with a vertical scroll bar.
							int labelHeight = Double.valueOf(labelCenter.getPreferredSize().getHeight()).intValue();
							int maxHeight = 200;
							scrollPane.setPreferredSize(new Dimension(500, labelHeight < maxHeight ? labelHeight : maxHeight));


							JPanel panel = new JPanel(new BorderLayout());
							panel.add(labelTop, BorderLayout.NORTH);
							panel.add(scrollPane, BorderLayout.CENTER);
							panel.add(labelBottom, BorderLayout.SOUTH);
							// Any answer other than Yes, including closing the prompt, aborts
							// without releasing anything.
							if (JOptionPane.showConfirmDialog(FreigabeKostenaenderungDialog.this, panel, tr("Probleme durch Freigabe"), JOptionPane.YES_NO_OPTION)
									!= JOptionPane.YES_OPTION) {
								return;
							}
						}
						// Reached only after both checks passed or were confirmed; each captured
						// change gets the current login person as releaser.
						for (Kostenaenderung planaenderung : freigegebeneKostenaenderungen) {
							planaenderung.setFreigegeben((Person) launcher.getLoginPerson());
						}
						close();
					}
				}
			});
		}

		return buttonsPanel;
	}

	/**
	 * Hiding first unblocks the modal setVisible(true) in init, then dispose frees the dialog's
	 * native resources.
	 */
	private void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * With a Meldeaktion, a three-column row holds the checkbox in column 0 and the action's
	 * launch button in column 2, leaving the middle column as filler; otherwise only the checkbox
	 * sits above the split pane.
	 */
	private JPanel getMiddlePanel() {
		if (middlePanel == null) {
			middlePanel = new JPanel(new BorderLayout());
			if (meldeAktion != null) {
				JPanel helperPanel = new JPanel(new TableLayout(new double[][]
						{
						{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.FILL},
						{TableLayout.PREFERRED}
				}));

				helperPanel.add(getComboBoxAlleFreigeben(), "0,0");
				helperPanel.add(meldeAktion.getLaunchAemButton(), "2,0");

				middlePanel.add(helperPanel, BorderLayout.PAGE_START);
			} else {
				middlePanel.add(getComboBoxAlleFreigeben(), BorderLayout.PAGE_START);
			}
			middlePanel.add(getMiddleSplitPane(), BorderLayout.CENTER);
		}
		return middlePanel;
	}

	/**
	 * Top half holds the Kostenaenderung table with the sum field right-aligned beneath it, bottom
	 * half the Prognose table; the zero-sized rows and columns of each JxTableLayout act as empty
	 * margins.
	 */
	private AscSplitPane getMiddleSplitPane() {
		if (middleSplitPane == null) {
			JPanel panelKostenaenderungen = new JPanel(new JxTableLayout(new double[][]{{0, TableLayout.FILL, 0}, {0, TableLayout.FILL, 0}}));
			JPanel panelKostenaenderungenInnen = new JPanel(new JxTableLayout(new double[][]{{0, TableLayout.FILL, 0}, {0, TableLayout.FILL, TableLayout.PREFERRED, 0}}));
			panelKostenaenderungenInnen.setBorder(BorderFactory.createTitledBorder("Kostenänderungen"));
			panelKostenaenderungenInnen.add(new JxScrollPane(launcher, getTableKostenaenderungen()), "1, 1");
			panelKostenaenderungen.add(panelKostenaenderungenInnen, "1,1");

			JMABPanel panelSumme = new JMABPanel(launcher, new JxTableLayout(new double[][]{{0, TableLayout.FILL, TableLayout.PREFERRED, 0}, {0, TableLayout.PREFERRED, 0}}));
			panelSumme.add(getTextFieldSumme(), "2,1");

			panelKostenaenderungenInnen.add(panelSumme, "1,2");

			JPanel panelPrognose = new JPanel(new JxTableLayout(new double[][]{{0, TableLayout.FILL, 0}, {0, TableLayout.FILL, 0}}));
			JPanel tablePrognosePanelInnen = new JPanel(new JxTableLayout(new double[][]{{0, TableLayout.FILL, 0}, {0, TableLayout.FILL, 0}}));
			tablePrognosePanelInnen.setBorder(BorderFactory.createTitledBorder("Prognose"));
			tablePrognosePanelInnen.add(new JxScrollPane(launcher, getTablePrognose()), "1, 1");
			panelPrognose.add(tablePrognosePanelInnen, "1,1");

			middleSplitPane = new AscSplitPane(JSplitPane.VERTICAL_SPLIT, panelKostenaenderungen, panelPrognose);
		}
		return middleSplitPane;
	}

	/**
	 * Read-only sum of the costs of all rows with getIsFreigabeErteilt set; a listener is attached
	 * to each row present when the field is first built.
	 */
	private AscTextField<Double> getTextFieldSumme() {
		if (textFieldSumme == null) {
			textFieldSumme = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS)
					.caption(tr("Summe freigegebene Kosten"))
					.editable(false).initValue(0.0).visibleColumns(20).get();
			textFieldSumme.setToolTipText(tr("Summe freigegebene Kosten"), tr("Summe der Kosten aller zur Freigabe ausgewählten Kostenänderungen."));

			for (VirtualKostenaenderung kostenaenderung : getTableModelKostenaenderungen()) {
				kostenaenderung.addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// Recomputed over all rows on each event rather than adjusted
						// incrementally; e.g. rows costing 100, -40 and 25 with only the first two
						// released give 60.
						double sumWert = 0;
						for (VirtualKostenaenderung kostenaenderung : getTableModelKostenaenderungen()) {
							if (kostenaenderung.getIsFreigabeErteilt()) {
								sumWert += kostenaenderung.getKostenaenderung().getKosten();
							}
						}
						textFieldSumme.setValue(sumWert);
					}
				});
			}
		}

		return textFieldSumme;
	}

	/**
	 * Removes every mouse listener after building, including those installed by the builder or the
	 * look-and-feel, so clicks no longer drive this table; its selection is set from the
	 * Kostenaenderung table.
	 */
	private AscTable<FreigabePrognoseEntry> getTablePrognose() {
		if (planwerteTable == null) {
			planwerteTable = new GenericTableBuilder(launcher, launcher.getTranslator()).model(getTableModelPrognose()).automaticColumnWidth().sorted(false).get();
			for (MouseListener listener : planwerteTable.getMouseListeners()) {
				planwerteTable.removeMouseListener(listener);
			}
		}
		return planwerteTable;
	}

	/**
	 * Turns each status text into a translated HTML list item; an empty status list yields an
	 * empty string.
	 */
	private String getStringForPrognoseStatus(List<FreigabePrognoseEntry.PrognoseStatus> status) {
		String ret = "";
		for (FreigabePrognoseEntry.PrognoseStatus prognoseStatus : status) {
			ret += "<li>" + tr(prognoseStatus.getText()) + "</li>";
		}
		return ret;
	}

	/**
	 * The Prognose model is built on top of the Kostenaenderung model, using either the
	 * Meldeaktion or the controller as its source.
	 */
	private TableModelFreigabePrognose getTableModelPrognose() {
		if (tableModelPlanwerte == null) {
			if (meldeAktion != null) {
				tableModelPlanwerte = new TableModelFreigabePrognose(launcher, getTableModelKostenaenderungen(), meldeAktion);
			} else {
				tableModelPlanwerte = new TableModelFreigabePrognose(controller, getTableModelKostenaenderungen());
			}
			// Every change in the Kostenaenderung model, such as toggling a release, triggers a
			// full refresh of the Prognose data.
			getTableModelKostenaenderungen().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					getTableModelPrognose().fireTableDataChanged();
				}
			});
		}
		return tableModelPlanwerte;
	}

	/**
	 * Single selection keeps the Prognose highlighting tied to one change at a time.
	 */
	private AscTable<VirtualKostenaenderung> getTableKostenaenderungen() {
		if (tableKostenaenderungen == null) {
			tableKostenaenderungen = new GenericTableBuilder(launcher, launcher.getTranslator()).
					model(getTableModelKostenaenderungen()).automaticColumnWidth().sorted(false).get();
			tableKostenaenderungen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The context menu needs the controller, so it is only added when there is no
			// Meldeaktion; the double cast only adapts the generic table type for the
			// TableKontextmenue constructor.
			if (meldeAktion == null) {
				new TableKontextmenue(controller, (AscTable<? extends PersistentEMPSObject>) (AscTable) tableKostenaenderungen, true).setParent(tableKostenaenderungen);
			}
			tableKostenaenderungen.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events during a mouse drag are skipped; only the final
					// selection is mirrored.
					if (!e.getValueIsAdjusting()) {
						VirtualKostenaenderung kostenaenderung = tableKostenaenderungen.getSelectedObject();
						if (kostenaenderung != null) {
							// selectObject is called for each Prognose entry whose relevant
							// changes contain the selected row, so one change can affect several
							// project-account entries.
							for (FreigabePrognoseEntry entry : getTableModelPrognose()) {
								if (entry.getRelevanteKostenaenderungen().contains(kostenaenderung)) {
									getTablePrognose().selectObject(entry);
								}
							}
						} else {
							// An empty selection in the upper table clears the Prognose selection
							// as well.
							getTablePrognose().clearSelection();
						}
					}
				}
			});

		}
		return tableKostenaenderungen;
	}

	/**
	 * Created once from the query; its listener keeps the checkbox and the OK button in sync with
	 * the release flags.
	 */
	private TableModelFreigabeKostenaenderungen getTableModelKostenaenderungen() {
		if (tableModelPlanaenderung == null) {
			tableModelPlanaenderung = new TableModelFreigabeKostenaenderungen(launcher, query);
			tableModelPlanaenderung.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					for (VirtualKostenaenderung kostenaenderung : getTableModelKostenaenderungen()) {
						// The box is only ever cleared here, never set: any releasable but
						// unreleased row unchecks it, while releasing the last row by hand leaves
						// it unchecked.
						if (kostenaenderung.freigabeKannErteiltWerden() && !kostenaenderung.getIsFreigabeErteilt()) {
							getComboBoxAlleFreigeben().setSelected(false);
						}
					}
					// OK is enabled exactly when the released list is non-empty.
					getOkAbbrButtonPanel().getOKButton().setEnabled(
							!getTableModelKostenaenderungen().getFreigegebeneKostenaenderungen().isEmpty());
				}
			});
		}
		return tableModelPlanaenderung;
	}

	private JMABCheckBox getComboBoxAlleFreigeben() {
		if (alleFreigebenCb == null) {
			alleFreigebenCb = new JMABCheckBox(launcher, tr("Alle freigeben"));
			alleFreigebenCb.setSelected(false);
			alleFreigebenCb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Applies the checkbox state to all rows at once through the table model.
					getTableModelKostenaenderungen().setAlleKostenaenderungenFreigegeben(alleFreigebenCb.isSelected());

				}
			});
		}
		return alleFreigebenCb;
	}

	/**
	 * Returns true to continue; for external queries the check is skipped and the changes count as
	 * balanced.
	 */
	private boolean checkForAusgeglicheneBuchungen() {
		boolean buchungenAusgeglichen = true;
		if (!query.isExtern()) {
			buchungenAusgeglichen = getTableModelKostenaenderungen().hasAusgleichsbuchungen();
		}
		// Unbalanced changes are not a hard stop: the user may still confirm and proceed.
		if (!buchungenAusgeglichen) {
			int answer = JOptionPane.showConfirmDialog(this, getCheckAusgeglichenMessage(true),
					tr("Freigabe fortsetzen?"), JOptionPane.YES_NO_OPTION);
			buchungenAusgeglichen = (answer == JOptionPane.YES_OPTION);
		}
		return buchungenAusgeglichen;
	}

	/**
	 * The translated text carries two %s placeholders, the first for the name of the
	 * Ausgleichsbuchung action and the second for the optional question, so any translation must
	 * keep both in that order.
	 */
	private JLabel getCheckAusgeglichenMessage(boolean isFrage) {
		String msgStr = tr("<html><h3>Die freigegebenen Kostenänderungen sind nicht ausgeglichen</h3>"
							+ "Die Summe der Kosten aller freigegebenen Buchungen ist nicht 0. Das bedeutet, dass sich das Projektergebnis durch die Freigabe ändert.<br>"
							+ "Um dies auszugleichen haben Sie die Möglichkeit, Ausgleichsbuchungen anzulegen. "
							+ "Um eine Ausgleichsbuchung anzulegen, gehen Sie wie folgt vor:"
								+ "<ol>"
									+ "<li>Schließen Sie diesen Dialog.</li>"
									+ "<li>Selektieren Sie eine Kostenänderung in der Tabelle.</li>"
									+ "<li>Öffnen Sie das Kontextmenü mit der rechten Maustaste und wählen Sie den Punkt '%s'.</li>"
									+ "<li>In dem Dialog, der sich öffnet, haben Sie die Möglichkeit eine Ausgleichsbuchung anzulegen.<br>"
										+ "Die entsprechenden Werte sind bereits eingetragen; Sie müssen lediglich das Projektelement und das Konto<br>"
										+ "wählen, das belastet werden soll. Falls Plankostenspeicher für dieses Projekt definiert wurden, können Sie<br>"
										+ "die Angabe von Projekt und Konto über die Auswahl eines Plankostenspeichers machen.<br>"
										+ "Sollte es keine definierten Plankostenspeicher geben, oder die Auswahl nicht zu der Änderung passen,<br>"
										+ "können Sie Projektelement und Konto auch direkt angeben."
									+ "</li>"
								+ "</ol>"
							+ "Alternativ können Sie die Summe der Änderungskosten auch ausgleichen, indem Sie eine neue Kostenänderung anlegen und als <br>"
							+ "Wert die Summe der anderen Kostenänderungen mit negativem Vorzeichen eintragen.<br>"
							+ "Bitte achten Sie darauf, dass Sie beim Anlegen der Ausgleichsbuchungen nicht mehr Plankosten abziehen als auf dem Element<br>"
							+ "und dem Konto vergeben sind. Auch dies beeinflusst das Projektergebnis.%s</html>");
		// Only a question variant adds the closing prompt; with isFrage false the second
		// placeholder is filled with an empty string.
		String addendum = isFrage ? "<br><h3>" + tr("Wollen Sie Änderungen trotzdem jetzt freigeben?") + "</h3>" : "";
		msgStr = String.format(msgStr, AddAusgleichsbuchungAction.NAME.getString(), addendum);
		return new JLabel(msgStr);
	}

	/**
	 * Picks the first matching reason in a fixed order: query not editable, automatic release
	 * active, no open changes, query is an Anfrage, else a generic message; e.g. a closed query
	 * with no open changes gets the closed-query text.
	 */
	public static void showFreigabeKostenaenderungenNichtErlaubtMessage(LauncherInterface launcher, Component parent, ProjectQuery query) {
		Translator tr = launcher.getTranslator();
		String reason;
		if (!query.isEditable()) {
			reason = tr.translate("<html>Die Freigabe von Kostenänderungen ist für diesen Vorgang nicht möglich,<br>da der Vorgang bereits abgeschlossen wurde.</html>");
		} else if (PlanaenderungsManager.isUebertragungstypAutoFreigabeAktiv(launcher.getDataserver())) {
			reason = tr.translate("<html>Die Freigabe von Kostenänderungen ist für diesen Vorgang nicht möglich,<br>da die Freigabe automatisch erfolgt.</html>");
		} else if (query.getKostenaenderungenOffen().isEmpty()) {
			reason = tr.translate("<html>Die Freigabe von Kostenänderungen ist für diesen Vorgang nicht möglich,<br>da keine offenen Kostenänderungen vorhanden sind.</html>");
		} else if (query.getType().isAnfrage()) {
			reason = tr.translate("<html>Die Freigabe von Kostenänderungen ist für diesen Vorgang nicht möglich,<br>da der Vorgang eine Anfrage ist.</html>");
		} else {
			reason = tr.translate("<html>Die Freigabe von Kostenänderungen ist für diesen Vorgang nicht möglich.</html>");
		}

		// Shows the chosen, already translated reason relative to the given parent component.
		UiUtils.showMessageDialog(parent, reason, tr);
	}
}
