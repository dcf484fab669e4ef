package com.garremex.usedcar.app.aicarbabausedcar.listener;

/**
 * 
 * @ClassName: IfFragmentSetData
 * @Description: Fragment之间传换信息
 */
public interface IfFragmentSetData {

	/**
	 * Carries no arguments; the implementer decides what data moves.
	 */
	void transferMessage();

}
