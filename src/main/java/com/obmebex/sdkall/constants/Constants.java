package com.obmebex.sdkall.constants;

/**
 * Settings of the channel framework.
 */
public class Constants {

	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final Constants instance = new Constants();

	/** The channel the manifest names (meta-data com_game_channel). */
	public static String channel;

	/** Base URL of the web pay page; the page's parameters and sign are appended to it. */
	public static String webPayUrl = "http://127.0.0.1:18090/pay/webpay?from=sdk";

	private boolean debug;
	/**
	 * Logging stays on until setLogFlag(false) is called.
	 */
	private boolean log = true;

	public static Constants getInstance() {
		return instance;
	}

	/**
	 * Set from SdkInitInfo during init.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isLog() {
		return log;
	}

	/** Switches the framework's log (utils.LogUtil) on or off. */
	public void setLogFlag(boolean log) {
		this.log = log;
	}
}
