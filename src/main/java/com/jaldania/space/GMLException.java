package com.jaldania.space;

/** The game's GML error. */
public class GMLException extends RuntimeException {
	/** Whether a GML error's text is shown. */
	public static boolean showErrorText;

	/**
	 * Static, so the choice holds for every GML error at once.
	 */
	public static void showErrorText(boolean _show) {
		showErrorText = _show;
	}
}
