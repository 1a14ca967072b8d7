package com.jaldania.space;

/** The extensions' base class: RunnerActivity calls these on each one. */
public class RunnerSocial {
	/**
	 * Empty defaults, so an extension overrides only the calls it needs.
	 */
	public void Init() {}
	public void onPause() {}
	public void onResume() {}
}
