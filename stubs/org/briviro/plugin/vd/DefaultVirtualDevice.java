// Stand-in for the MIDP runtime's virtual-device plug-in (host program, not rebuilt): only the flag the
// game writes (the stand-in view always scales the 320x480 back buffer with filtering).
package org.briviro.plugin.vd;

public class DefaultVirtualDevice {
    public static boolean smoothScale;
}
