package com.installshield.wizardx.ascii;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
	* Provides routines to systematically modify ASCII files.  This object contains
	* master ASCII file information and the results of searches through the file.  It
	* is used to perform the various ASCII file modification procedures provided by
	* the AsciiFileEditorBean.	
	*/
public class ModifyFile {
    
    static final int NONE = -1;
    static final int BEGINNING = 0;
    static final int END = 1;
    static final int BEFOREFIRST = 2;
    static final int BEFORELAST = 3;
    static final int BEFOREEVERY = 4;
    static final int AFTERFIRST = 5;
    static final int AFTERLAST = 6;
    static final int AFTEREVERY = 7;
    static final int DONOTHING = 8;
    
    static final int ALWAYS = 0;
    static final int NEVER = 1;
    static final int IFGREATER = 2;
    
    public static final int FIRST = 0;
    public static final int LAST = 1;
    public static final int EVERY = 2;
    
    public static final int BEG_LINE = 0;
    public static final int END_LINE = 1;
    public static final int BEG_TOKEN = 2;
    public static final int END_TOKEN = 3;
    public static final int LAST_TOKEN = 4;
    
    public static final int BEG_FILE = 0;
    public static final int END_FILE = 1;
    public static final int NO_ACTION = 2;
    
    public static final int APPEND = 0;
    public static final int PREPEND = 1;
    public static final int REPLACE = 2;
    public static final int DELETE = 3;
    
    private AsciiFileUpdateSupport support;
    
    private String fieldFile = new String();
    private boolean caseSensitive = false;
    private int occurrenceFrequency = FIRST;
    private int returnPosition = BEG_TOKEN;
	private int tokensNotFound = NO_ACTION;
	private java.util.Vector match = new java.util.Vector();
    private java.util.Vector logAdd = new java.util.Vector();
	private SearchResult results[] = null;
    private java.util.Vector allLines = new java.util.Vector();
    private String backUpFile = null;
    private String commentChar = null;
    private FileService fileService = null;
    private int location = APPEND;
    private boolean includeSearchLines = true;
    private boolean ignoreCommentLines = true;
    private boolean overwriteExisting = false;
    private String fileEncoding = "";
    
	/**
		* Constructs a ModifyFile object with the given support object.		
		*/
	public ModifyFile(AsciiFileUpdateSupport support) {
		this.support = support;
	}

	/**
		* Adds a 'comment character' to the beginning or end of 
		* all lines in all search results.
		*/
	public void addComment() {
		int lineNum;
		int position;
        String origLine;
        String newLine;
        // Results are applied first to last here. This is safe because a result only changes the
        // text within its own line and never the line count.
        SearchResult[] tempResults = getASCIISearchResults();
        
        if(tempResults != null) {
            for(int i = 0; i < tempResults.length; ++i) {
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
                origLine = (String)getAllLines().elementAt(lineNum);
                
                if(position == BEG_LINE)
                    newLine = getCommentChar().concat(origLine);
                else {
                    // A position at or past the end of the line appends the comment string, which
                    // keeps substring from being called out of range.
                    if(position >= origLine.length())
                        newLine = origLine.concat(getCommentChar());
                    else {
                        newLine= new StringBuffer(
                            origLine.substring(0,position)).append(
                            getCommentChar()).append(
                            origLine.substring(position)).toString();
                    }
                }
                
                getAllLines().setElementAt(newLine, lineNum);
                getLogAdd().addElement("/ADD COMMENT/");
            }
        }
	}

	/**
		* Inserts the given values as comment lines at every search result. If a
		* result position lies inside a line, that line is split there first.
		* @param values The String(s) to be inserted as comment lines.
		*/	
	public void addCommentLine(String values[]) {
		int lineNum;
        int position;
        String curLine;
        String tmpStrPart1;
        String tmpStrPart2;
        SearchResult[] tempResults = getASCIISearchResults();

        if(tempResults != null) {
            // Results are applied from last to first, so a line split or insertion never shifts
            // the line numbers of results still to be handled, because those all lie on earlier or
            // equal lines.
            for(int i = tempResults.length - 1; i >= 0; --i) { 
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
                // An empty file has no line to read, so the current line is treated as empty. Any
                // nonzero position then counts as end of line and inserts after line 0.
                if(!getAllLines().isEmpty())
                    curLine = (String)getAllLines().elementAt(lineNum);
                else curLine = new String();

                if(position == BEG_LINE)
                    addCommentLineAt(values, lineNum);
                else {	    
                    if(position >= curLine.length())
                        addCommentLineAt(values, lineNum + 1);
                    else {
                        // When the position lies inside the line, the line is split in two. The
                        // text before the position stays on this line, the rest moves to the next
                        // line, and the comment lines go between the two halves.
                        tmpStrPart1 = curLine.substring(0, position);
                        tmpStrPart2 = curLine.substring(position);
                        getAllLines().setElementAt(tmpStrPart1, lineNum);
                        getAllLines().insertElementAt(tmpStrPart2, lineNum + 1);
                        addCommentLineAt(values, lineNum + 1);
                    }
                }
            }
        }
	}

	/**
		* Inserts given value as comment line at given line number.
		* @param values The String(s) that is to be inserted
		* @param lineNumber Line Number where String is to be inserted
		*/
	public void addCommentLineAt(String[] values, int lineNumber) {		
        
		// A null comment string is treated as empty, so the values are inserted without a prefix
		// instead of producing the text "null".
		String commentChar = getCommentChar();
		if (commentChar == null) {
			commentChar = "";
		}
		
		// make sure a comment string that the line must begin with is followed by a space
		if (commentChar.length() > 0 && !commentChar.endsWith(" ")) {
			commentChar += " ";
		}
		
		if (values.length > 1) {
			getLogAdd().addElement(new StringBuffer("/ADD COMMENT LINE AT LINE " + lineNumber + "/").toString());
			for(int j = 0; j < values.length; ++j) {
				getLogAdd().addElement(new StringBuffer(commentChar + values[j]).toString());
				// The post-increment keeps the values in their given order on consecutive lines,
				// starting at lineNumber.
				getAllLines().insertElementAt(new StringBuffer(commentChar + values[j]).toString(), lineNumber++);				  
			}
			
		} else if (values.length == 1) {
			
			getLogAdd().addElement(new StringBuffer("/ADD COMMENT LINE AT LINE " + lineNumber + "/").toString());
			getLogAdd().addElement(new StringBuffer(commentChar + values[0]).toString());
			getAllLines().insertElementAt(new StringBuffer(commentChar + values[0]).toString(), lineNumber);
		}
	}

	/** 
		* Inserts all lines in parameter Vector to all the searched lines. 
		* @param values The Strings that is to be inserted
		*/
	public void addLine(String[] values) {
		int lineNum;
        int position;
        String curLine;
        String tmpStrPart1;
        String tmpStrPart2;
        SearchResult[] tempResults = getASCIISearchResults();

        if(tempResults != null) {
            // The loop runs backwards for the same reason as in addCommentLine: inserting at a
            // later result must not move the line numbers of earlier results.
            for(int i = tempResults.length - 1; i>=0; --i) {
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
                if(!getAllLines().isEmpty())
                    curLine = (String)getAllLines().elementAt(lineNum);
                else curLine = new String();

                if (position == BEG_LINE) 
                    addLineAt(values, lineNum);	    
                else {
                    // A position at or past the line end inserts the new lines after this line
                    // instead of splitting it.
                    if(position >= curLine.length())
                        addLineAt(values, lineNum + 1);
                    else {
                        tmpStrPart1 = curLine.substring(0, position);
                        tmpStrPart2 = curLine.substring(position);
                        getAllLines().setElementAt(tmpStrPart1, lineNum);
                        getAllLines().insertElementAt(tmpStrPart2, lineNum + 1);
                        addLineAt(values, lineNum + 1);
                    }
                }
            }
        }
	}

	/**
		* Add the given lines at the specified line number.
		* @param vct The String(s) that is to be inserted
		* @param lNum  Line Number where String(s) is to be inserted
		*/
	public void addLineAt(String[] vct, int lNum) {
        
		if (vct.length> 1) {
			getLogAdd().addElement(new StringBuffer("/ADD LINES AT LINE " + lNum + "/").toString());
			for(int j=0;j<vct.length;++j){
                getLogAdd().addElement(vct[j]);
                // The lines are inserted one after another starting at lNum, so they end up in the
                // order given.
                getAllLines().insertElementAt(vct[j],lNum++);                  
		    }
        } else if (vct.length == 1) {
            getLogAdd().addElement(new StringBuffer("/ADD LINE AT LINE " + lNum + "/").toString());
            getLogAdd().addElement(vct[0]);
            getAllLines().insertElementAt(vct[0],lNum);
        }
	}

	/**
		* Inserts Strings at all searched  
		* positions and also creates a new lines for each new String formed 
		* @param vct The String that is to be inserted
		*/
	public void addText(String[] vct) {
		int lineNum;
        int position;
        SearchResult[] tempResults = getASCIISearchResults();

        if(tempResults != null) {
            // The loop runs backwards because a multi-string insert adds lines and would shift the
            // line numbers of later results.
            for(int i = tempResults.length - 1; i >= 0; --i) {
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
                addTextAt(vct, lineNum, position);
            }
        }
	}

	/**
		* Inserts Text at the line and position given 
		* @param vct The String that is to be inserted
		* @param lNum  Line Number where String is to be inserted
		* @param cPos Character Position in lNum where String is to be inserted
		*/
	public void addTextAt(String[] vct, int lNum, int cPos) {
        
		if (vct.length > 0) {
		    String tmpStrCurr = vct[0];
	        String tmpStrPart2 = new String();
	        String newLine = new String();

			getLogAdd().addElement(new StringBuffer("/ADD TEXT AT LINE: " + lNum + " POSITION: " + cPos + "/").toString());
			getLogAdd().addElement(tmpStrCurr);

			String tmpStrPart1 = new String();
			if (!getAllLines().isEmpty())
			    tmpStrPart1 = (String)getAllLines().elementAt(lNum);
			
            // With more than one string, the text after the insertion point is carried to the end
            // of the last inserted line. With one string, the existing text stays on the same
            // line.
            boolean multipleStrings = (vct.length > 1) ? true : false;			
			
	        // BEG_LINE is 0, so position 0 and "beginning of line" are the same case here.
	        if (cPos == BEG_LINE) {
	            if (multipleStrings) {
	                newLine = tmpStrCurr;
	                tmpStrPart2 = tmpStrPart1;
	            } else {
			        newLine = tmpStrCurr.concat(tmpStrPart1);
	            }
	        } else if(cPos >= tmpStrPart1.length()) {
	            newLine = tmpStrPart1.concat(tmpStrCurr);			
	        } else {
	            if (multipleStrings) {
				    newLine= new StringBuffer(tmpStrPart1.substring(0, cPos)).append(tmpStrCurr).toString();
	                tmpStrPart2 = tmpStrPart1.substring(cPos);
	            } else {			
				    newLine= new StringBuffer(tmpStrPart1.substring(0,cPos)).append(tmpStrCurr).append(tmpStrPart1.substring(cPos)).toString();
	            }
			}
			getLogAdd().addElement(newLine);
            
            // Add new text at given line number
			if (!getAllLines().isEmpty()) {
                getAllLines().setElementAt(newLine, lNum);
            } else { 
                getAllLines().addElement(newLine);
            }

            // Add any remaining lines to new lines
			for (int j=1; j < vct.length; ++j) {
			    tmpStrCurr = vct[j];			    
                // The carried-over tail is attached only to the last string. For example,
                // inserting {"A","B"} at position 2 of "xyz" gives the lines "xyA" and "Bz".
                if (j + 1 == vct.length) {
                    tmpStrCurr = tmpStrCurr.concat(tmpStrPart2);
                }
                getLogAdd().addElement(tmpStrCurr);
                getAllLines().insertElementAt(tmpStrCurr, ++lNum);
			}
		}
	}

	/**
		* Check whether there are any search results. 
		* @return true if there are matches, otherwise false.
		*/
	public boolean areMatches() {
		// A null result array and an empty one both count as no matches.
		if (getASCIISearchResults() == null || getASCIISearchResults().length <= 0)
			return false;
		return true;
	}

	/**
		* Back up the file before modifications are saved to it.  The 
		* backup file is created in the same directory as the original file.
		* If the file name is AAA.txt, the copy will be called AAA.000.  
		* If this file exists already, the next free extension is used (AAA.001, etc.).
		* @exception com.installshield.wizard.WizardException
		*/
	public void backupFile() throws com.installshield.wizard.WizardException {
	    try {
    		// The backup is made only once per object. Once backUpFile is set, later calls reuse
    		// it and do not copy again.
    		if (backUpFile == null) {
	    		backUpFile = getFile();			
    			String strip = fileService.getName(backUpFile);
		    		// Only the last extension is stripped, so "a.b.txt" becomes "a.b" and the
		    		// backup is named "a.b.000".
		    		int index = strip.lastIndexOf(".");
			    	if (index > -1) {
				      	strip = strip.substring(0,index);
			    	}
			    
				    backUpFile = fileService.createFileName(fileService.getParent(backUpFile),strip);
    				
	    			boolean foundAvailable = false;
		    		// The loop tries extensions 000 through 998 and takes the first that does not
		    		// exist.
		    		for (int i=0;i<999 && foundAvailable == false;++i) {
			    		if (fileService.fileExists(backUpFile + "." + threeDigitExtension(i)) == false ) {
				    		backUpFile = backUpFile + "." + threeDigitExtension(i);
					    	foundAvailable = true;
    					}
	    			}
	
					   // fall back to .000 when no free extension was found
						if (foundAvailable == false)
							backUpFile += ".000";
	
					fileService.copyFile(getFile(),backUpFile, true);
					
					getLogAdd().addElement(new StringBuffer("ASCII file backed up to " + backUpFile + ".").toString());
		    	}
				} catch (ServiceException e) {
				// The failure is logged with a warning before it is rethrown to the caller.
				support.logEvent(this,"wrn",new StringBuffer("Could not backup the ASCII file " + getFile() + ".").toString());
				throw new com.installshield.wizard.WizardException(e);
		}
	}

	/** 
		* Delete the lines(s) that have been searched for. 
		*/
	public void deleteLine() {
		int lineNum;
        SearchResult[] tempResults = getASCIISearchResults();

        if(tempResults != null) {
            // Lines are deleted from last to first so the remaining line numbers stay valid.
            // Results at or past the current line count are skipped, and so is a further result
            // on a line already deleted.
            for(int i = tempResults.length - 1; i >= 0; --i) {
                lineNum = tempResults[i].getLineNum();
                if(lineNum < getAllLines().size() && (i == tempResults.length - 1 || tempResults[i + 1].getLineNum() != lineNum)) {
                    getLogAdd().addElement(new StringBuffer("/DELETE LINE: " + lineNum + "/").toString());
                    getLogAdd().addElement(getAllLines().elementAt(lineNum));
                    getAllLines().removeElementAt(lineNum);			
                }
            }
        }
	}

	/**
		* Delete lines between the first and second line
		* @param startLineNum Begin deleting Line Number
		* @param lastLineNum End deleting Line Number.  The two given lines are only
		* deleted when search lines are included.
		*/
	public void deleteLinesBetween(int startLineNum, int lastLineNum) {
	    int lineNum;
	    int lineEnd;
		// When search lines are excluded, both end lines are kept. For example, lines 3 and 7
		// delete only 4 through 6.
		if(getIncludeSearchLines()) {
		    lineNum = startLineNum;
		    lineEnd = lastLineNum;
		} else {
		    lineNum = startLineNum + 1;
		    lineEnd = lastLineNum - 1;
		}
		// Adjacent start and end lines with search lines excluded leave an empty range, so nothing
		// is deleted or logged.
		if(lineEnd < lineNum)
		    return;
            
		getLogAdd().addElement(new StringBuffer("/DELETE LINES BETWEEN LINE: " + lineNum + " AND LINE: " + lineEnd + "/").toString());
        // Every removal shifts the next line down to lineNum, so the same index is removed lineEnd
        // - lineNum + 1 times.
        for(int i = lineNum; i <= lineEnd; ++i) {
			getLogAdd().addElement(getAllLines().elementAt(lineNum));
			getAllLines().removeElementAt(lineNum);			
		}		
	}
    /**
    * Delete the string given in the argument from the searched lines .
    * @return true if text was deleted, else false
    */

    public boolean deleteText(String text){
		int lineNum;
        int position;
        String origLine;
        String newLine;
        SearchResult[] tempResults = getASCIISearchResults();
        
		boolean itemChanged = false;
        if(tempResults != null) {

            for(int i = 0; i < tempResults.length; ++i) {
                getLogAdd().addElement("/DELETE TEXT/");
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
                origLine = (String)getAllLines().elementAt(lineNum);
                
			// The search starts at the result position, so only an occurrence at or after that
			// position is deleted. Only the first such occurrence on the line is removed.
			int index = origLine.indexOf(text,position);

			if(index == -1) {
			  getLogAdd().addElement(new StringBuffer("Could not find text: " + text + " on line: " + lineNum + " after position: " + position).toString());
			} else {                 
                          newLine = new String();
                
                	  // The line is rebuilt from the parts before and after the matched text. For
                	  // example, deleting "bc" from "abcd" gives "ad".
                	  if(index > 0)
		                    newLine = origLine.substring(0,index);

	                  if (index+text.length() < origLine.length())
                  		    newLine= newLine.concat(origLine.substring(index+text.length()));

			  getLogAdd().addElement(new StringBuffer("Deleted text: " + text + " on line: "  + lineNum + " at position: " + index).toString());
		
	                  getAllLines().setElementAt(newLine,lineNum);

			  itemChanged = true;
	    	}                	
	      }
        }
	return (itemChanged);
    }                             
	/**
		* Get last position in the file as a search result.
		* <P>This object is not correct to use as the true end of file 
		* object because SearchResult is a LineNum, character Position object. 
		* This object is only intended for use in storing the results to be this position. 
		* for future use.</P>
		* @return SearchResult a search results object holding the last line number and the position after its last character
		*/
	public SearchResult endOfFile() {
		// In an empty file, the end and the start of the file are the same position, (0,0).
		if (getAllLines().isEmpty())
			return startOfFile();
			
		// The position is the length of the last line, one past its last character, which the edit
		// routines treat as end of line.
		return new SearchResult(getAllLines().size()-1,getAllLines().lastElement().toString().length());
	}

	/**
		* Return SearchResults object that holds search results.
		* @return AsciiSearchResults Search Result.
		*/
	public SearchResult[] getASCIISearchResults() {
		return results;
	}

    /** Get the entire file's content, one String per line. */
    public java.util.Vector getAllLines() { return allLines; }

  /**
   * Return the backup file for the file being changed
   */
  
  public String getBackUpFile() { return backUpFile; }


	/**
		* @return boolean  A flag that indicates whether the search string and text 
		* under consideration for a match are case sensitive or case insensitive.
		*/
	public boolean getCaseSensitive() {
		return caseSensitive;
	}

	/**
		* Get the ASCII comment character
        * @return The ASCII comment character
		*/
	public String getCommentChar() {
		return commentChar;
	}

	/**
		* Return the Master ASCII File's Path.
		* @return Master ASCII File's Path
		*/
	public String getFile() {
		return fieldFile;
	}

    /**
    * Returns the given encoding unchanged.
    * @return String
    */
    public String getFileEncoding(String encoding) {
      // The argument is returned as given. The encoding stored by setFileEncoding is not read
      // here.
      return encoding;
    }

  /**
   * Returns the fileService.
   */
  public FileService getFileService() {
    return fileService;
  }

    /**
        * Get the boolean  A flag that indicates whether to search, or not to search, 
        * the content of lines for matches at lines that exist as comments.
        * @return boolean The search-comments flag.
        */
	public boolean getIgnoreCommentLines() {
		return ignoreCommentLines;
	}

	/**
	* Returns whether the line containing searched text will be included in
	* operations on lines in all or just between lines specified.
	* @return boolean
	*/
	public boolean getIncludeSearchLines() {
		return includeSearchLines;
	}

	/** Get the Location (APPEND = 0, PREPEND = 1, REPLACE = 2, DELETE = 3) used when setting a variable.
	*/
	public int getLocation() {
		return location;
	}

	/**
		* Get the Log object that holds change values to be added to Log Panel.
		* @return Vector that holds change log
		*/
	public java.util.Vector getLogAdd() {
		return logAdd;
	}

	/**
		* Return the Strings to be searched for in the lines of the Master ASCII File.
		* @return The Strings to be searched for in the lines of the Master ASCII File
		*/
	public java.util.Vector getMatch() {
		return match;
	}

	/**
		* Get the occurence frequency.
		* @return indicates first and last result occurence.
		*/
	public int getOccurrenceFrequency() {
		return occurrenceFrequency;
	}

	/**
	   * Tells whether to overwrite the existing file or not.
	   */
	public boolean getOverwriteExisting() {
		return overwriteExisting;
	}

	/** 
		* Returns the value indicating which character position of a matching line
		* is returned as the search result.
		* @return Position of first or last set token in a string
		*/
	public int getReturnPosition() {
		return returnPosition;
	}

	/**
		* Get the action to be taken if the items being searched for are not found in
		* an ASCIIFileEditor segment.
		* @return  indicates the action to be taken if the items being searched for are not found in the segment.
		*/
	public int getTokensNotFound() {
		return tokensNotFound;
	}

	/**
		* Loads the master ASCII file ....
		*/
	public boolean loadFile() throws com.installshield.wizard.WizardException {
	    int i = 0;
	    boolean master = false; 
		// Lines from any earlier load are cleared, so a new load never mixes in old content.
		getAllLines().removeAllElements();
		
		try {
        	master = fileService.fileExists(getFile()); 
        	String[] curContents = new String[0];
			
			// An existing file is read only when it is not to be overwritten. A missing or
			// overwritten file starts with no lines.
			if (master && overwriteExisting == false) {
				
				// An encoding that is null or only blanks falls back to the file service's default
				// read.
				if (fileEncoding != null && fileEncoding.trim().length() > 0) {
					curContents = fileService.readAsciiFile(getFile(), fileEncoding);
				} else {				  
					curContents = fileService.readAsciiFile(getFile());
				}					  
					getLogAdd().addElement(new StringBuffer("Reading in ASCII file " + getFile() + ".").toString());				 
			} else if (master == false) {
	    			getLogAdd().addElement(new StringBuffer("ASCII file " + getFile() + " does not exist and will be created.").toString());				 
			} else {
				getLogAdd().addElement(new StringBuffer("ASCII file " + getFile() + " will be overwritten.").toString());				  
			}				  
				   
			for(i = 0; i < curContents.length; ++i)					
        				getAllLines().addElement(curContents[i]);
		    } catch (ServiceException e) {
		    	throw new com.installshield.wizard.WizardException(e);
		}

		// The return value tells whether the file existed, even when its content was discarded
		// because of overwriting.
		return master;
	}

	/** 
		* Writes changes to the log.		
		*/
	public void logChanges() {
        Enumeration enumeration =getLogAdd().elements();
        while(enumeration.hasMoreElements()) 
            support.logEvent(this,"msg2",enumeration.nextElement());
	}

	/**
		* Inserts the given String at all searched line 
		* @param vct The Strings that is to be inserted
		*/
	public void replaceLine(String[] vct) {
		int lineNum;
        SearchResult[] tempResults = getASCIISearchResults();

        if(tempResults != null) {
            // Lines are replaced from last to first because a replacement with several lines
            // changes the line count. A line with several results is replaced once.
            for(int i = tempResults.length - 1; i >= 0; --i) {
                lineNum = tempResults[i].getLineNum();
                if(i == tempResults.length - 1 || tempResults[i + 1].getLineNum() != lineNum)
                    replaceLineAt(vct,lineNum);
            }
        }
	}

	/**
		* Replace Line with the given String at the line Number specified
		* @param vct The Strings that is to be inserted
		* @param lNum Line Number where String is to be inserted
		*/
	public void replaceLineAt(String[] vct, int lNum) {

		// An empty replacement leaves the line untouched, so no line is deleted.
		if (vct.length > 0) {
			getLogAdd().addElement(new StringBuffer("/REPLACE LINE: " + lNum + "/").toString());

			// In an empty file there is no line to remove, so the new lines are just inserted at
			// lNum.
			if (getAllLines().size() > 0)
				getAllLines().removeElementAt(lNum);	  			
	    	for (int j = 0; j < vct.length; ++j) {
				getLogAdd().addElement(vct[j]);
      			getAllLines().insertElementAt(vct[j], lNum++);
			}
		}
	}


	/** Replace the String in searched line a the specified Position with the String from replaceWith Vector 

	* @param searchString  The String to be replaced
	* @param replaceWith   The String that will replace the original String
	* @return true - a replacement was succesful else false
	*/
	public boolean replaceText(String searchString, String replaceWith[]){
		int lineNum;
        int position;
        String origLine;
        String newLine;
        SearchResult[] tempResults = getASCIISearchResults();
        
		boolean returnValue = false;
		
		// Without a replacement string nothing is changed and false is returned.
		if (replaceWith.length <= 0)
			return returnValue;

        if(tempResults != null) {

			String replaceString = replaceWith[0];
			String extraPart = null;

            for(int i = tempResults.length - 1; i >= 0; --i) {
                lineNum = tempResults[i].getLineNum();
                position = tempResults[i].getPosition();
				
				if(getAllLines().size() > 0)
                    origLine = (String)getAllLines().elementAt(lineNum);
				else origLine = "";

				getLogAdd().addElement(new StringBuffer("/REPLACE TEXT: " + searchString + " ON LINE: " + lineNum + "/").toString());
				
				// find the first occurence after position
				int index = origLine.indexOf(searchString,position);
				
				if(index == -1) {
				    getLogAdd().addElement(new StringBuffer("Could not find text: " + searchString + " after position: " + position + ".").toString());
				} else {        
			  	  	// With several strings, the first replaces the found text, the middle ones
			  	  	// become new lines, and the last starts the line that carries the rest of the
			  	  	// original line. For example, replacing "b" in "abc" with {"X","Y","Z"} gives
			  	  	// "aX", "Y", "Zc".
			  	  	if (replaceWith.length != 1) {
			    		newLine = null;
						String lastString = replaceWith[replaceWith.length-1];

						// BEG_LINE is 0, so this tests whether the found text starts the line.
						if(index == BEG_LINE) {
			                newLine = replaceString;
				    		extraPart = origLine.substring(searchString.length());
						    extraPart = lastString.concat(extraPart);
						} else {	    
				    	    if(index + searchString.length() >= origLine.length()) {
		                        newLine = origLine.substring(0,index).concat(replaceString);
							    extraPart = lastString;
	                    	} else {
		                        newLine = new StringBuffer(origLine.substring(0,index)).append(replaceString).toString();
							    extraPart = origLine.substring(index + searchString.length());
							    extraPart = lastString.concat(extraPart);
						    }
						}
								
						getLogAdd().addElement(newLine);
						
		      			// lineNum moves past the rewritten line so the middle strings are inserted
		      			// right after it.
		      			getAllLines().setElementAt(newLine,lineNum++);

		                for (int j=1; j<replaceWith.length-1; ++j) {
			    			getLogAdd().addElement(replaceWith[j]);
			    			getAllLines().insertElementAt(replaceWith[j], lineNum++);
			    		}

		      			if (extraPart != null) {
			    			getLogAdd().addElement(extraPart);
			    			getAllLines().insertElementAt(extraPart, lineNum);
			    		}

					} else {
			    		if(index == BEG_LINE) {
	            	        newLine = replaceString.concat(origLine.substring(searchString.length()));
						} else {
	                	    if(index + searchString.length() >= origLine.length())
		                        newLine = origLine.substring(0,index).concat(replaceString);
			                else 
    			                newLine = new StringBuffer(origLine.substring(0,index)).append(replaceString).append(origLine.substring(index + searchString.length())).toString();
						}

						getLogAdd().addElement(newLine);
		                getAllLines().setElementAt(newLine,lineNum);               
					}
					returnValue = true;
				}
			
			}
		}
		return returnValue;
	}
	/**
		* Resolve the given string through the support object.
        *
		* @param aString
		* @return resolved string from the parameter
		*/
	public String resolveString(String aString) {
		return support.resolveString(aString);
	}

	/**
		* Search for Matches contained in the given vector and 
		* return results based on the occurrence frequency and search result position parameters.
		* @see ModifyFile#setOccurrenceFrequency
		* @see ModifyFile#setReturnPosition
		*/
	public void searchMultipleStrings() {		
        
        java.util.Vector searchResults = new java.util.Vector();            
        int lineNum;   //line number
        int tLoc = -1;  //character position of token match
        int firstTokenLoc = -1;
        int lastTokenLoc = 0;
        boolean allTokenSpotted = false; //flag triggered when all tokens are spotted
        String line = new String();
        String tmpLine = new String();
        lineNum = 0;

 		
		for (lineNum = 0; lineNum < getAllLines().size(); ++lineNum) {
            line = getAllLines().elementAt(lineNum).toString();

    		if (getIgnoreCommentLines() == false || getCommentChar().length() <= 0 || line.trim().startsWith(getCommentChar()) == false) {

    			firstTokenLoc = -1;
	    		allTokenSpotted = true;
		    	lastTokenLoc = 0;

			    // get each token from Match
			    for (int k = 0; k < getMatch().size() && allTokenSpotted == true; ++k) {   
				    String oneMatch = getMatch().elementAt(k).toString();

				    // In case-insensitive mode, both the token and the line are upper-cased. The
				    // upper-cased line is also used for END_LINE positions.
				    if (getCaseSensitive() == false) {
					    oneMatch = getMatch().elementAt(k).toString().toUpperCase();
					    line = line.toUpperCase();
				    }

    				tLoc = 0;

	    			// Each token is searched repeatedly along the line. The last token adds a
	    			// result for every occurrence after the earlier ones, so one line can give
	    			// several results.
	    			while (tLoc != -1) {
		    		    //Get first spot of token at line to indicate it being present
			    	    tLoc = line.indexOf(oneMatch,lastTokenLoc);

    			        // set the lastTokenLoc to after current token
		    		    lastTokenLoc = tLoc + oneMatch.length();

		    		    if (tLoc != -1) {
			    	        //Check if position value is set
				            if (firstTokenLoc == -1) {
			    			    firstTokenLoc = tLoc;
				            }
        					// when the match has been found for all of the tokens, set the line position for the return to the result set vector
	    				    if (k == getMatch().size() - 1) { 
                                int returnedPosition = -1;
							
		    				    if (getReturnPosition() == BEG_LINE)
                                    returnedPosition = 0;
			    			    else if (getReturnPosition() == END_LINE)
				                    returnedPosition = line.length();
                                else if (getReturnPosition() == END_TOKEN)
					                returnedPosition = tLoc + oneMatch.length();
					            else if (getReturnPosition() == BEG_TOKEN)
					                returnedPosition = firstTokenLoc;
								else returnedPosition = tLoc;

                                searchResults.addElement(new SearchResult(lineNum, returnedPosition));
    					    } else 
	    					    lastTokenLoc = tLoc + oneMatch.length();
		    			} else if (firstTokenLoc == -1) 
			    			allTokenSpotted = false;
				    } // end of token occurrence loop
    			} // end of match search loop           
            }
        }

        // With no match, a start or end of file position can stand in as the only result,
        // depending on tokensNotFound. NO_ACTION leaves the results empty.
        if(searchResults.isEmpty()) {
            if (getTokensNotFound() == BEG_FILE)
                searchResults.addElement(startOfFile());
		    else if (getTokensNotFound() == END_FILE)
                searchResults.addElement(endOfFile());
        }

        SearchResult[] tmp = null;

        // Determine how many positional replacements to search for, if any
        // Allocate appropriate number of search result arrays for storage
        if(searchResults.isEmpty()) {
        } else if (getOccurrenceFrequency() == FIRST) {
            tmp = new SearchResult[1];
            tmp[0] = (SearchResult)searchResults.firstElement();            
        } else if (getOccurrenceFrequency() == LAST) {
            tmp = new SearchResult[1];
            tmp[0] = (SearchResult)searchResults.lastElement();           
        } else {
            // EVERY, and any unknown frequency value, keeps all results in line order.
            tmp = new SearchResult[searchResults.size()];
            searchResults.copyInto(tmp);
        }
        setASCIISearchResults(tmp);
	}

	/**
	 * Search for the Match tokens in order on each line, allowing only whitespace
	 * between consecutive tokens, and store the results.
	 */
	public void searchStringsOnlyWhtSpc() {		
        
        java.util.Vector searchResults = new java.util.Vector();         

        int lineNum;   //line number
        int tLoc = -1; //character position of token match
        int firstTokenLoc = -1;
        int lastTokenLoc = 0;
        boolean allTokenSpotted = false; //flag triggered when all tokens are spotted
        String line = new String();
        String tmpLine = new String();
        lineNum = 0;
 		boolean stringValid; 			
		
	    for (lineNum = 0; lineNum < getAllLines().size(); ++lineNum) {
            line = getAllLines().elementAt(lineNum).toString();

    		if (getIgnoreCommentLines() == false || getCommentChar().length() <= 0 || line.trim().startsWith(getCommentChar()) == false) {

        	    firstTokenLoc = -1;
		        lastTokenLoc = 0;   // search at beginning of first line
	    	    allTokenSpotted = true; // start match assuming will be found
                stringValid = true; // start match assuming a valid string found

                // get each token from Match
                for (int k = 0; k < getMatch().size() && allTokenSpotted == true; ++k) {   
	    			String oneMatch = getMatch().elementAt(k).toString();

		    		if (getCaseSensitive() == false) {
				    	oneMatch = getMatch().elementAt(k).toString().toUpperCase();
					    line = line.toUpperCase();
    				}

	    			//Get first spot of token at line to indicate it being present				
		    		tLoc = line.indexOf(oneMatch,lastTokenLoc);

				    // Verify a value has been found for each line value				
    				if (tLoc != -1) {
	    				// check if position value is set				    
		    		    if (firstTokenLoc == -1)
                            firstTokenLoc = tLoc;

						 // only whitespace may lie between the previous token and this one
						if (tLoc > lastTokenLoc && line.substring(lastTokenLoc, tLoc).trim().length() != 0) {
                            allTokenSpotted = false;
						}
							
                        // The next token is searched from just after this one. For the last token,
                        // this position is the END_TOKEN result.
                        lastTokenLoc = tLoc + oneMatch.length();

					    // when the match has been found for all of the tokens, set the line position for the return to the result set vector
                        if (allTokenSpotted == true && k == getMatch().size() - 1) {
                            int returnedPosition = -1;
                            
                            if (getReturnPosition() == BEG_LINE)
                                returnedPosition = 0;
			                else if (getReturnPosition() == END_LINE)
				                returnedPosition = line.length();
							else if (getReturnPosition() == END_TOKEN)
							    returnedPosition = lastTokenLoc;
                            else if (getReturnPosition() == BEG_TOKEN)
								returnedPosition = firstTokenLoc;
							else returnedPosition = tLoc;
                            searchResults.addElement(new SearchResult(lineNum, returnedPosition));
			     	    }				
				  } else 	allTokenSpotted = false;
		     } // end of match search loop				
	    } // end of comment line check           
    }

    if(searchResults.isEmpty()) {
        // The numbers 0 and 1 are BEG_FILE and END_FILE, and here 0 and 1 are also FIRST and LAST.
        if (getTokensNotFound() == 0)
            searchResults.addElement(startOfFile());
		else if (getTokensNotFound() == 1)
            searchResults.addElement(endOfFile());
    }

    SearchResult[] tmp = null;

    // Determine how many replacements to search for, if any
    // Allocate appropriate number of search result arrays for storage
    if(searchResults.isEmpty()) {
    } else if (getOccurrenceFrequency() == 0) {
        tmp = new SearchResult[1];
        tmp[0] = (SearchResult)searchResults.firstElement();            
    } else if (getOccurrenceFrequency() == 1) {
        tmp = new SearchResult[1];
        tmp[0] = (SearchResult)searchResults.lastElement();           
    } else {
        tmp = new SearchResult[searchResults.size()];
        searchResults.copyInto(tmp);
    }
    setASCIISearchResults(tmp);
}

	/**
		* Set the ASCIISearchResults array for the storage of ASCII search result object 
		* that follow the procedure set for First, Last or Every and the returnPosition.
		* @param srchRslts  An array of search result objects
		* @see ModifyFile#setOccurrenceFrequency
		* @see ModifyFile#setReturnPosition
		*/
	public void setASCIISearchResults(SearchResult[] srchRslts) {
		results = srchRslts;
	}

   /**
    * Sets the backUpFile
    */
  public void setBackUpFile(String aString) { backUpFile = aString; }
  /** 
   * This value indicates if the operation should be case
   * sensitive.
   *
   * @param caseSensitive 
   */
  public void setCaseSensitive(boolean caseSensitive) {
     this.caseSensitive = caseSensitive;
  }


	/**
		* Set the Comment character.
		* @param commentChar The comment character.
		*/
	public void setCommentChar(String commentChar) {
		this.commentChar = commentChar;
	}

	/**
		* Set the Master ASCII File Path.
		* @param file the master ASCII File Path
		*/
	public void setFile (String file) {
		this.fieldFile = file;
	}

    /**
    * Set the file encoding
    */
    public void setFileEncoding(String fileEncoding) {
      this.fileEncoding = fileEncoding;
    }

  /**
   * Sets the fileService.
   */
  public void setFileService(FileService fileService) {
    this.fileService = fileService;
  }  

     /**
         * Sets the boolean  A flag that indicates whether to search, or not to search,
         * the content of lines for matches at lines that exist as comments.
         * @param aBoolean    <CODE>boolean</CODE>
     */

	public void setIgnoreCommentLines(boolean aBoolean) {
		ignoreCommentLines = aBoolean;
	}

	/**
	* Sets whether to use lines with search text in operations such as delete to all lines.
	* @param aBoolean      <CODE>boolean</CODE>
	*/

	public void setIncludeSearchLines(boolean aBoolean) {
		includeSearchLines = aBoolean;
	}

	/**
	* Set the location where the new text will be added
	* @param aString    <CODE>int</CODE>
	*/
	public void setLocation(int aString) {
		location = aString;
	}
    
	/**
		* Sets the log object to logAdd
		* @param vctr a Vector that contains changes to be added to the log file.
		*/
	public void setLogAdd(java.util.Vector vctr) {
		logAdd = vctr;
	}

	/**
	* Sets the tokens to search for.
    * @param newTokens    <CODE>java.util.Vector</CODE>
	*/
	public void setMatch(java.util.Vector newTokens) {
		match = newTokens;
	}

	/**
	* Sets the occurrence frequency.
    * @param frequency    <CODE>int</CODE>
	*/
	public void setOccurrenceFrequency(int frequency) {
		occurrenceFrequency = frequency;
	}

	/**
	* Tells whether to overwrite the existing file or not.
	* @param boolean    
	*/
	public void setOverwriteExisting(boolean overwrite) {
		overwriteExisting = overwrite;
	}

	/**
	* Sets the position in a line that the operation should occur at or affect.
	* @param int    
	*/

	public void setReturnPosition(int position) {
		returnPosition =  position;
	}

	/**
	* Sets the values for the case where the 
	* data being searched for is not found.
	* @param int    
	*/
	public void setTokensNotFound(int behavior) {
		tokensNotFound = behavior;
	}

	/**
	* Sets a variable.  If the variable exist, it is changed otherwise a new one created.
    * @param name        <CODE>String</CODE>
    * @param value       <CODE>String</CODE>
    * @param pathSep     <CODE>String</CODE> separator between values; the path separator if empty
    * @return   <CODE>boolean</CODE> true if the file content was changed
	*/

	public boolean setVariable(String name, String value, String pathSep) {

		boolean changed = false;

		String nm = new String(name);
		String val = new String(value);

		// A null or empty separator falls back to the file service's path separator. If that call
		// fails, the error is logged and pathSep stays as it was.
		if (pathSep == null ||  pathSep.length() == 0) {
			try {
				pathSep = fileService.getPathSeparator();				 
			} catch (ServiceException e) {
				 support.logEvent(this,"err",e);
			}
		}
	
		java.util.Vector temp = new java.util.Vector();
		// The name is split on whitespace and "=" is added as a last token, so the search finds
		// "name =" with only whitespace between the parts.
		StringTokenizer st = new StringTokenizer(nm);
		while (st.hasMoreTokens()) {
			temp.addElement(st.nextToken());
		}

		temp.addElement("=");

		setMatch(temp);
		// LAST together with END_TOKEN selects the position just after "=" on the last assignment
		// line of the variable.
		setOccurrenceFrequency(LAST);			
		setReturnPosition(END_TOKEN);
		setTokensNotFound(NO_ACTION);
		setIgnoreCommentLines(true);
		// finds the position after the "=" of the variable				
		searchStringsOnlyWhtSpc();
		
		SearchResult[] rslts = getASCIISearchResults();

		if (rslts != null && rslts.length > 0) {

			SearchResult searchResult = rslts[0];
			int lineNum = searchResult.getLineNum();
			int lineCharPos = searchResult.getPosition();
			String lineData = (String)getAllLines().elementAt(lineNum);
			String workStr;
			
			val = val.trim();

			// unless replacing, strip separators from the value
			if (getLocation() != REPLACE) {
	
				// need to get rid of any initial and ending separators
				boolean stripping = true;
				while (stripping == true) {
					stripping = false;
					
					if(val.startsWith(pathSep)) {
						val = val.substring(1);
						stripping = true;
					}

					if(val.endsWith(pathSep)) {
						val = val.substring(0,val.length()-1);
						stripping = true;
					}
				}
			} 

			String addString = " TO: ";
			String action;

			if (getLocation() == PREPEND) {
				action = "Prepend ";
			} else if (getLocation() == APPEND) {
				action = "Append ";
			} else if (getLocation() == REPLACE)
				action = "Replace ";
			else {
				addString = " FROM: ";
				action = "Delete ";
			}				

			getLogAdd().addElement(new StringBuffer("/SET VARIABLE: " + action + val + addString + nm + "/").toString());

			boolean alreadyExists = false;
			// For REPLACE, the variable counts as already set only if the text after "=" equals
			// the value exactly.
			if (getLocation() == REPLACE) {
				if (val.equals(lineData.substring(lineCharPos)))
					alreadyExists = true;
			} else if (getLocation() == DELETE) {
				StringTokenizer delimitedTokens = new StringTokenizer(lineData.substring(lineCharPos),pathSep);
				boolean found = false;
				while (delimitedTokens.hasMoreTokens() && found == false) {
					String tVal = delimitedTokens.nextToken();
					
					if ((getCaseSensitive() == true && tVal.trim().equals(val)) || (getCaseSensitive() == false && tVal.trim().equalsIgnoreCase(val)))
						found = true;
				}
				// For DELETE, alreadyExists means the value is absent, so there is nothing to
				// remove and the line is left as is.
				alreadyExists = !found;
			} else {
				StringTokenizer delimitedTokens = new StringTokenizer(lineData.substring(lineCharPos),pathSep);	
				while (delimitedTokens.hasMoreTokens() && alreadyExists == false) {
					String tVal = delimitedTokens.nextToken();
					
					if ((getCaseSensitive() == true && tVal.trim().equals(val)) || (getCaseSensitive() == false && tVal.trim().equalsIgnoreCase(val)))
						alreadyExists = true;
				}
			} 
			
			if (alreadyExists == true) {
			    getLogAdd().addElement("Variable is already set.");
			} else {
				
				if (getLocation() == PREPEND) {
					// A separator is placed between the new value and the old ones only when old
					// values exist and do not already begin with one.
					if (lineData.substring(lineCharPos).trim().length() == 0 || lineData.substring(lineCharPos).trim().startsWith(pathSep)) {
						workStr = lineData.substring(0,lineCharPos) + val + lineData.substring(lineCharPos).trim();
					} else {
						workStr = lineData.substring(0,lineCharPos) + val + pathSep + lineData.substring(lineCharPos).trim();
					}
				} else if (getLocation() == APPEND) { 
					if (lineData.substring(lineCharPos).trim().length() == 0 || lineData.trim().endsWith(pathSep)) {
						// Appending trims the whole line, so leading and trailing whitespace of
						// the line is dropped.
						workStr = lineData.trim() +  val;
					} else {
						workStr = lineData.trim() + pathSep + val;
					}
				} else if (getLocation() == REPLACE)
					workStr = lineData.substring(0,lineCharPos) + val;
				else {
				    String newString = lineData.substring(0,lineCharPos);
	        	    // For delete, each kept token is written back followed by a separator, so the
	        	    // rebuilt value ends with a separator. For example, "a;b;c" with b deleted
	        	    // becomes "a;c;".
	        	    StringTokenizer deletedTokens = new StringTokenizer(lineData.substring(lineCharPos),pathSep);
					while (deletedTokens.hasMoreTokens()) {
					    String tToken = deletedTokens.nextToken();
						boolean match = (getCaseSensitive() == true && tToken.trim().equals(val)) || (getCaseSensitive() == false && tToken.trim().equalsIgnoreCase(val));						
						
						if (!match) {
							newString = newString.concat(tToken + pathSep);
						}
					}
					workStr = newString;
				 }
				
				 changed = true;
				 getAllLines().setElementAt(workStr, lineNum);
			}
		} else {			
		    getLogAdd().addElement(new StringBuffer("/SET VARIABLE: " + name + "=" + value.trim() + "/").toString());
			getAllLines().addElement(new StringBuffer(name + "=" + value.trim()).toString());
			changed = true;
		}
		return changed;
	}

	/**
		* Return the start of file as a position result.
		* <P>This object is not correct to use as the true start of file 
		* object because SearchResult is a LineNum, character Position object. 
		* This object is only intended for use in storing the results to be this position. 
		* for future use.</P>
		*/
	public SearchResult startOfFile() {
		return new SearchResult(0,0);
	}

	/**  Translate number to a three digit extension
		* @param curNumber The number to be translated into a three digit string where 2 returns 002 and 14 returns 014 
		*/
	private String threeDigitExtension(int curNumber) {
		String tempStr = Integer.toString(curNumber);

		// Numbers below 10 get two leading zeros and numbers below 100 get one, so for example 7
		// becomes "007". Values of 100 and above are used unchanged.
		if (tempStr.length() == 1)
			tempStr = "00" + tempStr;
		else if (tempStr.length() == 2)
			tempStr = "0" + tempStr;				
		return tempStr;
	}

	/** 
		* Write the changed file out to the file system 
		*/
	public void writeFile() throws com.installshield.wizard.WizardException {
		// save new version of file out to disk			
	    String[] lines = new String[getAllLines().size()];
	    // The lines are copied into an array and written out whole, replacing the file's content.
	    getAllLines().copyInto(lines);
    	try {
			
			// The encoding is used only when it is not blank, which matches the rule used when
			// loading.
			if (fileEncoding != null && fileEncoding.trim().length() > 0) {
				fileService.createAsciiFile(getFile(), lines, fileEncoding);
			} else {
				fileService.createAsciiFile(getFile(), lines);
			}

		} catch (ServiceException e) {						  					
   			support.logEvent(this,"err",new StringBuffer("Could not write ASCII file " + getFile() + ".").toString());
	    	throw new com.installshield.wizard.WizardException(e);
		}
		 	
    }

}
