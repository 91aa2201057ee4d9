package com.au.solvevex.helpers.common;

/**
 * Holds one home-menu cell's caption, image resource id and display flags, which
 * HomeMenuGridAdapter reads when binding the cell; the flags start false and the colour starts at
 * 0.
 */
public class HomeMenuItem
{
	private String mMenuName;
	private String menuImageName;

	public String getMenuImageName()
	{
		return menuImageName;
	}

	public void setMenuImageName(String _menuImageName)
	{
		this.menuImageName = _menuImageName;
	}

	private int		mImageResourceId;
	private boolean makeFlash = false;
	private boolean pulse = false;
	/**
	 * Zero keeps HomeMenuGridAdapter's default caption colour; any other value is an ARGB colour
	 * and makes the caption bold.
	 */
	private int color;
	/**
	 * True shows the image centre-cropped in an oval.
	 */
	private boolean circles = false;
	
	public String getmMenuName()
	{
		return mMenuName;
	}

	public void setmMenuName(String menuOptions)
	{
		this.mMenuName = menuOptions;
	}

	public int getmImageResourceId()
	{
		return mImageResourceId;
	}

	public void setmImageResourceId(int imageResourceId)
	{
		this.mImageResourceId = imageResourceId;
	}

	public boolean getMakeFlash() {
		return this.makeFlash;
	}
	
	public void setMakeFlash(boolean flash) {
		this.makeFlash = flash;
	}
	
	public int getColor() {
		return this.color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public boolean getPulse() {
		return pulse;
	}
	
	public void setPulse(boolean pulse) {
		this.pulse = pulse;
	}
	
	public boolean getCircles() {
		return circles;
	}
	
	public void setCircles(boolean circles) {
		this.circles = circles;
	}
	
}
