/*
 * Displays skills with a type icon, name and full token, translating the three headers through the
 * given Translator; the icon tells skill classes apart from single skills, and every skill is
 * selectable.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.images.ui.MeisGraphic;

public class ListSelectionDisplaySkills implements ListSelectionDisplay, UIKonstanten
{
    /**
     * Used only for the header texts, which are translated afresh on each getColumnName call.
     */
    private final Translator dict;
	private final ISprachen sprache;

	public ListSelectionDisplaySkills(Translator dict, ISprachen spra) {
		this.dict = dict;
		this.sprache = spra;
	}

    @Override
    public int getColumnCount()
    {
        return 3;
    }

    @Override
    public String getColumnName(int col)
    {
        switch(col)
        {
            case 0:
                return dict.translate("Typ");
            case 1:
                return dict.translate("Name");
            case 2:
                return dict.translate("Zeichen");
            default:
                return null;
        }
    }

    @Override
    public Object getColumnValue(Object value, int column)
    {
        // Any row value that is not a Skills object throws ClassCastException at this cast.
        final Skills s = (Skills)value;
        switch(column) {
	        case 0:
	            // A skill flagged as class gets the "skillclass" icon, any other skill the "skill"
	            // icon, both from the shared static icon map.
	            if(s.getKlasse())
	            	return MeisGraphic.getIcons().get("skillclass");
	            else
	            	return MeisGraphic.getIcons().get("skill");
	        case 1:
	        	return s.getName();
	        case 2:
	            return s.getFullToken();
	        default:
	            return null;
        }
    }

    @Override
    public boolean isSelectable(Object value)
    {
        return true;
    }
}
