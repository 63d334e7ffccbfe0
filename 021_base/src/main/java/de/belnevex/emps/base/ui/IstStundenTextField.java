/*
 * Shows the hours booked on a selected object as a caption label above a button whose text is the
 * duration. Clicking the button opens the booking dialog matching the object's type. Callers feed
 * data through one of the set overloads, which store the object the dialog will use, and reset
 * clears it. The button background can mark overbooking, and a hidden dummy panel's readable state
 * decides whether the dialogs show the Leistungsart column.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class IstStundenTextField extends JMABPanel
{
	private final String istStundenStr;

	/**
	 * One shared static format used for every duration string built by set(DataCollection, ...).
	 */
	private static final DurationFormat duf = DurationFormat.getInstance(1);

	private final LauncherInterface launcher;

	private final Window parent;

	/**
	 * Object the dialog is opened for; null after reset, in which case a click does nothing.
	 */
	private PersistentEMPSObject currentObject;

	private final Color cUeberbucht;

	/**
	 * No code in this class assigns it, so setUeberbucht(false) passes its default null.
	 */
	private Color cNormal;

	private final JMABButton button;

	private final JMABLabel label;

	private Person person;

	private final ModuleInterface module;

	/**
	 *  Spalte, die für die Dialoge und andere Zwecke benötigt werden doch hier nicht auf die GUI Komponente abgebildet.
	 */
	private JMABPanel columnLeistungsartDummyPanel;

	private boolean checkEMPSModulAbbildIdForColumnleistungart;

	public IstStundenTextField(LauncherInterface launcher, ModuleInterface module, Window parent) {
		super(launcher);

		this.module = module;

		this.parent = parent;
		this.istStundenStr = launcher.getTranslator().translate("Geleistet");

		this.launcher = launcher;

		this.cUeberbucht = launcher.getColors().getRed();

		this.checkEMPSModulAbbildIdForColumnleistungart = false;

		this.label = new JMABLabel(launcher, istStundenStr);

		// Anonymous subclass fixes the button padding at 4 pixels on every side.
		this.button = new JMABButton(launcher){

			@Override
			public Insets getInsets() {
				return new Insets(4, 4, 4, 4);
			}

		};

		getButton().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showBuchungen();
			}
		});
		getButton().setIcon(launcher.getGraphic().getIconsForPerson().getTimeBooking());
		this.getButton().setHorizontalAlignment(SwingConstants.RIGHT);

		// One column filling the width and two rows of preferred height with no gaps: label in row
		// 0, button in row 1.
		TableLayout tl = new TableLayout(new double[][] {{ TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED }});
		tl.setHGap(0);
		tl.setVGap(0);

		this.setLayout(tl);
		this.add(label, "0,0");
		this.add(getButton(), "0,1");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Forwards the id and args to the button and label so both are tied to the same id as the
		// panel.
		super.setEMPSModulAbbildId(id, args);

		getButton().setEMPSModulAbbildId(id, args);
		label.setEMPSModulAbbildId(id, args);
	}

	/**
	 * @return  Ein Panel, über dessen Lesbarkeit die Spalte Leistungsart in den Dialogen gesteuert wird.
	 */
	public JMABPanel getColumnLeistungsartDummyPanel()
	{
		// Created lazily and never added to the layout; only its read/write state is used.
		if (columnLeistungsartDummyPanel == null) {
			columnLeistungsartDummyPanel = new JMABPanel(launcher);

		}
		return columnLeistungsartDummyPanel;
	}

	public boolean isShowColumnLeistungsart(Object obj) {
		// obj is not consulted, so every object type gets the same answer from the dummy panel.
		return getColumnLeistungsartDummyPanel().getReadWriteState().isReadable();
	}

	private void showBuchungen() {

		// The first matching instanceof branch picks the dialog; null or an object of any other
		// type opens nothing.
		if (currentObject != null) {
			if (currentObject instanceof ProjektElement) {
				final ProjektElement elem = (ProjektElement) currentObject;
				ApBuchungenDialog.showBuchungenFuerProjektElement(launcher, module, parent, elem,
						isShowColumnLeistungsart(elem));
			} else if (currentObject instanceof Arbeitspaket) {
				final Arbeitspaket ap = (Arbeitspaket) currentObject;
				ApBuchungenDialog.showBuchungenFuerAp(launcher, module, parent, ap, isShowColumnLeistungsart(ap));
			} else if (currentObject instanceof IAbstractBuchbareAPZuordnung) {
				final IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung) currentObject;
				ApBuchungenDialog.showBuchungenFuerApz(launcher, module, parent, abz, isShowColumnLeistungsart(abz));
			} else if (currentObject instanceof VirtuellesArbeitspaketGruppe) {
				final VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe)
						currentObject;
				ApBuchungenDialog.showBuchungenFuerVAPGruppe(launcher, module, parent, virtuellesArbeitspaketGruppe,
						isShowColumnLeistungsart(virtuellesArbeitspaketGruppe));
			} else if (currentObject instanceof VirtuellesArbeitspaket) {
				final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) currentObject;
				ApBuchungenDialog.showBuchungenFuerVAP(launcher, module, parent, virtuellesArbeitspaket,
						isShowColumnLeistungsart(virtuellesArbeitspaket));
			} else if (currentObject instanceof PaamAufgabe) {
				final PaamAufgabe paamAufgabe = (PaamAufgabe) currentObject;
				ApBuchungenDialog.showBuchungenFuerPaamAufgabe(launcher, module, parent, paamAufgabe,
						isShowColumnLeistungsart(paamAufgabe));
			}
		}
	}

	public void reset() {
		// Restores the translated base caption, and the button text becomes a single space.
		label.setText(istStundenStr);
		currentObject = null;
		getButton().setText(" ");
	}

	/**
	 * Setzt die Daten
	 */
	public void set(Duration duration, PersistentEMPSObject pers) {
		currentObject = pers;

		// A null duration shows as the zero duration; this overload leaves the label caption
		// unchanged.
		if (duration == null)
			duration = Duration.ZERO_DURATION;

		getButton().setText(duration.toString());
	}

	public void set(DataCollection<? extends PersistentEMPSObject> data,
			PersistentEMPSObject pers) {
		currentObject = pers;

		String stringForDuration = null;
		String stringForDate = null;
		// Each collection type reads the duration and the last booking date under its own pair of
		// column keys.
		if (data instanceof DlKalkDataCollection) {
			stringForDuration = data.getStringForDuration(33, duf);
			stringForDate = data.getStringForDate(53, FormatUtils.DATE_FORMAT_DMY_SHORT);
		}
		else if (data instanceof ApBasisDataCollection) {
			stringForDuration = data.getStringForDuration(23, duf);
			stringForDate = data.getStringForDate(24, FormatUtils.DATE_FORMAT_DMY_SHORT);
		}
		else if (data instanceof ApZuordnungDataCollection) {
			stringForDuration = data.getStringForDuration(13, duf);
			stringForDate = data.getStringForDate(14, FormatUtils.DATE_FORMAT_DMY_SHORT);
		}

		getButton().setText(stringForDuration);
		// data must be one of the three types above, otherwise stringForDate stays null and
		// isEmpty throws. %1s and %2s are minimum widths of 1, not argument positions, so values
		// fill in order, e.g. "Geleistet (<date>)"; an empty date leaves just the caption.
		label.setText(!stringForDate.isEmpty() ?
				String.format("%1s (%2s)", istStundenStr, stringForDate) : istStundenStr);

		// The translated template's %1s receives a line break plus the translated date note, or an
		// empty string when there is no date.
		final String ttext = String.format(launcher.getTranslator().translate(
				"<html>Summe der geleisteten internen und externen Stunden.%1s</html>"),
				!stringForDate.isEmpty() ? "<br>" + launcher.getTranslator().translate(
						"Das Datum gibt an, wann die letzte Stundenbuchung in admileo vorgenommen wurde.") : "");

		// Button and label receive the same two texts in swapped argument order.
		getButton().setToolTipText(
				label.getText(),
				ttext);
		label.setToolTipText(
				ttext,
				label.getText());
	}

	public void setUeberbucht(boolean ueberbucht) {
		// true paints the launcher's red color; false restores cNormal.
		if (ueberbucht) {
			getButton().setBackground(cUeberbucht);
		}
		else {
			getButton().setBackground(cNormal);
		}
	}

	public JMABButton getButton() {
		return button;
	}
}
