package com.installshield.wizard.platform.common.distribution;

import com.installshield.util.FileUtils;
import com.installshield.util.jvm.IndexEntry;
import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.LaunchScript;
import com.installshield.util.jvm.LauncherEntry;
import com.installshield.util.jvm.LauncherWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Builds a shell-script launcher: the stub, the platform scripts, a FILEINDEX table, the launch
 * script and instructions, then each payload file starting on a 1024-byte boundary.
 */
public class ShellScriptLauncherWriter extends LauncherWriter
{
  private Vector indexEntrySupport = new Vector();
  private Vector fileIndexTable = new Vector();
  private StringBuffer platformSpecificScript = new StringBuffer();  

  // constants
  static String FILEINDEX = "FILEINDEX";
  static String FILEINDEX_COUNT = "FILEINDEXCOUNT";
  static int MAX_FILE_ENTRY_SIZE = 256;  
  static int FIXED_ENTRY_SIZE_TOTAL = 44;
  static int NO_OF_DELIMITERS = 7;
  /**
   * Room left for the file name in a 256-character entry: 256 - 44 - 7 = 205 characters.
   */
  static int MAX_FILE_NAME_SIZE = MAX_FILE_ENTRY_SIZE - FIXED_ENTRY_SIZE_TOTAL - NO_OF_DELIMITERS;
  static int FILE_OFFSET_BOUNDARY = 1024;

  public ShellScriptLauncherWriter() 
  {
  }

  /**
   * Adds a platform specific script to the launcher payload.
   *
   * @param script a platform specific script to add to the payload.
   */
  public void addPlatformSpecificScript(String script)
  {
    this.platformSpecificScript.append(script);
  }


  private int calculatePadding(int currentSize)
  {
    // A size already on a boundary still gets a full 1024 bytes of padding, never zero; for
    // example 1024 gives 1024 and 1030 gives 1018.
    return FILE_OFFSET_BOUNDARY - (currentSize % FILE_OFFSET_BOUNDARY);
  }

  /**
   * Zero-pads to the given number of upper-case hex digits; for example 255 with 8 digits gives
   * "000000FF". A value needing more digits than given yields an empty string.
   */
  private String convertToHexString(int intToConvert, int digits)
  {
    String tmpStr = Integer.toHexString(intToConvert).toUpperCase();
    char [] hexStr = new char[digits];

    if ((tmpStr != null) && (tmpStr.length() > 0) && (tmpStr.length() < digits))
    {
      // fill in leading "0"s
      int i = 0;
      while (i < (digits - tmpStr.length()))
      {
        hexStr[i] = '0';        				
        ++i;
      }

      // copy in the part we get from hex string conversion
      for (int j = 0; ((i < digits) && (j < tmpStr.length())); ++i)
      {
        hexStr[i] = tmpStr.charAt(j);
        ++j;
      }
    } // if format from Java is of correct length
    else if ((tmpStr != null) && (tmpStr.length() == digits))
    {
      tmpStr.getChars(0, tmpStr.length(), hexStr, 0);
    } // could not format correctly
    else
    {
      hexStr = new char[0];      
    }

    return new String(hexStr);    
  }
 
  /** 
   * Creates a file table entry for each product file.
   * The entry has the following format:
   * FILEINDEXX=filetype:fileid:filesize:fileoffset:filenameminusdir:compression:decompresscount:decompressedsize
   * where:
   * X is a number starting from 0 and increment as for each file entry (e.g., 0, 1, 2 and so on.) denoting the index into the table
   * filetype is 2 hex digits 
   * fileid is 8 hex digits 
   * filesize is 8 hex digits 
   * fileoffset is 8 hex digits 
   * filenameminusdir represents the file name with no directory information 
   * compression is 2 hex digits, 1 if the file is compressed, otherwise 0
   * decompresscount will be a 8 hex digit 
   * decompressedsize will be a 8 hex digit 
   */
  String createFileIndexEntry(IndexEntry entry, int indexId)
  {
    // Names longer than MAX_FILE_NAME_SIZE are cut short in the entry itself, so the caller's
    // IndexEntry is changed too.
    if (entry.fileNameOnly.length() > MAX_FILE_NAME_SIZE)
    {
      entry.fileNameOnly = entry.fileNameOnly.substring(0, MAX_FILE_NAME_SIZE);
    }
    
    StringBuffer tmpEntry = new StringBuffer();
    tmpEntry.append(FILEINDEX).append(indexId).append('=');
    tmpEntry.append(convertToHexString(entry.fileType, 2)).append(":");
    tmpEntry.append(convertToHexString(indexId, 8)).append(":");
    tmpEntry.append(convertToHexString(entry.byteLength, 8)).append(":");
    tmpEntry.append(convertToHexString(entry.offset, 8)).append(":");
    tmpEntry.append(entry.fileNameOnly).append(":");
    tmpEntry.append(convertToHexString((entry.isCompressed ? 1 : 0), 2)).append(":");
    tmpEntry.append(convertToHexString(entry.decompressedFileCount, 8)).append(":");
    tmpEntry.append(convertToHexString(entry.decompressedSize, 8)).append('\n');

    return tmpEntry.toString();
  }         

  /**
   * Creates a table which is a collection of all the files that are part of the distribution.
   * The key to this table is the index value.
   * The value of each row in the table is a symbol in the script that points to the file offset
   * and its size.
   *
   */
  private void createFileIndexTable() throws IOException
  {
    long totalProductSize = 0;
    // A second write() builds the table anew.
    indexEntrySupport.removeAllElements();
    fileIndexTable.removeAllElements();
    long stubSize = LauncherWriter.getInputStreamSize(getLauncherStub().openStream());
    
    // Offsets count the bytes of the platform script as write() emits them.
    int currentOffset = (int)stubSize + platformSpecificScript.toString().getBytes().length;

    //set up the fileIndex vector.  The offset inside this vector will represent the key (file index)
    long sizeOfCurrentEntry = 0;
    LauncherEntry launcherEntry = null;
    for (int i = 0; i < getEntries().size(); ++i)
    {
      launcherEntry = (LauncherEntry)getEntries().elementAt(i);
      if ( launcherEntry != null )
      {
        // Instructions and the launch script sit before the payload, so they only move the offset
        // and get no index entry.
        if ((launcherEntry instanceof Instructions)
                  ||
            (launcherEntry instanceof LaunchScript))
        {
          sizeOfCurrentEntry = launcherEntry.calculateSize();
          currentOffset += sizeOfCurrentEntry;
        }   // if entry is LaunchScript or Instructions
        else
        {
          indexEntrySupport.addElement(new IndexEntry(launcherEntry.getType(), 
                                                      (int)launcherEntry.calculateSize(), 
                                                      0,
                                                      launcherEntry.getName(), 
                                                      launcherEntry.isCompressed(), 
                                                      (int) launcherEntry.getDecompressedFileCount(),
                                                      (int) launcherEntry.calculateTotalDecompressedSize()));
        }                                               
      } // if entry exists
    }  // for i is entries vector size
    
    IndexEntry entry = null;
    int i;
    for (i = 0; i < indexEntrySupport.size(); ++i )
    {
      // the entry in bytes as write() emits it; its offset field has a fixed width, so the
      // offset not yet known does not change the size
      totalProductSize += createFileIndexEntry((IndexEntry)indexEntrySupport.elementAt(i), i).getBytes().length;
    }

    int indexFileCount = i;
    // + 1 ->  =;
    totalProductSize += FILEINDEX_COUNT.length() + 1 + Integer.toString(i).length() + 1;
    // Everything before the payload: the stub, the scripts, the predicted index table and the
    // launch script with the instructions.
    totalProductSize += currentOffset;
    int paddingBytes = calculatePadding((int)totalProductSize);
    // The first payload file starts after the padding that write() adds after the instructions;
    // these sizes must match what write() really emits or every offset will be wrong.
    currentOffset = (int)totalProductSize + paddingBytes;
        
    for (int j = 0; j < indexFileCount; ++j)
    {
      entry = ((IndexEntry)indexEntrySupport.elementAt(j));
      entry.offset = currentOffset;

      // Each file is followed by the same padding that pad() writes after entry.write(), so the
      // next offset lands on a 1024-byte boundary.
      paddingBytes = calculatePadding((int)entry.byteLength);
  
      currentOffset += ((int)entry.byteLength) + paddingBytes;
      String tmpResultString = createFileIndexEntry(entry, j);      
      fileIndexTable.addElement(tmpResultString);
    }

    StringBuffer tmpBuffer = new StringBuffer();
    // The count line comes last in the table and is also counted in totalProductSize above.
    tmpBuffer.append(FILEINDEX_COUNT).append('=').append(java.lang.Integer.toString(i)).append('\n');
    String tmpResultString = tmpBuffer.toString();
    fileIndexTable.addElement(tmpResultString);
  }

  /**
   * Fills with '#' up to the next 1024-byte boundary and returns the total stream size. A full
   * 1024 bytes are added when the size is already on a boundary.
   */
  private int pad(DataOutputStream dos,int writtenSoFar) throws IOException
  {
    long paddingBytes = calculatePadding(writtenSoFar);

    for (int i = 0; i < paddingBytes; ++i)
    {
      dos.writeByte('#');
    }
    
    return dos.size();
  }

  /**
   * Builds and writes out the launcher file.
   */
  public void write() throws IOException 
  {
    // Make sure that builder has everything it needs to build the jar.
    validate();

    /* Figure out the offsets of the entries. These include the stub, the
       platform specific scripts, the index table, the launch script and
       the instructions that come before the entries. */
    createFileIndexTable();

    DataOutputStream output = new DataOutputStream( new FileOutputStream( getFileName() ));

    try {
      // now write the stub
      InputStream stubIn = getLauncherStub().openStream();
      try {
        FileUtils.copy(stubIn, output);
      }
      finally {
        stubIn.close();
      }

      ByteArrayOutputStream indexTableOutput = new ByteArrayOutputStream();
      
      indexTableOutput.write(platformSpecificScript.toString().getBytes());
    
      indexTableOutput.writeTo(output);    
      indexTableOutput.flush();
      indexTableOutput.reset();

      String tmpString = null;

      // write the file index table
      for (int i = 0; i < fileIndexTable.size(); ++i)
      {
        tmpString = (String)fileIndexTable.elementAt(i);          
        indexTableOutput.write(tmpString.getBytes());          
      }      

      indexTableOutput.writeTo(output);
      indexTableOutput.flush();
      indexTableOutput.close();
      
      // write the launch script, if not outer launcher.
      if ( !isOuterLauncherWriter() ) 
      {
        LaunchScript ls = getLaunchScript();
        ls.write( output );  
      }
          
      // write the instructions    
      Instructions inst = getInstructions();    
      inst.write( output );

      int sizeOfOutput = output.size();
      // Padding is based on the total size written so far, so the first payload file starts at the
      // boundary predicted in createFileIndexTable.
      pad(output, sizeOfOutput);

      // write all components
      for (int i = 0; i < getEntries().size(); i++) {
        LauncherEntry entry = (LauncherEntry)
          getEntries().elementAt(i);
          
        if ( entry != null )
        {          
          // Instructions and the launch script were already written above, so they are skipped
          // here.
          if ( !(entry instanceof com.installshield.util.jvm.Instructions) &&
               ! (entry instanceof com.installshield.util.jvm.LaunchScript) )
          {
            // Pads based on the value entry.write returns; createFileIndexTable computes this
            // padding from the entry's byteLength, so the two must agree.
            pad(output, entry.write( output ));
          }
        }
      }      

    } // try
    finally{
      // close the creator stream
      try {
        output.flush();
        output.close();
      }
      catch( IOException e1 ) {
      }
    }
  }  
}
