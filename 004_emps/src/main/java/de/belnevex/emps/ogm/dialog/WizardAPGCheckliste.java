/*
 * Runs a seven-page wizard that builds a checklist for one person's last work cycle. It computes
 * target, planned and actual hours, takes the numbers of the tasks planned for that cycle, and
 * lists every time booking of the cycle so the user can mark some as not development. Percentages
 * and grouped task tables are then derived from those marks. The pages are inner classes that
 * share the outer fields instead of passing data: the first page fills zyklusStart, zyklusEnde and
 * geplanteStunden, and the development page fills letzteAufgaben, tableModelStundenbuchungDatum
 * and keineEntwicklung when it is entered. Later pages read these fields in their own onActivate,
 * so their figures only make sense when the pages are visited in the order they are added.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Owns all state shared by the pages; each AscWizardPanel inner class reads and writes the fields
 * below directly rather than through parameters.
 */
public class WizardAPGCheckliste implements AscWizardFinishedListener {

	/**
	 * One decimal place followed by a literal percent sign. String.format uses the default locale
	 * here, so 25.0 may be shown as 25,0 % on a German locale.
	 */
	private static final String PERCENTFORMAT = "%.1f %%";

	private final AscWizard wizard;
	private final Translator translator;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Window parent;
	private final DataServer dataServer;
	private final Person person;

	/**
	 * Written by calcHours on every edit of the first page and read by the booking queries of
	 * later pages. Stays null until the user enters a value, and the next button stays disabled
	 * while either date is null.
	 */
	private DateUtil zyklusStart = null;
	private DateUtil zyklusEnde = null;
	/**
	 * Planned share of the net target hours. Set only when both dates and the percentage are
	 * present; its non-null value is part of the next-button condition.
	 */
	private Duration geplanteStunden = null;
	/**
	 * Tasks resolved from the numbers typed on the second page. Rebuilt on each entry to the
	 * development page and used to split development hours into planned and unplanned.
	 */
	private final List<PaamAufgabe> letzteAufgaben = new ArrayList<>();
	/**
	 * Sum of getZuverbuchendeStunden over the cycle's day records. Starts at zero and is
	 * recomputed by the summary and developer pages. The share columns of both task tables divide
	 * by its current value when a cell is rendered.
	 */
	Duration arbeitsstunden = Duration.ZERO_DURATION;
	/**
	 * Created by the second page's constructor and read as plain text when the development page is
	 * entered.
	 */
	private JTextPane textPaneLetzteAufgaben = null;

	/**
	 * Holds every booking of the cycle after the development page has been entered. All later
	 * pages iterate this model as the source of each hour figure they show.
	 */
	private ListTableModel<Stundenbuchung> tableModelStundenbuchungDatum;
	/**
	 * Bookings counted as not development: those ticked in the checkbox column plus every booking
	 * on a virtual work package. Membership decides every later split. The set relies on
	 * Stundenbuchung equality and hash code, and entering the development page again adds to it
	 * without clearing it.
	 */
	private final Set<Stundenbuchung> keineEntwicklung = new HashSet<>();
	/**
	 * Takes translator and data server from the launcher before building the wizard, because the
	 * builder and the panel constructors use them. The panel constructors run here, so the table
	 * models and the text pane exist before any onActivate is called.
	 */
	public WizardAPGCheckliste(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcher, Person person) {

		this.person = person;
		this.parent = parent;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		this.dataServer = launcher.getDataserver();
		this.wizard = new AscWizardBuilder(parent, launcher, translator)
				.title(translator.translate("APG Checkliste"))
				.icon(launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconCut())
				.size(new Dimension(750, 600))
				.modulColor(AscWizard.DialogColor.gruen)
				.useEventListener()
				.get();

		// List order is page order and also the order in which the shared fields get filled.
		// Moving a panel ahead of the one that fills its inputs makes it read nulls or stale
		// values.
		final List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(new WizardPanelBasisdaten());
		wizardPanels.add(new WizardPanelLetzterZyklus());
		wizardPanels.add(new WizardPanelEntwicklung());
		wizardPanels.add(new WizardPanelZusammenfassung());
		wizardPanels.add(new WizardPanelAndereTaetigkeiten());
		wizardPanels.add(new WizardPanelZusatzaufgaben());
		wizardPanels.add(new WizardPanelEntwickler());

		wizard.setPanels(wizardPanels);
		wizard.addWizardFinishedListener(this);
		wizard.setVisible(true);
	}

	/**
	 * First page: collects cycle start, cycle end and planned percentage, and shows the derived
	 * net target, planned and actual hours in read-only fields.
	 */
	private class WizardPanelBasisdaten extends AscWizardPanel {

		private static final long serialVersionUID = 1L;
		private final AscTextField<DateUtil> textfieldLetzterStart;
		private final AscTextField<DateUtil> textfieldLetzterEnde;
		private final AscTextField<Duration> textfieldStunden;
		private final AscTextField<Integer> textfieldProzent;
		private final AscTextField<String> textfieldStundenPlanbar;
		private final AscTextField<Duration> textfieldIstStunden;

		public WizardPanelBasisdaten() {
			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0},
					{0.0, JxTableLayout.PREFERRED, 0.0}}), translator.translate("Zyklusdaten"));

			JMABPanel panelLetzterZeitraum = new JMABPanel(launcher, new JxTableLayout(new double[][] {
					{0.0, JxTableLayout.FILL, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));
			panelLetzterZeitraum.setBorder(BorderFactory.createTitledBorder("Letzter Zeitraum"));

			textfieldLetzterStart = new TextFieldBuilderDatum(launcher, translator).mandatory().caption("Start").get();
			// Committing either date recalculates, so changing a date after the percentage has
			// been entered refreshes all derived fields.
			textfieldLetzterStart.addCommitListener(new CommitListener<DateUtil>() {
				@Override
				public void valueCommited(AscTextField<DateUtil> textField) {
					calcHours();
				}
			});
			panelLetzterZeitraum.add(textfieldLetzterStart, new TableLayoutConstraints(1, 1));

			textfieldLetzterEnde = new TextFieldBuilderDatum(launcher, translator).mandatory().caption("Ende").get();
			textfieldLetzterEnde.addCommitListener(new CommitListener<DateUtil>() {
				@Override
				public void valueCommited(AscTextField<DateUtil> textField) {
					calcHours();
				}
			});
			panelLetzterZeitraum.add(textfieldLetzterEnde, new TableLayoutConstraints(2, 1));

			// Accepts whole numbers from 0 to 100; the value is applied as a percentage of the net
			// target hours.
			textfieldProzent = new TextFieldBuilderInteger(launcher, translator).minValue(0L).maxValue(100L).mandatory().caption("Prozent geplant").get();
			textfieldProzent.addCommitListener(new CommitListener<Integer>() {
				@Override
				public void valueCommited(AscTextField<Integer> textField) {
					calcHours();
				}
			});
			// Recalculates on every keystroke, not only on commit, and then re-evaluates the next
			// button. geplanteStunden can become non-null only inside calcHours, so the button
			// must be checked after each calculation. When the field yields no value, calcHours
			// returns early.
			textfieldProzent.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					calcHours();
					setNextButtonEnabled(getNextButtonEnabled());
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					calcHours();
					setNextButtonEnabled(getNextButtonEnabled());
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					calcHours();
					setNextButtonEnabled(getNextButtonEnabled());
				}
			});
			panelLetzterZeitraum.add(textfieldProzent, new TableLayoutConstraints(2, 2));


			// Output fields only; calcHours is the single place that writes them.
			textfieldStunden = new TextFieldBuilderDuration(launcher, translator).caption("Netto-Stunden").editable(false).get();
			panelLetzterZeitraum.add(textfieldStunden, new TableLayoutConstraints(2, 3));

			textfieldStundenPlanbar = new TextFieldBuilderText(launcher, translator).caption("Planbare Stunden").rightJustify().editable(false).get();
			panelLetzterZeitraum.add(textfieldStundenPlanbar, new TableLayoutConstraints(2, 4));

			textfieldIstStunden = new TextFieldBuilderDuration(launcher, translator).caption("Ist-Stunden").editable(false).get();
			panelLetzterZeitraum.add(textfieldIstStunden, new TableLayoutConstraints(2, 5));

			this.add(panelLetzterZeitraum, new TableLayoutConstraints(1, 1));

		}

		/**
		 * Copies all three inputs into the shared fields before the null check, so clearing a date
		 * also clears zyklusStart or zyklusEnde and disables the next button. If any value is
		 * missing, the method returns without touching the output fields.
		 */
		private void calcHours() {
			zyklusStart = textfieldLetzterStart.getValue();
			zyklusEnde = textfieldLetzterEnde.getValue();
			Integer prozent = textfieldProzent.getValue();
			if(person == null || zyklusStart == null || zyklusEnde == null || prozent == null) {
				return;
			}
			// Per-day target hours for the range, with GENEHMIGT as the only absence state passed;
			// the other flags are passed as given.
			Map<DateUtil, Duration> sollStunden = person.getSollStunden(zyklusStart, zyklusEnde, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
			Duration durationSoll = Duration.ZERO_DURATION;
			for (Entry<DateUtil, Duration> e : sollStunden.entrySet()) {
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(e.getKey());
				Duration duration = e.getValue();
				tageszeitbuchung.getArbeitstag();
				List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
				// Abwesenheiten ohne Buchungspflicht mindern die Soll-Stunden anteilig
				for (Urlaub urlaub : urlaube) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if(!abwesenheitsartAnTag.getBuchungspflicht()) {
						// For a day of 8 h with one absence whose factor is 1.0 and whose rating
						// is 50, faktor is 0.5 and the day keeps 4 h. Several such absences on one
						// day are applied one after another, each to the already reduced value.
						// Absences that require booking leave the day unchanged.
						double faktor = (urlaub.getFaktor() * abwesenheitsartAnTag.getRating()) / 100.0;
						// A day whose map value is null gets no reduction and is added as it is.
						if(duration != null) {
							duration = duration.minus(duration.mult(faktor));
						}
					}
				}
				durationSoll = durationSoll.plus(duration);
			}
			// Actual credited hours over the same range, displayed without further adjustment.
			Duration sumAngerechneteStunden = person.getSumAngerechneteStunden(zyklusStart, zyklusEnde);
			textfieldStunden.setValue(durationSoll);
			// Divides before multiplying: 160 h at 75 % gives 1.6 h times 75, which is 120 h.
			geplanteStunden = durationSoll.div(100.0).mult(prozent);
			DurationFormat durationFormatStunden = DurationFormat.getInstance(3);
			// prozent is concatenated into a string so %s prints it as a plain integer, giving
			// text like "<hours> h (75 %)" with the hours in DurationFormat notation.
			String text = String.format("%s h (%s %%)", durationFormatStunden.format(geplanteStunden), "" + prozent);
			textfieldStundenPlanbar.setValue(text);
			textfieldIstStunden.setValue(sumAngerechneteStunden);
		}

		/**
		 * Checks geplanteStunden instead of the percentage field itself. That field becomes
		 * non-null only after a calculation with all three inputs present, and it then stays set.
		 */
		@Override
		protected boolean getNextButtonEnabled() {
			return person != null && zyklusStart != null && zyklusEnde != null && geplanteStunden != null;
		}

	}

	/**
	 * Second page: free text of task numbers, one per line. The page has no onActivate of its own;
	 * the text is parsed only when the development page is entered.
	 */
	private class WizardPanelLetzterZyklus extends AscWizardPanel {
		private static final long serialVersionUID = 1L;

		public WizardPanelLetzterZyklus() {
			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0}}), "Aufgaben letzter Zyklus");

			JMABLabel label = new JMABLabel(launcher, "Nummern der für den letzten Zklus geplanten Aufgaben, eine pro Zeile");
			add(label, new TableLayoutConstraints(1, 1));

			textPaneLetzteAufgaben = new JTextPane();
			add(new JxScrollPane(launcher, textPaneLetzteAufgaben), new TableLayoutConstraints(1, 2));
		}
	}

	/**
	 * Third page: a table of every booking in the cycle, with a checkbox column that edits
	 * keineEntwicklung directly. The set, not the table model, holds the user's marks.
	 */
	private class WizardPanelEntwicklung extends AscWizardPanel {
		private static final long serialVersionUID = 1L;

		public WizardPanelEntwicklung() {
			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.FILL, 0.0}}), "Entwicklung");
			final Translator dict = launcher.getTranslator();
			final MeisGraphic graphic = launcher.getGraphic();
			// Assigned to the outer field rather than kept local, so the later pages iterate this
			// same model.
			tableModelStundenbuchungDatum = new ListTableModel<>();

			// Icon of the booked item, with its type name as tooltip.
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(Icon.class , dict.translate("Typ"), dict.translate("<html><b>Typ</b><br>Typ der Zuordnung oder virtuelles Arbeitspaket</html>"), new ColumnValue<Stundenbuchung>() {

				@Override
				public Object getValue(Stundenbuchung e) {
					return IconRenderer.getIcon(e.getAbstractBuchbar(), graphic, false);
				}

				@Override
				public String getTooltipText(Stundenbuchung e) {
					return e.getAbstractBuchbar().getTyp().getName().toString();
				}
			}));
			// Bookings marked as transferred are shown in italics in this and the following text
			// columns. The name shown depends on the kind of booked item, and an empty work
			// package name falls back to the translated word. Items of any other kind give an
			// empty cell.
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Arbeitspaket"), dict.translate("<html><b>Arbeitspaket</b><br>Name des Arbeitspaketes</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					final int fontStyle;
					if(stundenbuchung.getWurdeUebertragen()) {
						fontStyle = Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					IAbstractBuchbar buchbar = stundenbuchung.getAbstractBuchbar();
					if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
						String arbeitspaketName = abstractBuchbareAPZuordnung.getArbeitspaket().getName();
						if(arbeitspaketName == null || arbeitspaketName.length() == 0) {
							arbeitspaketName = dict.translate("Arbeitspaket");
						}
						return new FormattedString(arbeitspaketName, SwingConstants.LEFT, null, null, fontStyle);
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
					if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
						return JTreeToolTip.getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher);
					} else if(buchbar instanceof VirtuellesArbeitspaket) {
						return null;
					} else if(buchbar instanceof PaamAufgabe) {
						return null;
					}
					return null;
				}
			}));
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedDuration.class, dict.translate("Geleistet"), dict.translate("<html><b>Geleistet</b><br>Anzahl der geleisteten Stunden</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					final int fontStyle;
					if(stundenbuchung.getWurdeUebertragen()) {
						fontStyle = Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					return new FormattedDuration(stundenbuchung.getArbeitszeit(), SwingConstants.RIGHT, null, null, fontStyle);
				}
			}));
			// Name of the activity type, with its description as tooltip. Both are empty when the
			// booking has no activity.
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("LA"), dict.translate("<html><b>Leistungsart</b><br>Leistungsart der Buchung</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					final int fontStyle;
					if(stundenbuchung.getWurdeUebertragen()) {
						fontStyle = Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					if(stundenbuchung.getActivity() != null) {
						return new FormattedString(stundenbuchung.getActivity().getName(), SwingConstants.LEFT, null, null, fontStyle);
					} else {
						return null;
					}

				}

				@Override
				public String getTooltipText(Stundenbuchung e) {
					if(e.getActivity() != null) {
						return e.getActivity().getDescription();
					} else {
						return null;
					}
				}
			}));
			// A comment of exactly "." counts as no comment here, in the tooltip and in both task
			// tables. Line breaks and tabs become spaces so the cell stays on one line, while the
			// tooltip turns line breaks into <br> inside an HTML wrapper.
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(FormattedString.class , dict.translate("Kommentar"), dict.translate("<html><b>Kommentar</b><br>Vom Benutzer eingegebener Kommentar zur Buchung</html>"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung stundenbuchung) {
					final int fontStyle;
					if(stundenbuchung.getWurdeUebertragen()) {
						fontStyle = Font.ITALIC;
					} else {
						fontStyle = Font.PLAIN;
					}
					String kommentar = stundenbuchung.getKommentar();
					if(kommentar != null) {
						if(kommentar.equals(".")) {
							kommentar = null;
						}
					}
					if(kommentar != null) {
						return new FormattedString(kommentar.replaceAll("\n", " ").replaceAll("\t", " "), SwingConstants.LEFT, null, null, fontStyle);
					}
					return null;
				}

				@Override
				public String getTooltipText(Stundenbuchung stundenbuchung) {
					String kommentar = stundenbuchung.getKommentar();
					if(kommentar != null) {
						if(kommentar.equals(".")) {
							kommentar = null;
						}
					}
					if(kommentar != null) {
						return "<html>" + kommentar.replace("\n", "<br>").replace("\t", " ") + "</html>";
					}
					return null;
				}
			}));
			// The cell shows set membership. The setter adds the booking to the set or removes it,
			// so ticking a row moves its hours out of every development figure on later pages.
			tableModelStundenbuchungDatum.addColumn(new ColumnDelegate(Boolean.class , dict.translate("Keine Entwicklung"), new ColumnValue<Stundenbuchung>() {
				@Override
				public Object getValue(Stundenbuchung e) {
					return keineEntwicklung.contains(e);
				}
			}, new ColumnValueSetter<Stundenbuchung>() {
				@Override
				public void setValue(Stundenbuchung e, Object newValue) {
					if(((Boolean) newValue).booleanValue()) {
						keineEntwicklung.add(e);
					} else {
						keineEntwicklung.remove(e);
					}
				}

				// Bookings on a virtual work package are locked. onActivate puts them into the
				// set, and the lock stops the user from unticking them.
				@Override
				public boolean isEditable(Stundenbuchung e) {
					if( e.getVirtuellesArbeitspaket() != null) {
						return false;
					}
					return super.isEditable(e);

				}
			}));
			



			// Ties the stored table settings to the OGM module properties under this panel's class
			// name; the table is sortable and filterable.
			AscTable<Stundenbuchung> table = new GenericTableBuilder<Stundenbuchung>(launcher, translator)
					.model(tableModelStundenbuchungDatum)
					.settings(launcher.getPropertiesForModule("OGM"), this.getClass().getCanonicalName())
					.sorted(true)
					.autoFilter()
					.get();

	
			
			// Single selection only.
			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			JxScrollPane scrollPane = new JxScrollPane(launcher, table);
			
			this.add(scrollPane, new TableLayoutConstraints(1, 1));
		}

		/**
		 * Runs every time the page is entered, so changed dates or task numbers on earlier pages
		 * are picked up when going forward again.
		 */
		@Override
		public void onActivate() {
			// Cleared first so the list reflects only the current text.
			letzteAufgaben.clear();
			String text = textPaneLetzteAufgaben.getText();
			String[] split = text.split("\n");
			// Pro Zeile nur die Ziffern als Aufgabennummer auswerten
			for (String string : split) {
				if(string != null) {
					// Strips every non-digit, so "#1234 Login" gives 1234, and "12 and 34" also
					// gives 1234. A line without digits becomes empty and Long.parseLong throws,
					// which skips the line, as does a number longer than a long can hold. A number
					// typed twice adds the task twice, which does not change any later contains
					// check.
					string = string.replaceAll("[^\\d]", "");
					try {
						long parseLong = Long.parseLong(string);
						PaamAufgabe aufgabe = dataServer.getPaamManagement().getPaamAufgabe(parseLong);
						// Numbers that match no task are dropped without notice.
						if(aufgabe != null) {
							letzteAufgaben.add(aufgabe);
						}
					} catch (NumberFormatException e) {
					}
				}
			}

			// Collects the bookings of every day record between the cycle dates stored by the
			// first page.
			List<Stundenbuchung> newStundenbuchungen = new ArrayList<>();
			List<Tageszeitbuchung> tageszeitbuchungen = person.getTageszeitBuchungen(zyklusStart, zyklusEnde);
			for (Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
				List<Stundenbuchung> stundenbuchungen = tageszeitbuchung.getStundenbuchungen();
				newStundenbuchungen.addAll(stundenbuchungen);
				// Virtual work package bookings are marked as non-development automatically.
				// Because the set is not cleared, marks made by hand on an earlier visit survive.
				// Entries for bookings no longer in range stay in the set but affect no sum,
				// because the later pages only iterate the table.
				stundenbuchungen.stream().filter((s) -> s.getVirtuellesArbeitspaket() != null).forEach((s) -> keineEntwicklung.add(s));
			}
			tableModelStundenbuchungDatum.synchronize(newStundenbuchungen, true);

			super.onActivate();
		}
	}

	/**
	 * Fourth page: hours of the cycle that still lie in the future, and the share of actual hours
	 * spent on the planned tasks.
	 */
	private class WizardPanelZusammenfassung extends AscWizardPanel {
		private static final long serialVersionUID = 1L;
		private final AscTextField<Duration> textFieldNochNichtGeleistet;
		private final AscTextField<String> textFieldAnteilGeplanteAufgaben;

		public WizardPanelZusammenfassung() {

			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}), translator.translate("Zusammenfassung"));

			textFieldNochNichtGeleistet  = new TextFieldBuilderDuration(launcher, translator).editable(false).caption("Anzahl der Arbeitsstunden, die bei Erstellung dieser Checkliste noch nicht für diesen Zyklus geleistet werden konnten, da sie noch in der Zukunft liegen:").get();
			add(textFieldNochNichtGeleistet, new TableLayoutConstraints(1, 1));
			textFieldAnteilGeplanteAufgaben = new TextFieldBuilderText(launcher, translator).editable(false).rightJustify().caption("Wie viel Prozent der Ist-Stunden des letzten Zyklus wurden für die im letzten Zyklus geplanten Aufgaben verwendet? ").get();
			add(textFieldAnteilGeplanteAufgaben, new TableLayoutConstraints(1, 2));
		}

		@Override
		public void onActivate() {

			// Target hours from the current date to the cycle end, that is, the part of the cycle
			// that could not yet be worked when the checklist is made.
			Duration nochOffeneStunden = person.getSollStundenDuration(new DateUtil(), zyklusEnde);
			textFieldNochNichtGeleistet.setValue(nochOffeneStunden);


			// Reset before summing because the page can be entered repeatedly. The same total is
			// the denominator for the task tables on the next two pages.
			arbeitsstunden = Duration.ZERO_DURATION;

			List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(zyklusStart, zyklusEnde);
			for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
				arbeitsstunden = arbeitsstunden.plus(tageszeitbuchung.getZuverbuchendeStunden());
			}

			Duration durationGeplanteAufgabe = Duration.ZERO_DURATION;
			// Counts only development bookings whose task is in letzteAufgaben; bookings without a
			// task are skipped.
			for (Stundenbuchung stundenbuchung : tableModelStundenbuchungDatum) {
				if(keineEntwicklung.contains(stundenbuchung)) {
					continue;
				}
				PaamAufgabe paamAufgabe = stundenbuchung.getPaamAufgabe();
				if(paamAufgabe == null || !letzteAufgaben.contains(paamAufgabe)) {
					continue;
				}
				durationGeplanteAufgabe = durationGeplanteAufgabe.plus(stundenbuchung.getArbeitszeit());
			}

			// Both durations are converted to double milliseconds, so 30 h of 120 h gives "25.0
			// %". With a zero total the division yields NaN or Infinity rather than throwing.
			textFieldAnteilGeplanteAufgaben.setValue(String.format(PERCENTFORMAT, durationGeplanteAufgabe.getMilliSekundenAbsolut() * 100.0 / arbeitsstunden.getMilliSekundenAbsolut()));

			super.onActivate();
		}
	}
	/**
	 * Last page: splits the development hours into planned and unplanned work and shows each share
	 * of the cycle total.
	 */
	private class WizardPanelEntwickler extends AscWizardPanel {
		private static final long serialVersionUID = 1L;
		private final AscTextField<String> textFieldAnteilEntwicklung;
		private final AscTextField<String> textFieldUngestoert;
		private final AscTextField<String> textFieldGestoert;

		public WizardPanelEntwickler() {

			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}), translator.translate("Entwickler"));

			textFieldAnteilEntwicklung = new TextFieldBuilderText(launcher, translator).editable(false).rightJustify().caption("Wie viel Prozent der Ist-Stunden wurden insgesamt für Entwicklungs-Aufgaben aufgewendet?").get();
			add(textFieldAnteilEntwicklung, new TableLayoutConstraints(1, 1));
			textFieldUngestoert = new TextFieldBuilderText(launcher, translator).editable(false).rightJustify().caption("Wie viel Prozent der Ist-Stunden sind für die geplanten Entwicklungs-Aufgaben aufgewendet worden (ungestört)?").get();
			add(textFieldUngestoert, new TableLayoutConstraints(1, 2));
			textFieldGestoert = new TextFieldBuilderText(launcher, translator).editable(false).rightJustify().caption("Wie viel Prozent der Ist-Stunden sind für ungeplanten Entwicklungs-Aufgaben aufgewendet worden (gestört)?").get();
			add(textFieldGestoert, new TableLayoutConstraints(1, 3));

		}

		@Override
		public void onActivate() {

			Duration anteilEntwicklung = Duration.ZERO_DURATION;
			Duration anteilKeineEntwicklung = Duration.ZERO_DURATION;
			Duration anteilungestoert = Duration.ZERO_DURATION;
			Duration anteilgestoert = Duration.ZERO_DURATION;


			// Each booking lands in exactly one bucket: not development, or development and then
			// planned (ungestoert) or unplanned (gestoert). Bookings without a task count as
			// unplanned, so anteilEntwicklung always equals the sum of the other two development
			// buckets.
			for (Stundenbuchung stundenbuchung : tableModelStundenbuchungDatum) {
				if(keineEntwicklung.contains(stundenbuchung)) {
					anteilKeineEntwicklung =  anteilKeineEntwicklung.plus(stundenbuchung.getArbeitszeit());
					continue;
				}

				anteilEntwicklung =  anteilEntwicklung.plus(stundenbuchung.getArbeitszeit());

				PaamAufgabe paamAufgabe = stundenbuchung.getPaamAufgabe();
				if(paamAufgabe != null) {
					if(letzteAufgaben.contains(paamAufgabe)) {
						anteilungestoert = anteilungestoert.plus(stundenbuchung.getArbeitszeit());
						continue;
					} else {
						anteilgestoert = anteilgestoert.plus(stundenbuchung.getArbeitszeit());
					}
				} else {
					anteilgestoert = anteilgestoert.plus(stundenbuchung.getArbeitszeit());
				}
			}
			// Recomputed as on the summary page, so the denominator matches the dates currently
			// stored by the first page.
			arbeitsstunden = Duration.ZERO_DURATION;
			List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(zyklusStart, zyklusEnde);
			for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
				arbeitsstunden = arbeitsstunden.plus(tageszeitbuchung.getZuverbuchendeStunden());
			}

			// All three shares use the same denominator. For 120 h in total, with 20 h not
			// development, 50 h planned and 30 h unplanned, the fields show 66.7 %, 41.7 % and
			// 25.0 %.
			textFieldAnteilEntwicklung.setValue(String.format(PERCENTFORMAT, anteilEntwicklung.getMilliSekundenAbsolut() * 100.0 / arbeitsstunden.getMilliSekundenAbsolut()));
			textFieldUngestoert.setValue(String.format(PERCENTFORMAT, anteilungestoert.getMilliSekundenAbsolut() * 100.0 / arbeitsstunden.getMilliSekundenAbsolut()));
			textFieldGestoert.setValue(String.format(PERCENTFORMAT, anteilgestoert.getMilliSekundenAbsolut() * 100.0 / arbeitsstunden.getMilliSekundenAbsolut()));

			super.onActivate();
		}
	}
	/**
	 * Fifth page: groups the non-development bookings by name and comment into a table with hours
	 * and share of arbeitsstunden, and offers an Excel export of it.
	 */
	private class WizardPanelAndereTaetigkeiten extends AscWizardPanel {
		private static final long serialVersionUID = 1L;
		private ListTableModel<TaetigkeitenCheckliste> tableModelTaetigkeiten;

		public WizardPanelAndereTaetigkeiten() {

			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0}}), translator.translate("Andere Tätigkeiten"));

			JMABLabel label = new JMABLabel(launcher, "Welche anderen Tätigkeiten (also nicht Entwicklungstätigkeiten) wurden erledigt (grobe prozentuale Auflistung; Tätigkeiten und nicht einzelne ASM-Aufgaben)?");
			add(label, new TableLayoutConstraints(1, 1));
			tableModelTaetigkeiten = new ListTableModel<>();
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(String.class, "Name", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getName(); }
			}));
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(String.class, "Bemerkung", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getBemerkung(); }
			}));
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(Double.class, "Stunden", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getDuration().getStundenDezimal(); }
			}));
			// The share is computed when the cell is rendered, using whatever arbeitsstunden holds
			// at that moment.
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(Double.class, "Anteil in %", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return (e.getDuration().getMilliSekundenAbsolut()*100.0)/arbeitsstunden.getMilliSekundenAbsolut(); }
			}));

			// The suffix keeps the stored settings of this table apart from those of other tables.
			AscTable<TaetigkeitenCheckliste> ascTable = new GenericTableBuilder<TaetigkeitenCheckliste>(launcher, translator)
					.model(tableModelTaetigkeiten)
					.settings(launcher.getPropertiesForModule("OGM"), this.getClass().getCanonicalName() + "AndereTaetigkeiten")
					.sorted(true)
					.autoFilter()
					.get();

			// Adds an Excel export action bound to this table, with a translated sheet name.
			ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), "", ascTable);
			TableExcelExportButton buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
			buttonExcel.setTableOfInteresst(ascTable);
			buttonExcel.setSheetname(translator.translate("Andere Tätigkeiten"));
			scrollpaneWithButtons.addAction(buttonExcel.getAction());
			add(scrollpaneWithButtons, new TableLayoutConstraints(1, 2));
		}

		@Override
		public void onActivate() {

			// Rebuilt from scratch on every entry, so rows reflect the current ticks in the
			// development table.
			tableModelTaetigkeiten.clear();

			for (Stundenbuchung stundenbuchung : tableModelStundenbuchungDatum) {

				String nameBuchung = WizardAPGCheckliste.getName(stundenbuchung);
				if(keineEntwicklung.contains(stundenbuchung)) {

					TaetigkeitenCheckliste tmpTaetigkeiten = null;

					// Normalising "." to null makes such bookings group with bookings that have no
					// comment.
					String kommentar = stundenbuchung.getKommentar();
					if(kommentar != null) {
						if(kommentar.equals(".")) {
							kommentar = null;
						}
					}
					// Linear search on the pair of name and comment. For example, two "Meeting"
					// bookings without a comment of 1 h and 2 h become one row of 3 h, while a
					// third "Meeting" booking with a comment gets its own row.
					for (TaetigkeitenCheckliste taetigkeit : tableModelTaetigkeiten) {
						if(StringUtils.equals(taetigkeit.getName(), nameBuchung) && StringUtils.equals(taetigkeit.getBemerkung(), kommentar)) {
							tmpTaetigkeiten = taetigkeit;
							break;
						}
					}
					if(tmpTaetigkeiten == null) {
						tmpTaetigkeiten = new TaetigkeitenCheckliste(nameBuchung, kommentar);
						tableModelTaetigkeiten.add(tmpTaetigkeiten);
					}
					// Adds this booking's working time to the row's running total.
					tmpTaetigkeiten.setDuration(tmpTaetigkeiten.getDuration().plus(stundenbuchung.getArbeitszeit()));

				}
			}

			super.onActivate();
		}
	}

	/**
	 * Precedence is the virtual work package name, then the work package name, then the task's
	 * subject from getBetreff rather than its name. Returns null when none is set, and such
	 * bookings then group by comment alone on the fifth page.
	 */
	static String getName(Stundenbuchung stundenbuchung){
		VirtuellesArbeitspaket virtuellesArbeitspaket = stundenbuchung.getVirtuellesArbeitspaket();
		if(virtuellesArbeitspaket != null) {
			return  virtuellesArbeitspaket.getName();
		}
		Arbeitspaket arbeitspaket = stundenbuchung.getArbeitspaket();
		if(arbeitspaket != null){
			return arbeitspaket.getName();
		}
		PaamAufgabe paamAufgabe = stundenbuchung.getPaamAufgabe();
		if(paamAufgabe != null){
			return paamAufgabe.getBetreff();
		}
		return null;
	}

	/**
	 * One row of the two task tables: a fixed name and remark used as grouping key, plus a running
	 * hours total. aufgabe is set for rows of the Zusatzaufgaben page, whose Nummer column reads
	 * it.
	 */
	private class TaetigkeitenCheckliste {
		private final String bemerkung;
		private final String name;
		/**
		 * Starts at zero so that the first plus in the grouping loops has a base to add to.
		 */
		private Duration duration = Duration.ZERO_DURATION;
		private Duration zusatzDuration = Duration.ZERO_DURATION;
		private PaamAufgabe aufgabe = null;
		public TaetigkeitenCheckliste(final String name, final String bemerkung) {
			this.name = name;
			this.bemerkung = bemerkung;
		}

		public Duration getDuration() {
			return duration;
		}

		public void setDuration(Duration duration) {
			this.duration = duration;
		}

		public String getName() {
			return name;
		}

		public String getBemerkung() {
			return bemerkung;
		}

		public PaamAufgabe getAufgabe() {
			return aufgabe;
		}

		public void setAufgabe(PaamAufgabe aufgabe) {
			this.aufgabe = aufgabe;
		}

		public Duration getDuration2() {
			return zusatzDuration;
		}

		public void setDuration2(Duration duration2) {
			this.zusatzDuration = duration2;
		}
	}
	/**
	 * Sixth page: development bookings on tasks that were not in the planned list, grouped per
	 * task with hours and share of arbeitsstunden.
	 */
	private class WizardPanelZusatzaufgaben extends AscWizardPanel {
		private static final long serialVersionUID = 1L;
		private ListTableModel<TaetigkeitenCheckliste> tableModelTaetigkeiten;

		public WizardPanelZusatzaufgaben() {

			super(launcher, new JxTableLayout(new double[][] {{0.0, JxTableLayout.FILL, 0.0}, {0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0}}), translator.translate("Zusatzaufgaben"));

			JMABLabel label = new JMABLabel(launcher, "<html>Welche ASM-Aufgaben wurden zusätzlich im letzten Zyklus erledigt?<br>Wie viel wurde dafür insgesamt aufgewendet (in Prozent)?<br>Warum mussten die Aufgaben zusätzlich erledigt werden?</html>");
			add(label, new TableLayoutConstraints(1, 1));
			tableModelTaetigkeiten = new ListTableModel<>();
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(Long.class, "Nummer", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getAufgabe().getNummer(); }
			}));
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(String.class, "Name", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getName(); }
			}));
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(Double.class, "Stunden", "Im letzten Zyklus erbrachter Stunden für diese Aufgaben", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return e.getDuration().getStundenDezimal(); }
			}));
			tableModelTaetigkeiten.addColumn(new ColumnDelegate(Double.class, "Anteil in %",  "Im letzten Zyklus erbrachter Anteil für diese Aufgaben an Gesamtarbeitszeit", new ColumnValue<TaetigkeitenCheckliste>() { 
				@Override public Object getValue(TaetigkeitenCheckliste e) { return (e.getDuration().getMilliSekundenAbsolut()*100.0)/arbeitsstunden.getMilliSekundenAbsolut(); }
			}));


			AscTable<TaetigkeitenCheckliste> ascTable = new GenericTableBuilder<TaetigkeitenCheckliste>(launcher, translator)
					.model(tableModelTaetigkeiten)
					.settings(launcher.getPropertiesForModule("OGM"), this.getClass().getCanonicalName() + "Zusatzaufgaben")
					.sorted(true)
					.autoFilter()
					.get();

			ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), "", ascTable);
			TableExcelExportButton buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
			buttonExcel.setTableOfInteresst(ascTable);
			buttonExcel.setSheetname(translator.translate("Zusatzaufgaben"));
			scrollpaneWithButtons.addAction(buttonExcel.getAction());
			add(scrollpaneWithButtons, new TableLayoutConstraints(1, 2));
		}

		@Override
		public void onActivate() {

			// Rebuilt on every entry from the current table and marks.
			tableModelTaetigkeiten.clear();

			for (Stundenbuchung stundenbuchung : tableModelStundenbuchungDatum) {

				if(keineEntwicklung.contains(stundenbuchung)) {
					continue;
				}

				// Keeps only bookings whose task exists and was not planned. This is the
				// counterpart of the planned share on the summary page; bookings without a task
				// appear in neither.
				PaamAufgabe paamAufgabe = stundenbuchung.getPaamAufgabe();
				if(paamAufgabe == null || letzteAufgaben.contains(paamAufgabe)) {
					continue;
				}

				String nameBuchung = WizardAPGCheckliste.getName(stundenbuchung);
				TaetigkeitenCheckliste tmpTaetigkeiten = null;
				// Groups by task equality instead of by name. Every row on this page has its
				// aufgabe set before it is added, so the equals call has a non-null receiver.
				for (TaetigkeitenCheckliste taetigkeit : tableModelTaetigkeiten) {
					if(taetigkeit.getAufgabe().equals(paamAufgabe)) {
						tmpTaetigkeiten = taetigkeit;
						break;
					}
				}
				// Name and comment come from the first booking seen for a task; later bookings of
				// the same task only add hours.
				if(tmpTaetigkeiten == null) {
					String kommentar = stundenbuchung.getKommentar();
					if(kommentar != null) {
						if(kommentar.equals(".")) {
							kommentar = null;
						}
					}
					tmpTaetigkeiten = new TaetigkeitenCheckliste(nameBuchung, kommentar);
					tmpTaetigkeiten.setAufgabe(paamAufgabe);
					tableModelTaetigkeiten.add(tmpTaetigkeiten);
				}
				tmpTaetigkeiten.setDuration(tmpTaetigkeiten.getDuration().plus(stundenbuchung.getArbeitszeit()));


			}

			super.onActivate();
		}
	}
	@Override
	public void finished() {

	}

}
