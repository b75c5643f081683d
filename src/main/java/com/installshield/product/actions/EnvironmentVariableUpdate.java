package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;

/**
 * An <code>EnvironmentVariableUpdate</code> object specifies information used to update several types
 * of environment variables. It can be used to append, prepend, replace, or delete the specified
 * value to or from the value of the specified variable. This is done on install and uninstall of
 * the application. On uninstall, whether the update is reverted depends on the remove option and on
 * whether the environment variable has been modified after installation.
 * 
 */
public class EnvironmentVariableUpdate extends ProductAction {

	// set of valid operations
	/**
	 * This is the <code>PREPEND</code> operation.
	 * 
	 */
	public static final int PREPEND = 1;
	/**
	 * This is the <code>APPEND</code> operation.
	 * 
	 */
	public static final int APPEND = 2;
	/**
	 * This is the <code>REPLACE</code> operation.
	 * 
	 */
	public static final int REPLACE = 3;
	/**
	 * This is the <code>DELETE</code> operation.
	 * 
	 */
	public static final int DELETE = 4;
	/**
	 * This is the <code>UNPREPEND</code> operation.
	 * 
	 */
	public static final int UNPREPEND = 5;
	/**
	 * This is the <code>UNAPPEND</code> operation.
	 * 
	 */
	public static final int UNAPPEND = 6;

	// variables
	private String variableName = "";
	private String variableValue = "";
	private int operation = APPEND;
	private boolean includePathSeparator = true;
	private String variableValueBeforeInstall = null;
	private boolean isRebootRequired = false;
	private boolean normalizePath = false;
	private String installedVariableName = "";
	private String installedVariableValue = "";

	private static final String REMOVE_EXISTING = "removeExistingResponse";
	private static final String REMOVE_MODIFIED = "removeModifiedResponse";
	private static final String YES_RESPONSE = "yes";

	/**
	 * Registers the classes and services this action needs at runtime.
	 * 
	 * @param support the product builder support
	 */
	public void build(ProductBuilderSupport support) {
		try {
			support.putClass(EnvironmentVariableUpdateBeanInfo.class.getName());
			support.putClass(EnvironmentVariableUpdateExtra.class.getName());
			support.putRequiredService("systemUtilService");

			// A warning is logged only for an active action with no platform extras, because
			// install then finds no extra and skips the update.
			if (isActive() && getExtendedProperties().size() <= 0) {
				support.logEvent(this, "wrn", "No platform specific environment variable update properties included -- " + resolveString(getVariableName()) + " will not be updated at runtime");
			}

		} catch (IOException ex) {
			support.logEvent(this, "err", ex);
		}
	}

	/**
	 * @return whether the environment variable can be removed during uninstalls
	 * @param existingValue The current value of the environment variable.
	 */
	private boolean canRemove(String existingValue) {

		// Remove options: 1 always removes, 2 never, 3 only when unchanged since install, 4 when
		// unchanged or the user agrees to remove modified values, 5 when unchanged and the user
		// agrees to remove existing ones, or the user agrees to remove modified ones; any other
		// value keeps the variable.
		int removeOption = getProductTree().getRemoveOption(this);

		if (removeOption == 1)
			return true;
		else if (removeOption == 2)
			return false;
		else if (removeOption == 3)
			return unmodified(existingValue);
		else if (removeOption == 4)
			return unmodified(existingValue) || removeModifiedResponse();
		else if (removeOption == 5)
			return (unmodified(existingValue) && removeExistingResponse()) || removeModifiedResponse();
		else
			return false;
	}

	/**
	 * @return whether two strings are equal, handling null values.
	 * @param a one String to compare
	 * @param b another String to compare
	 */
	private boolean equalsWithNull(String a, String b) {

		// Two nulls are equal, so an absent variable matches an absent recorded value.
		if (a == null)
			return b == null;

		if (b == null)
			return false;

		return a.equals(b);
	}

	/**
	 * @return <code>EnvironmentVariableUpdateExtra</code> instance that specifies platform-specific
	 *         information for this platform's platform id
	 * @param platformId The current platform id.
	 */
	private EnvironmentVariableUpdateExtra getExtra(String platformId) {
		// The first extra whose platform id matches wins; dictionary key order is unspecified, so
		// duplicate extras for one platform make the choice arbitrary.
		EnvironmentVariableUpdateExtra result = null;

		Dictionary props = getExtendedProperties();
		if (props != null) {
			Enumeration en = props.keys();
			while (en.hasMoreElements() && result == null) {
				Object key = en.nextElement();
				Object extra = props.get(key);

				// Entries of other types in the extended properties are skipped, not rejected.
				if (extra != null && extra instanceof EnvironmentVariableUpdateExtra) {
					if (platformId.equals(((EnvironmentVariableUpdateExtra) extra).getPlatformId())) {
						result = (EnvironmentVariableUpdateExtra) extra;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Indicates whether or not to include the system-dependent path separator character when
	 * updating the value of the <code>variableName</code> property.
	 * 
	 * @return true if the delimiter specified is used during updates of the environment variable.
	 *         The default value is true.
	 */
	public boolean getIncludePathSeparator() {
		return includePathSeparator;
	}

	/**
	 * This value is set during install to the resolved name of the variable that was updated.
	 * 
	 * @return the variable name used during install
	 */
	public String getInstalledVariableName() {
		return installedVariableName;
	}

	/**
	 * This value is set during install to the value used during installation. It is used during
	 * uninstall to detect modifications.
	 * 
	 * @return the value stored during install
	 */
	public String getInstalledVariableValue() {
		return installedVariableValue;
	}

	/**
	 * Indicates whether or not to normalize the path of the value of the variableValue property.
	 * 
	 * @return true if the path should be normalized for the current operating system platform
	 * @see FileUtils
	 */
	public boolean getNormalizePath() {
		return normalizePath;
	}

	/**
	 * @return the operation to perform on the variable
	 */
	public int getOperation() {
		return operation;
	}

	/**
	 * This value indicates the name of the variable to update. The name must comply with the rules
	 * of the platform.
	 * 
	 * @return the variable name
	 */
	public String getVariableName() {
		return variableName;
	}

	/**
	 * @return the value specified to be used to update the value of the variable corresponding to
	 *         the <code>variableName</code> property
	 */
	public String getVariableValue() {
		return variableValue;
	}

	/**
	 * The original value of this variable prior to updating it during install.
	 * 
	 * @return the original value
	 */
	public String getVariableValueBeforeInstall() {
		return variableValueBeforeInstall;
	}

	/**
	 * This method updates the environment variable specified by the product bean properties.
	 * 
	 * @param support the action support
	 * @exception ProductException if an error occurs during install
	 */
	public void install(ProductActionSupport support) throws ProductException {
		try {
			String delim = "";
			SystemUtilService systemUtil = (SystemUtilService) getService("systemUtilService");

			// check for platform specific properties for this platform
			EnvironmentVariableUpdateExtra extra = getExtra(systemUtil.getPlatformId());

			if (extra != null) {
				// The resolved name is stored so uninstall targets the same variable even if the
				// name property's resolution differs later; if it resolves to null, the previous
				// installedVariableName is kept.
				String installVarName = resolveString(getVariableName());
				if (installVarName != null) {
					installedVariableName = installVarName;

					// record the value of the environment variable before modification
					setVariableValueBeforeInstall(systemUtil.getRawEnvironmentVariable(installedVariableName, extra == null ? 2 : extra.getLevel()));
				}

				String varValue = resolveString(getVariableValue());
				if (varValue != null) {
					if (normalizePath) {
						// The normalized form is what gets stored and written, so uninstall
						// compares against and removes exactly this string rather than the raw
						// resolved value.
						installedVariableValue = FileUtils.normalizeFileName(varValue);
					} else {
						installedVariableValue = varValue;
					}
				}

				// With the separator off, delim stays empty and prepend or append concatenate the
				// values directly.
				if (getIncludePathSeparator())
					delim = File.pathSeparator;

				// UNPREPEND and UNAPPEND have no case here, so either one, or any other value,
				// makes install a no-op apart from recording the name and values above.
				switch (getOperation()) {
					case PREPEND :
					systemUtil.prependEnvironmentVariable(installedVariableName, installedVariableValue, delim, extra == null ? 2 : extra.getLevel());
					break;
					case APPEND :
					systemUtil.appendEnvironmentVariable(installedVariableName, installedVariableValue, delim, extra == null ? 2 : extra.getLevel());
					break;
					case REPLACE :
					systemUtil.setEnvironmentVariable(installedVariableName, installedVariableValue, extra == null ? 2 : extra.getLevel());
					break;
					case DELETE :
					systemUtil.deleteEnvironmentVariable(installedVariableName, extra == null ? 2 : extra.getLevel());
					break;
				}
			} else {
				// No extra for this platform means nothing is written and installedVariableName
				// stays unset, so a later uninstall on the same platform also finds no extra and
				// does nothing.
				logEvent(this, "msg1", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "EnvironmentVariableUpdate.extraNotFound", new String[] { resolveString(resolveString(getVariableName())) }));
			}
		} catch (Exception e) {
			throw new ProductException(e);
		}
	}

	/**
	 * Indicates whether or not a reboot of the system should occur when the action executes during
	 * an install or uninstall.
	 * 
	 * @return true if the system should be rebooted, false otherwise
	 */
	public boolean isRebootRequired() {
		return isRebootRequired;
	}

	/**
	 * Called to determine if an existing bean should be removed during an uninstall, as specified
	 * by the user's response.
	 */
	private boolean removeExistingResponse() {
		// The user's answer counts as yes when it begins with "yes", so longer answers such as
		// "yes to all" also match.
		String response = (String) getServices().getValue(REMOVE_EXISTING);
		return response.startsWith(YES_RESPONSE);
	}

	/**
	 * Called to determine if a modified bean should be removed during an uninstall, as specified
	 * by the user's response.
	 */
	private boolean removeModifiedResponse() {
		String response = (String) getServices().getValue(REMOVE_MODIFIED);
		return response.startsWith(YES_RESPONSE);
	}

	/**
	 * Indicates whether or not to include the system-dependent path separator character when
	 * updating the value of the <code>variableName</code> property.
	 * 
	 * @param include whether or not to include the system-dependent delimiter
	 */
	public void setIncludePathSeparator(boolean include) {
		includePathSeparator = include;
	}

	/**
	 * This value is set during install to the resolved name of the variable that was updated.
	 * 
	 * @param name the variable name used during install
	 */
	public void setInstalledVariableName(String name) {
		installedVariableName = name;
	}

	/**
	 * This value is set during install to the value used during installation. It is used during
	 * uninstall to detect modifications.
	 * 
	 * @param value the value stored during install
	 */
	public void setInstalledVariableValue(String value) {
		installedVariableValue = value;
	}

	/**
	 * Indicates whether or not to normalize the path of the value of the variableValue property.
	 * 
	 * @param normalize true if the path should be normalized for the current operating system
	 *            platform
	 * @see FileUtils
	 */
	public void setNormalizePath(boolean normalize) {
		normalizePath = normalize;
	}

	/**
	 * @param op the operation to perform on the variable (prepend, append, replace, or delete)
	 */
	public void setOperation(int op) {
		operation = op;
	}

	/**
	 * Indicates whether or not a reboot of the system should occur when the action executes during
	 * an install or uninstall.
	 * 
	 * @param reboot whether or not a reboot should be performed
	 */
	public void setRebootRequired(boolean reboot) {
		isRebootRequired = reboot;
	}

	/**
	 * This value indicates the name of the variable to update. The name must comply with the rules
	 * of the platform. It is resolved before use during install.
	 * 
	 * @param name the variable name
	 */
	public void setVariableName(String name) {
		variableName = name;
	}

	/**
	 * @param value the value to use to update the variable
	 */
	public void setVariableValue(String value) {
		variableValue = value;
	}

	/**
	 * @param beforeInstall the original value of this variable prior to updating it during installs
	 */
	public void setVariableValueBeforeInstall(String beforeInstall) {
		variableValueBeforeInstall = beforeInstall;
	}

	/**
	 * This method reverts the update of the environment variable specified by the product bean
	 * properties.
	 * 
	 * @param support the action support
	 * @exception ProductException if an error occurs during uninstall
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		try {
			String delim = "";
			String newValue = null;

			SystemUtilService systemUtil = (SystemUtilService) getService("systemUtilService");

			// check for platform specific properties for this platform
			EnvironmentVariableUpdateExtra extra = getExtra(systemUtil.getPlatformId());

			if (extra != null) {
				// The current value is read before anything changes, since both the removal
				// decision and the REPLACE and DELETE restore logic compare against it.
				String existingValue = systemUtil.getRawEnvironmentVariable(installedVariableName, extra == null ? 2 : extra.getLevel());

				// determine if we can remove this environment variable
				if (!canRemove(existingValue))
					return;

				// The separator must match install's choice, or the un-prepend or un-append will
				// not find the exact text that was added.
				if (getIncludePathSeparator())
					delim = File.pathSeparator;

				switch (getOperation()) {
					case PREPEND :
					systemUtil.unPrependEnvironmentVariable(installedVariableName, installedVariableValue, delim, extra == null ? 2 : extra.getLevel());
					break;
					case APPEND :
					systemUtil.unAppendEnvironmentVariable(installedVariableName, installedVariableValue, delim, extra == null ? 2 : extra.getLevel());
					break;
					case REPLACE :
					String beforeInstallValue = getVariableValueBeforeInstall();

					// restore only if the value differs from the original and still matches what was installed
					if (!equalsWithNull(existingValue, beforeInstallValue)) {
						if (equalsWithNull(existingValue, installedVariableValue)) {
							// A null original means the variable did not exist before install, so
							// it is deleted instead of set to an empty value.
							if (beforeInstallValue == null) {
								systemUtil.deleteEnvironmentVariable(installedVariableName, extra == null ? 2 : extra.getLevel());
							} else {
								systemUtil.setEnvironmentVariable(installedVariableName, beforeInstallValue, extra == null ? 2 : extra.getLevel());
							}
						}
					}

					break;
					case DELETE :
					// if the variable is still empty
					// set the old value if DELETE and something was there before
					if ((existingValue == null || existingValue.equals("")) && getVariableValueBeforeInstall() != null) {

						systemUtil.setEnvironmentVariable(installedVariableName, getVariableValueBeforeInstall(), extra == null ? 2 : extra.getLevel());
					}
					break;
				}
			}
		} catch (Exception e) {
			throw new ProductException(e);
		}
	}

	/**
	 * @return whether the environment variable value is unchanged from what we set during
	 *         install
	 * @param existingValue the value this variable currently has
	 */
	private boolean unmodified(String existingValue) {

		//	 compare the value, now to the value set during install.
		return equalsWithNull(existingValue, installedVariableValue);
	}
}
