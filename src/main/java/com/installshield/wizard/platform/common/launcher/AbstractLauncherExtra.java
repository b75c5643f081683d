/*
 * Supplies the shell-script pieces of a launcher: it registers the shell-script classes with the
 * product build, builds a fixed instruction sequence, and creates the launch script and launcher
 * writer. The instructions launch the JVM named by the verify step if it passes. Otherwise they
 * search for a JVM and launch only if that search sets its flag. The writer receives the
 * pre-launch condition and then the partition expansion script as one concatenated payload.
 */
package com.installshield.wizard.platform.common.launcher;

import com.installshield.product.ProductBuilder;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.LauncherExtra;
import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.LaunchScript;
import com.installshield.util.jvm.LauncherWriter;
import com.installshield.wizard.platform.common.distribution.ShellScriptExtensions;
import com.installshield.wizard.platform.common.distribution.ShellScriptInstructions;
import com.installshield.wizard.platform.common.distribution.ShellScriptLaunchScript;
import com.installshield.wizard.platform.common.distribution.ShellScriptLauncherWriter;

import java.io.IOException;

public abstract class AbstractLauncherExtra extends LauncherExtra 
implements ProductBuilder
{
  protected String addISMPSystemPropertyMacro( String macroName, String macroValue ) 
  {
    // The result is only a shell variable reference, so "HOME" becomes "$IS_HOME".
    return "$IS_" + macroName;
  } 

  public void build(ProductBuilderSupport builderSupport)
  {
    // A failing putClass skips every registration after it, and the failure is only logged.
    try {
          // register these classes for the product build
          builderSupport.putClass(ShellScriptInstructions.class.getName());
          builderSupport.putClass(ShellScriptLauncherWriter.class.getName());
          builderSupport.putClass(ShellScriptLaunchScript.class.getName());
          builderSupport.putClass(ShellScriptExtensions.class.getName());
          builderSupport.putClass(AbstractLauncherExtra.class.getName());
      } 
      catch ( IOException ioe ) 
      {
          builderSupport.logEvent( this, "err", ioe );
      }    
  }
  
  
  protected void configureInstructions(Instructions instructions, int start, int range) 
	{
  	instructions.add(instructions.createSetCommand("pbmesg", "Initializing MultiPlatform Application Launcher"));
  	// The verify argument is one less than range, passed as text; range 3 gives "2".
  	instructions.add(instructions.createVerifyCommand("", "", String.valueOf(range - 1)));
  	// This branch runs when the verify step succeeded; the else branch below falls back to a JVM
  	// search.
  	instructions.add(instructions.createIfExpression("resolvedJVMVerified", ""));
  	instructions.add(instructions.createLaunchCommand("", ""));
  	instructions.add(instructions.createElseExpression(""));
  	instructions.add(instructions.createFindJVMCommand("", ""));
  	instructions.add(instructions.createIfExpression("sv", ""));
  	instructions.add(instructions.createLaunchCommand("", ""));
  	instructions.add(instructions.createEndIfExpression(""));
  	instructions.add(instructions.createEndIfExpression(""));
	}

  public Instructions createInstructions()
  {
		return new ShellScriptInstructions();
  }

  public LaunchScript createLaunchScript()
  {
		return new ShellScriptLaunchScript();
  }

  public LauncherWriter createLauncherWriter()
  {
		ShellScriptLauncherWriter slw = new ShellScriptLauncherWriter();
	  // Append order sets the order of the script text in the launcher, and the writer counts
	  // these bytes when it computes file offsets, so both scripts must be added before it writes.
	  slw.addPlatformSpecificScript( getPreLaunchCondition() );
		slw.addPlatformSpecificScript( getPartitionExpansionScript() );
    return slw;
  }

  protected String getPartitionExpansionScript()
  {
      return ShellScriptExtensions.getPartitionExpansionScript();
  }
  
  protected String getPreLaunchCondition()
  {
      return ShellScriptExtensions.getPreLaunchCondition();
  }
    
}
