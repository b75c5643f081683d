/*
 * Exit handler for the uninstall welcome panel that confirms uninstallation and runs the Linux
 * cleanup, reporting the outcome through JVM_UNINSTALLATION_STATUS and JVM_FAIL_REASON. On Yes it
 * records whether the user is root and may remove the custom CO folder together with its hidden
 * home-directory copy. It then runs tdregupdate.exe under wine with the install location as a z:
 * path and deletes two profile scripts. The steps run one after another as external commands, and
 * any exception marks the status as fail.
 */
package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;

import java.io.DataInputStream;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelUninstallWelcome
{
	public PanelUninstallWelcome() {}

  public void queryExitUninstallWelcome(ISDialogQueryContext context)
  {
  try {
      String message = "GUPTA Team Developer 2005 Deployment uninstallation will remove all files.\nAre you sure you want to uninstall?";

      // JOptionPane returns 0 for Yes, 1 for No and -1 when the dialog is closed, and the switch
      // handles each of these.
      int result = JOptionPane.showConfirmDialog(null,message,"GUPTA Team Developer 2005 Deployment", JOptionPane.YES_NO_OPTION);
	switch (result){
	case 1:
	    System.getProperties().put("JVM_UNINSTALLATION_STATUS","fail");
        System.getProperties().put("JVM_FAIL_REASON", "User Selected NO for uninstallation");

	break;
	case 0:
	  // Status is set to success before any removal. The later steps overwrite it with fail
	  // when a removed folder still exists or a step cannot be run.
	  System.getProperties().put("JVM_UNINSTALLATION_STATUS","success");
	String uid = "";
	 Process proc;
	 DataInputStream din;
	 String data;

      	// determine whether the uninstaller runs as root
      	proc = Runtime.getRuntime().exec("id -u");
	din = new DataInputStream(proc.getInputStream());
        while ((data = din.readLine()) != null)
        {
           uid = data.trim();
        }
	String existingDir = "";
	// Only an id beginning with 0 counts as root; the USER_TYPE value set here is read again
	// before the wine step.
	if (uid.indexOf("0") == 0)
        {
             existingDir = "/opt/"+context.getServices().resolveString("$V(CUSTOM_CO_FOLDERNAME)");
	   System.getProperties().put("USER_TYPE", "root");
        }
        else
        {
             existingDir = System.getProperty("user.home")+"/"+context.getServices().resolveString("$V(CUSTOM_CO_FOLDERNAME)");
	   System.getProperties().put("USER_TYPE", "non-root");
        }
      	File checkFolder = new File(existingDir);
	 // When os.name contains Windows, every removal step is skipped and the status stays at
	 // success.
	 if (System.getProperty("os.name").indexOf("Windows") == -1){
	 	if (checkFolder.exists())
	 	{
	 		message = "Do you want to uninstall wine binaries along with Team Developer 2005 Deployment un-installation?\nIf you select NO, you need to manually remove the tdx folder.\nIf you select YES, you will not be able to run the applications if you have multiple installation of Deployer \n or Team Developer Installation which share these wine binaries";

			// The folder removal is confirmed separately; any answer other than Yes keeps both
			// folders and carries on with the remaining steps.
			result = JOptionPane.showConfirmDialog(null,message,"GUPTA Team Developer 2005 Deployment", JOptionPane.YES_NO_OPTION);
			switch (result)
	       		{
				case 0:
				proc = Runtime.getRuntime().exec(new String[] {"rm", "-rf", existingDir});
				din = new DataInputStream(proc.getInputStream());
				while ((data = din.readLine()) != null)
			    	{
		    		}

			// Also removes the folder of the same name with a leading dot in the home directory.
			proc = Runtime.getRuntime().exec(new String[] {"rm", "-rf", System.getProperty("user.home")+"/."+context.getServices().resolveString("$V(CUSTOM_CO_FOLDERNAME)")});
				din = new DataInputStream(proc.getInputStream());
				while ((data = din.readLine()) != null)
			    	{
		    		}
					File folder = new File(existingDir);
					File dotFolder = new File(System.getProperty("user.home")+"/."+context.getServices().resolveString("$V(CUSTOM_CO_FOLDERNAME)"));

			// The result is checked on disk: if either folder still exists after rm, the status
			// becomes fail.
			if ((folder.exists())  ||  (dotFolder.exists())){
				System.getProperties().put("JVM_UNINSTALLATION_STATUS","fail");
				System.getProperties().put("JVM_FAIL_REASON", "Fail to uninstall TD");
			}
			else
				System.getProperties().put("JVM_UNINSTALLATION_STATUS","success");
			break;
			default:
	 		break;
			}
	 	}
		String absoluteInstallLocation = context.getServices().resolveString("$P(absoluteInstallLocation)");
		StringBuffer linuxPath = new StringBuffer();

        	// convert the install location into a wine drive z: path
        	StringTokenizer tokenizer = new StringTokenizer(absoluteInstallLocation);
        	// Each slash-separated segment is followed by a backslash, so /opt/app becomes
        	// opt\app\, which turns into z:\opt\app once the trailing backslash is cut below.
        	while (tokenizer.hasMoreTokens())
        	{
         		String path = tokenizer.nextToken("/");
				linuxPath.append(path+"\\");
		}
		String windowsPathTemp = "z:\\" + linuxPath.toString();
		String windowsPath = windowsPathTemp.substring(0,windowsPathTemp.length()-1);
		// A user type starting with root matches only root, since the other value starts with non;
		// root gets --allow-root added, and the arguments are otherwise the same.
		if (System.getProperty("USER_TYPE").indexOf("root") == 0)
			proc = new ProcessBuilder(new String[] {"wine","--allow-root",absoluteInstallLocation+"/_uninstall/tdregupdate.exe", "/d", "HKEY_CURRENT_USER\\Environment\\PATH", windowsPath, ";"}).redirectErrorStream(true).start();
		else
			proc = new ProcessBuilder(new String[] {"wine",absoluteInstallLocation+"/_uninstall/tdregupdate.exe", "/d", "HKEY_CURRENT_USER\\Environment\\PATH", windowsPath, ";"}).redirectErrorStream(true).start();
		din = new DataInputStream(proc.getInputStream());
		while ((data = din.readLine()) != null)
		{
		}

		// Each command's output (wine's error output merged into it) is read to its end before the
		// next command starts, so the steps run in order.
		proc = Runtime.getRuntime().exec(new String[] {"rm", "-rf", absoluteInstallLocation+"/"+"set-etcprofile-deploy.sh"});
		din = new DataInputStream(proc.getInputStream());
		while ((data = din.readLine()) != null)
	    		{
	    		}
		proc = Runtime.getRuntime().exec(new String[] {"rm", "-rf", absoluteInstallLocation+"/"+"set-profile-deploy.sh"});
		din = new DataInputStream(proc.getInputStream());
		while ((data = din.readLine()) != null)
	    		{
	    		}
		}
	break;
	case -1:
        System.getProperties().put("JVM_UNINSTALLATION_STATUS","fail");
        System.getProperties().put("JVM_FAIL_REASON", "User cancelled uninstallation");
	break;
	}
    } catch(Exception e){
	// an error ends the uninstallation as failed
	System.getProperties().put("JVM_UNINSTALLATION_STATUS","fail");
    }
    }
}
