/*
 * Builds the content of one overview cell for a single KapazitaetenProTagProElementObject2. The
 * top row is a header with a load rating icon and load versus target duration; below it comes one
 * 16-pixel row per Auslastungsobject, each shown as an UebersichtsZellenElementLabel. The cell's
 * time window is derived first from the scaling enum and date, because the row labels use it to
 * decide whether an object starts or ends inside this cell. Header and rows are built once in the
 * constructor. setSelected rebuilds the borders and switches between the selected and default
 * backgrounds.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class UebersichtsZellenPanel extends JPanel {
	private static final long serialVersionUID = 2278012093676344553L;

	public static final Color AKTUELLER_TAG_BORDER_COLOR = Color.RED;

	private final KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject;
	private final DataServer dataServer;
	private final Locale localeOfLoginPerson;
	private TableLayout tableLayout;
	private JPanel headerPanel;
	private JPanel auslastungsobjectPanel;
	private Color defaultBackground;
	private final List<JLabel> orangeLabelList = new ArrayList<>();

	/**
	 * Time window of this cell, set once in the constructor and used to test each object's start
	 * and end dates.
	 */
	private DateUtil startDate;
	private DateUtil endDate;

	private boolean isSelected = false;

	public UebersichtsZellenPanel(KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject,
			DataServer dataServer, Locale localeOfLoginPerson) {

		this.kapazitaetenProTagProElementObject = kapazitaetenProTagProElementObject;
		this.dataServer = dataServer;
		this.localeOfLoginPerson = localeOfLoginPerson;

		// Default panel colour, replaced below for special days in the day view; setSelected
		// restores it on deselection.
		defaultBackground = getBackground();

		int daysteps = getKapazitaetenProTagProElementObject().getSkalierungEnum()
				.getDaysteps(getKapazitaetenProTagProElementObject().getDatum(), getLocaleOfLoginPerson());
		setStartDate(getKapazitaetenProTagProElementObject().getSkalierungEnum()
				.getFirstDay(getKapazitaetenProTagProElementObject().getDatum(), getLocaleOfLoginPerson()));
		// The window ends one second before the next period starts, e.g. a one-day step from a
		// midnight start ends at 23:59:59 that day. It must be set before the row panel is built
		// below.
		setEndDate(getStartDate().addDay(daysteps).addSeconds(-1));

		setLayout(getTableLayout());

		add(getHeaderPanel(), "0,0");
		add(getAuslastungsobjectPanel(), "0,1");

		// Transparent by default so the table shows through; only special days in the day view
		// become opaque with their own colour.
		setOpaque(false);

		// Saturday is checked first, then Sunday or holiday, and out-of-order only on the
		// remaining days, so a Saturday that is also out of order gets the Saturday colour.
		if (GesamtkapazitaetEnums.SkalierungEnum.TAGESANSICHT.equals(getKapazitaetenProTagProElementObject().getSkalierungEnum())) {
			if (getKapazitaetenProTagProElementObject().isSamstag()) {
				setOpaque(true);
				defaultBackground = Colors.SAMSTAG;
			}
			else if (getKapazitaetenProTagProElementObject().isSonntag() || getKapazitaetenProTagProElementObject().isFeiertag()) {
				setOpaque(true);
				defaultBackground = Colors.SONNTAG_FEIERTAG;
			}
			else {
				if (getKapazitaetenProTagProElementObject().isOutOfOrder()) {
					setOpaque(true);
					defaultBackground = Colors.ABWESEND_DEFAULT;
				}
			}
		}
	}

	private KapazitaetenProTagProElementObject2 getKapazitaetenProTagProElementObject() {
		return kapazitaetenProTagProElementObject;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	private Locale getLocaleOfLoginPerson() {
		return localeOfLoginPerson;
	}

	public DateUtil getStartDate() {
		return startDate;
	}

	public void setStartDate(DateUtil startDate) {
		this.startDate = startDate;
	}

	public DateUtil getEndDate() {
		return endDate;
	}

	public void setEndDate(DateUtil endDate) {
		this.endDate = endDate;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(
					new double[][] { { TableLayout.FILL }, {TableLayout.PREFERRED, TableLayout.PREFERRED } });
		}
		return tableLayout;
	}

	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new JPanel();
			headerPanel.setBorder(null);
			headerPanel.setOpaque(false);

			// Columns are 18 pixels for the icon, the rest for the text and a 5-pixel right
			// margin, in one 16-pixel row.
			headerPanel.setLayout(new TableLayout(new double[][] { { 18, TableLayout.FILL, 5 }, { 16 } }));

			// With no positive target, only a blank label spanning the icon and text columns is
			// added, which keeps the header row's height.
			if (getKapazitaetenProTagProElementObject().getSollAmTag() > 0) {
				long sollAmTag = ((getKapazitaetenProTagProElementObject().getSollAmTag() == -1) ? 0
						: getKapazitaetenProTagProElementObject().getSollAmTag());
				long auslastungsSumme = ((getKapazitaetenProTagProElementObject().getAuslastungSumme() == -1) ? 0
						: getKapazitaetenProTagProElementObject().getAuslastungSumme());

				// The icon is computed from the raw sum and target, not from the adjusted values
				// above.
				Icon auslastungsbewertungsIconSollAmTag = getKapazitaetenProTagProElementObject()
						.getAuslastungsbewertungsIcon(getKapazitaetenProTagProElementObject().getAuslastungSumme(),
								getKapazitaetenProTagProElementObject().getSollAmTag());

				JLabel label = new JLabel(auslastungsbewertungsIconSollAmTag, SwingConstants.RIGHT);
				headerPanel.add(label, "0,0");
				label = new JLabel(new Duration(auslastungsSumme).toString() + " / " + new Duration(sollAmTag).toString());
				label.setHorizontalAlignment(JLabel.RIGHT);
				headerPanel.add(label, "1,0");
			}
			else {
				headerPanel.add(new JLabel(" "), "0,0,1,0");
			}

		}
		return headerPanel;
	}

	private JPanel getAuslastungsobjectPanel() {
		if (auslastungsobjectPanel == null) {
			// The layout starts with no rows and gets one per list entry; zero gaps keep those
			// rows directly adjacent.
			TableLayout tableLayout = new TableLayout(new double[] { TableLayout.FILL }, new double[] {});

			tableLayout.setHGap(0);
			tableLayout.setVGap(0);

			auslastungsobjectPanel = new JPanel(tableLayout);

			auslastungsobjectPanel.setBorder(null);
			auslastungsobjectPanel.setOpaque(false);

			int rowIndex = 0;

			orangeLabelList.clear();

			// Position auf Zeilen aufteilen
			for (Auslastungsobject auslastungsobject : getKapazitaetenProTagProElementObject()
					.getAuslastungsobjectPositionList()) {
				// Every entry gets its 16-pixel row, null included, so an object's row index
				// equals its position in the list.
				tableLayout.insertRow(rowIndex, 16);

				JPanel panel = new JPanel(new BorderLayout(0, 0));
				panel.setOpaque(false);
				panel.setBorder(null);

				// Element in einem Label darstellen (mittig auf der Zeile)
				final UebersichtsZellenElementLabel label = new UebersichtsZellenElementLabel(" ");
				label.setHorizontalAlignment(JLabel.CENTER);
				panel.add(label, BorderLayout.CENTER);

				// Wenn kein Element dargestellt werden soll (kein freier Platz)
				// soll die Zeile leer bleiben
				if (auslastungsobject != null) {
					String text = "<html>";

					// Hintergrundstruktur der Positionen setzen
					// und Element zentriert auf der Zeile anzeigen

					label.setBackgroundColor(auslastungsobject.getFertigstellungsstatusColor());
					label.setNormalLabel(false);

					// An object starting inside this window gets its part number in bold and a
					// thick left border. One ending inside gets a thick right border, and one that
					// runs past both ends of the window gets neither.
					if (auslastungsobject.getStartDate() != null && DateUtil.between(auslastungsobject.getStartDate(),
							getStartDate(), getEndDate())) {
						text += "<b>" + auslastungsobject.getUebergeordnetesEinzelteilNummer().toString() + "</b>";
						label.setStartElement(true);
					}

					if (auslastungsobject.getEndDate() != null && DateUtil.between(auslastungsobject.getEndDate(),
							getStartDate(), getEndDate())) {
						label.setEndElement(true);
					}

					// Overdue is judged against this cell's date rather than the current date.
					if (auslastungsobject != null && auslastungsobject
							.isFertigstellungsterminUeberschritten(getKapazitaetenProTagProElementObject().getDatum())) {
						label.setTerminueberschreitung(true);
					}

					if (label.isStartElement()) {
						text += ": ";
					}

					// For a starting object the text becomes <html><b>N</b>: D h</html>, otherwise
					// <html>D h</html>, with N the part number and D the formatted duration.
					text += new Duration(auslastungsobject.getDauer()) + " h";

					text += "</html>";
					label.setText(text);

					orangeLabelList.add(label);
				}

				auslastungsobjectPanel.add(panel, "0," + rowIndex);

				rowIndex++;
			}
		}
		return auslastungsobjectPanel;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The renderer calls this on every paint, so it alone sets this panel's border. A red 3-pixel
	 * left and right edge marks the cell whose period has the same first day as the period
	 * containing today.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;

		Border outsideBorder = null;

		GesamtkapazitaetEnums.SkalierungEnum skalierungEnum = getKapazitaetenProTagProElementObject().getSkalierungEnum();
		DateUtil datum = getKapazitaetenProTagProElementObject().getDatum();
		DateUtil onlyDate = new DateUtil().getOnlyDate();
		if (skalierungEnum.getFirstDay(datum, getLocaleOfLoginPerson())
				.equals(skalierungEnum.getFirstDay(onlyDate, getLocaleOfLoginPerson()))) {
			outsideBorder = BorderFactory.createMatteBorder(0, 3, 0, 3, AKTUELLER_TAG_BORDER_COLOR);
		}

		if (isSelected) {
			Color colorForBackground = UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE;

			// Special days in the day view darken their own colour instead of taking the common
			// selection colour, so they stay recognisable while selected.
			if (GesamtkapazitaetEnums.SkalierungEnum.TAGESANSICHT
					.equals(getKapazitaetenProTagProElementObject().getSkalierungEnum())
					&& (getKapazitaetenProTagProElementObject().isFeiertag()
							|| getKapazitaetenProTagProElementObject().isSamstag()
							|| getKapazitaetenProTagProElementObject().isSonntag()
							|| getKapazitaetenProTagProElementObject().isOutOfOrder())) {
				colorForBackground = defaultBackground.darker();
			}

			setBackground(colorForBackground);

			// The selected look adds a 1-pixel dark grey line above and below, inside the optional
			// current-period edge.
			setBorder(BorderFactory.createCompoundBorder(outsideBorder,
					BorderFactory.createMatteBorder(1, 0, 1, 0, Color.DARK_GRAY)));

			getHeaderPanel().setOpaque(true);
			getHeaderPanel().setBackground(colorForBackground);

			getAuslastungsobjectPanel().setOpaque(true);
			getAuslastungsobjectPanel().setBackground(colorForBackground);
		}
		else {
			setBackground(defaultBackground);

			setBorder(BorderFactory.createCompoundBorder(outsideBorder, null));

			// The child panels turn transparent again so this panel's default or special-day
			// background shows through.
			getHeaderPanel().setOpaque(false);

			getAuslastungsobjectPanel().setOpaque(false);
		}
	}

}
