/*
 * Backs a table where the user ticks system roles, one per row, that should be exported. Each call
 * to getData builds the rows anew by asking the data server for several role types in a fixed
 * order. The ticks are not stored in the roles themselves but in a map from role id to Boolean, so
 * they remain valid when the list is rebuilt. setSystemrolleSelected toggles one row and
 * selectSystemrollenByGroup sets a whole group. getSystemrollenByGroup then reads back, group by
 * group, the roles currently ticked. The group constants decide which role flags place a role in a
 * group.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class EinzelAuswahlTableModel extends JxEmpsTableModel<Systemrolle>
{
	private static final long serialVersionUID = 6738033503400868943L;

	/*
	 * Konstanten für die Unterscheidung der Gruppen und den damit verbundenen Aktionen.
	 */
	protected final static int OGM = 0;
	/**
	 * Each constant is a switch key shared by selectSystemrollenByGroup and
	 * getSystemrollenByGroup, so both methods must test the same role flags for a given key.
	 * SPEZIAL matches a role if any one of six flags is set.
	 */
	protected final static int PJM = 1;
	protected final static int OGM_PJM = 2;
	protected final static int PERSON = 3;
	protected final static int SPEZIAL = 4;
	protected final static int SPERREN_GLOBAL = 5;
	protected final static int PRM = 6;
	protected final static int ANM = 7;
	protected final static int AVM = 8;

	/**
	 * Kept for two purposes: getData uses it to reach the data server, and getValue uses it to
	 * translate module abbreviations.
	 */
	private final LauncherInterface launcherInterface;
	/**
	 * Maps a role id to its tick state. An id with no entry counts as unticked, both in getValue
	 * and in getSystemrollenByGroup.
	 */
	private final Map<Long, Boolean> isSystemrolleSelectedMap;

	/**
	 * Konstruktor für den EinzelAuswahlTableModel
	 * @param parent		Das übergeordnete Objekt.
	 * @param launcher		Ein Launcher, von der Klasse LauncherInterface.
	 */
	public EinzelAuswahlTableModel(PersistentEMPSObject parent, LauncherInterface launcher)
	{
		super(Systemrolle.class, parent, launcher);
		this.launcherInterface = launcher;

		this.isSystemrolleSelectedMap = new HashMap<Long, Boolean>();

		// The order of these columns must match the column indexes 0 to 2 that getValue switches
		// on.
		addSpalte("Exportieren", "Exportieren", Boolean.class);
		addSpalte("Systemrolle", "Systemrolle", String.class);
		addSpalte("Typ", "Typ", String.class);
	}

	/**
	 * Kehrt den Auswahlstatus der Systemrolle um.
	 * @param systemrolle die geändert werden soll
	 * @param row Index in der Tabelle, um die Zelle zu finden
	 */
	public void setSystemrolleSelected(Systemrolle systemrolle, int row) {
		// Requires a valid row index, from 0 to getRowCount() - 1; any other row, or a null role,
		// leaves the state unchanged and fires no event.
		if (systemrolle != null && row >= 0 && row < this.getRowCount()) {
			// Reads the tick the model currently reports for this row and stores its inverse under
			// the given role's id. For example, id 42 with no entry reads false, so true is
			// stored. The row is used only to read the current value and the role only to key the
			// map, so the caller must pass the role that is actually shown in that row.
			this.isSystemrolleSelectedMap.put(systemrolle.getId(), !((Boolean) this.getValueAt(row, 0)));

			// Only the checkbox cell has changed, so only that cell is repainted.
			this.fireTableCellUpdated(row, 0);
		}
	}

	/**
	 * Setzt alle Systemrollen einer Systemrollen Gruppe auf <code>selected</code>.
	 *
	 * @param typ die Gruppe
	 * @param selected der neue Auswahlstatus
	 */
	public void selectSystemrollenByGroup(int typ, boolean selected)
	{
		// Only the matching roles get an entry; every other role keeps its previous state. An
		// unknown typ matches no case, so nothing is changed.
		switch (typ) {
		case OGM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsOgm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case PJM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsPjm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case OGM_PJM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsOgmPjm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case PERSON:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsPersonenrecht()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case SPEZIAL:
			for (Systemrolle systemrolle : this.getData()) {
				// A role counts as special if any one of these six flags is set.
				// getSystemrollenByGroup tests the same set of flags.
				if (systemrolle != null && (systemrolle.getIsApvrecht()
						|| systemrolle.getIsBucherrecht()
						|| systemrolle.getIsPersoenlichesRecht()
						|| systemrolle.getIsFlmPersoenlichesRecht()
						|| systemrolle.getIsFlmAllgemeinesPersoenlichesRecht()
						|| systemrolle.getIsAemVerantwortlicherRecht())) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case PRM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsPrm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case ANM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsAnm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		case AVM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null && systemrolle.getIsAvm()) {
					this.isSystemrolleSelectedMap.put(systemrolle.getId(), selected);
				}
			}
			break;
		default:
			break;
		}

		// Fired unconditionally, including for an unknown typ, because many rows may have changed
		// at once.
		super.fireTableDataChanged();
	}

	/**
	 * Returns a new list that holds the roles of the group whose map entry is true, in the order
	 * given by getData. An unknown typ, or a group with no ticked roles, gives an empty list.
	 */
	public List<Systemrolle> getSystemrollenByGroup(int typ) {
		List<Systemrolle> systemrollenList = new LinkedList<>();

		switch (typ) {
		case OGM:
			for (Systemrolle systemrolle : this.getData()) {
				// The null check on the map entry comes before booleanValue(), because a role that
				// has never been ticked has no entry.
				if (systemrolle != null
						&& systemrolle.getIsOgm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case PJM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsPjm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case OGM_PJM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsOgmPjm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case PERSON:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsPersonenrecht()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case SPEZIAL:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& (systemrolle.getIsApvrecht()
								|| systemrolle.getIsBucherrecht()
								|| systemrolle.getIsPersoenlichesRecht()
								|| systemrolle.getIsFlmPersoenlichesRecht()
								|| systemrolle.getIsFlmAllgemeinesPersoenlichesRecht()
								|| systemrolle.getIsAemVerantwortlicherRecht())
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case PRM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsPrm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case ANM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsAnm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		case AVM:
			for (Systemrolle systemrolle : this.getData()) {
				if (systemrolle != null
						&& systemrolle.getIsAvm()
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()) != null
						&& this.isSystemrolleSelectedMap.get(systemrolle.getId()).booleanValue()) {
					systemrollenList.add(systemrolle);
				}
			}
			break;
		default:
			break;
		}

		return systemrollenList;
	}

	/**
	 * Queries the server on every call instead of caching. Rows come first grouped by structural
	 * role type, then person roles, then the special types.
	 */
	protected List<Systemrolle> getData() {
		List<Systemrolle> systemrollenList = new LinkedList<>();

		// Without a launcher there is no server to ask, so null is returned instead of a list.
		if (this.launcherInterface == null) {
			return null;
		}

		final DataServer server = this.launcherInterface.getDataserver();

		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE));
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE));
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE));
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE));
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE));

		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.PERSONEN_ROLLE));

		// getSpezielleSystemrollenTypen supplies all the special types in one call instead of one
		// call per type.
		systemrollenList.addAll(server.getRollenUndZugriffsrechteManagement()
				.getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.getSpezielleSystemrollenTypen()));

		return systemrollenList;
	}

	@Override
	protected Object getValue(Systemrolle obj, int col)
	{
		// A null row element gives an empty cell in every column.
		if (obj == null) { return null; }

		switch (col) {
		case 0: // boolean selected
			// An absent entry is shown as false, so every role starts out unticked.
			return this.isSystemrolleSelectedMap.get(obj.getId()) == null ? false : this.isSystemrolleSelectedMap.get(obj.getId()).booleanValue();
		case 1: // Name
			return obj.getName();
		case 2: // Typ
			// The checks run in order and the first match wins, so a role with several flags set
			// is labelled after the first flag that applies in this chain.
			if(obj.getIsOgm()) {
				return launcherInterface.translateModulKuerzel("OGM");
			}
			else if(obj.getIsPjm()) {
				return launcherInterface.translateModulKuerzel("MPM");
			}
			else if(obj.getIsOgmPjm()) {
				// Puts the translated OGM and MPM abbreviations together in the form
				// first(second).
				return String.format("%1s(%2s)", launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM"));
			}
			else if(obj.getIsPrm()) {
				return launcherInterface.translateModulKuerzel("PDM");
			}
			else if(obj.getIsAnm()) {
				return launcherInterface.translateModulKuerzel("ANM");
			}
			else if(obj.getIsAvm()) {
				return launcherInterface.translateModulKuerzel("ASM");
			}
			else if(obj.getIsPersonenrecht()) {
				return TranslatorTexteSre.PERSON(true);
			}
			else if(obj.getIsApvrecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else if(obj.getIsBucherrecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else if(obj.getIsPersoenlichesRecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else if(obj.getIsFlmPersoenlichesRecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else if(obj.getIsFlmAllgemeinesPersoenlichesRecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else if(obj.getIsAemVerantwortlicherRecht()) {
				return TranslatorTexteSre.SPEZIELL(true);
			}
			else {// Sonderfall Sperren...
				return TranslatorTexteSre.SPERREN(true);
			}
		default:
			return null;
		}
	}
}
