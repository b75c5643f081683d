import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

public class RemoveUnwanted extends WizardAction 
{
	/**
	 * Root path of the product tree that holds the uninstallerArchive property.
	 */
	private static final String PRODUCT_URL = "/product.xml";
    public void execute(WizardBeanEvent evt) 
    {
    	try 
        {
    		// get the reference to the product service
            ProductService productService = (ProductService)this.getService("productService");
            // the uninstaller archive which is to be removed
            String location = ((UninstallerArchive)productService.getProductTreeProperty(PRODUCT_URL, "uninstallerArchive")).getInstallLocation();
            // The archive location is relative, so it is joined onto the absolute install
            // directory.
            String absoluteLoc = this.resolveString("$P(absoluteInstallLocation)");
            // the absolute path of the uninstaller relative to the product setup
            String path = absoluteLoc+System.getProperty("file.separator")+location;
            System.out.println(location);
            System.out.println("path "+path);
            SystemUtilService ss = (SystemUtilService)this.getService("systemUtilService");
            // call deleteDirectoryOnExit to have the uninstaller archive deleted on exit
            ss.deleteDirectoryOnExit(path,true);
        } catch (ServiceException se) {
        	// A missing service is only logged, and the uninstaller archive is then left in place.
        	System.out.println(se.toString());
        }
    }
    /**
     * Services named here are bundled at build time so getService can find them when the wizard
     * runs.
     */
    public void build(ProductBuilderSupport support) {
		support.putRequiredService("systemUtilService");
		support.putRequiredService("win32RegistryService");
        support.putRequiredService("productService");
    }

}
