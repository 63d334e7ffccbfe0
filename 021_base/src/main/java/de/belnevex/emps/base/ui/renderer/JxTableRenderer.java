/*
 * Turns table cell values into Swing display. getTableCellRendererComponent tests each value
 * against a long chain of instanceof checks. It then sets text, tooltip, icon, alignment and
 * colors on this label, or hands back a shared checkbox panel or the value's own component. The
 * static methods build HTML tooltips for one day's time booking: getTooltip assembles the date,
 * holiday, vacation and error sections, and getUrlaubsTooltip passes vacations through
 * TagImJahr.getUrlaubsdaten into getToolTipUrlaub. getToolTipUrlaub in turn asks
 * getUrlaubsZustandText for the state label and getBackgroundColorVonUrlaub for the box color.
 * Static date formatters and a lazily built TooltipTageszeitbuchungParameter are shared by every
 * instance and every call.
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
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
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

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * One renderer covers many model types, and subclasses can use launcher, sprache and dict and
 * switch renderDurationDecimal. Because DefaultTableCellRenderer returns itself, one instance is
 * reconfigured for every cell it paints. Each call must therefore reset every property that a
 * previous cell may have set.
 */
public class JxTableRenderer extends DefaultTableCellRenderer {

	/**
	 * Chooses which of the two shared DurationFormat instances renders Duration cells: true
	 * selects durationFormatDecimal, false selects durationFormatHH_MM. It is read on every paint
	 * and changed through setRenderDurationDecimal.
	 */
	protected boolean renderDurationDecimal = false;
	protected static DurationFormat durationFormatHH_MM = DurationFormat.getInstance(1);
	protected static DurationFormat durationFormatDecimal = DurationFormat.getInstance(2);

	/**
	 * These formatters are static, stateful objects shared by all renderers and by the static
	 * tooltip methods, so changing a pattern, locale or time zone on one changes the output
	 * everywhere. dfm gives the medium date in cells and tooltips, sdfE appends the short weekday
	 * and dfTag the full weekday name. df gives the short date used for periods, and dformat the
	 * date of external-system transfers and confirmations.
	 */
	public static DateFormat tf = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	public static DateFormat dfm = DateFormat.getDateInstance(DateFormat.MEDIUM);
	public static DateFormat dformat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	public static SimpleDateFormat sdfE = new SimpleDateFormat("E");
	/**
	 * Shared checkbox for Boolean and BoolUtils cells. It is reconfigured on every such call and
	 * returned inside cbPanel, so nothing set for one cell may be relied on for the next.
	 */
	protected final JCheckBox checkBox;
	public static final DateFormat dfTag = new SimpleDateFormat("EEEE");

	/**
	 * Border for selected cells, built with the same 1, 5, 1, 5 values that emptyBorder uses for
	 * unselected cells.
	 */
	public static final LineInsetsBorder lineInsetsBorder = new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5);
	public static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 5, 1, 5);
	/**
	 * Holds checkBox in the BorderLayout center so the box fills the cell; its background and
	 * border copy the label's selection look.
	 */
	private final JPanel cbPanel;

	private final Colors colors;
	protected LauncherInterface launcher;
	/**
	 * Language of the logged-in person, falling back to the system language. It is set once in the
	 * constructor, so a language change after construction is not picked up.
	 */
	protected ISprachen sprache;
    protected final Translator dict;

	/**
	 * Requires a non-null launcher, which is dereferenced at once. Colors, language and translator
	 * are read here once and kept for the renderer's lifetime; colors is used only for the
	 * APStatus backgrounds.
	 */
	public JxTableRenderer(LauncherInterface launcher)
	{
		super();
		this.launcher = launcher;
		colors = launcher.getColors();
		// getLoginPerson is tested before getSprache because either of them may be null.
		if (launcher.getLoginPerson() != null && launcher.getLoginPerson().getSprache() != null)
		{
			sprache = launcher.getLoginPerson().getSprache();
		}
		else
		{
			sprache = launcher.getSystemSprache();
		}
		dict = launcher.getTranslator();
		checkBox = new JCheckBox();
		cbPanel = new JPanel(new BorderLayout());
		cbPanel.add(checkBox, BorderLayout.CENTER);
	}

	@Override
	public Insets getInsets()
	{
		// Adds 3 pixels to the left and right insets of the current border, which gives every cell
		// painted with this label extra horizontal padding.
		Insets insets = super.getInsets();
		insets.set(insets.top, insets.left + 3, insets.bottom, insets.right + 3);
		return insets;
	}

	/**
	 * Called for every painted cell. After the super call it clears text, tooltip and icon, sets
	 * base colors and border from isSelected, then takes the first matching instanceof branch.
	 * Order matters: an ImageIcon is also an Icon and takes the earlier branch. Most branches fill
	 * this label and fall through to setEnabled. The Boolean, JButton and JxComboBox branches, and
	 * FormattedValue cases wrapping them, return another component and skip that step.
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The super call sets its own colors and value text; the resets below override both, so
		// the look is decided entirely in this method.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);


		// These resets are needed because the label is reused; without them a tooltip or icon from
		// the previous cell would appear on this one.
		setText(null);
		setToolTipText(null);
		setIcon(null);
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.LEFT);
		setHorizontalTextPosition(SwingConstants.TRAILING);

		// Selected cells get a light gray background with a dark line border, others white with an
		// empty border. Later branches may still replace the background, for example Color,
		// APStatus or FormattedValue.
		if (isSelected)
		{
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(lineInsetsBorder);
		}
		else
		{
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(emptyBorder);
		}



		if (value != null)
		{
			// Numbers are right-aligned. Integer and Long print plain digits, Double goes through
			// FormatUtils.DECIMAL_MIT_NKS, and PercentValue uses its toString.
			if (value instanceof Integer)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
				if (value != null)
				{
					setText("" + ((Integer) value).intValue());
				}
				else
				{
					setText("");
				}
			}
			else if (value instanceof Long)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
				if (value != null)
				{
					setText("" + ((Long) value).longValue());
				}
				else
				{
					setText("");
				}
			}
			else if (value instanceof Double)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
				if (value != null)
				{
					setText("" + FormatUtils.DECIMAL_MIT_NKS.format(((Double) value).doubleValue()));
				}
				else
				{
					setText("");
				}
			}
			else if (value instanceof PercentValue)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
				if (value != null)
				{
					setText("" + value);
				}
				else
				{
					setText("");
				}
			}
			else if (value instanceof FormattedValue)
			{
				FormattedValue renderedObject = (FormattedValue) value;
				// render the wrapped object first, then apply the given formatting on top
				Component rendered = getTableCellRendererComponent(table, renderedObject.getTheObject(), isSelected, hasFocus, row, column);
				// If the wrapped value produced a different component (checkbox panel, button or
				// combo box), that component is returned untouched and the overrides are dropped.
				// Otherwise each non-null override replaces what the recursive call set. For
				// example, a wrapped Integer 5 with a red foreground shows "5" right-aligned in
				// red unless a justification override moves it.
				if (rendered != this)
				{
					return rendered;
				}
				if (renderedObject.getForeGround() != null)
				{
					setForeground(renderedObject.getForeGround());
				}
				if (renderedObject.getBackGround() != null)
				{
					setBackground(renderedObject.getBackGround());
				}
				if (renderedObject.getJustification() != null)
				{
					setHorizontalAlignment(renderedObject.getJustification());
				}
			}
			else if (value instanceof Activity)
			{
				// The empty-string concatenation turns a null name into the text "null".
				Activity activity = (Activity) value;
				setText("" + activity.getName());
				setToolTipText(activity.getDescription());
			}
			else if (value instanceof String)
			{
				setText(value.toString());
			}
			else if (value instanceof Color)
			{
				// The cell becomes a swatch: the text is a single space and the value itself
				// becomes the background, overriding the selection color.
				setText(" ");
				setBackground((Color) value);
			}
			else if (value instanceof Team)
			{
				Team team = (Team) value;
				if (team != null)
				{
					setText(team.getName());
					setToolTipText(team.getName());
				}
				// For a team where isFLM holds at its server date, the foreground becomes
				// Colors.FREMDLEISTUNG_FOREGROUND. The tooltip is replaced by HTML showing the
				// team name, the translated "Firma" label, the root company's name and its
				// getLieferantennummer value. The root company must be non-null in that case.
				if (team.isFLM(team.getServerDate()))
				{
					setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
					Company company = team.getRootCompany();
					setToolTipText(
					        "<html><strong>" + team.getName() + "</strong><hr>" + dict.translate("Firma") + ": " + company.getName() + " ("
					                + company.getLieferantennummer() + ")</html>");
				}
			}
			else if (value instanceof Company)
			{
				Company comp = (Company) value;
				setText(comp.getName());

				// The company tooltip comes from the visiting address when there is one; otherwise
				// there is no tooltip.
				setToolTipText(comp.getBesuchsAdresse() != null ? comp.getBesuchsAdresse().getToolTipText() : null);
			}
			else if (value instanceof Location)
			{
				setText(((Location) value).getName());
			}
			else if (value instanceof Person)
			{
				Person person = (Person) value;
				// Text is surname, comma, first name, a space and the name affix. A null affix is
				// replaced by the empty string, which leaves a trailing space.
				String na = person.getNameaffix() == null ? "" : person.getNameaffix();
				setText(person.getSurname() + ", " + person.getFirstname() + " " + na);
				setToolTipText(person.getToolTipText());
			}

			else if (value instanceof Date)
			{
				// Shows the medium date followed by the short weekday from sdfE, both taken from
				// the shared static formatters.
				setText(dfm.format((Date) value) + " " + sdfE.format((Date) value));
			}
			else if (value instanceof DateUtil)
			{
				setText(dfm.format((DateUtil) value) + " " + sdfE.format((DateUtil) value));
			}
			else if (value instanceof TimeUtil)
			{
				TimeUtil time = (TimeUtil) value;
				// Text stays empty when the TimeUtil holds no time.
				if (time != null && time.getTime() != null)
				{
					setText(tf.format(time.getTime()));
				}
			}
			else if (value instanceof Breaks)
			{
				setText(((Breaks) value).getName());
				setToolTipText(((Breaks) value).getToolTipText());
			}

			else if (value instanceof Dailymodel)
			{
				Dailymodel dailymodel = (Dailymodel) value;
				// A name N with identifier X gives "N (X)"; a null identifier gives "N (?)".
				String text = null;
				if (dailymodel.getIdentifier() != null)
				{
					text = dailymodel.getName() + " (" + dailymodel.getIdentifier() + ")";
				}
				else
				{
					text = dailymodel.getName() + " (?)";
				}
				setText(text);
				setToolTipText(dailymodel.getToolTipText());
			}
			else if (value instanceof Weekmodel)
			{
				Weekmodel weekmodel = ((Weekmodel) value);
				setText(weekmodel.getName());
				setToolTipText(weekmodel.getToolTipText());
			}
			else if (value instanceof ImageIcon)
			{
				// Icons are centered. With text position LEFT, any text would sit left of the
				// icon, but the text was cleared above.
				setHorizontalAlignment(SwingConstants.CENTER);
				ImageIcon ii = (ImageIcon) value;
				setIcon(ii);
				if (ii != null)
				{
					setHorizontalAlignment(SwingConstants.CENTER);
					setHorizontalTextPosition(SwingConstants.LEFT);
				}
			}
			else if (value instanceof Duration)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
				// The flag set through setRenderDurationDecimal picks the formatter at each paint.
				if (renderDurationDecimal)
					setText(durationFormatDecimal.format(value));
				else
					setText(durationFormatHH_MM.format(value));
			}
			else if (value instanceof Transponder)
			{
				Transponder transponder = (Transponder) value;
				setText("" + transponder.getNummer());
				// HTML tooltip with the number in bold and the transponder type's terminal maker
				// below it; the transponder type must be non-null.
				String string = "<strong>" + transponder.getNummer() + "</strong><br>"
				        + transponder.getTransponderTyp().getTerminalHersteller();

				setToolTipText("<html>" + string + "</html>");
			}
			else if (value instanceof Costcentre)
			{
				Costcentre costcentre = (Costcentre) value;
				setText(costcentre.getNummer());
				setToolTipText(costcentre.getBeschreibung());
			}

			else if (value instanceof AbwesenheitsartAnTag)
			{
				AbwesenheitsartAnTag abwesenheitsartAnTag = (AbwesenheitsartAnTag) value;
				setText(abwesenheitsartAnTag.getName());
				setToolTipText(abwesenheitsartAnTag.getToolTipText());
			}
			else if (value instanceof AbwesenheitsartImVertrag)
			{
				AbwesenheitsartImVertrag abwesenheitsartImVertrag = (AbwesenheitsartImVertrag) value;
				setText(abwesenheitsartImVertrag.getName());
				setToolTipText(abwesenheitsartImVertrag.getToolTipText());

			}
			else if (value instanceof Holiday)
			{
				Holiday holiday = (Holiday) value;
				// The holiday period uses the short date format. A missing start leaves " - "
				// followed by the end date, a missing end leaves only the start, and both missing
				// give empty text.
				String str = "";
				if (holiday.getVon() != null)
				{
					str += df.format(holiday.getVon());
				}
				if (holiday.getBis() != null)
				{
					str += " - " + df.format(holiday.getBis());
				}
				setText(str);
			}
			else if (value instanceof Boolean || value instanceof BoolUtils)
			{
				// Boolean and BoolUtils cells paint through cbPanel instead of this label. A
				// BoolUtils flagged isGeerbt gets a "*" label beside the box, otherwise a single
				// space, and its isEditable decides whether the box appears enabled. A plain
				// Boolean always appears enabled, and a null selection shows unchecked.
				Boolean selected = null;
				BoolUtils bu = null;

				checkBox.setText(" ");

				if (value instanceof BoolUtils)
				{
					bu = (BoolUtils) value;
					if (bu.isGeerbt())
						checkBox.setText("*");
					selected = bu.getBoolean();
				}
				else
				{
					selected = (Boolean) value;
				}

				// The panel copies the label's selection scheme. The checkbox is made non-opaque
				// so the panel background shows through it.
				if (isSelected)
				{
					cbPanel.setBackground(Color.LIGHT_GRAY);
					checkBox.setBackground(Color.LIGHT_GRAY);
					checkBox.setOpaque(false);

					cbPanel.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
				}
				else
				{
					cbPanel.setBackground(Color.WHITE);
					checkBox.setBackground(Color.WHITE);
					checkBox.setOpaque(false);

					cbPanel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
				}
				if (bu != null)
				{
					checkBox.setEnabled(bu.isEditable());
				}
				else
				{
					checkBox.setEnabled(true);
				}

				if (selected != null)
				{
					checkBox.setSelected(selected);
				}
				else
				{
					checkBox.setSelected(false);
				}

				checkBox.setForeground(Color.BLACK);
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);
				// Returning here skips setEnabled(table.isEnabled()) at the end, so the box's
				// enabled state depends only on the value.
				return cbPanel;
			}

			else if (value instanceof JButton)
			{
				// Component values, this JButton and the JxComboBox below, are painted as they
				// are; the renderer changes nothing on them.
				return (JButton) value;
			}
			else if (value instanceof Waehrung)
			{
				Waehrung waehrung = (Waehrung) value;
				setText("" + waehrung.getName());
				setToolTipText(waehrung.getToolTipText());
			}
			else if (value instanceof Continent)
			{
				Continent continent = (Continent) value;
				setText("" + continent.getName());
				setToolTipText(continent.getToolTipText());
			}
			else if (value instanceof Schichtplan)
			{
				Schichtplan sp = (Schichtplan) value;
				setText(sp.getName());
				setToolTipText(sp.getToolTipText());
			}

			else if (value instanceof Workingtimemodel)
			{
				Workingtimemodel workingtimemodel = (Workingtimemodel) value;
				if (workingtimemodel != null)
				{
					setText(workingtimemodel.getName());
					setToolTipText(workingtimemodel.getToolTipText());
				}
				else
				{
					setText("---");
				}

			}
			else if (value instanceof Projekttyp)
			{
				Projekttyp projekttyp = (Projekttyp) value;
				setText("" + projekttyp.getName());
				setToolTipText(projekttyp.getBeschreibung());
			}

			else if (value instanceof State)
			{
				State state = (State) value;
				if (state != null)
				{
					setText(state.getName());
					setToolTipText(state.getToolTipText());
				}
			}
			else if (value instanceof Plz)
			{
				Plz plz = (Plz) value;
				if (plz != null)
				{
					setText(plz.getName());
					setToolTipText(plz.getToolTipText());
				}
			}
			else if (value instanceof Country)
			{
				Country country = (Country) value;
				if (country != null)
				{
					setText(country.getName());
					setToolTipText(country.getToolTipText());
				}
			}

			else if (value instanceof Buchungsart)
			{
				Buchungsart buchungsart = (Buchungsart) value;
				if (buchungsart != null)
				{
					setText(buchungsart.getName());
					setToolTipText(buchungsart.getToolTipText());
				}
			}

			else if (value instanceof XProjektKonto)
			{
				XProjektKonto xProjektKonto = (XProjektKonto) value;
				if (xProjektKonto != null)
				{
					setText(xProjektKonto.getName());
				}
			}
			else if (value instanceof XProjektLieferLeistungsart)
			{
				XProjektLieferLeistungsart lieferLeistungsart = (XProjektLieferLeistungsart) value;
				if (lieferLeistungsart != null)
				{
					setText(lieferLeistungsart.getName());
				}
			}
			else if (value instanceof APZuordnungPerson)
			{
				APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) value;
				if (apZuordnungPerson != null)
				{
					setText(apZuordnungPerson.getName());
				}
			}
			else if (value instanceof Arbeitspaket)
			{
				Arbeitspaket arbeitspaket = (Arbeitspaket) value;
				if (arbeitspaket != null)
				{
					// A work package without a name shows the translated word "Arbeitspaket"
					// rather than empty text.
					String apName = arbeitspaket.getName();
					if(apName == null) {
						apName = dict.translate("Arbeitspaket");
					}
					setText(apName);
				}
			}
			else if (value instanceof VirtuellesArbeitspaket)
			{
				VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) value;
				if (virtuellesArbeitspaket != null)
				{
					setText(virtuellesArbeitspaket.getName());
				}
			}
			else if (value instanceof VirtuellesArbeitspaketGruppe)
			{
				VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe) value;
				if (virtuellesArbeitspaketGruppe != null)
				{
					setText(virtuellesArbeitspaketGruppe.getName());
				}
			}
			else if (value instanceof IAbstractBuchbareAPZuordnung)
			{
				IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) value;
				if (abstractBuchbareAPZuordnung != null)
				{
					setText(abstractBuchbareAPZuordnung.getName());
				}
			}
			else if (value instanceof SystemrollenTypComparable)
			{
				SystemrollenTypComparable systemrollenTyp = (SystemrollenTypComparable) value;
				if (systemrollenTyp != null)
				{
					setText(systemrollenTyp.getTyp());
				}
			}
			else if (value instanceof KalenderCellObject)
			{
				KalenderCellObject kalenderCellObject = (KalenderCellObject) value;
				if (kalenderCellObject != null)
				{
					// Calendar cells show their value string centered.
					setText(kalenderCellObject.getValue());
					setHorizontalAlignment(SwingConstants.CENTER);
					setHorizontalTextPosition(SwingConstants.LEFT);
				}
			}
			else if (value instanceof APStatus)
			{
				APStatus apStatus = (APStatus) value;
				if (apStatus != null)
				{
					// The background comes from the first matching status in the order aktiv,
					// erledigt, Nacharbeit, Planung, ruht, and is darkened when the row is
					// selected. A status matching none keeps the base background. Name and
					// description are translated, and the text is centered.
					if (apStatus.isAktiv())
					{
						setBackground(isSelected ? colors.getYellow().darker() : colors.getYellow());
					}
					else if (apStatus.isErledigt())
					{
						setBackground(isSelected ? colors.getGreen().darker() : colors.getGreen());
					}
					else if (apStatus.isNacharbeit())
					{
						setBackground(isSelected ? colors.getCNacharbeit().darker() : colors.getCNacharbeit());
					}
					else if (apStatus.isPlanung())
					{
						setBackground(isSelected ? colors.getCPlanung().darker() : colors.getCPlanung());
					}
					else if (apStatus.isRuht())
					{
						setBackground(isSelected ? colors.getRuht().darker() : colors.getRuht());
					}

					setText(dict.translate(apStatus.getName()));
					setToolTipText(dict.translate(apStatus.getBeschreibung()));
					setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
			else if (value instanceof Firmenrolle)
			{
				Firmenrolle firmenrolle = (Firmenrolle) value;
				setText(firmenrolle.getName());
			}
			else if (value instanceof Systemrolle)
			{
				Systemrolle systemrolle = (Systemrolle) value;
				setText(systemrolle.getName());
			}
			else if (value instanceof MeldeKlasse)
			{
				MeldeKlasse meldeKlasse = (MeldeKlasse) value;
				setText(meldeKlasse.getName());
			}

			else if (value instanceof Icon)
			{
				setHorizontalAlignment(SwingConstants.CENTER);
				setIcon((Icon) value);
			}
			else if (value instanceof JxComboBox)
			{
				return (JxComboBox) value;
			}
			else if (value instanceof ProjektNummerFullString)
			{
				setText(((ProjektNummerFullString) value).getString());
			}
			else if (value instanceof KontoElement)
			{
				KontoElement kontoElement = (KontoElement) value;
				// Number and name are joined by one space; Stundensatz below joins rate and
				// currency the same way.
				setText(kontoElement.getNummer() + " " + kontoElement.getName());
			}
			else if (value instanceof Stundensatz)
			{
				Stundensatz satz = (Stundensatz) value;
				setText(satz.getStundensatz() + " " + satz.getWaehrung());
			}
			else if (value instanceof Person.PERSONEN_GRUPPE)
			{
				Person.PERSONEN_GRUPPE personenGruppe = (Person.PERSONEN_GRUPPE) value;
				setText("" + personenGruppe);
				// The person group shows its toString as text and its translatable string as
				// tooltip.
				setToolTipText(personenGruppe.getTranslatableString().toString());
			}
			else if (value instanceof BewerbungsBewertungsPunkte)
			{
				BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte = (BewerbungsBewertungsPunkte) value;
				setText(bewerbungsBewertungsPunkte.getName());
			}
			else if (value instanceof AktivitaetTyp)
			{
				AktivitaetTyp notizart = (AktivitaetTyp) value;
				setText(notizart.getName());
				// Uses a translated format string. With a Sperrfrist it fills in the name and the
				// day count: name N and 14 give the translated form of "N, Sperrfrist: 14 Tag(e)".
				// Without one, the tooltip reads the unbegrenzt form.
				if (notizart.getSperrfrist() != null)
				{
					setToolTipText(String.format(dict.translate("%1$s, Sperrfrist: %2$s Tag(e)"), notizart.getName(), notizart.getSperrfrist()));
				}
				else
				{
					setToolTipText(String.format(dict.translate("%1$s, Sperrfrist: unbegrenzt"), notizart.getName()));
				}
			}
			else if (value instanceof Skills)
			{
				Skills ski = (Skills) value;
				setText(ski.getName());
			}
			else if (value instanceof Stundenkonto)
			{
				Stundenkonto stundenkonto = (Stundenkonto) value;
				setText(stundenkonto.getName());
				setToolTipText(stundenkonto.getBeschreibung());
			}
			else if (value instanceof TranslatableString)
			{
				setText(((TranslatableString) value).toString());
			}
			else if (value instanceof Telefonnummer)
			{
				setText(((Telefonnummer) value).getName());
			}
			else
			{
				// Any type not matched above falls back to its toString.
				setText(value.toString());
			}
		}
		else
		{
			// A null value gives empty text with the base colors chosen above.
			setText("");
		}


		// Cells of a disabled table are painted disabled; branches that returned earlier skip this
		// step.
		setEnabled(table.isEnabled());
		return this;
	}

	public boolean isRenderDurationDecimal() {
		return this.renderDurationDecimal;
	}

	/**
	 * Builds the vacation section of getTooltip for one Urlaub and returns null when there is
	 * none. Here the two rejected flags are false, so a rejected vacation gets neither the
	 * "abgelehnt" label nor the rejected color. getUrlaubsZustandText falls through to "Abwesend",
	 * and getBackgroundColorVonUrlaub falls through to the approved color unless the in-offer or
	 * not-available check matches. The result starts with "<hr>" and has no html wrapper, because
	 * getTooltip adds one.
	 */
	private static String getUrlaubsTooltip(Tageszeitbuchung tzb, Urlaub urlaub, LauncherInterface launcher)
	{
		if (urlaub == null)
		{
			return null;
		}
		final boolean urlaubGeplant = true;
		final boolean urlaubAbgelehnt = false;
		final boolean urlaubBeantragt = true;
		final boolean urlaubZurKenntis = true;
		final boolean urlaubGenehmigt   = true;
		final boolean gleitzeitBeantragt = true;
		final boolean gleitzeitGenehmigt = true;
		final boolean gleitzeitAbgelehnt = false;
		final boolean abwesenheit = true;
		// getUrlaubsdaten turns the single vacation and the booking date into the list of lists
		// that getToolTipUrlaub reads as Urlaub, total days and days on this date.
		return getToolTipUrlaub(launcher, TagImJahr.getUrlaubsdaten(Arrays.asList(urlaub), tzb.getDate()),
                launcher.getTranslator(),
		        tzb.getDate(), urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,
		        urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, gleitzeitAbgelehnt, abwesenheit,
		        TooltipTageszeitbuchungParameter.getInstance(launcher));
	}

	/**
	 * Builds a complete HTML tooltip for several vacations on the booking's date, with every flag
	 * on. Rejected vacations therefore get the "abgelehnt" label, and rejected vacation or
	 * flexitime entries get their rejected colors. urlaube must be non-null; an empty list returns
	 * "" rather than an empty html pair. Each vacation is converted separately and the fragments,
	 * each starting with "<hr>", are concatenated.
	 */
	public static String getUrlaubsTooltip(Tageszeitbuchung tzb, List<Urlaub> urlaube, LauncherInterface launcher)
	{
		if (urlaube.isEmpty())
			return "";

		final boolean urlaubGeplant = true;
		final boolean urlaubAbgelehnt = true;
		final boolean urlaubBeantragt = true;
		final boolean urlaubZurKenntis = true;
		final boolean urlaubGenehmigt   = true;
		final boolean gleitzeitBeantragt = true;
		final boolean gleitzeitGenehmigt = true;
		final boolean gleitzeitAbgelehnt = true;
		final boolean abwesenheit = true;
		String ret = "<html>";
		for (final Urlaub urlaub : urlaube)
		{
			ret += getToolTipUrlaub(launcher, TagImJahr.getUrlaubsdaten(Arrays.asList(urlaub), tzb.getDate()),
                    launcher.getTranslator(),
			        tzb.getDate(), urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,
			        urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, gleitzeitAbgelehnt, abwesenheit,
			        TooltipTageszeitbuchungParameter.getInstance(launcher));
		}

		ret += "</html>";
		return ret;
	}


	/**
	 * Builds the HTML tooltip for one day's booking. It starts with the medium date, a translated
	 * "Heute" for today, any bridge day and bank holiday, and the full weekday. The vacation
	 * details, the balance-day description and any time-data errors or working-time violations
	 * follow, each section opened by "<hr>". tzb and its date must be non-null.
	 */
	public static String getTooltip(Tageszeitbuchung tzb, LauncherInterface launcher)
	{
        Translator dict = launcher.getTranslator();
		Date date = tzb.getDate();
		StringBuilder str = new StringBuilder();
		str.append(dfm.format(date));

		if (DateUtil.equals(new Date(), date))
		{
			str.append(", ").append(dict.translate("Heute"));
		}
		if (tzb.getBrueckentag() != null)
		{
			str.append(", ").append(tzb.getBrueckentag());
		}

		if (tzb.getFeiertag() != null)
		{
			str.append(", ").append(tzb.getFeiertag().getBankHoliday());
		}
		str.append(", ").append(dfTag.format(date));

 		Urlaub urlaub = null;
		// A vacation exception on the day suppresses the vacation section entirely.
		if (tzb.getUrlaubAusnahme() == null)
		{
			urlaub = tzb.getUrlaub();
		}

		if (urlaub != null)
		{
			str.append(getUrlaubsTooltip(tzb, urlaub, launcher));
		}
		if (tzb.getBalanceDay() != null && tzb.getBalanceDay().getBeschreibung() != null)
		{
			str.append("<hr>").append(tzb.getBalanceDay().getBeschreibung());
		}

			Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzung = tzb.getKernzeitverletzung();
			// This block is entered for duplicate bookings, time booked despite a full-day
			// absence, a past day with target time but no credited time, a core-time violation, or
			// an incorrectly booked day. "Past" means before the person's server date. Inside, the
			// missing-bookings and unauthorized-absence lines also require a past day, so today
			// and future days never show them.
			if ((tzb.getDoppeltBuchungen() != null && !tzb.getDoppeltBuchungen().isEmpty()) ||
					tzb.isAngerechneteZeitTrotzGanztaegigerUrlaub() ||
					(tzb.isSollzeitOhneAngerechneteZeit() && tzb.getDate().beforeDate(tzb.getPerson().getServerDate())) ||
					(kernzeitverletzung != null) ||
					!tzb.isTagKorrektGebucht())
			{

				boolean existZeitdatenfehler = false;
				StringBuilder strZeitdatenfehler = new StringBuilder();
				strZeitdatenfehler.append("<b>").append(dict.translate("Zeitdatenfehler"))
						.append("</b>");

				// Because the last operand requires !isTagKorrektGebucht, the whole condition
				// reduces to a past day that is not correctly booked.
				// isSollzeitOhneAngerechneteZeit alone never triggers this line.
				if ((tzb.isSollzeitOhneAngerechneteZeit() || !tzb.isTagKorrektGebucht())
						&& tzb.getDate().beforeDate(tzb.getPerson().getServerDate())
						&& !tzb.isTagKorrektGebucht())
				{
					existZeitdatenfehler = true;
					strZeitdatenfehler.append("<br>").append(dict.translate("Unvollst\u00e4ndige Anzahl von Zeitbuchungen"));
				}

				if ((tzb.getDoppeltBuchungen() != null)
						&& !tzb.getDoppeltBuchungen().isEmpty())
				{
					existZeitdatenfehler = true;
					strZeitdatenfehler.append("<br>").append(dict.translate("Doppelte Buchungen"));
				}

				// The "Zeitdatenfehler" header is printed only when at least one of its lines was
				// added.
				if (existZeitdatenfehler)
				{
					str.append("<hr>");
					str.append(strZeitdatenfehler);
				}


				boolean existArbeitszeitverletzung = false;
				StringBuilder strArbeitszeitverletzung = new StringBuilder();
				strArbeitszeitverletzung.append("<b>").append(dict.translate("Arbeitszeitverletzung"))
						.append("</b>");


				// BEIDES, KOMMEN and GEHEN each add one translated line; any other value adds
				// nothing.
				if(kernzeitverletzung != null)
				{
					if(kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.BEIDES)
					{
						existArbeitszeitverletzung = true;
						strArbeitszeitverletzung.append("<br>")
								.append(dict.translate("Kernzeitverletzung kommen und gehen"));
					}
					else if(kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.KOMMEN)
					{
						existArbeitszeitverletzung = true;
						strArbeitszeitverletzung.append("<br>")
								.append(dict.translate("Kernzeitverletzung kommen"));
					}
					else if(kernzeitverletzung == Tageszeitbuchung.KERNZEITVERLETZUNG.GEHEN)
					{
						existArbeitszeitverletzung = true;
						strArbeitszeitverletzung.append("<br>")
								.append(dict.translate("Kernzeitverletzung gehen"));
					}
				}

				if (tzb.isAngerechneteZeitTrotzGanztaegigerUrlaub())
				{
					existArbeitszeitverletzung = true;
					strArbeitszeitverletzung.append("<br>").append(
							dict.translate("Erfasste Arbeitszeit trotz ganzt\u00e4giger nicht buchungspflichtiger Abwesenheit"));
				}

				if ((tzb.isSollzeitOhneAngerechneteZeit()
						|| !tzb.isTagKorrektGebucht())
						&& tzb.getDate().beforeDate(tzb.getPerson().getServerDate()))
				{
					// On a past, correctly booked day with target time but no credited time,
					// "Unerlaubt Abwesend" is appended. The flag is set only when there are no
					// duplicate bookings. With duplicates, the line appears only if another
					// violation also set the flag, for example a core-time violation, which then
					// shows both lines.
					if(tzb.isTagKorrektGebucht())
					{
						if((tzb.getDoppeltBuchungen() == null) || tzb.getDoppeltBuchungen().isEmpty())
						{
							existArbeitszeitverletzung = true;
						}
						strArbeitszeitverletzung.append("<br>").append(
								dict.translate("Unerlaubt Abwesend"));
					}
				}

				// The violation block follows the data-error block with a plain "<br>" when that
				// block was printed, and otherwise opens with its own "<hr>".
				if (existArbeitszeitverletzung)
				{
					if (existZeitdatenfehler)
					{
						str.append("<br>");
					}
					else
					{
						str.append("<hr>");
					}
					str.append(strArbeitszeitverletzung);
				}
			}

		return "<html>" + str + "</html>";
	}

	/**
	 * Takes effect at the next paint, so the table must be repainted before existing cells change.
	 */
	public void setRenderDurationDecimal(boolean renderDurationDecimal) {
		this.renderDurationDecimal = renderDurationDecimal;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Lazily created, shared settings and absence types used when building vacation tooltips.
	 */
	public static class TooltipTageszeitbuchungParameter
	{
		/**
		 * Read directly by getToolTipUrlaub: isFremdSystem adds the external-system status lines,
		 * and the three absence types feed getBackgroundColorVonUrlaub.
		 */
		private final Boolean isFremdSystem;
		private final AbwesenheitsartAnTag aat_dienstReise;
		private final AbwesenheitsartAnTag aatNichtVerfuegbar;
		private final AbwesenheitsartAnTag aatInAngebot;

		/**
		 * Reads the "orga.fremdsystem.urlaub" configuration flag and looks up the business-trip,
		 * not-available and in-offer absence types by their Java constants. Without a data server
		 * the flag is false and all three types are null. When a data server exists, the returned
		 * Konfiguration must be non-null because getBool is called on it directly.
		 */
		private TooltipTageszeitbuchungParameter(LauncherInterface launcher)
		{
			DataServer dataserver = launcher.getDataserver();

			if (dataserver != null)
			{
				Konfiguration konfiUrlaub = dataserver.getKonfig("orga.fremdsystem.urlaub", false);
				isFremdSystem = konfiUrlaub.getBool();

                aat_dienstReise = dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
                        AbwesenheitsartAnTag.DIENSTREISE);
                aatNichtVerfuegbar = dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
                        AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
                aatInAngebot = dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
                        AbwesenheitsartAnTag.IN_ANGEBOT);
			}
			else
			{
				isFremdSystem = false;
				aat_dienstReise = null;
				aatNichtVerfuegbar = null;
				aatInAngebot = null;
			}
		}

		/**
		 * Single cache shared by every caller of getInstance.
		 */
		static TooltipTageszeitbuchungParameter instance;

		/**
		 * The first call builds the instance from the launcher it receives. Later calls return
		 * that instance whatever launcher they pass, so later configuration or data-server changes
		 * are not seen. A first call made without a data server caches the fallback values
		 * permanently.
		 */
		static TooltipTageszeitbuchungParameter getInstance(LauncherInterface launcher)
		{
			if (instance == null)
			{
				instance = new TooltipTageszeitbuchungParameter(launcher);
			}
			return instance;
		}
	}

	/**
	 * Builds one colored div of HTML for each entry of urlaubeList. Each entry is a list holding
	 * the Urlaub at index 0, the total days as a Double at 1 and the days on datum as a Double at
	 * 2. The boolean flags go to getUrlaubsZustandText and getBackgroundColorVonUrlaub and decide
	 * which states get a label or a color. A null or empty list returns just "<hr>"; otherwise the
	 * result is "<hr>" followed by the divs. A logged-in person must exist, because its language
	 * and identity are read.
	 */
	public static String getToolTipUrlaub(LauncherInterface launcher, List<List> urlaubeList, Translator dict, DateUtil datum,
			boolean urlaubGeplant, boolean urlaubAbgelehnt, boolean urlaubBeantragt, boolean urlaubZurKenntis, boolean urlaubGenehmigt,
			boolean gleitzeitBeantragt, boolean gleitzeitGenehmigt, boolean gleitzeitAbgelehnt, boolean abwesenheit,
			TooltipTageszeitbuchungParameter tooltipTageszeitbuchungParameter)
	{

		StringBuilder strRet = new StringBuilder();
		if (urlaubeList != null && !urlaubeList.isEmpty())
		{
			for (List l : urlaubeList)
			{
				final Urlaub urlaub = (Urlaub) l.get(0);

				StringBuilder str = new StringBuilder();

				final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				// The absence type's name, in the login person's language, is bolded together with
				// the state in parentheses.
				str.append("<strong>")
						.append(abwesenheitsartAnTag.getNameOfFreiTexteObject(launcher.getLoginPerson().getSprache()));

				// Without a cancellation the vacation state text is shown. A requested, approved
				// or rejected cancellation replaces it with the matching translated cancellation
				// text.
				switch (urlaub.getStornoZustandEnum())
				{
					case KEIN:
						if (getUrlaubsZustandText(urlaub, datum, dict, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,
								urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit) != null)
						{
							str.append(" (" + getUrlaubsZustandText(urlaub, datum, dict, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt,
									urlaubZurKenntis, urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit) + ")");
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
				str.append("<br>").append(dict.translate("Zeitraum")).append(": ")
						.append(df.format(urlaub.getDatumVon())).append(" - ").append(df.format(urlaub.getDatumBis()));

				// The casts require Double values at indices 1 and 2; any other type there throws
				// a ClassCastException.
				double gesamtUrlaubInTage = (Double) l.get(1);
				double urlaubInTageEinzelnerTag = (Double) l.get(2);

				// For vacation types, the day's share is shown against the total when the vacation
				// spans more than this day. For example, 1.0 on this day of 5.0 in total shows the
				// day value, "von" and the total, while a single day of 1.0 shows only 1.0.
				if (abwesenheitsartAnTag.isUrlaub())
				{
					if (gesamtUrlaubInTage > urlaubInTageEinzelnerTag)
					{
						str.append(" <br>").append(dict.translate("Urlaubstage")).append(": ")
								.append(FormatUtils.DECIMAL_MIT_NKS.format(urlaubInTageEinzelnerTag)).append(" ")
								.append(dict.translate("von")).append(" ")
								.append(FormatUtils.DECIMAL_MIT_NKS.format(gesamtUrlaubInTage));
					}
					else
					{
						str.append(" <br>").append(dict.translate("Urlaubstage")).append(": ")
								.append(FormatUtils.DECIMAL_MIT_NKS.format(urlaubInTageEinzelnerTag));
					}
				}
				// In-offer and not-available entries get no substitute line; every other type
				// shows the substitute's name or "--".
				if (!(abwesenheitsartAnTag.getJavaConstant() == AbwesenheitsartAnTag.IN_ANGEBOT
						|| abwesenheitsartAnTag.getJavaConstant() == AbwesenheitsartAnTag.NICHT_VERFUEGBAR))
				{
					if (urlaub.getVertretung() != null)
					{
						str.append("<br>").append(dict.translate("Vertretung")).append(": ")
								.append(urlaub.getVertretung().getName());
					}
					else
					{
						str.append("<br>").append(dict.translate("Vertretung")).append(": --");
					}
				}

				// The getGewandelt date is inserted into the translated message about the change
				// from "zur Kenntnis" to "beantragt".
				if (urlaub.getGewandelt() != null)
				{
					String text = dict.translate("Gewandelt am %1$s von 'zur Kenntnis' nach 'beantragt'");
					str.append("<hr>").append(String.format(text,
							df.format(urlaub.getGewandelt())))
							.append("<br>");
				}

				// Reduced days appear when the factor is below 1 or the type's rating is below
				// 100. The value is factor times rating divided by 100: factor 0.5 with rating 100
				// gives 0.5, and factor 1.0 with rating 50 also gives 0.5.
				if (urlaub != null && (urlaub.getFaktor() < 1.0 || (urlaub.getAbwesenheitsartAnTag().getRating() < 100.0F)))
				{
					str.append("<br>").append(dict.translate("Tage")).append(": ")
							.append(FormatUtils.DECIMAL_MIT_NKS.format(urlaub.getFaktor()
									* urlaub.getAbwesenheitsartAnTag().getRating() / 100.0));
				}

				// getWorkflow must not return null. Each workflow with a parent adds a line, and
				// replaceFirst removes the leading "<br>" so the list starts directly after the
				// "<hr>". If no workflow has a parent, an "<hr>" is still added with nothing after
				// it.
				List<Workflow> workflows = urlaub.getWorkflow();
				if (workflows.size() > 0)
				{
					StringBuilder sw = new StringBuilder();
					for (Workflow workflow : workflows)
					{
						if (workflow != null && workflow.getParent() != null)
						{
							sw.append("<br>").append(dict.translate("Workflow")).append(": ")
									.append(workflow.getParent().getName());
						}
					}
					str.append("<hr>").append(sw.toString().replaceFirst("<br>", ""));
				}

				// One divider precedes both remarks. The remarks are escaped with escapeHtml4 so
				// their characters cannot break the surrounding HTML. The private remark appears
				// only when the logged-in person equals getPerson_2.
				if (urlaub.getBemerkung() != null || urlaub.getBemerkungPrivat() != null)
				{
					str.append("<hr>");
				}

				if (urlaub.getBemerkung() != null)
				{
					str.append(dict.translate("Allgemeine Bemerkung")).append("<br>").append(StringEscapeUtils.escapeHtml4(urlaub.getBemerkung()));
				}

				if (urlaub.getBemerkungPrivat() != null && launcher.getLoginPerson().equals(urlaub.getPerson_2()))
				{
					str.append("<br>").append(dict.translate("Private Bemerkung")).append("<br>")
							.append(StringEscapeUtils.escapeHtml4(urlaub.getBemerkungPrivat()));
				}

				// The cancellation state is repeated as its own section at the end of the box.
				switch (urlaub.getStornoZustandEnum())
				{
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

				// With the external-system option, transfer and confirmation show as a red "nein"
				// or a green "ja" with a date. The cancellation transfer and confirmation lines
				// follow only for a vacation that isGueltig and has already been confirmed.
				if (tooltipTageszeitbuchungParameter.isFremdSystem)
				{
					str.append("<hr>");
					StringBuilder uebertragen = new StringBuilder();
					StringBuilder bestaetigt = new StringBuilder();
					if (urlaub.getFremdsystemGenehmigungBestaetigt() == null)
					{
						bestaetigt.append("<font color=\"#FF0000\">").append(dict.translate("nein"));
					}
					else
					{
						bestaetigt.append("<font color=\"#00EE00\">").append(dict.translate("ja"))
								.append(" " + dformat.format(urlaub.getFremdsystemGenehmigungBestaetigt()));
					}
					if (urlaub.getFremdsystemGenehmigungUebertragen() == null)
					{
						uebertragen.append("<font color=\"#FF0000\">").append(dict.translate("nein"));
					}
					else
					{
						uebertragen.append("<font color=\"#00EE00\">").append(dict.translate("ja"))
								.append(" " + dformat.format(urlaub.getFremdsystemGenehmigungUebertragen()));
					}
					uebertragen.append("</font>");
					bestaetigt.append("</font>");

					str.append(dict.translate("An Fremdsystem \u00fcbertragen")).append(" ").append(uebertragen);
					str.append("<br>").append(dict.translate("Von Fremdsystem best\u00e4tigt")).append(" ").append(bestaetigt);

					if (urlaub.isGueltig() && urlaub.getFremdsystemGenehmigungBestaetigt() != null)
					{
						StringBuilder uebertragenStorno = new StringBuilder();
						StringBuilder bestaetigtStorno = new StringBuilder();
						if (urlaub.getFremdsystemStornierungBestaetigt() == null)
						{
							bestaetigtStorno.append("<font color=\"#FF0000\">").append(dict.translate("nein"));
						}
						else
						{
							bestaetigtStorno.append("<font color=\"#00EE00\">").append(dict.translate("ja")).append(" ")
									.append(dformat.format(urlaub.getFremdsystemStornierungBestaetigt()));
						}
						if (urlaub.getFremdsystemStornierungUebertragen() == null)
						{
							uebertragenStorno.append("<font color=\"#FF0000\">").append(dict.translate("nein"));
						}
						else
						{
							uebertragenStorno.append("<font color=\"#00EE00\">").append(dict.translate("ja"))
									.append(" ").append(dformat.format(urlaub.getFremdsystemStornierungUebertragen()));
						}
						uebertragenStorno.append("</font>");
						bestaetigtStorno.append("</font>");
						str.append("<br>").append(dict.translate("Stornierung an Fremdsystem \u00fcbertragen"))
								.append(" ").append(uebertragenStorno);
						str.append("<br>").append(dict.translate("Stornierung von Fremdsystem best\u00e4tigt"))
								.append(" ").append(bestaetigtStorno);
					}
				}
				// getLogbookEntries must not return null. The first entry's date is shown as the
				// request date, except for in-offer and not-available types.
				List<LogImpl> list = urlaub.getLogbookEntries();
				if (list.size() > 0)
				{
					LogImpl lb = list.get(0);
					Date beantragt = lb.getDate();
					if (beantragt != null)
					{
						if (!(abwesenheitsartAnTag.getJavaConstant() == AbwesenheitsartAnTag.IN_ANGEBOT)
								&& !(abwesenheitsartAnTag.getJavaConstant() == AbwesenheitsartAnTag.NICHT_VERFUEGBAR))
						{
							str.append("<hr>").append(dict.translate("Beantragt")).append(": ")
									.append(df.format(beantragt));
						}
					}
				}

				if (urlaub.getEingetragenDurch() != null)
				{
					str.append("<br>").append(dict.translate("Durch")).append(": ")
							.append(urlaub.getEingetragenDurch().getName());
				}

				// The box color comes from getBackgroundColorVonUrlaub, and a null result falls
				// back to the approved-vacation color. The arguments there place abwesenheit
				// before gleitzeitAbgelehnt, which is the reverse of this method's own parameter
				// order.
				Color backgroundColorVonUrlaub = getBackgroundColorVonUrlaub(launcher.getColors(),
						urlaub, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt,
						gleitzeitBeantragt,
						gleitzeitGenehmigt, abwesenheit, gleitzeitAbgelehnt, tooltipTageszeitbuchungParameter.aat_dienstReise,
						tooltipTageszeitbuchungParameter.aatInAngebot, tooltipTageszeitbuchungParameter.aatNichtVerfuegbar);
				String sColor = null;
				if (backgroundColorVonUrlaub != null)
				{
					sColor = Colors.makeHexString(backgroundColorVonUrlaub);
				}
				else
				{
					sColor = Colors.makeHexString(launcher.getColors().getUrlaubGenehmigt());
				}

				strRet.append("<div style=\"padding:2px; margin-top:2px; background: ").append(sColor)
						.append("\">").append(str).append("</div>");
			}
			// Both returns add the "<hr>" prefix, so callers get a leading divider even when no
			// div was built.
			if (!strRet.toString().isEmpty())
			{
				return "<hr>" + strRet;
			}
		}
		return "<hr>" + strRet.toString();
	}

	/**
	 * Picks the state label for the tooltip header. Vacation types label each of their five states
	 * when the matching flag is true. Flexitime labels only requested and approved, and other
	 * absence types get "Abwesend" when abwesenheit is set. A state whose flag is false, or that
	 * has no branch, such as rejected flexitime, also falls through to the translated "Abwesend".
	 */
	protected static String getUrlaubsZustandText(Urlaub urlaub, Date date, Translator dict, boolean urlaubGeplant,
			boolean urlaubAbgelehnt, boolean urlaubBeantragt, boolean urlaubZurKenntis, boolean urlaubGenehmigt,
			boolean gleitzeitBeantragt, boolean gleitzeitGenehmigt, boolean abwesenheit)
	{
		IUrlaub.Zustand zustand = urlaub.getZustandEnum();


		if (urlaub.getAbwesenheitsartAnTag().isUrlaub())
		{
			if (zustand == IUrlaub.Zustand.GEPLANT)
			{
				if (urlaubGeplant)
				{
					return dict.translate("geplant");
				}
			}
			else if (zustand == IUrlaub.Zustand.ABGELEHNT)
			{
				if (urlaubAbgelehnt)
				{
					return dict.translate("abgelehnt");
				}
			}
			else if (zustand == IUrlaub.Zustand.BEANTRAGT)
			{
				if (urlaubBeantragt)
				{
					return dict.translate("beantragt");
				}
			}
			else if (zustand == IUrlaub.Zustand.ZURKENNTNIS)
			{
				if (urlaubZurKenntis)

				{
					return dict.translate("zur Kenntnis");
				}
			}
			else if (zustand == IUrlaub.Zustand.GENEHMIGT)
			{
				if (urlaubGenehmigt)
				{
					return dict.translate("genehmigt");
				}
			}
		}
		else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit())
		{
			if (zustand == IUrlaub.Zustand.BEANTRAGT)
			{
				if (gleitzeitBeantragt)
				{
					return dict.translate("beantragt");
				}
			}
			else if (zustand == IUrlaub.Zustand.GENEHMIGT)

			{
				if (gleitzeitGenehmigt)
				{
					return dict.translate("genehmigt");
				}
			}

		}
		else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit())
		{
			if (abwesenheit)
			{
				return dict.translate("Abwesend");
			}
		}
		return dict.translate("Abwesend");
	}

	/**
	 * Returns the box color for a vacation, or null when there is none. Vacation and flexitime
	 * states use their Colors entry when the matching flag is true. A business trip, compared by
	 * equals with aat_dienstReise, uses its configured color or the Dienstreise default. Other
	 * absence types use their own color, or the absent color, when abwesenheit is set. Anything
	 * unmatched continues to the in-offer and not-available checks and finally to the
	 * approved-vacation color.
	 */
	protected static Color getBackgroundColorVonUrlaub(Colors colors, Urlaub urlaub, boolean urlaubGeplant,
			boolean urlaubAbgelehnt, boolean urlaubBeantragt, boolean urlaubZurKenntis, boolean urlaubGenehmigt,
			boolean gleitzeitBeantragt, boolean gleitzeitGenehmigt, boolean abwesenheit, boolean gleitzeitAbgelehnt,
			AbwesenheitsartAnTag aat_dienstReise, AbwesenheitsartAnTag aatInAngebot, AbwesenheitsartAnTag aatNichtVerfuegbar)
	{
		if (urlaub == null)
		{
			return null;
		}

		IUrlaub.Zustand zustand = urlaub.getZustandEnum();
		if (urlaub.getAbwesenheitsartAnTag().isUrlaub())
		{
			// Urlaub
			if (zustand == IUrlaub.Zustand.GEPLANT)
			{
				if (urlaubGeplant)
				{
					return colors.getUrlaubGeplant();
				}
			}

			else if (zustand == IUrlaub.Zustand.ABGELEHNT)
			{
				if (urlaubAbgelehnt)
				{
					return colors.getUrlaubAbgelehnt();
				}
			}
			else if (zustand == IUrlaub.Zustand.BEANTRAGT)
			{
				if (urlaubBeantragt)
				{
					return colors.getUrlaubBeantragt();
				}
			}
			else if (zustand == IUrlaub.Zustand.ZURKENNTNIS)
			{
				if (urlaubZurKenntis)
				{
					return colors.getUrlaubzurKenntis();
				}
			}
			else if (zustand == IUrlaub.Zustand.GENEHMIGT)
			{
				if (urlaubGenehmigt)
				{
					return colors.getUrlaubGenehmigt();
				}
			}
		}
		else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit())
		{
			// Gleitzeit
			if (zustand == IUrlaub.Zustand.BEANTRAGT)
			{
				if (gleitzeitBeantragt)
				{
					return colors.getGleitzeitBeantragt();
				}
			}
			else if (zustand == IUrlaub.Zustand.GENEHMIGT)
			{
				if (gleitzeitGenehmigt)
				{
					return colors.getGleitzeitGenehmigt();
				}
			}
			else if (zustand == IUrlaub.Zustand.ABGELEHNT)
			{
				if (gleitzeitAbgelehnt)
				{
					return colors.getGleitzeitAbgelehnt();
				}
			}
		}
		else
		{
			// Abwesenheit
			if (urlaub.getAbwesenheitsartAnTag().equals(aat_dienstReise))
			{
				// A configured ColorWrapper is converted to an opaque AWT Color from its red,
				// green and blue parts.
				ColorWrapper colorWrapper = aat_dienstReise.getFarbeAsColor();
				if (colorWrapper != null)
				{
					return new Color(colorWrapper.getRed(), colorWrapper.getGreen(), colorWrapper.getBlue());
				}
				else
				{
					return colors.getCDienstreise();
				}

			}
			else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit())
			{
				if (abwesenheit)
				{
					ColorWrapper colorWrapper = urlaub.getAbwesenheitsartAnTag().getFarbeAsColor();
					if (colorWrapper != null)
					{
						return new Color(colorWrapper.getRed(), colorWrapper.getGreen(), colorWrapper.getBlue());
					}
					else
					{
						return colors.getCAbwesend();
					}
				}
			}
		}
		// In-offer gets a brighter variant of the absent color and not-available a darker one. For
		// example, a rejected vacation with urlaubAbgelehnt false reaches this point and gets the
		// approved color unless one of these two checks matches.
		if (TagImJahr.hasZustand(aatInAngebot, Arrays.asList(urlaub)))
		{
			return colors.getCAbwesend().brighter();
		}
		if (TagImJahr.hasZustand(aatNichtVerfuegbar, Arrays.asList(urlaub)))
		{
			return colors.getCAbwesend().darker();
		}

		return colors.getUrlaubGenehmigt();
	}
}
