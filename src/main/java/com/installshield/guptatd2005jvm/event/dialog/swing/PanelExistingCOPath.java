package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;

import java.io.File;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelExistingCOPath
{
		private static final String  CO_INSTALLED_DIR_VARIABLE = "CO_INSTALLED_DIR";

  	/**
	 *	Deny "Next" on PanelExistingCOPath panel if the path is invalid
  	 */

 	public PanelExistingCOPath()
	{
  	}

  	/**
  	 * Vetoes leaving the panel unless CO_INSTALLED_DIR is non-blank and contains both bin/wine and
  	 * etc/cxoffice.conf. When both exist, the path goes into the EXISTING_CO_DIR and the
  	 * COInstalledDir system properties; the configure step takes it from COInstalledDir.
  	 */
  	public void queryExitExistingCOPath(ISDialogQueryContext context)
  	{

	// An exception anywhere in these checks is ignored, and the exit is then not vetoed.
	try{
	boolean isInvalid = false;
      	String coDir = "" ;
      	coDir = context.getServices().getISDatabase().getVariableValue(CO_INSTALLED_DIR_VARIABLE).trim();
      	if (coDir.length() == 0) {
				context.getWizardUI().displayUserMessage("GUPTA Team Developer 2005",
"Select CO Installed Dir and Click Next.", 1);
			isInvalid = true ;
		context.setReturnValue(false);


		}
      		// Remove the Slash from CODir
      		//check for bin and conf are there or not?
      		if (!isInvalid)
      		{
			// Drops one trailing slash, so "/opt/x/" becomes "/opt/x" before the subpaths are
			// appended.
			if (coDir.substring(coDir.length()-1,coDir.length()).equals("/"))
			{
	  		int i = coDir.length();
	  		coDir = coDir.substring(0,i-1);
			}

			boolean wineBinFound = new File(coDir+"/bin/wine").exists();
			boolean CXConfigFound = new File(coDir+"/etc/cxoffice.conf").exists();


			if ((wineBinFound) && (CXConfigFound))
			{
					System.getProperties().put("EXISTING_CO_DIR", coDir); // coDir does not have the trailling Slash
					System.getProperties().put("COInstalledDir", coDir); // the folder the configure step uses
			}
			else
			{
				context.getWizardUI().displayUserMessage("GUPTA Team Developer 2005","The Installer did not detect a valid Crossover Installation. Please click OK and choose the correct path or go back to choose Custom Crossover",
				1);
			context.setReturnValue(false);

			  	}
      		}
      	}
      	catch (Exception e) {
        // errors are ignored
    	}
    }

	}
