package com.installshield.wizard.platform.common.jvmservice;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class AbstractJVMServiceImpl extends PureJavaJVMServiceImpl {

    protected void initialized() {
        super.initialized();
    }

    /**
     * Gets the system compatibilities where this service should be used.
     */
    public abstract int getSystemCompatibility();


    public abstract String getPlatformId(); 

    /** 
     * Returns the platform program to build the stub properties file.
     *
     * @return the platform specific program to be used for building the stub properties file.
     * @exception ServiceException if there was some problem obtaining this value.
     *
     */
    protected abstract String getPlatformLauncherResource() throws ServiceException;
	
    /**
     * Writes a temporary key=value file that asks the platform launcher to search for a JVM and
     * returns its path. The JVMFILE keys are numbered from 0, and a null array writes none.
     */
    protected String createSearchInput( String [] jvmFiles )
        	throws ServiceException
    {
        try {
            String tmp = FileUtils.createTempFile();
            FileWriter fw = new FileWriter( tmp );
            BufferedWriter bw = new BufferedWriter( fw );
            bw.write( "ACTION=SEARCHJVM" );
            bw.newLine();
            if ( jvmFiles != null ) {
                for ( int i = 0; i < jvmFiles.length; i++ ) {
                    bw.write( "JVMFILE" );
                    bw.write( String.valueOf( i ) );
                    bw.write( "=" );
                    bw.write( jvmFiles[i] );
                    bw.newLine();	
                }
            }

            bw.write( "VERIFY_JAR" );
            bw.write( "=" );
            bw.write( getVerifyClasspath() );
            bw.newLine();	
			
            // A log file is requested only when the is.debug system property is set.
            if ( System.getProperty( "is.debug" ) != null ) {
                bw.write( "LOG=jvmfind.log" );
                bw.newLine();
            }
            bw.flush();
            // Closing the FileWriter after the flush is enough, since the BufferedWriter holds no
            // other resource.
            fw.close();
            return tmp;
        }
        catch ( IOException ex ) {
            // Every I/O failure is reported as ServiceException code 315.
            throw new ServiceException( 315, 
                                        "could not write JVM search input file: " + ex );
        }
    }	

    /**
     * Writes a temporary input file that asks the launcher to install a bundled JRE into destDir
     * and returns its path. The jvmKey argument is not written.
     */
    protected String createInstallInput( String bundledJre, 
                                         String jvmKey,
                                         String destDir )
        	throws ServiceException
    {
        try {
            String tmp = FileUtils.createTempFile();
            FileOutputStream fos = new FileOutputStream( tmp );
            // Uses the platform default character encoding.
            BufferedWriter bw = new BufferedWriter( new OutputStreamWriter( fos ) );
            bw.write( "ACTION=INSTALL_JVM" );
            bw.newLine();
            bw.write( "BUNDLED_JRE" + "=" + bundledJre );
            bw.newLine();
            bw.write( "DESTINATION_DIR" + "=" + destDir );
            bw.newLine();			
			
            if ( System.getProperty( "is.debug" ) != null ) {
                bw.write( "LOG=jvminst.log" );
                bw.newLine();
            }
            bw.flush();
            fos.close();
            return tmp;
        }
        catch ( IOException ex ) {
            throw new ServiceException( 315, 
                                        "could not write JVM search input file: " + ex );
        }	}

    /** 
     * Returns the verify class program to build the stub properties file.
     *
     * @return the verify class program to be used for building the stub properties file.
     * @exception ServiceException if there was some problem obtaining this value.
     *
     */
    protected abstract String getVerifyClassResource() throws ServiceException;

}
