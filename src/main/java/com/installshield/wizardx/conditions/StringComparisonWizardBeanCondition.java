package com.installshield.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Implementation of a condition that compares two
 * strings. The two strings can be defined at design
 * time, or they can be defined using system properties 
 * and form data that can be 
 * manipulated during the execution of the installer.
 */
public class StringComparisonWizardBeanCondition extends WizardBeanCondition {
	public static final int COMPARE_EQUALS = 0;
	public static final int COMPARE_EQUALS_IGNORE_CASE = 1;
	public static final int COMPARE_REGULAR_EXPRESSION = 2;
	private String source = new String();
	private String compareText = new String();
	private int operation = 0;

	public String defaultName() {
		return "stringComparison";
	}

	/**
	 * Returns self-describing text about this object to the designer.
	 *@return java.lang.String
	 */
	public String describe() {
		String desc = new String();
		// An evaluate value of 1 reads as "must match"; every other value is described as "must
		// not match".
		if(getEvaluate() == 1)
			desc = getSource() + " must match " + getCompareText();
		else
			desc = getSource() + " must not match " + getCompareText();
		return desc;
	}

	/**
	 * Compares two strings to see if they match.
	 *@return boolean
	 */
	protected boolean evaluateTrueCondition() {
		// Local copies of compareText and operation shadow the fields of the same names.
		String sourceValue = getSource();
		String compareText = getCompareText();
		int operation = getOperation();

		String resolvedSourceValue = getWizardBean().getServices().resolveString(sourceValue);

		String resolvedCompareText = getWizardBean().getServices().resolveString(compareText);

		boolean isMatch = false;
		try {
			// Any operation value other than 0 or 1 falls through to regular expression matching.
			if(operation == COMPARE_EQUALS)
				isMatch = resolvedSourceValue.equals(resolvedCompareText);
			else
				if(operation == COMPARE_EQUALS_IGNORE_CASE)
					isMatch = resolvedSourceValue.equalsIgnoreCase(resolvedCompareText);
				else {
					Perl5Compiler compiler = new Perl5Compiler();
					Pattern pattern = compiler.compile(resolvedCompareText);
					PatternMatcher matcher = new Perl5Matcher();
					// matches() requires the whole source to match the pattern, not just a
					// substring; "abc" against "b" is false.
					isMatch = matcher.matches(resolvedSourceValue, pattern);
				}
		} catch(MalformedPatternException me) {
			logEvent(this, "err", "resolve string comparison: " + me.getMessage());
			isMatch = false;
		}
		return isMatch;
	}

	/**
	 * Accessor for compareText.
	 *@return java.lang.String
	 */
	public String getCompareText() {
		return compareText;
	}

	/**
	 * Accessor for compare operation.
	 *@return int
	 */
	public int getOperation() {
		return operation;
	}

	/**
	 * Accessor for source text.
	 *@return java.lang.String
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Accessor for compareText.
	 *@param newValue The new compareText.
	 */
	public void setCompareText(String newValue) {
		compareText = newValue;
	}

	/**
	 * Accessor for compare operation.
	 *@param newValue The new operation
	 */
	public void setOperation(int newValue) {
		operation = newValue;
	}

	/**
	 * Accessor for source text.
	 *@param newValue The new source text.
	 */
	public void setSource(String newValue) {
		source = newValue;
	}
}
