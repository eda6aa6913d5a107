/*
 * Compile-time constants: game and server versions, channel number, hotfix id and entry server
 * address.
 */
package com.jalvevel.aresvirus;

public class GameConfig {
    public static final int GAME_VERSION = 2;
    public static final int SERVER_VERSION = 2;
    public static final int Game_Channel = 201;
    public static final String HOTFIX_ID = "";

    public static final String SERVER_IP_ENTER = "http://203.0.113.7:61245";
}
