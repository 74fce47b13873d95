package com.lanbevex.jyjh;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the game: every call goes to the one game object that receives the SDK's
 * events, with the message type's name or the given method as the method.
 */
public class U3DInterface {

	/**
	 * Every message goes to this one object, so a scene must contain an object with this name.
	 */
	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(MessageType type, String msg) {
		// The enum constant's name must match a method on that object exactly.
		Call(type.name(), msg);
	}

	public static void Call(String method, String arg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
	}
}
