/*
 * Creates a COM object through native ezjcom calls and exposes its _DK3DVSAX interface wrapper. A
 * constructor first asks the native side to create the object and throws if that fails, then loads
 * the wrapper; a failed load leaves the wrapper field null, which get_DK3DVSAX reports as a
 * JComException.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComActiveXContainer;
import ezjcom.JComActiveXObject;
import ezjcom.JComException;

import java.lang.ref.Reference;

public class K3DVSAX extends JComActiveXObject {

  //---------------------------------------------------------
  //                   Interfaces
  //---------------------------------------------------------
  _DK3DVSAX _intf_DK3DVSAX;

  public _DK3DVSAX get_DK3DVSAX() throws JComException {
    // Null here follows a false __JComLoad or the private constructor, which loads nothing;
    // callers get an exception, never a null interface.
    if (_intf_DK3DVSAX==null) throw new JComException("Interface not supported by COM object.  Check for version mismatch.  If version is OK, on \"Advanced\" page select \"Object Creation\"");
    return (_intf_DK3DVSAX);
  }

  //------------------------------------
  //   EventListeners
  //------------------------------------
  public void addJComEventListener(_DK3DVSAXEvents eventListener)throws JComException{
    // Registration is left to the inherited ezjcom method, and the parameter type admits only
    // _DK3DVSAXEvents listeners.
    _JComAddEventListener(eventListener);
  }
  public void removeJComEventListener(_DK3DVSAXEvents eventListener)throws JComException{
    _JComRemoveEventListener(eventListener);
  }


  //----------------------------------------------------------
  //                      Constructors
  //----------------------------------------------------------
  public K3DVSAX() throws JComException{
    this(false, false);}
  public K3DVSAX(boolean useEventThread, boolean excptOnUnsupportedEvent) throws JComException{
    if(!__JComCreateObject(useEventThread, excptOnUnsupportedEvent)){
      throw(new JComException("Object creation failed for COM object \"K3DVSAX\""));
    }
    __JComInitialize();
  }
  private native Object __JComNewObj(Class obj);
  private void __JComInitialize()throws JComException{
    _intf_DK3DVSAX = (_DK3DVSAX)__JComNewObj(_DK3DVSAX.class);
    // Clearing the field keeps a wrapper whose load failed from ever being returned.
    if(!_intf_DK3DVSAX.__JComLoad(this, true))
      {_intf_DK3DVSAX = null;}

  }
  private K3DVSAX(Reference queueReference){}
  /** Registers this COM object with the given ActiveX container */
  public void setActiveXContainer(JComActiveXContainer ax)throws JComException{
    ax.setActiveX(this);
  }

  //----------------------------------------------------------
  //               Native Interface Methods
  //----------------------------------------------------------
  /** Creates a new COM object to match this class. */
  private native boolean __JComCreateObject(boolean useEventThread, boolean excptOnUnsupportedEvent)throws JComException;

  private static native String __JComGetGUID();
  private native Object[] __RemoteEventAdd(String eventName);


  static{
    // Runs once when the class is initialized, before any native method here can be called; a
    // missing library raises UnsatisfiedLinkError at that point.
    System.loadLibrary("JK3DVSAX");
  }
}
