package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.ascii.AsciiFileUpdateSupport;
import com.installshield.wizardx.ascii.Update;

import java.io.IOException;

/**
 *        action for updating text files
 */
public class AsciiFileUpdateWizardAction extends WizardAction
	implements AsciiFileUpdateSupport {

	private String asciiFile = "";
	private String commentChars = "";
	private boolean rebootRequired = false;
	private java.util.Vector actionsList = new java.util.Vector();
	private Update[] actions = null;
	private boolean backupAsciiFile = true;
	private boolean overwriteExistingFile = false;
	private String fileEncoding = "";
	
	public void addAction(Update action) {
		actionsList.addElement(action);
	}
	
	/**
	 * Missing file name or empty actions list only log a warning here; the build continues and
	 * each update still runs its own verify.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			support.putPackage("com.installshield.wizardx.ascii");
			support.putClass(AsciiFileUpdateWizardActionBeanInfo.class.getName());
			support.putRequiredService("fileService");
			support.putRequiredService("systemUtilService");
		} catch (IOException e) {
			support.logEvent(this, "err", e);
		}

		if (asciiFile == null || asciiFile.trim().length() <= 0)
			support.logEvent(this, "wrn", "Ascii File property is required for " + getDisplayName() + ".");
			
		if (actionsList.isEmpty())
			support.logEvent(this, "wrn", "There must be at least one entry in the Actions list for " + getDisplayName() + ".");			
		
		// run the verify method of each Update object on this wizard action
		for (java.util.Enumeration e = actionsList.elements(); e.hasMoreElements();) {
			Update update = (Update) e.nextElement();
			update.verify(this);
		}			
	}
	
	public void execute(com.installshield.wizard.WizardBeanEvent evt) {
		try {
			FileService fileService = (FileService) getService("fileService");
			com.installshield.wizardx.ascii.ModifyFile mb = new com.installshield.wizardx.ascii.ModifyFile(this);
			// The path is token-resolved before normalizing, so tokens in the property become real
			// path parts.
			mb.setFile(fileService.normalizeFileName(resolveString(getAsciiFile())));

			String comment = resolveString(getCommentChars());
			mb.setCommentChar(comment);
			mb.setFileService( (FileService) getService("fileService") );
			mb.setOverwriteExisting(getOverwriteExistingFile());
			mb.setFileEncoding(getFileEncoding());
							
			// Stays false unless some update returns true, in which case nothing is written and no
			// reboot is requested.
			boolean flag = false;
			// The load result is kept to tell whether a file already existed, which decides later
			// whether a backup is taken.
			boolean result = mb.loadFile();

			// run the execute method of each Update object on this wizard action
			for (java.util.Enumeration e = actionsList.elements(); e.hasMoreElements();) {
				Update update = (Update) e.nextElement();
				// The flag is OR-ed without short-circuit, so every update still executes even
				// after an earlier one reported a change; the file is written if any one of them
				// did.
				flag |= update.execute(mb);
			}
			
			// view the set of changes made
			mb.logChanges();
			// consult the flag to decide whether or not to change the file
			if (flag) {
				// check the result of loadFile to know whether there was a pre-existing file and if a backup should be made
				if (result && getBackupAsciiFile() && actionsList != null && actionsList.size() > 0)
					mb.backupFile();
				mb.writeFile();
				// The reboot request is raised only when the file was actually written, never when
				// no update reported a change.
				if (isRebootRequired())
					((SystemUtilService)getService("systemUtilService")).setRebootRequired(true);
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		} catch (WizardException e) {
			logEvent(this, "err", e);
		}
	}
	
	/**
	 * The array is rebuilt from the Vector on every call, so changes made through addAction or
	 * setActionsList are always reflected.
	 */
	public Update[] getActions() {
		// we must refresh the actions array from the the actionsList Vector any time we need it.
		actions = getActionsFromList();
		return actions;
	}
	
	private Update[] getActionsFromList() {
		Update[] updates = new Update[actionsList.size()];
		for (int i = 0; i < actionsList.size(); i++)
			updates[i] = (Update) actionsList.elementAt(i);
		return updates;
	}	

	/**
	 * Accessor method for the bean property <code>actionsList</code>.
	 * @return The current value of the property <code>actionsList</code>.
	 */
	public java.util.Vector getActionsList() {
		return actionsList;
	}
	
	/**
	 * Accessor method for the bean property <code>asciiFile</code>.
	 * @return The current value of the property <code>asciiFile</code>.
	 */
	public String getAsciiFile() {
		return asciiFile;
	}
	
	/**
	 * Accessor method for the bean property <code>backupAsciiFile</code>.
	 * @return The current value of the property <code>backupAsciiFile</code>.
	 */
	public boolean getBackupAsciiFile() {
		return backupAsciiFile;
	}
	
	/**
	 * Accessor method for the bean property <code>commentChars</code>.
	 * @return The current value of the property <code>commentChars</code>.
	 */
	public String getCommentChars() {
		return commentChars;
	}
	
	/**
	 * Accessor method for the bean property <code>fileEncoding</code>.
	 * @return The current value of the property <code>fileEncoding</code>.
	 */
	public String getFileEncoding() {
		return fileEncoding;
	}
	
	/**
	 * Accessor method for the bean property <code>overwriteExistingFile</code>.
	 * @return The current value of the property <code>overwriteExistingFile</code>.
	 */
	public boolean getOverwriteExistingFile() {
		return overwriteExistingFile;
	}

	/**
	 * Accessor method for the bean property <code>rebootRequired</code>.
	 * @return The current value of the property <code>rebootRequired</code>.
	 */
	public boolean isRebootRequired() {
		return rebootRequired;
	}
	
	/**
	 * Override of public method.
	 * Send a message to the log service.
	 *		@param source the source of the message
	 *		@param logID the id representing the log type.
	 *		@param message the message to log.
	 */
	public void logEvent(java.lang.Object source, java.lang.String logID, java.lang.Object message) {
		super.logEvent(source, logID, message);
	}

	/**
	 * Override of public method.
	 * Resolve a string which may contain special tokens
	 *		@return the resolved string.
	 *		@param input the string being resolved.
	 */
	public String resolveString(java.lang.String input) {
		return super.resolveString(input);
	}

	/**
	 * The Vector is cleared and refilled in place, so a reference obtained from getActionsList
	 * sees the new contents; a null array throws NullPointerException after the list has already
	 * been emptied.
	 */
	public void setActions(Update[] value) {
		// we must also populate the actionsList when the actions array is refreshed.		
		actionsList.removeAllElements();
		for (int i = 0; i < value.length; i++)
			actionsList.addElement(value[i]);
		actions = getActionsFromList();
	}
	
	/**
	 * Accessor method for the bean property <code>actionsList</code>.
	 * @param value The new value for the property <code>actionsList</code>.
	 */
	public void setActionsList(java.util.Vector value) {
		// Replaces the Vector reference itself, unlike setActions, which refills the existing one.
		actionsList = value;
	}
	
	/**
	 * Null is rejected so the trim check in build and resolveString in execute always get a
	 * string; an empty name is still accepted.
	 */
	public void setAsciiFile(String asciiFileName) {
		if (asciiFileName == null) {
			throw new IllegalArgumentException("asciiFileName cannot be null");
		} else {
			asciiFile = asciiFileName;
		}
	}
	
	/**
	 * Accessor method for the bean property <code>backupAsciiFile</code>.
	 * @param value The new value for the property <code>backupAsciiFile</code>.
	 */
	public void setBackupAsciiFile(boolean value) {
		backupAsciiFile = value;
	}
	
	/**
	 * Null is rejected, but an empty string is allowed and passed through to the modifier as is.
	 */
	public void setCommentChars(String chars) {
		if (chars == null) {
			throw new IllegalArgumentException("commentChars cannot be null");
		} else {
			commentChars = chars;
		}
	}
	
	/**
	 * Accessor method for the bean property <code>fileEncoding</code>.
	 * @param value The new value for the property <code>fileEncoding</code>.
	 */
	public void setFileEncoding(String value) {
		fileEncoding = value;
	}
	
	/**
	 * Accessor method for the bean property <code>overwriteExistingFile</code>.
	 * @param value The new value for the property <code>overwriteExistingFile</code>.
	 */
	public void setOverwriteExistingFile(boolean value) {
		overwriteExistingFile = value;
	}

	/**
	 * Accessor method for the bean property <code>rebootRequired</code>.
	 * @param value The new value for the property <code>rebootRequired</code>.
	 */
	public void setRebootRequired(boolean value) {
		rebootRequired = value;
	}
}
