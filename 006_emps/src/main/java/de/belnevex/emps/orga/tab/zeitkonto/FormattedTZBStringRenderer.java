/*
 * Renders a table cell holding a FormattedTZBString. It takes the text from the standard cell
 * rendering and the tooltip from a separate default renderer, then paints the day's vacations as
 * colored shares behind the text. getTableCellRendererComponent stores the booking, its shares,
 * the background and the selection state in fields. paintComponent uses those fields when Swing
 * paints this renderer afterwards, so the two calls must stay in that order. Cells that have
 * shares become non-opaque so the painted shares stay visible.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Hier steht der Renderer für den FormattedTZBString
 */
public class FormattedTZBStringRenderer extends DefaultTableCellRenderer {

	private List<KalenderTagSollzeitFarbanteile> farbanteile;

	private Tageszeitbuchung tzb;

	private final Colors colors;
	private boolean isSelected;
	private Color bgd;

	private final DefaultRenderer defaultRenderer;

	public FormattedTZBStringRenderer(Colors colors)
	{
		this.colors = colors;

		defaultRenderer = new DefaultRenderer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Any other value type throws ClassCastException, and a null value fails at getTzb.
		FormattedTZBString formattedValue = (FormattedTZBString)value;

		Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The second renderer is used only to obtain the tooltip for this cell.
		DefaultTableCellRenderer defaultComponent = (DefaultTableCellRenderer) defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		setToolTipText(defaultComponent.getToolTipText());

		JLabel label = (JLabel)ret;


		Tageszeitbuchung tzb = formattedValue.getTzb();

		// Oben ausrichten
		label.setVerticalAlignment(SwingConstants.TOP);


		// Anteile befüllen => Berechnen ob es was abzurufen gibt!
		farbanteile = generateUrlaube(tzb);
		// Kept in fields because paintComponent, called later on this shared renderer, needs the
		// booking and shares of the cell last configured.
		this.tzb = tzb;

		KalenderRenderer.getBackgroundColor(colors, tzb);

		// Hintergrundfarbe
		bgd = formattedValue.getBackGround();

		if(bgd != null)
		{
			// Selected cells use a darker shade of the value's background, or of white when none
			// is given.
			setBackground(isSelected ? bgd.darker() : bgd);
		}
		else
		{
			setBackground(isSelected ? Color.WHITE.darker() : Color.WHITE);
		}

		if(!farbanteile.isEmpty())
		{
			// An opaque label would fill its background over the shares that paintComponent draws
			// first.
			setOpaque(false);
		}
		else
		{
			setOpaque(true);
		}

		// Textfarbe
		setForeground(Color.black);

		if (isSelected)
		{
			setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
		}
		else
		{
			setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);
		}

		this.isSelected = isSelected;

		return label;
	}

	/**
	 * Builds one color share per vacation of the booking, sorted by the shares' natural order; a
	 * booking with a vacation exception yields an empty list.
	 */
	protected List<KalenderTagSollzeitFarbanteile> generateUrlaube(Tageszeitbuchung tzb) {

		List<Urlaub> urlaube = tzb.getUrlaube();

		List<KalenderTagSollzeitFarbanteile> farbAnteile = new ArrayList<KalenderTagSollzeitFarbanteile>();

		for (Urlaub urlaub : urlaube) {

			// Bei vorhandener Urlaubsausnahme überspringen
			UrlaubAusnahme urlaubAusnahme = tzb.getUrlaubAusnahme();
			if (urlaubAusnahme != null) {
				continue;
			}

			Color colorFromUrlaub = urlaub.getColorFromUrlaub(colors, true);
			urlaub.getStornoZustandEnum();
			Color colorForStornozustand = PanelKalendertag.getColorForStornozustand(urlaub.getStornoZustandEnum(), colors);

			// Weights the vacation factor by the absence type's rating taken as a percent, e.g.
			// factor 0.5 with rating 80 gives 0.4.
			Double faktor = urlaub.getFaktor() * (double) urlaub.getAbwesenheitsartAnTag().getRating() / 100;

			KalenderTagSollzeitFarbanteile kalenderTagSollzeitFarbanteile = new KalenderTagSollzeitFarbanteile(
					colorFromUrlaub, colorForStornozustand, faktor);

			farbAnteile.add(kalenderTagSollzeitFarbanteile);
		}

		// Sortieren
		Collections.sort(farbAnteile);

		return farbAnteile;
	}

	@Override
	public void paintComponent(final Graphics g) {
		// Draws the background and shares first so the label text from super.paintComponent lands
		// on top.
		KalenderUtils.paintAbwesenheiten((Graphics2D) g, getWidth(), getHeight(), bgd, farbanteile, tzb, false, isSelected);

		super.paintComponent(g);
	}
}
