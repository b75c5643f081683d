import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class DetectandInstallCO extends WizardAction
{

	public void build ( WizardBuilderSupport support )
	{
		/* Add any "extra" classes as elements in the zip file.  This
		could be done for any class or resource file this wizard bean needs
		at run-time. */
		try {
			// These helper classes are bundled so they are present at run time. If either is
			// missing, the build is cancelled.
			support.putClass ( "GetIniValueParser"  );
			support.putClass ( "IniFileUpdateParser"  );

		}
		catch( IOException e ) {
			support.logEvent ( this, "err", "GetIniValueParser class could not be found" );
			support.setBuildCanceled( true );
		}

		/*Wizard beans can specify service requirements. Services exist to
		handle work like logging, and are available to all wizard beans
		through the WizardBeanEvent object.*/
		support.putRequiredService( "fileService" );
	}

	public void execute ( WizardBeanEvent event )
	{
		// Begin execution of the Configbean
		// Detect the user type --  root / non-root
		try
		{
			String sUserType = getUserType(event);
			if(DEBUG.indexOf("y") == 0)
			displayMsgBox(event,"sUserType: " + sUserType);
			// "non-root" does not start with "root", so every later indexOf("root") == 0 test
			// separates the two kinds of user.
			if(sUserType.indexOf("root") == 0)
			{
				// Later beans read the outcome from these system properties, so each result of
				// this method is published as a property.
				System.getProperties().put("USER_TYPE","root");
			}
			else
			{
				System.getProperties().put("USER_TYPE","non-root");
			}
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"Checking CrossOver shell script Installation : ");
			String sCOConfigFile = "";
			// An explicit install dir takes precedence over both default locations. If it holds no
			// bottle template, the run is marked failed and nothing else is searched.
			if(COInstalledDir.length() > 0)
			{
				if(isFileExists(COInstalledDir + "/support/templates/dotwine/cxbottle.conf"))
					sCOConfigFile = COInstalledDir + "/support/templates/dotwine/cxbottle.conf";
				else
				{
					displayMsgBox(event,"CrossOver Installation does not exist in " + COInstalledDir + ". \nPlease try again with correct CrossOver Installed Dir");
					System.getProperties().put("INSTALL_CO","0");
					System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
					System.getProperties().put("JVM_FAIL_REASON","User has specified incorrect CrossOver Installed Dir");
				}
			}
			else if(isFileExists("/opt/cxoffice/support/templates/dotwine/cxbottle.conf"))
			{
				sCOConfigFile = "/opt/cxoffice/support/templates/dotwine/cxbottle.conf";
			}
			else if(isFileExists(System.getProperty("user.home") + "/cxoffice/support/templates/dotwine/cxbottle.conf"))
			{
				sCOConfigFile = System.getProperty("user.home") + "/cxoffice/support/templates/dotwine/cxbottle.conf";
			}
			if(sCOConfigFile.length() > 0)
			{
				String sCOversion = getCOVersionForSHInstallation(event,sCOConfigFile);
				// The version reads "crossover-<version>", so element 1 is the bare version. The
				// fallback text also contains a '-', and its second part converts to 0.
				String[] arrCOVer = sCOversion.split("-");
				//Compare the CO version installed against the required version
				int iCOCurrentVer = COVersionStrToNum(event,arrCOVer[1]);
				int iCORequiredVer = COVersionStrToNum(event,RequiredCrossoverVersion);


				// A new enough installation needs no new install, but the wine binary must be
				// found to decide where its config lives.
				if( iCOCurrentVer >= iCORequiredVer)
				{

					System.getProperties().put("INSTALL_CO","0");
					System.getProperties().put("INSTALLDIR",sJVMTempInstallDir);
					if(isFileExists(sCrossoverWinePath))
					{
						System.getProperties().put("CO_VERSION",sCOversion);
						CheckStandardCOInstalledMode(event,"/opt/cxoffice/support/dotwine/config");
					}
					else if(isFileExists(System.getProperty("user.home") + "/cxoffice/bin/wine"))
					{
						System.getProperties().put("CO_VERSION",sCOversion);
						CheckStandardCOInstalledMode(event,System.getProperty("user.home") + "/cxoffice/support/dotwine/config");
					}
					else if(isFileExists(COInstalledDir + "/bin/wine"))
					{
						System.getProperties().put("CO_VERSION",sCOversion);
						System.getProperties().put("COInstalledDir",COInstalledDir);
						CheckStandardCOInstalledMode(event,COInstalledDir + "/support/dotwine/config");
					}
					else
					{
					//Installing JVM
						System.getProperties().put("INSTALL_CO","1");
						System.getProperties().put("JVM_INSTALLATION_STATUS","success");
					}
				}
				else
				{
					//Required version of CO does not exist - go to else part.....
					System.getProperties().put("INSTALL_CO","1");
					System.getProperties().put("JVM_INSTALLATION_STATUS","success");
				}
			}
			else
			{
				// We can run a check here to ensure that we don't install CO,if the previous
				// CO installation has failed.
				if(System.getProperty("JVM_INSTALLATION_STATUS", "").indexOf("fail") == -1)
				{
					System.getProperties().put("INSTALL_CO","1");
					System.getProperties().put("JVM_INSTALLATION_STATUS","success");
				}
			}

			/*if we are installing CO, check whether there exist some
			folders with non-empty tdx or .tdx ( in case of standard CO management)
			Then flash a message and ensure that the installation doesn't proceed*/
			String sCOInstallationDir = "";
			System.getProperties().put("NONEMPTY_TDX_EXIST","0");
			// The checks below run only when an install is still planned and no earlier step has
			// failed.
			if( (System.getProperty("INSTALL_CO").indexOf("1") == 0))
			{
				// we should proceed installation only if the previous installation has not failed.
				if(System.getProperty("JVM_INSTALLATION_STATUS").indexOf("fail") == -1)
				{
					System.getProperties().put("CUSTOM_CO_FOLDERNAME",CustomCOFolderName);
					if( (System.getProperty("USER_TYPE").indexOf("root") == 0))
					{
						System.getProperties().put("CO_INSTALLDIR","/opt/" + CustomCOFolderName);
						System.getProperties().put("INSTALLDIR","/opt/" + CustomCOFolderName);
						if(isFileExists("/opt/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf"))
							sCOInstallationDir = "/opt/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf";
						//check will be made to ensure /opt/.tdx is empty or not
					}
					else
					{
						System.getProperties().put("CO_INSTALLDIR",System.getProperty("user.home") + "/" + CustomCOFolderName);
						System.getProperties().put("INSTALLDIR",System.getProperty("user.home") + "/" + CustomCOFolderName);
						if(isFileExists(System.getProperty("user.home") + "/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf"))
							sCOInstallationDir = System.getProperty("user.home") + "/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf";
						else if(isFileExists("/opt/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf"))
							sCOInstallationDir = "/opt/" + CustomCOFolderName + "/support/templates/dotwine/cxbottle.conf";
						//check will be made to ensure $HOME/.tdx and /opt/.tdx are empty or not
					}
					// A bottle template already in the target folder means an installation with
					// the same folder name exists.
					if(sCOInstallationDir.length() > 0 )
					{
						//Planning to install CO in custom folder name
						//Check for duplicate CO installation with the same foldername
						String sCOversion = getCOVersionForSHInstallation(event,sCOInstallationDir);
						String[] arrCOVer = sCOversion.split("-");
						int iCOCurrentVer = COVersionStrToNum(event,arrCOVer[1]);
						int iCORequiredVer = COVersionStrToNum(event,RequiredCrossoverVersion);
						if(DEBUG.indexOf("y") == 0)
							displayMsgBox(event,"iCOCurrentVer : " + iCOCurrentVer + "iCORequiredVer :" + iCORequiredVer);
						if( iCOCurrentVer >= iCORequiredVer)
						{
							// Deploy installers reuse an existing new enough copy. Other installer
							// types stop and ask for an uninstall.
							if(InstallerType.indexOf("DEPLOY") == 0)
							{
								System.getProperties().put("INSTALL_CO","0");
							}
							else
							{
								//Custom CO installed with the same name
								displayMsgBox(event,"There already exists Team Developer 2005 installation.\n Please first un-install before proceeding with the installation");
								System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
								System.getProperties().put("JVM_FAIL_REASON","Custom CrossOver already Installed");
							}
							System.getProperties().put("NONEMPTY_TDX_EXIST","0");
						}
						else
						{
							//An older CO exists in the custom folder
							displayMsgBox(event,"There exist non-empty tdx / .tdx directory. \nPlease remove tdx / .tdx folder before you proceed with installation");
							System.getProperties().put("NONEMPTY_TDX_EXIST","1");
						}
					}
					else
					{
						// With no template in the target, any leftover folder is checked. A
						// non-empty one blocks the install, and an empty one is removed.
						CheckTDXorDOTTDXExists(System.getProperty("CO_INSTALLDIR"),event);
						CheckTDXorDOTTDXExists(System.getProperty("user.home") + "/." + CustomCOFolderName,event);
						// Non-root users also get /opt checked, because a root install of the same
						// name would collide.
						if( System.getProperty("USER_TYPE").indexOf("non-root") == 0)
							CheckTDXorDOTTDXExists("/opt/" + CustomCOFolderName,event);
					}
				}
			}
		}
		catch(Exception e)
		{
			// Errors are shown only in debug mode. Otherwise the properties set so far are left as
			// they stood when the error occurred.
			if(DEBUG.indexOf("y") == 0)
			{
			message = e.toString();
			JOptionPane.showMessageDialog (null,message,title,JOptionPane.INFORMATION_MESSAGE);
			}
		}
		// Finished Execution of the ConfigBean
	}//end of execute()

	/**
	 * Sets NONEMPTY_TDX_EXIST to 1 for a non-empty existing folder, and to 0 before deleting an
	 * empty one. A missing folder leaves the flag unchanged.
	 */
	private void CheckTDXorDOTTDXExists(String szCustomCOInstallDir,WizardBeanEvent event)
	{
		try
		{
			// Check if szCustomCOInstallDir exists or not....if exists,
			//then find, whether you find inside this folder some non -empty
			// tdx or .tdx directories
			File fCustomCOIntallDir = new File(szCustomCOInstallDir);
			if(fCustomCOIntallDir.exists())
			{
					// Any entry counts as non-empty, whether or not it is a tdx folder.
					if(fCustomCOIntallDir.list().length > 0)
					{
						displayMsgBox(event,"There exist non-empty tdx /.tdx directory. \nPlease remove tdx / .tdx folder before you proceed with installation");
						System.getProperties().put("NONEMPTY_TDX_EXIST","1");
					}
					else
					{
						//CustomCOInstallDir is empty.. So, just we can remove the
						//\tdx and .tdx directories, if they exist
						System.getProperties().put("NONEMPTY_TDX_EXIST","0");
						// An array form is used so the path is passed to rm as one argument, even
						// if it contains spaces.
						Process p = Runtime.getRuntime().exec(new String[] {"rm", "-rf", szCustomCOInstallDir});
						DataInputStream in = new DataInputStream(p.getInputStream());
						String str = null;
						// Draining the output waits for rm to finish before the install goes on.
						while ((str = in.readLine()) != null){}
						p.waitFor();
						p.destroy();
					}
			}
		}
		catch(Exception e)
		{
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"CheckTDXorDOTTDXExists : " + e.toString());
		}
	}

	/**
	 * Only root users are checked. Root is accepted only when a managed, multi-user config exists
	 * at configPath; otherwise the run is marked failed.
	 */
	private void CheckStandardCOInstalledMode(WizardBeanEvent event,String configPath)
	{
		try
		{
			//If the user is root, and trying to install the standard CO in Single-user-single-bottle - Not supported
			if(System.getProperty("USER_TYPE").indexOf("root") == 0)
			{
				if(isFileExists(configPath))
				{
					//User has installed standard co in managed mode - supported
				}
				else
				{
					if(InstallerType.indexOf("DEPLOY") == 0)
					{
						displayMsgBox(event,"Please login as a non-root user to install GUPTA Team Developer 2005 Deployment");
					}
					else
					{
						displayMsgBox(event,"Please login as a non-root user to install Team Developer / Report builder");
					}
					System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
					System.getProperties().put("JVM_FAIL_REASON","Standard CO is non installed in Managed multi-user mode");
				}
			}
		}
		catch(Exception e)
		{
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"CheckStandardCOInstalledMode : " + e.toString());
		}
	}

	/**
	 * Reads the Version key of the Bottle section and returns it as "crossover-<version>".
	 */
	private String getCOVersionForSHInstallation(WizardBeanEvent event,String configPath)
	{
		//crossover-4.0.0 ( Return version in this format)
		try
		{
			GetIniValueParser parser = new GetIniValueParser(configPath);
		   	String sVersion = parser.getValue("Bottle","Version");
			sVersion = "crossover-" +  sVersion.trim();
			return sVersion;
		}
		catch(Exception e)
		{
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"getCOVersionForSHInstallation : " + e.toString());
		}
		// This fallback still contains a '-', so callers that split on '-' and take element 1 do
		// not fail; its second part converts to version 0.
		return "package crossover-standard is not installed";
	}

	/**
	 * True for both files and directories. An error while checking is logged and counts as absent.
	 */
	private boolean isFileExists(String szFilePath)
	{
		boolean bFileExists = false;
		try
		{
			File devFile = new File(szFilePath);
			if(devFile.exists())
				bFileExists = true;
		}
		catch(Exception e)
		{
			logEvent(this,"err",e);
		}
		return bFileExists;
	}

	private int COVersionStrToNum(WizardBeanEvent event,String sCOVer)
	{
		//e.g. 4.0.0-rc5 -> first two parts, each padded to three digits
		try
		{
			String COversion = "";
			String str = "";
			String COVer = "";
			for(int i=0;i < sCOVer.length();i++){

				if((Character.isDigit(sCOVer.charAt(i))) || (sCOVer.charAt(i) == '.')) {
					COVer =COVer + sCOVer.charAt(i);
				}
			   else
			   {
					COVer = COVer + " " ;
				}
			}
			String[] NewCOVer = COVer.split("\\s+");
			// Each run of characters other than digits and '.' became a space, so "4.0.0-rc5"
			// splits into "4.0.0" and "5", and only the leading dotted part is kept.
			if(NewCOVer.length > 0)
				sCOVer = NewCOVer[0].trim();
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"CoVersionStrToNum - After removing alphabets: " + sCOVer);
			StringTokenizer st = new StringTokenizer(sCOVer,".");
			int iCount = 1;
			// Only the first two dotted parts count, each left-padded to three digits: "4.0.0"
			// gives "004" + "000" = 4000, and "4.1.7" gives 4001.
			while (st.hasMoreTokens() && (iCount < 3))
			{
				str = st.nextToken();
				if(str.length() < 3)
				{
					for(int i=str.length();i<3;i++)
					{
						System.out.println(i);
						COversion = COversion + "0";
					}
				}
				iCount++;
				COversion = COversion + str;
				str = "";
			} // end of while
			// A single part such as "4" leaves iCount at 2, so a zero minor part is appended:
			// "004000", which is 4000, the same as "4.0".
			if(iCount == 2)
				COversion = COversion + "000";

		 	// Any text that is still not numeric makes parseInt throw, and the method then returns
		 	// 0.
		 	int iCOVer = Integer.parseInt(COversion);
			return iCOVer;
		}
		catch(Exception e)
		{
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"CoVersionStrToNum : " + e.toString());
		}
		// A result of 0 is below any real required version, so a version that cannot be read is
		// treated as too old.
		return 0;
	}

    private String getUserType(WizardBeanEvent event)
    {
		Process p = null;
		DataInputStream in =null;
		String str = "";
		String uType = "";
		try
		{
			p = Runtime.getRuntime().exec("id -u");
			in = new DataInputStream(p.getInputStream());
			while ((str = in.readLine()) != null){
				uType = str.trim();
			}
			p.destroy();
			if(DEBUG.indexOf("y") == 0)
				displayMsgBox(event,"getUserType : id -u : output" + uType);
			// The last line of "id -u" is the numeric user id, and only an id starting with "0"
			// counts as root.
			if(uType.indexOf("0") == 0)
				return "root";
			else
				return "Nonroot";
		}
		catch(Exception e)
		{
			if(DEBUG.indexOf("y") ==  0)
				displayMsgBox(event,"getUserType : " + e.toString());
		}
		// If the command cannot be run or read, the user is treated as non-root.
		return "Nonroot";
    }// end of Method..


	//Shows a message through the wizard's user interface, if there is one
    public void displayMsgBox(WizardBeanEvent event,String szMsg)
    {
		// Without a user interface, messages are dropped silently.
		if (event.getUserInterface() != null)
			event.getUserInterface().displayUserMessage ( title, szMsg, 1 );
    }

	//Property Methods to get and set the various properties of the class
	// This is used by install shield at design time to get/set the property values
	public String getMessage()
	{
	  return message;
	}

	public void setMessage(String newMessage)
	{
	  message = newMessage;
	}

	public String getTitle()
	{
	  return title;
	}

	public void setTitle(String newTitle)
	{
	  title = newTitle;
	}
	// Debug flag; a value starting with "y" shows diagnostic messages.
	public String getDEBUG()
	{
	  return DEBUG;
	}
	public void setDEBUG(String newDebug)
	{
	  DEBUG = newDebug;
	}

	public String getRequiredCrossoverVersion()
	{
		return RequiredCrossoverVersion;
	}
	public void setRequiredCrossoverVersion(String newRequiredCrossoverVersion)
	{
		RequiredCrossoverVersion = newRequiredCrossoverVersion;
	}
	public String getCustomCOFolderName()
	{
		return CustomCOFolderName;
	}
	public void setCustomCOFolderName(String newCustomCOFolderName)
	{
		CustomCOFolderName = newCustomCOFolderName;
	}
	public String getCOInstalledDir()
	{
		return COInstalledDir;
	}
	public void setCOInstalledDir(String newCOInstalledDir)
	{
		COInstalledDir = newCOInstalledDir;
	}
	public String getInstallerType()
	{
		return InstallerType;
	}
	public void setInstallerType(String newInstallerType)
	{
		InstallerType = newInstallerType;
	}
	private  int bufLen = 2048;
	/**
	 * This is published as INSTALLDIR when an existing installation is new enough.
	 */
	private String sJVMTempInstallDir = "/tmp/TD40";
	private String CustomCOFolderName = "tdx";
	private String RequiredCrossoverVersion = "4.0.0";
	private String message = "Change this message.";
	private String title = "GUPTA Team Developer 2005";
	private String DEBUG = "n";
	private String COInstalledDir = "";
	private String InstallerType = "";

	//Default CrossOver locations
	private String sCrossoverWinePath = "/opt/cxoffice/bin/wine";
	private String sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
	private String sCrossoverConfigFilePath = System.getProperty("user.home") + "/.cxoffice/dotwine";
}// end of class
