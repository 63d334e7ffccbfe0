/*
 * Defines the callbacks a Java subclass implements to receive the control's events; the same
 * native library is loaded first.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEventListener;
import ezjcom.JComException;

public abstract class _DK3DVSAXEvents extends JComEventListener {
  static {
    System.loadLibrary("JK3DVSAX");
  }
  public abstract void OnSelectionChanged(
			int nSelectionChanged);
	
  public abstract void OnCustomContextMenuItemSelected(
		  int nCustomContextMenuItemResult);

  public abstract void OnMeasurementFinished(
		  int nMeasuredElementsCount, int nMeasuredNodesCount);


  public abstract void OnHeartbeatConnectionLost(
	  String strStatus, short s1, short s2);

  public abstract void OnHeartbeatExit();



  /**
   * Each new listener runs a native initialization; a JComException becomes a RuntimeException
   * carrying only its text, so subclass constructors need not declare it.
   */
  public _DK3DVSAXEvents() {
    try {
      __JComEventListenerInit();
    } catch (JComException jcex) {
      throw new RuntimeException(jcex.toString());
    }
  }

  private native boolean __JComEventListenerInit()
    throws JComException;
}
