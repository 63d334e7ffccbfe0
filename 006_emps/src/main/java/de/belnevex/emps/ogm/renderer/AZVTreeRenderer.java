/*
 * Renders each node of a booking tree as a label, combining icon, HTML text and tooltip by node
 * type. Project nodes show number and name, and bookable items and virtual packages also show the
 * duration the selected person booked on the selected date. For virtual packages that duration is
 * cached per package. The renderer registers itself as a listener on each bookable whose sum it
 * computes. Any booking event, a new person or a new date clears the caches and drops those
 * registrations via init, so sums are computed again on the next paint.
 */
package de.belnevex.emps.ogm.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;

public class AZVTreeRenderer extends EMPSTreeRender implements EMPSObjectListener {

	private final MeisGraphic gr;
	/**
	 * Shared by every instance, and used to format start and end dates in the tooltips.
	 */
	private static final DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	private Colors c;
	private Person person;
	private Date datum;
	/**
	 * Filled with the sum for each bookable as it renders, and cleared by init.
	 */
	private final Map<IAbstractBuchbar, Duration> summeBuchungenAtDateAP = new HashMap<IAbstractBuchbar, Duration>();
	/**
	 * Per-package cache of booked time. A cached null also counts as present, because the lookup
	 * uses containsKey.
	 */
	private final Map<VirtuellesArbeitspaket, Duration> summeBuchungenAtDateVAP = new HashMap<VirtuellesArbeitspaket, Duration>();
	private final DataServer dataserver;
	private final Translator dict;

	public AZVTreeRenderer(LauncherInterface launcher) {
		super(launcher);
		dataserver = launcher.getDataserver();
		gr = launcher.getGraphic();
		dict = launcher.getTranslator();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		String text = null;
		Icon icon = null;
		String toolTipText = null;


		// Example: a node named "Ops" holding three projects is shown as "Ops  [3]".
		if(value instanceof Ordnungsknoten) {
			Ordnungsknoten ok = ((Ordnungsknoten)value);
			icon = IconRenderer.getIcon(ok, gr,  false);
			text = ok.getName() + "  [" + ok.getProjekte().size() + "]";
			String desc = ((ok.getBeschreibung()!=null) ? ok.getBeschreibung(): "");
			toolTipText  = String.format("<html><b>%s</b><br>%s</html>", ok.getName(), desc);
		} else if(value instanceof VirtuellesArbeitspaketGruppe) {
			final VirtuellesArbeitspaketGruppe vapg = (VirtuellesArbeitspaketGruppe) value;
			icon = gr.getIconsForProject().getVirtuelleGruppe();
			text = vapg.getName();
		} else if (value instanceof ProjektElement) {
			ProjektElement pe = ((ProjektElement)value);
			icon = IconRenderer.getIcon(value, gr, false);
			
			// Only a top-level element, one with no parent, is marked "(A)" when it is archived.
			if (pe.getParent() == null && pe.getIsarchiv()) {
				text = pe.getProjektnummer() + "  (A) " + ((pe.getName() != null) ? pe.getName() : "");
			} else {				
				text = pe.getProjektnummer() + "  " + ((pe.getName() != null) ? pe.getName() : "");
			}
			String desc = ((pe.getBeschreibung()!=null) ? pe.getBeschreibung(): "");
			desc = StringUtils.entferneTagHtml(desc);
			// The start and end dates are concatenated into the format pattern itself, so only the
			// name and the description go through the %s placeholders.
			toolTipText  = String.format(
					"<html><b>%s</b><br>%s<hr>" + dateFormat.format(pe.getRealDatumStart()) + " - " + dateFormat.format(pe.getRealDatumEnde()) + "</html>", 
					pe.getName(), desc);
		}
		else if(value instanceof VirtuellesArbeitspaket) {

			final VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) value;

			icon = gr.getIconsForProject().getVirtuellesArbeitspaket();

			// Der Text besteht aus:
			// <name> <typ> <sum zeit>
			StringBuilder stringBuilderText = new StringBuilder();
			stringBuilderText.append(vap.getName());

			if(vap.getVirtuellesArbeitspaketTyp() != null) {
				stringBuilderText.append(" ");
				stringBuilderText.append("<i>");
				stringBuilderText.append(vap.getVirtuellesArbeitspaketTyp().getName());
				stringBuilderText.append("</i>");
			}

			Duration d = null;
			// On a cache miss, the renderer subscribes to the package before computing the sum, so
			// a later event can clear the cached value through init.
			if(summeBuchungenAtDateVAP.containsKey(vap)) {
				d = summeBuchungenAtDateVAP.get(vap);
			} else {
				addListener(vap);
				d = vap.getSummeBuchungenAtDate(person, datum);
				summeBuchungenAtDateVAP.put(vap, d);
			}

			if(d != null) {
				stringBuilderText.append(" ");
				stringBuilderText.append("<b>");
				stringBuilderText.append(d);
				stringBuilderText.append("</b>");
			}
			// HTML is used so the type can appear in italics and the duration in bold within one
			// label.
			text = "<html>" +  stringBuilderText.toString() + "</html>";

			// Der Tooltip ist ähnlich aufgebaut, allerdings ohne Zeit, dafür aber mit zusätzlicher Zeile: <name> <typ>
			StringBuilder stringBuilderTooltip = new StringBuilder();
			stringBuilderTooltip.append("<html>");
			stringBuilderTooltip.append("<b>");
			stringBuilderTooltip.append(vap.getName());
			stringBuilderTooltip.append("</b>");
			if(vap.getVirtuellesArbeitspaketTyp() != null) {
				stringBuilderTooltip.append("<br>");
				stringBuilderTooltip.append(vap.getVirtuellesArbeitspaketTyp().getName());
			}
			stringBuilderTooltip.append("</html>");

			toolTipText = stringBuilderTooltip.toString();
		}

		else if((value instanceof Arbeitspaket) || (value instanceof IAbstractBuchbar)) {
			IAbstractBuchbar buchbar =  (IAbstractBuchbar) value;
			icon = IconRenderer.getIcon(buchbar, gr, false);

			String laufzeit= "";
			if (value instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung apz = ((IAbstractBuchbareAPZuordnung) value);
				Arbeitspaket arbeitspaket = apz.getArbeitspaket();
				String name = arbeitspaket.getName();			
				// An empty or missing name falls back to the translated label "Arbeitspaket".
				if (name == null || name.length() == 0) {
					name = dict.translate("Arbeitspaket");
				}
				text = name;

				text = arbeitspaket.getNummer() + "  " + name;

				// The work package's run time, shown below a rule in the tooltip.
				laufzeit= "<hr>" +
						dateFormat.format(arbeitspaket.getRealDatumStart()) + " - " + dateFormat.format(arbeitspaket.getRealDatumEnde());
			} else {
				text = buchbar.getName();
			}

			Duration d = null;

			addListener(buchbar);
			d = buchbar.getSummeBuchungenAtDate(person, datum);
			summeBuchungenAtDateAP.put(buchbar, d);
			if(d != null) {
				text += " <b>" + d+ "</b>";
			}

			text = "<html>" +	 text + "</html>";

			toolTipText = "<html><b>"+ buchbar.getName()  + "</b>" + laufzeit + "</html>";

		} else if (value instanceof BestellungLieferungVersand) {
			//Werden nicht benötigt

		} else if (value instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;
			icon = IconRenderer.getIcon(apz, gr, false);
			String name = apz.getArbeitspaket().getName();
			if (name == null || name.length() == 0) {
				name = dict.translate("Arbeitspaket");
			}
			text = name;

			toolTipText=String.format("<html><b>%s</b><hr>" + dateFormat.format(apz.getRealDatumStart()) + " - " + dateFormat.format(apz.getRealDatumEnde()) +"</html>" , text);
		} else{
			text = "";
			icon = gr.getIconsForAnything().getEmpty();
		}

		setText(text);
		setToolTipText(toolTipText);
		setIcon(icon);

		return this;
	}

	private final Collection<IAbstractBuchbar> mitarbeiterArbeitspaketListener = new LinkedList<IAbstractBuchbar>();

	private void addListener(IAbstractBuchbar mitarbeiterArbeitspaket) {
		mitarbeiterArbeitspaket.addEMPSObjectListener(this);
		mitarbeiterArbeitspaketListener.add(mitarbeiterArbeitspaket);
	}

	private void removeAllMitarbeiterArbeitspaketListener() {
		for (IAbstractBuchbar mitarbeiterArbeitspaket : mitarbeiterArbeitspaketListener) {
			mitarbeiterArbeitspaket.removeEMPSObjectListener(this);
		}
		mitarbeiterArbeitspaketListener.clear();
	}

	/**
	 * Builds a label from the kind of assignment: a person's name, a team's short code and name
	 * separated by a comma, or the assignment's own name as the fallback.
	 */
	private String getNameForApZuordnung(IAbstractAPZuordnung apz) {
		if(apz instanceof APZuordnungPerson) {
			return ((APZuordnungPerson) apz).getPerson_2().getName();
		}
		else if(apz instanceof APZuordnungTeam) {
			return ((APZuordnungTeam) apz).getTeam().getTeamKurzzeichen() + ", " + ((APZuordnungTeam) apz).getTeam().getName();
		}
		else if(apz instanceof APZuordnungSkills) {
			return "TODO: Qualifikationsarbeitspaket";
		}

		return apz.getName();
	}

	/**
	 * Moves this listener from the old person to the new one and clears the cached sums. Nothing
	 * happens when the same instance is passed again.
	 */
	public void setPerson(Person person) {
		if(this.person != person) {
			if(this.person != null) {
				this.person.removeEMPSObjectListener(this);
			}
			this.person = person;
			init();
			if(this.person != null) {
				this.person.addEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Always clears the caches, even if the date is unchanged.
	 */
	public void setDate(Date datum) {
		this.datum = datum;
		init();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof Stundenbuchung) {
			init();
		}
		if(theObject instanceof Person && obj != null && obj instanceof Stundenbuchung) {
			init();
		}
	}

	/**
	 * Clears both sum caches and unsubscribes from every bookable registered by addListener. The
	 * subscription on the person is kept.
	 */
	private void init() {
		summeBuchungenAtDateAP.clear();
		summeBuchungenAtDateVAP.clear();
		removeAllMitarbeiterArbeitspaketListener();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Stundenbuchung) {
			init();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Stundenbuchung) {
			init();
		}
	}
}
