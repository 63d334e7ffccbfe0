/*
 * Exposes a viewer control's operations to Java as native methods of a JComObject, implemented in
 * the JK3DVSAX library that the static initializer loads. Instances come only from
 * _ezjcomCoerceObject, which binds an existing JComObject through __JComLoad. After that, each
 * call goes straight to the native side, with enums for option arguments and mostly int results.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComException;
import ezjcom.JComObject;

import java.lang.ref.Reference;

public class _DK3DVSAX extends JComObject {
    static {
        // Runs once, when the class is initialized and before any native method can be linked; if
        // the library cannot be found, loadLibrary throws UnsatisfiedLinkError and class
        // initialization fails.
        System.loadLibrary("JK3DVSAX");  
    }
    
    public native void AboutBox() throws ezjcom.JComException;

    public native int OpenModel(String strFileName) throws ezjcom.JComException;

    public native int Start3DVS() throws ezjcom.JComException;

    public native int Terminate() throws ezjcom.JComException;
    
    public native int CaptureView() throws ezjcom.JComException;

    public native int RestoreView() throws ezjcom.JComException;

    public native int CloseModel() throws ezjcom.JComException;

    public native int AddNode(String strParentId, String strNodeId, String strNodeName) throws ezjcom.JComException;

    public native int NewScene() throws ezjcom.JComException;

    public native int ImportModelToNode(String strFileName, String strParentId, String strNodeId) throws ezjcom.JComException;
    
    /**
     * The sixteen floats are matrix entries named by row then column, from 00 to 33, and are
     * passed one by one in that order.
     */
    public native int SetTransform(
    		String strNodeId, float fObject_00, float fObject_01, float fObject_02, float fObject_03, float fObject_10, float fObject_11, float fObject_12, float fObject_13, float fObject_20, float fObject_21, float fObject_22, float fObject_23, float fObject_30, float fObject_31, float fObject_32, float fObject_33) throws ezjcom.JComException;
    
    public native int SelectNode(String strNodeId, int nNodeSelIssue) throws ezjcom.JComException;

    /**
     * The Java side applies no range check to the index, so any bounds handling lies with the
     * native library.
     */
    public native String GetSelectionId(int nIndex) throws ezjcom.JComException;

    public native int DeleteNode(String strNodeId) throws ezjcom.JComException;

    public native int ShowNode(String strNodeId, SHOW_NODE_OPTIONS nVisibility) throws ezjcom.JComException;

    public native int GetTransform(
    		String strNodeId, float fObject_00, float fObject_01, float fObject_02, float fObject_03, float fObject_10, float fObject_11, float fObject_12, float fObject_13, float fObject_20, float fObject_21, float fObject_22, float fObject_23, float fObject_30, float fObject_31, float fObject_32, float fObject_33) throws ezjcom.JComException;

    public native int UpdateScene() throws ezjcom.JComException;

    public native int FitAll() throws ezjcom.JComException;

    public native int RenameNode(String strNodeId, String strNewName) throws ezjcom.JComException;

    public native int AlignView(ALIGN_VIEW_OPTIONS nDirection) throws ezjcom.JComException;

    public native int SetRenderMode(RENDER_MODE nRenderMode) throws ezjcom.JComException;

    public native int GetSelectionCount() throws ezjcom.JComException;

    public native int DeSelectAll(int nOnlyDeleteLabels) throws ezjcom.JComException;

    public native int Show3DVS(int nIsVisible) throws ezjcom.JComException;

    public native int RemoveContextMenuItem(int nId) throws ezjcom.JComException;

    public native int AddContextMenuItem(String strName, int nId) throws ezjcom.JComException;

    public native int SetSelectionMode(String strNodeId) throws ezjcom.JComException;

    public native int WriteModel(String strFileName) throws ezjcom.JComException;

    public native int ValidateLicense(String strLicense) throws ezjcom.JComException;

    /**
     * All three importer options go over in one call, each as its own enum.
     */
    public native int SetImporterSettings(
    		PREFERRED_READING_MODE nMode, TESSELATION_QUALITY nTesselationQuality, IMPORTER_SETTINGS_EX nImportSettings) throws ezjcom.JComException;

    public native int SetExporterSettings3DVS(
    		EXPORTER_SETTINGS_3DVS nExportSettings3DVS) throws ezjcom.JComException;

	/**
	 * ActivateMeasurement, ActivateTransformation, ActivateDimensioning, ActivateCuttingPlane,
	 * Activate3DMarkup and Delete3DMarkups all take the same INTERACTION_TYPE enum.
	 */
	public native int ActivateMeasurement(
			INTERACTION_TYPE nMeasurementType) throws ezjcom.JComException;
	
	public native int SetNodeColor(
			String strNodeId, float fRed, float fGreen, float fBlue, float fAlpha) throws ezjcom.JComException;
	
	public native int ActivateTransformation(
			INTERACTION_TYPE nTransformationMode) throws ezjcom.JComException;
	
	public native float GetMeasurementResult(
			int nIndex) throws ezjcom.JComException;

	/**
	 * Ermittelt die ProzessId
	 */
	public native int GetProcessID() throws ezjcom.JComException;
	
	/**
	 * @param fRadius Search Radius
	 */
	public native int NeighbourhoodSearch(
			float fRadius) throws ezjcom.JComException;


	public native int ActivateDimensioning(	
			INTERACTION_TYPE nDimensionType) throws ezjcom.JComException;


	public native int ActivateCuttingPlane(
			INTERACTION_TYPE nCuttingPlane) throws ezjcom.JComException;


	public native int Activate3DMarkup(
			INTERACTION_TYPE n3DMarkupMode) throws ezjcom.JComException;


	public native int SaveScreenshotToClipboard() throws ezjcom.JComException;


	public native int SaveSceneAs3DPDF(
			String strFileName) throws ezjcom.JComException;


	public native int SaveScreenshotToFile(
			String strFileName, int nWidth, int nHeight, SCREENSHOT_FORMAT nScreenshotFormat) throws ezjcom.JComException;


	public native int DeativateAllInteraction() throws ezjcom.JComException;


	public native int Delete3DMarkups(
			INTERACTION_TYPE n3dmarkup) throws ezjcom.JComException;


	public native int ExportScene(
			String strFileName, EXPORT_FORMAT nFormat) throws ezjcom.JComException;

	
	/**
	 * Datenkonvertierung
	 */
	public native int ConvertFile(
			String strInFile, String strOutFile, EXPORT_FORMAT nFormat) throws ezjcom.JComException;


	public native int ShowAll() throws ezjcom.JComException;

	/**
	 * Constructors are private, so code outside this class cannot create an instance that skips
	 * the __JComLoad check.
	 */
	private _DK3DVSAX(Reference ref) { }

    private _DK3DVSAX() { }

    /**
     * Passes strict as false to the native check, and turns a false answer into a
     * ClassCastException, so a constructed object is always bound to this interface.
     */
    private _DK3DVSAX(JComObject from) throws JComException {
        if (!__JComLoad(from, false)) {
            throw new ClassCastException("Object/interface passed does not support \"_DK3DVSAX\"");
        }
    }

    /**
     * The only public way to get an instance; ClassCastException or JComException from the
     * constructor reaches the caller unchanged.
     */
    public static _DK3DVSAX _ezjcomCoerceObject(JComObject from) throws JComException {
        return new _DK3DVSAX(from);
    }

    /**
     * Native binding step called by the coercing constructor; its boolean result tells whether
     * from supports this interface.
     */
    native boolean __JComLoad(JComObject from, boolean strict)
            throws JComException;

}
