/*
 * Lists the bean properties of EnvironmentVariableUpdate for tools that introspect it, marking
 * four as hidden; the array is rebuilt on every call.
 */
package com.installshield.product.actions;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EnvironmentVariableUpdateBeanInfo extends SimpleBeanInfo {
	private PropertyDescriptor[] pds = null;

	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
			// The size must equal the number of entries filled below, 0 through 8.
			pds = new PropertyDescriptor[9];

			pds[0] = new PropertyDescriptor("variableName", EnvironmentVariableUpdate.class);
			pds[1] = new PropertyDescriptor("variableValue", EnvironmentVariableUpdate.class);
			pds[2] = new PropertyDescriptor("operation", EnvironmentVariableUpdate.class);
			pds[3] = new PropertyDescriptor("includePathSeparator", EnvironmentVariableUpdate.class);
			pds[4] = new PropertyDescriptor("variableValueBeforeInstall", EnvironmentVariableUpdate.class);
			pds[4].setHidden(true);
			// Resolves to isRebootRequired and setRebootRequired; boolean properties without an
			// is-method fall back to get-methods.
			pds[5] = new PropertyDescriptor("rebootRequired", EnvironmentVariableUpdate.class);
			pds[5].setHidden(true);
			pds[6] = new PropertyDescriptor("normalizePath", EnvironmentVariableUpdate.class);
			pds[7] = new PropertyDescriptor("installedVariableName", EnvironmentVariableUpdate.class);
			pds[7].setHidden(true);
			pds[8] = new PropertyDescriptor("installedVariableValue", EnvironmentVariableUpdate.class);
			pds[8].setHidden(true);
		} catch (Exception e) {
			// Thrown if an accessor is renamed or missing.
			throw new Error();
		}

		return pds;
	}
}
