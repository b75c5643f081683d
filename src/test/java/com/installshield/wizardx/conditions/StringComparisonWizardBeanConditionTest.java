/*
 * Builds StringComparisonWizardBeanCondition objects as the host configures them, with an
 * operation, a source and a compare text, and evaluates them. The sources use $J(...) to read
 * system properties the tests set. The tests cover case-sensitive and case-insensitive equality,
 * regular expressions that must match the whole string, a malformed pattern logged through the
 * wizard bean, and the negated must-not-match mode.
 */
package com.installshield.wizardx.conditions;

import static org.junit.Assert.*;

import com.installshield.wizard.WizardBean;

import java.util.Vector;

import org.junit.Test;

/** Job 14: the string comparison condition, evaluated as the host evaluates it. */
public class StringComparisonWizardBeanConditionTest
{
	private StringComparisonWizardBeanCondition condition(int operation, String source, String compareText)
	{
		StringComparisonWizardBeanCondition condition = new StringComparisonWizardBeanCondition();
		condition.setOperation(operation);
		condition.setSource(source);
		condition.setCompareText(compareText);
		return condition;
	}

	@Test
	public void equalsAndEqualsIgnoringCase()
	{
		// $J(td.test.product) in the source resolves to this property during evaluate.
		System.setProperty("td.test.product", "MixedCase");
		assertTrue(condition(StringComparisonWizardBeanCondition.COMPARE_EQUALS, "$J(td.test.product)", "MixedCase").evaluate());
		assertFalse(condition(StringComparisonWizardBeanCondition.COMPARE_EQUALS, "$J(td.test.product)", "mixedcase").evaluate());
		assertTrue(condition(StringComparisonWizardBeanCondition.COMPARE_EQUALS_IGNORE_CASE, "$J(td.test.product)", "mixedcase").evaluate());
	}

	@Test
	public void aRegularExpressionMustMatchTheWholeString()
	{
		System.setProperty("td.test.version", "crossover-4.1.0");
		assertTrue(condition(StringComparisonWizardBeanCondition.COMPARE_REGULAR_EXPRESSION, "$J(td.test.version)", "crossover-4\\.[0-9.]+").evaluate());
		// "4\.1" occurs inside the version but does not match all of it, so the result is false.
		assertFalse(condition(StringComparisonWizardBeanCondition.COMPARE_REGULAR_EXPRESSION, "$J(td.test.version)", "4\\.1").evaluate());
	}

	@Test
	public void aMalformedPatternIsLoggedAndFalse()
	{
		final Vector logged = new Vector();
		// "a(b" leaves a group unclosed, so evaluate returns false and logs one err entry through
		// the wizard bean set below.
		StringComparisonWizardBeanCondition condition = condition(StringComparisonWizardBeanCondition.COMPARE_REGULAR_EXPRESSION, "abc", "a(b");
		condition.setWizardBean(new WizardBean() {
			public void logEvent(Object source, String type, Object message)
			{
				logged.addElement(type + ": " + message);
			}
		});
		assertFalse(condition.evaluate());
		assertEquals(1, logged.size());
		assertTrue(logged.elementAt(0).toString().startsWith("err: resolve string comparison: "));
	}

	@Test
	public void mustNotMatchNegatesTheComparison()
	{
		StringComparisonWizardBeanCondition condition = condition(StringComparisonWizardBeanCondition.COMPARE_EQUALS, "abc", "abd");
		// Evaluate mode 0 turns the test into must-not-match: "abc" differs from "abd", so the
		// result is true.
		condition.setEvaluate(0);
		assertEquals("abc must not match abd", condition.describe());
		assertTrue(condition.evaluate());
	}
}
