package com.sydefen.comm;

/** The PTZ commands a device takes. */
public enum EyeRemoteCommand {
    /**
     * Unknown is first, so it has ordinal 0; the others follow in the declared order.
     */
    Unknown, ZoomIn, ZoomOut, FocusInc, FocusDec, ApertureInc, ApertureDec, Stop, DirectUp,
    DirectDown, DirectLeft, DirectRight
}
