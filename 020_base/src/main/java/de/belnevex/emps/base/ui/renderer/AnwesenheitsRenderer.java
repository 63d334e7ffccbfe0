/*
 * Renders the cells of a calendar-style attendance table and picks the content by the type of the
 * cell value. A Date becomes a "--" placeholder, a String is shown as is, a KwImJahr (week) shows
 * its total absence days, and a TagImJahr (day) shows an absence code of up to two characters.
 * Week and day cells also get an HTML tooltip and colours, and a day cell can get a split icon for
 * partial absences or holidays. The visibility flags, colours, absence kinds, dictionary and
 * today's date come from KalenderRenderer. Each call resets opacity, border, icon, alignment and
 * colours first, because JTable reuses this one component for every cell.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.base.ui.renderer.util.UrlaubsIcon;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class AnwesenheitsRenderer extends KalenderRenderer {
	/**
	 * Day.month format, used only for the from-to range of an absence that spans several days.
	 */
	protected static SimpleDateFormat dfShort = new SimpleDateFormat("dd.MM");

	public AnwesenheitsRenderer(ModuleInterface mod, LauncherInterface launcher) {
		// The parameters arrive as (module, launcher) and are passed to the super constructor in
		// the order (launcher, module).
		super(launcher, mod);	
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Lets KalenderRenderer prepare the label first; every styling step below overrides what
		// it set.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setOpaque(true);
		setBorder(null);
		setIcon(null);
		setHorizontalAlignment(SwingConstants.CENTER);
		// A selected cell is grey with selectionBorder, a dark line on top and bottom only, so a
		// selected row reads as one band.
		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(selectionBorder);
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(JxTableRenderer.emptyBorder);
		}

		if(value instanceof java.util.Date) {
			setText("--");
			java.util.Date date = (java.util.Date)value;
			setToolTipText( JxTableRenderer.dformat.format(date));
		}
		else if(value instanceof String) {
			setText((String)value);
		}
		else if(value instanceof KwImJahr) {
			KwImJahr kw = (KwImJahr)value;

			// Only a positive total is shown; zero or a negative value leaves the cell empty.
			if(kw.getGesamtAbwesenheitstage() > 0) {
				setText( FormatUtils.DECIMAL_SIMPLE.format(kw.getGesamtAbwesenheitstage()));
			}
			else {
				setText(null);
			}

			// Tooltip erzeugen
			String tooltip = "<strong>"+kw.getKW() + ". " + dict.translate("KW") + "</strong>";
			tooltip += " ("+df.format(kw.getErsterTagInKW())  + " - "
			+ df.format(kw.getLetzterTagInKW()) + ")<br>";

			tooltip += dict.translate("Arbeitstage in Woche: ") + FormatUtils.DECIMAL_SIMPLE.format(kw.getArbeitstage());

			// Feiertage auflisten
			if(kw.getFeiertage().size() > 0) {
				tooltip += "<br>"+dict.translate("Feiertage:");
				String tipFeiertage = "";
				// Only holidays with a non-null, non-zero valuation are listed. A weight other
				// than 1 is appended, for example 0.5 as "Gewichtung". Each entry is prefixed with
				// ", " and the first comma is removed afterwards. If every holiday has weight
				// zero, only the heading remains.
				for(XBankholidayLocation bank :kw.getFeiertage()) {
					Double valuation = bank.getValuation();
					if(valuation != null && valuation != 0) {
						tipFeiertage += ", " + bank.getBankHoliday().getName() + " (" + df.format(bank.getBankHoliday().getDate());
						if(valuation != 1) {
							tipFeiertage += "  " + dict.translate("Gewichtung") + ": " + FormatUtils.DECIMAL_SIMPLE.format(valuation);
						}
						tipFeiertage+= ")";
					}
				}
				tooltip +=  tipFeiertage.replaceFirst(",", "");
			}
			tooltip += "<hr>";

			// Abwesenheiten auflisten
			if(kw.getAnzahlUrlaubstage() > 0) tooltip += dict.translate("Urlaub:") + " " + FormatUtils.DECIMAL_SIMPLE.format(kw.getAnzahlUrlaubstage()) + "<br>";
			if(kw.getAnzahlAbwesenheitstage() > 0) tooltip += dict.translate("Abwesenheit:") + " " + FormatUtils.DECIMAL_SIMPLE.format(kw.getAnzahlAbwesenheitstage()) + "<br>";
			if(kw.getAnzahlGleitzeitstage() > 0) tooltip +=	dict.translate("Gleitzeit:") + " " + FormatUtils.DECIMAL_SIMPLE.format(kw.getAnzahlGleitzeitstage()) + "<br>";
			if(kw.getAnzahlMehrarbeit() > 0) tooltip +=	dict.translate("ZAM: " + FormatUtils.DECIMAL_SIMPLE.format(kw.getAnzahlMehrarbeit())) + "<br>";
			if(kw.getAnzahlDienstreise() > 0) tooltip +=	dict.translate("Dienstreise: " + FormatUtils.DECIMAL_SIMPLE.format(kw.getAnzahlDienstreise()))+ "<br>";

			setToolTipText("<html>" + tooltip + "</html>");

			// Hintergrund je nach Anteil der Abwesenheitstage einfärben
			if(kw.getGesamtAbwesenheitstage() != 0) {
				if( (kw.getGesamtAbwesenheitstage() > 0) && kw.getGesamtAbwesenheitstage() < kw.getArbeitstage()) {
					if(isSelected) {
						setBackground(cTeilweiseTage.darker());
					}
					else {
						setBackground(cTeilweiseTage);
					}
					setBorder(kwField);
				}
				else if(kw.getGesamtAbwesenheitstage() >= kw.getArbeitstage()){
					if(isSelected) {
						setBackground(cVolleTage.darker());
					}
					else {
						setBackground(cVolleTage);
					}
					setBorder(kwField);
				}
			}
		}
		else if(value instanceof TagImJahr) {

			tij = (TagImJahr)value;
			Urlaub urlaub = null;
			setText(null);
			String urlaubsStatus = null;
			String token = null;
			String toolTipUrlaub = null;

			List<Urlaub> urlaube = tij.getAbwesenheit();
			if(urlaube != null && !urlaube.isEmpty()) {

				// Only the first absence of the day decides the status text and the code.
				urlaub = urlaube.get(0);

				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();

				/* Dienstreise */
				if( abwesenheitsartAnTag.equals(aat_dienstReise)) {
					if(sichtbarDienstReise) {
						// A business trip shows only its type name; the text returned by
						// getAndSetUrlaub is not used in this branch.
						getAndSetUrlaub(urlaub, tij.getDate(), isSelected);
						urlaubsStatus = 	 abwesenheitsartAnTag.getName();
						token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
					}
				}
				/* Zeitausgleich */
				else if( abwesenheitsartAnTag.equals(aat_zeitausgleichAusMehrarbeit)) {
					if(zeitausgleichAusMehrarbeit) {
						getAndSetUrlaub(urlaub, tij.getDate(), isSelected);
						urlaubsStatus = abwesenheitsartAnTag.getName();
						token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
					}
				}
				/* Urlaube */
				else {
					// Paid leave is shown only when the flag for its current state is on, as "Name
					// (text from getAndSetUrlaub)". If the flag is off, the status and code stay
					// null and the cell shows no code for it.
					IUrlaub.Zustand zustand = urlaub.getZustandEnum();
					/* Mit bezahltem Urlaub*/
					if(abwesenheitsartAnTag.isUrlaub()) {
						if( (zustand == IUrlaub.Zustand.GEPLANT) && urlaubGeplant) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.ZURKENNTNIS) && urlaubZurKenntis) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.BEANTRAGT) && urlaubBeantragt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.GENEHMIGT) && urlaubGenehmigt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + 
							getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + 
							")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.ABGELEHNT) && urlaubAbgelehnt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						}
					}
					/* Gleitzeit */
					else if(abwesenheitsartAnTag.isGleitzeit()) {
						// Flexitime knows only the requested, approved and rejected states here;
						// any other state shows nothing.
						if( (zustand == IUrlaub.Zustand.BEANTRAGT) && gleitzeitBeantragt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.GENEHMIGT) && gleitzeitGenehmigt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						} else if( (zustand == IUrlaub.Zustand.ABGELEHNT) && gleitzeitAbgelehnt) {
							urlaubsStatus = abwesenheitsartAnTag.getName() + " (" + getAndSetUrlaub(urlaub, tij.getDate(), isSelected) + ")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						}

					} else if(abwesenheit) {
						// Other absences depend on the single abwesenheit flag. In the module
						// named PSM (case ignored) they show their real name and code; elsewhere
						// they show only the getAndSetUrlaub text and the generic code "AB".
						if(moduleInterface.getModuleName().equalsIgnoreCase("PSM"))
						{
							urlaubsStatus = abwesenheitsartAnTag.getName() +" ("+getAndSetUrlaub(urlaub, tij.getDate(), isSelected)+")";
							token = urlaub.getAbwesenheitsartAnTag().getKurzzeichen();
						}
						else 
						{
							urlaubsStatus = getAndSetUrlaub(urlaub, tij.getDate(), isSelected);
							token = "AB";
						}
					}
				}

				// wenn unterschiedliches Von und Bis Datum --> zusätzliche Info im Tooltip anzeigen
				if(!DateUtil.equals(urlaub.getDatumVon(), urlaub.getDatumBis())) {
					toolTipUrlaub = " (" + dfShort.format(urlaub.getDatumVon()) + "-" + dfShort.format(urlaub.getDatumBis()) + ")";
				}

				// A factor below 1.0 or a rating below 100 adds an "Anteilig" line with the
				// factor, checked only for the first absence.
				if(urlaub != null 
						&& ( urlaub.getFaktor() <1.0 || urlaub.getAbwesenheitsartAnTag().getRating() < 100 ) 
				) {
					if(toolTipUrlaub == null) {
						toolTipUrlaub = "";
					}
					toolTipUrlaub += "<br>" + dict.translate("Anteilig:") + " " 
					+ decForm.format( urlaub.getFaktor() );
				}

				// Kürzel auf höchstens zwei Zeichen kürzen
				if(token != null && token.length() > 1) {
					// Cuts the code to at most two characters, so "URL" becomes "UR"; shorter
					// codes stay as they are.
					token = token.substring(0, 2);
				}
			}

			// A weekend day whose colour flag is on gets the weekend colour and shows no code;
			// only other days display the code.
			if((tij.isSamstag() && wochenEnd1))
			{
				if(isSelected) {
					setBackground(colors.getWochenendTag1().darker());
				}
				else {
					setBackground(colors.getWochenendTag1());
				}
			} else if((tij.isSonntag() && wochenEnd2))
			{
				if(isSelected) {
					setBackground(colors.getWochenendTag2().darker());
				}
				else {
					setBackground(colors.getWochenendTag2());
				}
			} else
			{
				setText(token);
			}
			String tooltip = tij.getName();
			/* Der heutige Tag wird dick umrendert */
			if(heute.getTime() == tij.getOnlyDate().getTime())
			{
				javax.swing.border.CompoundBorder compoundBorder = new javax.swing.border.CompoundBorder(borderHeute, getBorder());
				setBorder(compoundBorder);
			}


			Location location = tij.getLocation();

			/* Bei anteilger Abwesenheit wird ein Icon gesetzt, dass
			 * anteilige Abwesenheit farbig anzeigt
			 * */
			Double urlaubAnteilig = null;
			Double feiertagAnteilig = null;

			// Sums factor × rating / 100 over every partial absence of the day, not only the
			// first. Factor 0.5 at rating 100 gives 0.5, and factor 1.0 at rating 50 also gives
			// 0.5. The value stays null when no absence is partial, and then no icon is drawn for
			// it.
			if(urlaube != null) {
				for(Urlaub u: urlaube) {
					if(u != null && ( u.getFaktor() <1.0 || u.getAbwesenheitsartAnTag().getRating() <100 ) ) {
						if(urlaubAnteilig == null) {
							urlaubAnteilig = 0.0;
						}
						urlaubAnteilig += u.getFaktor() * u.getAbwesenheitsartAnTag().getRating() / 100;
					}
				}
			}

			/* Einfärben der Tage Feiertag, Wochenende
			 *
			 */
			// Feiertag
			if(tij.isFeiertag() && feiertag) {
				if(isSelected) {
					setBackground(colors.getFeiertag().darker());
				}
				else {
					setBackground(colors.getFeiertag());
				}
				// bei anteiligem Feiertag wird der Anteil gemerkt, sonst wird der Text entfernt
				if(location != null) {
					XBankholidayLocation xfeiertag = location.getXBankholidayLocation(tij.getDate());
					if(xfeiertag != null  && xfeiertag.getValuation() < 1.0) {
						feiertagAnteilig = xfeiertag.getValuation();
					} else {
						setText(null);
					}
				}
			}

			// Sa/So einfärben
			if((tij.isSamstag() && wochenEnd1)) {
				if(isSelected) {
					setBackground(colors.getWochenendTag1().darker());
				}
				else {
					setBackground(colors.getWochenendTag1());
				}
			} else if((tij.isSonntag() && wochenEnd2)) {
				if(isSelected) {
					setBackground(colors.getWochenendTag2().darker());
				}
				else {
					setBackground(colors.getWochenendTag2());
				}
			}

			// anteiliger Urlaub oder anteiliger Feiertag
			if(urlaubAnteilig != null || feiertagAnteilig != null){
				Urlaub u = null;

				// The colour of the absence comes from the first absence and the same visibility
				// flags that decided the status above.
				if(urlaube != null && ! urlaube.isEmpty()) {
					u = urlaube.get(0);
				}

				Color colUrlaub = null;
				if(urlaubAnteilig != null) {

					colUrlaub = JxTableRenderer.getBackgroundColorVonUrlaub(colors, 
							u, 
							urlaubGeplant, 
							urlaubAbgelehnt, 
							urlaubBeantragt, 
							urlaubZurKenntis, 
							urlaubGenehmigt, 
							gleitzeitBeantragt,
							gleitzeitGenehmigt,
							abwesenheit,
							gleitzeitAbgelehnt,
							aat_dienstReise,
							aatInAngebot,
							aatNichtVerfuegbar);
				}
				// Read only after all the weekend and holiday colouring, so the icon's base is the
				// colour the cell would otherwise show.
				Color colorDay = getBackground();			

				// When the cell is selected, every colour handed to the icon is darkened to match
				// the other selected cells.
				if(isSelected) {

					Color colorDayTmp = null;
					if(colorDay != null) {
						colorDayTmp = colorDay.darker();
					}
					Color colUrlaubTmp = null;
					if(urlaubAnteilig != null && colUrlaub != null) {
						colUrlaubTmp = colUrlaub.darker();
					}

					setIcon(new UrlaubsIcon(
							colorDayTmp, 
							urlaubAnteilig, 
							colUrlaubTmp, 
							feiertagAnteilig, 
							colors.getFeiertag().darker(), 
							getY(), 
							getX()
					));
				} else {
					setIcon(new UrlaubsIcon(
							colorDay, 
							urlaubAnteilig,
							colUrlaub,
							feiertagAnteilig,
							colors.getFeiertag(), 
							getY(), 
							getX()
					));
				}
			}

			if(moduleInterface != null && moduleInterface.getModuleName().equalsIgnoreCase("PSM"))
			{
			}

			if(urlaubsStatus != null) {
				tooltip += "<hr>" + urlaubsStatus;
			}
			if(toolTipUrlaub != null) {
				tooltip+= toolTipUrlaub;
			}
			// The collected fragment (day name, then status and range after a rule) is turned into
			// the final tooltip by StringUtils.
			setToolTipText(StringUtils.toolTipTextHMTL(tooltip));
		}
		return this;
	}

	public final MatteBorder selectionBorder = new MatteBorder(1, 0, 1, 0, Color.DARK_GRAY);

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
	}
}
