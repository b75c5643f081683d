import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * This class loads the gptsbinstlms90 library and runs the native
 * install setup for the product
 *
 ************************************************************************/
public class InstallLSetup
        extends WizardAction {
    /**
     * Instances are created by the wizard framework, which needs a public no-argument constructor.
     */
    public InstallLSetup() {
    }

    /**
     * Implemented in libgptsbinstlms90.so, so it can only be called after the library is loaded in
     * execute.
     */
    public native long ismpPrdInstallSetup(String productName,
            String productCode,
            int abandon,
            String mediaPath);

    /*
       Overridden method from WizardAction.
     */
    public void execute(WizardBeanEvent evt) {
        try {
            //Get the class path
            String s = System.getProperty("java.class.path");

            //get the last index of libgptsbinstlms90.so
            int libIndex = s.lastIndexOf("libgptsbinstlms90.so");

            //get the substring, this should give the directory where the library is
            String head = s.substring(0, libIndex - 1);
            // The library path is found from the class path, whose entries are separated by ':'.
            // With "a.jar:/opt/x/libgptsbinstlms90.so", head is "a.jar:/opt/x" and colonIndex is 5.
            int colonIndex = head.lastIndexOf(":");
            // Takes the text after the last ':' and up to the file name, giving "/opt/x/". If the
            // name is absent, libIndex is -1 and substring throws, which the Exception handler catches.
            s = s.substring(colonIndex + 1, libIndex);
            s = s + "libgptsbinstlms90.so";

            // load the libgptsbinstlms90.so library
            Runtime.getRuntime().load(s);

            //product code
            String pCode = "8AAE6026D2E0D5D9881F4DDFFBD76F36";
            String pName = "GUPTA SQLBase 9.0.0";

            //installer path
            String pkg = this.resolveString(
                    "$J(INSTALLDIR_LINUX_WITHSPACE)");
            int forceInstall = 1;
            ismpPrdInstallSetup(pName, pCode, forceInstall,
                    pkg);

            return;
        }
        catch (UnsatisfiedLinkError ule) {
            JOptionPane.showMessageDialog(null,
                    "Cannot load gptsbinstlms90 library. So the \t\t\t\t\t\t\t\t\tinstallation will not continue.");
            // Ends the whole installer after the dialog, so no later wizard step runs.
            System.exit(1);

            return;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                    "Cannot load gptsbinstlms90 library. So the \t\t\t\t\t\tinstall will not continue.");
            e.printStackTrace();
            System.exit(1);

            return;
        }
    }

    /* another overridden method from WizardAction
     */
    public void build(WizardBuilderSupport support) {
        try {
            // Registers this class with the builder so it is packaged with the installer.
            support.putClass("InstallLSetup");
        } catch (IOException err) {
        }
    }

}
