/*
 * Renders list cells for domain objects by picking an icon, text, text colour and tooltip from the
 * value's runtime type, then returning a new JLabel whose paint draws a grey selection box beside
 * the icon. The instanceof chain is ordered and the first match wins, so a Team that is also a
 * SortableTreeElement takes the SortableTreeElement branch, and the later Team branch is reached
 * only by Teams that are not. The sel field links each call to the labels it creates. The panel
 * set up in the constructor is not what the method returns.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XDailymodelWeekmodel;
import de.belnevex.emps.server.dataModel.XWeekmodelWorkingtimemodel;
import de.belnevex.emps.server.dataModel.projekte.knoten.EmpsObjectNameGenerator;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class JListRenderer extends JPanel implements ListCellRenderer {

	private JLabel label = null;
	
	private final MeisGraphic graphic;
	
	private boolean sel = false;
	
	private final Translator dict;
	
	public JListRenderer(MeisGraphic meisGraphic, Translator dict) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.graphic = meisGraphic;
		this.dict = dict;
		setOpaque(true);
	    label = new JLabel();
	    label.setOpaque(false);
	   
		add(label);
	}
	
	
	@Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean selected, boolean hasFocus)
	{
		// The returned label's paint reads this field when it paints, not a copy taken here, so it
		// sees whatever the most recent call stored.
		this.sel =  selected;
		
		Icon icon = null;
		String text = null;
		Color fg = Color.BLACK;
		String toolTip = null;
		
		if (value instanceof Person) 
		{
			Person thePerson = (Person)value;
			
			icon = graphic.getIconByName(thePerson.getIconkey());
			text = thePerson.getName();
		} 
		else if (value instanceof Workcontract) 
		{
			Workcontract wc = (Workcontract)value;
			icon = graphic.getIconsForPerson().getPersonStatus();
			text = wc.getName();
		}
		else if (value instanceof XDailymodelWeekmodel) 
		{
			XDailymodelWeekmodel xDailymodelWeekmodel = (XDailymodelWeekmodel) value;
			icon = graphic.getIconsForNavigation().getCalendar_Week();
			text = xDailymodelWeekmodel.getWeekmodel().getName();
			
		}
		else if (value instanceof XWeekmodelWorkingtimemodel) 
		{
			XWeekmodelWorkingtimemodel xWeekmodelWorkingtimemodel = (XWeekmodelWorkingtimemodel) value;
			icon = graphic.getIconsForNavigation().getCalendar_Month();
			text = xWeekmodelWorkingtimemodel.getWorkingtimemodel().getName();
		}		
		else if (value instanceof SortableTreeElement) 
		{
			SortableTreeElement sortableTreeElement = (SortableTreeElement)value;
			
			text = EmpsObjectNameGenerator.generateSortableTreeElementName(sortableTreeElement);
			// A missing generated name falls back to a translated placeholder, and a hidden Team's
			// tooltip is built from this same text.
			if (text == null)
				text = dict.translate("\"Keine Name vergeben\"");

			if (value instanceof Team) 
			{
				Team theTeam = (Team) value;
				if( theTeam.getHidden() )
				{
					// For a hidden team, the name is inserted as %1$s into the translated pattern
					// and the text is drawn grey; otherwise the tooltip is just the team name.
					toolTip = String.format( dict.translate("%1$s versteckt"), text );
					fg = Color.GRAY;
				}
				else
				{
					toolTip = theTeam.getName();
					fg = Color.BLACK;
				}
			}
			
			// Without an icon key the icon stays null, so the label shows text only.
			if (sortableTreeElement.getIconkey() != null) {
				icon = graphic.getIconByName(sortableTreeElement.getIconkey());
			}
		
		} 
		else if (value instanceof Team) 
		{
			Team theTeam = (Team)value;
			icon = graphic.getIconsForPerson().getTeam();
			text = theTeam.getName();
		} 
		else if (value instanceof Location) 
		{
			Location location = (Location)value;
			icon = graphic.getIconsForLocation().getLocation();
			text = location.getName();
		} 
		else if (value instanceof Company) 
		{
			Company company = (Company)value;
			icon = graphic.getIconsForPerson().getCompany();
			text = company.getName();
		} else if (value instanceof State) {
			State state = (State) value;
			text = state.getName();
			icon =  graphic.getIconsForLocation().getState();
			setToolTipText(state.getToolTipText());
		} else if (value instanceof Plz) {
			Plz plz = (Plz) value;
			text =  plz.getName();
			icon =  graphic.getIconsForLocation().getCity();
			setToolTipText(plz.getToolTipText());
		} else if (value instanceof Country) {
			Country country = (Country) value;
			text = country.getName();
			icon = graphic.getIconsForLocation().getCountry();
			setToolTipText(country.getToolTipText());
		} else if (value instanceof Ordnungsknoten)
			text =  EmpsObjectNameGenerator.generateOkName((Ordnungsknoten)value);		
		else {
			// Any other type shows its toString; a null value reaches this line and throws
			// NullPointerException.
			text = value.toString();
		}

		// A fresh label is built on every call, so no renderer state carries into the label except
		// through sel.
		JLabel ret = new JLabel(text){

			@Override
			public void paint(Graphics g) {
				if (sel) {
					int iconWidth = 0;
					if (getIcon() != null)
						iconWidth = getIcon().getIconWidth();
					g.setColor(Color.LIGHT_GRAY);
					// The box starts right of the icon and stops one pixel short of each edge so
					// the outline fits; for width 100, height 20 and a 16-pixel icon it covers x
					// 16 to 99 and y 0 to 19.
					g.fillRect(iconWidth, 0, getBounds().width -iconWidth -1, getBounds().height-1);
					g.setColor(Color.DARK_GRAY);
					g.drawRect(iconWidth, 0, getBounds().width -iconWidth -1, getBounds().height-1);
				}
				// The icon and text are painted after the box, so they sit on top of it.
				super.paint(g);
			}
			
		};
		if (icon != null)
			ret.setIcon(icon);
		ret.setText(text);
		ret.setForeground(fg);
		ret.setToolTipText(toolTip);

		return ret;
	}

}
