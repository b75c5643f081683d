/*
 * Checks the property list that java.beans.Introspector reports for two beans, hidden flags
 * included. describe() joins each descriptor's name in the order the Introspector returns them,
 * and the test compares that text with a fixed string.
 */
import static org.junit.Assert.*;

import com.installshield.product.actions.EnvironmentVariableUpdate;
import com.installshield.wizardx.actions.AsciiFileUpdateWizardAction;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.junit.Test;

/** Job 18: the designer's property descriptors, through java.beans.Introspector. */
public class BeanInfoTest
{
	private static String describe(Class beanClass) throws Exception
	{
		PropertyDescriptor[] descriptors = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < descriptors.length; i++)
			text.append(descriptors[i].getName()).append(descriptors[i].isHidden() ? "(hidden) " : " ");
		return text.toString();
	}

	@Test
	public void theBeanInfosListTheirPropertiesWithTheHiddenOnesHidden() throws Exception
	{
		assertEquals("actions(hidden) asciiFile backupAsciiFile commentChars fileEncoding overwriteExistingFile rebootRequired ",
			describe(AsciiFileUpdateWizardAction.class));
		assertEquals("includePathSeparator installedVariableName(hidden) installedVariableValue(hidden) normalizePath operation rebootRequired(hidden) variableName variableValue variableValueBeforeInstall(hidden) ",
			describe(EnvironmentVariableUpdate.class));
	}
}
