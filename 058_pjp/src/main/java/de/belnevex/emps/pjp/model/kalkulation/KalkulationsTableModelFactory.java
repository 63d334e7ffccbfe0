/*
 * Builds and caches the tree-table models that the calculation view shows, choosing one for each
 * kind of selected persistent object. createKalkulationsTableModel checks the object's type and
 * planning state, hands the object to a lazily created tree model, and returns a lazily created
 * DefaultTreeTableModel that wraps that tree model. Except for the unknown-object fallback, each
 * pair is built once and reused for later objects of the same kind. createTreeTableModel fixes the
 * columns when it builds a model: one name column, plus one column for each value index found in
 * the rows the tree model holds at that moment. Display formatting, tooltips and editing go
 * through each row's KTValue.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.tree.TreePath;

/**
 * Holds at most one tree model and one tree-table model for each display variant, so switching
 * between objects of the same kind reuses the same instances.
 */
public class KalkulationsTableModelFactory {


	/**
	 * The four project element variants differ in whether the working-package plan is valid and
	 * whether the PSE plan hours count (the Ersatzplan case); see the constructor flags in the
	 * matching getters.
	 */
	private KalkulationsTreeModelProjektElement kalkulationsTreeModelProjektElementWithAPPlanWithErsatzplan;
	private KalkulationsTreeModelProjektElement kalkulationsTreeModelProjektElementWithoutAPPlanWithErsatzplan;
	private KalkulationsTreeModelProjektElement kalkulationsTreeModelProjektElementWithAPPlanWithoutErsatzplan;
	private KalkulationsTreeModelProjektElement kalkulationsTreeModelProjektElementWithoutAPPlanWithoutErsatzplan;
	/**
	 * Each table model wraps the tree model of the same variant and stays null until its getter
	 * first runs.
	 */
	private DefaultTreeTableModel<KTRow> treeTableModelProjektElementWithAPPlanWithErsatzplan;
	private DefaultTreeTableModel<KTRow> treeTableModelProjektElementWithAPPlanWithoutErsatzplan;
	private DefaultTreeTableModel<KTRow> treeTableModelProjektElementWithoutAPPlanWithErsatzplan;
	private DefaultTreeTableModel<KTRow> treeTableModelProjektElementWithoutAPPlanWithoutErsatzplan;

	private KalkulationsTreeModelArbeitspaket kalkulationsTreeModelArbeitspaketWithPlan;
	private KalkulationsTreeModelArbeitspaket kalkulationsTreeModelArbeitspaketWithoutPlan;
	private DefaultTreeTableModel<KTRow> treeTableModelArbeitspaketWithPlan;
	private DefaultTreeTableModel<KTRow> treeTableModelArbeitspaketWithoutPlan;

	private KalkulationsTreeModelRessourcePerson kalkulationsTreeModelAPZuordnungPerson;
	private DefaultTreeTableModel<KTRow> treeTableModelAPZuordnungPerson;

	private KalkulationsTreeModelRessourceTeam kalkulationsTreeModelAPZuordnungTeam;
	private DefaultTreeTableModel<KTRow> treeTableModelAPZuordnungTeam;

	private KalkulationsTreeModelRessourceSkills kalkulationsTreeModelAPZuordnungSkills;
	private DefaultTreeTableModel<KTRow> treeTableModelAPZuordnungSkills;

	private KalkulationsTreeModelProjektElementZukunft kalkulationsTreeModelProjektElementZukunft;
	private DefaultTreeTableModel<KTRow> treeTableModelProjektElementZukunft;

	/**
	 * Passed to every tree model and also used here for translating the fallback subject's title.
	 */
	private final LauncherInterface launcher;
	private final PJPGui gui;
	private KalkulationsTreeModelWerkvertrag kalkulationsTreeModelWerkvertrag;
	private DefaultTreeTableModel<KTRow> treeTableModelWerkvertrag;

	public KalkulationsTableModelFactory(LauncherInterface launcher, PJPGui gui) {
		this.launcher = launcher;
		this.gui = gui;
	}

	/**
	 * Type checks run in this order, and the first match wins: ProjektElement, Arbeitspaket, the
	 * three assignment types, then the three delivery-type links. The chosen tree model is updated
	 * before its table model is fetched. On the first call for a variant, the columns are
	 * therefore derived from the rows for this object.
	 */
	public DefaultTreeTableModel<KTRow> createKalkulationsTableModel(PersistentEMPSObject object) {

		if(object instanceof ProjektElement pe){
			// Future projects skip the planning-strategy checks and share the model used for the
			// delivery-type links below.
			if(pe.isZukunftsProjekt()){
				getTreeModelProjektElementZukunft().setProjektKnoten((ProjektElement) object);
				return getTreeTableModelProjektElementZukunft();
			} else {
				// The plan checks read the planning strategy of the GUI's current project element,
				// not of object. When PSE plan hours are relevant, both branches return, so the
				// checks further down run only when they are not relevant.
				if (gui.getProjektElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
					if (gui.getProjektElement().getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
						// projektelement has pse plan and ap plan
						getTreeModelProjektElementWithAPPlanWithErsatzplan().setProjektElement((ProjektElement) object);
						return getTreeTableModelProjektElementWithAPPlanWithErsatzplan();
					} else {
						// projektelement has pse plan but no ap plan
						getTreeModelProjektElementWithoutAPPlanWithErsatzplan().setProjektElement((ProjektElement) object);
						return getTreeTableModelProjektElementWithoutAPPlanWithErsatzplan();
					}
				}


				// Reached only when PSE plan hours are not relevant, so only the AP plan flag
				// decides between the two variants without an Ersatzplan.
				if (gui.getProjektElement().getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
					// projektelement has no pse plan but ap plan
					getTreeModelProjektElementWithAPPlanWithoutErsatzplan().setProjektElement((ProjektElement) object);
					return getTreeTableModelProjektElementWithAPPlanWithoutErsatzplan();
				} else {
					// projektelement has no pse plan and no ap plan
					getTreeModelProjektElementWithoutAPPlanWithoutErsatzplan().setProjektElement((ProjektElement) object);
					return getTreeTableModelProjektElementWithoutAPPlanWithoutErsatzplan();
				}
			}
		}

		if(object instanceof Arbeitspaket ap) {
			// The Werkvertrag check comes first: a package whose type is planned as an external
			// work contract gets the Werkvertrag model, whatever the state of its own plan.
			if(ap.getTyp().isPlanbarExternWerkvertrag()) {
				getTreeModelWerkvertrag().setArbeitspaket(ap);
				return getTreeTableModelWerkvertrag();
			} else {
				if (ap.getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
					getTreeModelArbeitspaketWithPlan().setArbeitspaket(ap);
					return getTreeTableModelArbeitspaketWithPlan();
				} else {
					getTreeModelArbeitspaketWithoutPlan().setArbeitspaket(ap);
					return getTreeTableModelArbeitspaketWithoutPlan();
				}
			}
		}

		// Each assignment kind has a single model, with no plan variants.
		if(object instanceof APZuordnungPerson) {
			getTreeModelAPZuordnungPerson().setApZuordnung((APZuordnungPerson) object);
			return getTreeTableModelAPZuordnungPerson();
		}

		if(object instanceof APZuordnungTeam) {
			getTreeModelAPZuordnungTeam().setApZuordnung((APZuordnungTeam) object);
			return getTreeTableModelAPZuordnungTeam();
		}

		if(object instanceof APZuordnungSkills) {
			getTreeModelAPZuordnungSkills().setApZuordnung((APZuordnungSkills) object);
			return getTreeTableModelAPZuordnungSkills();
		}

		// Widening to Object lets the instanceof compile however the static types relate. All
		// three link types are treated as ProjektKnoten and share the future-project model.
		if((Object) object instanceof XProjektLieferLeistungsart) {
			getTreeModelProjektElementZukunft().setProjektKnoten((ProjektKnoten) object);
			return getTreeTableModelProjektElementZukunft();
		}

		if((Object) object instanceof XTeamXProjektLieferLeistungsart) {
			getTreeModelProjektElementZukunft().setProjektKnoten((ProjektKnoten) object);
			return getTreeTableModelProjektElementZukunft();
		}

		if((Object) object instanceof XPersonXProjektLieferLeistungsart) {
			getTreeModelProjektElementZukunft().setProjektKnoten((ProjektKnoten) object);
			return getTreeTableModelProjektElementZukunft();
		}

		// Fallback for any other object. A new tree model and table model are built on every call,
		// and neither is cached.
		return createTreeTableModel(getTreeModelNothing());
	}

	/**
	 * Builds a table over treeModel. Column 0 shows the row name. Columns 1..n show value index
	 * 0..n-1 of each row. Rows marked default-open are expanded automatically.
	 */
	protected DefaultTreeTableModel<KTRow> createTreeTableModel(KalkulationsTreeModel treeModel) {
		DefaultTreeTableModel<KTRow> defaultTreeTableModel = new DefaultTreeTableModel<>(treeModel, true) {
			@Override
			protected boolean mustExpand(Object e) {
				return e instanceof KTRow && ((KTRow) e).isDefaultOpen();
			}
		};

		// Headings get light gray and level 1. Sub-entries use 2 as the last formatting argument,
		// and other rows use 1.
		defaultTreeTableModel.addColumn(new ColumnDelegate(FormattedValue.class, "0", new ColumnValue<KTRow>() {
			@Override
			public Object getValue(KTRow e) {
				if(e.isUeberschrift()) {
					return new FormattedString(e.getName(), null, null, Color.lightGray, 1);
				} else if(e.isSubEntry()) {
					return new FormattedString(e.getName(), null, null, null, 2);
				}
				return new FormattedString(e.getName(), null, null, null, 1);
			}
		}));


		// The count is the largest number of values in any row, including invisible ones. Example:
		// rows with 3, 5 and 2 values give 5 value columns titled "1" to "5", after the name
		// column "0". Objects shown later in this model cannot add columns.
		int columnCount = getColumnCount(treeModel);
		for (int i = 0; i < columnCount; i++) {
			// Effectively final copy of the loop index, captured by the anonymous column classes
			// below.
			int columnIndex = i;
			defaultTreeTableModel.addColumn(new ColumnDelegate(FormattedValue.class, "" + (i + 1), new ColumnValue<KTRow>() {
				@Override
				public Object getValue(KTRow e) {
					KTValue KTValue = getKTValue(e, columnIndex);
					// A row with fewer values than this column's index shows an empty string
					// instead of failing.
					Object ret = KTValue != null ? KTValue.getDisplayValue() : "";


					if(e.isUeberschrift()) {
						return new FormattedString(ret.toString(), null, null, Color.lightGray, 1);
					} else if(e.isSubEntry()) {
						// Sub-entry numbers are wrapped as FormattedDouble with 4 as the second
						// argument. A null display value stays null, while other values become
						// strings with the same formatting.
						if(ret instanceof Double) {
							return new FormattedDouble((Double) ret, 4, null, null, 2);
						} else if(ret == null) {
							return null;
						}
						return new FormattedString(ret.toString(), 4, null, null, 2);
					}
					// Ordinary rows return the raw display value without a formatting wrapper.
					return ret;
				}

				@Override
				public String getTooltipText(KTRow e) {
					KTValue value = getKTValue(e, columnIndex);
					// The value's own tooltip wins. With no value, or a null tooltip, the
					// delegate's default applies.
					Object tooltip = value != null ? value.getTooltipValue() : null;
					if (tooltip != null) {
						return tooltip.toString();
					}
					return super.getTooltipText(e);
				}
			}, new ColumnValueSetter<KTRow>() {
				@Override
				public boolean isEditable(KTRow e) {
					// A cell is editable only if its value exists and has an editor class, and its
					// direct parent, when that parent is a KTSubject, allows editing. If the
					// parent is not a KTSubject, only the value decides.
					KTValue KTValue = getKTValue(e, columnIndex);
					KTSubject subject = getSubject(defaultTreeTableModel, e);
					if(subject != null && !subject.isEditable()) {
						return false;
					}
					return KTValue != null && KTValue.getEditorClass() != null;
				}

				private KTSubject getSubject(DefaultTreeTableModel<KTRow> defaultTreeTableModel, KTRow e) {
					// Only the immediate parent is checked, not subjects further up the tree.
					Object parent = defaultTreeTableModel.getParent(e);
					if(parent instanceof KTSubject) {
						return (KTSubject) parent;
					}
					return null;
				}

				@Override
				public void setValue(KTRow e, Object newValue) {
					KTValue KTValue = getKTValue(e, columnIndex);
					// Edits to a cell with no backing value are dropped silently.
					if(KTValue != null) {
						KTValue.setValue(newValue);
					}
				}
			}));

		}

		// The root is hidden, so the subjects appear as the top-level rows.
		defaultTreeTableModel.setRootVisible(false);
		return defaultTreeTableModel;
	}

	private KTValue getKTValue(KTRow e, int index) {
		List<KTValue> values = e.getValues();
		// An index past the end gives null, and callers turn that into a blank or uneditable cell.
		// Indexes start at 0 in the column loop, so a negative index is never passed.
		if (values.size() > index) {
			return values.get(index);
		}
		return null;
	}




	/**
	 * Built and expanded once. Later calls return the same instance, so default-open rows are
	 * expanded only at creation time.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelProjektElementWithAPPlanWithErsatzplan() {
		if(treeTableModelProjektElementWithAPPlanWithErsatzplan == null) {
			treeTableModelProjektElementWithAPPlanWithErsatzplan = createTreeTableModel(getTreeModelProjektElementWithAPPlanWithErsatzplan());
			expandSubjects(treeTableModelProjektElementWithAPPlanWithErsatzplan);
		}
		return treeTableModelProjektElementWithAPPlanWithErsatzplan;
	}

	/**
	 * Same lazy creation and one-time expansion as the getter above, for the variant with an AP
	 * plan but no Ersatzplan.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelProjektElementWithAPPlanWithoutErsatzplan() {
		if(treeTableModelProjektElementWithAPPlanWithoutErsatzplan == null) {
			treeTableModelProjektElementWithAPPlanWithoutErsatzplan = createTreeTableModel(getTreeModelProjektElementWithAPPlanWithoutErsatzplan());
			expandSubjects(treeTableModelProjektElementWithAPPlanWithoutErsatzplan);
		}
		return treeTableModelProjektElementWithAPPlanWithoutErsatzplan;
	}

	/**
	 * Lazily built table for the variant with an Ersatzplan but no valid AP plan.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelProjektElementWithoutAPPlanWithErsatzplan() {
		if(treeTableModelProjektElementWithoutAPPlanWithErsatzplan == null) {
			treeTableModelProjektElementWithoutAPPlanWithErsatzplan = createTreeTableModel(getTreeModelProjektElementWithoutAPPlanWithErsatzplan());
			expandSubjects(treeTableModelProjektElementWithoutAPPlanWithErsatzplan);
		}
		return treeTableModelProjektElementWithoutAPPlanWithErsatzplan;
	}

	/**
	 * Lazily built table for the variant with neither an Ersatzplan nor a valid AP plan.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelProjektElementWithoutAPPlanWithoutErsatzplan() {
		if(treeTableModelProjektElementWithoutAPPlanWithoutErsatzplan == null) {
			treeTableModelProjektElementWithoutAPPlanWithoutErsatzplan = createTreeTableModel(getTreeModelProjektElementWithoutAPPlanWithoutErsatzplan());
			expandSubjects(treeTableModelProjektElementWithoutAPPlanWithoutErsatzplan);
		}
		return treeTableModelProjektElementWithoutAPPlanWithoutErsatzplan;
	}

	/**
	 * Shared by future projects and by all three delivery-type link objects.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelProjektElementZukunft() {
		if(treeTableModelProjektElementZukunft == null) {
			treeTableModelProjektElementZukunft = createTreeTableModel(getTreeModelProjektElementZukunft());
			expandSubjects(treeTableModelProjektElementZukunft);
		}
		return treeTableModelProjektElementZukunft;
	}

	/**
	 * Lazily built table for working packages whose plan is valid.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelArbeitspaketWithPlan() {
		if(treeTableModelArbeitspaketWithPlan == null) {
			treeTableModelArbeitspaketWithPlan = createTreeTableModel(getTreeModelArbeitspaketWithPlan());
			expandSubjects(treeTableModelArbeitspaketWithPlan);
		}
		return treeTableModelArbeitspaketWithPlan;
	}

	/**
	 * Lazily built table for working packages without a valid plan.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelArbeitspaketWithoutPlan() {
		if(treeTableModelArbeitspaketWithoutPlan == null) {
			treeTableModelArbeitspaketWithoutPlan = createTreeTableModel(getTreeModelArbeitspaketWithoutPlan());
			expandSubjects(treeTableModelArbeitspaketWithoutPlan);
		}
		return treeTableModelArbeitspaketWithoutPlan;
	}

	/**
	 * The three assignment tables follow the same lazy pattern, each over its own tree model.
	 */
	private DefaultTreeTableModel<KTRow> getTreeTableModelAPZuordnungPerson() {
		if(treeTableModelAPZuordnungPerson == null) {
			treeTableModelAPZuordnungPerson = createTreeTableModel(getTreeModelAPZuordnungPerson());
			expandSubjects(treeTableModelAPZuordnungPerson);
		}
		return treeTableModelAPZuordnungPerson;
	}

	private DefaultTreeTableModel<KTRow> getTreeTableModelAPZuordnungTeam() {
		if(treeTableModelAPZuordnungTeam == null) {
			treeTableModelAPZuordnungTeam = createTreeTableModel(getTreeModelAPZuordnungTeam());
			expandSubjects(treeTableModelAPZuordnungTeam);
		}
		return treeTableModelAPZuordnungTeam;
	}

	private DefaultTreeTableModel<KTRow> getTreeTableModelAPZuordnungSkills() {
		if(treeTableModelAPZuordnungSkills == null) {
			treeTableModelAPZuordnungSkills = createTreeTableModel(getTreeModelAPZuordnungSkills());
			expandSubjects(treeTableModelAPZuordnungSkills);
		}
		return treeTableModelAPZuordnungSkills;
	}


	// projektelement
	private KalkulationsTreeModelProjektElement getTreeModelProjektElementWithAPPlanWithErsatzplan() {
		// The third constructor argument is true for the Ersatzplan variants and the fourth is
		// true for the AP plan variants, so this variant passes true, true.
		if(kalkulationsTreeModelProjektElementWithAPPlanWithErsatzplan == null) {
			kalkulationsTreeModelProjektElementWithAPPlanWithErsatzplan = new KalkulationsTreeModelProjektElement(launcher, gui, true, true);
		}
		return kalkulationsTreeModelProjektElementWithAPPlanWithErsatzplan;
	}

	private KalkulationsTreeModelProjektElement getTreeModelProjektElementWithAPPlanWithoutErsatzplan() {
		if(kalkulationsTreeModelProjektElementWithAPPlanWithoutErsatzplan == null) {
			// AP plan without Ersatzplan: false, true.
			kalkulationsTreeModelProjektElementWithAPPlanWithoutErsatzplan = new KalkulationsTreeModelProjektElement(launcher, gui, false, true);
		}
		return kalkulationsTreeModelProjektElementWithAPPlanWithoutErsatzplan;
	}

	private KalkulationsTreeModelProjektElement getTreeModelProjektElementWithoutAPPlanWithoutErsatzplan() {
		if(kalkulationsTreeModelProjektElementWithoutAPPlanWithoutErsatzplan == null) {
			// Neither: false, false.
			kalkulationsTreeModelProjektElementWithoutAPPlanWithoutErsatzplan = new KalkulationsTreeModelProjektElement(launcher, gui, false, false);
		}
		return kalkulationsTreeModelProjektElementWithoutAPPlanWithoutErsatzplan;
	}

	private KalkulationsTreeModelProjektElement getTreeModelProjektElementWithoutAPPlanWithErsatzplan() {
		if(kalkulationsTreeModelProjektElementWithoutAPPlanWithErsatzplan == null) {
			// Ersatzplan without AP plan: true, false.
			kalkulationsTreeModelProjektElementWithoutAPPlanWithErsatzplan = new KalkulationsTreeModelProjektElement(launcher, gui, true, false);
		}
		return kalkulationsTreeModelProjektElementWithoutAPPlanWithErsatzplan;
	}

	private KalkulationsTreeModelProjektElementZukunft getTreeModelProjektElementZukunft() {
		if(kalkulationsTreeModelProjektElementZukunft == null) {
			// Created once and re-pointed at a new ProjektKnoten on each matching call.
			kalkulationsTreeModelProjektElementZukunft = new KalkulationsTreeModelProjektElementZukunft(launcher, gui);
		}
		return kalkulationsTreeModelProjektElementZukunft;
	}


	// arbeitspaket
	private KalkulationsTreeModelArbeitspaket getTreeModelArbeitspaketWithPlan() {
		if(kalkulationsTreeModelArbeitspaketWithPlan == null) {
			// The boolean is true for the variant with a valid plan and false for the one without.
			kalkulationsTreeModelArbeitspaketWithPlan = new KalkulationsTreeModelArbeitspaket(launcher, gui, true);
		}
		return kalkulationsTreeModelArbeitspaketWithPlan;
	}

	private KalkulationsTreeModelArbeitspaket getTreeModelArbeitspaketWithoutPlan() {
		if(kalkulationsTreeModelArbeitspaketWithoutPlan == null) {
			kalkulationsTreeModelArbeitspaketWithoutPlan = new KalkulationsTreeModelArbeitspaket(launcher, gui, false);
		}
		return kalkulationsTreeModelArbeitspaketWithoutPlan;
	}


	// ressourcezuordnungen
	private KalkulationsTreeModelRessourcePerson getTreeModelAPZuordnungPerson() {
		if(kalkulationsTreeModelAPZuordnungPerson == null) {
			// Each resource model receives the assignment through setApZuordnung before its table
			// model is first built.
			kalkulationsTreeModelAPZuordnungPerson = new KalkulationsTreeModelRessourcePerson(launcher, gui);
		}
		return kalkulationsTreeModelAPZuordnungPerson;
	}

	private KalkulationsTreeModelRessourceTeam getTreeModelAPZuordnungTeam() {
		if(kalkulationsTreeModelAPZuordnungTeam == null) {
			kalkulationsTreeModelAPZuordnungTeam = new KalkulationsTreeModelRessourceTeam(launcher, gui);
		}
		return kalkulationsTreeModelAPZuordnungTeam;
	}

	private KalkulationsTreeModelRessourceSkills getTreeModelAPZuordnungSkills() {
		if(kalkulationsTreeModelAPZuordnungSkills == null) {
			kalkulationsTreeModelAPZuordnungSkills = new KalkulationsTreeModelRessourceSkills(launcher, gui);
		}
		return kalkulationsTreeModelAPZuordnungSkills;
	}

	// werkvertrag
	private KalkulationsTreeModelWerkvertrag getTreeModelWerkvertrag() {
		// Used only for working packages whose type is planned as an external work contract.
		if (kalkulationsTreeModelWerkvertrag == null) {
			kalkulationsTreeModelWerkvertrag = new KalkulationsTreeModelWerkvertrag(launcher, gui);
		}
		return kalkulationsTreeModelWerkvertrag;
	}

	private DefaultTreeTableModel<KTRow> getTreeTableModelWerkvertrag() {
		// Built from the Werkvertrag tree model, which has already been given the working package,
		// so its columns reflect that package's rows.
		if (treeTableModelWerkvertrag == null) {
			treeTableModelWerkvertrag = createTreeTableModel(getTreeModelWerkvertrag());
			expandSubjects(treeTableModelWerkvertrag);
		}
		return treeTableModelWerkvertrag;
	}

	/**
	 * Walks the whole tree iteratively with a stack, starting at the root and including invisible
	 * children. Nodes that are not KTRow, such as the root, are still descended into but not
	 * collected. The resulting order does not matter here, since the only caller takes a maximum.
	 */
	private List<KTRow> getAllRows(KalkulationsTreeModel treeModel) {
		List<KTRow> rows = new ArrayList<>();
		Stack<Object> objects = new Stack<>();
		objects.add(treeModel.getRoot());
		while (objects.isEmpty() == false) {
			Object next = objects.pop();
			if (next instanceof KTRow) {
				rows.add((KTRow) next);
			}
			for (Object object : treeModel.getChildrenIncludingInvisible(next)) {
				objects.add(object);
			}
		}
		return rows;
	}

	private int getColumnCount(KalkulationsTreeModel treeModel) {
		// An empty tree, or one whose rows have no values, gives 0, which leaves only the name
		// column.
		return getAllRows(treeModel).stream().mapToInt(value -> value.getValues().size()).max().orElse(0);
	}

	private KalkulationsTreeModel getTreeModelNothing() {
		// Placeholder tree with a single translated subject, so the view shows a label instead of
		// an empty table.
		KalkulationsTreeModel model = new KalkulationsTreeModel();
		model.addSubject(new KTSubject(launcher, tr("Unbekanntes Objekt")));
		return model;
	}

	/**
	 * Translates a source text with the launcher's translator.
	 */
	private final String tr(String source) {return launcher.getTranslator().translate(source);}

	private void expandSubjects(DefaultTreeTableModel<KTRow> model) {
		// For each default-open row that the model's stream yields, this expands the two-step path
		// from the root to that row.
		model.stream().filter(KTRow::isDefaultOpen).forEach(value -> model.expandPath(new TreePath(new Object[] {model.getTreeModel().getRoot(), value})));
	}
}
