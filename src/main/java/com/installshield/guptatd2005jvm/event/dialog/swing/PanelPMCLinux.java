/*
 * Validates the product media code when the panel is left: a code of 32 to 35 characters is stored
 * in the PMC system property, and anything else shows an error and vetoes the exit. The init
 * handler only relabels the Next button.
 */
package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISTextField;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelPMCLinux
{
  private static final String TEXT_CTRL_ID = "IS_TEXT_PMC";       // PMC Code
  private static final String PMC_TEXT_CTRL_VARIABLE = "sPMCKey";
  private static final String NEXT_BUTTON = "next";


  public void queryExitPMCLinux(ISDialogQueryContext context)
  {
    try{

    ISTextField textctrl =
      (ISTextField)(context.getISPanel().getControl(TEXT_CTRL_ID));

    context.getServices().getISDatabase().getVariableValue("MUTEX_VALUE");

    // The code comes from the sPMCKey variable, not from the control fetched above; the length
    // test reduces to 32 to 35 inclusive, so 34 characters pass and 31 are refused.
    String value =   context.getServices().getISDatabase().getVariableValue(PMC_TEXT_CTRL_VARIABLE);
    //check length of the input
    if((value != null) && (value.length() <= 35)&&(value.length()> 0)&&(value.length() >= 32) )
     {
	System.getProperties().put("PMC",value);
     }
     else {
		context.getWizardUI().displayUserMessage("GUPTA Team Developer 2005","Invalid product media code. Please specify valid GUPTA product media code.",1);
		context.setReturnValue(false);
	  }

	} catch(Exception e){
	// Any failure is shown as the exception text, and the exit is not vetoed.
	context.getWizardUI().displayUserMessage("Gupta Team Developer 2005",e.toString(),1);
  }
  }

  public void initializeUIPMCLinux(ISDialogContext context)
  {
  try {
     context.getISFrame().getButton(NEXT_BUTTON).setText("Next >");
  }
  catch(Exception e){
	context.getWizardUI().displayUserMessage("Gupta Team Developer 2005",e.toString(),1);
   }
  }
}
