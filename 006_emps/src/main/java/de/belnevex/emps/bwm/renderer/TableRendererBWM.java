/*
 * A single table cell renderer reused for all BWM tables. It returns the same JLabel for every
 * cell, so each call first resets the icon, text, tooltip, colours and border. It then chooses a
 * presentation from the runtime type of the value. Domain objects get a type icon and their name.
 * Handlers and applications use the person's own icon key, or the salutation's key when the person
 * has none. Dates get the medium date plus the weekday. A rating template also gets an HTML
 * tooltip listing its skills. Any other value falls back to toString, and null leaves the cell
 * blank.
 */
package de.belnevex.emps.bwm.renderer;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;
import de.belnevex.emps.server.dataModel.Veroeffentlichung;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageStellenausschreibung;
import de.belnevex.emps.server.dataModel.XStellenausschreibungSkills;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableRendererBWM extends JLabel implements TableCellRenderer{

	private final MeisGraphic graphic;
	private final Translator dict;
	private final ISprachen sprache;

	public TableRendererBWM(LauncherInterface lau){
		super();
		this.graphic = lau.getGraphic();
		this.dict = lau.getTranslator();
		this.sprache = lau.getLoginPerson().getSprache();
	}
	
	int rowh=20;
	
	@Override
	public  Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int col) {

		// These resets are needed because the label is shared between cells; without them the icon
		// or tooltip of the previously rendered cell would carry over.
		this.setVerticalAlignment(TOP);
		this.setBackground(Color.WHITE);
		this.setOpaque(true);
		setIcon(null);
		setText(null);


		setToolTipText(null);
			
		// Both branches use the same insets of 1,5,1,5, so text does not shift when a row is
		// selected; only the selected state draws a visible dark line.
		if(isSelected){
			this.setBackground(Color.LIGHT_GRAY);
			this.setForeground(Color.BLACK);
			this.setBorder(new LineInsetsBorder(Color.DARK_GRAY,1,5,1,5));
		}else{
			this.setBackground(Color.WHITE);
			this.setForeground(Color.BLACK);
			this.setBorder(BorderFactory.createEmptyBorder(1,5,1,5));
		}

		// The checks run in order and the first match returns, so a value is styled by the first
		// type it is an instance of.
		if(value instanceof Skills){
			Skills ski = (Skills)value;
			setIcon(graphic.getIconsForPerson().getSkill());
			setText(ski.getName());
			return this;
		}
		

		// Points are shown by name only, with no icon; the single-rating table model passes these
		// in its value column.
		if(value instanceof BewerbungsBewertungsPunkte){
			BewerbungsBewertungsPunkte bbp = (BewerbungsBewertungsPunkte)value;
				
			setText(bbp.getName());
						return this;
					}
		
		if(value instanceof Stellenbearbeiter){
			Stellenbearbeiter stellenbearbeiter = (Stellenbearbeiter)value;
			Person person = stellenbearbeiter.getPerson();
			String iconkey = person.getIconkey();
			// Falls back to the salutation's icon key when the person has no icon key of its own.
			if (iconkey == null) {
				iconkey = person.getSalutation().getIconkey();
			}
			setIcon(graphic.getIconByName(iconkey));
			setText(person.getName());
			return this;
		}		

		if(value instanceof XStellenausschreibungSkills){
			XStellenausschreibungSkills xskill = (XStellenausschreibungSkills)value;
			Skills skill = xskill.getSkill();
			setIcon(graphic.getIconsForPerson().getSkill());
			setText(skill.getName());
			return this;
		}
		
		if(value instanceof Bewerbung){
			Bewerbung bewerbung = (Bewerbung)value;
			Person person = bewerbung.getPerson();
			String iconkey = person.getIconkey();
			if (iconkey == null) {
				iconkey = person.getSalutation().getIconkey();
			}
			setIcon(graphic.getIconByName(iconkey));
			setText(person.getName());
			return this;
		}

		if(value instanceof Stellenausschreibung){
			Stellenausschreibung element = (Stellenausschreibung)value;
			setIcon(graphic.getIconsForPerson().getPersonData());
			setText(element.getName());
			return this;
		}

		if(value instanceof Veroeffentlichung){
			Veroeffentlichung veroe = (Veroeffentlichung)value;
			setIcon(graphic.getIconsForLocation().getEarth());
			setText(veroe.getName());
			setToolTipText(veroe.getBeschreibung());
			return this;
		}
		
		// New formatters are made on each call; the result is the default-locale medium date, a
		// space, and the short weekday name from pattern "E".
		if(value instanceof Date){
			Date date = (Date)value;
			DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
			SimpleDateFormat sdfE = new SimpleDateFormat("E");
			setText(formater.format(date) +" "+ sdfE.format(date));
			return this;
		}
		
		// The cell text is the template name; the tooltip puts that name in bold if it is
		// non-null, then a translated hint, a rule, and one list item for each skill of the
		// template.
		if(value instanceof XBewertungsVorlageStellenausschreibung){
			XBewertungsVorlageStellenausschreibung xbvs = (XBewertungsVorlageStellenausschreibung)value;
			
			setText(xbvs.getBewertungsVorlage().getName());
			setIcon(graphic.getIconsForPerson().getBewertungsVorlage());
		
			
			String str = "<html>";

			if(xbvs.getBewertungsVorlage().getName()!=null){
				str += "<strong>"+xbvs.getBewertungsVorlage().getName()+"</strong><br>";
			}

			str += "("+dict.translate("Qualifikationen zu bewerten")+")" +"<hr>";
			str += "<ul>";
			for(XBewertungsVorlageSkills xbvsk: xbvs.getBewertungsVorlage().getXBewertungsVorlageSkills()){
				str += "<li>"+xbvsk.getSkills().getName()+"</li>";
			}
			str += "</ul>";
			str += "</html>";
			setToolTipText(str);
			
			return this;
		}
		

		// Fallback for all other types; a null value keeps the text cleared above.
		if(value != null){
			setText(value.toString());
		}
		return this;
	}
}
