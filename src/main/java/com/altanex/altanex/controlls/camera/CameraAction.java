/*
 * Maps each camera page to the string tag that identifies it, and maps back through valueOfType.
 */
package com.altanex.altanex.controlls.camera;

/**
 * Which page CameraActivity shows; sent as a string under "camera.ui.type".
 */
public enum CameraAction {
    CameraHelp("camera.help"), PhotoAnalysis("photo.analysis");

    private final String type;

    CameraAction(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Returns null for an unknown or missing type. */
    public static CameraAction valueOfType(String type) {
        for (CameraAction action : values()) {
            // The comparison is case-sensitive, and a null type matches nothing because equals is
            // called on the constant's own string.
            if (action.type.equals(type)) {
                return action;
            }
        }
        return null;
    }
}
