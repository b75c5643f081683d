/*
 * Supplies Linux settings for a desktop icon under platform id linux.desktop. createScriptFile
 * writes a shell launcher that changes into the working directory and then runs the quoted target
 * with its arguments. extraProperties passes the terminal flag and menu categories to callers, and
 * the setters replace any of the three settings.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.product.ProductException;
import com.installshield.product.actions.DesktopIconExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class LinuxDesktopIconExtra extends DesktopIconExtra {
	/**
	 * Left empty, createScriptFile uses a random file name instead.
	 */
	private String scriptFileName = "";
	private boolean showTerminal = false;
	private String[ ] categories = {"Application", "Development", "X-Red-Hat-Base"};

	public LinuxDesktopIconExtra() {
		// The default folder context is applied only when none is set or it is blank.
		if (getFolderContext() == null || getFolderContext().trim().length() <= 0)
			setFolderContext("$User Specific Desktop Icon$");
	}

  	/**
   	* Creates wrapper script that will cd before executing the target
   	*/
	protected String createScriptFile(String workingDir, String target, String dstArgs) throws ProductException {
		File sf = null;
		// use specified script file
		if (scriptFileName.length() != 0) {
			sf = new File(workingDir, scriptFileName);
		}
		// create a random name file
		else {
			// The number runs from 0 to 999999, so Math.random() returning 0.1234567 gives
			// 123456_lchr.sh.
			sf = new File(workingDir, String.valueOf((int)(Math.random()*1000000)).concat("_lchr.sh"));
		}
		
		// make sure the parent directories exist
		File dir = new File(sf.getParent());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(sf.getAbsolutePath()));
			pw.println("#!/bin/sh");
			pw.print("cd");
			pw.print(" ");
			// make sure to double quote the working dir
			pw.println(encloseDoubleQuote(workingDir));
			// make sure to double quote the target dir
			pw.print(encloseDoubleQuote(target));
			pw.print(" ");
			// The arguments are written as given, unquoted, after the quoted target.
			pw.println(dstArgs);
			pw.flush();
			pw.close();
		} catch (IOException ie) {
			if (System.getProperty("is.debug") != null) ie.printStackTrace();
			// A write failure surfaces as ProductException code 200, and the stack trace is
			// printed only when the is.debug property is set.
			throw new ProductException(200, "Error creating script Launcher@" + this);
		}
		return sf.getAbsolutePath();
	}

	private String encloseDoubleQuote(String str) {
		// Adds the one-character string at the front and at the back, each only when it is missing
		// there, so an already wrapped value comes back unchanged.
		String dqtstr = new String(new byte[] {34});
		if (!str.startsWith(dqtstr)) {
			str = dqtstr + str;
		}
		if (!str.endsWith(dqtstr)) {
			str = str + dqtstr;
		}
		return str;
	}

	/**
	* Returns the show terminal and category properties
 	*/
	public Properties extraProperties() {
		Properties prop = new Properties();
		// The flag goes in as a Boolean object and the categories as the array itself.
		prop.put("linux.desktop.extra.showTerminal", new Boolean(getShowTerminal()));
		prop.put("linux.desktop.extra.category", getCategories());
		return prop;
	}

	public String[ ] getCategories() {
		return categories;
	}

	protected String getPlatformIdImpl() {
		return "linux.desktop";
	}

	public String getScriptFileName() {
		return scriptFileName;
	}

	public boolean getShowTerminal() {
		return showTerminal;
	}

	public void setCategories(String[ ] categories) {
		this.categories = categories;
	}

	public void setScriptFileName(String scriptFileName) {
		this.scriptFileName = scriptFileName;
	}

	public void setShowTerminal(boolean showTerminal) {
		this.showTerminal = showTerminal;
	}
}
