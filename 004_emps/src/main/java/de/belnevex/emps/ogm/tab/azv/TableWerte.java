/*
 * Shows the figures for one bookable item in a scroll pane, as a fixed grid of six value rows and
 * two columns with a row header of labels beside it. Its tooltips call column 0 the individual
 * figures and column 1 the totals. TableModelWerte holds the person, the selected bookable item
 * and the values. setPerson and setBuchbar push new input into that model, and setReadWriteState
 * passes writability on to it. The inner renderer reads the model's current item on every paint to
 * decide which checkboxes are enabled, which tooltip each cell gets, and whether the hours cell
 * becomes a button. setBuchbar defers its work to the Swing event thread, and setPerson brackets
 * its work with a counter on the owning tab.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.renderer.RowHeaderRenderer;
import de.belnevex.emps.ogm.model.TableModelWerte;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TableWerte
		extends JMABScrollPane
		implements UIKonstanten {
	/**
	 * May be null; every use in this class checks for null first, so the pane also works without
	 * an owning tab.
	 */
	private final TabPersonAZV tabPersonAZV;
	/**
	 * Package-private and shared with the renderer and the editor below. Both read the current
	 * person, the bookable item and the cell values directly from it instead of from the JTable
	 * arguments.
	 */
	final TableModelWerte tableModelWerte;
	private final JxTable<Object> tableWerte;
	private final Translator dict;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	/**
	 * Passed to the model and to every IstStundenTextField created here, so any window they open
	 * has this owner.
	 */
	private final Window parentWindow;


	/**
	 * Inner, not static, so it can read tableModelWerte, dict, launcher, moduleInterface and
	 * parentWindow of the enclosing pane. It adjusts the component built by JxTableRenderer or
	 * replaces it for a few special cells.
	 */
	class TableRendererWerte extends JxTableRenderer {
		public TableRendererWerte(LauncherInterface launcher) {
			super(launcher);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The code below assumes this is a JPanel holding a JCheckBox at index 0 for the
			// checkbox rows and a JLabel for every other cell, and casts it that way.
			final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Read once per cell; it is null while no item is selected, and all tooltip and button
			// work below is skipped in that case.
			final IAbstractBuchbar buchbar = tableModelWerte.getBuchbar();

			// Only the booking-limit and done rows that came back as a panel get checkbox
			// handling. Any other component, including one from those rows that is not a panel,
			// goes to the else branch and is cast to JLabel.
			if ((row == TableModelWerte.ROW_BUCHUNGSLIMIT || row == TableModelWerte.ROW_ERLEDIGT) && component instanceof JPanel) {
				final JCheckBox checkBox = (JCheckBox)((JPanel)component).getComponent(0);
				checkBox.setHorizontalAlignment(SwingConstants.RIGHT);

				// Exactly one checkbox can be enabled: the individual done flag of an assignment
				// that is not a team assignment. For example, an APZuordnungPerson enables the
				// checkbox at column 0 of the done row, while an APZuordnungTeam, a virtual
				// package or a task leaves it greyed. The enabled flag only changes the look;
				// editing is decided by the editor and the model.
				if (column == 0 && row == TableModelWerte.ROW_ERLEDIGT && (buchbar instanceof IAbstractBuchbareAPZuordnung && !(buchbar instanceof APZuordnungTeam))) {
					checkBox.setEnabled(true);
				} else {
					checkBox.setEnabled(false);
				}

				// Spezialbehandlung für virtuelle Arbeitspakete und Aufgaben.
				if (row == TableModelWerte.ROW_ERLEDIGT && (buchbar instanceof VirtuellesArbeitspaket || buchbar instanceof PaamAufgabe)) {
					// A new empty label replaces the checkbox, so no done value is shown for these
					// items and only the tooltip explains why. Columns other than 0 and 1 get a
					// label with no tooltip.
					final JLabel jLabel = new JLabel();

					switch (column) {
						case 0:
							jLabel.setToolTipText("<html><b>Erledigt Einzeln</b><br>Virtuelle Arbeitspakete haben keinen Status</html>");
							break;
						case 1:
							jLabel.setToolTipText("<html><b>Erledigt Gesamt</b><br>Virtuelle Arbeitspaketgruppen haben keinen Status</html>");
							break;
					}

					return jLabel;
				}

			} else {
				// Right-aligns the text so numbers line up at the right edge, matching the
				// checkboxes above.
				final JLabel jLabel = (JLabel)component;
				jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			}

			// The individual performed-hours cell, row 1 in column 0, is drawn as the button of a
			// new IstStundenTextField built on every paint. The value must be a Duration or null
			// for the cast in the set call below.
			if (buchbar != null && column == 0 && row == 1) {
				final IstStundenTextField istStundenTextField = new IstStundenTextField(launcher, moduleInterface, parentWindow);
				// Links the field's service-type panel to its own module mapping ID, the same one
				// the editor uses for this cell.
				istStundenTextField.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Leistungsart");
				istStundenTextField.set((Duration)value, (PersistentEMPSObject)buchbar);
				if (buchbar instanceof APZuordnungTeam) {
					istStundenTextField.getButton().setToolTipText(String.format(dict.translate("<html><b>Einzeln geleistet</b><br>Anzahl der von <i>%1$s</i><br>gebuchten Stunden auf das Teamarbeitspaket <i>%2$s</i>."
							+ "<br><br>Klicken Sie auf diese Schaltfläche, um eine Übersicht aller Stundenbuchungen von<br><i>%1$s</i> auf das Teamarbeitspaket <i>%2$s</i> zu öffnen.</html>"),
							tableModelWerte.getPerson(), ((APZuordnungTeam)buchbar).getArbeitspaket()));
				} else if (buchbar instanceof APZuordnungPerson) {
					istStundenTextField.getButton().setToolTipText(String.format(dict.translate("<html><b>Einzeln geleistet</b><br>Anzahl der von <i>%1$s</i><br>gebuchten Stunden auf das Arbeitspaket <i>%2$s</i>."
							+ "<br><br>Klicken Sie auf diese Schaltfläche, um eine Übersicht aller Stundenbuchungen von<br><i>%1$s</i> auf das Arbeitspaket <i>%2$s</i> zu öffnen.</html>"),
							tableModelWerte.getPerson(), ((APZuordnungPerson)buchbar).getArbeitspaket()));
				} else if (buchbar instanceof VirtuellesArbeitspaket) {
					istStundenTextField.getButton().setToolTipText(String.format(dict.translate("<html><b>Einzeln geleistet</b><br>Anzahl der von<br><i>%1$s</i> gebuchten Stunden auf das virtuelle Arbeitspaket <i>%2$s</i>."
							+ "<br><br>Klicken Sie auf diese Schaltfläche, um eine Übersicht aller Stundenbuchungen von<br><i>%1$s</i> auf das virtuelle Arbeitspaket <i>%2$s</i> zu öffnen.</html>"),
							tableModelWerte.getPerson(), ((VirtuellesArbeitspaket)buchbar).getName()));
				} else if (buchbar instanceof PaamAufgabe) {
					istStundenTextField.getButton().setToolTipText(String.format(dict.translate("<html><b>Einzeln geleistet</b><br>Anzahl der von<br><i>%1$s</i> gebuchten Stunden auf die Aufgabe <i>%2$s</i>."
									+ "<br><br>Klicken Sie auf diese Schaltfläche, um eine Übersicht aller Stundenbuchungen von<br><i>%1$s</i> auf die Aufgabe <i>%2$s</i> zu öffnen.</html>"),
							tableModelWerte.getPerson(), ((PaamAufgabe)buchbar).getName()));
				}
				// Only the button is returned, so the cell shows a button labelled by the field.
				// Item types not matched above get the button without a tooltip.
				return istStundenTextField.getButton();
			} else if (buchbar != null) {
				// Tooltip branches need a non-null buchbar, since calls such as getTyp() in the
				// non-virtual branches dereference it. They are skipped if no booking object is
				// selected.
				switch (column) {
					// Column 0 holds the individual figures. Row 1 has no case here because that
					// cell always returns the button above.
					case 0: {
						switch (row) {
							case 0:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Aktueller Plan Einzeln</b><br>Für virtuelle Arbeitspakte gibt es keinen Planwert</html>"));
								} else {
									((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Aktueller Plan Einzeln</b><br>Der aktuelle Planwert für die %s</html>"), buchbar.getTyp().getName()));
								}
								break;
							case 2:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Für virtuelle Arbeitspakte gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									// A missing package or one that is not plannable selects the
									// text with the extra hint below. getArbeitspaketName accepts
									// the null package in that case.
									final Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung)buchbar).getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										if (buchbar instanceof APZuordnungPerson) {
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Einzeln noch zu leisten</b><br>Anzahl der von <i>%1$s</i> noch zu leistenen Stunden<br>"
													+ "für das Arbeitspaket <i>%2$s</i></html>"), tableModelWerte.getPerson(), getArbeitspaketName(arbeitspaket)));
										} else if (buchbar instanceof APZuordnungTeam) {
											final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)buchbar;
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Einzeln noch zu leisten</b><br>Anzahl der vom Team <i>%1$s</i> noch zu leistenen Stunden<br>"
													+ "für das Arbeitspaket <i>%2$s</i></html>"),
													apZuordnungTeam.getTeam().getName(), getArbeitspaketName(arbeitspaket)));
										}
									} else {//Arbeitspaket fehlt oder ist nicht planbar
										if (buchbar instanceof APZuordnungPerson) {
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Einzeln noch zu leisten</b><br>Anzahl der von <i>%1$s</i> noch zu leistenen Stunden<br>"
													+ "für das Arbeitspaket <i>%2$s</i>."
													+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%2$s</i> ist nicht planbar.</html>"), tableModelWerte.getPerson(), getArbeitspaketName(arbeitspaket)));
										} else if (buchbar instanceof APZuordnungTeam) {
											final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)buchbar;
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Einzeln noch zu leisten</b><br>Anzahl der vom Team <i>%1$s</i> noch zu leistenen Stunden<br>"
													+ "für das Arbeitspaket <i>%2$s</i>."
													+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%2$s</i> ist nicht planbar.</html>"), apZuordnungTeam.getTeam(), getArbeitspaketName(arbeitspaket)));
										}
									}
								}
								break;
							case 3:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Fertigstellungsgrad Einzeln</b><br>Für virtuelle Arbeitspakte gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									final Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung)buchbar).getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										if (buchbar instanceof APZuordnungPerson) {
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Einzeln</b><br>Gibt den Fertigstellungsgrad der von <i>%1$s</i><br>"
													+ "am Arbeitspaket <i>%2$s</i> geleisteten Arbeit in Prozent an</html>"), tableModelWerte.getPerson(), getArbeitspaketName(arbeitspaket)));
										} else if (buchbar instanceof APZuordnungTeam) {
											final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)buchbar;
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Einzeln</b><br>Gibt den Fertigstellungsgrad der vom gesamten Team <i>%1$s</i><br>"
													+ "am Arbeitspaket <i>%2$s</i> geleisteten Arbeit in Prozent an</html>"),
													apZuordnungTeam.getTeam(), getArbeitspaketName(arbeitspaket)));
										}
									} else {//Arbeitspaket fehlt oder ist nicht planbar
										if (buchbar instanceof APZuordnungPerson) {
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Einzeln</b><br>Gibt den Fertigstellungsgrad der von <i>%1$s</i><br>"
													+ "am Arbeitspaket <i>%2$s</i> geleisteten Arbeit in Prozent an."
													+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%2$s</i> ist nicht planbar.</html>"), tableModelWerte.getPerson(), getArbeitspaketName(arbeitspaket)));
										} else if (buchbar instanceof APZuordnungTeam) {
											final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)buchbar;
											((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Einzeln</b><br>Gibt den Fertigstellungsgrad der vom gesamten Team <i>%1$s</i><br>"
													+ "am Arbeitspaket <i>%2$s</i> geleisteten Arbeit in Prozent an."
													+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%2$s</i> ist nicht planbar.</html>"), apZuordnungTeam.getTeam(), getArbeitspaketName(arbeitspaket)));
										}
									}
								}
								break;
							case 4:
								// Rows 4 and 5 cast to JComponent, not JLabel, because their
								// component may be the checkbox panel.
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JComponent)component).setToolTipText(dict.translate("<html><b>Arbeitspaket Einzeln</b><br>Für virtuelle Arbeitspakte gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof PaamAufgabe) {
									((JComponent)component).setToolTipText(dict.translate("<html><b>Arbeitspaket Einzeln</b><br>Für Aufgaben gibt es keine Buchungsbeschränkung</html>"));
								} else {
									// Every item that is neither virtual nor a task is assumed
									// here to be an assignment; any other IAbstractBuchbar would
									// fail this cast.
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Buchungsbeschränkung Einzeln</b><br>Wenn die Buchungsbeschränkung für die %s aktiv ist,"
												+ "<br>darf der Planwert nicht überschritten werden</html>"), buchbar.getTyp().getName()));
									} else {//Arbeitspaket fehlt oder ist nicht planbar
										((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Buchungsbeschränkung Einzeln</b><br>Wenn die Buchungsbeschränkung für die %1$s aktiv ist,"
												+ "<br>darf der Planwert nicht überschritten werden."
												+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%2$s</i> ist nicht planbar.</html>"), buchbar.getTyp().getName(), getArbeitspaketName(arbeitspaket)));
									}
								}
								break;
							case 5:
								if (buchbar instanceof VirtuellesArbeitspaket) {
								} else {
									((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Erledigt Einzeln</b><br>Wenn die <i>%1$s</i> erledigt ist,"
											+ "<br>darf die Anzahl der geleisteten Stunden nicht mehr geändert werden."
											+ "<br><br>Sie können durch einen Klick auf diese Schaltfläche die %1$s auf erledigt setzen."
											+ "<br><br><b>Hinweis</b>:<br>Diese Aktion kann nur durch den Arbeitspaketverantwortlichen<br>im %2$s oder %3$s rückgängig gemacht werden.</html>"),
											buchbar.getTyp().getName(), launcher.translateModul("MPM"), launcher.translateModul("PJP")));
								}
								break;
						}
					}
					break;
					// Column 1 holds the figures for the whole work package; virtual items are
					// described through their group.
					case 1: {
						switch (row) {
							case 0:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Aktueller Plan Gesamt</b><br>Für virtuelle Arbeitspaktgruppen gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof PaamAufgabe) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Aktueller Plan Gesamt</b><br>Für Produkt/Modul/Komponente gibt es keinen Planwert</html>"));
								} else {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Aktueller Plan Gesamt</b><br>Der aktuelle Planwert für das Arbeitspaket <i>%s</i></html>"), getArbeitspaketName(arbeitspaket)));
								}
								break;
							case 1:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									// The virtual case names the item's group, so
									// getVirtuellesArbeitspaketGruppe must not return null here.
									final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket)buchbar;
									((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Gesamt geleistet</b><br>Anzahl der für die virtuelle Arbeitspaketgruppe <i>%s</i> geleisteten Stunden</html>"), virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe().getName()));
								} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Anzahl der für das Arbeitspaket <i>%s</i> noch zu leistenen Stunden</html>"), getArbeitspaketName(arbeitspaket)));
									} else {//Arbeitspaket fehlt oder ist nicht planbar
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Anzahl der für das Arbeitspaket <i>%1$s</i> noch zu leistenen Stunden."
												+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%1$s</i> ist nicht planbar.</html>"), getArbeitspaketName(arbeitspaket)));
									}
								}
								break;
							case 2:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Für virtuelle Arbeitspaktgruppen gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();

									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Anzahl der für das Arbeitspaket <i>%s</i> noch zu leistenen Stunden</html>"), getArbeitspaketName(arbeitspaket)));
									} else {
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Gesamt noch zu leisten</b><br>Anzahl der für das Arbeitspaket <i>%1$s</i> noch zu leistenen Stunden."
												+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%1$s</i> ist nicht planbar.</html>"), getArbeitspaketName(arbeitspaket)));
									}
								}
								break;
							case 3:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JLabel)component).setToolTipText(dict.translate("<html><b>Fertigstellungsgrad Gesamt</b><br>Für virtuelle Arbeitspaktgruppen gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Gesamt</b><br>Gibt den Fertigstellungsgrad des Arbeitspaketes <i>%1$s</i> in Prozent an</html>"), getArbeitspaketName(arbeitspaket)));
									} else {
										((JLabel)component).setToolTipText(String.format(dict.translate("<html><b>Fertigstellungsgrad Gesamt</b><br>Gibt den Fertigstellungsgrad des Arbeitspaketes <i>%1$s</i> in Prozent an."
												+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%1$s</i> ist nicht planbar.</html>"), getArbeitspaketName(arbeitspaket)));
									}
								}
								break;
							case 4:
								if (buchbar instanceof VirtuellesArbeitspaket) {
									((JComponent)component).setToolTipText(dict.translate("<html><b>Buchungsbeschränkung Gesamt</b><br>Für virtuelle Arbeitspaktgruppen gibt es keinen Planwert</html>"));
								} else if (buchbar instanceof PaamAufgabe) {
									((JComponent)component).setToolTipText(dict.translate("<html><b>Buchungsbeschränkung Gesamt</b><br>Für Produkt/Modul/Komponente gibt es keinen Planwert</html>"));
								} else {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									if (arbeitspaket != null && arbeitspaket.isPlanbar()) {
										((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Buchungsbeschränkung Gesamt</b><br>Wenn die Buchungsbeschränkung für das Arbeitspaket <i>%s</i> aktiv ist,"
												+ "<br>darf der Planwert nicht überschritten werden</html>"),
												getArbeitspaketName(arbeitspaket)));
									} else {//Arbeitspaket fehlt oder ist nicht planbar
										((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Buchungsbeschränkung Gesamt</b><br>Wenn die Buchungsbeschränkung für das Arbeitspaket <i>%1$s</i> aktiv ist,"
												+ "<br>darf der Planwert nicht überschritten werden."
												+ "<br><br><b>Hinweis</b>:<br>Das Arbeitspaket <i>%1$s</i> ist nicht planbar.</html>"), getArbeitspaketName(arbeitspaket)));
									}
								}
								break;
							case 5:
								if (buchbar instanceof VirtuellesArbeitspaket) {
								} else {
									final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnungItem = (IAbstractBuchbareAPZuordnung)buchbar;
									final Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnungItem.getArbeitspaket();
									((JComponent)component).setToolTipText(String.format(dict.translate("<html><b>Erledigt Gesamt</b><br>Wenn das Arbeitspaket <i>%1$s</i> erledigt ist,"
											+ "<br>darf die Anzahl der geleisteten Stunden nicht mehr geändert werden</html>"), getArbeitspaketName(arbeitspaket)));
								}
								break;
						}
					}
				}
			}
			// Returned for every cell except the hours button and the replacement label for done.
			// Its alignment and tooltip are set above.
			return component;
		}
	}

	/**
	 * Builds the model first, then a table bound to it with per-cell editors, then the renderer,
	 * row header and corner. It finally fixes the preferred size from the row header's measured
	 * height.
	 */
	public TableWerte(ModuleInterface moduleInterface, LauncherInterface launcher, final TabPersonAZV tabPersonAZV, Window parentWindow) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.tabPersonAZV = tabPersonAZV;
		this.parentWindow = parentWindow;
		this.dict = launcher.getTranslator();

		this.tableModelWerte = new TableModelWerte(moduleInterface, launcher, parentWindow);
		this.tableModelWerte.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				if (tabPersonAZV != null) {
				}
			}
		});
		// The anonymous subclass picks an editor by cell, so each special cell is edited by a
		// component that matches how the renderer draws it.
		this.tableWerte = new JxTable<>(launcher, tableModelWerte, false, null) {
			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				// The two checkbox rows use the table's default Boolean editor, so a click toggles
				// the value through the model.
				if (row == TableModelWerte.ROW_BUCHUNGSLIMIT || row == TableModelWerte.ROW_ERLEDIGT) {
					return super.getDefaultEditor(Boolean.class);
				} else if (column == 0 && row == 1) {
					final TableCellEditor cellEditor = new AbstractTableCellEditor(1) {

						@Override
						public Object getCellEditorValue() {
							// Always null; when editing stops, JTable passes this null to the
							// model's setValueAt for cell (1, 0).
							return null;
						}

						@Override
						public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
							final IstStundenTextField istStundenTextField = new IstStundenTextField(launcher, moduleInterface, parentWindow);
							istStundenTextField.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Leistungsart");
							// The value is read from the model at (1, 0), not from the value
							// argument, so the editor and the renderer show the same Duration for
							// the current item.
							istStundenTextField.set((Duration)tableModelWerte.getValueAt(1, 0), (PersistentEMPSObject)tableModelWerte.getBuchbar());
							istStundenTextField.getButton().addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
								}
							});
							return istStundenTextField.getButton();
						}
					};
					return cellEditor;
				} else {
					return super.getCellEditor(row, column);
				}
			}

			@Override
			public Point getToolTipLocation(MouseEvent event) {
				// Lets UiUtils decide where tooltips appear for this table.
				return UiUtils.getToolTipLocation(this, event);
			}
		};
		final TableCellRenderer tableRendererWerte = new TableRendererWerte(launcher);

		// Turns off JxTable's automatic width setting; the AUTO_RESIZE_ALL_COLUMNS mode below
		// spreads the viewport width over both columns instead.
		this.tableWerte.setColumnWidthAutomaticSetDisable(true);
		this.tableWerte.setDefaultRenderer(Object.class, tableRendererWerte);
		this.tableWerte.setModel(tableModelWerte);
		// With both row and column selection off, clicks do not highlight cells, so the renderer's
		// colours stay as they are.
		this.tableWerte.setColumnSelectionAllowed(false);
		this.tableWerte.setRowSelectionAllowed(false);
		this.tableWerte.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.setViewportView(tableWerte);

		// Row Header
		final DefaultTableModel headerData = new DefaultTableModel(0, 1);
		headerData.setColumnIdentifiers(new Object[] {""});
		headerData.addRow(new Object[] {dict.translate("aktueller Plan")});
		headerData.addRow(new Object[] {dict.translate("geleistet")});
		headerData.addRow(new Object[] {dict.translate("noch zu leisten")});
		headerData.addRow(new Object[] {dict.translate("Fertigstellungsgrad")});
		headerData.addRow(new Object[] {dict.translate("Buchungsbeschränkung")});
		headerData.addRow(new Object[] {dict.translate("Erledigt")});


		// The header labels can never be edited.
		final JTable tableRowHeader = new JTable(headerData) {

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}

		};
		tableRowHeader.setIntercellSpacing(new Dimension(0, 0));
		Dimension d = tableRowHeader.getPreferredScrollableViewportSize();
		// Width is the widest label plus the intercell spacing, which is 0 after the line above,
		// plus 50 pixels of padding. For example, a 120-pixel label column gives a 170-pixel
		// viewport.
		d.width = tableRowHeader.getPreferredSize().width + tableRowHeader.getIntercellSpacing().width + 10 + 40;
		tableRowHeader.setPreferredScrollableViewportSize(d);
		// Copies the row height once; a later change to the value table's row height is not
		// carried over.
		tableRowHeader.setRowHeight(tableWerte.getRowHeight());
		tableRowHeader.setDefaultRenderer(Object.class, new RowHeaderRenderer());
		tableRowHeader.setCellSelectionEnabled(false);
		tableRowHeader.setColumnSelectionAllowed(false);
		tableRowHeader.setRowSelectionAllowed(false);
		setRowHeaderView(tableRowHeader);

		// Corner
		final JTableHeader corner = tableRowHeader.getTableHeader();
		corner.setReorderingAllowed(false);
		corner.setResizingAllowed(false);
		setCorner("UPPER_LEFT_CORNER", corner);

		// Height is the six label rows plus the spacing (0) plus the corner header height. For
		// example, 6 rows of 16 pixels and a 20-pixel header give 116, and the preferred size
		// becomes 275 by 136.
		final int height = tableRowHeader.getPreferredSize().height + tableRowHeader.getIntercellSpacing().height + corner.getPreferredSize().height;
		setPreferredSize(new Dimension(275, height + 20));
	}

	/**
	 * Raises the owning tab's operation counter before loading and lowers it in a Runnable posted
	 * with invokeLater. The decrement therefore runs only after events queued during the model
	 * update. Each increment here is paired with exactly one decrement.
	 */
	public void setPerson(Person person) {
		if (tabPersonAZV != null) {
			tabPersonAZV.incOperationProcesses();
		}
		// Ties this pane's module mapping ID to the given person before the model loads that
		// person.
		setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Werte", ModulabbildArgs.context(person));

		tableModelWerte.setPerson(person);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (tabPersonAZV != null) {
					tabPersonAZV.decOperationProcesses();
				}
			}
		});
	}

	/**
	 * Passes on the state as the superclass holds it after the call, not the raw argument, so the
	 * model's writable flag matches what the pane actually applied.
	 */
	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		tableModelWerte.setWriteable(getReadWriteState().isWriteable());
	}

	/**
	 * Runs on the Swing event thread via invokeLater, so the model still holds the old item when
	 * this method returns. When the item changes, the model is first set to null and then to the
	 * new item, so listeners see an empty state in between. When the same item is passed again, it
	 * is set once more without clearing.
	 */
	public void setBuchbar(final IAbstractBuchbar abstractBuchbar) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (abstractBuchbar != tableModelWerte.getBuchbar()) {
					tableModelWerte.setBuchbar(null);
				}
				if (abstractBuchbar != null) {
					// %1s is a string conversion with a minimum width of one, not an argument
					// index, so the item's toString appears in full.
					tableWerte.setToolTipText(String.format(dict.translate("Werte für: %1s"), abstractBuchbar));
				} else {
					tableWerte.setToolTipText(dict.translate("Bitte wählen Sie ein Arbeitspaket aus"));
				}

				tableModelWerte.setBuchbar(abstractBuchbar);
			}
		});
	}

	/**
	 * Returns null for a null package, otherwise its name, or the translated word for work package
	 * when the name is null. A null result passed to String.format prints as the text null.
	 */
	String getArbeitspaketName(Arbeitspaket arbeitspaket) {
		if (arbeitspaket == null) {
			return null;
		}
		if (arbeitspaket.getName() != null) {
			return arbeitspaket.getName();
		}
		return dict.translate("Arbeitspaket");
	}
}
