/*
 * Wraps render-mode codes as JComEnumeration constants with int-based equals and an
 * int-to-constant lookup. Apart from Integer.MAX_VALUE every code is a single power of two, 1 to
 * 16 and then 65536 to 524288, so no two of those share a bit.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class RENDER_MODE extends JComEnumeration {
  public static RENDER_MODE RENDER_MODE_SOLID 																				= new RENDER_MODE(1);
  public static RENDER_MODE RENDER_MODE_WIREFRAME 																		= new RENDER_MODE(2);
  public static RENDER_MODE RENDER_MODE_WIRES 																				= new RENDER_MODE(4);
  public static RENDER_MODE RENDER_MODE_ILLUSTRATION 																	= new RENDER_MODE(8);
  public static RENDER_MODE RENDER_MODE_OPAQUE 																				= new RENDER_MODE(16);
  /**
   * The values jump from 16 straight to 65536, which is 2 to the 16th; 32 through 32768 have no
   * constant.
   */
  public static RENDER_MODE RENDER_MODE_SHADOW 																				= new RENDER_MODE(65536);
  public static RENDER_MODE RENDER_MODE_REFLECTION 																		= new RENDER_MODE(131072);
  public static RENDER_MODE RENDER_MODE_SILHOUETTE 																		= new RENDER_MODE(262144);
  public static RENDER_MODE RENDER_MODE_AMBIENT_OCCLUSION  														= new RENDER_MODE(524288);
  public static RENDER_MODE RENDER_MODE_FORCE_DWORD 																	= new RENDER_MODE(2147483647);


  protected RENDER_MODE(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof RENDER_MODE) && val!=null && ((RENDER_MODE)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static RENDER_MODE intToEnumeratedValue(int val) {
    switch(val){
      case 1: return RENDER_MODE_SOLID;
      case 2: return RENDER_MODE_WIREFRAME;
      case 4: return RENDER_MODE_WIRES;
      case 8: return RENDER_MODE_ILLUSTRATION;
      case 16: return RENDER_MODE_OPAQUE;
      case 65536: return RENDER_MODE_SHADOW;
      case 131072: return RENDER_MODE_REFLECTION;
      case 262144: return RENDER_MODE_SILHOUETTE;
      case 524288: return RENDER_MODE_AMBIENT_OCCLUSION;
      case 2147483647: return RENDER_MODE_FORCE_DWORD;
    }
    // Only single codes have a case: a combined value such as 1 | 65536 = 65537 matches none and
    // comes back as a new instance holding 65537.
    return new RENDER_MODE(val);
  }
}
