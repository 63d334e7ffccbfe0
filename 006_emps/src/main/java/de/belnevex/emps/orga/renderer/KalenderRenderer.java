/*
 * Renders calendar day cells for Tageszeitbuchung values. The background comes from weekend,
 * holiday and optionally absence state, bridge days get an extra border, and day labels carry the
 * calendar week on Mondays. The current server date is kept up to date through a day-change
 * listener. The renderer registers as object listener on whichever person setPerson sets.
 * Subclasses call setUrlaub so that paintComponent draws the coloured absence shares computed by
 * generateUrlaube beneath the normal label painting.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.IntUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.orga.model.ZeitkontoTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class KalenderRenderer extends JxTableRenderer implements EMPSObjectListener {

	/**
	 * The pattern "w" formats the week of the year, which getKW appends to Monday labels.
	 */
	public final static SimpleDateFormat dfKW = new SimpleDateFormat("w");
	protected Colors color;
	protected Country country;
	protected Person thePerson = null;
	protected final Translator dict;
	protected final ZeitkontoTableModel model;
	protected final DateFormat df;
	/**
	 * Set by newDate at construction and again on every day change the data server reports.
	 */
	protected DateUtil heute;
	protected final MatteBorder borderHeute, borderBrueckentag;
	protected Date serverTime;
	protected final DataServer dataserver;
	protected boolean paintUrlaub = false;

	protected List<KalenderTagSollzeitFarbanteile> farbanteile;
	protected Tageszeitbuchung tzb;
	/**
	 * Selection state saved by setUrlaub for paintComponent, which runs after the renderer call
	 * has returned.
	 */
	protected boolean isSelected2;
	
	public KalenderRenderer( LauncherInterface launcher, ZeitkontoTableModel tableModellAZVKalender, SimpleDateFormat sdf) {
		super(launcher);
		this.model = tableModellAZVKalender;
		dict = launcher.getTranslator();
		df = sdf;
		dataserver = launcher.getDataserver();
		color = launcher.getColors();
		borderHeute = BorderFactory.createMatteBorder(1, 0, 1, 0, launcher.getColors().getCNichtBuchbar());
		borderBrueckentag = BorderFactory.createMatteBorder(1, 0, 1, 0, launcher.getColors().getUrlaubBeantragt());
		// Called once before the listener is registered, so heute and serverTime are set for the
		// first render.
		newDate();
		dataserver.addDayChangeListener(new DayChangeListener() {
			@Override
			public void dayChanged(DateUtil newDate) {
				newDate();
			}
		});
	}

	private void newDate() {
		heute = new DateUtil(dataserver.getServerDate());
		// one day before the server date
		serverTime = new Date(heute.getTime() - 86400000L);
		// serverTime is derived before makeOnlyDate changes heute, so it is based on the
		// unmodified server date.
		heute.makeOnlyDate();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		// the attribute name starts with the class name; ids of persistent objects are resolved
		if (obj instanceof Long) {
			// For example, the attribute "Foo_bar" gives the class name "Foo". Class.forName needs
			// a fully qualified name, and the empty catch ignores unknown names, so obj stays the
			// raw Long.
			String[] split = attribute.split("_");
			String classString = split[0];

			try {
				Class objClass = Class.forName(classString);
				if (PersistentEMPSObject.class.isAssignableFrom(objClass)) {
					// Only ids whose class is a PersistentEMPSObject subtype are replaced by the
					// loaded object.
					obj = (Object) launcher.getDataserver().getObject((Long) obj);
				}
			} catch (ClassNotFoundException e) {
			}
		}

		objectChanged(theObject, obj);
	}

	/**
	 * Same as the three-argument form with absences not drawn, so the result depends only on
	 * weekend and holiday state.
	 */
	public static Color getBackgroundColor(Colors colors, Tageszeitbuchung element) {
		return getBackgroundColor(colors, element, false);
	}

	public static Color getBackgroundColor(Colors colors, Tageszeitbuchung element, boolean zeichneAbwesenheiten) {
		Color ret = null;

		// An absence colour applies only when the day has an Urlaub and no UrlaubAusnahme.
		if (zeichneAbwesenheiten) {
			if (element.getUrlaubAusnahme() == null && element.getUrlaub() != null) {
				Color back = getBackgroundUrlaub(colors, element.getUrlaub());
				if (back != null) {
					ret = back;
				}
			}
		}

		// Later checks overwrite earlier ones, so holiday beats Sunday, Sunday beats Saturday, and
		// Saturday beats absence. An approved vacation on a holiday therefore gets the holiday
		// colour. Null means no special colour.
		if (element.isSamstag()) {
			ret = colors.getWochenendTag1();
		}
		if (element.isSonntag()) {
			ret = colors.getWochenendTag2();
		}
		if (element.getFeiertag() != null) {
			ret = colors.getFeiertag();
		}
		return ret;
	}

	protected String getKW(Calendar calendar) {
		// On Mondays the week number is added, so a df output X becomes "X (n)", where n is the
		// week of the year.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			return df.format(calendar.getTime()) + " (" + dfKW.format(calendar.getTime()) + ")";
		} else {
			return df.format(calendar.getTime());
		}
	}

	/**
	 * Follows the same rule as the Calendar form, reading the weekday from the DateUtil and
	 * passing it straight to df.
	 */
	protected String getKW(DateUtil du) {
		if (du.getDayOfWeek() == Calendar.MONDAY) {
			return df.format(du) + " (" + dfKW.format(du) + ")";
		} else {
			return df.format(du);
		}

	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base renderer runs first, so the background and border set below take precedence
		// over what it set.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		super.setVerticalAlignment(TOP);

		if (value instanceof Tageszeitbuchung) {
			Tageszeitbuchung element = (Tageszeitbuchung) value;
			if (element != null) {
				Color back = getBackgroundColor(color, element);
				if (back != null) {
					setBackground(back);
				}

				if (element.getBrueckentag() != null) {
					// Wraps the current border, so the bridge-day lines sit outside whatever
					// border the base call set.
					setBorder(new CompoundBorder(borderBrueckentag, getBorder()));
				}
				setToolTipText(getTooltip(element, launcher));
			}
		}
		return this;
	}

	private void objectChanged(IAbstractPersistentEMPSObject theObject, Object obj) {
		if(theObject instanceof Urlaub) {
 
		}
		else if(obj instanceof BalanceDay) {
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject, null);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject, null);
	}

	public void setPerson(Person model) {
		// The identity check skips re-registering the same person. The old person is unsubscribed
		// before the new one is subscribed, so only the current person notifies this renderer.
		if (thePerson != model) {
			if (thePerson != null) {
				thePerson.removeEMPSObjectListener(this);
			}

			thePerson = model;
			if (thePerson != null) {
				thePerson.addEMPSObjectListener(this);
			}
		}

	}

	private boolean isBuchungsart(Buchungsart art, int javaConstant) {
		return IntUtils.equals(art.getJavaConstant(), javaConstant);
	}

	/**
	 * Pure absences return the absent colour whatever their state. Flexitime and vacation kinds
	 * map each Zustand to its own colour, and states not listed fall back to the approved-vacation
	 * colour. Any other kind returns null.
	 */
	public static Color getBackgroundUrlaub(Colors color, Urlaub urlaub) {
		IAbwesenheitsartAnTag art = urlaub.getAbwesenheitsartAnTag();

		if (art.isAbwesenheit()) {
			return color.getCAbwesend();
		}

		IUrlaub.Zustand zustand = urlaub.getZustandEnum();

		if (art.isGleitzeit()) {
			switch (zustand) {
				case ABGELEHNT:
					// Rejected and planned flexitime use brightened versions of the vacation
					// colours.
					return color.getUrlaubAbgelehnt().brighter();
				case GEPLANT:
					return color.getUrlaubGeplant().brighter();
				case BEANTRAGT:
					return color.getGleitzeitBeantragt();
				case GENEHMIGT:
					return color.getGleitzeitGenehmigt();
				default:
					return color.getUrlaubGenehmigt();
			}
		} else if (art.isUrlaub()) {
			switch (zustand) {
				case ABGELEHNT:
					return color.getUrlaubAbgelehnt();
				case BEANTRAGT:
					return color.getUrlaubBeantragt();
				case GENEHMIGT:
					return color.getUrlaubGenehmigt();
				case ZURKENNTNIS:
					return color.getUrlaubzurKenntis();
				default:
					return color.getUrlaubGenehmigt();
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Absence shares are drawn before super.paintComponent, so the label text lands on top of
		// them. setUrlaub makes the label non-opaque when shares exist, so the base painting does
		// not fill over them.
		if (paintUrlaub) {
			if (farbanteile != null) {
				KalenderUtils.paintAbwesenheiten((Graphics2D) g, this.getWidth(), this.getHeight(), this.getBackground(), farbanteile, tzb, false,
						isSelected2);
			}

		}
		super.paintComponent(g);
	}

	protected void setUrlaub(boolean isSelected, Tageszeitbuchung tageszeitbuchung) {
		paintUrlaub = true;
		// The shares and the day are kept for paintComponent, which runs later without access to
		// the cell value.
		farbanteile = generateUrlaube(tageszeitbuchung);
		tzb = tageszeitbuchung;

		// With no shares, opacity is left unchanged.
		if (!farbanteile.isEmpty()) {
			this.setOpaque(false);
		}

		this.isSelected2 = isSelected;
	}

	protected List<KalenderTagSollzeitFarbanteile> generateUrlaube(Tageszeitbuchung tzb) {
		List<Urlaub> urlaube = tzb.getUrlaube();
		List<KalenderTagSollzeitFarbanteile> farbAnteile = new ArrayList<>();
		for (Urlaub urlaub : urlaube) {
			// When the day has an UrlaubAusnahme no entry contributes, so the list stays empty.
			UrlaubAusnahme urlaubAusnahme = tzb.getUrlaubAusnahme();

			if (urlaubAusnahme == null) {
				Color colorFromUrlaub = urlaub.getColorFromUrlaub(launcher.getColors(), true);
				urlaub.getStornoZustandEnum();
				Color colorForStornozustand = PanelKalendertag.getColorForStornozustand(urlaub.getStornoZustandEnum(), launcher.getColors());
				// Share of the day: factor 0.5 with rating 100 gives 0.5, and factor 1 with rating
				// 50 also gives 0.5.
				Double faktor = urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;
				KalenderTagSollzeitFarbanteile kalenderTagSollzeitFarbanteile = new KalenderTagSollzeitFarbanteile(colorFromUrlaub, colorForStornozustand,
						faktor);
				farbAnteile.add(kalenderTagSollzeitFarbanteile);
			}
		}
		// Sorted by the natural order of KalenderTagSollzeitFarbanteile before it is handed to the
		// painter.
		Collections.sort(farbAnteile);
		return farbAnteile;
	}
}
