/*
 * Builds a white Swing panel, 250 pixels wide, that describes one calendar day of a
 * Tageszeitbuchung and can also be painted into an image through getImage. The constructor calls
 * init, which calls createLayout. createLayout stacks the results of the protected builder methods
 * top to bottom: year, month, day, weekday, public holiday, target time, absences, the contract's
 * absence type, school holidays and location. Each absence (Urlaub) becomes one coloured HTML
 * label. The label is assembled from private helpers that each return an HTML fragment or an empty
 * string. A lazily created nested object holds the external-system flag that all panels share.
 */
package de.belnevex.emps.base.ui.kalender.abwesenheitenKalender;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.commons.lang3.StringEscapeUtils;

public class TooltipKalenderPanel extends JPanel implements UIKonstanten, SwingConstants {
	/**
	 * Holds the value of the configuration key orga.fremdsystem.urlaub, read once for all tooltip
	 * panels.
	 */
	public static class TooltipTageszeitbuchungParameter {
		private final Boolean isFremdSystem;
		/**
		 * Created on the first getInstance call and never reset, so the flag keeps the value it
		 * had then.
		 */
		static TooltipTageszeitbuchungParameter instance;
		/**
		 * Falls back to false when the launcher has no data server, so the external-system section
		 * is then hidden.
		 */
		private TooltipTageszeitbuchungParameter(final LauncherInterface launcher){
			DataServer dataserver = launcher.getDataserver();
			if(dataserver != null){
				Konfiguration konfiUrlaub = dataserver.getKonfig("orga.fremdsystem.urlaub", false);
				isFremdSystem = konfiUrlaub.getBool();
			}else{
				isFremdSystem = false;
			}
		}
		/**
		 * Only the launcher passed on the very first call is used; launchers passed later are
		 * ignored once the instance exists.
		 */
		static TooltipTageszeitbuchungParameter getInstance(final LauncherInterface launcher){
			if(instance == null){
				instance = new TooltipTageszeitbuchungParameter(launcher);
			}
			return instance;
		}
	}
	/**
	 * A black line one pixel high along the bottom only, used as a separator under each section
	 * that has content.
	 */
	private static final MatteBorder TRENNSTRICHBORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK);
	/**
	 * Full month and weekday names in the default locale; both are applied to the day's date in
	 * getLabelMonat and getLabelWochentag.
	 */
	private static final SimpleDateFormat DF_MONAT = new SimpleDateFormat("MMMM");
	private static final SimpleDateFormat DF_WOCHENTAG = new SimpleDateFormat("EEEE");
	/**
	 * df gives short dates for absence periods and log entries; dformat gives medium dates for
	 * school holidays and external-system confirmations.
	 */
	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	public static DateFormat dformat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	/**
	 * Always shows two decimals with grouping, so 0.5 days prints as 0.50 (separators follow the
	 * default locale).
	 */
	private static final DecimalFormat decForm = new DecimalFormat("###,##0.00");
	private static final Font FONT_JAHR = new Font("SansSerif", Font.BOLD, 18);
	private static final Font FONT_DATUM = new Font("SansSerif", Font.BOLD, 36);
	private static final Font FONT_MONAT_WOCHENTAG = new Font("Serif", Font.BOLD, 16);
	private static final Font FONT_FEIERTAG = new Font("Serif", Font.BOLD, 16);
	protected final Tageszeitbuchung tzb;
	private final DateUtil date;
	protected final LauncherInterface launcher;

	private final HolidayInformationHandler hih;
	protected final Translator translator;
	private final boolean solveAnonymisierung;

	public TooltipKalenderPanel(final Tageszeitbuchung tzb, final LauncherInterface launcher, final HolidayInformationHandler hih, final RMKalender rmk) {
		this.tzb = tzb;
		this.launcher = launcher;
		// Read once at construction; when true, anonymised absences show their full details.
		this.solveAnonymisierung = rmk.isSolveAnonymisierung();
		this.translator = launcher.getTranslator();
		this.hih = hih;

		// Must be set before init, because the builder methods called from init read date.
		date = tzb.getDate();

		// Runs the protected builders from within the constructor, so a subclass override runs
		// before that subclass's own fields are initialised.
		init();
	}

	/**
	 * Default variant: no day counts as a school holiday, and anonymisation is resolved, so every
	 * absence shows its details.
	 */
	public TooltipKalenderPanel(final Tageszeitbuchung tzb, final LauncherInterface launcher) {
		this(tzb, launcher, new HolidayInformationHandler() {
			@Override
			public boolean isFerientag(final DateUtil date) {
				return false;
			}

			@Override
			public List<Holiday> getHoliday(final DateUtil date) {
				return null;
			}
		}, new RMKalender() {
			@Override
			public boolean isSolveAnonymisierung() {
				return true;
			}			
		});
	}

	protected void init() {
		setBorder(null);
		setBackground(Color.WHITE);

		// The layout is built before the preferred size is read below, so the height reflects the
		// added rows.
		createLayout();


		setBackground(Color.WHITE);
		
		// Fixes the width at 250 pixels and keeps the height that the content needs.
		setPreferredSize(new Dimension(250, getPreferredSize().height));
	}

	protected void createLayout() {
		final JLabel lbJahr = getLabelJahr();
		final JLabel lbMonat = getLabelMonat();
		final JLabel lbTag = getLabelTag();
		final JLabel lbWochentag = getLabelWochentag();
		final JLabel lbFeiertag = getLabelFeiertag();
		final JLabel lbSollzeit = getLabelSollzeit();
		final JPanel lbUrlaube = getPanelUrlaube();
		final JLabel lbAbwesenImVertrag = getLabelAbwesenImVertrag();
		final JPanel lbFerien = getPanelFerien();
		final JLabel lbStandort = getLabelStandort();
		// One filling column and ten rows sized to their content; a builder that returns an empty
		// label still takes a row.
		final double[][] size = { { TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED } };
		setLayout(new TableLayout(size));

		add(lbJahr, "0,0");
		add(lbMonat, "0,1");
		add(lbTag, "0,2");
		add(lbWochentag, "0,3");
		add(lbFeiertag, "0,4");
		add(lbSollzeit, "0,5");
		add(lbUrlaube, "0,6");
		add(lbAbwesenImVertrag, "0,7");
		add(lbFerien, "0,8");
		add(lbStandort, "0,9");
	}

	/**
	 * Left empty and without a border when the target time is null or not greater than zero, so
	 * days without target time show no line.
	 */
	protected JLabel getLabelSollzeit() {
		final JLabel jLabel = new JLabel();
		jLabel.setBackground(Color.WHITE);

		Duration sollZeit = tzb.getSollZeit();
		// Soll-Zeit nur anzeigen, wenn Zeit > 0
		if (sollZeit != null && sollZeit.greaterThan(Duration.ZERO_DURATION)) {
			jLabel.setBorder(TRENNSTRICHBORDER);
			final String text = translator.translate("Nettosollzeit: ");
			final String stunden = translator.translate(" Stunden");

			DurationFormat instance = DurationFormat.getInstance(1);
			
			// For example, a target time of eight hours gives the translated "Nettosollzeit: ",
			// the formatted duration and " Stunden".
			jLabel.setText(text + instance.format(sollZeit) + stunden);
		}

		return jLabel;
	}

	/**
	 * Shows the absence type stored in the work contract with the contract's validity period;
	 * without a contract or absence type the label stays empty.
	 */
	protected JLabel getLabelAbwesenImVertrag() {
		JLabel label = new JLabel();
		final Workcontract workcontract = tzb.getWorkcontract();
		AbwesenheitsartImVertrag abwesenheitsart = null;
		if (workcontract != null) {
			abwesenheitsart = workcontract.getAbwesenheitsart();
		}
		if (abwesenheitsart != null) {
			final StringBuilder labelText = new StringBuilder("<html>");
			String toolTipText = abwesenheitsart.getToolTipText();
			labelText.append(toolTipText);
			labelText.append("<br>");
			labelText.append(translator.translate("Zeitraum: "));
			labelText.append(df.format(workcontract.getValidFrom()));
			labelText.append(" - ");
			DateUtil validTo = workcontract.getValidTo();
			// A contract without an end date shows the translated word "offen" in place of an end
			// date.
			if (validTo != null) {
				labelText.append(df.format(validTo));
			} else {
				labelText.append(translator.translate("offen"));
			}
			labelText.append("</html>");

			label.setText(labelText.toString());
			label.setBorder(TRENNSTRICHBORDER);
		}

		return label;
	}

	/**
	 * Three columns: holiday name, state token and period. Rows are added only when the handler
	 * marks the date as a school holiday.
	 */
	protected JPanel getPanelFerien() {
		final JPanel panel = new JPanel();
		final JxTableLayout mgr = new JxTableLayout();
		panel.setBackground(Color.WHITE);		
		mgr.insertColumn(0, TableLayout.PREFERRED);
		mgr.insertColumn(1, TableLayout.PREFERRED);
		mgr.insertColumn(2, TableLayout.FILL);
		panel.setLayout(mgr);

		final boolean ferientag = hih.isFerientag(date);
		if (ferientag) {
			// Assumes getHoliday returns a list whenever isFerientag is true; the default handler
			// never reaches this line because it returns false.
			final List<Holiday> list = hih.getHoliday(date);

			for (final Holiday holiday : list) {
				final JLabel lbName = new JLabel(translator.translate(holiday.getName()));
				final JLabel lbToken = new JLabel();
				final State state = holiday.getState();
				// A holiday without a state leaves the token column blank.
				if (state != null) {
					lbToken.setText(state.getToken());
				}
				final JLabel lbZeitraum = new JLabel(dformat.format(holiday.getVon()) + " - "
						+ JxTableRenderer.dformat.format(holiday.getBis()));

				// Inserting at the current row count appends the row at the bottom, so holidays
				// keep the list's order.
				int numRow = mgr.getNumRow();
				mgr.insertRow(numRow, TableLayout.PREFERRED);
				panel.add(lbName, "0," + numRow);
				panel.add(lbToken, "1," + numRow);
				panel.add(lbZeitraum, "2," + numRow);
			}

			panel.setBorder(TRENNSTRICHBORDER);
			
		}
		return panel;
	}

	/**
	 * Left without text when the booking has no location.
	 */
	protected JLabel getLabelStandort() {
		final JLabel label = new JLabel();
		final Location location = tzb.getLocation();

		if (location != null) {
			label.setText(translator.translate("Standort") + ": " + location.getName());
		}

		return label;
	}

	protected JPanel getPanelUrlaube() {
		final JPanel panel = new JPanel();
		// One column with as many rows as needed, one row per absence of the day.
		panel.setLayout(new GridLayout(0, 1));

		final List<Urlaub> urlaube = tzb.getUrlaube();
		for (final Urlaub urlaub : urlaube) {
			final Component comp = getLabelForUrlaub(urlaub);
			panel.add(comp);
		}

		// The separator appears only when at least one absence was added.
		if (!urlaube.isEmpty()) {
			panel.setBorder(TRENNSTRICHBORDER);
		}

		return panel;
	}
	
	private Component getLabelForUrlaub(final Urlaub urlaub){
		final JLabel jLabel = new JLabel();
		final String text = getTextForUrlaub(urlaub);
		// The colour comes from the absence itself and depends on solveAnonymisierung; setOpaque
		// below is needed because a JLabel paints no background otherwise.
		jLabel.setBackground(urlaub.getColorFromUrlaub(launcher.getColors(), solveAnonymisierung));		
		jLabel.setOpaque(true);
		jLabel.setText(text);
		// Sets a width of 200 and keeps the label's current height.
		jLabel.setSize(200, jLabel.getHeight());
		return jLabel;
	}

	/**
	 * Every fragment is computed first, and only then is visibility decided. When the absence is
	 * anonymised and solveAnonymisierung is false, only the header and the period are shown. The
	 * period is added last even though it is computed second.
	 */
	private String getTextForUrlaub(final Urlaub urlaub) {
		final AbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();

		final String header = getHeaderForUrlaub(urlaub);

		final String zeitraum = getZeitraumForUrlaub(urlaub);

		final String urlaubsanteil = getUrlaubsanteilForZeitraum(urlaub);

		final String vertretung = getVertretungForUrlaub(urlaub);

		final String gewandelt = getGewandeltForUrlaub(urlaub);

		final String rating = getRatingForUrlaub(urlaub);

		final String workflow = getWorkflowsForUrlaub(urlaub);

		final String bemerkungen = getBemerkungenForUrlaub(urlaub);

		final String stornierung = getStornierungForUrlaub(urlaub);

		final String fremdsystem = getFremdsystemForUrlaub(urlaub);

		final String logbuch = getLogbuchForUrlaub(urlaub);

		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		stringBuilder.append(header);
		if (solveAnonymisierung || !abwesenheitsartAnTag.getIsAnonymisiert()) {
			stringBuilder.append(urlaubsanteil);
			stringBuilder.append(vertretung);
			stringBuilder.append(gewandelt);
			stringBuilder.append(rating);	
			stringBuilder.append(workflow);
			stringBuilder.append(bemerkungen);
			stringBuilder.append(stornierung);
			stringBuilder.append(fremdsystem);
			stringBuilder.append(logbuch);
		}
		stringBuilder.append(zeitraum);
		// Two paragraph tags add space at the bottom of the HTML label.
		stringBuilder.append("<p>");
		stringBuilder.append("<p>");
		stringBuilder.append("</html>");
		return stringBuilder.toString();
	}

	/**
	 * The first logbook entry's date is shown as the application date, but not for the types
	 * IN_ANGEBOT and NICHT_VERFUEGBAR. The "Durch" line is added independently whenever an
	 * entering person is set.
	 */
	private String getLogbuchForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();
		final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
		final List<LogImpl> list = urlaub.getLogbookEntries();
		if (list.size() > 0) {
			final LogImpl lb = list.get(0);
			Date beantragt = lb.getDate();
			if ((beantragt != null && abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.IN_ANGEBOT)
					&& abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.NICHT_VERFUEGBAR) {
				text.append("<hr>").append(translator.translate("Beantragt")).append(": ")
						.append(df.format(beantragt));
			}
		}

		if (urlaub.getEingetragenDurch() != null) {
			text.append("<br>").append(translator.translate("Durch")).append(": ")
					.append(urlaub.getEingetragenDurch().getName());
		}

		return text.toString();

	}

	/**
	 * Shown only when the shared external-system flag is true. Each status is red "nein" while its
	 * date is null, or green "ja" followed by that date.
	 */
	private String getFremdsystemForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();
		final TooltipTageszeitbuchungParameter instance = TooltipTageszeitbuchungParameter.getInstance(launcher);
		if (instance.isFremdSystem) {
			StringBuilder uebertragen;
			StringBuilder bestaetigt;
			final String fontRot = "<font color=" + '"' + "#FF0000" + '"' + ">";
			final String fontGruen = "<font color=" + '"' + "#00EE00" + '"' + ">";

			text.append("<hr>");
			uebertragen = new StringBuilder();
			bestaetigt = new StringBuilder();

			if (urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
				bestaetigt.append(fontRot).append(translator.translate("nein"));
			} else {
				bestaetigt.append(fontGruen).append(translator.translate("ja"))
						.append(" " + dformat.format(urlaub.getFremdsystemGenehmigungBestaetigt()));
			}

			if (urlaub.getFremdsystemGenehmigungUebertragen() == null) {
				uebertragen.append(fontRot).append(translator.translate("nein"));
			} else {
				uebertragen.append(fontGruen).append(translator.translate("ja"))
						.append(" " + dformat.format(urlaub.getFremdsystemGenehmigungUebertragen()));
			}
			// Each font tag is closed only after its ja/nein branch has been chosen, so both
			// branches share one closing tag.
			uebertragen.append("</font>");
			bestaetigt.append("</font>");
			text.append(translator.translate("An Fremdsystem \u00fcbertragen")).append(" ").append(uebertragen);
			text.append("<br>").append(translator.translate("Von Fremdsystem best\u00e4tigt")).append(" ")
					.append(bestaetigt);

			// Cancellation transfer lines are added only for an absence that isGueltig and whose
			// approval the external system has already confirmed.
			if (urlaub.isGueltig()) {
				if (urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
					StringBuilder uebertragenStorno;
					StringBuilder bestaetigtStorno;
					uebertragenStorno = new StringBuilder();
					bestaetigtStorno = new StringBuilder();

					if (urlaub.getFremdsystemStornierungBestaetigt() == null) {
						bestaetigtStorno.append(fontRot).append(translator.translate("nein"));
					} else {
						bestaetigtStorno.append(fontGruen).append(translator.translate("ja")).append(" ")
								.append(dformat.format(urlaub.getFremdsystemStornierungBestaetigt()));
					}

					if (urlaub.getFremdsystemStornierungUebertragen() == null) {
						uebertragenStorno.append(fontRot).append(translator.translate("nein"));
					} else {
						uebertragenStorno.append(fontGruen).append(translator.translate("ja")).append(" ")
								.append(dformat.format(urlaub.getFremdsystemStornierungUebertragen()));
					}
					uebertragenStorno.append("</font>");
					bestaetigtStorno.append("</font>");
					text.append("<br>").append(translator.translate("Stornierung an Fremdsystem \u00fcbertragen"))
							.append(" ").append(uebertragenStorno);
					text.append("<br>").append(translator.translate("Stornierung von Fremdsystem best\u00e4tigt"))
							.append(" ").append(bestaetigtStorno);
				}
			}
		}

		return text.toString();

	}

	/**
	 * Adds a separator and one translated line for the cancellation states ABGELEHNT, BEANTRAGT
	 * and GENEHMIGT; any other state gives an empty string.
	 */
	private String getStornierungForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		switch (urlaub.getStornoZustandEnum()) {
		case ABGELEHNT:
			text.append("<hr>");
			text.append(translator.translate("Stornierung abgelehnt"));

			break;

		case BEANTRAGT:
			text.append("<hr>");
			text.append(translator.translate("Stornierung beantragt"));

			break;

		case GENEHMIGT:
			text.append("<hr>");
			text.append(translator.translate("Stornierung genehmigt"));

			break;
		default:
			break;
		}

		return text.toString();
	}

	private String getBemerkungenForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		final String bemerkung = urlaub.getBemerkung();
		final String bemerkungPrivat = urlaub.getBemerkungPrivat();

		// One separator covers both remarks, and it is added if either remark is set.
		if (bemerkung != null || bemerkungPrivat != null) {
			text.append("<hr>");
		}

		if (bemerkung != null) {
			text.append(translator.translate("Allgemeine Bemerkung"));
			text.append("<br>");
			// Escaped so that characters such as < in the remark display as text and are not read
			// as HTML tags in the label.
			text.append(StringEscapeUtils.escapeHtml4(bemerkung));
		}

		// The private remark is shown only when the logged-in person equals urlaub.getPerson_2().
		if (bemerkungPrivat != null && launcher.getLoginPerson().equals(urlaub.getPerson_2())) {
			text.append("<br>");
			text.append(translator.translate("Private Bemerkung"));
			text.append("<br>");
			text.append(StringEscapeUtils.escapeHtml4(bemerkungPrivat));
		}

		return text.toString();
	}

	private String getWorkflowsForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		final List<Workflow> workflows = urlaub.getWorkflow();
		// Null entries and workflows without a parent are skipped; each remaining workflow adds a
		// line with its parent's name.
		for (final Workflow workflow : workflows) {
			if (workflow != null && workflow.getParent() != null) {
				text.append("<br>");
				text.append(translator.translate("Workflow"));
				text.append(": ");
				text.append(workflow.getParent().getName());
			}
		}

		return text.toString();
	}

	/**
	 * Adds a day value only for a reduced absence, that is a factor below 1 or a type rating below
	 * 100. The value is factor × rating / 100; for example, factor 0.5 and rating 100 give 0.50,
	 * and factor 1 and rating 50 also give 0.50.
	 */
	private String getRatingForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		urlaub.getAbwesenheitsartAnTag();

		if (urlaub != null && (urlaub.getFaktor() < 1 || urlaub.getAbwesenheitsartAnTag().getRating() < 100)) {
			text.append("<br>");
			text.append(translator.translate("Tage"));
			text.append(": ");
			text.append(decForm.format(urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()
					/ 100.0));
		}

		return text.toString();
	}

	/**
	 * The translated template receives the change date in the %1$s slot.
	 */
	private String getGewandeltForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		if (urlaub.getGewandelt() != null) {
			final String string = translator
					.translate("Gewandelt am %1$s von 'zur Kenntnis' nach 'beantragt'");
			text.append("<hr>").append(String.format(string, df.format(urlaub.getGewandelt()))).append("<br>");
		}

		return text.toString();
	}

	/**
	 * No deputy line for the types IN_ANGEBOT and NICHT_VERFUEGBAR; for other types a missing
	 * deputy shows "--".
	 */
	private String getVertretungForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
		if (abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.IN_ANGEBOT
				&& abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.NICHT_VERFUEGBAR) {
			text.append("<br>");
			text.append(translator.translate("Vertretung"));
			text.append(": ");
			if (urlaub.getVertretung() != null) {
				text.append(urlaub.getVertretung().getName());
			} else {
				text.append("--");
			}
		}

		return text.toString();
	}

	/**
	 * Only for holiday-type absences: shows the days charged on this date, and adds "von" with the
	 * total when the whole absence is larger. For example, a five-day holiday shows 1.00 von 5.00.
	 */
	private String getUrlaubsanteilForZeitraum(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
		if (abwesenheitsartAnTag.isUrlaub()) {
			text.append("<br>");

			final double gesamtUrlaub = urlaub.getUrlaubInTage(true);
			final double urlaubInTageEinzelnerTag = urlaub.getUrlaubInTage(date, true);
			text.append(translator.translate("Urlaubstage"));
			text.append(": ");
			text.append(decForm.format(urlaubInTageEinzelnerTag));
			if (gesamtUrlaub > urlaubInTageEinzelnerTag) {
				text.append(" ");
				text.append(translator.translate("von"));
				text.append(" ");
				text.append(decForm.format(gesamtUrlaub));
			}
		}

		return text.toString();
	}

	private String getZeitraumForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder();

		text.append("<br>");
		text.append(translator.translate("Zeitraum"));
		text.append(": ");
		text.append(df.format(urlaub.getDatumVon()));
		text.append(" - ");
		text.append(df.format(urlaub.getDatumBis()));

		return text.toString();
	}

	/**
	 * Shows the type name in the logged-in person's language, followed by the state in parentheses
	 * unless the state is blank. An anonymised absence shows only a translated placeholder unless
	 * solveAnonymisierung is true.
	 */
	private String getHeaderForUrlaub(final Urlaub urlaub) {
		final StringBuilder text = new StringBuilder("<strong>");
		final AbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
		if (solveAnonymisierung || !abwesenheitsartAnTag.getIsAnonymisiert()) {
			text.append(abwesenheitsartAnTag.getNameOfFreiTexteObject(launcher.getLoginPerson().getSprache()));
			String zustandForUrlaub = getZustandForUrlaub(urlaub);
			if (zustandForUrlaub != null && !zustandForUrlaub.trim().isEmpty()) {
				text.append(" (");
				text.append(zustandForUrlaub);
				text.append(") ");
			}
		} else {
			text.append(translator.translate("Anonymisierte Abwesenheit"));
		}
		text.append("</strong>");

		return text.toString();
	}

	/**
	 * A cancellation state other than KEIN replaces the request state. With KEIN, the request
	 * state is shown only for flexitime, holiday or types that require a request, and any other
	 * case gives an empty string.
	 */
	private String getZustandForUrlaub(final de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub urlaub) {
		final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
		IUrlaub.StornoZustand stornoZustandEnum = urlaub.getStornoZustandEnum();
		IUrlaub.Zustand zustandEnum = urlaub.getZustandEnum();
		switch (stornoZustandEnum) {
		case KEIN:
			if (abwesenheitsartAnTag.isGleitzeit() || abwesenheitsartAnTag.isUrlaub()
					|| abwesenheitsartAnTag.getBeantragungspflichtig()) {
				return Urlaub.getZustandAsString(zustandEnum).toString();
			} else if (abwesenheitsartAnTag.isAbwesenheit()) {
				return "";
			}

			break;

		case ABGELEHNT:
			return translator.translate("abgelehnt");

		case BEANTRAGT:
			return translator.translate("beantragt");

		case GENEHMIGT:
			return translator.translate("genehmigt");
		default:
			break;
		}

		return "";
	}

	/**
	 * Shows the public holiday's name, centred. A valuation of exactly 0.5 adds a half-day note,
	 * and other values strictly between 0 and 1 add a percentage, so 0.25 shows (25.0%). Without a
	 * holiday the text is empty and there is no border.
	 */
	protected JLabel getLabelFeiertag() {
		final JLabel jLabel = new JLabel();

		String wochentag = "";

		final XBankholidayLocation feiertag = tzb.getFeiertag();
		if (feiertag != null) {
			wochentag = "<html><div align=\"center\">" + feiertag.getBankHoliday().getName();
			final MatteBorder matteBorder = TRENNSTRICHBORDER;
			jLabel.setBorder(matteBorder);

			final Double valuation = feiertag.getValuation();
			if (valuation == 0.5) {
				wochentag += "<br>(" + launcher.getTranslator().translate("halbt\u00e4giger Feiertag") + ")";
			} else if (valuation < 1 && valuation > 0) {
				wochentag += "<br>(" + valuation * 100 + "%)";
			}

			wochentag += "</div></html>";
		}

		jLabel.setFont(FONT_FEIERTAG);
		jLabel.setText(wochentag);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);

		return jLabel;
	}

	/**
	 * The weekday row carries the separator that divides the date header from the details below
	 * it.
	 */
	protected JLabel getLabelWochentag() {
		final JLabel jLabel = new JLabel();

		final String wochentag = DF_WOCHENTAG.format(date);

		jLabel.setFont(FONT_MONAT_WOCHENTAG);
		jLabel.setText(wochentag);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		final MatteBorder matteBorder = TRENNSTRICHBORDER;
		jLabel.setBorder(matteBorder);

		return jLabel;
	}

	/**
	 * The day of the month as a plain number in the largest font, for example 7 for the 7th.
	 */
	protected JLabel getLabelTag() {
		final JLabel jLabel = new JLabel();

		final String tag = date.getDayOfMonth() + "";

		jLabel.setFont(FONT_DATUM);
		jLabel.setText(tag);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);

		return jLabel;
	}

	protected JLabel getLabelMonat() {
		final JLabel jLabel = new JLabel();

		final String monat = DF_MONAT.format(date);

		jLabel.setFont(FONT_MONAT_WOCHENTAG);
		jLabel.setText(monat);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);

		return jLabel;
	}

	/**
	 * Opaque so that the red background band behind the white year is painted.
	 */
	protected JLabel getLabelJahr() {
		final int year = date.getYear();

		final JLabel jLabel = new JLabel();

		jLabel.setFont(FONT_JAHR);
		jLabel.setBackground(Color.RED);
		jLabel.setForeground(Color.WHITE);
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setText(year + "");
		jLabel.setOpaque(true);

		return jLabel;
	}

	/**
	 * Paints this panel into a BufferedImage through ImageUtils, so the panel does not need to be
	 * on screen.
	 */
	public Image getImage() {
		final BufferedImage img = ImageUtils.paintNotVisibleComponent(this);
		return img;
		}

	/**
	 * Builds a fully opaque AWT Color from the wrapper's red, green and blue components.
	 */
	private Color getColorFromWrapper(final ColorWrapper farbeAsColor) {
		return new Color(farbeAsColor.getRed(), farbeAsColor.getGreen(), farbeAsColor.getBlue());
	}

}
