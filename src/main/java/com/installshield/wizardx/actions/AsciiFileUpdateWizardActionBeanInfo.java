/*
 * Describes seven AsciiFileUpdateWizardAction properties for the JavaBeans introspector, building
 * the descriptor array on the first request and returning the same array afterwards.
 */
package com.installshield.wizardx.actions;

public class AsciiFileUpdateWizardActionBeanInfo extends java.beans.SimpleBeanInfo {
	
	private static final Class beanClass = AsciiFileUpdateWizardAction.class;
		
	private java.beans.BeanDescriptor bd = null;
	private java.beans.PropertyDescriptor[] pds = null;

	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			pds = new java.beans.PropertyDescriptor[7];
		
			try {
				pds[0] = new java.beans.PropertyDescriptor("asciiFile", beanClass);
				
				pds[1] = new java.beans.PropertyDescriptor("commentChars", beanClass);
				
				pds[2] = new java.beans.PropertyDescriptor("rebootRequired", beanClass);			
				
				pds[3] = new java.beans.PropertyDescriptor("actions", beanClass);
				// Flagged hidden so property editors need not show actions; its getter rebuilds
				// the array from actionsList on every call.
				pds[3].setHidden(true);
				
				pds[4] = new java.beans.PropertyDescriptor("backupAsciiFile", beanClass);
				
				pds[5] = new java.beans.PropertyDescriptor("overwriteExistingFile", beanClass);
				
				pds[6] = new java.beans.PropertyDescriptor("fileEncoding", beanClass);				
			
			} catch (Exception x) {
				// Any descriptor failure, such as a property lacking its accessors, surfaces as an
				// Error with no message instead of a partial array.
				throw new java.lang.Error();
			}
		}
	
		return pds;
	}
	
	
}
