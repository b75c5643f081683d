/*
 * Exit handler for the panel that chooses between an existing and a custom CO, recording the
 * choice in JVM system properties for later steps. The existing choice sets INSTALL_CO to 0 and
 * INSTALLDIR under the temp directory. The custom choice sets INSTALL_CO to 1, picks INSTALLDIR by
 * whether the user id starts with 0, then checks the folder named by the CO_INSTALLDIR property.
 * The handler never sets a false return value, and any exception is swallowed, so the panel is
 * always allowed to exit.
 */
package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;

import java.io.DataInputStream;
import java.io.File;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelExistingOrCustomCO
{
  private static final String EXISTING_CO_VARIABLE = "EXISTING_CO";
  private static final String INSTALL_CO_VARIABLE = "CUSTOM_CO";

  private static final String EXISTING_CO_BUTTON = "radioExistingCO";
  private static final String INSTALL_CO_BUTTON = "radioInstallCO";

  private static final String NEXT_BUTTON = "next";

  public PanelExistingOrCustomCO()
  {
  }

  public void queryExitExistingOrCustomCO(ISDialogQueryContext context)
  {
   try {
    context.getISFrame();
    ISPanel panel = context.getISPanel();

    ISRadioButton existingCO =
      panel.getRadioButton(EXISTING_CO_BUTTON);

    ISRadioButton installCO =
      panel.getRadioButton(INSTALL_CO_BUTTON);

    // set system properties based on current radio button state

    //
    // if existing co radio button is available and selected,
    // store option in the system properties
    //
    if (existingCO != null && existingCO.isSelected()) {
    System.getProperties().put("INSTALL_CO","0");
	// For example, a temp directory that resolves to /tmp gives /tmp/TD40.
	System.getProperties().put("INSTALLDIR",context.getServices().resolveString("$D(temp)")+"/"+"TD40");
    }
    //
    // if install co radio button is available and selected,
    // store option in the system properties
    //
    else{
      if (installCO != null && installCO.isSelected())
      {
       System.getProperties().put("INSTALL_CO","1");
      String uid = "";
	 Process proc;
	 DataInputStream din;
	 String data;
		// Reads every output line of id -u and keeps the last one trimmed, so uid ends up as the
		// numeric user id, such as 0 for root.
		proc = Runtime.getRuntime().exec("id -u");
		din = new DataInputStream(proc.getInputStream());
	    while ((data = din.readLine()) != null)
	    {
	       uid = data.trim();
	    }
	    proc.destroy();
	    // True only when the id text begins with 0: that user gets /opt/<folder>, and any other
	    // user gets the same folder name under the home directory.
	    if (uid.indexOf("0") == 0){
             System.getProperties().put("INSTALLDIR","/opt/"+context.getServices().resolveString("$J(CUSTOM_CO_FOLDERNAME)"));
	    }
	    else{
            System.getProperties().put("INSTALLDIR", System.getProperty("user.home")+"/"+context.getServices().resolveString("$J(CUSTOM_CO_FOLDERNAME)"));

	   }

      	   // If CO_INSTALLDIR is unset, new File(null) throws NullPointerException and the outer
      	   // catch ends the handler silently.
      	   File checkFolder = new File(System.getProperty("CO_INSTALLDIR"));
	   if (checkFolder.exists())
	   {
	   // check for empty folder
		String flist[] = checkFolder.list();
		// A non-empty folder is left untouched; the user is told to rename it, and the failure is
		// recorded in JVM_INSTALLATION_STATUS and JVM_FAIL_REASON for later steps.
		if(flist.length>0) {
		   context.getWizardUI().displayUserMessage("GUPTA Team Developer 2005", System.getProperty("CO_INSTALLDIR") + " already Exists and is not Empty. Rename the Folder and Start the Installation again.",3);
         		 System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
        		 System.getProperties().put("JVM_FAIL_REASON", System.getProperty("CO_INSTALLDIR") + " already Exists and is not Empty");
		} else {
		   // An existing but empty folder is deleted; its output is drained and waitFor blocks
		   // until rm finishes, so the folder is gone before the handler returns.
		   proc = Runtime.getRuntime().exec(new String[] {"rm", "-rf", System.getProperty("CO_INSTALLDIR")});
		     din = new DataInputStream(proc.getInputStream());
	       	    while ((data = din.readLine()) != null)
	      	      {
	      		}
		     proc.waitFor();
		     proc.destroy();
		}
	   }
     }
     }
    } catch (Exception e) { } }
}
