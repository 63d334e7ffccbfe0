/*
 * Renders the cells of a year calendar table. Column 0 strings become bold centred labels, row 0
 * shows weekday headers, and every other TagImJahr cell shows its day number. Those day cells are
 * decorated with absence, holiday and weekend colours, state or country holiday underlines, today
 * and bridge-day borders, a load bar and an HTML tooltip. The setters hold per-person state that
 * the render method reads. setYear reads the person and the inherited threshold, so it must run
 * after setPerson to load the right load values.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.base.ui.renderer.util.SaeulenIcon;
import de.belnevex.emps.base.ui.renderer.util.UrlaubsIcon;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

public class JahresKalenderRenderer extends KalenderRenderer {

	public static final int ROW_HEIGHT = 23;


	private Person person;

	/**
	 * Per-day load values for one year, indexed by day of year minus one; null when no person is
	 * set or the threshold is disabled.
	 */
	private List<Double> auslastung;

	/**
	 * Only a State (per-date Holiday lookup) or a Country (isFerienTag) affects rendering; any
	 * other type is ignored.
	 */
	private PersistentEMPSObject state;




	public JahresKalenderRenderer(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher, moduleInterface);
	}

	private static final Color selColor = new Color(66, 128, 255);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The same component paints every cell, so all properties are reset first; otherwise a
		// border, icon or colour from the previous cell would carry over.
		setOpaque(true);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setFont(plainFont);
		setBorder(null);
		setIcon(null);

		if(person == null) {
			setForeground(Color.LIGHT_GRAY);
		}

		if(value == null) {
			setText(null);
			return this;
		}

		if(column == 0 && (value instanceof String)) {
			setFont(boldFont);
			setText((String)value);
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		else if(!(value instanceof TagImJahr)){
			setText(null);
			return this;
		}
		else {
			tij = (TagImJahr) value;
			Location location = tij.getLocation();

			if(row == 0) {
				setHorizontalAlignment(SwingConstants.CENTER);
				setFont(boldFont);
				setText(tij.getWochentag());
				setToolTipText(null);
			}
			else {
				setText(tij.getTagInMonat());

				if(tij.isSelectionForBereichsauswahl()) {
					setBorder(borderSelection);
					setBackground(selColor);
					setFont(boldFont);
				}


				// Absences are only shown when a person is set and the day has no absence
				// exception; with an exception the tooltip notes it instead.
				List<Urlaub> urlaube = null;
				if(person != null && tij.getUrlaubAusnahme() == null) {
					urlaube = tij.getAbwesenheit();
				}


				// Only the first absence of the day decides the cell colours and the cancellation
				// border.
				if(urlaube != null && !urlaube.isEmpty()) { // da gibt es etwas => urlaub
					Urlaub urlaub = urlaube.get(0);
					getAndSetUrlaub(urlaub, tij.getDate(), isSelected);
					setBorderStorno(urlaub);
				}

				String toolTipText = tij.getName(); // holt sich den tooltip text, zum jeweiligen tag

				if(state != null) {
					if(state instanceof State) {
						if(((State) state).getHoliday(tij.getDate()) != null && ferien) {
							Holiday h = ((State) state).getHoliday(tij.getDate());
							String ferienText = dict.translate(h.getName()) + " (" + JxTableRenderer.dformat.format(h.getVon())+ " - " + JxTableRenderer.dformat.format(h.getBis()) + ")";
							toolTipText = toolTipText + "<br>" + ferienText;
							// The holiday underline wraps whatever border is already set, so a
							// selection border stays visible inside it.
							CompoundBorder compoundBorder = new CompoundBorder(borderUnderline, getBorder());
							setBorder(compoundBorder);
						}

					} else if(state instanceof Country) {
						if(((Country) state).isFerienTag(tij.getDate()) && ferien) {
							setBorder(borderUnderline);
						}
					}
				}

				// Compares raw milliseconds, so this matches only if heute and the date-only value
				// carry the same time of day.
				if(heute.getTime() == tij.getOnlyDate().getTime()) {
					CompoundBorder compoundBorder = new CompoundBorder(borderHeute, getBorder());
					setBorder(compoundBorder);
				}


				if (location != null && location.isBrueckenTag(tij.getOnlyDate())) {
					setBorder(new CompoundBorder(getBorder(), borderBrueckentag));
				}
				// Outside the REM module, a day without a work contract shows "--" in place of the
				// day number.
				if (!"REM".equalsIgnoreCase(moduleInterface.getModuleName()) && !tij.hasWorkContract()) {
					setText("--");
					toolTipText = toolTipText +"<br>" + dict.translate("Kein Personenstatus vorhanden");
				}

				if(urlaube != null && !urlaube.isEmpty()) {
					toolTipText = toolTipText + JxTableRenderer.getToolTipUrlaub(launcher, TagImJahr.getUrlaubsdaten(urlaube, tij.getDate()), dict, tij.getDate(), urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis,urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, gleitzeitAbgelehnt, abwesenheit, JxTableRenderer.TooltipTageszeitbuchungParameter.getInstance(launcher));
				}
				else {
				    if (tij.getUrlaubAusnahme() != null) {
				        toolTipText = toolTipText + "<hr><strong>" + dict.translate("Abwesenheitsausnahme") + "</strong>";
	                    toolTipText = toolTipText + "<br>" + dict.translate("Für diesen Tag wurde eine Abwesenheitsausnahme hinzugefügt");
				    }
				}

				Double urlaubAnteilig = null;

				// Sums factor times rating/100 over partial absences only, e.g. factor 0.5 at
				// rating 100 gives 0.5, and factor 1 at rating 50 also gives 0.5. Full-day
				// absences (factor 1, rating 100) leave it null.
				if(urlaube != null) {
					for (Urlaub urlaub : urlaube) {
						if(urlaub != null && (urlaub.getFaktor() < 1.f || urlaub.getAbwesenheitsartAnTag().getRating() < 100)) {
							if (urlaubAnteilig == null) {
								urlaubAnteilig = 0.0;
							}
							urlaubAnteilig += urlaub.getFaktor() * (urlaub.getAbwesenheitsartAnTag().getRating()/100f);
						}
					}
				}

				Double feiertagAnteilig = null;


				// The holiday share comes from the location's valuation for that date; it stays
				// null when the feiertag flag is off or the location has no entry.
				if(tij.isFeiertag() && feiertag && location != null) {
					XBankholidayLocation xfeiertag = location.getXBankholidayLocation(tij.getDate());
					if(xfeiertag != null) {
						feiertagAnteilig = xfeiertag.getValuation();
					}
				}

				// The weekend background must be set before the icon, because getBackground()
				// below passes it to UrlaubsIcon as the base day colour.
				if(tij.isSamstag() && wochenEnd1) {
					setBackground(colors.getWochenendTag1());
				}
				else if(tij.isSonntag() && wochenEnd2) {
					setBackground(colors.getWochenendTag2());
				}
				if(urlaubAnteilig != null || feiertagAnteilig != null) {
					Urlaub urlaub = null;
					if(urlaube != null && !urlaube.isEmpty()) {
						urlaub = urlaube.get(0);
					}

					Color colUrlaub = null;
					if(urlaubAnteilig != null) {
						colUrlaub = JxTableRenderer.getBackgroundColorVonUrlaub(colors,urlaub, urlaubGeplant, urlaubAbgelehnt, urlaubBeantragt, urlaubZurKenntis, urlaubGenehmigt, gleitzeitBeantragt, gleitzeitGenehmigt, abwesenheit, gleitzeitAbgelehnt, aat_dienstReise, aatInAngebot, aatNichtVerfuegbar);
					}
					Color colorDay = getBackground();
					setIcon(new UrlaubsIcon(colorDay, urlaubAnteilig, colUrlaub, feiertagAnteilig, colors.getFeiertag(), getY(), getX()));
				}

				// A threshold of -1 disables the load display. Jan 1 maps to index 0, so a leap
				// year's Dec 31 needs index 365.
				if(auslastungSchwellwert > -1) {
					Calendar cale = new GregorianCalendar();
					cale.setTime(tij.getDate());

					if (auslastung != null)	{
						double prozent = auslastung.get(cale.get(Calendar.DAY_OF_YEAR)-1);
						long l = Math.round(prozent);
						// When the load is at or above the threshold, the SaeulenIcon replaces any
						// UrlaubsIcon set above.
						if(prozent >= auslastungSchwellwert) {
							int height2;
							height2 = 23;
							setIcon(new SaeulenIcon(l,height2));

							// Rounds to two decimals, e.g. 87.456 gives rint(8745.6) = 8746,
							// divided by 100 = 87.46.
							double pro = Math.rint(prozent * 100) / 100;
						    toolTipText = toolTipText + "<hr><strong>" + dict.translate("Auslastung:")
							    + "</strong> " + (pro == Double.POSITIVE_INFINITY
								? ">= 100%"
								: pro + "%");

						    if(tij.getProjektToolTip() != null) {
						    	toolTipText = toolTipText + tij.getProjektToolTip();
						    }

						}
				    }
					else {
						// Without load data the icon is cleared, which also removes an absence or
						// holiday icon.
						setIcon(null);
					}
				}

				setToolTipText(StringUtils.toolTipTextHMTL(toolTipText));
			}
		}

		return this;
	}

	public void setPerson(Person per) {
		this.person = per;
	}

	public void setState(PersistentEMPSObject state) {
		this.state = state;
	}

	/**
	 * Depends on person and auslastungSchwellwert at call time, so call it after setPerson and
	 * again whenever either changes.
	 */
	public void setYear(int y) {

		if(person != null && auslastungSchwellwert > -1) {
			auslastung = person.getAuslastung(y, true);
		}
		else {
			auslastung = null;
		}

	}

}
