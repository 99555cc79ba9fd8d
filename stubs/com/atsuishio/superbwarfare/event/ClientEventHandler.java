package com.atsuishio.superbwarfare.event;

/**
 * Stand-in for Super Bomb Warfare's client state that says whether the player is aiming.
 */
public class ClientEventHandler {
    public static double zoomTime;
    public static boolean zoom;
    public static boolean zoomVehicle;
}
