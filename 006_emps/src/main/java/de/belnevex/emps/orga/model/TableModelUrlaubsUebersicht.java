/*
 * Lists a person's absences between a start date and an end date, showing a translated status,
 * begin, end, deputy and remark. The two absence kinds used for the status column are fetched once
 * from the data server at construction and compared by identity. The parent supplies the person.
 * The date bounds are set separately and read again on each data fetch.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TableModelUrlaubsUebersicht extends JxEmpsTableModel<Urlaub> {

	private DateUtil ed;
	private DateUtil sd;
	
	private final AbwesenheitsartAnTag zustandUrlaub;
	private final AbwesenheitsartAnTag zustandGleitzeit;

	public TableModelUrlaubsUebersicht(LauncherInterface launcher) {
		super(Urlaub.class, null, launcher);

		// Fetched once here, so every later status check compares against these two instances.
		this.zustandUrlaub = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		this.zustandGleitzeit = launcher.getDataserver().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		
		addSpalte(this.dict.translate("Status"), null, String.class);
		addSpalte(this.dict.translate("Beginn Urlaub"), null, Date.class);
		addSpalte(this.dict.translate("Ende Urlaub"), null, Date.class);
		addSpalte(this.dict.translate("Vertretung"), null, Person.class);
		addSpalte(this.dict.translate("Bemerkung"), null,
				AdmileoBeschreibungsPanel.class);
	}

	@Override
	protected Object getValue(Urlaub b, int col) {
		switch(col) {
			case 0 :
				// Identity comparison: only the exact instance fetched from the data server counts
				// as vacation.
				if(b.getAbwesenheitsartAnTag() == this.zustandUrlaub) {
					// Each of the five vacation states listed below gets its own text; any other
					// state shows an empty status.
					switch(b.getZustandEnum()) {
						case GEPLANT : {
							return this.dict.translate("Urlaub geplant");
						}
						case ZURKENNTNIS : {
							return this.dict.translate("Urlaub zur Kenntnis");
						}
						case BEANTRAGT : {
							return this.dict.translate("Urlaub beantragt");
						}
						case GENEHMIGT : {
							return this.dict.translate("Urlaub genehmigt");
						}
						case ABGELEHNT : {
							return this.dict.translate("Urlaub abgelehnt");
						}
						default:
							return "";
					}
				} else if(b.getAbwesenheitsartAnTag() == this.zustandGleitzeit) {
					// Flexitime shows text only for requested or approved states; for example, a
					// planned flexitime entry shows an empty status.
					switch(b.getZustandEnum()) {
						case BEANTRAGT : {
							return this.dict.translate("Gleitzeit beantragt");
						}
						case GENEHMIGT : {
							return this.dict.translate("Gleitzeit genehmigt");
						}
						default:
							return "";
					}
				}
				// An absence of neither kind shows an empty status.
				return "";
			case 1:
				return b.getDatumVon();
			case 2:
				return b.getDatumBis();
			case 3:
				return b.getVertretung();
			case 4:
				return b.getBemerkung();

			default:
				return "";
		}
	}

	/**
	 * Start bound of the range, read on every data fetch.
	 */
	public void setStartDatum(DateUtil sd) {
		this.sd = sd;
	}

	public List<Urlaub> getData() {
		Person person = (Person) getParent();
		if (person == null) {
			return Collections.emptyList();
		}
		// Both bounds are passed exactly as set, so a bound stays null if its setter was never
		// called.
		return person.getUrlaube(this.sd, this.ed);
	}

	public void setEndDatum(DateUtil ed) {
		this.ed = ed;
	}

}
