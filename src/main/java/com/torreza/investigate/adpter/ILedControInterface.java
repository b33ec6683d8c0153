package com.torreza.investigate.adpter;

/**
 * Contract each device adapter implements; FlashLightFactory hands it out as ILedControl.
 */
public interface ILedControInterface {
	/**
	 * return true if led turn on
	 */
	public boolean isTurnOn();

	/**
	 * turn off led light. call in different led adpter class
	 * 
	 * @return return true if turn off led light
	 */
	public boolean turnOff();

	/**
	 * turn on led light. call in different led adpter class
	 */
	public boolean turnOn();
	/**
	 * release source
	 */
	public void release();

	/**
	 * return true if led light is available on current device
	 */
	public boolean isVailale();
}
