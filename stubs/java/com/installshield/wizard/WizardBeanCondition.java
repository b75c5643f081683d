// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

/** A condition on a bean: the host takes evaluateTrueCondition() when evaluate is 1, else its negation. */
public abstract class WizardBeanCondition
{
	private int evaluate = 1;
	private WizardBean bean = new WizardBean();

	public int getEvaluate()
	{
		return evaluate;
	}

	public void setEvaluate(int evaluate)
	{
		this.evaluate = evaluate;
	}

	public WizardBean getWizardBean()
	{
		return bean;
	}

	public void setWizardBean(WizardBean bean)
	{
		this.bean = bean;
	}

	public void logEvent(Object source, String type, Object message)
	{
		bean.logEvent(source, type, message);
	}

	public boolean evaluate()
	{
		return getEvaluate() == 1 ? evaluateTrueCondition() : !evaluateTrueCondition();
	}

	public abstract String defaultName();

	public abstract String describe();

	protected abstract boolean evaluateTrueCondition();
}
