/*
 * Sets up a Wine-based CO environment on Linux and runs a Windows product installer inside it, as
 * one wizard action. execute picks the installer command from the product type. It then either
 * installs the bundled CO through shell scripts or adopts an existing CO found at fixed locations,
 * and checks that CO's version against RequiredCrossoverVersion. After that it calls
 * updateConfigFileCO31(true), installPrerequisiteAndTDonCO31 and updateConfigFileCO31(false), in
 * that order. The path fields are overwritten by execute before those helpers read them, so the
 * helpers depend on execute having chosen a CO first. Results and derived paths travel through JVM
 * system properties such as JVM_INSTALLATION_STATUS, CO_WINE_PATH, INSTALLDIR_LINUX and
 * INSTALLDIR_LINUX_WITHSPACE.
 */
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * The bean properties at the end of the class (DEBUG, delay, InstallerType, CustomCOFolderName,
 * LinuxBinary, RequiredCrossoverVersion) steer a run. The remaining fields are working state that
 * execute rewrites as it goes.
 */
public class ConfigureCOandInstallTD extends WizardAction {

	// Customization Variable: DEBUG = y for output message 
	
	
	private int bufLen = 2048;
	
	
	// Configure CO variables - Start	
	private String sJVMTempInstallDir = "/tmp/TD40";
	/**
	 * Defaults for a CO under /opt/cxoffice. execute replaces these four paths with those of the
	 * CO it installs or finds before any Wine command runs, except on the deployer path, where
	 * only sCrossoverWinePath is replaced.
	 */
	private String sCrossoverWinePath = "/opt/cxoffice/bin/wine";
	private String sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
	/**
	 * Wine prefix directory. Its config file is edited by getWinSystemPath, updateConfigFileCO31
	 * and updateConfigFile, and its dosdevices links are resolved by getLinuxPathWINE.
	 */
	private String sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
	private String sRebootexePath = "/opt/cxoffice/lib/wine/reboot.exe";
	// Configure CO variables - End
	
	
	// TD installer Variables - Start	
	private String sExistingCODir = "";
	/**
	 * Parent directory of the CO folder, taken from CO_INSTALLDIR with the CustomCOFolderName part
	 * cut off. The bundled CO lives in sCOInstallDir/CustomCOFolderName.
	 */
	private String sCOInstallDir = "";
	/**
	 * Product label used in user messages; execute sets it from the PRDTYPE code.
	 */
	String sProductType = "";	
	// TD installer Variables - End

	
		  public void build(WizardBuilderSupport builder) 
		  		{
    				// Runs when the installer is built. putClass packs the two parser classes into
    				// it so the helpers can load them at install time, and a missing class cancels
    				// the build.
    				try
    					{
               			builder.putClass("GetIniValueParser");
               			builder.putClass("IniFileUpdateParser");				
					}  
		  			catch (IOException e) 
						{
    						builder.logEvent(this,"err","GetIniValueParser class could not be found");      			
    						builder.setBuildCanceled(true);
						}
        			// Sits outside the try, so fileService is registered even after a packing
        			// failure.
        			builder.putRequiredService("fileService");        			
		  		}  
	
	
		  /**
		   * Drives the whole install. Any exception lands in the final catch, which sets
		   * JVM_INSTALLATION_STATUS to fail and removes the staging directory; this includes a
		   * null USER_TYPE system property and an unknown product type. When no CO is found and
		   * the deployer is not running, sCurrentCrossoverVersion stays null, so no installer runs
		   * and no status is set on that path.
		   */
		  public void execute(WizardBeanEvent  event)
		  {
			  try
			  	{
				String sCurrentCrossoverVersion = null;
				
				// Inputs of this run. PMC and the mutex value become the /z argument of the
				// product installer, and PRDTYPE selects which installer binary runs.
				String sPMC = resolveString("$J(PMC)");
				String sProdType = resolveString("$J(PRDTYPE)");
				String sOS = resolveString("$J(PMCBASEDOS)");
			
				String sMutexValue = resolveString("$V(MUTEX_VALUE)");				
				
				// Replaced on each branch below. If InstallerType contains DEPLOY anywhere but at
				// its start, neither branch runs and this single null slot is what later code
				// sees.
				String[] sCmdCO = new String[1];
				if(InstallerType.indexOf("DEPLOY") == -1) // Deployer is launched or not - Start			
					{
						// For a root user Wine gets --allow-root, which shifts every later
						// argument one slot to the right. The installer binary therefore sits at
						// index 2 for root and at index 1 otherwise, and the product-type branch
						// below relies on those positions.
						if(System.getProperty("USER_TYPE").indexOf("root") == 0)
							{
									sCmdCO = new String[4];  // TD and Report Builder Installation
									sCmdCO[0] = sCrossoverWinePath;
									sCmdCO[1] = "--allow-root";
									sCmdCO[2] = "./install1.bin";
									// Example: MUTEX_VALUE M1 and PMC P9 give the single argument
									// /z"M1 P9", quotes included.
									sCmdCO[3] = "/z" + "\"" + sMutexValue + " " + sPMC + "\"";
							}
							else
								{
									sCmdCO = new String[3];
									sCmdCO[0] = sCrossoverWinePath;
									sCmdCO[1] = "./install1.bin";
									sCmdCO[2] = "/z" + "\"" + sMutexValue + " " + sPMC + "\"";
									
								}
						if(DEBUG.indexOf("y") == 0)	
								displayMsgBox(event,  "sCmdCO[0] : " + sCmdCO[0] + " sCmdCO[1] : " +  sCmdCO[1]);
						
						// Codes 0, 1, 2 and 6 keep install1.bin and set the first product label.
						// Codes 4, 7 and 8 switch to install3.bin and the second label. Any other
						// code records a failure reason and throws, which ends in the catch.
						if(sProdType.compareTo("0") == 0 || sProdType.compareTo("1") == 0 ||
						   sProdType.compareTo("2") == 0 || sProdType.compareTo("6") == 0 
						  )
							{
								if(System.getProperty("USER_TYPE").indexOf("root") == 0)
										sCmdCO[2] = "./install1.bin";
								else
									sCmdCO[1] = "./install1.bin";
								sProductType = "Team Developer";
							}
							else if (sProdType.compareTo("4") == 0 || sProdType.compareTo("7") == 0 ||
								 sProdType.compareTo("8") == 0)			
							{
								if(System.getProperty("USER_TYPE").indexOf("root") == 0)
									sCmdCO[2] = "./install3.bin";
								else
									sCmdCO[1] = "./install3.bin";
								sProductType = "Report Builder";
							}
							else
								{
									System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
									System.getProperties().put("JVM_FAIL_REASON","Invalid Product Type");
									throw new IllegalArgumentException("Invalid Product Type");
								}
							
					}
					else if(InstallerType.indexOf("DEPLOY") == 0)								// Deployer is launched
						{
							// In deployer mode no product installer is launched, so the command is
							// only an empty placeholder. installPrerequisiteAndTDonCO31 never
							// starts it when InstallerType begins with DEPLOY.
							sCmdCO = new String[1];
							sCmdCO[0] =  "";
						}     // Deployer is launched or not - End					
				
						{ 	  
							sCOInstallDir = resolveString("$J(CO_INSTALLDIR)");
							
							// remove the custom CO folder name if present in the path  
							int idx = sCOInstallDir.indexOf(CustomCOFolderName);
							// The first occurrence of the folder name anywhere in the path is
							// found, and only a match after position 0 is cut, together with the
							// separator before it. Example: /opt/x/tdx with folder tdx gives idx 7
							// and leaves /opt/x.
							if (idx > 0)
									sCOInstallDir = sCOInstallDir.substring(0, idx-1);				
					
							// Debug dialogs shown through JOptionPane directly appear even when
							// displayMsgBox would show nothing because the event has no user
							// interface.
							if(DEBUG.indexOf("y") == 0)
									JOptionPane.showMessageDialog(null,"CO_INSTALLDIR : " + sCOInstallDir,title, JOptionPane.INFORMATION_MESSAGE);							
							
							// INSTALL_CO starting with 1 means the bundled CO is installed under
							// sCOInstallDir; any other value makes execute search for an existing
							// CO.
							if(resolveString("$J(INSTALL_CO)").indexOf("1") == 0 )	// To Install CO
								{
									if(DEBUG.indexOf("y") == 0)
											displayMsgBox(event,"Before executing createwinesymlink");
									
									// Prepares the bundled CO folder by running its
									// createwinesymlink.sh with that folder as argument.
									// postinstall from the staging directory then runs with the
									// folder and the word install.
									Process p = new ProcessBuilder(
							                new String[]{"sh", sCOInstallDir + "/" + CustomCOFolderName+ "/" + "createwinesymlink.sh", sCOInstallDir + "/" + CustomCOFolderName}).redirectErrorStream(true).start();
									DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
										String strLine = "";
							            // Reading stdout, with stderr merged into it, to its end
							            // blocks until the child closes its output, so each step
							            // waits for the previous script
							            // before the next one starts. The same read-until-null
							            // loop is used after every exec in this class.
							            while((strLine = dataInputStream.readLine()) != null)
							            {
							            }
							        
							        p = new ProcessBuilder(
							                new String[]{sJVMTempInstallDir + "/" + "postinstall", sCOInstallDir + "/" + CustomCOFolderName,"install"}).redirectErrorStream(true).start();
									dataInputStream = new DataInputStream(p.getInputStream());
									strLine = "";
							            while((strLine = dataInputStream.readLine()) != null)
							            {
							            }
									      
									// The bundled CO needs no version lookup, so the version
									// string is fixed. The check below splits it at the dash and
									// compares 4.1.0 with RequiredCrossoverVersion.
									sCurrentCrossoverVersion = "crossover-4.1.0";    
									// Repoints the conf file, the wine binary and reboot.exe into
									// the bundled folder, so every later Wine call uses it.
									sCOcxofficeConfFile = sCOInstallDir + "/" + CustomCOFolderName + "/etc/" + CustomCOFolderName +".conf";
									sCrossoverWinePath = sCOInstallDir + "/" + CustomCOFolderName + "/bin/wine";
									sRebootexePath = sCOInstallDir + "/" + CustomCOFolderName + "/lib/wine/reboot.exe";
									
									// Root uses the prefix inside the CO folder's support
									// directory. Other users get a hidden per-user directory named
									// after the folder, such as .tdx/dotwine under user.home.
									// reboot.exe is then run through --wl-app with the chosen
									// binary.
									if(System.getProperty("USER_TYPE").indexOf("root") == 0)
										{
											sCrossoverConfigFilePath = sCOInstallDir + "/" + CustomCOFolderName + "/support/dotwine";		
											p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();											
										}
									else 
											{
												sCrossoverConfigFilePath = System.getProperty("user.home") +"/." + CustomCOFolderName + "/dotwine";
												p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
											}
									dataInputStream = new DataInputStream(p.getInputStream());
							        strLine = "";
							            while((strLine = dataInputStream.readLine()) != null)
							            {
							            }					
							       
							        if(DEBUG.indexOf("y") == 0)
				    					JOptionPane.showMessageDialog(null,"CO is installed" + sCOcxofficeConfFile,title, JOptionPane.INFORMATION_MESSAGE);
								}
								else														// Use Exisiting Crossover Standard/Professional/Custom
									{
										if(DEBUG.indexOf("y") == 0)
											displayMsgBox(event, "Entering Existing CO - USER_TYPE : " + resolveString("$J(USER_TYPE)"));
									
										// Each branch that finds a CO sets this to 1, so
										// upgradebottle runs once afterwards; the deployer branch
										// leaves it at 0.
										int iAppDefaultSection = 0;
										// Crossover is installed through SH installer Start
										
										// 1) /opt/cxoffice, 2) ~/cxoffice, 3) COInstalledDir system property, 4) Deployer over existing custom CO
										
										if(isFileExists("/opt/cxoffice/bin/wine")) 		// CO Exisiting - SH Installation
										{
											// The version comes from the [Bottle] Version entry of
											// the bottle template. A missing file or key yields
											// the "is not installed" marker instead.
											sCurrentCrossoverVersion = getCOVersionForSHInstallation(event, "/opt/cxoffice/support/templates/dotwine/cxbottle.conf");								
											sCrossoverWinePath = "/opt/cxoffice/bin/wine";									
											sCOcxofficeConfFile = "/opt/cxoffice/etc/cxoffice.conf";
											sRebootexePath = "/opt/cxoffice/lib/wine/reboot.exe";
	
											// copymsi.dll.so.sh receives the CO root and the
											// staging directory. The same call follows in the
											// other two found-CO branches, each with its own root.
											Process p = new ProcessBuilder(new String[]{"sh", sJVMTempInstallDir + "/" + "copymsi.dll.so.sh", "/opt/cxoffice", sJVMTempInstallDir}).redirectErrorStream(true).start();
											DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
	
											String strLine = "";
	
											while((strLine = dataInputStream.readLine()) != null)
											{
											}
	
											if(System.getProperty("USER_TYPE").indexOf("root") == 0)
											{											
												p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
												// Root uses the CO's shared support/dotwine prefix;
												// other users use .cxoffice/dotwine in their home.
												sCrossoverConfigFilePath = "/opt/cxoffice/support/dotwine";
											}
											else
												{
													p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
													sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
												}
											dataInputStream = new DataInputStream(p.getInputStream());
											strLine = "";
											while((strLine = dataInputStream.readLine()) != null)
											{
											}
										
											iAppDefaultSection = 1;
												
										}
									else if (isFileExists(System.getProperty("user.home") +"/cxoffice/bin/wine")) // CO Existing	- SH Installation - non-root
											{
												// Same steps as above, for a CO unpacked in the
												// user's home; here even the root case takes its
												// prefix from user.home.
												sCurrentCrossoverVersion = getCOVersionForSHInstallation(event, System.getProperty("user.home") +"/cxoffice/support/templates/dotwine/cxbottle.conf"); // CO Existing - SH Installation										
												sCrossoverWinePath = System.getProperty("user.home")+ "/cxoffice/bin/wine";																						
													
												sCOcxofficeConfFile = System.getProperty("user.home")+ "/cxoffice/etc/cxoffice.conf";
												sRebootexePath = System.getProperty("user.home")+ "/cxoffice/lib/wine/reboot.exe";
												Process p = new ProcessBuilder(new String[]{"sh", sJVMTempInstallDir + "/" + "copymsi.dll.so.sh", System.getProperty("user.home") +"/cxoffice", sJVMTempInstallDir}).redirectErrorStream(true).start();
												
												DataInputStream dataInputStream = new DataInputStream(p.getInputStream());

												String strLine = "";

												while((strLine = dataInputStream.readLine()) != null)
												{
												}
												if(System.getProperty("USER_TYPE").indexOf("root") == 0)
												{											
													p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
													sCrossoverConfigFilePath = System.getProperty("user.home") +"/cxoffice/support/dotwine";
												}
												else
													{
														p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
														sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
													}
												dataInputStream = new DataInputStream(p.getInputStream());
												strLine = "";
												while((strLine = dataInputStream.readLine()) != null)
												{
												}
													
												iAppDefaultSection = 1;										
											}
										else 																					// System property value for COInstalledDir is set - Custom Crossover
										if(System.getProperty("COInstalledDir")!=null ) // CO location given through the COInstalledDir system property
										{
											// COInstalledDir names a CO root directly; the
											// non-root prefix still falls back to
											// .cxoffice/dotwine in the home directory.
											String sCOInstalledDir = System.getProperty("COInstalledDir");
		
											sCurrentCrossoverVersion = getCOVersionForSHInstallation(event, sCOInstalledDir + "/support/templates/dotwine/cxbottle.conf");
											sCrossoverWinePath = sCOInstalledDir + "/bin/wine";
											
											sCOcxofficeConfFile = sCOInstalledDir + "/etc/cxoffice.conf";
											sRebootexePath = sCOInstalledDir + "/lib/wine/reboot.exe";
											
											Process p = new ProcessBuilder(new String[]{"sh", sJVMTempInstallDir + "/" + "copymsi.dll.so.sh", sCOInstalledDir, sJVMTempInstallDir}).redirectErrorStream(true).start();
											
											DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
	
											String strLine = "";
	
											while((strLine = dataInputStream.readLine()) != null)
											{
											}
											
											if(System.getProperty("USER_TYPE").indexOf("root") == 0)
													{
														p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
														sCrossoverConfigFilePath = sCOInstalledDir + "/support/dotwine";
													}
													else 
														{
														p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
														sCrossoverConfigFilePath = System.getProperty("user.home") +"/.cxoffice/dotwine";
													}
										     
											dataInputStream = new DataInputStream(p.getInputStream());
										        strLine = "";
										            while((strLine = dataInputStream.readLine()) != null)
										            {
										            }
										                   
										        iAppDefaultSection = 1;   
										}
										else if (InstallerType.indexOf("DEPLOY") == 0) 													// Deployer over existing Custom CO
														{
															// CO_INSTALLDIR is used untrimmed here, unlike
															// sCOInstallDir above. No version is read on this
															// path, so the version block below is skipped and
															// only the install directory properties and the Wine
															// PATH entry are written.
															sCrossoverWinePath = resolveString("$J(CO_INSTALLDIR)") + "/bin/wine";
															
																System.getProperties().put("CO_WINE_PATH", resolveString("$J(CO_INSTALLDIR)") + "/bin");	// For Deployer					
							
															if(DEBUG.indexOf("y") == 0)
																displayMsgBox(event,"Deployer over Existing Custom CO : sCrossoverWinePath" + sCrossoverWinePath);
							
															UpdateDeployerInstallDir(event);
															UpdateDeployerPATHinRegistry(event);
															
																message = "For the Environment variable to be effective, Please Re-login before using Deploy";
									        					displayMsgBox(event, message);				
														}
										
										// Crossover is installed through SH installer End
										
										if(iAppDefaultSection == 1)
											{
												if(DEBUG.indexOf("y") == 0)
													displayMsgBox(event,sCrossoverWinePath + " --ux-app " + sJVMTempInstallDir + "/upgradebottle");
												
												Process p;
												// upgradebottle runs through --ux-app, again with
												// --allow-root for root.
												if(System.getProperty("USER_TYPE").indexOf("root") == 0)
														p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--ux-app" ,sJVMTempInstallDir + "/"  +"upgradebottle"}).redirectErrorStream(true).start();
												else
													p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--ux-app" ,sJVMTempInstallDir + "/"  +"upgradebottle"}).redirectErrorStream(true).start();
												DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
												String strLine = "";
												while((strLine = dataInputStream.readLine()) != null)
												{
												}
											}
									} 	// Use Exisiting Crossover Standard/Professional/Custom - End
				
							if(DEBUG.indexOf("y") == 0)
								displayMsgBox(event, "sCurrentCrossoverVersion: " + sCurrentCrossoverVersion);
												
							// The "is not installed" marker comes from
							// getCOVersionForSHInstallation when the bottle config could not be
							// read. The deployer over an existing custom CO reads no version
							// and skips the check.
							if(sCurrentCrossoverVersion != null && sCurrentCrossoverVersion.indexOf("is not installed") == -1	) 
							{
								// Example: crossover-4.1.0 splits into crossover and 4.1.0. Only
								// the part between the first and second dash is compared, so
								// crossover-6.0-1 gives 6.0, and a string without a dash throws
								// into the catch.
								String[] sCOversionInstalled = sCurrentCrossoverVersion.split("-"); 
								// Both sides go through the same encoding, so 4.1.0 becomes 4001
								// and the default 4.0.0 becomes 4000. A 0 from either side means
								// that text could not be parsed.
								int iCurrentCrossoverVersion = COVersionStrToNum(event, sCOversionInstalled[1]);
								int iRequiredCrossoverVersion = COVersionStrToNum(event, RequiredCrossoverVersion);
								if(iCurrentCrossoverVersion !=0 && iRequiredCrossoverVersion !=0 )
									{
										if(iCurrentCrossoverVersion >=  iRequiredCrossoverVersion )
										{
											String sCOWinePath = "";
											// Cuts the binary name and its slash:
											// /opt/cxoffice/bin/wine has wine at 18, leaving
											// /opt/cxoffice/bin. The first "wine" in the path
											// counts, and a match only at 0 leaves an empty value.
											int idxWine = sCrossoverWinePath.indexOf("wine");
											if(idxWine > 0)
												sCOWinePath = sCrossoverWinePath.substring(0,idxWine-1);								
							
										    if(DEBUG.indexOf("y") == 0)
										    		displayMsgBox(event, "CO_WINE_PATH" +  sCOWinePath);							
										    
											System.getProperties().put("CO_WINE_PATH", sCOWinePath);							    
						
											// The first pass edits the Wine prefix config before
											// anything runs in it. The second pass runs after the
											// installer step has set INSTALLDIR_LINUX_WITHSPACE
											// and adds that directory to DllPath in the CO conf
											// file, so the two calls must stay around the install.
											updateConfigFileCO31(event, true);
											
							                // sCmdCO was built with the default /opt wine path
							                // before the CO was located, so slot 0 is refreshed
							                // here.
							                if(InstallerType.indexOf("DEPLOY") == -1) 
														sCmdCO[0] = sCrossoverWinePath;				
											
											installPrerequisiteAndTDonCO31(event, sCmdCO);
												
											updateConfigFileCO31(event, false);
											
											// Shortcuts are made only for the bundled CO outside
											// deployer mode, since create-shortcuts.sh receives
											// the CO folder under sCOInstallDir.
											if(resolveString("$J(INSTALL_CO)").indexOf("1") == 0 
											   && (InstallerType.indexOf("DEPLOY") == -1)
											  )	// To Install CO and install for TD/ReportBuilder
												CreateCOShortcuts(event, sCOInstallDir, sCrossoverConfigFilePath);			
												
											if(InstallerType.indexOf("DEPLOY") == -1) 	
																											{
													Process p;
													if(System.getProperty("USER_TYPE").indexOf("root") == 0)
															p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
													else 
														p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
								
													DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
												        String strLine = "";
														while((strLine = dataInputStream.readLine()) != null)
												            	{     }						            
												}	
											
											// Root installs outside deployer mode run
											// set-permission.sh on the install directory and, when
											// the CO was bundled, also on its _jvm directory.
											if(System.getProperty("USER_TYPE").indexOf("root") == 0 && InstallerType.indexOf("DEPLOY") == -1) // set execute permission 	
												{
													if(DEBUG.indexOf("y") == 0)
														displayMsgBox(event,"Set Execute Permission for InstallDir" + resolveString("$J(INSTALLDIR_LINUX)"));
											
													Process p;
													p = new ProcessBuilder(new String[]{"sh", sJVMTempInstallDir + "/" +"set-permission.sh", resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)")}).redirectErrorStream(true).start();
													DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
													String strLine = "";
													while((strLine = dataInputStream.readLine()) != null)
													{
													}							
												 	
													if(resolveString("$J(INSTALL_CO)").indexOf("1") == 0)
													{
														p = new ProcessBuilder(new String[]{"sh", sJVMTempInstallDir + "/" +"set-permission.sh", resolveString("$J(CO_INSTALLDIR)")+"/_jvm"}).redirectErrorStream(true).start();
														dataInputStream = new DataInputStream(p.getInputStream());
														strLine = "";
														while((strLine = dataInputStream.readLine()) != null)
														{
														}							
													}							
												} // set execute permission				
						
											// A failure that the product installer step recorded stands.
											if(!"fail".equals(System.getProperty("JVM_INSTALLATION_STATUS")))
												System.getProperties().put("JVM_INSTALLATION_STATUS","success");							
												
										}
										else
										{
											// Reached when the found CO encodes below the required
											// version; for example 3.0.2 gives 3000 against 4000.
											displayMsgBox(event, "Found " + sCurrentCrossoverVersion + ". Please upgrade your Crossover to 4.0 or greater \n and Install Prerequisite Installer again.");
											System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
										}
									}
									else
										{
											displayMsgBox(event, "Unexpected error occured while checking CrossOver Version. \nAborting " + sProductType + " Installation");
											System.getProperties().put("JVM_INSTALLATION_STATUS","fail");						
										}				
								}
								else if(sCurrentCrossoverVersion != null)
									{
										// Reached when the version lookup returned its "is not
										// installed" marker.
										displayMsgBox(event, "Unexpected results have encountered while querying for Wine / Crossover version. \n Aborting Team Developer Installation");								
										System.getProperties().put("JVM_INSTALLATION_STATUS","fail");			
									}
								
							// Runtime.exec with one string splits the command on whitespace, so
							// the staging path must contain no blanks. Reading the output to its
							// end waits for the removal.
							Process p = Runtime.getRuntime().exec("rm -rf " + sJVMTempInstallDir);
						       
							DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
						        String strLine = "";
						            while((strLine = dataInputStream.readLine()) != null)
						            {}
						}
			  		}
				catch(Exception e)
					{
						// An error ends the install as failed, and the temp install directory
						// is still removed.
						System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
						try {
							// The array form passes the path as one argument, and waitFor blocks
							// until the removal has finished; a failure here is ignored.
							Runtime.getRuntime().exec(new String[]{"rm", "-rf", sJVMTempInstallDir}).waitFor();
						} catch(Exception e1) {}
						if(DEBUG.indexOf("y") == 0)		{
							message = e.toString();
							JOptionPane.showMessageDialog(null,"Execute event" + message,title, JOptionPane.INFORMATION_MESSAGE);
						}
					}
		  }
		     
		    
		  /**
		   * Converts the ShortcutsFolder entry of the staged TDInstaller ini from backslash form
		   * to slash form. It passes that path, the bundled CO folder and the Wine prefix to
		   * create-shortcuts.sh. Errors are only shown in debug mode.
		   */
		  private void CreateCOShortcuts(WizardBeanEvent event, String sCOInstallDir2, String sCrossoverConfigFilePath)
			{
				try{
					String sTDInstallerPath = sJVMTempInstallDir + "/" +"TDInstaller";	  
					GetIniValueParser tdParser = new GetIniValueParser(sTDInstallerPath);		  
					String sKey = "ShortcutsFolder";
					String sSection = "ShortcutsFolder";
					StringBuffer sbResolvedPath = new StringBuffer();  
					// The first nextToken call switches the delimiter set to a single backslash,
					// so blanks stay inside names. Example: Programs\My App gives Programs/My
					// App/, and the trailing slash is cut below. An empty value leaves the buffer
					// empty, and the cut then throws into the catch.
					StringTokenizer st = new StringTokenizer(tdParser.getValue(sKey, sSection));
					String sTemp = "";
					while (st.hasMoreTokens()) 
					{
						sTemp = st.nextToken("\\");	      
						sbResolvedPath.append(sTemp + "/");
					}	
				
					String sTDShortcutPath = sbResolvedPath.toString();
					sTDShortcutPath = sTDShortcutPath.substring(0,sTDShortcutPath.length()-1);

					if(DEBUG.indexOf("y") == 0)
						JOptionPane.showMessageDialog(null,"sTDShortcutPath : " + sTDShortcutPath ,title, JOptionPane.INFORMATION_MESSAGE);
		
					Process p = new ProcessBuilder(
			                new String[]{"sh", sJVMTempInstallDir + "/" + "create-shortcuts.sh", sTDShortcutPath, sCOInstallDir2 + "/" + CustomCOFolderName, sCrossoverConfigFilePath}).redirectErrorStream(true).start();
						DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
			
							String strLine = "";
			            
			            while((strLine = dataInputStream.readLine()) != null)
			            {
			            }
					}
					catch(Exception e)
					{				
					if(DEBUG.indexOf("y") == 0)
						{
							message = e.toString();
							JOptionPane.showMessageDialog(null,"Create Shortcuts" + message,title, JOptionPane.INFORMATION_MESSAGE);
						}
					}
			}
		  
		  /**
		   * Encodes a version as major*1000 + minor by writing each of the first two dot parts
		   * with at least three digits. Examples: 4.1.0 gives 004001, that is 4001, and 4 gives
		   * 004 plus 000, that is 4000. A third part is ignored, so 4.1.9 equals 4.1.0. Any parse
		   * failure returns 0, which execute treats as an error.
		   */
		  private int COVersionStrToNum(WizardBeanEvent event, String sCurrentCrossoverVersion)
			{
			    try{
			        String sTemp = "";
		    		String sTemp2 = "";
		    		String sFiltered = "";
				
					// replace everything except digits and dots by blanks
					for(int ii = 0; ii<sCurrentCrossoverVersion.length(); ii++)
					{
						if(Character.isDigit(sCurrentCrossoverVersion.charAt(ii)) || sCurrentCrossoverVersion.charAt(ii) == '.')
							sFiltered += sCurrentCrossoverVersion.charAt(ii);
						else
							sFiltered += " ";
					}
					// Splits on runs of blanks and keeps only the first group, so trailing
					// letters such as in "4.1beta" are dropped.
					String[] sVersionGroups = sFiltered.split("\\s+");	    	
		      	      
			    	// A string starting with a non-digit, such as v4.1, yields an empty first
			    	// group. No parts are then read, parseInt on the empty text throws, and the
			    	// method returns 0.
			    	if(sVersionGroups.length>0)
			    		sCurrentCrossoverVersion = sVersionGroups[0].trim();
			    	
			    	if(DEBUG.indexOf("y") == 0)				
					 		displayMsgBox(event, "CoVersionStrToNum - After removing alphabets: " + sCurrentCrossoverVersion);	      
		    
		    	// major and minor parts, each padded to three digits
		    	StringTokenizer st = new StringTokenizer(sCurrentCrossoverVersion, ".");
		    	// i is one more than the number of parts taken, so the loop stops after two parts,
		    	// and i==2 below means only the major part was present.
		    	int i = 1;
		    	while (st.hasMoreTokens() && i < 3) {
		    		sTemp = st.nextToken();
		    		if(sTemp.length()<3)
		    		{
		    			for(int j=sTemp.length();j<3;j++)
		    			{
		    				System.out.println(j);
		    				sTemp2 += "0";
		    			}
		    		}	
		    		i++;
		    		sTemp2 += sTemp;
		    		sTemp = "";
		    		}	
		    	
		    	if(i==2)
		    		sTemp2 += "000";    	
		    	
		    	return Integer.parseInt(sTemp2);
			    }
		    catch(Exception e)
			{	
	    		if(DEBUG.indexOf("y") == 0)
			 		displayMsgBox(event, "CoVersionStrToNum : " + e.toString());
		    	return 0;
			}
		  }


		  
		  /**
		   * Runs dcom98.exe and vcredist.exe quietly with /Q, then reboot.exe, each to completion
		   * and in that order. Outside deployer mode it then waits delay milliseconds and runs the
		   * product installer from sCmdCO. Success is judged by whether the installer left
		   * msi.success in the staging directory. In deployer mode it instead marks success and
		   * writes the deployer's directory and PATH entries.
		   */
		  private void installPrerequisiteAndTDonCO31(WizardBeanEvent event, String[] sCmdCO)
		  {
			try
			{	  
				// An empty result, from a missing or unreadable entry, is replaced by
				// c:\Windows\System.
				String sWINSystemValue = getWinSystemPath(event, sCrossoverConfigFilePath);
				if(sWINSystemValue.length()==0)
						sWINSystemValue = "c:\\Windows\\System";		

				Process p;
				if(System.getProperty("USER_TYPE").indexOf("root") == 0)
				{
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, "Root user : " + System.getProperty("USER_TYPE"));
					
					// Passes the ole32=n DLL override to Wine for this run.
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","-dll" , "ole32=n", sJVMTempInstallDir + "/" +"dcom98.exe", "/Q"}).redirectErrorStream(true).start();
				}
				else
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"-dll" , "ole32=n", sJVMTempInstallDir + "/" +"dcom98.exe", "/Q"}).redirectErrorStream(true).start();			
				
				DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
			      String strLine = "";
			      while((strLine = dataInputStream.readLine()) != null)
				      {
				      }
			  			
			
				if(System.getProperty("USER_TYPE").indexOf("root") == 0)
				{
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root", sJVMTempInstallDir + "/" +"vcredist.exe", "/Q"}).redirectErrorStream(true).start();
				}
				else
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"-dll" , "ole32=n", sJVMTempInstallDir + "/" +"vcredist.exe", "/Q"}).redirectErrorStream(true).start();		
						
				dataInputStream = new DataInputStream(p.getInputStream());
			      strLine = "";
			      while((strLine = dataInputStream.readLine()) != null)
				      {
				      }
			  			
				if(System.getProperty("USER_TYPE").indexOf("root") == 0)
				{
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root","--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
				}
				else
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--wl-app" , sRebootexePath}).redirectErrorStream(true).start();
				
				dataInputStream = new DataInputStream(p.getInputStream());
			      strLine = "";
			      while((strLine = dataInputStream.readLine()) != null)
				      {
				      }
			
				
				if(InstallerType.indexOf("DEPLOY") == -1) 	  
				{
					// delay is in milliseconds and elapses before the product installer starts.
					Thread.sleep(delay);

					if(DEBUG.indexOf("y") == 0)
			    			displayMsgBox(event, "installPrerequisiteAndTDonCO31 :Before Launching MSI Based Installer");			
					
					if(DEBUG.indexOf("y") == 0)
			    			displayMsgBox(event, "installPrerequisiteAndTDonCO31 :sCmdCO[0] : " + sCmdCO[0] + " sCmdCO[1] : " +  sCmdCO[1] + " sCmdCO[2]" +  sCmdCO[2]);			
				
					try{
						// Old markers are removed first so a file left by an earlier run cannot be
						// read as this run's result. Deletion failures are ignored.
						new File(sJVMTempInstallDir + "/" + "msi.success").delete();
					}catch(Exception e){}
					try{
						new File(sJVMTempInstallDir + "/" + "msi.abort").delete();
					}catch(Exception e){}
					
		        	p = new ProcessBuilder(sCmdCO).redirectErrorStream(true).start();
		        	dataInputStream = new DataInputStream(p.getInputStream());
		        	strLine = "";
		            while((strLine = dataInputStream.readLine()) != null)
		            	{
		            	}
						// Order matters: UpdateProfileWithInstallDir sets
						// INSTALLDIR_LINUX_WITHSPACE, which updateSQLIniFile and the chmod loop
						// below read. updateConfigFile needs only the staged TDInstaller file and
						// the Wine config.
						if(isFileExists(sJVMTempInstallDir + "/" + "msi.success"))
						{
							System.getProperties().put("JVM_INSTALLATION_STATUS","success");
							  
							updateConfigFile(event);	
							
							UpdateProfileWithInstallDir();	
							
							// update sql.ini
							updateSQLIniFile(event);
							
							// Entries are split on commas only, so blanks around a name stay part
							// of it. The default list has five names, each taken relative to the
							// install directory.
							String[] sLinuxBinaryPath = LinuxBinary.split(","); 
							
							if(DEBUG.indexOf("y") == 0)
				    			displayMsgBox(event, "installPrerequisiteAndTDonCO31 : " + sLinuxBinaryPath.length);
							
							for(int jj=0;jj<sLinuxBinaryPath.length;jj++)				// make each listed Linux binary executable
								{
									// The array form passes the unescaped install path, blanks
									// included, as one argument; chmod errors appear only in the
									// discarded output.
									Process p1 = Runtime.getRuntime().exec(new String[]{"chmod", "+x", System.getProperty("INSTALLDIR_LINUX_WITHSPACE") + "/" + sLinuxBinaryPath[jj]});
									DataInputStream dataInputStream1 = new DataInputStream(p1.getInputStream());
								    String strLine1 = "";
								    while((strLine1 = dataInputStream1.readLine()) != null)
									    {
									    }
								}
																
								
							message = "For the Environment variable to be effective, \nPlease Re-login before launching " + sProductType + " Application";
				
							if(System.getProperty("USER_TYPE").indexOf("root") == 0)
								message = message + "\n All users will have Read, Write & Execute permissions to " + "\n" + System.getProperty("INSTALLDIR_LINUX_WITHSPACE");
				        					        	
				        	displayMsgBox(event, message);
						}
						else
						{
							// Check MSI Success	
							System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
							System.getProperties().put("JVM_FAIL_REASON","MSI Installer failed");							
						}	// msi.success exists
					} //	InstallerType !~ DEPLOY
				else if (InstallerType.indexOf("DEPLOY") == 0)
					{
						// Deployer mode counts as success without running any installer. The Wine
						// config, the deployer's install directory properties and its PATH entry
						// are written instead.
						System.getProperties().put("JVM_INSTALLATION_STATUS","success");
						
						updateConfigFile(event);   				// For Deployer
						
						// Updating Environment Variable for Wine registry [HKEY_CURRENT_USER\Environment] Path = PATH
						
						UpdateDeployerInstallDir(event);
						UpdateDeployerPATHinRegistry(event);
							
						message = "For the Environment variable to be effective, \nPlease Re-login before using Deploy";
					
						displayMsgBox(event, message);	
					}		 // InstallerType ~ DEPLOY
					
			}
			catch(Exception e)
			{
				// Any exception, even one raised after msi.success was seen, overrides the status
				// with fail.
				System.getProperties().put("JVM_INSTALLATION_STATUS","fail");
				if(DEBUG.indexOf("y") == 0)
	    			displayMsgBox(event, "installPrerequisiteAndTDon31 : " + e.toString());	    	
			}		
		}	// installPrerequisiteAndTDonCO31
  
		  /**
		   * Reads the System entry of the [wine] section from the prefix config and strips one
		   * pair of surrounding double quotes. Example: "c:\windows\system" becomes
		   * c:\windows\system. Any failure, including an empty or missing value, returns an empty
		   * string.
		   */
		  private String getWinSystemPath(WizardBeanEvent event, String sCrossoverConfigFilePath)
		  {
		    try 
		    	{
		    	GetIniValueParser iniParser =  new GetIniValueParser(sCrossoverConfigFilePath + "/" +"config");
		    	String sSectionName = "wine";
		    	String sKeyName = "\"System\" ";
		    	String sValue = iniParser.getValue( sSectionName, sKeyName).trim();	    	
		    	if(sValue == null)
		    		{
		    			sKeyName = "\"System\"";
		    			sValue = iniParser.getValue( sSectionName, sKeyName);
		    		}
		    	
		    	if(sValue.charAt(0) == '"' && sValue.charAt(sValue.length()-1) == '"')
		    			sValue = sValue.substring(1, sValue.length()-1);
		    	
		    	if(DEBUG.indexOf("y") == 0)
		    		displayMsgBox(event, sKeyName + " value from Config" + sValue);
		    
		    	return sValue;
		    } 
		    catch (Exception e) 
		    	{
		    	e.printStackTrace();
		    	if(DEBUG.indexOf("y") == 0)
		    		displayMsgBox(event, "getWinSystemPath : " + e.toString());
		    	return "";
		    	}
		  }
	
		    /**
		     * Converts the InstallDir entry of the staged TDInstaller file to slash form, keeping
		     * a trailing slash, and maps it to a Linux path through the prefix's drive links.
		     * Example: C:\Program Files\App becomes C:/Program Files/App/. getLinuxPathWINE sets
		     * INSTALLDIR_LINUX_WITHSPACE, and this method stores the escaped result as
		     * INSTALLDIR_LINUX. A failure is only printed and leaves both properties unset.
		     */
		    private void UpdateProfileWithInstallDir() 
			{
				try
				{
					String sTDInstallerPath = sJVMTempInstallDir + "/" +"TDInstaller";
	        
					GetIniValueParser iniParser;
	        
					iniParser =  new GetIniValueParser(sTDInstallerPath);
					String sLinuxPath = "";
					String sWinInstallDir = "";
					
					String sKey = "InstallDir";
					String sSection = "INSTALLDIR";
					
					StringBuffer sbResolvedPath = new StringBuffer();  
					StringTokenizer st = new StringTokenizer(iniParser.getValue(sSection, sKey));
					String sTemp = "";
					while (st.hasMoreTokens()) 
						{
							sTemp = st.nextToken("\\");      
							sbResolvedPath.append(sTemp + "/");
						}	
					sWinInstallDir = sbResolvedPath.toString();
					
					sLinuxPath = getLinuxPathWINE(sCrossoverConfigFilePath,sWinInstallDir);		

					System.getProperties().put("INSTALLDIR_LINUX", sLinuxPath);
				}
				catch(Exception e)
					{ e.printStackTrace(); 
					}
			}	
					    
			/**
			 * With true, edits the Wine prefix config before the install. It sets the msi override
			 * and the Windows version for iDriver.exe, and builtin,native overrides for sqlwntm
			 * and orasal32. With false, it adds the install directory to DllPath in the CO conf
			 * file. Each change is written by its own IniFileUpdateParser and saved at once, and
			 * each later read goes through a new GetIniValueParser.
			 */
			private void updateConfigFileCO31(WizardBeanEvent event, boolean bFirstInstaller)
			{
				try
				{
					String sFileNameSystemReg = "", sFileNameConfig = "", sFileNameUserReg = "";
					
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, "for CrossOver - 4.0 & above - Entering Update INI File");
					sFileNameConfig = sCrossoverConfigFilePath + "/" + "config";
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, "config file path" + sFileNameConfig);
					GetIniValueParser iniParserInstallerPath =  new GetIniValueParser(sFileNameConfig);
					
					if(bFirstInstaller == true)
					{
						// The Java literal puts two backslashes between the names in the section
						// text.
						String sMSISection = "AppDefaults\\\\iDriver.exe\\\\DllOverrides";
						String sMSIKeyName = "\"msi\" ";												
						
						// A missing key at any read in this method throws into the catch, which
						// ends the remaining edits.
						String sMSIValue = iniParserInstallerPath.getValue(sMSISection, sMSIKeyName).trim();

						// An empty current value is left alone. A non-empty one without the quoted
						// IDRIVER_MSI value is replaced, not extended, by a blank followed by that
						// quoted value.
						if(sMSIValue.length()>0)
							{	
								if(DEBUG.indexOf("y") == 0)
									displayMsgBox(event, sMSIKeyName + " value from Config" + sMSIValue);
						
								int idx = sMSIValue.indexOf("\"" + resolveString("$V(IDRIVER_MSI)") + "\"");
								if(idx == -1)			// Not Found
									sMSIValue =  " \"" + resolveString("$V(IDRIVER_MSI)") + "\"";
						
								IniFileUpdateParser iniParserMSI =  new IniFileUpdateParser(sFileNameConfig);
								if(DEBUG.indexOf("y") == 0)
									displayMsgBox(event, sMSIKeyName + " value to Config" + sMSIValue);	    
								iniParserMSI.setValue(sMSISection, sMSIKeyName, sMSIValue);
				        
									iniParserMSI.saveFile();
							}		
						
					
					iniParserInstallerPath = new GetIniValueParser(sFileNameConfig);
					String sSectionName = "AppDefaults\\\\iDriver.exe\\\\Version";
					String sKeyName = "\"Windows\" ";
					sMSIValue = iniParserInstallerPath.getValue( sSectionName, sKeyName).trim();				
					
					if(sMSIValue.length()>0)
					{	
						if(DEBUG.indexOf("y") == 0)
							displayMsgBox(event, sKeyName + " value from Config" + sMSIValue);
			
						int idx = sMSIValue.indexOf("\"" + resolveString("$V(IDRIVER_WIN_VERSION)") + "\"");
						if(idx == -1)			// Not Found
							sMSIValue =  " \"" + resolveString("$V(IDRIVER_WIN_VERSION)") + "\"";
										
                        IniFileUpdateParser iniParserMSI =  new IniFileUpdateParser(sFileNameConfig);
                        if(DEBUG.indexOf("y") == 0)
                			displayMsgBox(event, sKeyName + " value to Config" + sMSIValue);	    
              
                        iniParserMSI.setValue(sSectionName, sKeyName, sMSIValue);
                        iniParserMSI.saveFile();
					}		
								
				iniParserInstallerPath =  new GetIniValueParser(sFileNameConfig);								
				String sSQLSection = "DllOverrides";
				String sSQLKeyName = "\"sqlwntm\" ";
				String orasal32value = iniParserInstallerPath.getValue( sSQLSection, sSQLKeyName);
				if(DEBUG.indexOf("y") == 0)
					displayMsgBox(event, sSQLKeyName + " value from Config" + orasal32value);
				// Values that already hold builtin,native are kept; others are overwritten with
				// the quoted pair.
				if(orasal32value.indexOf("builtin,native")==-1)							
					{
						String sSQLValue = "\"builtin,native\"";			
						if(DEBUG.indexOf("y") == 0)
							displayMsgBox(event, sSQLKeyName + " value to Config" + sSQLValue);
						
						IniFileUpdateParser iniParserSQL =  new IniFileUpdateParser(sFileNameConfig);
						iniParserSQL.setValue(sSQLSection, sSQLKeyName, sSQLValue);		
						iniParserSQL.saveFile();
					}
				iniParserInstallerPath =  new GetIniValueParser(sFileNameConfig);								
				sSQLSection = "DllOverrides";
				sSQLKeyName = "\"orasal32\" ";
				orasal32value = iniParserInstallerPath.getValue( sSQLSection, sSQLKeyName);
				if(DEBUG.indexOf("y") == 0)
					displayMsgBox(event, sSQLKeyName + " value from Config" + orasal32value);
				if(orasal32value.indexOf("builtin,native")==-1)							
					{
						String sSQLValue = "\"builtin,native\"";			
						if(DEBUG.indexOf("y") == 0)
							displayMsgBox(event, sSQLKeyName + "value to Config" + sSQLValue);
						
						IniFileUpdateParser iniParserSQL =  new IniFileUpdateParser(sFileNameConfig);
						iniParserSQL.setValue(sSQLSection, sSQLKeyName, sSQLValue);		
						iniParserSQL.saveFile();
					}
				}	
				else
					if(bFirstInstaller == false)	// add the install directory to the Wine DllPath in cxoffice.conf
					{
						
						GetIniValueParser iniParserCOConfig;						
						iniParserCOConfig =  new GetIniValueParser(sCOcxofficeConfFile );											
						String sSectionName = "Wine";
						String sKeyName = "DllPath";
						String sSQLValue = iniParserCOConfig.getValue( sSectionName, sKeyName).trim();
						
						if(sSQLValue.indexOf( resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)")) == -1)
								{sSQLValue = "${CX_ROOT}/lib/wine:" + resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)");				
								 }
							else
								if(sSQLValue.indexOf(resolveString("$J(INSTALLDIR_LINUX_WITHSPACE)"))>= 0)
										{return;		
									}
						       
							 IniFileUpdateParser iniParserCO =  new IniFileUpdateParser(sCOcxofficeConfFile);
							 
							if(DEBUG.indexOf("y") == 0)
								displayMsgBox(event, sKeyName + " value to cxoffice.conf " + sSQLValue);
							 iniParserCO.setValue(sSectionName, sKeyName, sSQLValue);		
							 iniParserCO.saveFile();
					}

				}
				catch (Exception e) 
					{
						e.printStackTrace();
						if(DEBUG.indexOf("y") == 0)
							displayMsgBox(event, "UpdateINIFile : " + e.toString());	    	
					}
		  	}
			
			/**
			 * Stores the wizard's absolute install location as INSTALLDIR_LINUX_WITHSPACE and a
			 * blank-escaped copy as INSTALLDIR_LINUX. Example: /opt/My App is built up as /opt/My\
			 * App\ , and cutting the last two characters leaves /opt/My\ App. An empty location
			 * makes the cut throw, so INSTALLDIR_LINUX is not set.
			 */
			private void UpdateDeployerInstallDir(WizardBeanEvent event)
			{
	    		try
	    			{

	        		String installDir =resolveString("$P(absoluteInstallLocation)");
	        		if(DEBUG.indexOf("y") == 0)
	        			displayMsgBox(event, "UpdateDeployerInstallDir - installDir : " + installDir);
	        		System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", installDir);
	        		
		    		StringBuffer sbResolvedPath = new StringBuffer();  
					StringTokenizer st = new StringTokenizer(installDir);
					String sTemp = "";
					while (st.hasMoreTokens()) 
					{
						sTemp = st.nextToken(" ");
						sbResolvedPath.append(sTemp + "\\ ");
					}
					installDir = sbResolvedPath.toString();

					System.getProperties().put("INSTALLDIR_LINUX", installDir.substring(0,installDir.length()-2));
					
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, "UpdateDeployerInstallDir - installDir without space: " + installDir.substring(0,installDir.length()-2));
	    			}
	    		catch(Exception e)
	    			{
	    			if(DEBUG.indexOf("y") == 0)
	    				displayMsgBox(event, "UpdateDeployerInstallDir : " + e.toString());	    	
	    			}
			}
			
	    	/**
	    	 * Maps the install location to Wine's z: drive by swapping slashes for backslashes;
	    	 * for example, /opt/My App becomes z:\opt\My App. It then runs the staged
	    	 * tdregupdate.exe with /i, the HKEY_CURRENT_USER\Environment\PATH key, that path and ;
	    	 * as its arguments.
	    	 */
	    	private void UpdateDeployerPATHinRegistry(WizardBeanEvent event)
			{
	    		try
				{
					String installDir = resolveString("$P(absoluteInstallLocation)");
					Process p;
		
		        StringBuffer sbResolvedPath = new StringBuffer();  
				StringTokenizer st = new StringTokenizer(installDir);
				String sTemp = "";
				while (st.hasMoreTokens()) 
				{
					sTemp = st.nextToken("/");
					sbResolvedPath.append(sTemp + "\\");
				}				
				String sInstallDirWindows = "z:\\" + sbResolvedPath.toString();
				sInstallDirWindows = sInstallDirWindows.substring(0,sInstallDirWindows.length()-1);
				
				if(DEBUG.indexOf("y") == 0)
					displayMsgBox(event,"UpdateDeployerPATHinRegistry - installDir in windows format: " + sInstallDirWindows);
	       
				if(System.getProperty("USER_TYPE").indexOf("root") == 0)
				{
					p = new ProcessBuilder(new String[]{sCrossoverWinePath,"--allow-root", sJVMTempInstallDir + "/" +"tdregupdate.exe", "/i", "HKEY_CURRENT_USER\\Environment\\PATH", sInstallDirWindows, ";" }).redirectErrorStream(true).start();
				}
				else
					p = new ProcessBuilder(new String[]{sCrossoverWinePath, sJVMTempInstallDir + "/" +"tdregupdate.exe", "/i", "HKEY_CURRENT_USER\\Environment\\PATH", sInstallDirWindows, ";" }).redirectErrorStream(true).start();	
				
				
				DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
	  	        String s = "";
	              while ((s = dataInputStream.readLine()) != null)
	              {
	              }

				
		    	}  // try	
	    	catch(Exception e)
				{
	    			if(DEBUG.indexOf("y") == 0)
	    				displayMsgBox(event, "UpdateDeployerInstallDir : " + e.toString());
				}			
			}
	    	    	
			/**
			 * Forces the orasal32 override in the prefix config to builtin,native when the staged
			 * TDInstaller file has a [SQLRouterForOracle] Installed value starting with 1. Any
			 * other value, or a config that already holds builtin,native, leaves the file
			 * untouched.
			 */
			private void updateConfigFile(WizardBeanEvent event)
		  {
			try
			{
				String sFileNameSystemReg = "", sFileNameConfig = "", sFileNameUserReg = "";
				
				
				if(DEBUG.indexOf("y") == 0)
					displayMsgBox(event, "Entering Update INI File");
				sFileNameConfig = sCrossoverConfigFilePath + "/" + "config";
				
				String sTDInstallerPath = sJVMTempInstallDir + "/" +"TDInstaller"; 
				
				GetIniValueParser iniParserInstallerPath =  new GetIniValueParser(sTDInstallerPath);
				GetIniValueParser iniParserOrasal32Path =  new GetIniValueParser(sFileNameConfig);
				IniFileUpdateParser iniParser =  new IniFileUpdateParser(sFileNameConfig);
				String sKey = "Installed";
				String sSection = "SQLRouterForOracle";			
				
				String sSQLValue = "";								
				
				String sSQLRouterForOracle = iniParserInstallerPath.getValue( sSection, sKey).trim();
	            
	            if(sSQLRouterForOracle == null)
	            	return;
	            if( sSQLRouterForOracle.indexOf("1")== 0 )
	            {
					String sSQLSection = "DllOverrides";
					String sSQLKeyName = "\"orasal32\" ";
					String orasal32value = iniParserOrasal32Path.getValue( sSQLSection, sSQLKeyName);
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, sSQLKeyName + " value from Config" + orasal32value);
					if(orasal32value.indexOf("builtin,native")==-1)							
						{
							sSQLValue = "\"builtin,native\"";			
							if(DEBUG.indexOf("y") == 0)
								displayMsgBox(event, sSQLKeyName + "value to Config" + sSQLValue);
							
							iniParser.setValue(sSQLSection, sSQLKeyName, sSQLValue);		
							iniParser.saveFile();			
						}
	                         		                          	          
		         }
			}
			catch (Exception e) {
				e.printStackTrace();
				if(DEBUG.indexOf("y") == 0)
					displayMsgBox(event, "UpdateINIFile : " + e.toString());	    	
			}
		  
		  	}
		  
		  	/**
		  	 * Points sql.ini in the install directory at that directory: dbdir in [dblxsrv] gets
		  	 * the bare path and clientruntimedir in [linuxclient] gets the quoted path. Nothing is
		  	 * written while INSTALLDIR_LINUX_WITHSPACE is unset, so this must run after
		  	 * UpdateProfileWithInstallDir.
		  	 */
		  	private void updateSQLIniFile (WizardBeanEvent event) {
		  		try 	
		  			{
		  				if(DEBUG.indexOf("y") == 0)
		  					displayMsgBox(event, "Entering Update sql.ini File");
		  				String sLinuxDirSqlIni = System.getProperty("INSTALLDIR_LINUX_WITHSPACE");
		  				
		  				if(DEBUG.indexOf("y") == 0)
		  					displayMsgBox(event, "Linux File Path" + sLinuxDirSqlIni);
		  				
		  				if(sLinuxDirSqlIni != null)
		  				{
		  						String sFileNameConfig = sLinuxDirSqlIni + "/" +"sql.ini";
		  						String sKey = "";
		  						String sSection = "";			
		  						String sLinuxDirValue = sLinuxDirSqlIni;
		  						
		  						sSection = "dblxsrv";
		  						sKey = "dbdir";
		  						
		  						if(DEBUG.indexOf("y") == 0)
		  							displayMsgBox(event,  " value to dbdir in sql.ini" + sLinuxDirValue);
		  						IniFileUpdateParser iniParserInstall =  new IniFileUpdateParser(sFileNameConfig);
		  						iniParserInstall.setValue( sSection, sKey, sLinuxDirValue);
		  						iniParserInstall.saveFile();
		  						
		  						sSection = "linuxclient";
		  						sKey = "clientruntimedir";		
		  						
		  						sLinuxDirValue = "\"" + sLinuxDirSqlIni + "\"";
		  						if(DEBUG.indexOf("y") == 0)
		  							displayMsgBox(event,  " value to clientruntimedir in sql.ini" + sLinuxDirValue);
		  						iniParserInstall =  new IniFileUpdateParser(sFileNameConfig);
		  						iniParserInstall.setValue( sSection, sKey, sLinuxDirValue);
		  						iniParserInstall.saveFile();		
		  				}		
		  				}
		  			catch (Exception e) 
		  				{
		  					e.printStackTrace();
		  					if(DEBUG.indexOf("y") == 0)
		  						displayMsgBox(event,"Exception while Updating sql.ini File : " +  e.toString());
		  				}
		  		}
			
			/**
			 * Maps a Windows path such as C:/Program Files/App/ to Linux by reading where the
			 * prefix's dosdevices entry for the drive points. Example: if ls -l on dosdevices/c:
			 * ends in -> ../drive_c, the base is prefix/drive_c, and INSTALLDIR_LINUX_WITHSPACE
			 * becomes prefix/drive_c/Program Files/App. The returned value escapes the blanks as
			 * prefix/drive_c/Program\ Files/App. On an exception, sLinuxPath is returned as far as
			 * it was built.
			 */
			private String getLinuxPathWINE(String sCrossoverConfigFilePath, String sWinInstallDir){
			 String sLinuxPath = "";
			         try {
			        	 String sTempOutput = null;
			        	 // The drive is the first two characters, lowercased: C: gives c:.
			        	 String sCompleteDrive = sWinInstallDir.substring(0,2);
			        	 sCompleteDrive = sCompleteDrive.toLowerCase();
			        	 // the dosdevices entry of the drive is a symbolic link; take its target from the ls output
				       	Process p = Runtime.getRuntime().exec(new String[]{"ls", "-l", sCrossoverConfigFilePath + "/dosdevices/" + sCompleteDrive});
					        DataInputStream dataInputStream = new DataInputStream(p.getInputStream());
					        String strLine = "";
					        String sWineconfigPath = "";
					        while ((strLine = dataInputStream.readLine()) != null)
					        {
						        	// Only the last output line is kept. If ls prints nothing this
						        	// stays null, and the substring call below throws.
						        	sTempOutput = strLine.trim();
						
					        } 
					        
					        String sLinkTarget = sTempOutput.substring(sTempOutput.indexOf("-> ")+3);
					        sLinkTarget = sLinkTarget.trim();
					        
					        
					        // Target kinds: a bare name without dots or slashes lives in
					        // dosdevices, and an absolute path without dots is used as is. A
					        // target with ../ is taken from the prefix after its first slash, and
					        // one with only ./ from dosdevices. A dotted target matching neither
					        // leaves the path empty.
					        if(sLinkTarget.indexOf(".")==-1)
					        {
					        	if(sLinkTarget.indexOf("/")==-1)
					        	{
					        		sLinuxPath = sCrossoverConfigFilePath +"/dosdevices/"+sLinkTarget;
					        			
					        		sWineconfigPath = "/dosdevices/"+sLinkTarget;
					        	}
					        	else
					        	{
					        		sLinuxPath = sLinkTarget;					        		
					        		sWineconfigPath = sLinkTarget;					        		
					        	}	      			
					        }
					        else
					        {
					        	if(sLinkTarget.indexOf("../")!=-1)
					        	{
					        		sLinuxPath = sCrossoverConfigFilePath+"/"+sLinkTarget.substring(sLinkTarget.indexOf("/")+1);
					        		
					        		sWineconfigPath = "/"+sLinkTarget.substring(sLinkTarget.indexOf("/")+1);
					        	}
					        	else
					        		if(sLinkTarget.indexOf("./")!=-1)
					        		{
					        			sLinuxPath = sCrossoverConfigFilePath+"/dosdevices/"+sLinkTarget.substring(sLinkTarget.indexOf("/")+1);
					        			sWineconfigPath = "/dosdevices/"+sLinkTarget.substring(sLinkTarget.indexOf("/")+1);
					        		}
					        }
					
			        	// substring(2, length-1) drops the drive and the trailing slash that
			        	// UpdateProfileWithInstallDir appends.
			        	System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", sLinuxPath + sWinInstallDir.substring(2,sWinInstallDir.length()-1));
					        	
					        // escape the blanks of the path
					        String sTD = "";
					        StringBuffer sbResolvedPath = new StringBuffer();  
					        StringTokenizer st = new StringTokenizer(sWinInstallDir.substring(2,sWinInstallDir.length()-1));
					        String sTemp = "";
					        while (st.hasMoreTokens()) 
					        {
					        	sTemp = st.nextToken(" ");
					        	sbResolvedPath.append(sTemp + "\\ ");
					        }
					        sTD = sbResolvedPath.toString();
					        sLinuxPath = sLinuxPath  + sTD.substring(0,sTD.length()-2);
					        
					        // For root, INSTALLDIR_LINUX_NONROOT holds the same escaped location
					        // under a user's home prefix. It is ~/.CustomCOFolderName/dotwine for
					        // a bundled CO and ~/.cxoffice/dotwine otherwise, for example
					        // ~/.tdx/dotwine/drive_c/Program\ Files/App.
					        if(System.getProperty("USER_TYPE").indexOf("root") == 0)
				        	{
				        		if(resolveString("$J(INSTALL_CO)").indexOf("1") == 0)
				        			System.getProperties().put("INSTALLDIR_LINUX_NONROOT", "~/." + CustomCOFolderName + "/dotwine" + sWineconfigPath + sTD.substring(0,sTD.length()-2));
				        		else
				        			System.getProperties().put("INSTALLDIR_LINUX_NONROOT", "~/.cxoffice/dotwine" + sWineconfigPath + sTD.substring(0,sTD.length()-2));
				        	} 
			        	return sLinuxPath;
			    
			         } catch (Exception e) {
			         e.printStackTrace();
			 		}
			         		 return sLinuxPath;
		} 		  		

			/**
			 * Same mapping as getLinuxPathWINE, except for how the drive's target is found and
			 * resolved. The target comes from the Path entry of the [Drive X] section in
			 * sCOInstallDir/config, where X is the first character of the Windows path, unchanged
			 * in case. Both ../ and ./ targets resolve directly under sCOInstallDir. It sets
			 * INSTALLDIR_LINUX_WITHSPACE and returns the blank-escaped path.
			 */
			private String getLinuxPathCO(String sCOInstallDir, String sWinInstallDir){
				 String sLinuxPath = "";
				         try {
				        	 String sCompleteDrive = sWinInstallDir.substring(0,1);
						       	
							   GetIniValueParser iniParser1 =  new GetIniValueParser(sCOInstallDir + "/" +"config");
							   String sWineconfigPath  =  iniParser1.getValue( "Drive " + sCompleteDrive, "\"Path\" ").trim();																	        
				        			
					    	if(sWineconfigPath.charAt(0) == '"' && sWineconfigPath.charAt(sWineconfigPath.length()-1) == '"')
					    		sWineconfigPath = sWineconfigPath.substring(1, sWineconfigPath.length()-1);
							   
							   if(sWineconfigPath.indexOf(".")==-1)
						        {
						        	if(sWineconfigPath.indexOf("/")==-1)
						        	{
						        		sLinuxPath = sCOInstallDir +"/" +sWineconfigPath;
						        	}
						        	else
						        	{
						        		sLinuxPath = sWineconfigPath;					        		
						        	}	      			
						        }
						        else
						        {
						        	if(sWineconfigPath.indexOf("../")!=-1)
						        	{
						        		sLinuxPath = sCOInstallDir+"/"+sWineconfigPath.substring(sWineconfigPath.indexOf("/")+1);
						        	}
						        	else
						        		if(sWineconfigPath.indexOf("./")!=-1)
						        		{
						        			sLinuxPath = sCOInstallDir+"/"+sWineconfigPath.substring(sWineconfigPath.indexOf("/")+1);
						        		}
						        }
			        		
							   System.getProperties().put("INSTALLDIR_LINUX_WITHSPACE", sLinuxPath + sWinInstallDir.substring(2,sWinInstallDir.length()-1));
						        	
							   String sTD = "";
							   StringBuffer sbResolvedPath = new StringBuffer();  
							   StringTokenizer st = new StringTokenizer(sWinInstallDir.substring(2,sWinInstallDir.length()-1));
							   String sTemp = "";
							   while (st.hasMoreTokens()) 
							   {
								   sTemp = st.nextToken(" ");
								   sbResolvedPath.append(sTemp + "\\ ");
							   }
							   sTD = sbResolvedPath.toString();
							   sLinuxPath = sLinuxPath  + sTD.substring(0,sTD.length()-2);
							
				        	return sLinuxPath;
				    
				         } catch (Exception e) {
				         e.printStackTrace();
				 		}
				         		 return sLinuxPath;
			} 
		
			/**
			 * Returns crossover- followed by the trimmed [Bottle] Version value of the given file;
			 * for example, Version 6.0 gives crossover-6.0, which execute splits at the dash. Any
			 * failure, including a missing key, returns a marker containing "is not installed",
			 * which execute checks for.
			 */
			private String getCOVersionForSHInstallation(WizardBeanEvent event, String sCOBottlePath)
				{
				try
				{		
					
					GetIniValueParser iniParserInstallerPath =  new GetIniValueParser(sCOBottlePath);
					String sSectionName = "Bottle";
					String sKeyName = "Version";
					String sVersion = iniParserInstallerPath.getValue( sSectionName, sKeyName);
					sVersion = "crossover-" + sVersion.trim();
				
					return sVersion;
				}			
				catch(Exception e)
				{
					if(DEBUG.indexOf("y") == 0)
						displayMsgBox(event, "getCOVersionForSHInstallation : " + e.toString());
					return "package crossover-standard is not installed";
				}
			}
		
		/**
		 * An exception, for example from a null path or a security check, is logged through the
		 * wizard and reported as false.
		 */
		private boolean isFileExists(String path)
		{
			boolean bExists = false;
			try
			{
				File f = new File(path);
				bExists =  f.exists();
			}
			catch (Exception e)
			{
				logEvent(this, "err", e);
				
			}
			
			return bExists;
		}  
			
		/**
		 * Same check as isFileExists, without logging.
		 */
		private boolean isFileExistsNoLog(String path)
			{
				try
					{
						File f = new File(path);
						return  f.exists();
					}
				catch (Exception e)
					{
						return false;
					}
			}
	
		/**
		 * Copies in chunks of bufLen bytes. Errors are only printed, and both streams are still
		 * closed in finally, the output flushed first, so a failed copy can leave a partial
		 * destination file.
		 */
		private void copyFiles(String sourceFilePath, String destinationFilePath) 
		{
	        InputStream oInStream = null;
	        OutputStream oOutStream = null;
	
	        try 
	        {
	        	oInStream = new BufferedInputStream(new FileInputStream(sourceFilePath));
	        	oOutStream = new BufferedOutputStream(new FileOutputStream(destinationFilePath));
				
	        	byte bBuf[] = new byte[bufLen];
	        	int iRead;
	        	while( (iRead = oInStream.read(bBuf,0,bufLen)) != -1) 
	        	{
	        		oOutStream.write(bBuf,0,iRead);
	        	}
	        } 
	        catch(Exception e) 
			{
	         	e.printStackTrace();
	        }
			finally
			{
				if(oInStream != null)
					try
					{
						oInStream.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				if(oOutStream != null)
					try
					{
						oOutStream.flush();
						oOutStream.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			}
	     }
		
		/**
		 * Shows the message only when the event carries a user interface, so silent runs display
		 * nothing.
		 */
		public void displayMsgBox(WizardBeanEvent event, String sMsg)
		{
			if(event.getUserInterface()!= null) 
				event.getUserInterface().displayUserMessage(title, sMsg, JOptionPane.INFORMATION_MESSAGE);
		}
		
		/**
		 * Bean accessors for the fields below, through which the wizard configures a run.
		 */
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}


		public String getTitle() {
			return title;
		}


		public void setTitle(String title) {
			this.title = title;
		}

		public String getRequiredCrossoverVersion() 
		{
			return RequiredCrossoverVersion;
		}

		public void setRequiredCrossoverVersion(String RequiredCrossoverVersion) 
			{
				this.RequiredCrossoverVersion = RequiredCrossoverVersion;
			}
		public String getDEBUG() {
			return DEBUG;
		}

		public void setDEBUG(String DEBUG) {
			this.DEBUG = DEBUG;
		}
		
		public String getCustomCOFolderName() {
			return CustomCOFolderName;
		}

		public void setCustomCOFolderName(String CustomCOFolderName) {
			this.CustomCOFolderName = CustomCOFolderName;
		}
		
		public String getLinuxBinary() {
			return LinuxBinary;
		}

		public void setLinuxBinary(String LinuxBinary) {
			this.LinuxBinary = LinuxBinary;
		}		
		
		public int getdelay() {
			return delay;
		}

		public void setdelay(int delay) {
			this.delay = delay;
		}
		
		public String getInstallerType() {
			return InstallerType;
		}

		public void setInstallerType(String InstallerType) {
			this.InstallerType = InstallerType;
		}

		
		/**
		 * Name of the bundled CO folder, of its conf file and of its hidden per-user prefix;
		 * execute also cuts it from CO_INSTALLDIR.
		 */
		private String CustomCOFolderName = "tdx";
		/**
		 * Compared through COVersionStrToNum, where 4.0.0 encodes as 4000; only the major and
		 * minor parts count.
		 */
		private String RequiredCrossoverVersion = "4.0.0";
		/**
		 * Scratch text for the user messages built during a run.
		 */
		private String message = "Change this message.";
		/**
		 * Title of every message dialog.
		 */
		private String title = "Acme Team Developer 2005";
		/**
		 * Debug output is on when the value starts with y; it then opens extra dialogs at many
		 * steps.
		 */
		private String DEBUG = "n";
		/**
		 * Milliseconds to sleep before the product installer starts.
		 */
		private int delay = 10000;	// 10 Sec
		/**
		 * Comma-separated files, relative to INSTALLDIR_LINUX_WITHSPACE, that get chmod +x after a
		 * successful install.
		 */
		private String LinuxBinary = "dblxsrv,dberror,sqllxtlk,configora.sh,invdblxsrv.exe";
		/**
		 * A value starting with DEPLOY selects deployer mode, and one not containing DEPLOY
		 * selects a normal install; the default is empty.
		 */
		private String InstallerType = "";
}
