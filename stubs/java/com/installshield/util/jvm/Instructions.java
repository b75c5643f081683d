// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util.jvm;

import java.util.Vector;

/** The launcher's instructions, kept as text lines, one command a line. */
public class Instructions extends LauncherEntry
{
	private Vector commands = new Vector();

	public Instructions()
	{
		super("instructions", 0, null);
	}

	protected byte[] getBytes()
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < commands.size(); i++)
			text.append(commands.elementAt(i)).append('\n');
		return text.toString().getBytes();
	}

	public void add(Object command)
	{
		commands.addElement(command);
	}

	private String command(String name, String[] args)
	{
		StringBuffer text = new StringBuffer(name);
		for (int i = 0; i < args.length; i++)
			text.append(' ').append(args[i]);
		return text.toString();
	}

	public Object createSetCommand(String name, String value)
	{
		return command("SET", new String[] {name, value});
	}

	public Object createVerifyCommand(String jvm, String file, String range)
	{
		return command("VERIFY", new String[] {jvm, file, range});
	}

	public Object createIfExpression(String variable, String value)
	{
		return command("IF", new String[] {variable, value});
	}

	public Object createLaunchCommand(String jvm, String args)
	{
		return command("LAUNCH", new String[] {jvm, args});
	}

	public Object createElseExpression(String label)
	{
		return command("ELSE", new String[] {label});
	}

	public Object createFindJVMCommand(String jvm, String file)
	{
		return command("FINDJVM", new String[] {jvm, file});
	}

	public Object createEndIfExpression(String label)
	{
		return command("ENDIF", new String[] {label});
	}
}
