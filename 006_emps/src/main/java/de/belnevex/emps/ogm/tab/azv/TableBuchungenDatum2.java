/*
 * Shows the hour bookings of one person on one day in a sortable single-selection table inside a
 * scroll pane and keeps that table current. The constructor builds the column delegates, the
 * table, the selection listener and the context menu. setPerson only stores the person, so a
 * following setDate is what looks up that person's day record, moves this table's change listener
 * onto it and refills the model. Change notifications for the shown date and setDate both end in
 * updateTablemodel, which re-reads the bookings from the person. Selecting a row pushes the
 * booking and its bookable item to the owning TabPersonAZV, while setBuchbar goes the other way
 * and selects a booking for a given item.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allgemeine Uebersicht aller Buchungen eines Tages
 *
 *
 */
public class TableBuchungenDatum2 extends JxScrollPane implements UIKonstanten, TagesZeitBuchungChangeListener{
	/**
	 * Used as both preferred and minimum size of the scroll pane in the constructor.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, 50);
	/**
	 * Formatters shared by all instances: dfm gives the medium date in the Buchungsdatum cell,
	 * dtfm the full date with medium time in its tooltip, and sdfE the weekday appended after the
	 * date.
	 */
	private static DateFormat dfm = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static DateFormat dtfm = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);
	private static java.text.SimpleDateFormat sdfE = new SimpleDateFormat("E");

	//objekte zurVisualiserung
	private final ListTableModel<Stundenbuchung> tableModelStundenbuchungDatum;
	/**
	 * Built by GenericTableBuilder over tableModelStundenbuchungDatum, and shown as this scroll
	 * pane's viewport.
	 */
	private final AscTable<Stundenbuchung> tableBuchungenDatum;
	/**
	 * Receives the selected booking, its bookable item and the button state from the selection
	 * listener and from setBuchbar.
	 */
	private final TabPersonAZV tabPersonAZV;

	//Objekte zum speichern
	private Person person;

	private final MeisGraphic graphic;
	private final Translator dict;
	/**
	 * Date currently shown; null until setDate is called, and updateTablemodel shows an empty
	 * table while it is null.
	 */
	private DateUtil date;
	/**
	 * Day record this table is registered on as change listener; setDate also compares it to skip
	 * reloads that would change nothing.
	 */
	private Tageszeitbuchung tageszeitbuchung;

	/**
	 * Reloads only when no day record is tracked, the tracked one belongs to another person, or
	 * the date differs; calling setDate twice with the same date for the same person does nothing
	 * the second time.
	 */
	public void setDate(DateUtil date){
		if (	tageszeitbuchung == null
				|| !tageszeitbuchung.getPerson().equals(person)
				|| !DateUtil.equals(this.date, date)
				)
		{
			this.date = date;

			if(person != null){
				// The lookup, the listener swap and the refresh all run while holding the lock on
				// the person object.
				synchronized(person){
					if(person != null){
						Tageszeitbuchung tageszeitbuchungNew = person.getTageszeitbuchung(date);
						// The old day's record is detached first so it stops calling update on
						// this table once another day is shown.
						if(tageszeitbuchung != null){
							tageszeitbuchung.removeTagesZeitBuchungChangeListener(this);
						}
						this.tageszeitbuchung = tageszeitbuchungNew;
						if(tageszeitbuchung != null) {
							tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
						}

					}

					updateTablemodel();
				}
			}else{
				// Without a person updateTablemodel fills an empty list, since it needs both
				// person and date.
				updateTablemodel();
			}
		}
	}

	public DateUtil getDate(){
		return date;
	}

		/**
		 * Columns are added in the order Typ, Arbeitspaket, Geleistet, LA, Kommentar,
		 * Buchungsdatum, plus Übertragen when the ERP configuration value is true; the LA column's
		 * index is kept so the builder can attach an abbild id to it.
		 */
		@SuppressWarnings("unchecked")
		public TableBuchungenDatum2(ModuleInterface moduleInterface, final LauncherInterface launcher, final TabPersonAZV tabPersonAZV)
		{
			super(launcher);
			this.graphic = launcher.getGraphic();
			this.dict = launcher.getTranslator();
			this.tabPersonAZV = tabPersonAZV;

			tableModelStundenbuchungDatum = new ListTableModel<Stundenbuchung>();
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(Icon.class, dict.translate("Typ"), dict.translate("<html><b>Typ</b><br>Typ der Zuordnung oder virtuelles Arbeitspaket</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung e) {
					// Icon of the booked item; the tooltip shows its type's name.
					return IconRenderer.getIcon(e.getAbstractBuchbar(), graphic, false);
				}

				@Override
				public String getTooltipText(Stundenbuchung e) {
					return e.getAbstractBuchbar().getTyp().getName().toString();
				}
			}));

			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedString.class, dict.translate("Arbeitspaket"), dict.translate("<html><b>Arbeitspaket</b><br>Name des Arbeitspaketes</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					// Transferred bookings are drawn in italics and all others plain; every text
					// and duration column applies the same rule.
					int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
					IAbstractBuchbar buchbar = stundenbuchung.getAbstractBuchbar();
					// The name depends on the item type: an assignment shows its work package's
					// name, falling back to the translated "Arbeitspaket" when that is null or
					// empty; a virtual work package or a Paam task shows its own name; any other
					// type leaves the cell null.
					if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
						String name2 = abstractBuchbareAPZuordnung.getArbeitspaket().getName();
						if (name2 == null || name2.length() == 0){
							name2 = dict.translate("Arbeitspaket");
						}
						return new FormattedString(name2, SwingConstants.LEFT, null, null, fontStyle);
					} else if(buchbar instanceof VirtuellesArbeitspaket) {
						VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;
						return new FormattedString(virtuellesArbeitspaket.getName(), SwingConstants.LEFT, null, null, fontStyle);
					} else if(buchbar instanceof PaamAufgabe) {
						PaamAufgabe paamAufgabe = (PaamAufgabe) buchbar;
						return new FormattedString(paamAufgabe.getName(), SwingConstants.LEFT, null, null, fontStyle);
					}
					return null;
				}

				@Override
				public String getTooltipText(Stundenbuchung stundenbuchung) {
					IAbstractBuchbar buchbar = stundenbuchung.getAbstractBuchbar();
					// Only assignments get a tooltip, built by JTreeToolTip; the other item types
					// return null.
					if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
						return JTreeToolTip.getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher);
					} else if(buchbar instanceof VirtuellesArbeitspaket) {
						VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;
						return null;
					} else if(buchbar instanceof PaamAufgabe) {
						PaamAufgabe paamAufgabe = (PaamAufgabe) buchbar;
						return null;
					}
					return null;
				}
			}));

			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedDuration.class, dict.translate("Geleistet"), dict.translate("<html><b>Geleistet</b><br>Anzahl der geleisteten Stunden</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
					// Worked time is right aligned, unlike the text columns.
					return new FormattedDuration(stundenbuchung.getArbeitszeit(), SwingConstants.RIGHT, null, null, fontStyle);
				}
			}));


			// addColumn returns the column index, which the builder's forColumn call uses below.
			int columnIndexLeistungsart = tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedString.class, dict.translate("LA"), dict.translate("<html><b>Leistungsart</b><br>Leistungsart der Buchung</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
					// A booking without an activity leaves both cell and tooltip empty.
					if(stundenbuchung.getActivity() != null) {
						return new FormattedString(stundenbuchung.getActivity().getName(), SwingConstants.LEFT, null, null, fontStyle);
					}
					return null;
				}

				@Override
				public String getTooltipText(Stundenbuchung e) {
					if(e.getActivity() != null) {
						return e.getActivity().getDescription();
					}
					return null;
				}
			}));

			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedString.class, dict.translate("Kommentar"), dict.translate("<html><b>Kommentar</b><br>Vom Benutzer eingegebener Kommentar zur Buchung</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
					String string = stundenbuchung.getKommentar();
					if(string != null) {
						// Newlines and tabs become spaces so the comment fits one cell line, e.g.
						// "a\nb\tc" shows as "a b c".
						return new FormattedString(string.replaceAll("\n", " ").replaceAll("\t", " "), SwingConstants.LEFT, null, null, fontStyle);
					}
					return null;
				}

				@Override
				public String getTooltipText(Stundenbuchung stundenbuchung) {
					final String string = stundenbuchung.getKommentar();
					if(string != null) {
						// The tooltip keeps line breaks by turning each newline into an HTML
						// break.
						return "<html>" + (string.replace("\n", "<br>").replace("\t", " ")) + "</html>";
					}
					return null;
				}
			}));
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(FormattedString.class, dict.translate("Buchungsdatum"), dict.translate("<html><b>Buchungsdatum</b><br>Datum an dem die Buchnung durchgeführt wurde</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					int fontStyle = stundenbuchung.getWurdeUebertragen() ? Font.ITALIC : Font.PLAIN;
					DateUtil date = stundenbuchung.getStandGeleistet();
					if(date != null) {
						// Shows the medium date followed by the weekday abbreviation of the
						// booking date, both in the default locale.
						return new FormattedString(dfm.format(date) + " " + sdfE.format(date), SwingConstants.LEFT, null, null, fontStyle);
					}
					return null;
				}

				@Override
				public String getTooltipText(Stundenbuchung stundenbuchung) {
					List<LogbookEntry> logbookEntries = stundenbuchung.getLogbookEntries();
					// The author is taken from any logbook entry whose change type marks creation.
					// The tooltip becomes date and time with the author on a second line, only the
					// author when there is no date, or null when neither exists.
					Optional<LogbookEntry> findAny = logbookEntries.stream().filter(l -> l.getChangingType() != null && l.getChangingType().isCreated()).findAny();
					String person = null;
					if(findAny.isPresent())
						person = findAny.get().getPerson();

					DateUtil date = stundenbuchung.getStandGeleistet();
					if(date != null) {
						return "<html>" + (dtfm.format(date)) + (person != null ? "<br>" + person : "") + "</html>";
					}
					return person != null ? "<html>" + person + "</html>" : null;
				}
			}));

			// The Übertragen column is added only when this configuration value is true.
			Boolean orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true).getBool();
			if (orgaFremdsystemErpssystem)
				tableModelStundenbuchungDatum.addColumn(new ColumnDelegate<Stundenbuchung>(Boolean.class, dict.translate("Übertragen"), dict.translate("Stundenbuchung wurde an das ERP-System übertragen"), new ColumnValue<Stundenbuchung>() {
					@Override
					public Object getValue(Stundenbuchung stundenbuchung) {
						// A transfer date gives a checked cell; otherwise null leaves the cell
						// empty rather than showing false.
						if (stundenbuchung.getWurdeUebertragenDatum() != null) {
							return true;
						}
						return null;
					}

					@Override
					public String getTooltipText(Stundenbuchung stundenbuchung) {
						if (stundenbuchung.getWurdeUebertragenDatum() != null) {
							// Tooltip shows the transfer time and adds the import time on a second
							// HTML line only when an import time is present.
							String erpString = String.format(dict.translate("Datum und Uhrzeit der Übertragung ans ERP-System: %s"), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(stundenbuchung.getWurdeUebertragenDatum()));
							if (stundenbuchung.getWurdeImportiert() == null)
							{
								return erpString;
							}

							String importString = String.format(dict.translate("Datum und Uhrzeit des Imports: %s"), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(stundenbuchung.getWurdeImportiert()));
							return "<html>" + erpString + "<br>" + importString + "</html>";
						}
						return null;
					}
				}));


			// Column settings are stored in the module's properties under this class's name, and
			// the LA column receives the abbild id before the model is set.
			tableBuchungenDatum = new GenericTableBuilder<Stundenbuchung>(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TableBuchungenDatum2.class.getCanonicalName())
				.forColumn(columnIndexLeistungsart)
					.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Leistungsart")
				.model(tableModelStundenbuchungDatum)
				.sorted(true)
				.saveColumns(true)
				.toolTip(new JTreeToolTip(launcher))
				.get();

			// Single selection lets the listener and getSelectedObject deal with exactly one
			// booking.
			tableBuchungenDatum.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			setViewportView(tableBuchungenDatum);

			setPreferredSize(scrollPanePrefSize);
			setMinimumSize(getPreferredSize());

			tableBuchungenDatum.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while the selection is still being dragged are skipped;
					// only the final one is handled.
					if (e.getValueIsAdjusting()) {
						return;
					}
	                // Reacts only when this table is the tab's current component or owns focus, so
	                // selection changes made while another component is active don't overwrite the
	                // tab's state.
	                if (tabPersonAZV.comp == tableBuchungenDatum || tableBuchungenDatum.isFocusOwner()) {
	                	Stundenbuchung buchung = tableBuchungenDatum.getSelectedObject();

	                	IAbstractBuchbar abstractBuchbar = null;
	                	if (buchung != null) {
	                		abstractBuchbar = buchung.getAbstractBuchbar();
	                	}
                		// The item is passed on only when present, whereas booking and button
                		// status are passed even when null.
                		if (abstractBuchbar != null) {
                			tabPersonAZV.setBuchbar(abstractBuchbar);
                		}

                		tabPersonAZV.setStundenbuchungObject(buchung);
                		tabPersonAZV.setButtonStatus(abstractBuchbar);

	                }
				}
			});



			// The context menu is attached to the table, not to the scroll pane.
			final KontextStundenbuchung contextMenu = new KontextStundenbuchung(moduleInterface ,launcher, tabPersonAZV);
			contextMenu.setParent(tableBuchungenDatum);
		}

		/**
		 * Stores the person only; the table is not refreshed until the next setDate.
		 */
		public void setPerson(final Person person){
			this.person = person;
		}


		public Stundenbuchung getSelectedObject() {
			return tableBuchungenDatum.getSelectedObject();
		}

		public void selectObject(Stundenbuchung stundenbuchung) {
			tableBuchungenDatum.selectObject(stundenbuchung);
		}

		public void clearSelection() {
			tableBuchungenDatum.clearSelection();
		}

		/**
		 * Collects, in list order, the current day's bookings of this person that reference the
		 * given item; if the current selection is not one of them, the last one is selected. For
		 * example, with three bookings on the item and the selection on another item, the third is
		 * selected. A null item or no match changes nothing.
		 */
		public void setBuchbar(final IAbstractBuchbar abstractBuchbar) {
			if(abstractBuchbar != null) {
				final List<Stundenbuchung> list = new LinkedList<Stundenbuchung>();
				if (person != null) {

					// The day record is read fresh from the person rather than from the tracked
					// field.
					Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(getDate());

					List<Stundenbuchung> stundenbuchungen = tageszeitbuchung != null ? tageszeitbuchung.getStundenbuchungen() : Collections.<Stundenbuchung>emptyList();
					for (Stundenbuchung stundenbuchung : stundenbuchungen) {
						if (stundenbuchung.getAbstractBuchbar() != null && stundenbuchung.getAbstractBuchbar().equals(abstractBuchbar)) {
							list.add(stundenbuchung);
						}
					}
				}

				Stundenbuchung selectedObject = getSelectedObject();
				if (list != null && !list.isEmpty() && !list.contains(selectedObject)) {

					final Stundenbuchung letzteBuchung = list.get(list.size() - 1);
					// Selection and tab update are deferred to the Swing event thread after the
					// current event has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tableBuchungenDatum.selectObject(letzteBuchung);
							tabPersonAZV.setStundenbuchungObject(letzteBuchung);
							tabPersonAZV.setButtonStatus(abstractBuchbar);
						}
					});
				}
			}
		}



		/**
		 * Refreshes only when the notified record's date equals the shown date; the update type is
		 * not looked at.
		 */
		@Override
		public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
			if(DateUtil.equals(this.date, tageszeitbuchung.getDate())){
				updateTablemodel();
			}
		}



		/**
		 * Re-reads the bookings from the person's day record for the shown date, using an empty
		 * list when person, date or record is missing, and lets the model synchronize its rows to
		 * that list.
		 */
		private void updateTablemodel() {
			List<Stundenbuchung> list;
			Tageszeitbuchung tageszeitbuchungDatum = (person != null && date != null) ? person.getTageszeitbuchung(date) : null;
			if(tageszeitbuchungDatum != null){
				list = tageszeitbuchungDatum.getStundenbuchungen();
			}else{
				list = Collections.emptyList();
			}

			tableModelStundenbuchungDatum.synchronize(list, true);
		}
}
