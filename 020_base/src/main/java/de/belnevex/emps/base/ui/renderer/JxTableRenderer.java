/*
 * Renders table cells for many domain types and builds the HTML tooltips for a day's time booking
 * and its absences. getTableCellRendererComponent resets the shared label state and then picks one
 * branch by the value's runtime type. Most branches configure and return this label. Boolean
 * values return a shared checkbox panel, and button or combo box values are returned as the
 * component itself. The static tooltip chain runs from getTooltip to getUrlaubsTooltip to
 * getToolTipUrlaub, which calls getUrlaubsZustandText and getBackgroundColorVonUrlaub for each
 * absence. Configuration for that chain comes from a lazily created
 * TooltipTageszeitbuchungParameter. The static date formats are shared by every renderer instance
 * and every tooltip call.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.BoolUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderCellObject;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.base.util.ProjektNummerFullString;
import de.belnevex.emps.base.util.SystemrollenTypComparable;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Breaks;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.zei.Transponder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stellt einen Renderer fuer Tabellen bereit.
 */

public class JxTableRenderer extends DefaultTableCellRenderer {

	/**
	 * When true, Duration cells use durationFormatDecimal; otherwise they use durationFormatHH_MM.
	 * Changed through setRenderDurationDecimal.
	 */
	protected boolean renderDurationDecimal = false;

	/**
	 * Format used for Duration cells while renderDurationDecimal is false.
	 */
	protected static DurationFormat durationFormatHH_MM = DurationFormat
			.getInstance(1);

	/**
	 * Format used for Duration cells while renderDurationDecimal is true.
	 */
	protected static DurationFormat durationFormatDecimal = DurationFormat
			.getInstance(2);

	// String Formatierungen
	public static DateFormat tf = DateFormat
			.getTimeInstance(DateFormat.MEDIUM); // Uhrzeit
	/**
	 * Medium date format for Date cells and for the first part of the getTooltip heading.
	 */
	public static DateFormat dfm = DateFormat
			.getDateInstance(DateFormat.MEDIUM); // Datum
	/**
	 * Medium date format for the foreign-system transfer and confirmation timestamps in absence
	 * tooltips.
	 */
	public static DateFormat dformat = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Short date format for holiday ranges, absence periods, the conversion date and the request
	 * date in tooltips.
	 */
	private static DateFormat df = DateFormat
			.getDateInstance(DateFormat.SHORT); // Datum

	/**
	 * Pattern "E" gives the abbreviated weekday name in the default locale. Date cells append it
	 * after the medium date.
	 */
	public static SimpleDateFormat sdfE = new SimpleDateFormat("E"); // Wochentag
																		// abgekuerzt

	protected final JCheckBox checkBox;

	/**
	 * Full weekday name, appended near the end of the getTooltip heading.
	 */
	public static final DateFormat dfTag = new SimpleDateFormat("EEEE"); // Wochentag
	// BorderFactories
	public static final LineInsetsBorder lineInsetsBorder = new LineInsetsBorder(
			Color.DARK_GRAY, 1, 5, 1, 5);
	/**
	 * Has the same insets as lineInsetsBorder, so text sits in the same place whether or not a
	 * cell is selected.
	 */
	public static final Border emptyBorder = BorderFactory.createEmptyBorder(
			1, 5, 1, 5);

	/**
	 * One panel is reused for every Boolean cell, so each call must reset all of its visual
	 * properties.
	 */
	private final JPanel cbPanel;

	/**
	 * Taken from the launcher at construction and used for the APStatus background colours.
	 */
	private final Colors colors;

	protected LauncherInterface launcher;

	/**
	 * The login person's language when one is set, otherwise the system language.
	 */
	protected ISprachen sprache;

	/**
	 * Translator used for every user-visible text and tooltip this renderer produces.
	 */
	protected final Translator dict;

	/**
	 * The launcher must not be null, because its colours, login person and translator are read at
	 * once.
	 */
	public JxTableRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
		this.colors = launcher.getColors();
		// Falls back to the system language when no one is logged in or the login person has no
		// language.
		if (launcher.getLoginPerson() != null
				&& launcher.getLoginPerson().getSprache() != null) {
			sprache = launcher.getLoginPerson().getSprache();
		} else {
			sprache = launcher.getSystemSprache();
		}

		dict = launcher.getTranslator();

		// The checkbox and its panel are created once and reused for all Boolean cells.
		checkBox = new JCheckBox();
		cbPanel = new JPanel(new BorderLayout());
		cbPanel.add(checkBox, BorderLayout.CENTER);

	}

	/**
	 * Adds 3 pixels on the left and right to whatever insets the border gives. For example,
	 * emptyBorder's left inset of 5 becomes 8.
	 */
	@Override
	public Insets getInsets() {
		// The returned object is changed in place before being returned.
		Insets insets = super.getInsets();
		insets.set(insets.top, insets.left + 3, insets.bottom,
				insets.right + 3);
		return insets;
	}

	/** {@inheritDoc} */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Lets the superclass apply the table's font and its default value handling first. The
		// lines after it then clear text, tooltip and icon, because one renderer instance paints
		// many cells and values would otherwise carry over from the previous cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		setText(null);
		setToolTipText(null);
		setIcon(null);
		// Opaque painting is needed so the background colours set below are actually drawn.
		setOpaque(true);

		// umsetzen der standards
		setHorizontalAlignment(SwingConstants.LEFT);
		// Alignment and text position are reset on every call, because several branches change
		// them for their own cell.
		setHorizontalTextPosition(SwingConstants.TRAILING);

		// umsetzen der selected ?
		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(lineInsetsBorder);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(emptyBorder);
		}

		// object
		if (value != null) {
			// Formatierung nach Class
			if (value instanceof Integer) {
				// Integer, Long, Double and PercentValue cells are right-aligned so that numbers
				// line up in a column.
				setHorizontalAlignment(SwingConstants.RIGHT);

				// Integer Value rendern
				if (value != null) {
					// The value is already known to be non-null here, so the else branch is never
					// taken.
					setText("" + ((Integer) value).intValue());
				} else {
					setText("");
				}
			} else if (value instanceof Long) {
				setHorizontalAlignment(SwingConstants.RIGHT);

				// Long Value rendern
				if (value != null) {
					setText("" + ((Long) value).longValue());
				} else {
					setText("");
				}
			} else if (value instanceof Double) {
				setHorizontalAlignment(SwingConstants.RIGHT);

				// Double Value rendern
				if (value != null) {
					// Doubles go through FormatUtils.DECIMAL_MIT_NKS rather than Double.toString.
					setText("" + FormatUtils.DECIMAL_MIT_NKS.format(((Double) value).doubleValue()));
				} else {
					setText("");
				}
			} else if (value instanceof PercentValue) {
				setHorizontalAlignment(SwingConstants.RIGHT);

				// Percent Value rendern
				if (value != null) {
					// PercentValue relies on its own toString for the displayed text.
					setText("" + value);
				} else {
					setText("");
				}
			} else if (value instanceof FormattedValue) {
				// Renders the wrapped object through a full recursive call, including the reset
				// and the selection colours, and then applies only the overrides the wrapper
				// actually supplies.
				FormattedValue renderedObject = (FormattedValue) value;
				// Zelleninhalt aus object laden
				this.getTableCellRendererComponent(table,
						renderedObject.getTheObject(), isSelected,
						hasFocus, row, column);

				// Zellenvordergrund modifizieren
				if (renderedObject.getForeGround() != null) {
					// A null foreground, background or justification leaves what the wrapped
					// object's branch set.
					setForeground(renderedObject.getForeGround());
				}

				// Zellenhintergrund modifizieren
				if (renderedObject.getBackGround() != null) {
					setBackground(renderedObject.getBackGround());
				}

				// Zelle modifizieren
				if (renderedObject.getJustification() != null) {
					setHorizontalAlignment(renderedObject.getJustification());
				}


			} else if (value instanceof Activity) {
				Activity activity = (Activity) value;
				// Activity Value rendern
				setText("" + activity.getName());
				// The activity's description becomes the tooltip, and its name becomes the text.
				setToolTipText(activity.getDescription());

			} else if (value instanceof String) {

				// String Value rendern
				setText(value.toString());

			} else if (value instanceof Color) {
				// Color value rendern
				setText(" ");
				// The single space gives the cell content, while the colour value itself becomes
				// the background. This replaces the selection background, so a selected colour
				// cell still shows its colour.
				setBackground((Color) value);

			} else if (value instanceof Team) {
				// Team value rendern

				Team team = (Team) value;
				if(team != null) {
					setText(team.getName());
					setToolTipText(team.getName());
				}
				// A team for which isFLM is true on its server date gets the external-service
				// foreground colour. Its tooltip is replaced by HTML with the team name in bold
				// and the root company's name and supplier number.
				if (team.isFLM(team.getServerDate())) {
					// team ist ein FL-Team
					setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
					Company company = team.getRootCompany();
					setToolTipText("<html><strong>" + team.getName()
							+ "</strong><hr>" + dict.translate("Firma") + ": "
							+ company.getName() + " ("
							+ company.getLieferantennummer() + ")</html>");
				}

			} else if (value instanceof Company) {
				// Company Value rendern
				Company comp = (Company) value;
				setText(comp.getName());
				// The tooltip comes from the visiting address, and is empty when the company has
				// none.
				setToolTipText(comp.getBesuchsAdresse() != null ? comp.getBesuchsAdresse().getToolTipText() : null);

			} else if (value instanceof Location) {
				// Location Value rendern
				setText(((Location) value).getName());

			} else if (value instanceof Person) {
				// Person Value rendern
				Person person = (Person) value;
				// A missing name affix becomes an empty string, giving "Surname, Firstname " with
				// a trailing space instead of the text "null".
				String na = (person.getNameaffix() == null) ? ""
						: person.getNameaffix();
				setText(person.getSurname() + ", " + person.getFirstname() + " "
						+ na);
				setToolTipText(person.getToolTipText());


			} else if (value instanceof Date) {
				// Date Value rendern
				Date date = (Date) value;
				// Date cells show the medium date followed by the abbreviated weekday.
				setText(dfm.format(date) + " " + sdfE.format(date));

			} else if (value instanceof DateUtil) {
				DateUtil date = (DateUtil) value;
				setText(dfm.format(date) + " " + sdfE.format(date));

			} else if (value instanceof TimeUtil) {
				// Uhrzeit Value rendern
				TimeUtil time = (TimeUtil) value;
				// A TimeUtil without a time leaves the cell empty.
				if (time != null && time.getTime() != null) {
					setText(tf.format(time.getTime()));
				}

			} else if (value instanceof Breaks) {
				// Breaks Value rendern
				Breaks val = (Breaks) value;
				setText(val.getName());
				setToolTipText(val.getToolTipText());


			} else if (value instanceof Dailymodel) {
				// Dailymodel Value rendern
				Dailymodel dailymodel = (Dailymodel) value;

				// Shows the name followed by the identifier in parentheses. When there is no
				// identifier it shows "(?)", for example "Name (?)".
				String text = null;
				if (dailymodel.getIdentifier() != null) {
					text = dailymodel.getName() + " ("
							+ dailymodel.getIdentifier() + ")";
				} else {
					text = dailymodel.getName() + " (?)";
				}
				setText(text);

				setToolTipText(dailymodel.getToolTipText());

			} else if (value instanceof Weekmodel) {
				// Weekmodel Value rendern
				Weekmodel val = (Weekmodel) value;
				setText(val.getName());
				setToolTipText(val.getToolTipText());

			} else if (value instanceof ImageIcon) {
				// Icon rendern
				setHorizontalAlignment(SwingConstants.CENTER);
				// Icons are centred, and any text is placed to the left of the icon.
				ImageIcon ii = (ImageIcon) value;
				setIcon(ii);
				if (ii != null) {
					setHorizontalAlignment(SwingConstants.CENTER);
					setHorizontalTextPosition(SwingConstants.LEFT);
				}

			} else if (value instanceof Duration) {
				// Duration Value rendern
				setHorizontalAlignment(SwingConstants.RIGHT);

				// The Duration format is picked per call, so a change to renderDurationDecimal
				// shows up on the next repaint.
				if (renderDurationDecimal) {
					setText(durationFormatDecimal.format(value));
				} else {
					setText(durationFormatHH_MM.format(value));
				}
			} else if (value instanceof Transponder) {
				// Shows the transponder number. The tooltip shows the number in bold and, below
				// it, the terminal manufacturer of the transponder's type.
				Transponder transponder = (Transponder) value;
				setText(transponder.getNummer() + "");
				String string = ""
						+ "<strong>"
						+ transponder.getNummer()
						+ "</strong><br>"
						+ transponder.getTransponderTyp()
								.getTerminalHersteller();

				setToolTipText("<html>" + string + "</html>");

			} else if (value instanceof Costcentre) {
				Costcentre cc = (Costcentre) value;
				// Shows the cost centre number, with its description as the tooltip.
				setText(cc.getNummer());
				setToolTipText(cc.getBeschreibung());

			} else if (value instanceof AbwesenheitsartAnTag) {
				AbwesenheitsartAnTag obj = (AbwesenheitsartAnTag) value;
				setText(obj.getName());
				setToolTipText(obj.getToolTipText());

			} else if (value instanceof AbwesenheitsartImVertrag) {
				AbwesenheitsartImVertrag obj = (AbwesenheitsartImVertrag) value;
				setText(obj.getName());
				setToolTipText(obj.getToolTipText());

			} else if (value instanceof Holiday) {
				Holiday obj = (Holiday) value;
				// Builds "from - to" in short date format, and each part is added only when that
				// date is set. With only bis set, the text starts with " - ".
				String str = "";
				if (obj.getVon() != null) {
					str += df.format(obj.getVon());
				}
				if (obj.getBis() != null) {
					str += " - " + df.format(obj.getBis());
				}
				setText(str);

			} else if ((value instanceof Boolean) || (value instanceof BoolUtils)) {
				// Boolean and BoolUtils values are shown by returning cbPanel instead of this
				// label. The label settings above therefore do not apply to these cells.
				Boolean obj = null;
				BoolUtils bu = null;

				// CHECKBOX
				checkBox.setText(" ");
				if (value instanceof BoolUtils) {
					bu = (BoolUtils) value;
					// An inherited BoolUtils value is marked with "*" next to the checkbox.
					if (bu.isGeerbt()) {
						checkBox.setText("*");
					}
					obj = bu.getBoolean();
				} else {
					obj = (Boolean) value;
				}
				// The panel carries the background and border, copying the label's selection
				// style. The checkbox is made transparent so the panel colour shows through.
				if (isSelected) {
					cbPanel.setBackground(Color.LIGHT_GRAY);
					checkBox.setBackground(Color.LIGHT_GRAY);
					checkBox.setOpaque(false);
					cbPanel.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
				} else {
					cbPanel.setBackground(Color.WHITE);
					checkBox.setBackground(Color.WHITE);
					checkBox.setOpaque(false);
					cbPanel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
				}

				// A BoolUtils value controls whether the checkbox looks enabled, while a plain
				// Boolean always looks enabled.
				if (bu != null) {
					checkBox.setEnabled(bu.isEditable());
				} else {
					checkBox.setEnabled(true);
				}
				// bedinung des booleanwerted
				if (obj != null) {
					checkBox.setSelected(obj);
				} else {
					checkBox.setSelected(false);
				}
				checkBox.setForeground(Color.BLACK);
				// CheckBox horizontal zentrieren
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);

				return cbPanel;

			} else if (value instanceof JButton) {
				// The button itself is used as the cell component.
				return (JButton) value;

			} else if (value instanceof Waehrung) {
				Waehrung waehrung = (Waehrung) value;
				setText("" + waehrung.getName());
				setToolTipText(waehrung.getToolTipText());

			} else if (value instanceof Continent) {
				Continent obj = (Continent) value;
				setText("" + obj.getName());
				setToolTipText(obj.getToolTipText());

			} else if (value instanceof Schichtplan) {
				Schichtplan sp = (Schichtplan) value;
				setText(sp.getName());
				setToolTipText(sp.getToolTipText());

			} else if (value instanceof Workingtimemodel) {
				Workingtimemodel obj = (Workingtimemodel) value;
				if (obj != null) {
					setText(obj.getName());
					setToolTipText(obj.getToolTipText());
				} else {
					setText("---");
				}

			} else if (value instanceof Projekttyp) {
				Projekttyp obj = (Projekttyp) value;
				setText("" + obj.getName());
				setToolTipText(obj.getBeschreibung());

			} else if (value instanceof State) {
				State obj = (State) value;
				if (obj != null) {
					setText(obj.getName());
					setToolTipText(obj.getToolTipText());
				}

			} else if (value instanceof Plz) {
				Plz obj = (Plz) value;
				if (obj != null) {
					setText(obj.getName());
					setToolTipText(obj.getToolTipText());
				}

			} else if (value instanceof Country) {
				Country obj = (Country) value;
				if (obj != null) {
					setText(obj.getName());
					setToolTipText(obj.getToolTipText());
				}

			} else if (value instanceof Buchungsart) {
				Buchungsart obj = (Buchungsart) value;
				if (obj != null) {
					setText(obj.getName());
					setToolTipText(obj.getToolTipText());
				}


			} else if (value instanceof XProjektKonto) {
				XProjektKonto obj = (XProjektKonto) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof XProjektLieferLeistungsart) {
				XProjektLieferLeistungsart obj = (XProjektLieferLeistungsart) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof APZuordnungPerson) {
				APZuordnungPerson obj = (APZuordnungPerson) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof Arbeitspaket) {
				Arbeitspaket obj = (Arbeitspaket) value;
				if (obj != null) {
					String apName = obj.getName();
					// An Arbeitspaket without a name shows the translated word "Arbeitspaket"
					// instead of being left empty.
					if (apName == null) {
						apName = dict.translate("Arbeitspaket");
					}
					setText(apName);
				}

			} else if (value instanceof VirtuellesArbeitspaket) {
				VirtuellesArbeitspaket obj = (VirtuellesArbeitspaket) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof VirtuellesArbeitspaketGruppe) {
				VirtuellesArbeitspaketGruppe obj = (VirtuellesArbeitspaketGruppe) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung obj = (IAbstractBuchbareAPZuordnung) value;
				if (obj != null) {
					setText(obj.getName());
				}

			} else if (value instanceof SystemrollenTypComparable) {
				SystemrollenTypComparable obj = (SystemrollenTypComparable) value;
				if (obj != null) {
					// Shows the role type text from getTyp.
					setText(obj.getTyp());
				}

			} else if (value instanceof KalenderCellObject) {
				KalenderCellObject obj = (KalenderCellObject) value;
				if (obj != null) {
					// Calendar cells show their value centred, with any text placed to the left.
					setText(obj.getValue());
					setHorizontalAlignment(SwingConstants.CENTER);
					setHorizontalTextPosition(SwingConstants.LEFT);
				}

			} else if (value instanceof APStatus) {
				APStatus obj = (APStatus) value;
				if (obj != null) {
					// The background colour comes from the first status flag that is true, checked
					// in this order: aktiv, erledigt, nacharbeit, planung, ruht. Selected rows use
					// the darker() variant. When no flag is set, the white or grey selection
					// background stays.
					if (obj.isAktiv()) {
						setBackground((isSelected ? colors.getYellow().darker()
								: colors.getYellow()));

					} else if (obj.isErledigt()) {
						setBackground((isSelected ? colors.getGreen().darker()
								: colors.getGreen()));

					} else if (obj.isNacharbeit()) {
						setBackground((isSelected ? colors.getCNacharbeit()
								.darker() : colors.getCNacharbeit()));

					} else if (obj.isPlanung()) {
						setBackground((isSelected ? colors.getCPlanung()
								.darker() : colors.getCPlanung()));

					} else if (obj.isRuht()) {
						setBackground((isSelected ? colors.getRuht().darker()
								: colors.getRuht()));
					}
					// Name and description are passed through the translator, so they act as
					// translation keys.
					setText(dict.translate(obj.getName()));
					setToolTipText(dict.translate(obj.getBeschreibung()));

					setHorizontalAlignment(SwingConstants.CENTER);
				}

			} else if (value instanceof Firmenrolle) {
				Firmenrolle obj = (Firmenrolle) value;
				setText(obj.getName());

			} else if (value instanceof Systemrolle) {
				Systemrolle obj = (Systemrolle) value;
				setText(obj.getName());

			} else if (value instanceof MeldeKlasse) {
				MeldeKlasse obj = (MeldeKlasse) value;
				setText(obj.getName());

			} else if (value instanceof Icon) {
				// Icon types other than ImageIcon are centred, and the text position is left
				// unchanged.
				setHorizontalAlignment(SwingConstants.CENTER);
				setIcon((Icon) value);

			} else if (value instanceof JxComboBox) {
				// The combo box itself is used as the cell component.
				return (JxComboBox) value;

			} else if (value instanceof ProjektNummerFullString) {
				setText(((ProjektNummerFullString) value).getString());

			} else if (value instanceof KontoElement) {
				KontoElement kto = (KontoElement) value;
				// Shows the account number and name separated by a space.
				setText(kto.getNummer() + " " + kto.getName());

			} else if (value instanceof Stundensatz) {
				Stundensatz satz = (Stundensatz) value;
				// Shows the hourly rate followed by the currency's string form.
				setText("" + satz.getStundensatz() + " "
						+ satz.getWaehrung());


			} else if (value instanceof Person.PERSONEN_GRUPPE) {
				Person.PERSONEN_GRUPPE obj = (Person.PERSONEN_GRUPPE) value;
				// The text comes from the enum's toString, and the tooltip from its translatable
				// string.
				setText("" + obj);
				setToolTipText(obj.getTranslatableString().toString());

			} else if (value instanceof BewerbungsBewertungsPunkte) {
				BewerbungsBewertungsPunkte bbp = (BewerbungsBewertungsPunkte) value;
				setText(bbp.getName());


			} else if (value instanceof AktivitaetTyp) {
				AktivitaetTyp notizart = (AktivitaetTyp) value;
				setText(notizart.getName());
				if (notizart.getSperrfrist() != null) {
					// The translated pattern must keep the %1$s and %2$s placeholders. For
					// example, a type named "Call" with a Sperrfrist of 3 gives "Call, Sperrfrist:
					// 3 Tag(e)". Without a Sperrfrist the unlimited variant is used.
					setToolTipText(String.format(
							dict.translate("%1$s, Sperrfrist: %2$s Tag(e)"),
							notizart.getName(), notizart.getSperrfrist()));
				} else {
					setToolTipText(String.format(
							dict.translate("%1$s, Sperrfrist: unbegrenzt"),
							notizart.getName()));
				}

			} else if (value instanceof Skills) {
				Skills ski = (Skills) value;
				setText(ski.getName());

			} else if (value instanceof Stundenkonto) {
				Stundenkonto stundenkonto = (Stundenkonto) value;
				setText(stundenkonto.getName());
				setToolTipText(stundenkonto.getBeschreibung());
			} else if (value instanceof TranslatableString) {
				setText(((TranslatableString) value).toString());
			} else if (value instanceof Telefonnummer) {
				setText(((Telefonnummer) value).getName());
			} else {
				// Any other type shows its toString.
				setText(value.toString());
			}
		} else {
			setText("");
		}
		// The label greys out when the table is disabled. Paths that return the checkbox panel or
		// a component value skip this step.
		setEnabled(table.isEnabled());
		return this;
	}

	public boolean isRenderDurationDecimal() {
		return renderDurationDecimal;
	}

	/**
	 * Builds the absence part of getTooltip for a single absence and returns null when there is
	 * none. Rejected holiday and rejected flexitime are switched off here. Such absences therefore
	 * get the fallback state text "Abwesend" and the fallback background colour. The result starts
	 * with "<hr>" and is not wrapped in html tags, because getTooltip wraps the whole text.
	 */
	private static String getUrlaubsTooltip(Tageszeitbuchung tzb, Urlaub urlaub,
			LauncherInterface launcher) {
		if (urlaub == null) {
			return null;
		}

		boolean urlaubGeplant = true;
		boolean urlaubAbgelehnt = false;
		boolean urlaubBeantragt = true;
		boolean urlaubZurKenntis = true;
		boolean urlaubGenehmigt = true;
		boolean gleitzeitBeantragt = true;
		boolean gleitzeitGenehmigt = true;
		boolean gleitzeitAbgelehnt = false;

		boolean abwesenheit = true;

		// TagImJahr.getUrlaubsdaten turns the absence into the list format that getToolTipUrlaub
		// reads, using the booking's date.
		return getToolTipUrlaub(launcher,
				TagImJahr.getUrlaubsdaten(Arrays.asList(urlaub), tzb.getDate()),
				launcher.getTranslator(), tzb.getDate(), urlaubGeplant,
				urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,
				urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt,
				gleitzeitAbgelehnt, abwesenheit, TooltipTageszeitbuchungParameter
						.getInstance(launcher));
	}

	/**
	 * Builds a complete HTML tooltip for several absences with every state flag switched on. The
	 * list must not be null. An empty list gives "". Each absence is rendered by its own
	 * getToolTipUrlaub call, so each part starts with its own "<hr>".
	 */
	public static String getUrlaubsTooltip(Tageszeitbuchung tzb,
			List<Urlaub> urlaube, LauncherInterface launcher) {
		if (urlaube.isEmpty()) {
			return "";
		}

		boolean urlaubGeplant = true;
		boolean urlaubAbgelehnt = true;
		boolean urlaubBeantragt = true;
		boolean urlaubZurKenntis = true;
		boolean urlaubGenehmigt = true;
		boolean gleitzeitBeantragt = true;
		boolean gleitzeitGenehmigt = true;
		boolean gleitzeitAbgelehnt = true;

		boolean abwesenheit = true;

		String ret = "<html>";
		for (Urlaub urlaub : urlaube) {
			ret += getToolTipUrlaub(launcher,
					TagImJahr.getUrlaubsdaten(Arrays.asList(urlaub), tzb.getDate()),
					launcher.getTranslator(), tzb.getDate(), urlaubGeplant,
					urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,
					urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt,
					gleitzeitAbgelehnt, abwesenheit,
					TooltipTageszeitbuchungParameter.getInstance(launcher));
		}
		ret += "</html>";
		return ret;
	}

	/**
	 * Builds the HTML tooltip for one day's booking. It starts with the date, then adds "Heute"
	 * when applicable, a bridge day, a bank holiday and the weekday. It then adds the absence
	 * block, the balance day description and, when needed, sections for time data errors and
	 * working-time violations.
	 */
	public static String getTooltip(Tageszeitbuchung tzb,
			LauncherInterface launcher) {
		Translator dict = launcher.getTranslator();

		Date date = tzb.getDate();
		StringBuilder str = new StringBuilder();

		str.append(dfm.format(date));
		// "Heute" is added when DateUtil.equals treats the booking date as equal to the current
		// moment.
		if (DateUtil.equals(new Date(), date)) {
			str.append(", ").append(dict.translate("Heute"));
		}

		// Brueckentage ?
		if (tzb.getBrueckentag() != null) {
			str.append(", ").append(tzb.getBrueckentag());
		}

		// Bankfeiertage ?
		if (tzb.getFeiertag() != null) {
			str.append(", ").append(tzb.getFeiertag().getBankHoliday());
		}

		str.append(", ").append(dfTag.format(date));

		Urlaub urlaub = null;
		// When an absence exception is set for the day, the absence block is left out.
		if(tzb.getUrlaubAusnahme() == null) {
			urlaub = tzb.getUrlaub();
		}
		if (urlaub != null) {
			str.append(getUrlaubsTooltip(tzb, urlaub, launcher));
		}

		// Ausgleichstag ?
		if (tzb.getBalanceDay() != null
				&& tzb.getBalanceDay().getBeschreibung() != null) {
			str.append("<hr>").append(tzb.getBalanceDay().getBeschreibung());
		}

		Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzung = tzb.getKernzeitverletzung();

		// The outer check only decides whether the error sections are considered at all. Each
		// section below still tests its own conditions and is added only if it has at least one
		// entry.
		if ((tzb.getDoppeltBuchungen() != null && !tzb.getDoppeltBuchungen()
				.isEmpty())
				|| tzb.isAngerechneteZeitTrotzGanztaegigerUrlaub()
				|| (tzb.isSollzeitOhneAngerechneteZeit() && tzb.getDate()
						.beforeDate(tzb.getPerson().getServerDate()))
				|| kernzeitverletzung != null
				|| !tzb.isTagKorrektGebucht()) {

			boolean existZeitdatenfehler = false;
			StringBuilder strZeitdatenfehler = new StringBuilder();
			strZeitdatenfehler.append("<b>")
					.append(dict.translate("Zeitdatenfehler")).append("</b>");

			// Because of the double test on isTagKorrektGebucht, this reduces to: the date lies
			// before the person's server date and the day is not correctly booked.
			if ((tzb.isSollzeitOhneAngerechneteZeit() || !tzb
					.isTagKorrektGebucht())
					&& tzb.getDate().beforeDate(tzb.getPerson().getServerDate())
					&& !tzb.isTagKorrektGebucht()) {
				existZeitdatenfehler = true;
				strZeitdatenfehler
						.append("<br>")
						.append(dict.translate("Unvollständige Anzahl von Zeitbuchungen"));
			}

			if (tzb.getDoppeltBuchungen() != null
					&& !tzb.getDoppeltBuchungen().isEmpty()) {
				existZeitdatenfehler = true;
				strZeitdatenfehler.append("<br>")
						.append(dict.translate("Doppelte Buchungen"));
			}

			// The bold "Zeitdatenfehler" heading is shown only when an entry exists, and it is
			// separated from what comes before by "<hr>".
			if (existZeitdatenfehler) {
				str.append("<hr>");
				str.append(strZeitdatenfehler);
			}

			boolean existArbeitszeitverletzung = false;

			StringBuilder strArbeitszeitverletzung = new StringBuilder();
			strArbeitszeitverletzung.append("<b>")
					.append(dict.translate("Arbeitszeitverletzung"))
					.append("</b>");

			// BEIDES, KOMMEN and GEHEN each add one line about a core-time violation on arrival,
			// on leaving, or on both.
			if (kernzeitverletzung != null) {
				if (kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.BEIDES) {
					existArbeitszeitverletzung = true;
					strArbeitszeitverletzung
							.append("<br>")
							.append(dict.translate("Kernzeitverletzung kommen und gehen"));
				} else if (kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.KOMMEN) {
					existArbeitszeitverletzung = true;
					strArbeitszeitverletzung.append("<br>")
							.append(dict.translate("Kernzeitverletzung kommen"));
				} else if (kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.GEHEN) {
					existArbeitszeitverletzung = true;
					strArbeitszeitverletzung.append("<br>")
							.append(dict.translate("Kernzeitverletzung gehen"));
				}
			}
			if (tzb.isAngerechneteZeitTrotzGanztaegigerUrlaub()) {
				existArbeitszeitverletzung = true;
				strArbeitszeitverletzung
						.append("<br>")
						.append(dict.translate("Erfasste Arbeitszeit trotz ganztägiger nicht buchungspflichtiger Abwesenheit"));
			}

			// Because isTagKorrektGebucht must be true, this reduces to:
			// isSollzeitOhneAngerechneteZeit holds and the date lies before the server date. The
			// "Unerlaubt Abwesend" line is always added to the builder. It only causes the section
			// to show when there are no duplicate bookings or when another violation sets the
			// flag.
			if ((tzb.isSollzeitOhneAngerechneteZeit() || !tzb
					.isTagKorrektGebucht())
					&& tzb.getDate().beforeDate(tzb.getPerson().getServerDate())
					&& tzb.isTagKorrektGebucht()) {

				if (tzb.getDoppeltBuchungen() == null
						|| tzb.getDoppeltBuchungen().isEmpty()) {
					existArbeitszeitverletzung = true;
				}

				strArbeitszeitverletzung.append("<br>")
						.append(dict.translate("Unerlaubt Abwesend"));
			}

			// A "<br>" follows an existing time data section directly, and otherwise an "<hr>"
			// separates the section from the heading.
			if (existArbeitszeitverletzung) {
				if (existZeitdatenfehler) {
					str.append("<br>");
				} else {
					str.append("<hr>");
				}

				str.append(strArbeitszeitverletzung);
			}
		}

		return "<html>" + str + "</html>";
	}

	public void setRenderDurationDecimal(boolean renderDurationDecimal) {
		this.renderDurationDecimal = renderDurationDecimal;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Each entry of urlaubeList is a list holding the Urlaub at index 0 and two Double values at
	 * indexes 1 and 2: the total days and the days counted for this date. Each entry becomes one
	 * coloured div. The result always starts with "<hr>", and a null or empty list gives only
	 * "<hr>".
	 */
	public static String getToolTipUrlaub(LauncherInterface launcher, List<List> urlaubeList, Translator dict, DateUtil datum,
			boolean urlaubGeplant, boolean urlaubAbgelehnt, boolean urlaubBeantragt,
			boolean urlaubZurKenntis, boolean urlaubGenehmigt, boolean gleitzeitBeantragt,
			boolean gleitzeitGenehmigt, boolean gleitzeitAbgelehnt, boolean abwesenheit,
			TooltipTageszeitbuchungParameter tooltipTageszeitbuchungParameter) {
		StringBuilder strRet = new StringBuilder();

		if (urlaubeList != null && !urlaubeList.isEmpty()) {
			for(List l : urlaubeList) {
				Urlaub urlaub = (Urlaub)l.get(0);

				StringBuilder str = new StringBuilder();

				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub
						.getAbwesenheitsartAnTag();

				// The heading is the absence type's name in the login person's language, so a
				// login person must be set.
				str.append("<strong>").append(abwesenheitsartAnTag.getNameOfFreiTexteObject(launcher.getLoginPerson().getSprache()));

				// Without a cancellation, the heading shows the state text. A cancellation in any
				// state replaces the state text with the cancellation status.
				switch (urlaub.getStornoZustandEnum()) {
				case KEIN:
					if (getUrlaubsZustandText(urlaub, datum, dict, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit) != null) {
						str.append(" (" + getUrlaubsZustandText(urlaub, datum, dict, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit) + ")");
					}
					break;
				case BEANTRAGT:
					str.append(" (").append(dict.translate("Stornierung beantragt")).append(")");
					break;
				case GENEHMIGT:
					str.append(" (").append(dict.translate("Stornierung genehmigt")).append(")");
					break;
				case ABGELEHNT:
					str.append(" (").append(dict.translate("Stornierung abgelehnt")).append(")");
					break;
				default:
					break;
				}
				str.append("</strong>");

				str.append("<br>").append(dict.translate("Zeitraum"))
						.append(": ").append(df.format(urlaub.getDatumVon()))
						.append(" - ").append(df.format(urlaub.getDatumBis()));

				// These casts unbox the list elements, so they must be Double values.
				double gesamtUrlaubInTage = (double)l.get(1);
				double urlaubInTageEinzelnerTag = (double)l.get(2);

				// Only holiday types show day counts. When the absence covers more days than this
				// date counts, the line reads "x von y". For example, 5 days in total with 1 on
				// this date gives "Urlaubstage: 1 von 5", with both numbers formatted by
				// DECIMAL_MIT_NKS.
				if (abwesenheitsartAnTag.isUrlaub()) {
					if(gesamtUrlaubInTage > urlaubInTageEinzelnerTag) {
						str.append(" <br>").append(
								dict.translate("Urlaubstage")).append(": ").append(
										FormatUtils.DECIMAL_MIT_NKS.format(urlaubInTageEinzelnerTag))
								.append(" ").append(dict.translate("von")).append(" ").append(
										FormatUtils.DECIMAL_MIT_NKS.format(gesamtUrlaubInTage));
					} else {
						str.append(" <br>").append(
								dict.translate("Urlaubstage")).append(": ").append(
										FormatUtils.DECIMAL_MIT_NKS.format(urlaubInTageEinzelnerTag));
					}

				}

				// The substitute line is left out for the in-offer and not-available types, and
				// shows "--" when no substitute is set.
				if (abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.IN_ANGEBOT
						&& abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.NICHT_VERFUEGBAR) {
					if (urlaub.getVertretung() != null) {
						str.append("<br>")
								.append(dict.translate("Vertretung"))
								.append(": ")
								.append(urlaub.getVertretung().getName());
					} else {
						str.append("<br>").append(dict.translate("Vertretung"))
								.append(": --");
					}
				}

				// Records when the absence was converted from "zur Kenntis" to "beantragt". The
				// translated text must keep the %1$s placeholder for the date.
				if (urlaub.getGewandelt() != null) {
					String text = dict
							.translate("Gewandelt am %1$s von 'zur Kenntnis' nach 'beantragt'");

					str.append("<hr>")
							.append(String.format(text,
									df.format(urlaub.getGewandelt())))
							.append("<br>");
				}
				// The days actually charged are factor × rating / 100. They are shown only when
				// either value is below full. For example, factor 0.5 with rating 100 gives 0.5,
				// and factor 1 with rating 50 also gives 0.5.
				if(urlaub != null && (urlaub.getFaktor() < 1.0 || urlaub.getAbwesenheitsartAnTag().getRating() < 100f)) {
					str.append("<br>").append(dict.translate("Tage")).append(": ").append(FormatUtils.DECIMAL_MIT_NKS.format(urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0));
				}

				List<Workflow> workflows = urlaub.getWorkflow();
				// Lists the parent name of each workflow. replaceFirst removes the first "<br>" so
				// the list starts directly after the "<hr>".
				if (workflows.size() > 0) {
					StringBuilder sw = new StringBuilder();
					for (Workflow workflow : workflows) {
						if (workflow != null && workflow.getParent() != null) {
							sw.append("<br>")
									.append(dict.translate("Workflow"))
									.append(": ")
									.append(workflow.getParent().getName());
						}
					}
					str.append("<hr>").append(
							sw.toString().replaceFirst("<br>", ""));
				}

				// One separator is added if either remark exists. The private remark is shown only
				// when the login person owns the absence.
				if (urlaub.getBemerkung() != null
						|| urlaub.getBemerkungPrivat() != null) {
					str.append("<hr>");
				}

				if (urlaub.getBemerkung() != null) {
					str.append(dict.translate("Allgemeine Bemerkung"))
							.append("<br>").append(urlaub.getBemerkung());
				}
				if (urlaub.getBemerkungPrivat() != null
						&& launcher.getLoginPerson().equals(urlaub.getPerson())) {
					str.append("<br>")
							.append(dict.translate("Private Bemerkung"))
							.append("<br>").append(urlaub.getBemerkungPrivat());
				}
				// The cancellation status is repeated at the end of the block, after its own
				// separator.
				switch (urlaub.getStornoZustandEnum()) {
				case BEANTRAGT:
					str.append("<hr>");
					str.append(dict.translate("Stornierung beantragt"));
					break;
				case GENEHMIGT:
					str.append("<hr>");
					str.append(dict.translate("Stornierung genehmigt"));
					break;
				case ABGELEHNT:
					str.append("<hr>");
					str.append(dict.translate("Stornierung abgelehnt"));
					break;
				default:
					break;
				}
				// Fremdsystemattribute
				if (tooltipTageszeitbuchungParameter.isFremdSystem) {
					str.append("<hr>");

					StringBuilder uebertragen = new StringBuilder();
					StringBuilder bestaetigt = new StringBuilder();

					if (urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
						bestaetigt.append("<font color=\"#FF0000\">").append(
								dict.translate("nein"));
					} else {
						bestaetigt.append("<font color=\"#00EE00\">").append(dict.translate("ja"))
								.append(" "
										+ dformat
												.format(urlaub
														.getFremdsystemGenehmigungBestaetigt()));
					}

					if (urlaub.getFremdsystemGenehmigungUebertragen() == null) {
						uebertragen.append("<font color=\"#FF0000\">").append(
								dict.translate("nein"));
					} else {
						uebertragen.append("<font color=\"#00EE00\">").append(dict.translate("ja"))
								.append(" "
										+ dformat
												.format(urlaub
														.getFremdsystemGenehmigungUebertragen()));
					}
					uebertragen.append("</font>");
					bestaetigt.append("</font>");

					str.append(dict.translate("An Fremdsystem übertragen"))
							.append(" ").append(uebertragen);
					str.append("<br>")
							.append(dict.translate("Von Fremdsystem bestätigt"))
							.append(" ").append(bestaetigt);

					// The cancellation transfer lines are shown only for valid absences whose
					// approval the foreign system has already confirmed.
					if (urlaub.isGueltig()
							&& urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
						StringBuilder uebertragenStorno = new StringBuilder();
						StringBuilder bestaetigtStorno = new StringBuilder();
						if (urlaub.getFremdsystemStornierungBestaetigt() == null) {
							bestaetigtStorno.append("<font color=\"#FF0000\">")
									.append(dict.translate("nein"));
						} else {
							bestaetigtStorno.append("<font color=\"#00EE00\">")
									.append(dict.translate("ja"))
									.append(" ")
									.append(dformat.format(urlaub
											.getFremdsystemStornierungBestaetigt()));
						}

						if (urlaub.getFremdsystemStornierungUebertragen() == null) {
							uebertragenStorno.append(
									"<font color=\"#FF0000\">").append(
									dict.translate("nein"));
						} else {
							uebertragenStorno.append("<font color=\"#00EE00\">")
									.append(dict.translate("ja"))
									.append(" ")
									.append(dformat.format(urlaub
											.getFremdsystemStornierungUebertragen()));
						}
						uebertragenStorno.append("</font>");
						bestaetigtStorno.append("</font>");
						str.append("<br>")
								.append(dict.translate(
										"Stornierung an Fremdsystem übertragen"))
								.append(" ").append(uebertragenStorno);
						str.append("<br>")
								.append(dict.translate(
										"Stornierung von Fremdsystem bestätigt"))
								.append(" ").append(bestaetigtStorno);
					}
				}

				// Beantragt?
				List<LogbookEntry> list = urlaub.getLogbookEntries();

				// The date of the first logbook entry is shown as the request date. It is left out
				// for the in-offer and not-available types.
				if (list.size() > 0) {
					LogbookEntry lb = list.get(0);
					Date beantragt = lb.getDate();

					if (beantragt != null
							&& abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.IN_ANGEBOT) {
						if (abwesenheitsartAnTag.getJavaConstant() != AbwesenheitsartAnTag.NICHT_VERFUEGBAR) {
							str.append("<hr>")
									.append(dict.translate("Beantragt"))
									.append(": ").append(df.format(beantragt));
						}
					}
				}

				// Eingetragen durch ?
				if (urlaub.getEingetragenDurch() != null) {
					str.append("<br>").append(dict.translate("Durch"))
							.append(": ")
							.append(urlaub.getEingetragenDurch().getName());
				}

				// Uses the same state flags as the heading text, so the block's colour matches its
				// state. A null colour falls back to the approved-holiday colour, which is
				// converted to a hex string for the inline style.
				Color backgroundColorVonUrlaub = getBackgroundColorVonUrlaub(
						launcher.getColors(), urlaub, urlaubGeplant, urlaubAbgelehnt,
						urlaubBeantragt, urlaubZurKenntis,
						urlaubGenehmigt, gleitzeitBeantragt,
						gleitzeitGenehmigt, abwesenheit,
						gleitzeitAbgelehnt,
						tooltipTageszeitbuchungParameter.aat_dienstReise,
						tooltipTageszeitbuchungParameter.aatInAngebot,
						tooltipTageszeitbuchungParameter.aatNichtVerfuegbar);

				String sColor = null;
				if (backgroundColorVonUrlaub != null) {
					sColor = Colors.makeHexString(backgroundColorVonUrlaub);
				} else {
					sColor = Colors.makeHexString(launcher.getColors()
							.getUrlaubGenehmigt());
				}

				// Each absence gets its own padded div with its state colour as the background.
				strRet.append("<div style=\"padding:2px; margin-top:2px; background: ")
						.append(sColor).append("\">").append(str)
						.append("</div>");
			}
			if (!strRet.toString().isEmpty()) {
				return "<hr>" + strRet;
			}
		}
		return "<hr>" + strRet.toString();
	}

	/**
	 * Returns the translated state word for holiday or flexitime absences, if the flag for that
	 * state is on. In every other case it falls through to "Abwesend". For example, a holiday in
	 * GENEHMIGT with urlaubGenehmigt set gives "genehmigt". A rejected flexitime absence gives
	 * "Abwesend", because the flexitime branch only checks BEANTRAGT and GENEHMIGT.
	 */
	protected static String getUrlaubsZustandText(Urlaub urlaub, Date date, Translator dict, boolean urlaubGeplant, boolean urlaubAbgelehnt, boolean urlaubBeantragt, boolean urlaubZurKenntis, boolean urlaubGenehmigt, boolean gleitzeitBeantragt, boolean gleitzeitGenehmigt, boolean abwesenheit) {

		IUrlaub.Zustand zustand = urlaub.getZustandEnum();

		if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {

			if (zustand == IUrlaub.Zustand.GEPLANT && urlaubGeplant) {
				return dict.translate("geplant");
			} else if (zustand == IUrlaub.Zustand.ABGELEHNT && urlaubAbgelehnt) {
				return dict.translate("abgelehnt");
			} else if (zustand == IUrlaub.Zustand.BEANTRAGT
					&& urlaubBeantragt) {
				return dict.translate("beantragt");
			} else if (zustand == IUrlaub.Zustand.ZURKENNTNIS
					&& urlaubZurKenntis) {
				return dict.translate("zur Kenntnis");
			} else if (zustand == IUrlaub.Zustand.GENEHMIGT
					&& urlaubGenehmigt) {
				return dict.translate("genehmigt");
			}

		} else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
			if (zustand == IUrlaub.Zustand.BEANTRAGT
					&& gleitzeitBeantragt) {
				return dict.translate("beantragt");
			} else if (zustand == IUrlaub.Zustand.GENEHMIGT
					&& gleitzeitGenehmigt) {
				return dict.translate("genehmigt");
			}

		} else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit()) {
			if (abwesenheit) {
				return dict.translate("Abwesend");
			}
		}

		return dict.translate("Abwesend");
	}

	/**
	 * Picks the absence colour in this order. Holiday and flexitime types use their state colour
	 * when the state's flag is on. A business trip uses its type's configured colour or the
	 * default trip colour. Other absence types, when abwesenheit is set, use their own colour or
	 * the default absent colour. Anything unmatched falls through to the checks below.
	 */
	protected static Color getBackgroundColorVonUrlaub(Colors colors, Urlaub urlaub, boolean urlaubGeplant,
			boolean urlaubAbgelehnt, boolean urlaubBeantragt, boolean urlaubZurKenntis, boolean urlaubGenehmigt,
			boolean gleitzeitBeantragt, boolean gleitzeitGenehmigt, boolean abwesenheit, boolean gleitzeitAbgelehnt,
			AbwesenheitsartAnTag aat_dienstReise, AbwesenheitsartAnTag aatInAngebot, AbwesenheitsartAnTag aatNichtVerfuegbar) {

		// A null absence gives null, and getToolTipUrlaub then uses the approved-holiday colour.
		if (urlaub == null) {
			return null;
		}

		IUrlaub.Zustand zustand = urlaub.getZustandEnum();

		if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
			if (zustand == IUrlaub.Zustand.GEPLANT
					&& urlaubGeplant) {
				return colors.getUrlaubGeplant();
			} else if (zustand == IUrlaub.Zustand.ABGELEHNT
					&& urlaubAbgelehnt) {
				return colors.getUrlaubAbgelehnt();
			} else if (zustand == IUrlaub.Zustand.BEANTRAGT
					&& urlaubBeantragt) {
				return colors.getUrlaubBeantragt();
			} else if (zustand == IUrlaub.Zustand.ZURKENNTNIS
					&& urlaubZurKenntis) {
				return colors.getUrlaubzurKenntis();
			} else if (zustand == IUrlaub.Zustand.GENEHMIGT
					&& urlaubGenehmigt) {
				return colors.getUrlaubGenehmigt();
			}
		} else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
			if (zustand == IUrlaub.Zustand.BEANTRAGT
					&& gleitzeitBeantragt) {
				return colors.getGleitzeitBeantragt();
			} else if (zustand == IUrlaub.Zustand.GENEHMIGT
					&& gleitzeitGenehmigt) {
				return colors.getGleitzeitGenehmigt();
			} else if (zustand == IUrlaub.Zustand.ABGELEHNT
					&& gleitzeitAbgelehnt) {
				return colors.getGleitzeitAbgelehnt();
			}
		} else {
			// When the business trip type could not be loaded, aat_dienstReise is null and this
			// equals test is false.
			if (urlaub.getAbwesenheitsartAnTag().equals(aat_dienstReise)) {

				ColorWrapper colorWrapper = aat_dienstReise
						.getFarbeAsColor();
				if (colorWrapper != null) {
					// The configured RGB values are copied into an opaque Color.
					return new Color(colorWrapper.getRed(), colorWrapper.getGreen(), colorWrapper.getBlue());
				} else {

					return colors.getCDienstreise();
				}

			} else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit()) { // abwesenheit
				if (abwesenheit) {

					ColorWrapper colorWrapper = urlaub
							.getAbwesenheitsartAnTag().getFarbeAsColor();
					if (colorWrapper != null) {
						return new Color(colorWrapper.getRed(), colorWrapper.getGreen(), colorWrapper.getBlue());
					} else {

						return colors.getCAbwesend();
					}
				}
			}
		}

		// For the in-offer type the fallback is a brighter absent colour, and for the
		// not-available type a darker one. Every other case gets the approved-holiday colour.
		if (TagImJahr.hasZustand(aatInAngebot, Arrays.asList(urlaub))) {
			return colors.getCAbwesend().brighter();
		}
		if (TagImJahr.hasZustand(aatNichtVerfuegbar, Arrays.asList(urlaub))) {
			return colors.getCAbwesend().darker();
		}

		return colors.getUrlaubGenehmigt();
	}

	/**
	 * Holds the configuration that absence tooltips need: the foreign-system flag and the business
	 * trip, not-available and in-offer absence types. Without a data server it uses false and
	 * nulls.
	 */
	public static class TooltipTageszeitbuchungParameter {
		private final Boolean isFremdSystem;
		private final AbwesenheitsartAnTag aat_dienstReise;
		private final AbwesenheitsartAnTag aatNichtVerfuegbar;
		private final AbwesenheitsartAnTag aatInAngebot;

		/**
		 * Shared by all renderers and all tooltip calls once getInstance has created it.
		 */
		static TooltipTageszeitbuchungParameter instance;

		private TooltipTageszeitbuchungParameter(LauncherInterface launcher) {
			DataServer dataserver = launcher.getDataserver();
			if (dataserver != null) {
				// The foreign-system flag comes from the configuration entry
				// "orga.fremdsystem.urlaub".
				Konfiguration konfiUrlaub = dataserver.getKonfig(
						"orga.fremdsystem.urlaub", false);
				this.isFremdSystem = (Boolean) konfiUrlaub.getBool();
				this.aat_dienstReise = (AbwesenheitsartAnTag)dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.DIENSTREISE);
				this.aatNichtVerfuegbar = (AbwesenheitsartAnTag)dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
				this.aatInAngebot = (AbwesenheitsartAnTag)dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
			} else {
				this.isFremdSystem = false;
				this.aat_dienstReise = null;
				this.aatNichtVerfuegbar = null;
				this.aatInAngebot = null;
			}
		}

		static TooltipTageszeitbuchungParameter getInstance(
				LauncherInterface launcher) {
			// Built only on the first call, so the configuration is read once. Launchers passed in
			// later calls are ignored.
			if (instance == null) {
				instance = new TooltipTageszeitbuchungParameter(launcher);
			}
			return instance;
		}
	}

}
