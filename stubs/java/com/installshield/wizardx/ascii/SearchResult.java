// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizardx.ascii;

/** A place in a file: a line number and a character position in it. */
public class SearchResult
{
	private int lineNum;
	private int position;

	public SearchResult(int lineNum, int position)
	{
		this.lineNum = lineNum;
		this.position = position;
	}

	public int getLineNum()
	{
		return lineNum;
	}

	public int getPosition()
	{
		return position;
	}
}
