/*
 * Lets a user move selected hour bookings (Stundenbuchung) of one person from the bookable item
 * the dialog was opened for to another target. Targets are chosen in one of three tabs: a flat
 * table, a project tree of the person's and team's assignments, or a tree of virtual work
 * packages. Every selection path ends in setZiel, which stores zielBuchbar, updates the values
 * table, repaints the booking table and sets whether OK is enabled. OK runs umbuchen, which
 * validates the target and each booking, then passes the valid bookings to the data server.
 * Dispose writes size, divider, tab and window state into the module properties.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.model.TableModelAPs;
import de.belnevex.emps.base.ui.model.TableModelBuchungen;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.ogm.tab.azv.TableWerte;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class StundenUmbuchenDialog extends AdmileoDialogFrame implements UIKonstanten {
	/**
	 * Medium-length date format, used only to print booking dates inside the error messages of
	 * umbuchen.
	 */
	DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Callback run once for each registered listener at the end of dispose, after the window
	 * itself has been disposed.
	 */
	public interface DisposeListener {
		public void disposed();
	}

	/**
	 * Tree of bookable assignments, rooted at the person. buildTree fills treeMapChilds with a
	 * parent-to-children map, and getChildren only reads from that map, so the tree changes only
	 * when buildTree runs again.
	 */
	class TreeModelAPs extends AdmileoTreeModel {
		/**
		 * Children of each node, kept sorted by comparatorProjektKnotenNummer; a parent with no
		 * entry has no children.
		 */
		private final HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>> treeMapChilds = new HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>>();
		/**
		 * Registered on the person in the constructor; whenever an assignment, hour booking or
		 * manual booking is created, changed or deleted, the whole map is rebuilt and the tree
		 * told that its complete structure changed.
		 */
		EMPSObjectListener buildTreeListener = new EMPSObjectListener() {

			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject,
					String attribute, Object obj) {
				if (theObject instanceof APZuordnungPerson || theObject instanceof APZuordnungTeam
						|| theObject instanceof Stundenbuchung
						|| theObject instanceof ManuelleBuchung) {
					buildTree();	// hier werden die ungueltigen verworfen
					fireCompleteStructureChange();
				}
			}

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				if (theObject instanceof APZuordnungPerson || theObject instanceof APZuordnungTeam
						|| theObject instanceof Stundenbuchung
						|| theObject instanceof ManuelleBuchung) {
					buildTree();	// hier werden die ungueltigen verworfen
					fireCompleteStructureChange();
				}
			}

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
				if (theObject instanceof APZuordnungPerson || theObject instanceof APZuordnungTeam
						|| theObject instanceof Stundenbuchung
						|| theObject instanceof ManuelleBuchung) {
					buildTree();
					fireCompleteStructureChange();
				}
			}
		};
		
		/**
		 * Orders siblings by project node number as strings. Because the sets use this comparator,
		 * two nodes with equal numbers count as the same element and only the first added is kept.
		 */
		private final Comparator<PersistentEMPSObject> comparatorProjektKnotenNummer = new Comparator<PersistentEMPSObject>() {
			@Override
			public int compare(PersistentEMPSObject o1, PersistentEMPSObject o2) {
				// Both objects are cast to ProjektKnoten, so every child put into the map must
				// implement it.
				ProjektKnoten knoten1 = (ProjektKnoten) o1;
				ProjektKnoten knoten2 = (ProjektKnoten) o2;
				String projektKnotenNummer1 = knoten1.getProjektKnotenNummer();
				String projektKnotenNummer2 = knoten2.getProjektKnotenNummer();
				// With a missing number the order falls back to ids, higher id first: o1 id 5, o2
				// id 9 gives 9 - 5 = 4, so o1 sorts after o2.
				if(projektKnotenNummer1 == null || projektKnotenNummer2 == null) {
					return (int) (o2.getId() - o1.getId());
				}
				// Plain string order, so "10" sorts before "9".
				return projektKnotenNummer1.compareTo(projektKnotenNummer2);
			}
		};

		/**
		 * Needs person, firstBuchungstag and lastBuchungstag of the outer dialog to be set
		 * already, since buildTree reads them right away.
		 */
		public TreeModelAPs() {
			// Without this listener the tree would keep showing assignments that have since become
			// invalid or been deleted.
			person.addEMPSObjectListener(buildTreeListener);
			buildTree();
		}

		/**
		 * Returns only what buildTree stored for this parent; leaves and unknown objects get no
		 * children.
		 */
		@Override
		protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
			Collection<PersistentEMPSObject> childs = treeMapChilds.get(parent);
			if (childs != null) {
				children.addAll(childs);
			}
		}

		/**
		 * Maps each node type to its parent in the same shape buildTree uses: top-level project
		 * elements and the person itself; assignments skip the work package and point straight at
		 * its project element, matching the map built by buildTree.
		 */
		@Override
		public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj) {
			if (obj instanceof Person) {
				return null;
			} else if (obj instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) obj;
				if (projektElement.getParent() != null) {
					return projektElement.getParent();
				}
				return person;
			} else if (obj instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) obj;
				return arbeitspaket.getProjektElement();
			} else if (obj instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung buchbareAPZuordnung = ((IAbstractBuchbareAPZuordnung) obj);
				Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
				return arbeitspaket.getProjektElement();
			}
			return null;
		}

		@Override
		protected PersistentEMPSObject getRootObject() {
			return person;
		}

		/**
		 * Rebuilds the map from scratch. Only assignments with booking allowed are shown, and the
		 * source itself is always left out so nothing can be moved onto itself.
		 */
		public void buildTree() {
			treeMapChilds.clear();
			// Without a person or a booking range from the source, the tree stays empty.
			if (person == null || lastBuchungstag == null || firstBuchungstag == null) {
				fireCompleteStructureChange();
				return;
			}

			// Personal assignments are shown only if their real runtime overlaps the source's
			// booking range.
			Collection<APZuordnungPerson> mitarbeiterArbeitspakete = person.getAPZuordnungen();
			for (APZuordnungPerson buchbareAPZuordnung : mitarbeiterArbeitspakete) {
				// Comparing by reference keeps the source assignment out of the target tree.
				if (buchbareAPZuordnung.isBuchungErlaubt() && buchbareAPZuordnung != buchbar) {
					Date realDatumStart = buchbareAPZuordnung.getRealDatumStart();
					Date realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();
					// Overlap test: runtime 1 Mar to 31 Mar and range 15 Mar to 10 Apr pass, since
					// the start is not after 10 Apr and the end not before 15 Mar.
					if (!realDatumStart.after(lastBuchungstag)
							&& !realDatumEnde.before(firstBuchungstag)) {
						Arbeitspaket ap = buchbareAPZuordnung.getArbeitspaket();
						ProjektElement pe = ap.getProjektElement();
						addObjectToTreeMap(pe, buchbareAPZuordnung);
						// Walks from the work package's project element up to the top, linking
						// each element under its parent and the top element under the person, so
						// every shown assignment is reachable from the root. Adding the same link
						// twice is absorbed by the sorted set.
						for (ProjektElement tmpPe = pe; tmpPe != null; tmpPe = tmpPe.getParent()) {
							ProjektElement parent = tmpPe.getParent();
							if (parent != null) {
								addObjectToTreeMap(parent, tmpPe);
							} else {
								addObjectToTreeMap(person, tmpPe);
							}
						}
					}
				}
			}
			// TeamArbeitspakete
			if (person.getTeam() != null) {
				// Team assignments go through the same chain building, but unlike personal ones
				// they are not filtered by runtime.
				Collection<APZuordnungTeam> teamArbeitspakete = person.getTeam().getAPZuordnungen();
				for (APZuordnungTeam tAP : teamArbeitspakete) {
					if (tAP.isBuchungErlaubt() && tAP != buchbar) {
						Arbeitspaket ap = tAP.getArbeitspaket();
						ProjektElement pe = ap.getProjektElement();
						addObjectToTreeMap(pe, tAP);
						for (ProjektElement tmpPe = pe; tmpPe != null; tmpPe = tmpPe.getParent()) {
							ProjektElement parent = tmpPe.getParent();
							if (parent != null) {
								addObjectToTreeMap(parent, tmpPe);
							} else {
								addObjectToTreeMap(person, tmpPe);
							}
						}
					}
				}
			}

			fireCompleteStructureChange();
		}

		/**
		 * Creates the sorted child set on first use for a parent; putting it back each time is
		 * harmless when it already existed.
		 */
		private void addObjectToTreeMap(PersistentEMPSObject parent, PersistentEMPSObject child) {
			TreeSet<PersistentEMPSObject> currentList = treeMapChilds.get(parent);
			if (currentList == null) {
				currentList = new TreeSet<PersistentEMPSObject>(comparatorProjektKnotenNummer);
			}
			currentList.add(child);
			treeMapChilds.put(parent, currentList);
		}
	}

	/**
	 * Tree of the person's virtual work package groups and their packages, read live on every
	 * getChildren call rather than cached.
	 */
	class TreeModelVAPs extends AdmileoTreeModel {
		/**
		 * Read once from the configuration in the constructor; a missing boolean counts as false.
		 */
		private final boolean arbeitspakettypIsPflichtBeiVap;

		/**
		 * Registers the model itself as a listener on the person, then loads the configuration
		 * flag.
		 */
		public TreeModelVAPs() {
			person.addEMPSObjectListener(this);
			fireCompleteStructureChange();
			Konfiguration konfig = dataserver.getKonfig(
					"orga.arbeitspakettyp_is_pflicht_bei_vap",
					new Object[] { "orga.arbeitspakettyp_is_pflicht_bei_vap" });
			arbeitspakettypIsPflichtBeiVap = konfig.getBool() == null ? false : konfig.getBool().booleanValue();
		}

		/**
		 * The person yields all its virtual groups; a group yields its virtual packages except the
		 * source.
		 */
		@Override
		protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
			if (parent instanceof Person) {
				Person p = (Person) parent;
				children.addAll(p.getAllVirtuellesArbeitspaketGruppen());
			} else if (parent instanceof VirtuellesArbeitspaketGruppe) {
				VirtuellesArbeitspaketGruppe gruppe = (VirtuellesArbeitspaketGruppe) parent;

				List<VirtuellesArbeitspaket> allVirtuellesArbeitspakete = gruppe
						.getAllVirtuellesArbeitspakete();
				// Whether the flag is set or not, every package other than the source ends up in
				// the children list.
				for (VirtuellesArbeitspaket arbeitspaket : allVirtuellesArbeitspakete) {
					if (arbeitspaket == buchbar) {
						continue;
					}
					if (arbeitspakettypIsPflichtBeiVap
							&& arbeitspaket.getVirtuellesArbeitspaketTyp() != null) {
						children.add(arbeitspaket);
						continue;
					}
					children.add(arbeitspaket);
				}
			}
		}

		/**
		 * Packages point to their group, groups to the person; anything else has no parent.
		 */
		@Override
		public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj) {
			if (obj instanceof VirtuellesArbeitspaket) {
				return ((VirtuellesArbeitspaket) obj).getVirtuellesArbeitspaketGruppe();
			} else if (obj instanceof VirtuellesArbeitspaketGruppe) {
				return person;
			}
			return null;
		}

		@Override
		protected PersistentEMPSObject getRootObject() {
			return person;
		}

	}

	/**
	 * Renders the source booking table: bookings already transferred appear grey and italic, and,
	 * when the target is an assignment, cells of bookings outside its runtime get a red
	 * background.
	 */
	class TableRendererBuchungen extends JxTableRenderer {
		public TableRendererBuchungen() {
			super(StundenUmbuchenDialog.this.launcher);
		}

		/**
		 * The booking is looked up by view row from tableModelBuchungen.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			final Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Stundenbuchung stundenbuchung = tableModelBuchungen.getObjectAtRow(row);
			DateUtil buchungszeit = stundenbuchung.getBuchungszeit();

			
			// A transferred booking counts as locked; umbuchen skips such bookings.
			boolean buchungGesperrt = stundenbuchung.getWurdeUebertragen();
			if(buchungGesperrt) {
				setForeground(Color.GRAY);
				Font font2 = getFont();
				font2 = font2.deriveFont(Font.ITALIC);
				setFont(font2);
				
				// Column 3 keeps its own tooltip; the other columns explain that the booking went
				// to the ERP system.
				if(column != 3) {
					setToolTipText(dict.translate("wurde an ERP-System übertragen"));
				}
			}
			
			// Virtual packages are not checked against a runtime, so only assignment targets can
			// colour a row red.
			if (zielBuchbar != null) {
				if (zielBuchbar instanceof IAbstractBuchbareAPZuordnung) {
					IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) zielBuchbar;
					if (stundenbuchung != null) {
						Date laufzeitStart = buchbareAPZuordnung.getRealDatumStart();
						Date laufzeitEnde = buchbareAPZuordnung.getRealDatumEnde();
						// Example: target runtime 1 to 30 June, booking on 2 July: after the end,
						// so the cell turns red, the same rule umbuchen uses to refuse the
						// booking.
						if (buchungszeit.before(laufzeitStart) || buchungszeit.after(laufzeitEnde)) {
							tableCellRendererComponent.setBackground(Color.RED);
						}
					}
				}
			}
			
			// Multi-line string values are flattened for the cell but kept readable in the
			// tooltip.
			if(tableCellRendererComponent instanceof JLabel && value instanceof String) {
				JLabel label = (JLabel) tableCellRendererComponent;
				String string = (String) value;
				// "a\nb\tc" is shown as "a b c".
				String text = string.replaceAll("\n", " ").replaceAll("\t", " ");
				label.setText(text);
				// The same value becomes "<html>a<br>b c</html>" in the tooltip.
				String tooltip = "<html>" + string.replace("\n","<br>").replace("\t"," ") + "</html>";
				label.setToolTipText(tooltip);
			}
			
			return tableCellRendererComponent;
		}
	}
	
    /**
     * Tree renderer shared by both trees; sets text, icon and tooltip per node type, with an empty
     * icon and text for anything unknown.
     */
    class TreeRenderer extends EMPSTreeRender {
        private final MeisGraphic gr;
        public TreeRenderer() {
            super(StundenUmbuchenDialog.this.launcher);
            gr = launcher.getGraphic();
        }

        /**
         * The parent class is called first for selection colours; then text, tooltip and icon are
         * replaced.
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
        		int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            String text = null;
            Icon icon = null;
            String toolTipText = null;
            // Folder-like nodes show their project count in brackets, for example "Intern  [3]".
            if(value instanceof Ordnungsknoten) {
            	Ordnungsknoten ok = (Ordnungsknoten) value;
            	icon = IconRenderer.getIcon(ok, gr, false);
            	// A null description becomes an empty second tooltip line.
            	text = ok.getName() + "  [" + ok.getProjekte().size() + "]";
            	String desc = ok.getBeschreibung() != null ? ok.getBeschreibung() : "";
            	toolTipText = String.format("<html><b>%s</b><br>%s</html>", ok.getName(), desc);
            } else if(value instanceof VirtuellesArbeitspaketGruppe) {

            	// icon virt. Arbeitspaketgruppe
            	icon = gr.getIconsForProject().getVirtuelleGruppe();
            	
            	// text virt. Arbeitspaketgruppe
            	VirtuellesArbeitspaketGruppe vapg = (VirtuellesArbeitspaketGruppe) value;
            	text = vapg.getName();
            	

            } else if(value instanceof ProjektElement) {
            	
            	// Icon Projektelement
            	icon = IconRenderer.getIcon(value, gr, false);
            	
            	// Text Projektelemenet
            	ProjektElement pe = (ProjektElement) value;
            	// Top-level archived project elements get an "(A)" marker: number "P1", name "Alt"
            	// gives "P1  (A) Alt".
            	if((pe.getParent() == null) && (pe.getIsarchiv())) 
            		text = pe.getProjektnummer() + "  (A) " + pe.getName();
            	else
            		text = pe.getProjektnummer() + "  " + pe.getName();
            	String desc = pe.getBeschreibung() != null ? pe.getBeschreibung() : "";
            	toolTipText = String.format("<html><b>%s</b><br>%s</html>", pe.getName(), desc);
            	
            } else if(value instanceof Arbeitspaket) {
            	
            	// icon
            	Arbeitspaket ap = (Arbeitspaket) value;
            	icon = IconRenderer.getIcon(ap, gr, false);
            	
            	// text
            	text = ap.getNummer() + "  " + ap.getName();
            	// Work package and virtual package texts are wrapped in html tags.
            	text = "<html>" + text + "</html>";
            	
            	toolTipText = "<html><b>"+ap.getName() +"</b></html>";
            	
            } else if (value instanceof VirtuellesArbeitspaket) {
            	VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) value;
            	
            	// icon
            	icon = gr.getIconsForProject().getVirtuellesArbeitspaket();
            	
            	// text
            	text = vap.getName();
            	text = "<html>" + text + "</html>";
            	
            	toolTipText = "<html><b>"+vap.getName() +"</b></html>";
            	
            } else if(value instanceof BestellungLieferungVersand) {
            	// weder Text noch Icon
            } else if(value instanceof IAbstractAPZuordnung) {
            	// icon 
            	IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;
            	icon = IconRenderer.getIcon(apz, gr, false);
            	text = apz.getArbeitspaket().getName();
            	
            	toolTipText = String.format("<html><b>%s</b></html>", text);
            } else {
            	// Unknown node types get an empty text and the empty icon instead of the parent
            	// renderer's output.
            	text = "";
            	icon = gr.getIconsForAnything().getEmpty();
            }
            
            // Fields may stay null, for example for BestellungLieferungVersand nodes, which set
            // neither text nor icon.
            setText(text);
            setToolTipText(toolTipText);
            setIcon(icon);
            return this;
        }
        
        /**
         * Builds a display name for an assignment: the person's name, the team short sign plus
         * team name, a fixed text for skill assignments, or the assignment's own name.
         */
        private String getNameForApZuordnung(IAbstractAPZuordnung apz) {
        	if(apz instanceof APZuordnungPerson) {
        		return ((APZuordnungPerson) apz).getPerson_2().getName();
        	} else if (apz instanceof APZuordnungTeam) {
        		return ((APZuordnungTeam) apz).getTeam().getTeamKurzzeichen() + ", " + ((APZuordnungTeam) apz).getTeam().getName();
        	}  else if (apz instanceof APZuordnungSkills) {
        		return "TODO: Qualifikationsarbeitspaket";
        	}
        	return apz.getName();
        }
    }
    
	/**
	 * Gap in pixels between cells in the TableLayout specs of the south panel.
	 */
	private static final int SPACING = 5;
	private static final double PREFERRED = TableLayout.PREFERRED;
	private static final double FILL = TableLayout.FILL;

	/**
	 * Shared preferred size of 100 by SPACING pixels for the scroll panes of the target table and
	 * project tree.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, SPACING);

	private final Translator dict;

	private JPanel jPanel = null;

	private JPanel jSouth = null;


	private JSplitPane center = null;

	// linke Seite: umzubuchende Stundenbuchungen
	private JScrollPane scrollTableBuchungen = null;
	/**
	 * Model of the source bookings; getDaten gives all rows, tableBuchungen gives the current
	 * selection.
	 */
	private TableModelBuchungen tableModelBuchungen;
	private JxTable<Stundenbuchung> tableBuchungen;

	private final LauncherInterface launcher;
	/**
	 * Source the dialog was opened for; never replaced, excluded from all target views.
	 */
	private final IAbstractBuchbar buchbar;
	/**
	 * Current target, set only through setZiel; null means OK stays disabled and umbuchen refuses
	 * to run.
	 */
	private IAbstractBuchbar zielBuchbar;
	/**
	 * Person whose bookings are moved; also the root of both trees.
	 */
	private final Person person;

	private JTabbedPane tabAPs;
	
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	
	private TableModelAPs tableModelAPs;
	private JScrollPane scrollTableAPs;
	private JxTable<IAbstractBuchbar> tableAPs;

	private JScrollPane scrollTreeAPs;
	private JEMPSTree treeAPs;
	private TreeModelAPs treeModelAPs;
	
	private JScrollPane scrollTreeVAPs;
	private JEMPSTree treeVAPs;
	private TreeModelVAPs treeModelVAPs;
	
	private TableRendererBuchungen tableRendererBuchungen;
	private TableWerte tableWerte;
	private final DataServer dataserver;
	private TreeRenderer treeRenderer;
	private JxTextField textSumme;
	private JPanel jSouthRechts;
	private JPanel jSouthLinks;
	/**
	 * Booking range of the source, read once in the constructor and used by TreeModelAPs to filter
	 * personal assignments.
	 */
	private final Date firstBuchungstag;
	
	private final Date lastBuchungstag;
	/**
	 * Day to preselect, reduced to the date part; null when no day was passed.
	 */
	private final DateUtil date;
	/**
	 * Starts as the source and is replaced by the target when a moved booking falls on the
	 * preselected day.
	 */
	private IAbstractBuchbar oldBuchbar;

	private final Properties properties;

	private final WindowState windowState;

	/**
	 * Listeners run in the order they were added.
	 */
	private final List<DisposeListener> disposeListeners = new LinkedList<DisposeListener>();

	/**
	 * Fügt einen neuen DisposeListener zur Liste hizu.
	 * 
	 * @param listener
	 */
	public void addDisposeListener(DisposeListener listener) {
		// No duplicate check; a listener added twice is notified twice.
		disposeListeners.add(listener);
	}

	/**
	 * @return Das Buchbare, von welchem aus der Dialog gestartet wurde, bzw. das Ziel,
	 *         auf das Buchungen des übergebenen Datums umgebucht wurden.
	 */
	public synchronized IAbstractBuchbar getOldBuchbar() {
		// Synchronized read, so a caller on another thread sees the value last set by umbuchen.
		return oldBuchbar;
	}

	/**
	 * Erzeugt einen neuen Stunden umbuchen Dialog.
	 * 
	 * @param moduleInterface
	 * @param launcher
	 * @param buchbar
	 * @param person
	 * @param date Wenn nicht <code>null</code> werden nach Starten des Fensters die Buchungen des übergebenen Datums selektiert!
	 */
	public StundenUmbuchenDialog(ModuleInterface moduleInterface, LauncherInterface launcher,
			IAbstractBuchbar buchbar, Person person, DateUtil date) {
		// The module frame is the owner of this dialog.
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.buchbar = buchbar;
		// Until a booking on the preselected date is moved, callers get the source back.
		this.oldBuchbar = buchbar;
		
		// Window size, divider position and selected tab are restored from, and later saved to,
		// these per-class properties.
		properties = launcher.getPropertiesForModule(getClass().getSimpleName()); 

		// With no date given, getTableBuchungen selects nothing at start-up.
		if (date != null) {
			this.date = date.getOnlyDate();
		} else {
			this.date = null;
		}
		// The booking range and person must be set before createMainPanel, because building the
		// project tree reads them.
		firstBuchungstag = buchbar.getFirstBuchungstag();
		lastBuchungstag = buchbar.getLastBuchungstag();
		this.person = person;

		this.dataserver = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setTitle(dict.translate("Stunden umbuchen"), dict.translate("von " + buchbar.getName()));
		setMinimumSize(new Dimension(500, 500));
		setIcon(launcher.getGraphic().getIconsForProject().getWorkpackageUmbuchen());
		
		// Builds all components; the target views, south panel and values table exist only after
		// this call.
		createMainPanel();

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);	
		setNameByCommand(CommandActions.OK, dict.translate("Umbuchen"));
		// OK starts disabled and is enabled only once both a booking and a target are selected.
		setEnabledByCommand(CommandActions.OK, false);
		// OK starts the rebooking without closing; cancel, escape and window closing all dispose
		// the dialog.
		addDoActionListenerList(new DoActionListener() {
			
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					umbuchen();
					break;
				case ABBRECHEN:
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case WINDOW_CLOSING:
					dispose();
					break;
				default:
					break;
				}
			}
		});
		
		// A saved window state is applied first; the saved or default size is set afterwards.
		windowState = WindowState.create(properties);
		if(windowState != null) {
			windowState.apply(this);
		}
		
		// Missing values fall back to 800 by 600 pixels; a non-numeric stored value makes parseInt
		// throw.
		int sx = Integer.parseInt(properties.getProperty("SizeX", "800"));
		int sy = Integer.parseInt(properties.getProperty("SizeY", "600"));
		
		setSize(sx, sy);
		
		setLocationRelativeTo(moduleInterface.getFrame());
		// The constructor also shows the dialog, so creating it is enough to open it.
		setVisible(true);
	}

	/**
	 * Guarded by jPanel so repeated calls do not add the content twice.
	 */
	private void createMainPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			jPanel.setLayout(new BorderLayout());
			jPanel.add(getCenter(), BorderLayout.CENTER);
			jPanel.add(getSouth(), BorderLayout.SOUTH);
			getMainPanel().add(jPanel);

		}
	}

	/**
	 * Left side holds the source bookings, right side the target tabs.
	 */
	private JSplitPane getCenter() {
		if (center == null) {
			center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			center.setOneTouchExpandable(true);
			
			// Divider position in pixels, default 400, saved again in dispose.
			int dividerLocation = Integer.parseInt(properties.getProperty("Split", "400"));
			
			center.setDividerLocation(dividerLocation);
			
			// linke Seite: umzubuchende Stundenbuchungen
			center.setLeftComponent(getTableBuchungen());
			// rechte Seite: mögliche Ziele der Buchung
			center.setRightComponent(getTabAPs());
		}
		return center;
	}

	/**
	 * Three target tabs, each with its own selection; switching tabs makes that tab's selection
	 * the target.
	 */
	private JTabbedPane getTabAPs() {
		if(tabAPs == null) {
			tabAPs = new JTabbedPane();		
			
			String liste = dict.translate("Liste");
			String baum = dict.translate("Baum");
			String virtuell = dict.translate("Virtuelle APs");
			
			tabAPs.setBorder(BorderFactory.createTitledBorder(dict.translate("Ziel: Arbeitspaket")));
			tabAPs.addTab(liste, graphic.getIconsForAnything().getTable(), getTableAPs(), null);
			tabAPs.addTab(baum,  graphic.getIconsForProject().getBaumProjekt(), getTreeAPs(), null);
			tabAPs.addTab(virtuell, graphic.getIconsForProject().getBaumVirtuellesAP(), getTreeVAPs(), null);
			
			
			// Index of the last used tab, default 0; it is set before the change listener is
			// added, so restoring it does not call setZiel.
			int tab = Integer.parseInt(properties.getProperty("Tab", "0"));
			tabAPs.setSelectedIndex(tab);
			// The comparisons work because each lazy getter returns the same cached scroll pane on
			// every call.
			tabAPs.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
									
					// The table selection may be null, which clears the target.
					if(tabAPs.getSelectedComponent() == getTableAPs()) {							
					
						setZiel( tableAPs.getSelectedObject() );
					
					} else if(tabAPs.getSelectedComponent() == getTreeAPs()) {
						
						PersistentEMPSObject selectedObject = treeAPs.getSelectedObject();
						if (selectedObject instanceof IAbstractBuchbar) {
							setZiel((IAbstractBuchbar) selectedObject );
						} else {
							setZiel(null);
						}
						
					} else if(tabAPs.getSelectedComponent() == getTreeVAPs()) {
	
						PersistentEMPSObject selectedObject = treeVAPs.getSelectedObject();
						if (selectedObject instanceof IAbstractBuchbar) {
							setZiel((IAbstractBuchbar) selectedObject );
						} else {
							setZiel(null);
						}
						
					}
				
				}
			});
		}
		
		return tabAPs;
	}
	
	/**
	 * Lazily builds the virtual package tree in its scroll pane.
	 */
	private Component getTreeVAPs() {
		if(scrollTreeVAPs == null) {
			
			scrollTreeVAPs = new JScrollPane();
			
			treeVAPs = new JEMPSTree(false);
			treeModelVAPs = new TreeModelVAPs();
			
			treeVAPs.setModel(treeModelVAPs);
			
			treeVAPs.addTreeSelectionListener(new TreeSelectionListener() {
				
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// While the dialog is not showing, selection changes are ignored; this also
					// keeps setZiel, which uses tableWerte, from running while the dialog is still
					// being built.
					if(StundenUmbuchenDialog.this.isShowing()) {
						PersistentEMPSObject selection = treeVAPs.getSelectedObject();
						// Selecting a group leaves the previous target unchanged; only a virtual
						// package becomes the target.
						if(selection instanceof VirtuellesArbeitspaket) {
							setZiel((VirtuellesArbeitspaket)selection);
						}
					}
				}
			});
			
			treeVAPs.setCellRenderer(getTreeRenderer());
			scrollTreeVAPs.setViewportView(treeVAPs);
		}
		return scrollTreeVAPs;
	}

	/**
	 * Lazily builds the project tree of assignments in its scroll pane.
	 */
	private Component getTreeAPs() {
		if (scrollTreeAPs == null) {
			scrollTreeAPs = new JScrollPane();
			scrollTreeAPs.getVerticalScrollBar();
			scrollTreeAPs.setPreferredSize(scrollPanePrefSize);

			treeAPs = new JEMPSTree(false);

			treeModelAPs = new TreeModelAPs();
			treeAPs.setModel(treeModelAPs);
			treeAPs.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Only assignment nodes become the target; project elements in between are
					// ignored.
					if(treeAPs.isShowing()) {
						PersistentEMPSObject selection = treeAPs.getSelectedObject();
						if (selection instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) selection;
							setZiel(buchbareAPZuordnung);
						}
					}
				}
			});

			treeAPs.setCellRenderer(getTreeRenderer());
			// Context menu with no entries of its own for the project tree.
			treeAPs.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			});
			
			scrollTreeAPs.setViewportView(treeAPs);
		}

		return scrollTreeAPs;
	}

	/**
	 * Lazily builds the flat target table from TableModelAPs for the person and source.
	 */
	private Component getTableAPs() {
		if (scrollTableAPs == null) {
			scrollTableAPs = new JScrollPane();

			// The model receives the source as well as the person.
			tableModelAPs = new TableModelAPs(launcher, person, buchbar);

			tableAPs = new JxTable<IAbstractBuchbar>(launcher,
					tableModelAPs, true, true,
					StundenUmbuchenDialog.class.getCanonicalName() + ".tableAPs") {
				@Override
				public JToolTip createToolTip() {
					return new JTreeToolTip(launcher);
				}
			};

			// Column 0 shows the work package name and icon with the assignment tooltip; column 1
			// shows its own value as tooltip.
			JxTableRenderer tableRendererMitarbeiterarbeitspakete = new JxTableRenderer(launcher) {

				@Override
				public String getToolTipText() {
					return super.getToolTipText();
				}

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {

					JxTableRenderer jxTableRenderer = (JxTableRenderer) super
							.getTableCellRendererComponent(table, value, isSelected, hasFocus,
									row, column);

					// Clearing the icon first leaves column 0 as the only column with an icon.
					jxTableRenderer.setIcon(null);

					if (column == 0) {

						if (value instanceof IAbstractBuchbareAPZuordnung) {

							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) value;
							String name2 = abstractBuchbareAPZuordnung.getArbeitspaket()
									.getName();

							// An empty or missing work package name is replaced by the translated
							// word "Arbeitspaket".
							if (name2 == null || name2.length() == 0) {
								name2 = dict.translate("Arbeitspaket");
							}
							jxTableRenderer.setText(name2);
							jxTableRenderer.setToolTipText(JTreeToolTip.getToolTipTextFor(
									(IAbstractAPZuordnung) value, true, launcher));
						}
						jxTableRenderer.setIcon(IconRenderer.getIcon(value, graphic, false));
					}

					// Any value, including null, becomes tooltip text through string
					// concatenation.
					if (column == 1) {
						jxTableRenderer.setToolTipText(value + "");
					}

					return jxTableRenderer;
				}
			};


			scrollTableAPs.setPreferredSize(scrollPanePrefSize);

			// Fixed widths for the five columns, with automatic sizing switched off so they are
			// kept.
			tableAPs.setColumnWidthAutomaticSetDisable(true);

			tableAPs.setColumnWidth(0, 150);
			tableAPs.setColumnWidth(1, 250);
			tableAPs.setColumnWidth(2, 100);
			tableAPs.setColumnWidth(3, 80);
			tableAPs.setColumnWidth(4, 80);

			tableAPs.setDefaultRenderer(Object.class, tableRendererMitarbeiterarbeitspakete);

			tableAPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tableAPs.setRowSelectionAllowed(true);

			tableAPs.setColumnSelectionAllowed(false);

			tableAPs.getTableHeader().setReorderingAllowed(false);

			tableAPs.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {

					// Intermediate events during a drag are skipped; only the final selection
					// counts.
					if (e.getValueIsAdjusting()) {
						return;
					}
					if (!tableAPs.isShowing()) {
						return;
					}

					// Always true here after the guard above; OK needs a selected booking and a
					// selected row.
					if (tableAPs.isShowing()) {
						if (tableBuchungen.getSelectedObject() != null
								&& tableAPs.getSelectedObject() != null) {
							setEnabledByCommand(CommandActions.OK, true);
						} else {
							setEnabledByCommand(CommandActions.OK, false);
						}
					}

					// setZiel runs after the enable step and sets the OK state again from the same
					// two selections.
					IAbstractBuchbar abstractBuchbar = tableAPs.getSelectedObject();
					setZiel(abstractBuchbar);
				}
			});

			tableAPs.setComparator(PersistentEMPSObject.class, new ComparatorPersistentEMPSObject(
					false));

			tableAPs.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			});

			scrollTableAPs.setViewportView(tableAPs);
		}
		return scrollTableAPs;
	}

	/**
	 * Values table on the left, sum field on the right; TableLayout cells are given as
	 * "column,row".
	 */
	private Component getSouth() {
		if (jSouth == null) {
			jSouth = new JPanel();
			jSouthLinks = new JPanel();

			getTableWerte();

			// Single cell sized to the values table's preferred size.
			double [][] jSouthLinksSize =
			{{PREFERRED}, // Spaltenanordnung linker Abschnitt
					{PREFERRED}}; // Zeilenanordnung linker Abschnitt
			jSouthLinks.setLayout(new TableLayout(jSouthLinksSize));

			jSouthLinks.add(tableWerte, "0,0");

			jSouthRechts = new JPanel();


			// rechten Abschnitt anlegen
			double[][] jSouthRechtsSize =
			{{FILL, PREFERRED, SPACING, PREFERRED, SPACING, PREFERRED}, // Spaltenanordnung rechter
					// Abschnitt
					{PREFERRED, FILL, PREFERRED}}; // Zeilenanordnung rechter Abschnitt
			jSouthRechts.setLayout(new TableLayout(jSouthRechtsSize));

			// Column 3 is the second PREFERRED column, between two SPACING gaps, in the top row.
			jSouthRechts.add(getTextSumme(), "3,0");

			// Columns: left part, 5 pixel gap, right part filling the rest; both parts sit in the
			// middle row, between 5 pixel margins.
			double[][] jSouthSize =
			{{PREFERRED, SPACING, FILL}, // Spaltenanordnung
					{SPACING, FILL, SPACING}}; // Zeilenanordnung
			jSouth.setLayout(new TableLayout(jSouthSize));

			jSouth.add(jSouthLinks, "0,1");
			jSouth.add(jSouthRechts, "2,1");

		}
		return jSouth;
	}

	/**
	 * Created once for the person; setZiel later hands it each new target.
	 */
	private TableWerte getTableWerte() {
		if (tableWerte == null) {
			tableWerte = new TableWerte(moduleInterface, launcher, null, this);
			tableWerte.setPerson(person);
		}
		return tableWerte;
	}

	/**
	 * Read-only field showing the sum of the selected bookings.
	 */
	private JxTextField getTextSumme() {
		if (textSumme == null) {
			textSumme = new JxTextField(launcher, dict.translate("Summe"), dict, -1, 0);
			textSumme.setEditable(false);
		}
		return textSumme;
	}

	/**
	 * Lazily builds the source booking table with its renderer, context menu and, if a date was
	 * passed, the initial selection.
	 */
	private Component getTableBuchungen() {
		if (scrollTableBuchungen == null) {
			scrollTableBuchungen = new JScrollPane();
			scrollTableBuchungen.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Quelle: Stundenbuchungen des Arbeitspaketes")));
			// Lists the person's bookings on the source; the model's source is cleared again in
			// dispose.
			tableModelBuchungen = new TableModelBuchungen(launcher, buchbar, person, this, false,
					null);

			tableBuchungen = new JxTable<Stundenbuchung>(launcher,
					tableModelBuchungen, true, true,
					StundenUmbuchenDialog.class.getCanonicalName() + ".tableBuchungen");

			// Several bookings can be moved in one go.
			tableBuchungen.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tableBuchungen.setRowSelectionAllowed(true);
			tableBuchungen.setColumnSelectionAllowed(false);

			// Unlike the target table, this check accepts a selection in any of the three target
			// views, not only the visible one.
			tableBuchungen.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// The null checks allow for target views not built yet.
					if (tableBuchungen.getSelectedObject() != null
							&& ((tableAPs != null && tableAPs.getSelectedObject() != null)
									|| (treeAPs != null && treeAPs.getSelectedObject() != null)
									|| (treeVAPs != null && treeVAPs.getSelectedObject() != null))) {

						setEnabledByCommand(CommandActions.OK, true);
					} else {
						setEnabledByCommand(CommandActions.OK, false);
					}

					aktuallisiereTextFeldSumme();
				}
			});
			tableBuchungen.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);

			tableRendererBuchungen = new TableRendererBuchungen();
			tableBuchungen.setDefaultRenderer(Object.class, tableRendererBuchungen);

			tableBuchungen.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				

				// Menu item that unlocks the selected bookings; its label switches between
				// singular and plural by the selection size.
				private Component getGesperrt(final List<Stundenbuchung> selectedObjects) {
					String translate;
					if(selectedObjects.size() > 1) {
						translate = dict.translate("Stundenbuchungen entsperren"); 
					} else {
						translate = dict.translate("Stundenbuchung entsperren");
					}
					JMABMenuItemLesendGleichKeinRecht item = new JMABMenuItemLesendGleichKeinRecht(launcher,translate);
					item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Entsperren", new ModulabbildArgs[]{});
					item.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							Set<Stundenbuchung> fehler = new HashSet<Stundenbuchung>();
							for (Stundenbuchung stundenbuchung : selectedObjects) {
								// A storno booking is created only when the booking's assignment
								// still allows booking, it was not imported and it was
								// transferred; every other booking goes to the error set.
								if(stundenbuchung.getZuordnung().isBuchungErlaubt() && stundenbuchung.getWurdeImportiert() == null && stundenbuchung.getWurdeUebertragen()) {
									StundenUmbuchenDialog.this.person.createStornoBuchung((Person) launcher.getLoginPerson(), stundenbuchung, false);
								} else {
									fehler.add(stundenbuchung);
								}
							}
							// All refused bookings are listed together in one error dialog after
							// the loop.
							if(!fehler.isEmpty()) {
								new EntsperrenFehlerdialog(moduleInterface, launcher, fehler, StundenUmbuchenDialog.this);
							}
						}
					});
					
					return item;
				}
				
				// Built fresh each time the menu opens, from the selection at that moment.
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					final List<Stundenbuchung> selectedObjects = tableBuchungen.getSelectedObjects();
					
					// The unlock entry appears only if at least one selected booking is
					// transferred.
					boolean selectionContainsGesperrt = false;
					for (Stundenbuchung stundenbuchung : selectedObjects) {
						if(stundenbuchung.getWurdeUebertragen()) {
							selectionContainsGesperrt = true;
							break;
						}
					}
					
					if(selectionContainsGesperrt) {
						add(getGesperrt(selectedObjects));
					}
					
					// Selects every row of the table.
					add(new AbstractAction(dict.translate("Alle selektieren")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							tableBuchungen.selectAll();
						}
					});
					
					
					// Inverts the selection captured when the menu opened: with rows A, B, C and B
					// selected, A and C get selected.
					add(new AbstractAction(dict.translate("Selektion invertieren")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							List<Stundenbuchung> daten = tableModelBuchungen.getDaten();
							List<Stundenbuchung> inverted = new LinkedList<Stundenbuchung>(daten);
							for (Stundenbuchung stundenbuchung : selectedObjects) {
								inverted.remove(stundenbuchung);
							}
							tableBuchungen.selectObjects(inverted);
						}
					});
					
					// This entry exists only while a target is set.
					if (zielBuchbar != null) {
						AbstractAction action = new AbstractAction(dict.translate("Nur Gültige selektieren")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								if (zielBuchbar != null) {
									// Virtual packages have no runtime check here, so every row is
									// selected.
									if (zielBuchbar instanceof VirtuellesArbeitspaket) {
										tableBuchungen.selectAll();
									} else if (zielBuchbar instanceof IAbstractBuchbareAPZuordnung) {

										IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) zielBuchbar;
										Date laufzeitStart = buchbareAPZuordnung.getRealDatumStart();
										Date laufzeitEnde = buchbareAPZuordnung.getRealDatumEnde();
										List<Stundenbuchung> daten = tableModelBuchungen.getDaten();
										List<Stundenbuchung> selektion = new LinkedList<Stundenbuchung>(daten);
										// Keeps the bookings inside the target's runtime that are
										// not transferred, the same ones umbuchen would accept for
										// an assignment.
										for (Stundenbuchung stundenbuchung : daten) {

											DateUtil buchungszeit = stundenbuchung.getBuchungszeit();

											if ((buchungszeit.before(laufzeitStart) || buchungszeit
													.after(laufzeitEnde)) || stundenbuchung.getWurdeUebertragen()) {
												selektion.remove(stundenbuchung);
											}
										}
										tableBuchungen.selectObjects(selektion);
									}
								} else {
									// Reached only if the target was cleared between opening the
									// menu and clicking the entry.
									tableBuchungen.clearSelection(true);
								}
							}
						};
						action.putValue(AbstractAction.SHORT_DESCRIPTION, dict.translate("<html>selektiere nur Buchungen im gültigen Zeitraum<br>und an nicht gesperrten Tagen</html>"));
						add(action);
					}
				}
			});

			scrollTableBuchungen.setViewportView(tableBuchungen);

			// Preselects every booking on the passed day, scrolls to the selection and updates the
			// sum.
			if (date != null) {
				List<Stundenbuchung> daten = tableModelBuchungen.getDaten();
				List<Stundenbuchung> select = new LinkedList<Stundenbuchung>();
				for (Stundenbuchung stundenbuchung : daten) {
					DateUtil buchungszeit = stundenbuchung.getBuchungszeit();
					if (buchungszeit != null) {
						// Reduced to the date part so it can equal the day-only date field.
						buchungszeit.makeOnlyDate();
						if (buchungszeit.equals(date)) {
							select.add(stundenbuchung);
						}
					}
				}
				tableBuchungen.selectObjects(select);
				// Brings the selected row into view.
				tableBuchungen.scrollRectToVisible(tableBuchungen.getCellRect(
						tableBuchungen.getSelectedRow(), tableBuchungen.getSelectedColumn(), false));

				aktuallisiereTextFeldSumme();
			}
		}
		return scrollTableBuchungen;
	}

	/**
	 * Shows the sum of the selected bookings, or an empty field when the sum is zero, which
	 * includes an empty selection.
	 */
	private void aktuallisiereTextFeldSumme() {
		Duration summe = getSummeBuchungen();
		// Compared with the zero duration through the static helper, so a zero sum leaves the
		// field blank.
		if (!Duration.equals(summe, Duration.ZERO_DURATION)) {
			getTextSumme().setText(summe + "");
		} else {
			getTextSumme().setText(null);
		}
	}

	/**
	 * Checks the target and every selected booking, then hands the accepted bookings to the data
	 * server in one call; errors that stop the whole run return before that call, so nothing is
	 * moved.
	 */
	private void umbuchen() {
		// Disabled while running so OK cannot start a second run; the finally block enables it
		// again whatever the outcome.
		setEnabledByCommand(CommandActions.OK, false);
		// Read once per run; decides whether a missing hourly rate stops the assignment branch.
		final Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(dataserver);
		try{
			List<Stundenbuchung> selectedObjects = tableBuchungen.getSelectedObjects();
			IAbstractBuchbar theZiel = zielBuchbar;
			// Covers a click on OK without a target, for example after the target was cleared.
			if (theZiel == null) {
				JOptionPane.showMessageDialog(this,
						dict.translate("Es wurde kein Ziel ausgewählt."),
						dict.translate("Angaben fehlerhaft oder unvollständig"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (selectedObjects.size() == 0) {
				JOptionPane.showMessageDialog(this,
						dict.translate("Es wurde keine Buchung ausgewählt."),
						dict.translate("Angaben fehlerhaft oder unvollständig"),
						JOptionPane.ERROR_MESSAGE);

				return;
			}
			
			// Set when a transferred booking is skipped; triggers the warning after the move.
			boolean tagGesperrtDabei = false;
			
			// Virtual targets are checked neither for runtime nor for booking limits.
			if (theZiel instanceof VirtuellesArbeitspaket) {

				VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) theZiel;

				// Hier wird nicht auf die Laufzeit des Ziels geprüft

				List<Stundenbuchung> umZuBuchen = new LinkedList<Stundenbuchung>();
				for (Stundenbuchung stundenbuchung : selectedObjects) {
					
					// Transferred bookings are left where they are.
					if(stundenbuchung.getWurdeUebertragen()) {
						tagGesperrtDabei = true;
						continue;
					}
					
					// Here the service type is looked up on the source, not on the target.
					Activity gueltigeLeistungsart = buchbar.getGueltigeLeistungsart(person,
							stundenbuchung.getBuchungszeit());
					// One booking without a service type stops the whole run before anything is
					// moved.
					if (gueltigeLeistungsart == null) {
						JOptionPane.showMessageDialog(
								moduleInterface.getFrame(),
								String.format(dict
										.translate("<html>Es ist keine Leistungsart für den <b>%s</b> definiert.</html>"),
										df.format(stundenbuchung.getBuchungszeit())));
						return;
					}
					umZuBuchen.add(stundenbuchung);
					// Keeps the target as oldBuchbar when a moved booking lies on the preselected
					// day.
					if (DateUtil.equals(stundenbuchung.getBuchungszeit(), date)) {
						oldBuchbar = virtuellesArbeitspaket;
					}
				}

				
				// Any exception from the server is printed and shown; the dialog stays open either
				// way.
				try {
					dataserver.umbuchen(umZuBuchen, virtuellesArbeitspaket);
				} catch (Exception e) {
					e.printStackTrace();
					UiUtils.showMessageDialog(StundenUmbuchenDialog.this, e.getMessage(), JOptionPane.ERROR_MESSAGE, dict);
				}

			} else if (theZiel instanceof IAbstractBuchbareAPZuordnung) {

				// Assignment targets get the booking permission check, limit checks, a runtime
				// check per booking and an hourly rate check.
				IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) theZiel;
				
				// A blocked assignment stops the run before any checks on the bookings.
				if (!buchbareAPZuordnung.isBuchungErlaubt()) {
					JOptionPane.showMessageDialog(
							moduleInterface.getComponent(),
							dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."));
					return;
				}

				// Buchungslimit (Stunden bzw. Kosten) prüfen

				ProjektKnoten projektKnotenMitBuchungslimit = dataserver.getPM()
						.getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);

				// Nodes with a hour or cost limit on the path of this assignment; null where no
				// such limit applies.
				ProjektKnoten projektKnotenMitBuchungslimitKosten = dataserver.getPM()
						.getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);

				// If neither limit exists the limit checks are skipped.
				boolean isBuchungslimit = projektKnotenMitBuchungslimit != null
						|| projektKnotenMitBuchungslimitKosten != null;

				if (isBuchungslimit) {

					// The hour limit is checked first; the cost limit is checked only when no hour
					// limit node was found.
					if (projektKnotenMitBuchungslimit != null) {

						Duration nochZuLeisten = dataserver.getPM().getNochZuLeisten(
								buchbareAPZuordnung,
								buchbareAPZuordnung.getRootElement());
						Duration summeBuchungen = getSummeBuchungen();
						// The sum of all selected bookings, transferred ones included, is compared
						// with the hours still open; exceeding them stops the run.
						if (summeBuchungen.greaterThan(nochZuLeisten)) {
							nichtGenugStundenMehrBuchbarInfo(projektKnotenMitBuchungslimit);
							return;
					}

					} else if (projektKnotenMitBuchungslimitKosten != null) {

						// Estimated costs: each selected booking with a positive rate adds hours
						// times rate, so 2.5 hours at 80 adds 200; bookings whose rate is zero or
						// less add nothing.
						Double nochZuLeistenKostenProjekt = dataserver.getPM()
								.getNochZuLeistenKosten(buchbareAPZuordnung,
										buchbareAPZuordnung.getRootElement());
						Double bereitsGeleistetKosten = 0.0;
						// The rate is taken from the target assignment at each booking's date.
						for (Stundenbuchung stundenbuchung : selectedObjects) {
							DateUtil datum = stundenbuchung.getBuchungszeit();
							double stundensatz = buchbareAPZuordnung
									.getStundensatz(datum);
							if (stundensatz > 0) {
								Duration arbeitszeit = stundenbuchung.getArbeitszeit();
								double kosten = (arbeitszeit.getStundenDezimal() * stundensatz);
								bereitsGeleistetKosten += kosten;
							}
						}
						// When the costs exceed what is left, only the message is shown and the
						// run goes on with the checks below.
						if (bereitsGeleistetKosten > nochZuLeistenKostenProjekt) {
							nichtGenugStundenMehrBuchbarInfoKosten(projektKnotenMitBuchungslimitKosten);
						}
					}
				}

				// Same runtime window that makes cells red in the booking table.
				Date laufzeitStart = buchbareAPZuordnung.getRealDatumStart();
				Date laufzeitEnde = buchbareAPZuordnung.getRealDatumEnde();

				// Stundenbuchungen auf Gültigkeit prüfen
				List<Stundenbuchung> umZuBuchen = new LinkedList<Stundenbuchung>();
				// Decides for each booking whether it joins umZuBuchen; only failures further down
				// end the run early.
				for (Stundenbuchung stundenbuchung : selectedObjects) {
					DateUtil buchungszeit = stundenbuchung.getBuchungszeit();
					
					
					// Transferred bookings are skipped and reported once at the end.
					if(stundenbuchung.getWurdeUebertragen()) {
						tagGesperrtDabei = true;
						continue;
					}
					// A booking outside the runtime gets its own error message and is left out,
					// while the loop goes on with the next booking.
					if (buchungszeit.before(laufzeitStart) || buchungszeit.after(laufzeitEnde)) {
						JOptionPane
						.showMessageDialog(
								this,
								dict
								.translate("Die Buchung liegt außerhalb der Gültigkeit."),
								dict
								.translate("Angaben fehlerhaft oder unvollständig"),
								JOptionPane.ERROR_MESSAGE);

					} else {
						// The service type is looked up on the target at the booking's date.
						Activity gueltigeLeistungsart = theZiel.getGueltigeLeistungsart(
								person, stundenbuchung.getBuchungszeit());
						if (gueltigeLeistungsart == null) {
							JOptionPane.showMessageDialog(
									moduleInterface.getFrame(),
									String.format(dict
											.translate("<html>Es ist keine Leistungsart für den <b>%s</b> definiert.</html>"),
											df.format(stundenbuchung.getBuchungszeit())));
							return;
						}
						
						// Only when service types carry hourly rates must the service type have a
						// rate at the booking date; otherwise this check is skipped.
						if(leistungsartHatStundensatz) {
							if(gueltigeLeistungsart.getStundensatzAtDate(stundenbuchung.getBuchungszeit(), person) == null) {
								JOptionPane.showMessageDialog(
										moduleInterface.getFrame(),
										dict.translate(String.format(
												"<html>Es ist kein Stundensatz für die Leistungsart <b>%s</b> am %s definiert.</html>",
													gueltigeLeistungsart.getName(), df.format(stundenbuchung.getBuchungszeit()))), 
										dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
						
						// Accepted booking; it may also set oldBuchbar when it lies on the
						// preselected day.
						umZuBuchen.add(stundenbuchung);
						if (DateUtil.equals(stundenbuchung.getBuchungszeit(), date)) {
							oldBuchbar = buchbareAPZuordnung;
						}
					}
				}

				// Only UmbuchenException is caught here, unlike the virtual branch, which catches
				// any exception.
				try {
					dataserver.umbuchen(umZuBuchen, buchbareAPZuordnung);
				} catch (UmbuchenException e) {
					e.printStackTrace();
					UiUtils.showMessageDialog(StundenUmbuchenDialog.this, e.getMessage(), JOptionPane.ERROR_MESSAGE, dict);
				}
			}
			
			// Shown after the move, so the user learns that transferred bookings were left in
			// place.
			if(tagGesperrtDabei) {
				JOptionPane.showMessageDialog(this, 
						dict.translate("Die Buchungen von gesperrten Tagen konnten nicht umgebucht werden."), dict.translate("Achtung"), JOptionPane.WARNING_MESSAGE);
			}
			return;
		}finally{
			setEnabledByCommand(CommandActions.OK, true);
		}
		
	}

	/**
	 * Names the node whose hour limit is reached, prefixed by its full number and a space: number
	 * "P-100" and name "Bau" give "P-100 Bau"; assignments get no number, and null gives a generic
	 * message.
	 */
	public void nichtGenugStundenMehrBuchbarInfo(ProjektKnoten projektKnotenMitBuchungslimit) {
		if (projektKnotenMitBuchungslimit != null) {
			String projektKnotenNummer = "";
			if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
				projektKnotenNummer = (((ProjektElement) projektKnotenMitBuchungslimit).getProjektNummerFull() + " ");
			} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
				projektKnotenNummer = ((Arbeitspaket) projektKnotenMitBuchungslimit).getNummerFull() + " ";
			} else if (projektKnotenMitBuchungslimit instanceof IAbstractAPZuordnung) {
				projektKnotenNummer = "";
			}
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), String.format(dict
					.translate("<html>Es sind nicht mehr genug Stunden für das Projektelement <strong>%1$s%2$s</strong> verfügbar.</html>"),
					projektKnotenNummer, projektKnotenMitBuchungslimit.getName()));
		} else {
			JOptionPane.showMessageDialog(
					moduleInterface.getFrame(),
					dict.translate("Es sind nicht mehr genug Stunden für das Arbeitspaket verfügbar."));
		}
	}

	/**
	 * Same message building as the hour variant, for a reached cost limit.
	 */
	public void nichtGenugStundenMehrBuchbarInfoKosten(
			ProjektKnoten projektKnotenMitBuchungslimit) {
		if (projektKnotenMitBuchungslimit != null) {
			String projektKnotenNummer = "";
			if (projektKnotenMitBuchungslimit instanceof ProjektElement) {
				projektKnotenNummer = (((ProjektElement) projektKnotenMitBuchungslimit)
						.getProjektNummerFull() + " ");
			} else if (projektKnotenMitBuchungslimit instanceof Arbeitspaket) {
				projektKnotenNummer = (((Arbeitspaket) projektKnotenMitBuchungslimit)
						.getNummerFull() + " ");
			} else if (projektKnotenMitBuchungslimit instanceof IAbstractAPZuordnung) {
				projektKnotenNummer = "";
			}
			JOptionPane
			.showMessageDialog(
					moduleInterface.getFrame(),
					String.format(
							dict.translate("<html>Das Kostenlimit für das Projektelement <strong>%1$s%2$s</strong> ist erreicht.</html>"),
							projektKnotenNummer,
							(projektKnotenMitBuchungslimit.getName())));
		} else {
			JOptionPane
			.showMessageDialog(
					moduleInterface.getFrame(),
					(dict
							.translate("Das Kostenlimit für Arbeitspaket ist erreicht.")));
		}
	}

	/**
	 * Central path for every target change: stores the target, passes it to the values table,
	 * repaints the bookings for the runtime colouring and enables OK only with both a target and a
	 * booking selected.
	 */
	private void setZiel(IAbstractBuchbar abstractBuchbar) {
		this.zielBuchbar = abstractBuchbar;
		tableWerte.setBuchbar(abstractBuchbar);
		// Repaint so TableRendererBuchungen recolours rows against the new target's runtime.
		tableBuchungen.repaint();
		if (abstractBuchbar != null
				&& tableBuchungen.getSelectedObject() != null) {
			setEnabledByCommand(CommandActions.OK, true);
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	/**
	 * One renderer instance is shared by both trees.
	 */
	public TreeRenderer getTreeRenderer() {
		if(treeRenderer == null) {
			treeRenderer = new TreeRenderer();
		}
		return treeRenderer;
	}
	
	/**
	 * Adds the working time of every selected booking, transferred ones included; an empty
	 * selection gives the zero duration.
	 */
	private Duration getSummeBuchungen() {
		List<Stundenbuchung> selectedObjects = tableBuchungen.getSelectedObjects();
		Duration summe = Duration.ZERO_DURATION;
		for (Stundenbuchung stundenbuchung : selectedObjects) {
			summe = summe.plus(stundenbuchung.getArbeitszeit());
		}
		return summe;
	}
	

	/**
	 * Saves the layout before closing, clears the source of the booking model, then notifies the
	 * dispose listeners.
	 */
	@Override
	public void dispose() {
		// The size is taken from the parent of the root pane, the window itself.
		properties.setProperty("SizeX", "" + (int)jPanel.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int)jPanel.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("Split", "" + center.getDividerLocation());
		properties.setProperty("Tab", "" + tabAPs.getSelectedIndex());
		
		// The window state is written into the same properties the constructor reads.
		WindowState.create(this).save(properties);
		// The booking model is given a null source before disposal.
		tableModelBuchungen.setBuchbar(null);
		super.dispose();
		
		// Listeners run only after super.dispose, so they see a closed dialog and a final
		// oldBuchbar.
		for (DisposeListener listener : disposeListeners) {
			listener.disposed();
		}
	}
}
