/*
 * Models a system role: it holds per-element rights (XSystemrolleOberflaechenelement), owns
 * Firmenrollen, and answers usage counts that are always computed on the server, with client calls
 * forwarded through executeOnServer. Two caches sit on the instance: allRechte maps an
 * Oberflaechenelement id to its right-object id, and bitCombination packs the effective right of
 * every system-image element into one BigInteger. getRechteMapServer builds the effective rights,
 * getBitCombination encodes them, and getRechteMapClient decodes them against the same image set.
 * resetRechte and resetBitCombination clear the caches so the next call rebuilds them.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.adm_base.bean.IOberflaechenelement;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Systemrollen dienen als Container von Recht-Objekten bzw. Firmenrollen und enthalten selbst keine Rechte.
 * Dies bedeutet für ein Recht, dass es zusätzlich zu einem logischen Element auch einer Rolle bzw. einer Firmenrolle zugewiesen sein muss.
 */
public class Systemrolle extends de.belnevex.emps.server.dataModel.beans.SystemrolleBean implements de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle
{
	/**
	 * Lazy cache from Oberflaechenelement id to the id of this role's right object for it; null
	 * means not yet built, and resetRechte sets it back to null.
	 */
	public Map<Long, Long> allRechte;
	public static final String UPDATE_POSITION = "UPDATE_POSITION";

	/**
	 * Creating a system role notifies the DataServer of this object store.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList((PersistentEMPSObject)de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore()));
	}

	/**
	 * On the server, dependants are collected into one list before any is removed, so later
	 * lookups are not affected by earlier removals. The role itself is deleted only after its
	 * Firmenrollen, rights, Meldungsempfaenger, XML export rights and document category rights.
	 * Afterwards the cached system image is reset and the config key emps-server.systemabbildTime
	 * is set to the current time. Clients forward the whole call to the server.
	 */
	@Override
	public void removeFromSystem() {
		if (isServer())
		{
			Vector<PersistentEMPSObject> toRemove = new Vector<PersistentEMPSObject>();
			toRemove.addAll(getFirmenrollen());
			toRemove.addAll(getRechte());
			toRemove.addAll(getMeldungsempfaengerOfSystemrolle());
			toRemove.addAll(getXmlExportrechteOfSystemrolle());
			toRemove.addAll(getAllDokumentenkategorieRecht());

			for (PersistentEMPSObject object : toRemove)
			{
				object.removeFromSystem();
			}
			this.deleteObject();

			super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
			super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
		}
		else
			executeOnServer();
	}

	/**
	 * Changes no data; on the server it fires a virtual object change with key UPDATE_POSITION for
	 * this id.
	 */
	public void updatePosition() {
		if (!isServer()) {
			executeOnServer();
			return ;
		}
		getObjectStore().fireVirtualObjectChange(getId(), UPDATE_POSITION, null);
	}

	public java.util.List<de.belnevex.emps.server.dataModel.rrm.Systemrolle> getAllDokumentenkategorieRecht()
	{
		return super.getGreedyList(de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht.class, super.getDependants(de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht.class));
	}

	public Collection<de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject> getAllZugriffsrechtObjecte()
	{

		return getLazyList(de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject.class,getDependants(de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject.class));
	}

	/**
	 * Keeps only the access-right objects that reference an XmlExport; an empty list is returned
	 * when none do.
	 */
	public Collection<de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject> getXmlExportrechteOfSystemrolle()
	{
		Collection<de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject> list = new ArrayList<de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject>();
		Collection<de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject> allZugriffsrechtObjecte = getAllZugriffsrechtObjecte();

		for (de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject zugriffsrechtObject : allZugriffsrechtObjecte)
		{
			if(zugriffsrechtObject.getXmlExport()!=null)list.add(zugriffsrechtObject);
		}
		return list;
	}
	public java.util.List<de.belnevex.emps.server.dataModel.rrm.Firmenrolle> getFirmenrollen() {
		return getLazyList(Firmenrolle.class, getDependants(Firmenrolle.class));
	}

	/**
	 * The new Firmenrolle gets this role's id and the given name as its only attributes.
	 */
	public de.belnevex.emps.server.dataModel.rrm.Firmenrolle createAndGetFirmenrolle(String name, boolean isPjm) {
		java.util.HashMap<String, Object> attributes = new java.util.HashMap<String, Object>();
		attributes.put("systemrolle_id",getId());
		attributes.put("name",name);
		return (de.belnevex.emps.server.dataModel.rrm.Firmenrolle)getObject(createObject(de.belnevex.emps.server.dataModel.rrm.Firmenrolle.class, attributes));
	}

	public java.util.List<XSystemrolleOberflaechenelement> getRechte() {
		return getLazyList(XSystemrolleOberflaechenelement.class, getDependants(XSystemrolleOberflaechenelement.class));
	}
	@Override
	public XSystemrolleOberflaechenelement getRecht(IOberflaechenelement oe) {
		if(getAllRechte()== null || oe == null) return null;
		Long id = getAllRechte().get(oe.getId());
		if(id!=null)return (XSystemrolleOberflaechenelement)getObject(id);
		return null;
	}
	/**
	 * Built once on the server from all right objects; entries with a missing Oberflaechenelement
	 * are skipped. If two rights point to the same element, the later one overwrites the earlier.
	 * On a client the map is fetched from the server and then cached locally as well.
	 */
	public Map<Long, Long> getAllRechte() {
		if(allRechte == null )
		{
			if(isServer())
			{
				allRechte = new HashMap<Long, Long>();
				List<XSystemrolleOberflaechenelement> list = getLazyList(XSystemrolleOberflaechenelement.class,getDependants(XSystemrolleOberflaechenelement.class));


				for (XSystemrolleOberflaechenelement oberflaechenelement : list)
				{
					if(oberflaechenelement!=null)
					{
						Oberflaechenelement oe = oberflaechenelement.getOberflaechenelement();

						if(allRechte != null && oe != null)allRechte.put(oe.getId(), oberflaechenelement.getId());
					}
				}
			}
			else allRechte = (Map<Long, Long>) executeOnServer();
		}
		return allRechte;
	}

	/**
	 * Stores the right as a short together with this role and the given element, then returns the
	 * newly created object.
	 */
	public de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement createRecht(Oberflaechenelement oe, short recht) {
		java.util.HashMap<String, Object> attributes = new java.util.HashMap<String, Object>();
		attributes.put("systemrolle_id",this);
		attributes.put("oberflaechenelement_id", oe);

		attributes.put("recht",recht);
		return (de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement)getObject(createObject(de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement.class, attributes));
	}

	/**
	 * Cached packed rights, two bits per system-image element; null means not yet computed, and
	 * resetBitCombination sets it back to null.
	 */
	public BigInteger bitCombination = null;

	/**
	 * Only elements flagged as system-image elements are included. Keys are lower-cased full ids,
	 * and values are the effective right after filterGlobalMaximalrecht.
	 */
	public Map<String, Integer> getRechteMapServer()
	{
		List<XSystemrolleOberflaechenelement> rechte = getRechte();

		Map<String, Integer> rechteMap = new HashMap<String, Integer>();

		for (XSystemrolleOberflaechenelement oberflaechenelement : rechte)
		{
			if(oberflaechenelement.getOberflaechenelement().getIsSystemabbildelement())
			{
				rechteMap.put(oberflaechenelement.getOberflaechenelement().getFullID().toLowerCase(), filterGlobalMaximalrecht(oberflaechenelement));
			}
		}
		return rechteMap;
	}

	/**
	 * A blocked role/element pair yields INVISIBLE. Otherwise the smaller of the own right and the
	 * element's global maximum is returned, with null counting as 0. Example: own right 2 with
	 * global maximum 1 gives 1 (readable); own right 2 with no maximum gives 0.
	 */
	private Integer filterGlobalMaximalrecht(XSystemrolleOberflaechenelement xso)
	{
		if(super.getDataServer().getRollenUndZugriffsrechteManagement().isGesperrt(xso.getSystemrolle(), xso.getOberflaechenelement()))
			return INVISIBLE;
		Integer recht = xso.getRecht();
		Integer globalesMaximalRecht = xso.getOberflaechenelement().getGlobalesMaximalRecht();
		if(recht == null)recht=0;
		if(globalesMaximalRecht == null)globalesMaximalRecht=0;

		return Math.min(recht ,globalesMaximalRecht);
	}

	/**
	 * Pushes every image id onto a stack, so ids are popped in reverse iteration order. Each pop
	 * takes the two lowest bits and then shifts right by 2. Example: the server encodes [a=1, b=2]
	 * as 22 (binary 10110). Popping b reads bits 00110's low pair as 2, leaving 101. Popping a
	 * then reads 1. Correct decoding relies on the set iterating in the same order as when it was
	 * encoded.
	 */
	@Override
	public Map<String, Integer> getRechteMapClient(Set<String> systemabbild)
	{
		BigInteger bitCombination = getBitCombination();
		Map<String, Integer> rechteMap = new HashMap<String, Integer>();
		java.util.Stack<String> stack = new java.util.Stack<String>();
		for (String systemabbildId : systemabbild)
		{
			stack.push(systemabbildId);
		}
		while(!stack.isEmpty())
		{
			String systemabbildId = stack.pop();
			int recht = 0;
			if(bitCombination.testBit(0))
			{
				recht = recht | 1;
			}
			if(bitCombination.testBit(1))
			{
				recht = recht | 2;
			}
			rechteMap.put(systemabbildId, recht);
			bitCombination = bitCombination.shiftRight(2);
		}
		return rechteMap;
	}

	/**
	 * On the server the result is cached; a client returns the server's value without caching it.
	 * Starting from 1, each image element shifts the value left by 2 and sets bit 0 when read is
	 * granted and bit 1 when write is granted. The leading 1 ends up above the highest pair.
	 * Elements missing from the rights map count as 0.
	 */
	public  synchronized BigInteger getBitCombination() {

		if(bitCombination == null)
		{
			if(!isServer())
			{
				return (BigInteger)executeOnServer();
			}

			BigInteger bitCombinationTmp = new BigInteger("1");
			Set<String> systemabbild = super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemAbbild();
			Map<String, Integer> rechteMap = getRechteMapServer();
			for (String abbildElement : systemabbild)
			{
				bitCombinationTmp = bitCombinationTmp.shiftLeft(2);
				int primRecht = 0;
				Integer recht = rechteMap.get(abbildElement);
				if(recht !=null)primRecht = recht.intValue();
				if((primRecht & 1) != 0)
				{
					bitCombinationTmp = bitCombinationTmp.setBit(0);
				}
				if((primRecht&2) != 0)
				{
					bitCombinationTmp = bitCombinationTmp.setBit(1);
				}
			}
			bitCombination = bitCombinationTmp;
		}
		return bitCombination;
	}

	public long getNumberOfAssignedFirmenrollen() {
		if (!isServer())
			return (Long)executeOnServer();

		return getFirmenrollen().size();
	}

	/**
	 * Sums the person counts of all non-null Firmenrollen.
	 */
	public long getNumberOfAssignedPersonen() {
		if (!isServer())
			return (Long)executeOnServer();

		long assignedPersonen = 0;

		for (Firmenrolle firmenRolle : getFirmenrollen())
		{
			if (firmenRolle != null) {
				assignedPersonen += firmenRolle.getNumberOfAssignedPersonen();
			}
		}

		return assignedPersonen;
	}

	/**
	 * First loads recipients that name this role directly, either as main or as alternative role.
	 * It then appends each Firmenrolle's recipients not already in the list, using equals for the
	 * check, so a recipient appears only once.
	 */
	public List<Meldungsempfaenger> getMeldungsempfaengerOfSystemrolle() {
		if (!isServer())
			return (List<Meldungsempfaenger>)executeOnServer();

		List <Meldungsempfaenger> meldungsempfaengerList = new LinkedList<Meldungsempfaenger>();
		meldungsempfaengerList.addAll(getAll(Meldungsempfaenger.class, "systemrolle_id = " + getId() + " OR alternativ_systemrolle_id = " + getId(), null));

		for (Firmenrolle firmenRolle : getFirmenrollen())
		{
			List <Meldungsempfaenger> firmenrolleMeldungsempfaenger = firmenRolle.getMeldungsempfaengerOfFirmenrolle();
			if (firmenrolleMeldungsempfaenger != null && !firmenrolleMeldungsempfaenger.isEmpty()) {
				for (Meldungsempfaenger meldungsempfaenger : firmenrolleMeldungsempfaenger)
				{
					if (!meldungsempfaengerList.contains(meldungsempfaenger)) {
						meldungsempfaengerList.add(meldungsempfaenger);
					}
				}
			}
		}

		return meldungsempfaengerList;
	}

	public long getNumberOfAssignedMeldungsEmpfaenger() {
		if (!isServer())
			return (Long)executeOnServer();

		return getMeldungsempfaengerOfSystemrolle().size();
	}

	/**
	 * Sums the workflow element counts of all non-null Firmenrollen.
	 */
	public long getNumberOfAssignedWorkflowElements() {
		if (!isServer())
			return (Long)executeOnServer();

		long assignedWorkflowElements = 0;

		for (Firmenrolle firmenRolle : getFirmenrollen())
		{
			if (firmenRolle != null) {
				assignedWorkflowElements += firmenRolle.getNumberOfAssignedWorkflowElements();
			}
		}

		return assignedWorkflowElements;
	}

	/**
	 * Counts distinct XmlExports over this role's access-right objects. Example: three rights
	 * referencing exports A, A and B give 2. No rights at all gives 0.
	 */
	public long getNumberOfAssignedXmlExport() {

		if (!isServer())
			return (Long)executeOnServer();

		List<ZugriffsrechtObject> ret = this.getLazyList(ZugriffsrechtObject.class, this.getDependants(ZugriffsrechtObject.class));
		if(ret ==null || ret.isEmpty())return 0;
		List<XmlExport> xmlExports = new ArrayList<XmlExport>();

		for (ZugriffsrechtObject xmlExportrecht : ret)
		{
			if(!xmlExports.contains(xmlExportrecht.getXmlExport()))
			{
				xmlExports.add(xmlExportrecht.getXmlExport());
			}
		}
		return xmlExports.size();
	}

	/**
	 * Result is the Firmenrollen' document category rights plus this role's own direct ones.
	 */
	public long getNumberOfAssignedDokumentenkategorieRechte() {

		if (!isServer())
			return (Long)executeOnServer();
		List<ZugriffsrechtObject> ret = this.getLazyList(DokumentenkategorieRecht.class, this.getDependants(DokumentenkategorieRecht.class));
		long assignedWorkflowElements = 0;
		for (Firmenrolle firmenRolle : getFirmenrollen())
		{
			if (firmenRolle != null) {
				assignedWorkflowElements += firmenRolle.getNumberOfAssignedDokumentenkategorieRechte();
			}
		}
		if(ret !=null && !ret.isEmpty())
			return assignedWorkflowElements+ret.size();
		else
			return assignedWorkflowElements;
	}


	/**
	 * Counts only rights held through Firmenrollen; the role itself adds nothing here.
	 */
	public long getNumberOfAssignedGruppenknotenRechte() {

		if (!isServer())
			return (Long)executeOnServer();
		long assignedWorkflowElements = 0;
		for (Firmenrolle firmenRolle : getFirmenrollen())
		{
			if (firmenRolle != null) {
				assignedWorkflowElements += firmenRolle.getNumberOfAssignedGruppenknotenRechte();
			}
		}
		return assignedWorkflowElements;
	}


	public List<Firmenrolle> getAllFirmenrollen()

	{
		return getLazyList(Firmenrolle.class, getDependants(Firmenrolle.class));

	}

	/**
	 * Exposes the bit combination as an inline attribute, so reading it triggers getBitCombination
	 * and fills the cache on the server.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes()
	{
		return Collections.singletonMap("bitCombination", getBitCombination());
	}

	public void resetBitCombination()
	{
		bitCombination = null;
	}

	@Override
	public String getToolTipText()
	{
		return getName();
	}

	void resetRechte() {
		allRechte = null;
	}

	/**
	 * Does nothing when the role/element pair is blocked. Otherwise it updates an existing right
	 * or creates a new one, with newRight narrowed to short on creation.
	 */
	public void setOrCreateAndSetRecht(Oberflaechenelement oberflaechenelement, int newRight) {
		if(super.getDataServer().getRollenUndZugriffsrechteManagement().isGesperrt(this, oberflaechenelement))return;

		XSystemrolleOberflaechenelement xso;
		xso = oberflaechenelement.getRecht(this);
		if (xso != null) {
			xso.setRecht(Integer.parseInt(String.valueOf(newRight)));
		}
		else {
			createRecht(oberflaechenelement, (short)newRight);
		}
	}

	/**
	 * Returns null when no type is set. For a name that is not an enum constant, Enum.valueOf
	 * throws IllegalArgumentException.
	 */
	public SystemrollenTyp getSystemrollenTypEnum() {
		if (this.getSystemrollenTyp() != null) {
			return SystemrollenTyp.valueOf(this.getSystemrollenTyp());
		}

		return null;
	}

	public boolean getIsOgm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE));
	}

	public boolean getIsOgmPjm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE));
	}

	public boolean getIsPjm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
	}

	public boolean getIsPersonenrecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.PERSONEN_ROLLE));
	}

	/**
	 * True for any of the six structure-element role types: OGM, PJM, OGM-PJM, PRM, ANM and AVM.
	 */
	public boolean getIsStrukturelementrecht() {
		return getIsOgm()||getIsPjm()||getIsOgmPjm()||getIsPrm() || getIsAnm()||getIsAvm();
	}

	public boolean getIsApvrecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER));
	}

	public boolean getIsBucherrecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
	}

	public boolean getIsPersoenlichesRecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
	}

	public boolean getIsFlmPersoenlichesRecht()
	{
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
	}

	public boolean getIsFlmAllgemeinesPersoenlichesRecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
	}

	public boolean getIsAemVerantwortlicherRecht() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER));
	}

	public boolean getIsPrm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE));
	}

	public boolean getIsAnm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE));
	}

	public boolean getIsAvm() {
		return (getSystemrollenTypEnum().equals(SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE));
	}

	@Override
	public boolean isFlmPersoenlich()
	{
		return (getIsFlmPersoenlichesRecht());
	}

	@Override
	public boolean isPersoenlich()
	{
		return (getIsPersoenlichesRecht());
	}

	@Override
	public boolean isAPV() {
		return (getIsApvrecht());
	}

	/**
	 * Right codes as used in the rights map: 0 hidden, 1 readable, 2 writable.
	 */
	public static final int INVISIBLE = 0;
	public static final int READABLE = 1;
	public static final int WRITABLE = 2;

	/**
	 * The id is lower-cased to match the keys of getRechteMapServer. A missing entry, or any value
	 * other than 1 or 2, maps to HIDDEN. The rights map is rebuilt on every call.
	 */
	public ReadWriteState getReadWriteState(String modulabbildID) {
		Integer rwState = getRechteMapServer().get(modulabbildID.toLowerCase());
		if (rwState == null)
		{
			return ReadWriteState.HIDDEN;
		}
		else
			switch (rwState) {
			case READABLE:
				return ReadWriteState.READABLE;
			case WRITABLE:
				return ReadWriteState.WRITEABLE;
			default:
				return ReadWriteState.HIDDEN;
			}
	}

	/**
	 * A system role has no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
