/*
 * Supplies a three-column list display for Skills objects: a type icon chosen by whether the
 * skill's getMyClass flag is set, then the name, then the full token. Column headers go through
 * the injected Translator, and every row can be selected.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Skills;

public class ListSelectionDisplaySkills implements ListSelectionDisplay, UIKonstanten {

	private final Translator dict;
	private final ISprachen sprache;

	public ListSelectionDisplaySkills(Translator dict, ISprachen spra) {
		this.dict = dict;
		this.sprache = spra;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int arg0) {
		switch (arg0) {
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

	/**
	 * Casts without a check, so a value that is not a Skills throws ClassCastException. Column
	 * indices outside 0..2 yield null.
	 */
	public Object getColumnValue(Object arg0, int arg1) {
		Skills s = (Skills) arg0;
		switch (arg1) {
		case 0:
			if (s.getMyClass()) {
				return MeisGraphic.getIcons().get("skillclass");
			} else {
				return MeisGraphic.getIcons().get("skill");
			}
		case 1:
			return s.getName();
		case 2:
			return s.getFullToken();
		default:
			return null;
		}
	}

	@Override
	public boolean isSelectable(Object arg0) {
		return true;
	}

}
