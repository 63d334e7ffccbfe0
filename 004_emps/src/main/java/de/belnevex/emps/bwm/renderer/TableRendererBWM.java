/*
 * Renders each JTable cell by reusing this one label: every call resets colours, icon, text and
 * tooltip, chooses a border from the selection state, and then fills icon and text by the runtime
 * type of the cell value. Domain objects show their name with an icon from the launcher's graphic.
 * Staff-assignment and application entries show the linked person's name and that person's icon.
 * Dates show a medium date plus the weekday. Evaluation-template links also get an HTML tooltip
 * that lists their skills. The graphic and translator are fetched once from the launcher in the
 * constructor.
 */
package de.belnevex.emps.bwm.renderer;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The same label instance is returned for every cell, so any property set while painting one cell
 * stays set until a later call changes it.
 */
public class TableRendererBWM extends JLabel implements TableCellRenderer {
	private final MeisGraphic graphic;
	private final Translator dict;
	private final ISprachen sprache;

	public TableRendererBWM(LauncherInterface lau) {
		this.graphic = lau.getGraphic();
		this.dict = lau.getTranslator();
		this.sprache = lau.getLoginPerson().getSprache();
	}
	int rowh = 20;
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {

		// The resets below are needed because the label is shared: a branch that sets no icon or
		// tooltip, such as the Date branch, would otherwise show the values left over from the
		// previously painted cell.
		this.setVerticalAlignment(SwingConstants.TOP);

		this.setBackground(Color.WHITE);
		// A JLabel paints its background only when opaque, so without this the white or grey
		// background would not appear.
		this.setOpaque(true);
		this.setIcon(null);
		this.setText(null);
		this.setToolTipText(null);

		if (isSelected) {
			this.setBackground(Color.LIGHT_GRAY);
			this.setForeground(Color.BLACK);

			// The selected border keeps the same 1 and 5 pixel spacing as the empty border in the
			// other branch.
			this.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));

		} else {
			this.setBackground(Color.WHITE);
			this.setForeground(Color.BLACK);

			this.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		if (value instanceof Skills) {
			Skills ski = (Skills) value;
			this.setIcon(this.graphic.getIconsForPerson().getSkill());
			this.setText(ski.getName());
		}else if(value instanceof BewerbungsBewertungsPunkte){
			BewerbungsBewertungsPunkte bbp = (BewerbungsBewertungsPunkte) value;
			this.setText(bbp.getName());
		} else if (value instanceof Stellenbearbeiter) {
			Stellenbearbeiter stellenbearbeiter = (Stellenbearbeiter) value;
			Person person = stellenbearbeiter.getPerson_2();
			String iconkey = person.getIconkey();

			// A person without an icon key of their own falls back to the icon key of their
			// salutation.
			if (iconkey == null) {
				iconkey = person.getSalutation().getIconkey();
			}

			this.setIcon(this.graphic.getIconByName(iconkey));
			this.setText(person.getName());
		}else if (value instanceof XStellenausschreibungSkills) {
			XStellenausschreibungSkills xskill = (XStellenausschreibungSkills) value;
			Skills skill = xskill.getSkill();
			this.setIcon(this.graphic.getIconsForPerson().getSkill());
			this.setText(skill.getName());
		} else if (value instanceof Bewerbung) {
			Bewerbung bewerbung = (Bewerbung) value;
			Person person = bewerbung.getPerson_2();
			String iconkey = person.getIconkey();

			if (iconkey == null) {
				iconkey = person.getSalutation().getIconkey();
			}

			this.setIcon(this.graphic.getIconByName(iconkey));
			this.setText(person.getName());
		} else if (value instanceof Stellenausschreibung) {
			Stellenausschreibung element = (Stellenausschreibung) value;

			this.setIcon(this.graphic.getIconsForPerson().getPersonData());
			this.setText(element.getName());
		} else if (value instanceof Veroeffentlichung) {
			Veroeffentlichung veroe = (Veroeffentlichung) value;
			this.setIcon(this.graphic.getIconsForLocation().getEarth());
			this.setText(veroe.getName());
			this.setToolTipText(veroe.getBeschreibung());
		} else if(value instanceof Date){
			Date date = (Date) value;

			// The text is the default locale's medium-style date, a space, and the abbreviated
			// weekday name produced by the "E" pattern.
			DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
			SimpleDateFormat sdfE = new SimpleDateFormat("E");
			this.setText(formater.format(date) +" "+sdfE.format(date));
		}else if (value instanceof XBewertungsVorlageStellenausschreibung) {
			XBewertungsVorlageStellenausschreibung xbvs = (XBewertungsVorlageStellenausschreibung) value;

			// The cell text is the template name. The tooltip is built as HTML with the name in
			// bold and a line break only when the name is not null, then the translated phrase in
			// parentheses, a horizontal rule, and a bullet list of skill names.
			this.setText(xbvs.getBewertungsVorlage().getName());
			this.setIcon(this.graphic.getIconsForPerson().getBewertungsVorlage());
			String str= "<html>";
			if(xbvs.getBewertungsVorlage().getName()!=null){
				str+="<strong>"+xbvs.getBewertungsVorlage().getName()+"</strong><br>";
			}
			str+="("+this.dict.translate("Qualifikationen zu bewerten")+")<hr>";
			str+="<ul>";
			// The double cast treats the returned list as holding XBewertungsVorlageSkills without
			// a compile-time check, so any element of another type throws ClassCastException
			// inside this loop.
			for(XBewertungsVorlageSkills element:(List<XBewertungsVorlageSkills>) (List) xbvs.getBewertungsVorlage().getXBewertungsVorlageSkills()){
				str+="<li>"+element.getSkills().getName()+"</li>";
			}
			str+="</ul>";
			this.setToolTipText(str+"</html>");
		} else {
			// Any other value is shown through toString; a null value leaves the cell empty.
			this.setText(value == null ? null : value.toString());
		}

		// Returning this same label is what makes the resets at the top necessary.
		return this;
	}

}
