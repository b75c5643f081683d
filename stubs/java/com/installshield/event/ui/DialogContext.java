// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event.ui;

import com.installshield.event.ISOptionsContext;
import com.installshield.event.Panel;
import com.installshield.event.Wizard;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

import java.util.Vector;

/**
 * The context the host hands to a panel's handlers: the panel and its frame, the user interface,
 * the services, the options entries; after a query it holds the return value (false: veto).
 */
public class DialogContext implements ISDialogQueryContext, ISControlContext, ISOptionsContext
{
	private ISPanel panel;
	private WizardUI ui;
	private WizardServices services;
	private boolean returnValue = true;
	private Vector optionEntries = new Vector();
	private int valueType = 0;

	public DialogContext(ISPanel panel, WizardUI ui, WizardServices services)
	{
		this.panel = panel;
		this.ui = ui;
		this.services = services;
	}

	public ISFrame getISFrame()
	{
		return panel.getISFrame();
	}

	public ISPanel getISPanel()
	{
		return panel;
	}

	public Object getISContainer()
	{
		return panel;
	}

	public WizardUI getWizardUI()
	{
		return ui;
	}

	public WizardServices getServices()
	{
		return services;
	}

	public void setReturnValue(boolean value)
	{
		returnValue = value;
	}

	public boolean getReturnValue()
	{
		return returnValue;
	}

	public Panel getPanel()
	{
		return new Panel(panel.getName());
	}

	public Vector getOptionEntries()
	{
		return optionEntries;
	}

	public int getValueType()
	{
		return valueType;
	}

	public void setValueType(int type)
	{
		valueType = type;
	}

	public Wizard getWizard()
	{
		return new Wizard(services);
	}
}
